/*
 * Builds the wizard step that edits one VRRP instance row in an SNMP MIB table, keyed by the
 * interface index and VRID chosen in the selector step. An inner record container binds each
 * column constant to an editor and a MIB attribute name. updateElements loads the row, or fills
 * defaults when it cannot be read. Validators run on key release, update the status labels and
 * enable or disable Next and Finish. getNextPanelDescriptor re-runs the checks before moving on to
 * "tracking", and writeSynchron copies the editor values into the table entry under the table
 * lock, while a checkbox toggles the extended fields and converts between a seconds interval and a
 * millisecond timer.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.utils.AbstractDataControlListener;
import com.renvaza.common.utils.DataControlEvent;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.editor.CheckBoxEditor;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.mib.constants.VRRP_MIB;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class VRRPEntryDescriptor extends WizardPanelDescriptor {
    /**
     * Registered with setPanelDescriptorIdentifier and returned by getNextPanelDescriptor when
     * validation fails, so the wizard stays on this step.
     */
    final static String IDENTIFIER = "VRRPEntry";

    // highest unicast address (223.255.255.255); addresses above it are multicast or broadcast
    static final long BROADORMULTICAST_ADDRESS_NUMERIC = InetAddressUtility.getLong(InetAddressUtility.getAddressFromByte(new byte[]{(byte)0xdf, (byte)0xff, (byte)0xff, (byte)0xff}));
    /**
     * Holds the same four bytes as vrrpStandardAddress (0x12 is 18); advertAddressIsValid accepts
     * this address before any other check, so it is the one multicast address allowed as an
     * advertisement address.
     */
    static final InetAddress ALLOWEDMULTICAST_ADDRESS = InetAddressUtility.getAddressFromByte(new byte[]{(byte)0xe0, 0, 0, 18});

    /**
     * Each column constant is both the editor index and the position of the attribute name passed
     * to setAttributeName, so this order must match that call; 17 names are given for columns 0 to
     * 16, while the checkbox uses layout indices 100 and 101 instead of a column.
     */
    private static final int COL_ADMIN_STATE = 0;
    private static final int COL_IFINDEX = COL_ADMIN_STATE + 1;
    private static final int COL_VRID = COL_IFINDEX + 1;
    private static final int COL_IF_NETMASK = COL_VRID + 1;
    private static final int COL_IF_IPADDRESS = COL_IF_NETMASK + 1;
    private static final int COL_VRRP_IP_ADDRESS = COL_IF_IPADDRESS + 1;
    private static final int COL_OPER_PRIORITY = COL_VRRP_IP_ADDRESS + 1;
    private static final int COL_OPER_AUTH_TYPE = COL_OPER_PRIORITY + 1;
    private static final int COL_AUTH_KEY = COL_OPER_AUTH_TYPE + 1;
    private static final int COL_PREEMPT_MODE = COL_AUTH_KEY + 1;
    private static final int COL_PREEMPT_INTERVAL = COL_PREEMPT_MODE + 1;
    private static final int COL_ADVERTISMENT_INTERVAL = COL_PREEMPT_INTERVAL + 1;
    private static final int COL_EXT_ADVERT_TIMER = COL_ADVERTISMENT_INTERVAL + 1;
    private static final int COL_EXT_ADVERT_ADDRESS = COL_EXT_ADVERT_TIMER + 1;
    private static final int COL_EXT_NOTIFY_ADDRESS = COL_EXT_ADVERT_ADDRESS + 1;
    private static final int COL_EXT_DOMAIN_ID = COL_EXT_NOTIFY_ADDRESS + 1;
    private static final int COL_EXT_DOMAIN_ROLE = COL_EXT_DOMAIN_ID + 1;
    private static final int COL_HIVRRP = COL_EXT_DOMAIN_ROLE + 1;

    /** The record container inside the VRRP Wizard. */
    private VRRPRecordContainer vrrpPanel;
    /**
     * Supplies the ifIndex and VRID that key the row, both when loading in updateElements and when
     * writing in write().
     */
    private VRRPSelector vrrpSelector;
    /**
     * Backing table of the record container; rows are keyed by the two-part Oid {ifIndex, vrid}.
     */
    private MibTable vrrpOperTable;
    /**
     * Read only when the VRRP row cannot be loaded, to fetch the interface address and mask by
     * ifIndex alone.
     */
    private MibTable ipInterfaceTable;

    /**
     * Written into the advertisement address editor for new rows and when the checkbox is cleared,
     * and compared against a loaded row to decide whether it uses extended settings.
     */
    private static InetAddress vrrpStandardAddress = InetAddressUtility.getAddressFromByte(new byte[]{(byte)0xe0, 0, 0, 0x12});

    /**
     * Blank text each status label shows while its field passes; aboutToDisplayPanel resets all
     * four labels to it before validation runs.
     */
    private static final String conditionGreenText = "                                       ";

    /**
     * The four texts below are loaded from resource keys in aboutToDisplayPanel, so they are null
     * until the panel has been shown once.
     */
    private String errorTextIpAddrNotInSubnet;
    private String errorTextIpAddrIncorrect;
    private String errorBroadOrMulticastAddr;
    private String errorIfAddressNotAllowed;
    private String errorTextPriorityOutOfRange;
    private JLabel primaryIpAddressStatusLabel;
    private JLabel advertIpAddressStatusLabel;
    private JLabel notifyIpAddressStatusLabel;
    private JLabel priorityStatusLabel;
    private VRRPWizard wizard;
    /**
     * Interface address of the selected row, set in updateElements; write() compares the primary
     * address with it to decide whether the priority is written.
     */
    private InetAddress ipInterfaceAdress;

    /**
     * Stores the collaborators, creates the four status labels with blank text and builds the
     * record container whose component becomes this panel; no data is loaded until
     * aboutToDisplayPanel.
     */
    public VRRPEntryDescriptor(VRRPWizard vrrpWizard, AgentModel agent, VRRPSelector selectPanel, MibTable vrrpOperTable, MibTable ipInterfaceTable) {
        wizard = vrrpWizard;
        vrrpSelector = selectPanel;
        this.vrrpOperTable = vrrpOperTable;
        this.ipInterfaceTable = ipInterfaceTable;
        setPanelDescriptorIdentifier(IDENTIFIER);

        primaryIpAddressStatusLabel = new JLabel(conditionGreenText);
        advertIpAddressStatusLabel = new JLabel(conditionGreenText);
        notifyIpAddressStatusLabel = new JLabel(conditionGreenText);
        priorityStatusLabel = new JLabel(conditionGreenText);

        vrrpPanel = new VRRPRecordContainer(agent);

	setPanelComponent(vrrpPanel.getComponent());
    }

    /**
     * Returns if the primary IP address corresponds to the interface IP one.
     */
    boolean isInstanceOwner() {
	// True when the interface address editor and the primary address editor hold equal values;
	// false when either editor cannot produce a value.
	return vrrpPanel.isInstanceOwner();
    }

    /** @see WizardPanelDescriptor#getPanelHeader() */
    public String getPanelHeader() {
	return Utilities.getString("vrrpTitle");
    }

    /** @see WizardPanelDescriptor#getNextPanelDescriptor() */
    public Object getNextPanelDescriptor() {

	// The && chain short-circuits, so once one check fails the later ones, and their status label
	// updates, are skipped; priority and primary address are revalidated here (true) rather than
	// read from their cached flags.
	if (vrrpPanel.priorityIsValid(true) && vrrpPanel.primaryIpAddressIsValid(true) && vrrpPanel.advertAddressIsValid() && vrrpPanel.linkdownAddressIsValid()) {
	    // moving forward, so this is no longer a return from step 4
	    wizard.setBackFromStep4(false);
	    // Only reached when all four checks pass; "tracking" identifies the next wizard panel.
	    return "tracking";
	} else {
            return IDENTIFIER;
	}
    }

    /** @see WizardPanelDescriptor#getBackPanelDescriptor() */
    public Object getBackPanelDescriptor() {
        // Back always returns to the panel registered as "VRRP".
        return "VRRP";
    }

    /** @see WizardPanelDescriptor#aboutToDisplayPanel() */
    public void aboutToDisplayPanel() {
        // Fetched on every display so the validators below use current resource texts; the labels
        // are then cleared so no stale error from a previous visit is shown.
        errorTextIpAddrNotInSubnet = Utilities.getString("vrrpOperPrimaryIpAddrNotInSubnet");
        errorTextIpAddrIncorrect = Utilities.getString("vrrpOperInvalidIpAddr");
        errorBroadOrMulticastAddr = Utilities.getString("vrrpOperBroadOrMulticastAddr");
        errorIfAddressNotAllowed = Utilities.getString("vrrpOperIfAddressNotAllowed");
        primaryIpAddressStatusLabel.setText(conditionGreenText);
	advertIpAddressStatusLabel.setText(conditionGreenText);
	notifyIpAddressStatusLabel.setText(conditionGreenText);
        priorityStatusLabel.setText(conditionGreenText);

	// Buttons are enabled first; the two calls below can then disable Next and Finish again
	// depending on validation.
	getWizard().setFinishButtonEnabled(true);
	getWizard().setBackButtonEnabled(true);
        vrrpPanel.updateElements();
        // Runs after updateElements, whose last button update always enables both buttons, so the
        // final state reflects a fresh primary address check combined with the cached priority
        // result.
        vrrpPanel.setMoveOnButtonStatus(COL_VRRP_IP_ADDRESS);
    }

    /**
     * Writes the changes synchronously.
     */
    void writeSynchron(Oid instance) throws Exception {
	// write() builds its row key from the selector's ifIndex and VRID rather than from this
	// instance.
	vrrpPanel.setInstance(instance);
        DataCtrlListener listener = new DataCtrlListener();
	// Any exception thrown by the table write, including MibTableEntryException, propagates out of
	// writeSynchron to its caller.
	vrrpPanel.write();
	if (listener.event != null)
	    throw new RuntimeException(listener.event.toString());
    }

    /**
     * Keeps the event of the last failed write; event stays null while no failure has been
     * reported to it.
     */
    private static class DataCtrlListener extends AbstractDataControlListener {
	DataControlEvent event = null;
	public void writeFailed(final DataControlEvent evt) {
	    event = evt;
	}
    }

    /**
     * Binds the columns to editors and MIB attributes and owns the cached validity flags; each
     * validator called with validate true recomputes its flag, and called with false returns the
     * last result.
     */
    private class VRRPRecordContainer extends RecordContainer {
	private JCheckBox hiVrrpCheckBox;
	/**
	 * Equal to PRIO_UPPER_VALUE, so the forced owner priority still passes priorityIsValid.
	 */
	private static final int INSTANCE_OWNER_PRIO = 255;
        /**
         * The validity flags start true, so a cached check made before any real validation reports
         * the field as valid.
         */
        private boolean isPrimaryIpAddressValid = true;
        private boolean isPriorityValid = true;
        private boolean isAdvertIpAddressValid = true;
        /**
         * Network of the interface address and mask, set in updateElements; the primary and
         * advertisement address checks use it for their subnet test.
         */
        private InetAddressUtility.NetInfo ipInterfaceNetinfo;
        private static final int PRIO_DEFAULT_VALUE = 100;
        private static final long PRIO_LOWER_VALUE = 1;
        private static final long PRIO_UPPER_VALUE = 255;
        private boolean isNotifyIpAddressValid = true;
	private FrameLayoutManager flm;


        private VRRPRecordContainer(AgentModel agent) {
            // Two frames: the standard fields at grid (0,0) filled horizontally, and the extended
            // fields at (0,1) in a frame named "HiVRRPFrame", which also lists layout indices 100
            // and 101 used below for the checkbox label and the checkbox.
            super(new FrameLayoutManager(new FrameLayoutManager.Frame[] {
                    new FrameLayoutManager.Frame(Utilities.getString("VRRP"), new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.horizontal),
                                                 Integer.valueOf(COL_ADMIN_STATE),
                                                 Integer.valueOf(COL_IFINDEX),
                                                 Integer.valueOf(COL_VRID),
                                                 Integer.valueOf(COL_IF_NETMASK),
                                                 Integer.valueOf(COL_IF_IPADDRESS),
                                                 Integer.valueOf(COL_VRRP_IP_ADDRESS),
                                                 Integer.valueOf(COL_OPER_PRIORITY),
                                                 Integer.valueOf(COL_OPER_AUTH_TYPE),
                                                 Integer.valueOf(COL_AUTH_KEY),
                                                 Integer.valueOf(COL_PREEMPT_MODE),
                                                 Integer.valueOf(COL_PREEMPT_INTERVAL),
                                                 Integer.valueOf(COL_ADVERTISMENT_INTERVAL)),
                    new FrameLayoutManager.Frame(Utilities.getString("HiVRRP"), "HiVRRPFrame", new GridBagConstraintsExt(new Point(0, 1)),
                                                 Integer.valueOf(COL_EXT_ADVERT_TIMER),
                                                 Integer.valueOf(COL_EXT_ADVERT_ADDRESS),
                                                 Integer.valueOf(COL_EXT_NOTIFY_ADDRESS),
                                                 Integer.valueOf(COL_EXT_DOMAIN_ID),
                                                 Integer.valueOf(COL_EXT_DOMAIN_ROLE),
                                                 // indices of the HiVRRP label and checkbox
                                                 Integer.valueOf(100),
                                                 Integer.valueOf(101))
                }));

            setTable(vrrpOperTable);
            setAgent(agent);
            // Attribute names in column order, so name i belongs to COL constant i; write() and
            // updateElements use the same names directly on the table entry.
            setAttributeName(Dialog2Utilities.createElement("vrrpOperAdminState"),
                             Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceIfIndex"),
                             Dialog2Utilities.createElement("vrrpOperVrId"),
                             Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceNetMask"),
                             Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceIpAddress"),
                             Dialog2Utilities.createElement("vrrpOperPrimaryIpAddr"),
                             Dialog2Utilities.createElement("vrrpOperPriority"),
                             Dialog2Utilities.createElement("vrrpOperAuthType"),
                             Dialog2Utilities.createElement("vrrpOperAuthKey"),
                             Dialog2Utilities.createElement("vrrpOperPreemptMode"),
                             Dialog2Utilities.createElement("hmVrrpExtPreemptionDelay"),
                             Dialog2Utilities.createElement("vrrpOperAdvertisementInterval"),
                             Dialog2Utilities.createElement("hmVrrpExtAdvertTimer"),
                             Dialog2Utilities.createElement("hmVrrpExtAdvertAddress"),
                             Dialog2Utilities.createElement("hmVrrpExtNotifyAddress"),
                             Dialog2Utilities.createElement("hmVrrpExtDomainId"),
                             Dialog2Utilities.createElement("hmVrrpExtDomainRole"));

            // Admin state and preempt mode are shown as checkboxes; the interface index uses a
            // port format built from the agent.
            setEditor(COL_ADMIN_STATE, CheckBoxEditor.createStdCheckBoxEditor());
            setEditor(COL_IFINDEX, new TextFieldEditor(new TextFieldFormat.PortFormat(agent)));
            setEditor(COL_PREEMPT_MODE, CheckBoxEditor.createStdCheckBoxEditor());

            // Primary address, interface address and mask share one address format setting; the
            // notify address below is built with the flag set to false.
            setEditor(COL_VRRP_IP_ADDRESS, new TextFieldEditor(new TextFieldFormat.InetAddressFormat(true)));
            setEditor(COL_IF_IPADDRESS, new TextFieldEditor(new TextFieldFormat.InetAddressFormat(true)));
            setEditor(COL_IF_NETMASK, new TextFieldEditor(new TextFieldFormat.InetAddressFormat(true)));

            setEditor(COL_EXT_NOTIFY_ADDRESS, new TextFieldEditor(new TextFieldFormat.InetAddressFormat(false)));

            // Interface address and mask are display-only; they come from the interface row and
            // are never written back.
            getEditor(COL_IF_NETMASK).setEnabled(false);
            getEditor(COL_IF_IPADDRESS).setEnabled(false);

            ((JTextField)getEditor(COL_AUTH_KEY).getComponent()).setDocument(new TextFieldFormat.LengthRestrictedDocument(Utilities.MAX_AUTH_KEY_LEN));
            // Enables or disables the key field for the auth type selected when the editors are
            // built.
            setupAuthTypeEditor();

	    // Kept so the checkbox and its label can be placed directly into the second frame.
	    flm = (FrameLayoutManager)getLayoutManager();

            // put HiVRRP checkbox
            final GridBagConstraintsExt hiVrrpCheckBoxLabelConstraint = new GridBagConstraintsExt(new Point(1, 17),
                                                                                                  GridBagConstraintsExt.STANDARD_INSETS,
                                                                                                  GridBagConstraintsExt.Anchor.line_start);
            // Index 100 matches the value listed in the second frame, so the label lands there at
            // grid column 1, row 17; the checkbox uses 101 at column 2.
            hiVrrpCheckBoxLabelConstraint.index = 100;
            flm.add(new JLabel(Utilities.getString("HiVRRP")), hiVrrpCheckBoxLabelConstraint);

            final GridBagConstraintsExt hiVrrpCheckBoxConstraint = new GridBagConstraintsExt(new Point(2, 17),
                                                                                             GridBagConstraintsExt.STANDARD_INSETS,
                                                                                             GridBagConstraintsExt.Anchor.center);
            hiVrrpCheckBoxConstraint.index = 101;
            flm.add(hiVrrpCheckBox = new JCheckBox(), hiVrrpCheckBoxConstraint);
            // When ticked, the seconds interval becomes the millisecond timer, e.g. interval 3
            // gives timer 3000; when cleared, the timer becomes whole seconds with a floor of 1,
            // e.g. 2500 gives 2 and 400 gives max(1, 0) = 1, and the advertisement address is
            // reset.
            hiVrrpCheckBox.addActionListener(new ActionListener() {
                                                 public void actionPerformed(final ActionEvent e) {
                                                     // Runs before the conversion so the enabled state of
                                                     // the fields follows the new checkbox state.
                                                     updateCheckBox();
                                                     if (hiVrrpCheckBox.isSelected()) {
                                                         // set advert timer to (1000 * advert interval)
                                                         final Number advertIntervalMs = (Number)getEditor(COL_ADVERTISMENT_INTERVAL).getValue();
                                                         getEditor(COL_EXT_ADVERT_TIMER).setValue(new Integer(1000 * advertIntervalMs.intValue()));
                                                     } else {
                                                         // set advert address to 224.0.0.18
                                                         getEditor(COL_EXT_ADVERT_ADDRESS).setValue(vrrpStandardAddress);
                                                         // set advert interval to (advert timer / 1000), but at least one
                                                         final Number advertTimerMs = (Number)getEditor(COL_EXT_ADVERT_TIMER).getValue();
                                                         getEditor(COL_ADVERTISMENT_INTERVAL).setValue(new Integer(Math.max(1, advertTimerMs.intValue() / 1000)));
                                                     }
                                                 }
                                             });

            ((JComboBox)getEditor(COL_OPER_AUTH_TYPE).getComponent()).addItemListener(new ItemListener() {
                                                                                           public void itemStateChanged(final ItemEvent evt) {
                                                                                               // note: as this method is triggered by a ItemListener,
                                                                                               // the event is already coming from OPER_AUTH_TYPE
                                                                                               // and therefore it is ok to just do this
                                                                                               setupAuthTypeEditor((JComboBox)evt.getSource());
                                                                                           }
                                                                                       });

            // On each key release the primary address is revalidated and the buttons set, then the
            // priority is adjusted: matching the interface address locks it at the owner value,
            // moving away from it resets 255 to the default.
            getEditor(COL_VRRP_IP_ADDRESS).getComponent().addKeyListener(new KeyAdapter() {
                                                                     public void keyReleased(KeyEvent e) {
                                                                         VRRPRecordContainer.this.setMoveOnButtonStatus(COL_VRRP_IP_ADDRESS);
                                                                         setPriorityField();
                                                                     }
                                                                 });

            // Revalidates the advertisement address on each key release; only this field and the
            // cached state of no other field decide the buttons here.
            getEditor(COL_EXT_ADVERT_ADDRESS).getComponent().addKeyListener(new KeyAdapter() {
                                                                       public void keyReleased(KeyEvent e) {
                                                                           VRRPRecordContainer.this.setMoveOnButtonStatus(COL_EXT_ADVERT_ADDRESS);
                                                                       }
                                                                   });

            // Revalidates the notify address on each key release, which alone decides the button
            // state for this change.
            getEditor(COL_EXT_NOTIFY_ADDRESS).getComponent().addKeyListener(new KeyAdapter() {
                                                                       public void keyReleased(KeyEvent e) {
                                                                           VRRPRecordContainer.this.setMoveOnButtonStatus(COL_EXT_NOTIFY_ADDRESS);
                                                                       }
                                                                   });
        }

        /**
         * Gets or creates the row {ifIndex, vrid} and writes the editor values; priority is
         * skipped when the primary address equals the interface address, the key only when the
         * auth type allows one, and the extended attributes only when the checkbox is ticked.
         */
        private void write() throws Exception {
            final int ifIndex = vrrpSelector.getIfIndex();
            final int vrid = vrrpSelector.getVRID();
            // Holding the table lock over every write makes the row creation and all attribute
            // writes one step for other code that synchronizes on the same lock.
            synchronized (getTable().getTableLock()) {
                MibTableEntry vrrpEntry = getTable().getOrCreateEntry(new Oid(new int[] {ifIndex, vrid}));
                vrrpEntry.writeValue("vrrpOperAdminState",getEditor(COL_ADMIN_STATE).getValue());
                vrrpEntry.writeValue("vrrpOperPrimaryIpAddr",getEditor(COL_VRRP_IP_ADDRESS).getValue());
                // the priority is only written if this instance is not the address owner
                if (!(getEditor(COL_VRRP_IP_ADDRESS).getValue().equals(ipInterfaceAdress)))
                    vrrpEntry.writeValue("vrrpOperPriority",getEditor(COL_OPER_PRIORITY).getValue());
                vrrpEntry.writeValue("vrrpOperAuthType",getEditor(COL_OPER_AUTH_TYPE).getValue());
                // Also reapplies the key field's enabled state; its return value decides whether
                // the key is written at all.
                if (setupAuthTypeEditor())
                    vrrpEntry.writeValue("vrrpOperAuthKey",((JTextField)getEditor(COL_AUTH_KEY).getComponent()).getText());
                vrrpEntry.writeValue("vrrpOperPreemptMode",getEditor(COL_PREEMPT_MODE).getValue());
                vrrpEntry.writeValue("hmVrrpExtPreemptionDelay",getEditor(COL_PREEMPT_INTERVAL).getValue());
                vrrpEntry.writeValue("vrrpOperAdvertisementInterval",getEditor(COL_ADVERTISMENT_INTERVAL).getValue());
                // When the checkbox is cleared the extended attributes already in the row are left
                // as they are.
                if (hiVrrpCheckBox.isSelected()) {
                    vrrpEntry.writeValue("hmVrrpExtAdvertTimer",getEditor(COL_EXT_ADVERT_TIMER).getValue());
                    vrrpEntry.writeValue("hmVrrpExtAdvertAddress",getEditor(COL_EXT_ADVERT_ADDRESS).getValue());
                    vrrpEntry.writeValue("hmVrrpExtNotifyAddress",getEditor(COL_EXT_NOTIFY_ADDRESS).getValue());
                    vrrpEntry.writeValue("hmVrrpExtDomainId",getEditor(COL_EXT_DOMAIN_ID).getValue());
                    vrrpEntry.writeValue("hmVrrpExtDomainRole",getEditor(COL_EXT_DOMAIN_ROLE).getValue());
                }
            }
        }

	/**
	 * Aktualisiert das Panel entsprechend der aktuellen Selektion.
	 */
	public void updateElements() {
	    // Set to 1 only after the row loads fully, which triggers a primary address check below.
	    int enableMovetoNext=0;
	    // the fields are only (re)initialized if we do not come back from step 3
	    if (!(wizard.isBackFromStep3()))
            {
		// Without a return from step 3 the fields are reloaded from the table, discarding earlier
		// edits; after such a return the user's values stay.
		int ifIndex = vrrpSelector.getIfIndex();
                int vrid = vrrpSelector.getVRID();
                MibTableEntry vrrpEntry;
		try {
		    // A MibTableEntryException from getEntry or from any getValue below jumps to the catch
		    // block, which fills defaults even if some editors were already set from the row.
		    vrrpEntry = getTable().getEntry(new Oid(new int[] {ifIndex, vrid}));
		    getEditor(COL_IFINDEX).setValue(vrrpEntry.getValue("hmAgentSwitchIpInterfaceIfIndex"));
		    // The VRID is taken from the selector, not from the row.
		    getEditor(COL_VRID).setValue(new Integer(vrrpSelector.getVRID()));
		    getEditor(COL_OPER_PRIORITY).setValue(vrrpEntry.getValue("vrrpOperPriority"));
		    ipInterfaceAdress = (InetAddress)vrrpEntry.getValue("hmAgentSwitchIpInterfaceIpAddress");
                    final InetAddress mask = (InetAddress)vrrpEntry.getValue("hmAgentSwitchIpInterfaceNetMask");
		    // Computed before any validation so the subnet checks compare against this interface's
		    // network.
		    ipInterfaceNetinfo = InetAddressUtility.getNetworkInfo(ipInterfaceAdress, mask);
		    getEditor(COL_IF_NETMASK).setValue(mask);
		    getEditor(COL_IF_IPADDRESS).setValue(ipInterfaceAdress);

                    final InetAddress primaryIpAddr = (InetAddress)vrrpEntry.getValue("vrrpOperPrimaryIpAddr");
		    getEditor(COL_VRRP_IP_ADDRESS).setValue(primaryIpAddr);
		    getEditor(COL_OPER_AUTH_TYPE).setValue(vrrpEntry.getValue("vrrpOperAuthType"));
		    getEditor(COL_AUTH_KEY).setValue(vrrpEntry.getValue("vrrpOperAuthKey"));
		    getEditor(COL_ADVERTISMENT_INTERVAL).setValue(vrrpEntry.getValue("vrrpOperAdvertisementInterval"));
		    getEditor(COL_PREEMPT_MODE).setValue(vrrpEntry.getValue("vrrpOperPreemptMode"));
		    getEditor(COL_PREEMPT_INTERVAL).setValue(vrrpEntry.getValue("hmVrrpExtPreemptionDelay"));
		    getEditor(COL_ADMIN_STATE).setValue(vrrpEntry.getValue("vrrpOperAdminState"));

                    final Number extAdvertTimer = (Number)vrrpEntry.getValue("hmVrrpExtAdvertTimer");
		    getEditor(COL_EXT_ADVERT_TIMER).setValue(extAdvertTimer);
		    final InetAddress extAdvertAddress = (InetAddress)vrrpEntry.getValue("hmVrrpExtAdvertAddress");
		    getEditor(COL_EXT_ADVERT_ADDRESS).setValue(extAdvertAddress);
		    final InetAddress extNotifyAddress = (InetAddress)vrrpEntry.getValue("hmVrrpExtNotifyAddress");
		    getEditor(COL_EXT_NOTIFY_ADDRESS).setValue(extNotifyAddress);
                    final Integer extDomainId = (Integer)vrrpEntry.getValue("hmVrrpExtDomainId");
		    getEditor(COL_EXT_DOMAIN_ID).setValue(extDomainId);
		    getEditor(COL_EXT_DOMAIN_ROLE).setValue(vrrpEntry.getValue("hmVrrpExtDomainRole"));

		    // check if it is really an HiVRRP entry
		    if ((extAdvertTimer != null) && (extAdvertAddress != null)) {
			final boolean wholeSecondTimer = ((extAdvertTimer.longValue() % 1000) == 0);
			final boolean standardAdvertAddress = extAdvertAddress.equals(vrrpStandardAddress);
			final boolean inDomain = (extDomainId.intValue() != 0);
			final boolean noNotifyAddress = extNotifyAddress.equals(InetAddressUtility.NULL_ADDRESS);
			final boolean isHiVRRP = !wholeSecondTimer || !standardAdvertAddress || inDomain || !noNotifyAddress;
			hiVrrpCheckBox.setSelected(isHiVRRP);
			updateCheckBox();
		    }

		    enableMovetoNext=1;
		} catch (MibTableEntryException exc) {
		    try {
			// If the selector throws, 1 is used as the fallback interface index; the VRID below
			// follows the same rule.
			getEditor(COL_IFINDEX).setValue(new Integer(vrrpSelector.getIfIndex()));
		    } catch (Exception e) {
			getEditor(COL_IFINDEX).setValue(new Integer(1));
		    }
		    try {
			getEditor(COL_VRID).setValue(new Integer(vrrpSelector.getVRID()));
		    } catch (Exception ee) {
			getEditor(COL_VRID).setValue(new Integer(1));
		    }

		    // Defaults for a new instance: priority 100, no primary address, no authentication,
		    // interval 1 s, preempt 1, delay 0, admin state 2, standard advertisement address.
		    getEditor(COL_OPER_PRIORITY).setValue(new Integer(PRIO_DEFAULT_VALUE));
		    getEditor(COL_VRRP_IP_ADDRESS).setValue(null);
		    getEditor(COL_OPER_AUTH_TYPE).setValue(VRRP_MIB.VRRP_OPER_AUTH_TYPE.NO_AUTHENTICATION);
		    getEditor(COL_ADVERTISMENT_INTERVAL).setValue(new Integer(1));
		    getEditor(COL_PREEMPT_MODE).setValue(new Integer(1));
		    getEditor(COL_PREEMPT_INTERVAL).setValue(new Integer(0));
		    getEditor(COL_ADMIN_STATE).setValue(new Integer(2));
		    getEditor(COL_EXT_ADVERT_ADDRESS).setValue(vrrpStandardAddress);
		    // 1000 ms matches the 1 s interval under the same conversion the checkbox listener
		    // uses.
		    getEditor(COL_EXT_ADVERT_TIMER).setValue(new Integer(1000 * 1));
                    try {
                        // The interface row is keyed by ifIndex alone, unlike the two-part VRRP
                        // key.
                        final MibTableEntry ipInterfaceEntry = ipInterfaceTable.getEntry(new Oid(vrrpSelector.getIfIndex()));
                        ipInterfaceAdress = (InetAddress)ipInterfaceEntry.getValue("hmAgentSwitchIpInterfaceIpAddress");
                        getEditor(COL_IF_IPADDRESS).setValue(ipInterfaceAdress);
                        final InetAddress mask = (InetAddress)ipInterfaceEntry.getValue("hmAgentSwitchIpInterfaceNetMask");
                        getEditor(COL_IF_NETMASK).setValue(mask);
                        ipInterfaceNetinfo = InetAddressUtility.getNetworkInfo(ipInterfaceAdress, mask);
                    } catch (final MibTableEntryException ee) {
                        // With no interface row, both fields show NULL_ADDRESS while
                        // ipInterfaceAdress and ipInterfaceNetinfo keep the values they held
                        // before.
                        getEditor(COL_IF_IPADDRESS).setValue(InetAddressUtility.NULL_ADDRESS);
                        getEditor(COL_IF_NETMASK).setValue(InetAddressUtility.NULL_ADDRESS);

                    }
		    getEditor(COL_EXT_NOTIFY_ADDRESS).setValue(InetAddressUtility.NULL_ADDRESS);
		    getEditor(COL_EXT_DOMAIN_ID).setValue(new Integer(0));
		    getEditor(COL_EXT_DOMAIN_ROLE).setValue(new Integer(0));
		    // New instances start in standard mode, so the seconds interval is editable and the
		    // extended fields are disabled.
		    hiVrrpCheckBox.setSelected(false);
		    updateCheckBox();

		    // Reapplied because the auth type was just reset, which can change whether the key
		    // field is enabled.
		    setupAuthTypeEditor();
		}
	    }
	    // Only a fully loaded row gets a fresh primary address check here; new rows start with no
	    // address.
	    if (enableMovetoNext!=0)
		setMoveOnButtonStatus(COL_VRRP_IP_ADDRESS);

	    // -1 matches no field, so the buttons get enabled
	    setMoveOnButtonStatus(-1);
	    // Locks the priority at 255 when the loaded primary address equals the interface address;
	    // otherwise re-enables it and turns a 255 back into 100.
	    setPriorityField();
	}

        /**
         * Ticked enables the extended fields and disables the seconds interval, cleared does the
         * reverse, so exactly one of interval and timer is editable.
         */
        private void updateCheckBox() {
            final boolean enabled = hiVrrpCheckBox.isSelected();
            getEditor(COL_EXT_ADVERT_ADDRESS).setEnabled(enabled);
            getEditor(COL_EXT_ADVERT_TIMER).setEnabled(enabled);
            getEditor(COL_ADVERTISMENT_INTERVAL).setEnabled(!enabled);
            getEditor(COL_EXT_NOTIFY_ADDRESS).setEnabled(enabled);
            getEditor(COL_EXT_DOMAIN_ID).setEnabled(enabled);
            getEditor(COL_EXT_DOMAIN_ROLE).setEnabled(enabled);
        }

	/**
	 * Returns true if the vrrp instance or the router is owner of
         * the IP address, false otherwise.
	 */
        private boolean isInstanceOwner() {
	    // Compares parsed editor values; InvalidValueException from unparsable content makes the
	    // result false instead of propagating.
	    try {
                return getEditor(COL_IF_IPADDRESS).getValue().equals(getEditor(COL_VRRP_IP_ADDRESS).getValue());
            } catch (Editor.InvalidValueException ExcValue) {
                return false;
	    }
	}


	/**
	 * Returns whether entered primary IP address is valid or not
	 * If validate is false it only returns the previous result.
	 */
        private boolean primaryIpAddressIsValid(boolean validate) {
            // With validate false nothing is checked and the cached flag is returned, which
            // setMoveOnButtonStatus uses for the field that did not change.
            if (validate) {
                final String primaryIpAddr;
                try {
                    final InetAddress primaryIpAddress = (InetAddress)getEditor(COL_VRRP_IP_ADDRESS).getValue();
                    // A parse failure returns false without updating the cached flag or the label;
                    // an empty editor becomes "" and is judged invalid below, also without
                    // changing the label.
                    primaryIpAddr = primaryIpAddress == null ? "" : primaryIpAddress.getHostAddress();
                } catch (Editor.InvalidValueException e) {
                    return false;
                }
                if (primaryIpAddr.length() == 0) {
                    isPrimaryIpAddressValid = false;
                } else  {
                    // Checks run in order: host address syntax first, then subnet membership, each
                    // with its own error text.
                    isPrimaryIpAddressValid = InetAddressUtility.isValidHostAddress(primaryIpAddr);
                    if (!isPrimaryIpAddressValid)
                        primaryIpAddressStatusLabel.setText(errorTextIpAddrIncorrect);
                    else {
                        try {
                            // The string comes from getHostAddress, so getByName only parses a
                            // literal address here.
                            isPrimaryIpAddressValid = ipInterfaceNetinfo.isInSubnet(InetAddress.getByName(primaryIpAddr));
                            if (!isPrimaryIpAddressValid) {
                                primaryIpAddressStatusLabel.setText(errorTextIpAddrNotInSubnet);
                            }
                        } catch (final UnknownHostException exc) {
                            primaryIpAddressStatusLabel.setText(errorTextIpAddrIncorrect);
                            isPrimaryIpAddressValid = false;
                        }
                    }

                    // Clears the label only after both checks pass, so a failure keeps its error
                    // text.
                    if (isPrimaryIpAddressValid)
                        primaryIpAddressStatusLabel.setText(conditionGreenText);
		}
	    }
	    return isPrimaryIpAddressValid;
	}

        /**
         * Accepts priorities from 1 to 255 inclusive: 0 or 256 fails, 100 and 255 pass; a null
         * editor value fails too.
         */
        private boolean priorityIsValid(boolean validate) {
            if(validate) {
		Integer priority = (Integer)getEditor(COL_OPER_PRIORITY).getValue();
                if ((isPriorityValid=(priority!=null))) {
                    long priorityNumber = priority.longValue();
                    isPriorityValid = (priorityNumber >= PRIO_LOWER_VALUE && priorityNumber <= PRIO_UPPER_VALUE);
		}
		if (isPriorityValid)
		    priorityStatusLabel.setText(conditionGreenText);
		else
		    priorityStatusLabel.setText(errorTextPriorityOutOfRange);
	    }

	    // With validate false this is the result of the last real check, or true if none has run.
	    return isPriorityValid;
        }

        /**
         * Returns whether VRRP advertisement address (usually a multicast
         * address) is valid or not. If we are in HiVRRP mode only.
         */
        private boolean advertAddressIsValid() {
            // Outside extended mode this returns true without touching the label or the cached
            // flag. Otherwise ALLOWEDMULTICAST_ADDRESS passes at once, and any other address fails
            // if it equals the interface address, lies outside the interface subnet, or is
            // numerically at or above BROADORMULTICAST_ADDRESS_NUMERIC, in that order.
            String statusText = conditionGreenText;
            if (!hiVrrpCheckBox.isSelected()) {
                // if not in HiVRRP mode -> ok
                return true;
            } else {
                final InetAddress ifAddress = (InetAddress)getEditor(COL_IF_IPADDRESS).getValue();
                final InetAddress enteredAddress = (InetAddress)getEditor(COL_EXT_ADVERT_ADDRESS).getValue();
                // entered address == 224.0.0.18 ?
                if ((isAdvertIpAddressValid = enteredAddress.equals(ALLOWEDMULTICAST_ADDRESS)))
                    ;
                else {
                    // interface address == entered address ?
                    // deny this only if entered address does not equal 224.0.0.18
                    if (!(isAdvertIpAddressValid = !enteredAddress.equals(ifAddress)))
                        statusText = errorIfAddressNotAllowed;
                    // entered address not in the subnet of the interface ?
                    // deny this!
                    else if (!(isAdvertIpAddressValid = ipInterfaceNetinfo.isInSubnet(enteredAddress)))
                        statusText = errorTextIpAddrNotInSubnet;
                    // is entered address a multicast or broadcast address ?
                    // deny this!
                    else if (!(isAdvertIpAddressValid = InetAddressUtility.getLong(enteredAddress) < BROADORMULTICAST_ADDRESS_NUMERIC))
                        statusText = errorBroadOrMulticastAddr;
                    // else is valid, do not set error message

                }
            }
            // The label shows the first failing check's text, or blank text when the address
            // passes.
            advertIpAddressStatusLabel.setText(statusText);
            return isAdvertIpAddressValid;
        }

        /**
         * Same rules as advertAddressIsValid except there is no subnet check and no multicast
         * address is exempt: only equality with the interface address and the numeric threshold
         * are tested.
         */
        private boolean linkdownAddressIsValid() {
            String statusText = conditionGreenText;
            if (!hiVrrpCheckBox.isSelected()) {
                // if not in HiVRRP mode -> ok
                return true;
            } else {
                // interface address == entered address ?
                // deny this!
                final InetAddress ifAddress = (InetAddress)getEditor(COL_IF_IPADDRESS).getValue();
                // The strict < test also rejects the threshold value itself, not only the
                // addresses above it.
                final InetAddress enteredAddress = (InetAddress)getEditor(COL_EXT_NOTIFY_ADDRESS).getValue();
                if (!(isNotifyIpAddressValid = !enteredAddress.equals(ifAddress)))
                    statusText = errorIfAddressNotAllowed;
                // is entered address a multicast or broadcast address ?
                // deny this!
                else if (!(isNotifyIpAddressValid = InetAddressUtility.getLong(enteredAddress) < BROADORMULTICAST_ADDRESS_NUMERIC))
                    statusText = errorBroadOrMulticastAddr;
                // else is valid, do not set error message
            }
            // Shows blank text unless one of the two checks failed.
            notifyIpAddressStatusLabel.setText(statusText);
            return isNotifyIpAddressValid;

        }

        /**
         * Sets the priority of the instance owner to the maximum value (or
         * resets it to the default one if there is no owner but the maximum is set).
         */
        private void setPriorityField() {
            // Example: typing the interface address as primary sets priority 255 and disables the
            // field; changing the address again re-enables it and turns 255 into 100, and a
            // manually typed 255 without ownership is reset the same way.
            final Editor priorityEditor = getEditor(COL_OPER_PRIORITY);
            if (isInstanceOwner()) {
                priorityEditor.setValue(new Integer(INSTANCE_OWNER_PRIO));
                priorityEditor.setEnabled(false);
            } else {
                priorityEditor.setEnabled(true);
                final Integer priorityId = (Integer)priorityEditor.getValue();
                // if there is not owner and current value == max value, set back to default value
                if (priorityId.intValue() == INSTANCE_OWNER_PRIO)
                    priorityEditor.setValue(new Integer(PRIO_DEFAULT_VALUE));
            }
        }

        // the auth key is disabled while the authentication type "1" is selected
        private boolean setupAuthTypeEditor() {
            // Reads the auth type combo box from its editor; write() also uses the returned value
            // to decide whether to write the key.
            return setupAuthTypeEditor((JComboBox)getEditor(COL_OPER_AUTH_TYPE).getComponent());
        }

        private boolean setupAuthTypeEditor(final JComboBox authTypeBox) {
            // Compares the selected item's display text with "1"; any other selection makes the
            // key field editable.
            final boolean editable = !authTypeBox.getSelectedItem().toString().equals("1");
            final Editor authKeyEditor = getEditor(COL_AUTH_KEY);
            if (authKeyEditor != null)
                authKeyEditor.setEnabled(editable);
            return editable;
        }


	/**
	 * Enables/disables the "Move to Next"- and "Finish"-Buttons
	 */
        private void setMoveOnButtonStatus(final int changedComponent) {
            // Only the changed field is validated fresh; its partner contributes its cached
            // result, so a primary address edit rechecks the address and reuses the last priority
            // result. An index matching no case, such as -1, leaves moveon true.
            boolean moveon = true;
            if(changedComponent == COL_OPER_PRIORITY) {
		moveon = priorityIsValid(true);
                if (moveon)
                    moveon = primaryIpAddressIsValid(false);
            } else if(changedComponent == COL_VRRP_IP_ADDRESS) {
		moveon = primaryIpAddressIsValid(true);
                if (moveon)
                    moveon = priorityIsValid(false);
            } else if (changedComponent == COL_EXT_ADVERT_ADDRESS) {
                moveon = advertAddressIsValid();
            } else if (changedComponent == COL_EXT_NOTIFY_ADDRESS) {
                moveon = linkdownAddressIsValid();
            }

            // Finish and Next always get the same state from this one result.
            VRRPEntryDescriptor.this.getWizard().setFinishButtonEnabled(moveon);
            VRRPEntryDescriptor.this.getWizard().setNextButtonEnabled(moveon);
        }
    }
}
