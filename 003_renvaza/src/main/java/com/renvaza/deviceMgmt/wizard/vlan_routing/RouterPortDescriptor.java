/*
 * Drives the wizard's router-port step for the VLAN chosen in an earlier step. When the panel is
 * shown, it uses the VLAN id to find the interface index in the IP-VLAN table and loads that
 * interface's primary address and netmask from the interface table. It then copies each secondary
 * address whose index begins with that interface index into the panel. Key releases in the primary
 * address and netmask fields re-check whether Finish may be enabled, and the wizard reads the
 * final values back through the package-level getters.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.Iterator;

public class RouterPortDescriptor extends WizardPanelDescriptor
{
    public static final String IDENTIFIER = "ROUTER";
    /**
     * Created in the constructor; every address read and write goes through this panel.
     */
    private RouterPortPanel routerPanel;
    /**
     * Supplies the VLAN id that aboutToDisplayPanel uses as the key into the IP-VLAN table.
     */
    private VLANSelector vlanSelector;
    private MibTable ipVlanTable;
    private MibTable ipInterfaceTable;
    private MibTable secondaryAddressTable;

    public String getPanelHeader()
    {
        return Utilities.getString("routerPortTitle");
    }    

    public RouterPortDescriptor(VLANSelector vlanSelector, MibTable ipVlanTable, 
        MibTable ipInterfaceTable, MibTable secondaryAddressTable)
    {
        this.vlanSelector = vlanSelector;
        this.ipVlanTable = ipVlanTable;
        this.ipInterfaceTable = ipInterfaceTable;
        this.secondaryAddressTable = secondaryAddressTable;
        setPanelDescriptorIdentifier(IDENTIFIER);
        routerPanel = new RouterPortPanel();
        setPanelComponent(routerPanel);        
        // Re-checks on every key release, so Finish follows the field contents while the user
        // types.
        routerPanel.getPrimaryAddressTextField().addKeyListener( new KeyAdapter()
        {
            public void keyReleased(KeyEvent event)
            {
                setFinishButtonStatus();
            }
        });

        routerPanel.getPrimaryNetmaskTextField().addKeyListener( new KeyAdapter()
        {
            public void keyReleased(KeyEvent event)
            {
                setFinishButtonStatus();
            }
        });        
    }

    private void setFinishButtonStatus()
    {
        // Finish is enabled exactly when checkAddresses returns true.
        getWizard().setFinishButtonEnabled(checkAddresses());
    }

    /**
     * Valid means both primary fields parse and getSuffixFromNetmask accepts the netmask; any
     * RuntimeException from these calls counts as invalid, including the one the panel throws for
     * unparsable text.
     */
    private boolean checkAddresses()
    {
        try
        {
            getPrimaryAddress();
            InetAddress netMask = getPrimaryNetmask();
            InetAddressUtility.getSuffixFromNetmask(netMask);
            return true;
        }
        catch(RuntimeException e)
        {
            return false;
        }
    }

    public Object getNextPanelDescriptor()
    {
        // This is the last step, so Next leads to the wizard's finish target.
        return FINISH;
    }
    
    public Object getBackPanelDescriptor()
    {
        // Identifier of the VLAN port step that precedes this one.
        return "VLAN_PORT";
    }
    
    InetAddress getPrimaryAddress()
    {
        return routerPanel.getPrimaryAddress();
    }    
    
    InetAddress getPrimaryNetmask()
    {
        return routerPanel.getPrimaryNetmask();
    }   
    
    Iterator<InetAddress[]> getSeconardyAddressIterator()
    {
        return routerPanel.getSeconardyAddressIterator();
    }
    
    public void aboutToDisplayPanel()
    {
        // Both buttons are disabled before the tables are read; Finish is re-evaluated once
        // loading ends, and Next stays off because this is the last step.
        getWizard().setFinishButtonEnabled(false);
        getWizard().setNextButtonEnabled(false);
        // Cleared first so rows from an earlier display of the panel do not remain.
        routerPanel.clearSecondaryAddressTable();
        try
        {

            // Lookup chain: the VLAN id gives the ifIndex in the IP-VLAN table, and that ifIndex
            // is the key into the IP interface table.
            MibTableEntry ipVlanEntry = ipVlanTable.getEntry("hmAgentSwitchIpVlanId", new Integer(vlanSelector.getVLANId()));
            int ifIndex = (Integer)ipVlanEntry.getValue("hmAgentSwitchIpVlanIfIndex");            
            MibTableEntry ipInterfaceEntry = ipInterfaceTable.getEntry("hmAgentSwitchIpInterfaceIfIndex", new Integer(ifIndex));
            routerPanel.setPrimaryIpAddress((InetAddress)ipInterfaceEntry.getValue("hmAgentSwitchIpInterfaceIpAddress"));
            routerPanel.setPrimaryNetmask((InetAddress)ipInterfaceEntry.getValue("hmAgentSwitchIpInterfaceNetMask"));
            Iterator<MibTableEntry> it = secondaryAddressTable.getIterator();
            
            synchronized(secondaryAddressTable.getTableLock())
            {
                while(it.hasNext())
                {
                    MibTableEntry secondaryAddressEntry = it.next();
                    //get the index for the first index Element of the oid (= ifIndex)
                    if(secondaryAddressEntry.getIndex().getNodeAt(0) == ifIndex)
                    {
                        Oid index = secondaryAddressEntry.getIndex();
                        index = index.subOid(1); //cut off the interface index
                        routerPanel.addEntry(index.asInetAddress(), 
                            (InetAddress)secondaryAddressEntry.getValue("hmAgentSwitchSecondaryNetMask"));
                    }
                }
            }
        }
        //will be invoked by ipVlan map, if no entry exists
        catch(MibTableEntryException e){}
        catch(Exception e)
        {
            // Any other failure while reading the tables is rethrown unchecked, with the original
            // exception as its cause.
            throw new RuntimeException(e);
        }
        // Runs after a full load and also after a missing entry was skipped, so Finish reflects
        // whatever the fields now hold.
        setFinishButtonStatus();
    }   
}
