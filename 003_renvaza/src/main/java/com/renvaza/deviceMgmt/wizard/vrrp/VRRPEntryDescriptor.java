/*
 * Edits one row of the VRRP operation MIB table, keyed by interface index and VRID, as a step of
 * the VRRP wizard. The outer descriptor builds an inner RecordContainer and hands its component to
 * the wizard. aboutToDisplayPanel loads the messages, resets the status labels and calls
 * updateElements, which fills the editors from the existing row or from defaults. Key and checkbox
 * listeners then revalidate fields and switch the Next and Finish buttons. getNextPanelDescriptor
 * repeats every check before leaving the panel, and writeSynchron copies the editor values into
 * the table entry. The interface address and subnet info set by updateElements are shared with the
 * validators and with write().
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

/**
 * This class represents the vrrp processing WizardPanel
 */
public class VRRPEntryDescriptor extends WizardPanelDescriptor {
  /**
   * Registered as this panel's identifier in the constructor; getNextPanelDescriptor returns it to
   * keep the wizard on this panel when a check fails.
   */
  final static String IDENTIFIER = "VRRPEntry";
 
  /// special treatment of hiVRRP advertisement address
  final static long BROADORMULTICAST_ADDRESS_NUMERIC = InetAddressUtility.getLong(InetAddressUtility.getAddressFromByte(new byte[] {
      (byte)0xDF, (byte)0xFF, (byte)0xFF, (byte)0xFF }));
  /**
   * The advertisement check accepts this address before testing BROADORMULTICAST_ADDRESS_NUMERIC.
   * That constant is the numeric bound that advertisement and notify addresses must stay below.
   */
  final static InetAddress ALLOWEDMULTICAST_ADDRESS = InetAddressUtility.getAddressFromByte(new byte[] { (byte)0xE0, 0, 0, 0x12 });

  // editor indexes
  private static final int
    COL_ADMIN_STATE = 0,
    COL_IFINDEX = 1,
    COL_VRID = 2,
    COL_IF_NETMASK = 3,
    COL_IF_IPADDRESS = 4,
    COL_VRRP_IP_ADDRESS = 5,
    COL_OPER_PRIORITY = 6,
    COL_OPER_AUTH_TYPE = 7,
    COL_AUTH_KEY = 8,
    COL_PREEMPT_MODE = 9,
    COL_PREEMPT_INTERVAL = 10,
    COL_ADVERTISMENT_INTERVAL = 11,
    COL_EXT_ADVERT_TIMER = 12,
    COL_EXT_ADVERT_ADDRESS = 13,
    COL_EXT_NOTIFY_ADDRESS = 14,
    COL_EXT_DOMAIN_ID = 15,
    COL_EXT_DOMAIN_ROLE = 16,
    COL_HIVRRP = 17;

  /**
   * Inner editor container; created in the constructor and used by every public method here.
   */
  private VRRPRecordContainer vrrpPanel;
  private VRRPSelector vrrpSelector;
  /**
   * Row source for the editors, keyed by {ifIndex, vrid}.
   */
  private MibTable vrrpOperTable;
  /**
   * Fallback source of interface address and netmask, keyed by ifIndex alone, when the VRRP row
   * does not exist yet.
   */
  private MibTable ipInterfaceTable;
  /**
   * Built from the same four bytes as ALLOWEDMULTICAST_ADDRESS. Used as the default advertisement
   * address, and it is put back when the HiVRRP checkbox is cleared. A loaded row whose
   * advertisement address differs from it turns the checkbox on.
   */
  private static InetAddress vrrpStandardAddress = InetAddressUtility.getAddressFromByte(new byte[] { (byte)0xE0, 0, 0, 0x12 });
  /**
   * A run of spaces shown by a status label when its check passes, so the label looks empty.
   */
  private final static String conditionGreenText = "                                       ";
  
  // localized texts       
  private String errorTextIpAddrNotInSubnet;
  /**
   * This message and the two below, like errorTextIpAddrNotInSubnet above, are looked up again
   * each time aboutToDisplayPanel runs.
   */
  private String errorTextIpAddrIncorrect;
  private String errorBroadOrMulticastAddr;
  private String errorIfAddressNotAllowed;
  private String errorTextPriorityOutOfRange;
  
  // status label for the WizardPanel
  private JLabel primaryIpAddressStatusLabel;
  /**
   * Each status label shows either conditionGreenText or the message set by its validator.
   */
  private JLabel advertIpAddressStatusLabel;
  private JLabel notifyIpAddressStatusLabel;
  private JLabel priorityStatusLabel;
  /**
   * Supplies the back-from-step flags that decide whether updateElements reloads and that
   * getNextPanelDescriptor clears.
   */
  private VRRPWizard wizard;
  /**
   * Interface address of the selected row, set by updateElements. write() compares the primary
   * address with it to decide whether the priority is written.
   */
  private InetAddress ipInterfaceAdress;
  
  
  /**
   * following propertyHolder for the VRRPPanel
   */
  private class VRRPRecordContainer extends RecordContainer {
    private JCheckBox hiVrrpCheckBox;
    /**
     * Priority forced into the editor, and the editor locked, while the primary address equals the
     * interface address.
     */
    private final static int INSTANCE_OWNER_PRIO = 255;
    /**
     * These cached flags start true. They are returned unchanged when a validator is called with
     * recalculate set to false.
     */
    private boolean isPrimaryIpAddressValid = true;
    private boolean isPriorityValid = true;
    private boolean isAdvertIpAddressValid = true;
    /**
     * Subnet of the selected interface; the primary and advertisement addresses must fall inside
     * it.
     */
    private InetAddressUtility.NetInfo ipInterfaceNetinfo;
    private final static int PRIO_DEFAULT_VALUE = 100;
    /**
     * Inclusive bounds: a priority of 1 or 255 passes, while 0 or 256 fails.
     */
    private final static long PRIO_LOWER_VALUE = 1;
    private final static long PRIO_UPPER_VALUE = 255;
    private boolean isNotifyIpAddressValid = true;
    /**
     * Kept so the constructor can add the HiVRRP label and checkbox at layout indexes 100 and 101,
     * which the second frame reserves.
     */
    private FrameLayoutManager flm;
    
    /**
     * Constructor creates VRRPRecordContainer
     * 
     * @param agent
     *          the selected device
     */
    private VRRPRecordContainer(AgentModel agent) {
      // The first frame holds columns 0 to 11. The second frame, named HiVRRPFrame, holds the
      // extension columns 12 to 16 plus the extra indexes 100 and 101 filled below.
      super(new FrameLayoutManager(new FrameLayoutManager.Frame[] {
        new FrameLayoutManager.Frame(Utilities.getString("VRRP"), new GridBagConstraintsExt(new Point(
          0, 0), GridBagConstraintsExt.Fill.horizontal), COL_ADMIN_STATE, COL_IFINDEX,
          COL_VRID,
          COL_IF_NETMASK, COL_IF_IPADDRESS, COL_VRRP_IP_ADDRESS, COL_OPER_PRIORITY,
          COL_OPER_AUTH_TYPE,
          COL_AUTH_KEY,
          COL_PREEMPT_MODE, COL_PREEMPT_INTERVAL, COL_ADVERTISMENT_INTERVAL),
        new FrameLayoutManager.Frame(Utilities.getString("HiVRRP"), "HiVRRPFrame", new GridBagConstraintsExt(new Point(
          0, 1)), COL_EXT_ADVERT_TIMER, COL_EXT_ADVERT_ADDRESS, COL_EXT_NOTIFY_ADDRESS, COL_EXT_DOMAIN_ID,
          COL_EXT_DOMAIN_ROLE, 100,
          101) }));
      setTable(vrrpOperTable);
      setAgent(agent);
      // The attribute names must follow the COL_ order exactly, from vrrpOperAdminState at index 0
      // to hmVrrpExtDomainRole at 16. COL_HIVRRP has no attribute and serves only as a grid row.
      setAttributeName(Dialog2Utilities.createElement("vrrpOperAdminState"), Dialog2Utilities
        .createElement("hmAgentSwitchIpInterfaceIfIndex"),
        Dialog2Utilities.createElement("vrrpOperVrId"), Dialog2Utilities
        .createElement("hmAgentSwitchIpInterfaceNetMask"), Dialog2Utilities
        .createElement("hmAgentSwitchIpInterfaceIpAddress"), Dialog2Utilities
        .createElement("vrrpOperPrimaryIpAddr"), Dialog2Utilities
        .createElement("vrrpOperPriority"), Dialog2Utilities
        .createElement("vrrpOperAuthType"), Dialog2Utilities.createElement("vrrpOperAuthKey"), Dialog2Utilities
        .createElement("vrrpOperPreemptMode"), Dialog2Utilities
        .createElement("hmVrrpExtPreemptionDelay"), Dialog2Utilities
        .createElement("vrrpOperAdvertisementInterval"), Dialog2Utilities
        .createElement("hmVrrpExtAdvertTimer"),
        Dialog2Utilities.createElement("hmVrrpExtAdvertAddress"), Dialog2Utilities
        .createElement("hmVrrpExtNotifyAddress"), Dialog2Utilities
          .createElement("hmVrrpExtDomainId"),
        Dialog2Utilities.createElement("hmVrrpExtDomainRole"));

      setEditor(COL_ADMIN_STATE, CheckBoxEditor.createStdCheckBoxEditor());
      setEditor(COL_IFINDEX, new TextFieldEditor<Integer>(
        new TextFieldFormat.PortFormat(agent)));
      setEditor(COL_PREEMPT_MODE, CheckBoxEditor.createStdCheckBoxEditor());
      setEditor(COL_VRRP_IP_ADDRESS, new TextFieldEditor<InetAddress>(
        new TextFieldFormat.InetAddressFormat(true)));
      setEditor(COL_IF_IPADDRESS, new TextFieldEditor<InetAddress>(
        new TextFieldFormat.InetAddressFormat(true)));
      setEditor(COL_IF_NETMASK, new TextFieldEditor<InetAddress>(
        new TextFieldFormat.InetAddressFormat(true)));
      setEditor(COL_EXT_NOTIFY_ADDRESS, new TextFieldEditor<InetAddress>(
        new TextFieldFormat.InetAddressFormat(false)));
      // Netmask and interface address are display-only; they come from the interface data, not
      // from user input.
      getEditor(COL_IF_NETMASK).setEnabled(false);
      getEditor(COL_IF_IPADDRESS).setEnabled(false);

      // restrict the length of the auth key
      ((JTextField)getEditor(COL_AUTH_KEY).getComponent()).setDocument(new TextFieldFormat.LengthRestrictedDocument(Utilities.MAX_AUTH_KEY_LEN));

      // Sets the initial enabled state of the key field from the authentication type selected now.
      setupAuthTypeEditor();

      flm = (FrameLayoutManager)getLayoutManager();
      // Places the HiVRRP label in column 1 and the checkbox in column 2 of grid row COL_HIVRRP.
      GridBagConstraintsExt gb = new GridBagConstraintsExt(new Point(1,
        COL_HIVRRP),
        GridBagConstraintsExt.STANDARD_INSETS,
        GridBagConstraintsExt.Anchor.line_start);
      gb.index = 100;
      flm.add(new JLabel(Utilities.getString("HiVRRP")), gb);
      gb = new GridBagConstraintsExt(new Point(2, COL_HIVRRP),
        GridBagConstraintsExt.STANDARD_INSETS,
        GridBagConstraintsExt.Anchor.center);
      gb.index = 101;
      flm.add(hiVrrpCheckBox = new JCheckBox(), gb);

      // Toggling the checkbox enables the matching editors and carries the interval value across
      // by a factor of 1000.
      hiVrrpCheckBox.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          updateCheckBox();
          // Example of turning the option on: an interval of 3 becomes a timer of 3000.
          if (hiVrrpCheckBox.isSelected()) {
            Number timerValue = (Number)getEditor(COL_ADVERTISMENT_INTERVAL)
              .getValue();
            getEditor(COL_EXT_ADVERT_TIMER).setValue(
              new Integer(timerValue.intValue() * 1000));
          } else {
            // Turning the option off restores the standard advertisement address and divides the
            // timer by 1000 with a minimum of 1. A timer of 2500 gives 2, and 500 gives max(1, 0)
            // = 1.
            getEditor(COL_EXT_ADVERT_ADDRESS).setValue(vrrpStandardAddress);
            Number timerValue = (Number)getEditor(COL_EXT_ADVERT_TIMER)
              .getValue();
            getEditor(COL_ADVERTISMENT_INTERVAL).setValue(
              new Integer(Math.max(1, timerValue.intValue() / 1000)));
          }
        }
      });
      ((JComboBox)getEditor(COL_OPER_AUTH_TYPE).getComponent())
        .addItemListener(new ItemListener() {
          public void itemStateChanged(ItemEvent event) {
            // Changing the authentication type re-enables or disables the key field at once.
            setupAuthTypeEditor((JComboBox)event.getSource());
          }
        });
      getEditor(COL_VRRP_IP_ADDRESS).getComponent().addKeyListener(
        new KeyAdapter() {
          public void keyReleased(KeyEvent event) {
            // On each keystroke the primary address is revalidated, then the priority is locked or
            // released according to the ownership test.
            setMoveOnButtonStatus(COL_VRRP_IP_ADDRESS);
            setPriorityField();
          }
        });

      getEditor(COL_EXT_ADVERT_ADDRESS).getComponent().addKeyListener(
        new KeyAdapter() {
          public void keyReleased(KeyEvent event) {
            setMoveOnButtonStatus(COL_EXT_ADVERT_ADDRESS);
          }
        });

      getEditor(COL_EXT_NOTIFY_ADDRESS).getComponent().addKeyListener(
        new KeyAdapter() {
          public void keyReleased(KeyEvent event) {
            setMoveOnButtonStatus(COL_EXT_NOTIFY_ADDRESS);
          }
        });

    }

    /**
     * Writes are driven by vrrpSelector's ifIndex and VRID, not by the instance set through
     * setInstance. Exceptions from the table propagate to writeSynchron.
     */
    private void write() throws Exception {
      int ifIndex = vrrpSelector.getIfIndex();
      int vrid = vrrpSelector.getVRID();
      // Holding the table lock makes creating the entry and all of its value writes one step for
      // other holders of that lock.
      synchronized (getTable().getTableLock()) {
        MibTableEntry tempEntry = getTable().getOrCreateEntry(new Oid(new int[] { ifIndex, vrid }));

      tempEntry.writeValue("vrrpOperAdminState", getEditor(COL_ADMIN_STATE)
          .getValue());
        tempEntry.writeValue("vrrpOperPrimaryIpAddr", getEditor(
          COL_VRRP_IP_ADDRESS).getValue());
      // When the primary address equals the interface address, the priority is left out of the
      // write; setPriorityField has fixed it at 255 in that case.
      if (!getEditor(COL_VRRP_IP_ADDRESS).getValue().equals(ipInterfaceAdress)) {
          tempEntry.writeValue("vrrpOperPriority",
            getEditor(COL_OPER_PRIORITY).getValue());
      }
        tempEntry.writeValue("vrrpOperAuthType", getEditor(COL_OPER_AUTH_TYPE)
          .getValue());
      // Returns true for any selected authentication type whose string is not "1", and only then
      // is the key text written. It also refreshes the key field's enabled state.
      if (setupAuthTypeEditor()) {
          tempEntry.writeValue("vrrpOperAuthKey", ((JTextField)getEditor(
          COL_AUTH_KEY).getComponent()).getText());
      }
        tempEntry.writeValue("vrrpOperPreemptMode", getEditor(COL_PREEMPT_MODE)
          .getValue());
        tempEntry.writeValue("hmVrrpExtPreemptionDelay", getEditor(
          COL_PREEMPT_INTERVAL).getValue());

        tempEntry.writeValue("vrrpOperAdvertisementInterval", getEditor(
          COL_ADVERTISMENT_INTERVAL).getValue());
      // Extension values are written only while the HiVRRP checkbox is selected; otherwise the row
      // keeps its previous extension values.
      if (hiVrrpCheckBox.isSelected()) {
          tempEntry.writeValue("hmVrrpExtAdvertTimer", getEditor(
            COL_EXT_ADVERT_TIMER).getValue());
          tempEntry.writeValue("hmVrrpExtAdvertAddress", getEditor(
            COL_EXT_ADVERT_ADDRESS).getValue());
          tempEntry.writeValue("hmVrrpExtNotifyAddress", getEditor(
            COL_EXT_NOTIFY_ADDRESS).getValue());
          tempEntry.writeValue("hmVrrpExtDomainId", getEditor(
            COL_EXT_DOMAIN_ID).getValue());
          tempEntry.writeValue("hmVrrpExtDomainRole", getEditor(
            COL_EXT_DOMAIN_ROLE).getValue());
      }
      }
    }

    /**
     * Reloading is skipped when the wizard returns from step 3, so the user's edits stay in the
     * editors. Otherwise an existing row fills every editor, and a missing row
     * (MibTableEntryException) triggers the default branch.
     */
    public void updateElements() {
      boolean checkPrimaryIPAddress = false;
      if (!wizard.isBackFromStep3()) {
        int ifIndex = vrrpSelector.getIfIndex();
        int vrid = vrrpSelector.getVRID();
				MibTableEntry tempEntry;
				InetAddress netMask;
        try {
          tempEntry = getTable().getEntry(new Oid(new int[] { ifIndex, vrid }));

          getEditor(COL_IFINDEX).setValue(
						tempEntry.getValue("hmAgentSwitchIpInterfaceIfIndex"));
          getEditor(COL_VRID).setValue(
            new Integer(vrrpSelector.getVRID()));
          
          getEditor(COL_OPER_PRIORITY).setValue(
						tempEntry.getValue("vrrpOperPriority"));
          
          // The address and netmask are both kept for later: the address for the ownership and
          // write checks, the subnet info for the validators.
          ipInterfaceAdress = (InetAddress)tempEntry
            .getValue("hmAgentSwitchIpInterfaceIpAddress");
          netMask = (InetAddress)tempEntry
            .getValue("hmAgentSwitchIpInterfaceNetMask");
          ipInterfaceNetinfo = InetAddressUtility.getNetworkInfo(
            ipInterfaceAdress, netMask);
          getEditor(COL_IF_NETMASK).setValue(netMask);
          getEditor(COL_IF_IPADDRESS).setValue(
            ipInterfaceAdress);
          InetAddress primaryIpAddress = (InetAddress)tempEntry
					.getValue("vrrpOperPrimaryIpAddr");
          getEditor(COL_VRRP_IP_ADDRESS).setValue(primaryIpAddress);
          getEditor(COL_OPER_AUTH_TYPE).setValue(
						tempEntry.getValue("vrrpOperAuthType"));
          getEditor(COL_AUTH_KEY).setValue(
						tempEntry.getValue("vrrpOperAuthKey"));
          getEditor(COL_ADVERTISMENT_INTERVAL).setValue(
						tempEntry.getValue("vrrpOperAdvertisementInterval"));
          getEditor(COL_PREEMPT_MODE).setValue(
						tempEntry.getValue("vrrpOperPreemptMode"));
          getEditor(COL_PREEMPT_INTERVAL).setValue(
						tempEntry.getValue("hmVrrpExtPreemptionDelay"));
          getEditor(COL_ADMIN_STATE).setValue(
						tempEntry.getValue("vrrpOperAdminState"));
          
          Number advertTimer = (Number)tempEntry.getValue("hmVrrpExtAdvertTimer");
          getEditor(COL_EXT_ADVERT_TIMER).setValue(advertTimer);
          Object advertAddress = (InetAddress)tempEntry.getValue("hmVrrpExtAdvertAddress");
          getEditor(COL_EXT_ADVERT_ADDRESS).setValue(advertAddress);
          Object notifyAddress= (InetAddress)tempEntry.getValue("hmVrrpExtNotifyAddress");
          getEditor(COL_EXT_NOTIFY_ADDRESS).setValue(notifyAddress);
          Integer domainId = (Integer)tempEntry.getValue("hmVrrpExtDomainId");
          getEditor(COL_EXT_DOMAIN_ID).setValue(domainId);
          getEditor(COL_EXT_DOMAIN_ROLE).setValue(
						tempEntry.getValue("hmVrrpExtDomainRole"));
          // The checkbox is set only when both timer and address were read. Any non-standard value
          // selects it. For example, a timer of 1500 gives 1500 % 1000 = 500, which is not
          // standard, so the box is checked.
          if (advertTimer != null && advertAddress != null) {
            boolean standardTimer = advertTimer.longValue() % 1000 == 0;
            boolean standardAddress = advertAddress.equals(vrrpStandardAddress);
            boolean domainIdZero = domainId.intValue() == 0;
            boolean notifyAddressDefault = notifyAddress.equals(InetAddressUtility.NULL_ADDRESS);
            boolean hiVrrp = !standardTimer || !standardAddress || !domainIdZero || !notifyAddressDefault;
            hiVrrpCheckBox.setSelected(hiVrrp);
            updateCheckBox();
          }
					// Only a loaded row requests the primary address recheck below; new rows start
					// with an empty address.
					checkPrimaryIPAddress = true;
        } catch (MibTableEntryException ex) {
          // The selector's values are used when they can be read, with 1 as the fallback for
          // either one.
          try {
            getEditor(COL_IFINDEX).setValue(new Integer(vrrpSelector.getIfIndex()));
          } catch (Exception e) {
            getEditor(COL_IFINDEX).setValue(new Integer(1));
          }
          try {
            getEditor(COL_VRID).setValue(new Integer(vrrpSelector.getVRID()));
          } catch (Exception e) {
            getEditor(COL_VRID).setValue(new Integer(1));
          }
          // New-row defaults: priority 100, no authentication, interval 1, timer 1000, standard
          // advertisement address, preempt 1 and admin state 2.
          getEditor(COL_OPER_PRIORITY).setValue(new Integer(
            PRIO_DEFAULT_VALUE));
          getEditor(COL_VRRP_IP_ADDRESS).setValue(null);
          getEditor(COL_OPER_AUTH_TYPE).setValue(
            VRRP_MIB.VRRP_OPER_AUTH_TYPE.NO_AUTHENTICATION);
          getEditor(COL_ADVERTISMENT_INTERVAL).setValue(new Integer(1));
          getEditor(COL_PREEMPT_MODE).setValue(new Integer(1));
          getEditor(COL_PREEMPT_INTERVAL).setValue(new Integer(0));
          getEditor(COL_ADMIN_STATE).setValue(new Integer(2));
          getEditor(COL_EXT_ADVERT_ADDRESS).setValue(vrrpStandardAddress);
          getEditor(COL_EXT_ADVERT_TIMER).setValue(new Integer(1000));
          
          try {
            // The interface address and netmask come from the interface table. If that row is
            // missing, both editors show NULL_ADDRESS.
            tempEntry = ipInterfaceTable.getEntry(new Oid(vrrpSelector.getIfIndex()));
            ipInterfaceAdress = (InetAddress)tempEntry
              .getValue("hmAgentSwitchIpInterfaceIpAddress");
            getEditor(COL_IF_IPADDRESS).setValue(ipInterfaceAdress);
            netMask = (InetAddress)tempEntry
              .getValue("hmAgentSwitchIpInterfaceNetMask");
            getEditor(COL_IF_NETMASK).setValue(netMask);
            ipInterfaceNetinfo = InetAddressUtility.getNetworkInfo(
              ipInterfaceAdress, netMask);
					} catch (MibTableEntryException exs) {
						getEditor(COL_IF_IPADDRESS).setValue(
								InetAddressUtility.NULL_ADDRESS);
						getEditor(COL_IF_NETMASK).setValue(
								InetAddressUtility.NULL_ADDRESS);
          }
					// set defaults to the address value fields
					getEditor(COL_EXT_NOTIFY_ADDRESS).setValue(InetAddressUtility.NULL_ADDRESS);
          getEditor(COL_EXT_DOMAIN_ID).setValue(new Integer(0));
          getEditor(COL_EXT_DOMAIN_ROLE).setValue(new Integer(0));
          hiVrrpCheckBox.setSelected(false);
          updateCheckBox();
          // Applies the default authentication type, which disables the key field.
          setupAuthTypeEditor();
        }
      }
      if (checkPrimaryIPAddress) {
        // Validates the loaded primary address and sets its status label.
        setMoveOnButtonStatus(COL_VRRP_IP_ADDRESS);
      }
      // -1 matches no column, so this call enables Next and Finish. aboutToDisplayPanel then sets
      // the final state with another primary address check.
      setMoveOnButtonStatus(-1);
      // Runs last so the priority reflects ownership of the address just loaded.
      setPriorityField(); 
    }

    /**
     * HiVRRP editors and the plain advertisement interval are mutually exclusive: exactly one side
     * is editable.
     */
    private void updateCheckBox() {
      boolean hiVrrp = hiVrrpCheckBox.isSelected();
      getEditor(COL_EXT_ADVERT_ADDRESS).setEnabled(hiVrrp);
      getEditor(COL_EXT_ADVERT_TIMER).setEnabled(hiVrrp);
      getEditor(COL_ADVERTISMENT_INTERVAL).setEnabled(!hiVrrp);
      getEditor(COL_EXT_NOTIFY_ADDRESS).setEnabled(hiVrrp);
      getEditor(COL_EXT_DOMAIN_ID).setEnabled(hiVrrp);
      getEditor(COL_EXT_DOMAIN_ROLE).setEnabled(hiVrrp);
    }

    /**
     * An address the editor cannot parse counts as not owned.
     */
    private boolean isInstanceOwner() {
      try {
        return getEditor(COL_VRRP_IP_ADDRESS).getValue().equals(
          getEditor(COL_IF_IPADDRESS).getValue());
      } catch (Editor.InvalidValueException ex) {
        return false;
      }
    }
    
    /**
     * With recalculate false, the flag cached by the last recalculation is returned. An unparsable
     * value returns false without changing the cache or the label.
     */
    private boolean primaryIpAddressIsValid(boolean recalculate) {
      
      if (recalculate) {
        String primaryIpAddressEditorValue = null;
        try {
          primaryIpAddressEditorValue = ((InetAddress)getEditor(
          COL_VRRP_IP_ADDRESS).getValue()).getHostAddress();
        } catch (Editor.InvalidValueException ex) {
          return false;
        }
        
        // An empty address marks the field invalid but leaves the label text unchanged.
        if (primaryIpAddressEditorValue.length() == 0) {
          isPrimaryIpAddressValid = false;
        } else {
          isPrimaryIpAddressValid = InetAddressUtility.isValidHostAddress(primaryIpAddressEditorValue);
          if (!isPrimaryIpAddressValid) {
            primaryIpAddressStatusLabel
              .setText(errorTextIpAddrIncorrect);
          } else {
            try {
              // Syntax is checked first, then membership in the interface subnet; each failure
              // sets its own message.
              isPrimaryIpAddressValid = ipInterfaceNetinfo.isInSubnet(InetAddress
                .getByName(primaryIpAddressEditorValue));
              if (!isPrimaryIpAddressValid) {
                primaryIpAddressStatusLabel.setText(errorTextIpAddrNotInSubnet);
              }
            } catch (UnknownHostException uhe) {
              primaryIpAddressStatusLabel
                .setText(errorTextIpAddrIncorrect);
              isPrimaryIpAddressValid = false;
            }
          }
          if (isPrimaryIpAddressValid) {
            primaryIpAddressStatusLabel.setText(conditionGreenText);
          }
        }
      }
      return isPrimaryIpAddressValid;
    }
    
    /**
     * A null priority is invalid. Otherwise the value must lie in
     * PRIO_LOWER_VALUE..PRIO_UPPER_VALUE, and the label is updated either way.
     */
    private boolean priorityIsValid(boolean recalculate) {
      // recompute only when requested
      if (recalculate) {
        Integer prio = (Integer) getEditor(COL_OPER_PRIORITY).getValue();
          
        isPriorityValid = prio != null;
        if (isPriorityValid) {
          long priority = prio.longValue();
          isPriorityValid = priority >= PRIO_LOWER_VALUE
            && priority <= PRIO_UPPER_VALUE;
        }
        if (isPriorityValid) {
          priorityStatusLabel.setText(conditionGreenText);
        } else {
          priorityStatusLabel.setText(errorTextPriorityOutOfRange);
        }
      }
      return isPriorityValid;
    }
    
    /**
     * When HiVRRP is off, the check passes without touching the label or the cached flag.
     */
    private boolean advertAddressIsValid() {
			String text = conditionGreenText;
      if (!hiVrrpCheckBox.isSelected()) {
        return true;
      }

			text = conditionGreenText;
			InetAddress ifAddress = (InetAddress) getEditor(COL_IF_IPADDRESS)
					.getValue();
      InetAddress advertAddress = (InetAddress)getEditor(
        COL_EXT_ADVERT_ADDRESS).getValue();
			// Checks run in this order: the allowed multicast address is accepted first, so the
			// broadcast/multicast bound below never rejects it. Then the address must differ from
			// the interface address, lie in its subnet, and stay below the bound. Each branch
			// stores the flag, and the chain stops at the first failure.
			if (advertAddress.equals(ALLOWEDMULTICAST_ADDRESS)) {
				text = conditionGreenText;
				isAdvertIpAddressValid = true;
			} else if (!(isAdvertIpAddressValid = !advertAddress.equals(ifAddress))) {
          text = errorIfAddressNotAllowed;
			} else if (!(isAdvertIpAddressValid = ipInterfaceNetinfo.isInSubnet(advertAddress))) {
          text = errorTextIpAddrNotInSubnet;
			} else if (!(isAdvertIpAddressValid = InetAddressUtility.getLong(advertAddress) < BROADORMULTICAST_ADDRESS_NUMERIC)) {
          text = errorBroadOrMulticastAddr;
        }
      advertIpAddressStatusLabel.setText(text);
      return isAdvertIpAddressValid;
    }

    /**
     * Validates the notify address like the advertisement address, but with no multicast exception
     * and no subnet test. It must differ from the interface address and stay below the
     * broadcast/multicast bound.
     */
    private boolean linkdownAddressIsValid() {
			String text = conditionGreenText;
      if (!hiVrrpCheckBox.isSelected()) {
        return true;
      }

			text = conditionGreenText;
			InetAddress ifAddress = (InetAddress) getEditor(COL_IF_IPADDRESS)
					.getValue();
      InetAddress linkdownAddress = (InetAddress)getEditor(COL_EXT_NOTIFY_ADDRESS).getValue();
			if (!(isNotifyIpAddressValid = !linkdownAddress.equals(ifAddress))) {
          text = errorIfAddressNotAllowed;
			} else if (!(isNotifyIpAddressValid = InetAddressUtility.getLong(linkdownAddress) < BROADORMULTICAST_ADDRESS_NUMERIC)) {
          text = errorBroadOrMulticastAddr;
        }
			notifyIpAddressStatusLabel.setText(text);
      return isNotifyIpAddressValid;
    }
    
    /**
     * Example: typing the interface address as primary sets 255 and locks the field. Changing it
     * afterwards unlocks the field and turns 255 back into 100, while any other priority is kept.
     */
    private void setPriorityField() {
      Editor prioEditor = getEditor(COL_OPER_PRIORITY);
      if (isInstanceOwner()) {
        prioEditor.setValue(new Integer(INSTANCE_OWNER_PRIO));
        prioEditor.setEnabled(false);
      } else {
        prioEditor.setEnabled(true);
        int prio = (Integer)prioEditor.getValue();
        if (prio == INSTANCE_OWNER_PRIO) {
          prioEditor.setValue(new Integer(PRIO_DEFAULT_VALUE));
        }
      }
    }

    private boolean setupAuthTypeEditor() {
      return setupAuthTypeEditor((JComboBox)getEditor(COL_OPER_AUTH_TYPE)
        .getComponent());
    }

    /**
     * The combo item "1" means no key; any other selection enables the key editor. The null test
     * covers calls made before the key editor exists.
     */
    private boolean setupAuthTypeEditor(JComboBox comboBox) {
      String selectedItem = comboBox.getSelectedItem().toString();
      boolean withAuthentication = !selectedItem.equals("1");
      Editor authKeyEditor = getEditor(COL_AUTH_KEY);
      if (authKeyEditor != null) {
        authKeyEditor.setEnabled(withAuthentication);
      }
      return withAuthentication;
    }
    
    /**
     * Priority and primary address depend on each other. The edited one is recalculated and the
     * other is read from its cache. The advertisement and notify fields are judged alone, and any
     * other value enables the buttons.
     */
    private void setMoveOnButtonStatus(int field) {
      boolean moveOn;
      if (field == COL_OPER_PRIORITY) {
        if (!priorityIsValid(true)) {
          moveOn = false;
        } else {
          moveOn = primaryIpAddressIsValid(false);
        }
      } else if (field == COL_VRRP_IP_ADDRESS) {
        if (!primaryIpAddressIsValid(true)) {
          moveOn = false;
        } else {
          moveOn = priorityIsValid(false);
        }
      } else if (field == COL_EXT_ADVERT_ADDRESS) {
    		moveOn = advertAddressIsValid();
      } else if (field == COL_EXT_NOTIFY_ADDRESS) {
        moveOn = linkdownAddressIsValid();
      } else {
        moveOn = true;
      }
      // Next and Finish are always set to the same state.
      getWizard().setFinishButtonEnabled(moveOn);
      getWizard().setNextButtonEnabled(moveOn);
    }
  }
  
  /**
   * The status labels are created before the container, so its listeners and validators have
   * labels to write to.
   */
  public VRRPEntryDescriptor(VRRPWizard parent, AgentModel agent,
    VRRPSelector vrrpSelector, MibTable vrrpOperTable, MibTable ipInterfaceTable) {
    super();
    wizard = parent;
    this.vrrpSelector = vrrpSelector;
    this.vrrpOperTable = vrrpOperTable;
    this.ipInterfaceTable = ipInterfaceTable;
    setPanelDescriptorIdentifier(IDENTIFIER);
    primaryIpAddressStatusLabel = new JLabel(conditionGreenText);
    advertIpAddressStatusLabel  = new JLabel(conditionGreenText);
    notifyIpAddressStatusLabel  = new JLabel(conditionGreenText);
    priorityStatusLabel         = new JLabel(conditionGreenText);
    
    vrrpPanel = new VRRPRecordContainer(agent);
    setPanelComponent(vrrpPanel.getComponent());
  }
  
  /**
   * Lets the wizard ask whether the primary address is the interface's own address.
   */
  boolean isInstanceOwner() {
    return vrrpPanel.isInstanceOwner();
  }
  
  public String getPanelHeader() {
    return Utilities.getString("vrrpTitle");
  }
  
  /**
   * All four checks are recalculated, but && stops at the first failure, so later labels are not
   * refreshed then. On success the back-from-step-4 flag is cleared and the wizard moves to
   * "tracking".
   */
  public Object getNextPanelDescriptor() {
    if (vrrpPanel.priorityIsValid(true) && vrrpPanel.primaryIpAddressIsValid(true) 
				&& vrrpPanel.advertAddressIsValid() && vrrpPanel.linkdownAddressIsValid()) {
      wizard.setBackFromStep4(false);
      return "tracking";
    }
    return IDENTIFIER;
  }

  /**
   * Back always leads to the panel registered as "VRRP".
   */
  public Object getBackPanelDescriptor() {
    return "VRRP";
  }

  /**
   * The messages are loaded before updateElements, because its validation calls may write them
   * into the labels.
   */
  public void aboutToDisplayPanel() {
    errorTextIpAddrNotInSubnet = Utilities.getString("vrrpOperPrimaryIpAddrNotInSubnet");
    errorTextIpAddrIncorrect = Utilities.getString("vrrpOperInvalidIpAddr");
    errorBroadOrMulticastAddr = Utilities.getString("vrrpOperBroadOrMulticastAddr");
		errorIfAddressNotAllowed = Utilities.getString("vrrpOperIfAddressNotAllowed");
    // start with all conditions fulfilled
    primaryIpAddressStatusLabel.setText(conditionGreenText);
		advertIpAddressStatusLabel.setText(conditionGreenText);
		notifyIpAddressStatusLabel.setText(conditionGreenText);
    priorityStatusLabel.setText(conditionGreenText);
    getWizard().setFinishButtonEnabled(true);
    getWizard().setBackButtonEnabled(true);
    vrrpPanel.updateElements();
    // Sets the final button state from a fresh primary address check combined with the cached
    // priority result.
    vrrpPanel.setMoveOnButtonStatus(COL_VRRP_IP_ADDRESS);
  }

  /**
   * Records the last event passed to writeFailed, so writeSynchron can turn a failed write into an
   * exception.
   */
  private static class DataCtrlListener extends AbstractDataControlListener {
    DataControlEvent event = null;

    public void writeFailed(DataControlEvent dataControlEvent) {
      event = dataControlEvent;
    }
  }

  /**
   * Sets the instance, writes the entry, and rethrows a recorded write failure as a
   * RuntimeException with the event text.
   */
  void writeSynchron(Oid instance) throws Exception {
    vrrpPanel.setInstance(instance);
    DataCtrlListener l = new DataCtrlListener();
    vrrpPanel.write();
    if (l.event != null) throw new RuntimeException(l.event.toString());
  }
}
