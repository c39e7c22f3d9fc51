/*
 * Drives a multi-step wizard that creates or edits one VRRP virtual router on a device over SNMP.
 * performPreInitialization builds and loads the MIB tables, performPreView hands them to four step
 * descriptors and chooses the starting step, and writeSynchron writes the router row and then each
 * step's data. The tables and the shared selectionDescriptor are the state every step reads.
 * performPreInitialization must run before performPreView, because the descriptors are built from
 * the tables it creates.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.SwingUtilities3;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.JoinedMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class VRRPWizard extends AbstractWizard {
    /**
     * Attribute names used as column names when building the MIB tables below; package-visible so
     * the step descriptors in this package can read the same columns.
     */
    final static String ATTR_IF_INDEX = "ifIndex";
    final static String ATTR_IF_TYPE = "ifType";
    
    final static String ATTR_VRRP_OPER_VRID = "vrrpOperVrId";
    final static String ATTR_VRRP_OPER_ROW_STATUS = "vrrpOperRowStatus";
    final static String ATTR_VRRP_OPER_PRIORITY = "vrrpOperPriority";
    final static String ATTR_VRRP_OPER_PRIMARY_IP_ADDRESS = "vrrpOperPrimaryIpAddr";
    final static String ATTR_VRRP_OPER_AUTH_TYPE = "vrrpOperAuthType";
    final static String ATTR_VRRP_OPER_AUTH_KEY = "vrrpOperAuthKey";
    final static String ATTR_VRRP_OPER_ADVERTISEMENT_INTERVAL = "vrrpOperAdvertisementInterval";
    final static String ATTR_VRRP_OPER_PREEMPT_MODE = "vrrpOperPreemptMode";
    final static String ATTR_VRRP_OPER_ADMIN_STATE = "vrrpOperAdminState";
   
    final static String ATTR_HM_VRRP_PREEMPT_INTERVAL = "hmVrrpExtPreemptionDelay";
    final static String ATTR_HM_VRRP_ADVERT_TIMER = "hmVrrpExtAdvertTimer";
    final static String ATTR_HM_VRRP_ADVERT_ADDRESS = "hmVrrpExtAdvertAddress";
    final static String ATTR_HM_VRRP_NOTIFY_ADDRESS = "hmVrrpExtNotifyAddress";
    final static String ATTR_HM_VRRP_DOMAIN_ID = "hmVrrpExtDomainId";
    final static String ATTR_HM_VRRP_DOMAIN_ROLE = "hmVrrpExtDomainRole";
    final static String ATTR_IP_INTERFACE_ADDRESS = "hmAgentSwitchIpInterfaceIpAddress";
    final static String ATTR_IP_INTERFACE_NETMASK = "hmAgentSwitchIpInterfaceNetMask";
    final static String ATTR_IP_INTERFACE_IFINDEX = "hmAgentSwitchIpInterfaceIfIndex";
    
    final static String ATTR_VRRP_ASSO_IP_ADDR = "vrrpAssoIpAddr";
    final static String ATTR_VRRP_ASSO_IP_ADDR_ROW_STATUS = "vrrpAssoIpAddrRowStatus";
    
    
    final static String ATTR_HM_VRRP_TRACK_ID = "hmVrrpTrackId";
    final static String ATTR_HM_VRRP_TRACK_DECREMENT = "hmVrrpTrackDecrement";
    final static String ATTR_HM_VRRP_TRACK_ROW_STATUS = "hmVrrpTrackRowStatus";
    
    final static String ATTR_HM_VRRP_TRACK_IF_INDEX = "hmVrrpTrackIfIndex";
    final static String ATTR_HM_VRRP_TRACK_VRID = "hmVrrpTrackVrid";
    
    final  static String ATTR_HM_SECONDARY_IP_ADDRESS = "hmAgentSwitchSecondaryIpAddress";
    final  static String ATTR_HM_SECONDARY_NETMASK = "hmAgentSwitchSecondaryNetMask";

    final static String ATTR_TRACK_ID = "hmTrackId";
    final static String ATTR_STATE = "hmTrackState";
    final static String ATTR_IF_NUMBER = "hmTrackIfNumber";
    final static String ATTR_TRACK_IPADDRRESS = "hmTrackPingIpAddress";
    final static String ATTR_TRACK_TYPE ="hmTrackType";
    
    private VRRPSelectionDescriptor selectionDescriptor;
    private VRRPEntryDescriptor entryDescriptor;
    private VRRPAssoIPAddressDescriptor assoIpAddressDescriptor;
    private VRRPTrackingDescriptor trackingDescriptor;
    private MibTable vrrpOperTable;
    private MibTable ifTable;
    private MibTable vrrpAssoTable;
    private MibTable vrrpTrackTable;
    private DefaultMibTable ipInterfaceTable;
    private DefaultMibTable ipSecondaryAdressTable;
    private DefaultMibTable trackTable;
    /**
     * Back-navigation flags exposed through the protected accessors at the end of the class;
     * performPreView clears backFromStep3 when it jumps straight to the entry step.
     */
    private boolean backFromStep3 = false;

    private boolean backFromStep4 = false;
    /**
     * Interface indexes passed to the selection step, filtered by the LAG filter helper.
     */
    private List<Integer> ifIndexList;
    /**
     * Constructs a new VRRP wizard displayed in center of the specified
     * parent component.
     * 
     * @param parent
     *            The parent of the dialog.
     */
    public VRRPWizard(Component parent) {
        super(parent);
    }
    
    @Override
    protected void performPreInitialization() throws Exception {
        // Local only: after this method it is reachable solely through the joined vrrpOperTable.
        DefaultMibTable vrrpTable = new DefaultMibTable(agent, new String[] {
                ATTR_VRRP_OPER_VRID, ATTR_VRRP_OPER_ROW_STATUS,
                ATTR_VRRP_OPER_PRIORITY, ATTR_VRRP_OPER_PRIMARY_IP_ADDRESS,
                ATTR_VRRP_OPER_AUTH_TYPE, ATTR_VRRP_OPER_AUTH_KEY,
                ATTR_VRRP_OPER_ADVERTISEMENT_INTERVAL,
                ATTR_VRRP_OPER_PREEMPT_MODE, ATTR_VRRP_OPER_ADMIN_STATE});
        ipSecondaryAdressTable = new DefaultMibTable(agent, new String[]{
        		ATTR_HM_SECONDARY_IP_ADDRESS,
        		ATTR_HM_SECONDARY_NETMASK
        });
        ipInterfaceTable = new DefaultMibTable(agent, new String[] {
                ATTR_IP_INTERFACE_ADDRESS, ATTR_IP_INTERFACE_NETMASK,
                ATTR_IP_INTERFACE_IFINDEX});
        DefaultMibTable hmVrrpTable = new DefaultMibTable(agent, new String[] {
                ATTR_HM_VRRP_PREEMPT_INTERVAL, ATTR_HM_VRRP_ADVERT_TIMER,
                ATTR_HM_VRRP_ADVERT_ADDRESS, ATTR_HM_VRRP_NOTIFY_ADDRESS,
                ATTR_HM_VRRP_DOMAIN_ID, ATTR_HM_VRRP_DOMAIN_ROLE});
        // Rows come from vrrpTable. ipInterfaceTable is matched on its ifIndex column using the
        // given key expression, and hmVrrpTable by "masterIndex". ipInterfaceTable and hmVrrpTable
        // are not refreshed on their own below; they are reached through this joined table.
        vrrpOperTable = new JoinedMibTable("", vrrpTable, new JoinedMibTable.ClientTable(
                ipInterfaceTable, ATTR_IP_INTERFACE_IFINDEX, "\"ifIndex\" getValue"),
                new JoinedMibTable.ClientTable(hmVrrpTable, "masterIndex"));
        ifTable = new DefaultMibTable(agent, new String[] { ATTR_IF_TYPE });
        vrrpAssoTable = new DefaultMibTable(agent, new String[]{ATTR_VRRP_ASSO_IP_ADDR, ATTR_VRRP_ASSO_IP_ADDR_ROW_STATUS});
        vrrpTrackTable = new DefaultMibTable(agent, new String[]{ATTR_HM_VRRP_TRACK_ID, ATTR_HM_VRRP_TRACK_DECREMENT, ATTR_HM_VRRP_TRACK_ROW_STATUS});
        trackTable = new DefaultMibTable(agent, new String[]{ATTR_TRACK_ID,
        		ATTR_STATE,ATTR_IF_NUMBER,ATTR_TRACK_IPADDRRESS,ATTR_TRACK_TYPE});
        // All tables are loaded before any step view is built. A failing refresh throws out of
        // this method, because it declares throws Exception.
        trackTable.refreshTable();
        vrrpOperTable.refreshTable();
        ifTable.refreshTable();
        vrrpAssoTable.refreshTable();
        vrrpTrackTable.refreshTable();
        ipSecondaryAdressTable.refreshTable();
        ifIndexList = Dialog2Utilities.getIfIndexList(agent, Dialog2Utilities.createOtherMemberOfLAGandLAGFilter());
    }
    
    @Override
    protected boolean performPreView() {
        // Title is the agent's host address, a space, then the localized wizard title.
        setTitle(agent.getInetAddress().getHostAddress() + " " + Utilities.getString("wizardTitle")); 
        // selectionDescriptor is built first because the other three descriptors take it as a
        // constructor argument.
        selectionDescriptor = new VRRPSelectionDescriptor(this, agent, vrrpOperTable, ifTable, ipInterfaceTable, ifIndexList);
        entryDescriptor = new VRRPEntryDescriptor(this, agent, selectionDescriptor, vrrpOperTable, ipInterfaceTable);
        assoIpAddressDescriptor = new VRRPAssoIPAddressDescriptor(this,agent,selectionDescriptor,vrrpAssoTable,vrrpOperTable, ipSecondaryAdressTable);
        trackingDescriptor = new VRRPTrackingDescriptor(
          this, agent, selectionDescriptor, vrrpTrackTable, trackTable,entryDescriptor
        );
        
        // These names are the keys that setCurrentPanel uses below.
        registerWizardPanel("VRRP", selectionDescriptor);
        registerWizardPanel("VRRPEntry", entryDescriptor);
        registerWizardPanel("tracking", trackingDescriptor);
        registerWizardPanel("VRRPAssoIPAddress", assoIpAddressDescriptor);

        // The table of the owning panel supplies a preselected router. Column 0 holds the ifIndex
        // as an Integer, and column 1 holds the VRID, which is parsed from its string form.
        JTable table = (JTable) SwingUtilities3.getComponentOfClass(JTable.class, ownerPanel);
        int selectedRow = table.getSelectedRow();
        // With a selected row of ifIndex 5 and VRID "10", the selection becomes (5, 10) and the
        // wizard opens at the entry step, skipping selection. With no selected row (-1), it starts
        // at the selection step.
        if (selectedRow != -1) {
            selectionDescriptor.setVRID(Integer.parseInt(table.getValueAt(selectedRow, 1).toString()));
            selectionDescriptor.setIfIndex((Integer) table.getValueAt(selectedRow, 0));
            setBackFromStep3(false);
            setCurrentPanel("VRRPEntry");
        }
        else {
            setCurrentPanel("VRRP");
        }
        
        return true;
    }
    
    @Override
    protected boolean writeSynchron() throws Exception {
        MibTableEntry entry;
        int vrrid = selectionDescriptor.getVRID();
        int ifIndex = selectionDescriptor.getIfIndex();
        
        // The row index is ifIndex followed by VRID; for example, ifIndex 5 and VRID 10 give
        // instance 5.10.
        Oid instance = new Oid(new int[] {ifIndex, vrrid});
        
        // A missing row makes getEntry throw. The catch then creates the row with RowStatus
        // createAndWait, so the row exists on the agent but is not active while the steps write
        // their values into it.
        try {
            entry = vrrpOperTable.getEntry(instance);
        }
        catch (MibTableEntryException ex) {
            entry = vrrpOperTable.createEntry(instance);
            entry.writeValue(ATTR_VRRP_OPER_ROW_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_WAIT);
        }
        
        // Only the entry step is given the instance. The tracking and associated-address steps
        // were constructed with selectionDescriptor and write without an argument.
        entryDescriptor.writeSynchron(instance);
        trackingDescriptor.writeSynchron();
        assoIpAddressDescriptor.writeSynchron();
       

        // Returns true whenever it gets this far; any failure surfaces as an exception from the
        // writes above.
        return  true;
    }

    @Override
    public void showErrorMessageDialog(String header, String message) {
        // Delegates unchanged to the base class.
        super.showErrorMessageDialog(header, message);
    }

    /**
     * Getters and setters for the back-navigation flags; the only assignment in this class is the
     * false set in performPreView.
     */
    protected void setBackFromStep3(boolean back) {
        this.backFromStep3 = back;
    }
    
    protected boolean isBackFromStep3() {
        return this.backFromStep3;
    }

    protected void setBackFromStep4(boolean back) {
        this.backFromStep4 = back;
    }
    
    protected boolean isBackFromStep4() {
        return this.backFromStep4;
    }
}
