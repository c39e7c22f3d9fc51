/*
 * Drives the wizard step that assigns ports to the VLAN chosen earlier. When the page is shown, it
 * reads that VLAN's static entry, the interface table and the port VLAN table, and fills a
 * VLANPortPanel with one row per eligible interface. The wizard moves on to the step identified as
 * ROUTER only if every row has a non-zero port. Bit 0 of the BitSet supplied by the caller records
 * that the panel has been filled, so later visits keep the user's edits. The package-level getters
 * hand the panel's current name, member list, untagged list and PVID map to the rest of the
 * wizard.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.PortList;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.mib.constants.IANAifType_MIB;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * VLANPortDescriptor is the class that defines the panelDescriptor for assigning ports to the selected VLAN.
 * getPanelHeader : returns the header of the page
 * getNextPanelDescriptor : returns the identifier of the next panel in the wizard (ROUTER)
 * getBackPanelDescriptor : returns the identifier of the previous panel in the wizard (VLAN)
 */

public class VLANPortDescriptor extends WizardPanelDescriptor
{
    public static final String IDENTIFIER = "VLAN_PORT";
    private AgentModel agent;
    private VLANSelector vlanSelector;
    private VLANPortPanel vlanPortPanel;
    private MibTable vlanStaticTable;
    private MibTable portVlanTable;
    private MibTable ifTable;
    /**
     * Bit 0 set means the panel already holds this VLAN's rows and name, so aboutToDisplayPanel
     * must not rebuild them; it is never cleared in this class.
     */
    private BitSet initialised;
    /**
     * The ifIndex values to consider, in the order their rows are added.
     */
    private List<Integer> filteredInterfaces;
    
    public VLANPortDescriptor(AgentModel agent, List<Integer> filteredInterfaces, VLANSelector vlanSelector, MibTable vlanStaticTable, MibTable portVlanTable, MibTable ifTable, BitSet initialised)
    {
        this.agent = agent;
        this.vlanStaticTable = vlanStaticTable;
        this.portVlanTable = portVlanTable;
        this.ifTable = ifTable;
        this.vlanSelector = vlanSelector;
        this.initialised = initialised;
        this.filteredInterfaces = filteredInterfaces;
        
        setPanelDescriptorIdentifier(IDENTIFIER);

        // The panel shows port cells through the agent's ifIndex converter.
        vlanPortPanel = new VLANPortPanel(agent.getIfIndexConverter());
        setPanelComponent(vlanPortPanel);
    }
    
    public String getPanelHeader()
    {
        return Utilities.getString("vlanPortTitle");
    }
    
    public Object getNextPanelDescriptor()
    {
        // Commits any cell still being typed, so the PVID map read next reflects it.
        stopCellEditing();
                
        // getPortVlanId is null when any row's port is 0; the dialog is shown and returning this
        // descriptor's own identifier keeps the wizard on this page.
        if ((getPortVlanId() != null))
            return "ROUTER";
        else {
            JOptionPane.showMessageDialog(vlanPortPanel, Utilities.getString("errorInvalidModulePort"), Utilities.getString("errorInvalidModulePortHeader"), JOptionPane.ERROR_MESSAGE);
            return VLANPortDescriptor.IDENTIFIER;
        }
    }
    
    public Object getBackPanelDescriptor()
    {
        return "VLAN";
    }
    
    //-----------------------------------------------------------------------
    
    String getVLANName()
    {
        return vlanPortPanel.getVLANName();
    }
    
    HashMap<Integer, Gauge> getPortVlanId()
    {
        return vlanPortPanel.getPortVlanIdMap();
    }

    PortList getMemberList()
    {
        return vlanPortPanel.getMemberList();
    }

    PortList getUntaggedList()
    {
        return vlanPortPanel.getUntaggedList();
    }
    
    void stopCellEditing()
    {
        try {
            // JTable.getCellEditor returns null when no cell is being edited; the resulting
            // NullPointerException is swallowed, so the call does nothing then.
            vlanPortPanel.getTable().getCellEditor().stopCellEditing();
        } catch (NullPointerException ex) {
        }
    }
    
    public void aboutToHidePanel()
    {
        vlanPortPanel.aboutToHidePanel();
    }

    public void aboutToDisplayPanel()
    {
        getWizard().setFinishButtonEnabled(false);
        getWizard().setNextButtonEnabled(true);
        getWizard().setBackButtonEnabled(true);
        
        // First visit only: empty the table and show the Id from the selector with a blank name,
        // which the static entry may then replace.
        if (!initialised.get(0))
        {
            vlanPortPanel.clearTable();
            vlanPortPanel.setVLANName("");
            vlanPortPanel.setVLANID(vlanSelector.getVLANId() + "");
        }

        MibTableEntry vlanEntry = null;
        // vlanEntry stays null if the VLAN has no static entry, which leaves every port non-member
        // and tagged.
        if ((vlanEntry = vlanStaticTable.getEntry0(new Oid(vlanSelector.getVLANId()), 3)) != null)
        {
            if (!initialised.get(0))
                vlanPortPanel.setVLANName(vlanEntry.getValue("dot1qVlanStaticName").toString());
        }

        // Holds the interface table's lock for the whole scan.
        synchronized(ifTable.getTableLock())
        {
            for (Integer ifIndex : filteredInterfaces)
            {            
                MibTableEntry entry = ifTable.getEntry0(new Oid(ifIndex.intValue()), 1);

                boolean memberEntry = false;
                boolean untaggedEntry = false;
                if (vlanEntry != null) {
                    // Membership comes from the egress port list and the untagged flag from the
                    // untagged port list; an ifIndex found in both gives a row ticked as member
                    // and untagged.
                    if (new PortList((OctetString)vlanEntry.getValue("dot1qVlanStaticEgressPorts")).contains(ifIndex))
                        memberEntry = true;
                    if (new PortList((OctetString)vlanEntry.getValue("dot1qVlanStaticUntaggedPorts")).contains(ifIndex))
                        untaggedEntry = true;
                }

                Integer pvid = null;
                // If the port VLAN table has no entry for this ifIndex, pvid stays null and the
                // row's PVID cell is empty.
                try { pvid = Integer.parseInt(portVlanTable.getEntry(new Oid(ifIndex.intValue())).getValue("dot1qPvid").toString()); } catch (MibTableEntryException ex) {}
                int ifType = ((Integer)entry.getValue("ifType")).intValue();

                if (!initialised.get(0)) {
                    // Interfaces of type other or l2vlan get no row.
                    if ((ifType != IANAifType_MIB.IANAifType.OTHER.intValue()) && (ifType != IANAifType_MIB.IANAifType.L2VLAN.intValue()))
                        vlanPortPanel.addEntry(ifIndex, pvid, memberEntry, untaggedEntry);
                }
            }
        }
        
        // Set after the scan, so any later display keeps the rows as edited.
        initialised.set(0, true);
    }
}
