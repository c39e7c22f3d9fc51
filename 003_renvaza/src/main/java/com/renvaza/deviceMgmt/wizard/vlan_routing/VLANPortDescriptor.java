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
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * The wizard panel descriptor that configures the VLAN and add ports as members<p>
 * If an existing VLAN should be configured this panel displays the members and untagged ports of this VLAN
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
     * Bit 0 is shared state. Once set, later displays of this panel keep the user's rows, name and
     * ID and add no rows.
     */
    private BitSet initialised;

    private List<Integer> filteredInterfaces;

    public VLANPortDescriptor(AgentModel agent, List<Integer> filteredInterfaces,
            VLANSelector vlanSelector, MibTable vlanStaticTable, MibTable portVlanTable, MibTable ifTable,
            BitSet initialised)
    {
        this.agent = agent;
        this.vlanStaticTable = vlanStaticTable;
        this.portVlanTable = portVlanTable;
        this.ifTable = ifTable;
        this.vlanSelector = vlanSelector;
        this.initialised = initialised;
        this.filteredInterfaces = filteredInterfaces;

        setPanelDescriptorIdentifier(IDENTIFIER);
        vlanPortPanel = new VLANPortPanel(agent.getIfIndexConverter());
        setPanelComponent(vlanPortPanel);
    }

    public String getPanelHeader()
    {
        return Utilities.getString("vlanPortTitle");
    }

    /**
     * Editing is stopped first so that a value still being typed is committed before the PVID map
     * is read. A null map means some row has ifIndex 0, and the wizard then stays on this panel.
     */
    public Object getNextPanelDescriptor()
    {
        // stop cell editing here
        stopCellEditing();

        // if PortVlanId is valid => continue
        if (getPortVlanId() != null)
        {
            return "ROUTER";
        } else
        {
            //VLAN ID check has been added to this panel
            //because the function getPortVLANId can return null when an 
            //ifIndex is equals to 0
            //and this field is not editable and the ifIndex can't be
            //set when there is an error when adding or set rows in the tableModel
            //so if that function return null probably there is a problem
            JOptionPane.showMessageDialog(
                    vlanPortPanel,
                    Utilities.getString("errorInvalidModulePort"),
                    Utilities.getString("errorInvalidModulePortHeader"),
                    JOptionPane.ERROR_MESSAGE);
            return VLANPortDescriptor.IDENTIFIER;
        }
    }

    public Object getBackPanelDescriptor()
    {
        return "VLAN";
    }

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

    /**
     * getCellEditor returns null when no cell is being edited, and the caught exception covers
     * that case.
     */
    void stopCellEditing()
    {
        try
        {
            vlanPortPanel.getTable().getCellEditor().stopCellEditing();
        } catch (NullPointerException e)
        {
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

        //clear table and set vlan id only in non init mode
        if (!initialised.get(0))
        {
            vlanPortPanel.clearTable();
            vlanPortPanel.setVLANName("");
            vlanPortPanel.setVLANID(vlanSelector.getVLANId() + "");
        }

        MibTableEntry vlanEntry = null;

        //get vlan static entry for this vlan id
        vlanEntry = vlanStaticTable.getEntry0(new Oid(vlanSelector.getVLANId()), 3);

        //set vlan name?
        if (!initialised.get(0) && vlanEntry != null)
        {
            // On a later display the name is left as the user typed it.
            vlanPortPanel.setVLANName(vlanEntry.getValue("dot1qVlanStaticName").toString());
        }

        //go through the interface table
        synchronized (ifTable.getTableLock())
        {
            Iterator<Integer> it = filteredInterfaces.iterator();
            while (it.hasNext())
            {
                Integer ifIndex = it.next();

                //get ifEntry to get the ifType
                MibTableEntry ifEntry = ifTable.getEntry0(new Oid(ifIndex), 1);

                boolean member = false;
                boolean untagged = false;

                //vlanEntry = null means only new vlan id can be choose by the user
                //and so we don't have to search for it in the vlan static table
                if (vlanEntry != null)
                {
                    // - search in vlan static table vlan id is known
                    //is ifIndex member of vlan?
                    PortList ports = new PortList((OctetString) vlanEntry.getValue(
                            "dot1qVlanStaticEgressPorts"));

                    if (ports.contains(ifIndex))
                    {
                        member = true;
                    }

                    //is ifIndex untagged?
                    ports = new PortList((OctetString) vlanEntry.getValue(
                            "dot1qVlanStaticUntaggedPorts"));

                    if (ports.contains(ifIndex))
                    {
                        untagged = true;
                    }
                }

                Integer pvid = null;
                // - search in port vlan table
                try
                {
                    // A port with no entry in the port VLAN table leaves pvid null, and its row is
                    // added with an empty PVID.
                    MibTableEntry portVlanEntry = portVlanTable.getEntry(new Oid(ifIndex));

                    pvid = Integer.parseInt(portVlanEntry.getValue(
                            "dot1qPvid").toString());

                } catch (MibTableEntryException e)
                {
                }


                int ifType = (Integer) ifEntry.getValue("ifType");

                //create table entry for this interface
                if (!initialised.get(0) &&
                        ifType != IANAifType_MIB.IANAifType.OTHER.intValue() &&
                        ifType != IANAifType_MIB.IANAifType.L2VLAN.intValue())
                {
                    //eliminate "other" and "l2vlan" interfaces by filtering the iftype
                    vlanPortPanel.addEntry(ifIndex, pvid, member, untagged);
                }
            }
        }

        //now the port vlan wizard panel has been initialized 
        initialised.set(0);
    }
}
