/*
 * A wizard step shows and edits the router addresses of the VLAN chosen through the VLANSelector.
 * On each display it finds the VLAN's interface index in ipVlanTable. It reads the primary address
 * and netmask for that index from ipInterfaceTable. It then fills the secondary list from
 * secondaryAddressTable rows whose index starts with that interface index. Key listeners on the
 * two primary fields re-run the validity check, so Finish is enabled only while both fields parse.
 * Next always leads to FINISH and Back to "VLAN_PORT".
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

public class RouterPortDescriptor extends WizardPanelDescriptor {
    /**
     * Key registered for this step through setPanelDescriptorIdentifier in the constructor.
     */
    public static final String IDENTIFIER = "ROUTER";
    private RouterPortPanel routerPanel;
    private VLANSelector vlanSelector;
    private MibTable ipVlanTable;
    private MibTable ipInterfaceTable;
    private MibTable secondaryAddressTable;
    
    @Override
    public String getPanelHeader() {
        return Utilities.getString("routerPortTitle");
    }
    
    public RouterPortDescriptor(VLANSelector vlanSelector, MibTable ipVlanTable, MibTable ipInterfaceTable, MibTable secondaryAddressTable) {
        this.vlanSelector = vlanSelector;
        this.ipVlanTable = ipVlanTable;
        this.ipInterfaceTable = ipInterfaceTable;
        this.secondaryAddressTable = secondaryAddressTable;
        
        setPanelDescriptorIdentifier(IDENTIFIER);
        routerPanel = new RouterPortPanel();
        setPanelComponent(routerPanel);
       
        // keyReleased fires after the typed character is already in the field, so the check sees
        // the current text.
        routerPanel.getPrimaryAddressTextField().addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyReleased(KeyEvent e) {
                setFinishButtonStatus();
            }
        });
        routerPanel.getPrimaryNetmaskTextField().addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyReleased(KeyEvent e) {
                setFinishButtonStatus();
            }
        });
    }
    
    
    /**
     * Runs on every key release in the primary fields and once more at the end of
     * aboutToDisplayPanel, after the fields are filled.
     */
    private void setFinishButtonStatus() {
        getWizard().setFinishButtonEnabled(checkAddresses());
    }
    
    /**
     * The panel getters turn unparsable text into a RuntimeException, and so may the suffix lookup
     * on a bad netmask; any of these ends here as false instead of reaching the key handler.
     */
    private boolean checkAddresses() {
        try {
            getPrimaryAddress();
            InetAddressUtility.getSuffixFromNetmask(getPrimaryNetmask());
            return true;
            
            
        } catch (RuntimeException e) {
            ;
        }
        return false;
    }
    
    @Override
    public Object getNextPanelDescriptor() {
        return FINISH;
    }
    
    @Override
    public Object getBackPanelDescriptor() {
        return "VLAN_PORT";
    }
    
    InetAddress getPrimaryAddress() {
        return routerPanel.getPrimaryAddress();
    }
    
    
    
    InetAddress getPrimaryNetmask() {
        return routerPanel.getPrimaryNetmask();
    }
    
    
    /**
     * Yields one [address, netmask] pair per secondary table row, in row order.
     */
    Iterator<InetAddress[]> getSeconardyAddressIterator() {
        return routerPanel.getSeconardyAddressIterator();
    }
    
    
    @Override
    public void aboutToDisplayPanel() {
        // Both buttons start disabled; Next stays off because this step only leads to FINISH, and
        // Finish is re-evaluated once the fields hold the device values.
        getWizard().setFinishButtonEnabled(false);
        getWizard().setNextButtonEnabled(false);
        // Emptied first so showing the step again does not duplicate rows.
        routerPanel.clearSecondaryAddressTable();
        try {
            // The selected VLAN id selects an IP VLAN row, whose interface index then selects the
            // interface row; a MibTableEntryException ends the lookup and falls through to the
            // Finish check with whatever was filled so far, while any other exception is rethrown
            // wrapped.
            Integer intIfIndex = (Integer)ipVlanTable.getEntry("hmAgentSwitchIpVlanId", new Integer(vlanSelector.getVLANId())).getValue("hmAgentSwitchIpVlanIfIndex");
            MibTableEntry ipInterfaceEntry = ipInterfaceTable.getEntry("hmAgentSwitchIpInterfaceIfIndex", new Integer(intIfIndex.intValue()));
            routerPanel.setPrimaryIpAddress((InetAddress) ipInterfaceEntry.getValue("hmAgentSwitchIpInterfaceIpAddress"));
            routerPanel.setPrimaryNetmask((InetAddress) ipInterfaceEntry.getValue("hmAgentSwitchIpInterfaceNetMask"));
            Iterator secondaryAddressIter = secondaryAddressTable.getIterator();
            // The whole scan runs while holding the table's lock.
            synchronized (secondaryAddressTable.getTableLock()) {
                while (secondaryAddressIter.hasNext()) {
                    MibTableEntry next = (MibTableEntry) secondaryAddressIter.next();
                    // The first index node is the interface index, so an entry whose index begins
                    // with 7 belongs to interface 7; the nodes after it (subOid(1)) are turned
                    // into the secondary address.
                    if (next.getIndex().getNodeAt(0) == intIfIndex.intValue()) {
                        Oid address = next.getIndex().subOid(1);
                        InetAddress netmask = (InetAddress)next.getValue("hmAgentSwitchSecondaryNetMask");
                        
                        routerPanel.addEntry(address.asInetAddress(),netmask);
                    }
                }
                
            }
            
        } catch (MibTableEntryException ex) {
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setFinishButtonStatus();
    }
    
}
