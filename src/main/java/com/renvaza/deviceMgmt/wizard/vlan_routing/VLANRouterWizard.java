/*
 * Drives a three-panel wizard that creates or edits a static VLAN on an SNMP agent, sets its port
 * membership and PVIDs, and gives it a routing interface with addresses. performPreInitialization
 * runs off the Swing event thread; it builds six MIB table views and loads them. performPreView
 * then builds the panel descriptors over those same tables and the shared initialised bit set, and
 * picks the first panel. writeSynchron writes in a fixed order: VLAN row, name, port lists, PVIDs,
 * routing row, primary address, secondary addresses. The routing step returns the ifIndex that
 * both address steps key their rows on.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.PortList;
import com.renvaza.common.utils.SwingUtilities3;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.filter.BaseLAGFilter;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.MibTableUtilities;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.IOException;
import java.net.InetAddress;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Wizard that creates or edits a VLAN, its port membership and its
 * routing interface with primary and secondary addresses.
 */
public class VLANRouterWizard extends AbstractWizard {

    public final static int VLANPORTPANELINITIALISED = 0;
    private VLANDescriptor vlanDescriptor;
    private VLANPortDescriptor vlanPortDescriptor;
    private RouterPortDescriptor routerDescriptor;
    /**
     * MIB attribute names; each table built in performPreInitialization covers a subset of them,
     * and the write methods address columns by these names.
     */
    final static String ATTR_IF_TYPE = "ifType";
    final static String ATTR_VLAN_STATIC_ROW_STATUS = "dot1qVlanStaticRowStatus";
    final static String ATTR_VLAN_STATIC_NAME = "dot1qVlanStaticName";
    final static String ATTR_VLAN_STATIC_UNTAGGED_PORTS = "dot1qVlanStaticUntaggedPorts";
    final static String ATTR_VLAN_STATIC_EGRESS_PORTS = "dot1qVlanStaticEgressPorts";
    final static String ATTR_VLAN_FORBIDDEN_EGRESS_PORTS = "dot1qVlanForbiddenEgressPorts";
    final static String ATTR_SECONDARY_NET_MASK = "hmAgentSwitchSecondaryNetMask";
    final static String ATTR_SECONDARY_STATUS = "hmAgentSwitchSecondaryStatus";
    final static String ATTR_PVID = "dot1qPvid";
    final static String ATTR_IP_VLAN_STATUS = "hmAgentSwitchIpVlanRoutingStatus";
    final static String ATTR_IP_VLAN_IF_INDEX = "hmAgentSwitchIpVlanIfIndex";
    final static String ATTR_IP_VLAN_ID = "hmAgentSwitchIpVlanId";
    final static String ATTR_IP_INTERFACE_IP_ADDRESS = "hmAgentSwitchIpInterfaceIpAddress";
    final static String ATTR_IP_INTERFACE_NET_MASK = "hmAgentSwitchIpInterfaceNetMask";
    final static String ATTR_IP_INTERFACE_IF_INDEX = "hmAgentSwitchIpInterfaceIfIndex";
    private MibTable vlanStaticTable;
    private MibTable portVlanTable;
    private MibTable ifTable;
    private MibTable ipVlanTable;
    private MibTable ipInterfaceTable;
    private MibTable secondaryAddressTable;
    /**
     * ifIndex list produced with a BaseLAGFilter during pre-initialization and handed only to the
     * port descriptor.
     */
    private List<Integer> filteredInterfaces;
    /**
     * The same BitSet instance goes to both the VLAN and the port descriptor, so a bit set through
     * one is seen by the other.
     */
    private BitSet initialised = new BitSet(1);
    /**
     * Holds the VLAN being written; deletePortFromVLAN skips the row with this ID so the current
     * VLAN keeps the ports it is being given.
     */
    private int actVlanID = 0;

    public VLANRouterWizard(Component parent) {
        super(parent);
    }

    /* (non-Javadoc)
     * @see com.renvaza.deviceMgmt.wizard.AbstractWizard#performPreInitialization()
     */
    @Override
    protected void performPreInitialization() throws Exception {
        // Keeps the table refreshes below off the Swing event thread; the check only runs when
        // assertions are enabled.
        assert !EventQueue.isDispatchThread();
        vlanStaticTable = new DefaultMibTable(agent, new String[]{
                    ATTR_VLAN_STATIC_ROW_STATUS, ATTR_VLAN_STATIC_NAME,
                    ATTR_VLAN_STATIC_UNTAGGED_PORTS, ATTR_VLAN_STATIC_EGRESS_PORTS,
                    ATTR_VLAN_FORBIDDEN_EGRESS_PORTS
                });
        portVlanTable = new DefaultMibTable(agent, new String[]{
                    ATTR_PVID
                });
        ifTable = new DefaultMibTable(agent, new String[]{
                    ATTR_IF_TYPE
                });
        ipVlanTable = new DefaultMibTable(agent, new String[]{
                    ATTR_IP_VLAN_STATUS,
                    ATTR_IP_VLAN_IF_INDEX,
                    ATTR_IP_VLAN_ID
                });
        ipInterfaceTable = new DefaultMibTable(agent, new String[]{
                    ATTR_IP_INTERFACE_IP_ADDRESS,
                    ATTR_IP_INTERFACE_NET_MASK,
                    ATTR_IP_INTERFACE_IF_INDEX
                });
        secondaryAddressTable = new DefaultMibTable(
                agent,
                new String[]{
                    ATTR_SECONDARY_NET_MASK,
                    ATTR_SECONDARY_STATUS
                });
        // All six tables are loaded once here; the write steps refresh the PVID, interface and
        // secondary address tables again before they look up rows in them.
        vlanStaticTable.refreshTable();
        portVlanTable.refreshTable();
        ifTable.refreshTable();
        ipVlanTable.refreshTable();
        ipInterfaceTable.refreshTable();
        secondaryAddressTable.refreshTable();
        filteredInterfaces = BaseDialogUtilities.getIfIndexList(agent,
                new BaseLAGFilter());
    }

    /* (non-Javadoc)
     * @see com.renvaza.deviceMgmt.wizard.AbstractWizard#performPreView()
     */
    @Override
    protected boolean performPreView() {
        // Title is the agent's host address followed by the localized wizard title.
        setTitle(agent.getInetAddress().getHostAddress() + " " + Utilities.getString("wizardTitle"));
        // The descriptors are built here because they take the tables filled during
        // pre-initialization; vlanDescriptor is passed to the other two so they work on the VLAN
        // ID chosen there.
        vlanDescriptor = new VLANDescriptor(agent, vlanStaticTable,
                initialised);
        vlanPortDescriptor = new VLANPortDescriptor(agent,
                filteredInterfaces, vlanDescriptor, vlanStaticTable,
                portVlanTable, ifTable, initialised);
        routerDescriptor = new RouterPortDescriptor(vlanDescriptor,
                ipVlanTable, ipInterfaceTable,
                secondaryAddressTable);
        registerWizardPanel("VLAN", vlanDescriptor);
        registerWizardPanel("VLAN_PORT", vlanPortDescriptor);
        registerWizardPanel("ROUTER", routerDescriptor);
        // Looks for a JTable inside the owner panel to decide where the wizard starts.
        JTable table = ((JTable) SwingUtilities3.getComponentOfClass(
                JTable.class, ownerPanel));
        try {
            int row = table.getSelectedRow();
            if (row != -1) {
                // Column 3 of the selected row holds the VLAN ID; a row showing "5" sets VLAN 5
                // and opens straight on the port panel, skipping VLAN selection.
                int id = Integer.parseInt(table.getValueAt(row, 3).toString());
                vlanDescriptor.setVLANId(id);
                setCurrentPanel("VLAN_PORT");
            } else {
                setCurrentPanel("VLAN");
            }
        } catch (Exception e) {
            // Any failure, such as no table being found or a non-numeric ID, falls back to the
            // VLAN selection panel.
            setCurrentPanel("VLAN");
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.renvaza.deviceMgmt.wizard.AbstractWizard#writeSynchron()
     */
    @Override
    protected boolean writeSynchron() throws Exception {
        // Write the vlan
        int vlanID = vlanDescriptor.getVLANId();
        // Must be set before the port lists are written, because deletePortFromVLAN compares each
        // row against it.
        actVlanID = vlanID;
        MibTableEntry mte = getOrCreateVLANEntry(vlanID);
        writeVLANName(mte, vlanPortDescriptor.getVLANName());
        writeVLANPortInfo(mte, vlanPortDescriptor.getMemberList(),
                vlanPortDescriptor.getUntaggedList());
        // PVIDs are written after membership so that each port's PVID refers to a VLAN the port
        // now belongs to.
        writePortVlanId(vlanPortDescriptor.getPortVlanId());
        // Write the router
        int ipVlanID = writeVLANRouting(vlanID);
        // ipVlanID is the routing interface's ifIndex read from the routing row, not the VLAN ID;
        // the primary address row is keyed by it.
        writePrimaryAddresses(ipVlanID, routerDescriptor.getPrimaryAddress(),
                routerDescriptor.getPrimaryNetmask());
        // The secondary rows are also keyed by the routing ifIndex, so this must follow
        // writeVLANRouting.
        writeSecondaryAddresses(ipVlanID, routerDescriptor);
        return true;
    }

    /**
     * Removes the given ports from all static VLANs except the current one.
     *
     * @param memberList ports to remove from the egress lists
     * @param untaggedList ports to remove from the untagged lists
     * @throws InterruptedException
     * @throws AttributeNotDefinedException
     * @throws SnmpException
     */
    private void deletePortFromVLAN(PortList memberList, PortList untaggedList)
            throws InterruptedException, AttributeNotDefinedException,
            SnmpException {
        // Works on a snapshot of the rows, so the writes below run without holding the table lock.
        LinkedList<MibTableEntry> list = getStaticVLANs();
        // rauslöschen
        Integer ports[] = memberList.toIntegerArray();
        Integer untaggedPorts[] = untaggedList.toIntegerArray();
        for (int i = 0; i < list.size(); i++) {
            MibTableEntry mibTableEntry = (MibTableEntry) list.get(i);

            // Rows are indexed by the VLAN ID alone, so the index parses to that ID.
            if (Integer.parseInt(mibTableEntry.getIndex().toString())
                    != actVlanID) {
                // The untagged value is reloaded first; its length sets the octet length of both
                // lists written back, so the written strings keep the size the agent reported.
                OctetString tmpNoctetString = (OctetString) mibTableEntry.reloadValue(ATTR_VLAN_STATIC_UNTAGGED_PORTS);
                PortList ememberList = new PortList(
                        (OctetString) mibTableEntry.getValue(
                        ATTR_VLAN_STATIC_EGRESS_PORTS));
                // Ausgewählte Ports entfernen
                for (int idx = 0; idx < ports.length; idx++) {
                    // Ports not in this VLAN's egress list are skipped, so removing a port that is
                    // absent does nothing.
                    if (ememberList.contains(ports[idx])) {
                        ememberList.remove(ports[idx]);
                    }
                }
                mibTableEntry.reloadValue(ATTR_VLAN_STATIC_EGRESS_PORTS);
                // The egress list is written using the untagged list's octet length, not its own.
                mibTableEntry.writeValue(ATTR_VLAN_STATIC_EGRESS_PORTS,
                        ememberList.getAsn1Type(tmpNoctetString.getLength()));

                // UNtagged ports
                PortList untaggedPortList = new PortList(
                        (OctetString) mibTableEntry.getValue(
                        ATTR_VLAN_STATIC_UNTAGGED_PORTS));
                // Same removal for the untagged list, using the ports passed in as untagged.
                for (int idx = 0; idx < untaggedPorts.length; idx++) {
                    if (untaggedPortList.contains(untaggedPorts[idx])) {
                        untaggedPortList.remove(untaggedPorts[idx]);
                    }
                }
                mibTableEntry.writeValue(ATTR_VLAN_STATIC_UNTAGGED_PORTS,
                        untaggedPortList.getAsn1Type(tmpNoctetString.getLength()));

            }
        }
    }

    /**
     * Returns all static vlans
     *
     * @return
     */
    private LinkedList<MibTableEntry> getStaticVLANs() {
        // Copies the entries while holding the table lock so the caller can iterate and write
        // afterwards without the lock.
        LinkedList<MibTableEntry> list = new LinkedList<MibTableEntry>();

        synchronized (vlanStaticTable.getTableLock()) {

            for (Iterator i = vlanStaticTable.getIterator(); i.hasNext();) {
                list.add((MibTableEntry) i.next());
            }
        }
        return list;
    }

    /**
     * Loads the bundle for the default locale on each call; a missing key makes ResourceBundle
     * throw MissingResourceException.
     */
    private String getString(String key) {
        return (ResourceBundle.getBundle(
                "com.renvaza.deviceMgmt.products.WebIf.Texte",
                JPanel.getDefaultLocale()).getString(key));
    }

    /**
     * pvids maps a port ifIndex to its new PVID. The table is refreshed first so getEntry sees
     * current rows; a port with no row throws MibTableEntryException and stops the remaining
     * writes. HashMap order is unspecified, so ports are written in no fixed order.
     */
    private void writePortVlanId(HashMap<Integer, Gauge> pvids)
            throws InterruptedException, AttributeNotDefinedException,
            IOException, SnmpException, MibTableEntryException {
        MibTable table = portVlanTable;
        table.refreshTable();

        for (Iterator i = pvids.keySet().iterator(); i.hasNext();) {
            Integer intVal = (Integer) i.next();
            Gauge g = (Gauge) pvids.get(intVal);
            MibTableEntry entry = table.getEntry(new Oid(intVal.intValue()));
            entry.writeValue(ATTR_PVID, g);
        }
    }

    /**
     * Replaces rather than merges: it first destroys every row whose index starts with the routing
     * ifIndex, then creates one row for each address pair from the descriptor.
     */
    private void writeSecondaryAddresses(int vlanID,
            RouterPortDescriptor routerPortDescriptor)
            throws InterruptedException, AttributeNotDefinedException,
            IOException, SnmpException {
        // löschen
        for (Iterator i = secondaryAddressTable.getIterator(); i.hasNext();) {
            MibTableEntry entry = (MibTableEntry) i.next();
            if (entry.getIndex().beginsWith(new Oid(vlanID))) {
                // DESTROY is written while iterating; the refresh after the loop drops those rows
                // from the local view so the existence check below does not find them.
                entry.writeValue(ATTR_SECONDARY_STATUS, SNMPv2_TC.RowStatus.DESTROY);
            }
        }
        secondaryAddressTable.refreshTable();
        // hinzufügen
        for (Iterator i = routerPortDescriptor.getSeconardyAddressIterator();
                i.hasNext();) {
            // Each element is a pair: element 0 is the address, element 1 its mask.
            InetAddress adressen[] = (InetAddress[]) i.next();
            // The row index is the routing ifIndex followed by the address, so every address on
            // the interface shares the ifIndex prefix matched above.
            Oid oid = new Oid(new Oid[]{
                        new Oid(vlanID),
                        new Oid(adressen[0].getHostAddress())
                    });
            // getEntry serves as an existence test; only when it throws is the row created, with
            // mask and CREATE_AND_GO sent in one write. A row that still exists keeps its current
            // mask.
            try {
                secondaryAddressTable.getEntry(oid);
            } catch (MibTableEntryException ex) {
                MibTableEntry entry = secondaryAddressTable.getOrCreateEntry(
                        oid);
                entry.writeValue(
                        new String[]{
                            ATTR_SECONDARY_NET_MASK, ATTR_SECONDARY_STATUS
                        },
                        new Object[]{
                            adressen[1], SNMPv2_TC.RowStatus.CREATE_AND_GO
                        });
            }
        }
    }

    /**
     * Returns an existing row unchanged; otherwise creates the row for the VLAN ID with
     * CREATE_AND_GO. For VLAN 10 with no row, row 10 is created and returned.
     */
    private MibTableEntry getOrCreateVLANEntry(int vlanID)
            throws InterruptedException, AttributeNotDefinedException,
            IOException, SnmpException {
        MibTableEntry mte;
        try {
            mte = vlanStaticTable.getEntry(new Oid(vlanID));
        } catch (MibTableEntryException ex) {
            mte = vlanStaticTable.getOrCreateEntry(new Oid(vlanID));
            mte.writeValue(ATTR_VLAN_STATIC_ROW_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_GO);
        }
        return mte;
    }

    private void writeVLANName(
            MibTableEntry mte, String vlanName)
            throws InterruptedException, AttributeNotDefinedException,
            IOException, SnmpException {
        Object name = mte.getValue(ATTR_VLAN_STATIC_NAME);
        // The name is written only when it differs from the stored value, avoiding a needless SET.
        if (!vlanName.equals(name)) {
            mte.writeValue(ATTR_VLAN_STATIC_NAME, OctetString.valueOf(vlanName));
        }
    }

    private void writeVLANPortInfo(MibTableEntry mibTableEntry,
            PortList memberList, PortList untaggedList)
            throws InterruptedException, AttributeNotDefinedException,
            IOException, SnmpException {

        OctetString tmpNoctetString;
        // VLANMemberList
        if (MibTableUtilities.getIndexList(agent, ATTR_VLAN_STATIC_NAME).size() > 1 && JOptionPane.showConfirmDialog(ownerPanel, Utilities.getString("deletePorts"),
                Utilities.getString("portsAreInmultiVlans"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE) == JOptionPane.YES_OPTION) {
            deletePortFromVLAN(memberList, untaggedList);
        }
        tmpNoctetString = (OctetString) mibTableEntry.reloadValue(
                ATTR_VLAN_FORBIDDEN_EGRESS_PORTS);
        PortList forbiddenPorts = new PortList(tmpNoctetString);
        AgentModel agentModel = (AgentModel) mibTableEntry.getMibTable().
                getAgent();
        IfIndexConverter converter = agentModel.getIfIndexConverter();
        // Walks ifIndex from 1 upward and stops at the first index the converter does not report
        // as a physical port. A port being made a member is removed from the forbidden list, so it
        // is not left both forbidden and a member.
        for (int idx = 1; converter.isPhysicalPort(idx); idx++) {
            if (memberList.contains(idx) && forbiddenPorts.contains(idx)) {
                forbiddenPorts.remove(idx);
            }
        }
        // UntaggedList
        OctetString osUntaggedList = (OctetString) mibTableEntry.reloadValue(
                ATTR_VLAN_STATIC_UNTAGGED_PORTS);
        tmpNoctetString = (OctetString) mibTableEntry.reloadValue(
                ATTR_VLAN_STATIC_EGRESS_PORTS);
        // The forbidden list is written before the untagged and egress lists, so it no longer
        // holds the new members when they are set. It uses getAsn1Type's default length.
        mibTableEntry.writeValue(ATTR_VLAN_FORBIDDEN_EGRESS_PORTS,
                forbiddenPorts.getAsn1Type());
        // Both lists are sized by the untagged octet string's length, reloaded just above; the
        // egress value reloaded into tmpNoctetString does not set the length.
        mibTableEntry.writeValue(ATTR_VLAN_STATIC_UNTAGGED_PORTS,
                untaggedList.getAsn1Type(osUntaggedList.getLength()));
        mibTableEntry.
                writeValue(ATTR_VLAN_STATIC_EGRESS_PORTS, memberList.
                getAsn1Type(osUntaggedList.getLength()));
    }

    /**
     * Returns the ifIndex the agent gives the VLAN's routing interface. A new row is created with
     * CREATE_AND_GO and reloaded, because the ifIndex is only known after the agent has filled it
     * in.
     */
    private int writeVLANRouting(int vlanID) throws InterruptedException,
            AttributeNotDefinedException, IOException, SnmpException {
        MibTableEntry mte;
        try {
            mte = ipVlanTable.getEntry(new Oid(vlanID));
        } catch (MibTableEntryException ex) {
            mte = ipVlanTable.getOrCreateEntry(new Oid(vlanID));
            mte.writeValue(ATTR_IP_VLAN_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_GO);
            mte.reload();
        }
        return ((Integer) mte.getValue(ATTR_IP_VLAN_IF_INDEX)).intValue();
    }

    private void writePrimaryAddresses(int ipVlanID, InetAddress ipAddress,
            InetAddress ipMask) throws InterruptedException,
            AttributeNotDefinedException, IOException, SnmpException,
            MibTableEntryException {
        // Refreshed so a row for a routing interface created moments ago is visible. getEntry
        // throws if no such row exists, which aborts writeSynchron before any secondary addresses
        // are written. Address and mask go to the agent in a single write.
        ipInterfaceTable.refreshTable();
        ipInterfaceTable.getEntry(new Oid(ipVlanID)).writeValue(
                new String[]{
                    ATTR_IP_INTERFACE_IP_ADDRESS, ATTR_IP_INTERFACE_NET_MASK
                },
                new Object[]{
                    ipAddress, ipMask
                });

    }
}
