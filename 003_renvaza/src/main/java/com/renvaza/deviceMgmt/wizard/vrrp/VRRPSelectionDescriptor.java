/*
 * Drives the first VRRP wizard step: it owns a VRRPPanel, fills its tree table with each eligible
 * interface and the VRRP instances on it, and decides whether the wizard may move on.
 * aboutToDisplayPanel reads the interface, IP interface and VRRP operation tables under their
 * locks and records each listed ifIndex. getNextPanelDescriptor only lets the user go on with a
 * port from that record. Edits to the VRID field reach propertyChange, which enables or disables
 * Next. The same getters serve later steps through the VRRPSelector interface.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Wizard step for selecting the interface and the VRRP ID.
 * 
 * 
 */
public class VRRPSelectionDescriptor
    extends WizardPanelDescriptor
    implements PropertyChangeListener, VRRPSelector
{

    /** wizard panel identifier */
    public static final String IDENTIFIER = "VRRP";

    private static final String HEADER = "selectorTitle";

    // The panel used by this descriptor
    private VRRPPanel contentPanel;
    private AgentModel agent;
    private MibTable vrrpOperTable;
    private MibTable ifTable;
    private MibTable ipInterfaceTable;
    private VRRPWizard wizard;
    /**
     * Filled in aboutToDisplayPanel with the ifIndex of each row added to the table, one per VRRP
     * instance as well, so a port can appear more than once; only contains() is used on it.
     */
    private LinkedList<Integer> ifIndexes = new LinkedList<Integer>();

    /**
     * This is the constructor
     * 
     * 
     */
    public VRRPSelectionDescriptor(VRRPWizard wizard,
        AgentModel agent,
        MibTable vrrpOperTable,
        MibTable ifTable,
        MibTable ipInterfaceTable,
        List<Integer> ifIndexList)
    {
        this.wizard = wizard;
        this.agent = agent;
        setPanelDescriptorIdentifier(IDENTIFIER);
        contentPanel = new VRRPPanel(ifIndexList, agent);
        // The panel fires PROP_VRRP_ID on every insert, removal or change in its VRID text field,
        // so Next is re-checked on each keystroke.
        contentPanel.addPropertyChangeListener(VRRPPanel.PROP_VRRP_ID, this);
        contentPanel.addPropertyChangeListener(VRRPPanel.PROP_MODULE_ID, this);
        contentPanel.addPropertyChangeListener(VRRPPanel.PROP_PORT_ID, this);
        setPanelComponent(contentPanel);
        this.vrrpOperTable = vrrpOperTable;
        this.ifTable = ifTable;
        this.ipInterfaceTable = ipInterfaceTable;
    }

    /**
     * Retrieves the Header-Title
     * 
     * 
     * @return String
     */
    public String getPanelHeader()
    {
        return Utilities.getString(HEADER);
    }

    /**
     * Retrieves the next WizardPanelDescriptor object.
     * 
     * 
     * @return Object
     */
    public Object getNextPanelDescriptor()
    {
        // getPort casts the combo box value to Integer; the chosen port counts as valid only if
        // aboutToDisplayPanel listed it in the table.
        int ifIndex = contentPanel.getPort();
        if (ifIndexes.contains(ifIndex))
        {
            // Moving on with Next resets the flag that VRRPTrackingDescriptor sets to true when
            // going back to "VRRPEntry".
            wizard.setBackFromStep3(false);
            return "VRRPEntry";
        }
        else
        {
            JOptionPane.showMessageDialog(
                contentPanel,
                Utilities.getString("ChooseExistIf"),
                Utilities.getString("IfDontExist"),
                JOptionPane.ERROR_MESSAGE);
            // Names this same step as the next one, so the user stays here to choose again after
            // the error dialog.
            return IDENTIFIER;
        }
    }

    /**
     * Retrieves the back WizardPanelDescriptor object.
     * 
     * 
     * @return Object
     */
    public Object getBackPanelDescriptor()
    {
        return null;
    }

    /**
     * Refills the table with the interfaces and their VRRP instances.
     * 
     * 
     */
    public void aboutToDisplayPanel()
    {
        // Finish and Back are switched off on this step; Next depends on whether the VRID field
        // already parses and a port is selected, since the fields keep their values across visits.
        getWizard().setFinishButtonEnabled(false);
        adjustNextButtonEnabled();
        getWizard().setBackButtonEnabled(false);
        // Clearing first means each visit rebuilds the tree from the current table contents
        // instead of appending duplicate rows.
        contentPanel.clearTable();
        IfIndexConverter conv = agent.getIfIndexConverter();

        // Interfaces are added before VRRP instances because VRRPPanel.addEntry with a VRID looks
        // up the existing top-level node of that port to use as the parent of the new row.
        synchronized (ifTable.getTableLock())
        {
            Iterator<MibTableEntry> it = ifTable.getIterator();
            while (it.hasNext())
            {
                MibTableEntry ifEntry = (MibTableEntry) it.next();
                int ifIndex = ifEntry.getIntegerValue("ifIndex");

                // Both loops skip CPU and link aggregation ports, so such an ifIndex never enters
                // ifIndexes and never passes the check in getNextPanelDescriptor.
                if (!conv.isCPUPort(ifIndex) && !conv.isLinkAggregationPort(ifIndex))
                {
                    MibTableEntry ipEntry;
                    try
                    {
                        ipEntry =
                            ipInterfaceTable.getEntry("hmAgentSwitchIpInterfaceIfIndex", new Integer(ifIndex));
                    }
                    catch (Exception e)
                    {
                        // Any lookup failure is rethrown unchecked, which stops filling the table
                        // partway through.
                        throw new RuntimeException(e);
                    }
                    ifIndexes.add(ifIndex);
                    // Adds one top-level row per interface, showing its module.port, IP address
                    // and address with netmask suffix.
                    contentPanel.addEntry(
                        conv.getModuleNo(ifIndex),
                        conv.getPortNo(ifIndex),
                        (InetAddress) ipEntry.getValue("hmAgentSwitchIpInterfaceIpAddress"),
                        (InetAddress) ipEntry.getValue("hmAgentSwitchIpInterfaceNetMask"));
                }
            }
        }
        synchronized (vrrpOperTable.getTableLock())
        {
            Iterator<MibTableEntry> it = vrrpOperTable.getIterator();
            while (it.hasNext())
            {
                MibTableEntry operEntry = (MibTableEntry) it.next();
                int ifIndex = operEntry.getIntegerValue("ifIndex");
                Integer vrId = operEntry.getIntegerValue("vrrpOperVrId");
                if (!conv.isCPUPort(ifIndex) && !conv.isLinkAggregationPort(ifIndex))
                {
                    ifIndexes.add(ifIndex);
                    // Each VRRP instance becomes a child row under its port's node, showing only
                    // the VRID; selecting that row in the panel copies the VRID into the text
                    // field.
                    contentPanel.addEntry(conv.getModuleNo(ifIndex), conv.getPortNo(ifIndex), vrId);
                }
            }
        }
    }

    /**
     * Gets the VRRP ID
     * 
     * 
     * @return the VRRP ID
     */
    public int getVRID()
    {
        return contentPanel.getVRID();
    }

    /**
     * Sets the VRRP ID
     */
    public void setVRID(int vrid)
    {
        contentPanel.setVRID(vrid);
    }

    /**
     * Sets the ifIndex.
     */
    public void setIfIndex(int ifIndex)
    {
        contentPanel.setPort(ifIndex);
    }

    /**
     * Gets the port ID.
     * 
     * 
     * @return the port ID
     */
    public int getIfIndex()
    {
        return contentPanel.getPort();
    }

    /**
     * The Next button is enabled only if 'getVRID()' and 'getIfIndex()' both succeed without an exception.
     */
    private void adjustNextButtonEnabled()
    {
        // getVRID throws NumberFormatException for an empty or non-numeric field, e.g. "" or "1a",
        // while "7" passes; getIfIndex throws if the combo box value is null or not an Integer.
        // Any exception disables Next, and no range check is done on the VRID.
        boolean next = true;
        try
        {
            getVRID();
            getIfIndex();
        }
        catch (Exception e)
        {
            next = false;
        }
        // VRID attribut perhaps needs more checking
        getWizard().setNextButtonEnabled(next);
    }

    /**
     * Updates the Next button whenever a watched property of the panel changes
     * 
     * 
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // The event's values are ignored; both fields are re-read directly.
        adjustNextButtonEnabled();
    }
}
