package com.renvaza.demoAgent.basic;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.constants.HMPRIV_MGMT_SNMP_MIB;
import com.renvaza.network.mib.constants.IANAifType_MIB;
import com.renvaza.network.mib.constants.IF_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.table.ClientMibTableEntry;
import com.renvaza.network.snmp.table.ClientTable;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.DefaultMibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * What the simulated layer-3 switch does on its own when its tables are written:
 * <ul>
 * <li>a row created in a table is also created in the tables that AUGMENT it (e.g. the VRRP
 * extensions of a new virtual router), and removed with it;</li>
 * <li>a new track of a virtual router takes the state of the tracking object it names;</li>
 * <li>a new VLAN gets port lists as long as those of the other VLANs, and a row of the current VLANs
 * (permanent, created at the agent's up time) whose member ports follow those of the static VLAN;</li>
 * <li>a new VLAN routing interface gets the next free router interface (ifIndex 1001, 1002, ...,
 * named 9/1, 9/2, ...) with its interface and routing interface rows; removing it removes them;</li>
 * <li>writing the MAC address of an unknown IP address adds a static ARP entry on the routing
 * interface whose subnet holds the address;</li>
 * <li>hmAgentSwitchIpInterfaceClearIp enable(1) clears the address of a routing interface, hmAction
 * resetArp(3) removes the dynamic ARP entries.</li>
 * </ul>
 */
class RoutingBehaviour implements PropertyChangeListener {

	/** the first interface index of the VLAN routing interfaces */
	static final int FIRST_ROUTER_IF_INDEX = 1001;

	/** the module number in the names of the VLAN routing interfaces */
	static final int ROUTER_MODULE = 9;

	private static final String[] PORT_LISTS = { "dot1qVlanStaticEgressPorts", "dot1qVlanForbiddenEgressPorts",
			"dot1qVlanStaticUntaggedPorts" };

	private static final Integer ENABLE = 1, DISABLE = 2;

	private static final Integer ARP_TYPE_STATIC = 3, ARP_TYPE_DYNAMIC = 4;

	/** dot1qVlanStatus permanent(2): the current VLAN of a static VLAN */
	private static final Integer VLAN_STATUS_PERMANENT = 2;

	private static final InetAddress VRRP_ADVERTISEMENT_ADDRESS = InetAddressUtility.getAddressFromByte(new byte[] {
			(byte) 224, 0, 0, 18 });

	private final TableDaemon daemon;

	RoutingBehaviour(TableDaemon daemon) {
		this.daemon = daemon;
	}

	/**
	 * Starts to follow the creation and removal of rows in the tables of the daemon.
	 */
	void install() {
		for (ClientTable table : daemon.getTableList())
			table.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("Added") && evt.getNewValue() instanceof MibTableEntry) {
			MibTableEntry entry = (MibTableEntry) evt.getNewValue();
			String table = entry.getMibTable().getName();
			// Augmenting rows are added before the table-specific steps, so initVirtualRouter
			// already finds the new hmVrrpExtEntry row.
			addAugmentingRows(table, entry.getIndex());
			if (table.equals("vrrpOperEntry"))
				initVirtualRouter(entry);
			else if (table.equals("dot1qVlanStaticEntry")) {
				sizePortLists(entry);
				addCurrentVlan(entry);
			}
			else if (table.equals("hmAgentSwitchIpVlanEntry"))
				createRouterInterface(entry);
			else if (table.equals("hmVrrpTrackingEntry"))
				initVrrpTrack(entry);
		} else if (evt.getPropertyName().equals("Removed") && evt.getOldValue() instanceof MibTableEntry) {
			MibTableEntry entry = (MibTableEntry) evt.getOldValue();
			String table = entry.getMibTable().getName();
			// Augmenting rows go first. Removing the hmAgentSwitchIpVlanEntry row then removes the
			// interface rows it owned.
			removeAugmentingRows(table, entry.getIndex());
			if (table.equals("hmAgentSwitchIpVlanEntry"))
				removeRouterInterface(entry);
			else if (table.equals("dot1qVlanStaticEntry") && getCurrentVlan(entry) != null)
				daemon.getTable("dot1qVlanCurrentEntry").removeEntry(getCurrentVlan(entry));
		}
	}

	/**
	 * Called before a SET of the varbind is carried out.
	 */
	void beforeSet(VarBind val) {
		MibAttribute attribute = Mib.getMib().getMibAttribute(val.getOid());
		if (attribute != null && attribute.getName().equals("hmAgentSwitchArpMacAddress")) {
			// The index is the part of the OID after the attribute's own OID.
			Oid index = val.getOid().subOid(attribute.getObjectId().getSize());
			ClientTable arpTable = daemon.getTable("hmAgentSwitchArpEntry");
			// The row is created only when none exists, before the SET, so the SET writes into a
			// row. An existing row is left as it is.
			if (arpTable != null && arpTable.getEntry0(index, 1) == null && val.getValue() instanceof OctetString)
				addStaticArpEntry(arpTable, index, (OctetString) val.getValue());
		}
	}

	/**
	 * Called after a SET of the varbind has been carried out.
	 */
	void afterSet(VarBind val) {
		MibAttribute attribute = Mib.getMib().getMibAttribute(val.getOid());
		if (attribute == null)
			return;
		Oid index = val.getOid().subOid(attribute.getObjectId().getSize());
		// Any write to a dot1qVlanStatic attribute copies the member ports again into the
		// current-VLAN row.
		if (attribute.getName().startsWith("dot1qVlanStatic") && getEntry("dot1qVlanStaticEntry", index) != null) {
			MibTableEntry current = getCurrentVlan(getEntry("dot1qVlanStaticEntry", index));
			if (current != null)
				copyMemberPorts(getEntry("dot1qVlanStaticEntry", index), current);
		} else if (attribute.getName().equals("hmAgentSwitchIpInterfaceClearIp") && ENABLE.equals(val.getValue())) {
			MibTableEntry entry = getEntry("hmAgentSwitchIpInterfaceEntry", index);
			if (entry != null) {
				// ClearIp works as a one-shot trigger: the address is cleared and the flag goes
				// back to disable(2).
				entry.setValue("hmAgentSwitchIpInterfaceIpAddress", InetAddressUtility.NULL_ADDRESS);
				entry.setValue("hmAgentSwitchIpInterfaceNetMask", InetAddressUtility.NULL_ADDRESS);
				entry.setValue("hmAgentSwitchIpInterfaceClearIp", DISABLE);
			}
		} else if (attribute.getName().equals("hmAction")
				&& HMPRIV_MGMT_SNMP_MIB.HM_ACTION.RESET_ARP.equals(val.getValue())) {
			ClientTable arpTable = daemon.getTable("hmAgentSwitchArpEntry");
			if (arpTable != null)
				for (MibTableEntry entry : entries(arpTable))
					if (ARP_TYPE_DYNAMIC.equals(entry.getValue("hmAgentSwitchArpType")))
						arpTable.removeEntry(entry);
			// hmAction is set back to 1 on the row it was written to, once resetArp has been
			// carried out.
			for (ClientTable table : daemon.getTableList())
				if (table.checkOid(val.getOid()) && getEntry(table, index) != null)
					getEntry(table, index).setValue("hmAction", 1);
		}
	}

	// ------------------------------------------------------------ AUGMENTS

	private void addAugmentingRows(String tableName, Oid index) {
		// A row is added only where none exists, so a repeated Added event creates no duplicate.
		for (ClientTable table : getAugmentingTables(tableName))
			if (table.getEntry0(index, 1) == null)
				table.addTableEntry(newEntry(table, index));
	}

	private void removeAugmentingRows(String tableName, Oid index) {
		for (ClientTable table : getAugmentingTables(tableName))
			if (table.getEntry0(index, 1) != null)
				table.removeEntry(index);
	}

	private List<ClientTable> getAugmentingTables(String tableName) {
		List<ClientTable> list = new ArrayList<ClientTable>();
		for (ClientTable table : daemon.getTableList()) {
			MibAttribute entry = Mib.getMib().getMibAttribute(table.getName());
			// Tables are matched by the AUGMENTS clause of their MIB definition. A table with no
			// MIB entry is never included.
			if (entry instanceof ObjectType && tableName.equals(((ObjectType) entry).getAugments()))
				list.add(table);
		}
		return list;
	}

	/**
	 * A new virtual router starts in the state initialize and works as plain VRRP: advertisements every
	 * second to 224.0.0.18, in no domain.
	 */
	private void initVirtualRouter(MibTableEntry virtualRouter) {
		set(virtualRouter, "vrrpOperState", 1);
		MibTableEntry extensions = getEntry("hmVrrpExtEntry", virtualRouter.getIndex());
		if (extensions != null) {
			set(extensions, "hmVrrpExtAdvertTimer", 1000);
			set(extensions, "hmVrrpExtAdvertAddress", VRRP_ADVERTISEMENT_ADDRESS);
			set(extensions, "hmVrrpExtNotifyAddress", InetAddressUtility.NULL_ADDRESS);
			set(extensions, "hmVrrpExtDomainId", 0);
			set(extensions, "hmVrrpExtDomainRole", 1);
		}
	}

	/**
	 * A new track of a virtual router is in the state of the tracking object it names.
	 */
	private void initVrrpTrack(MibTableEntry vrrpTrack) {
		// The index after its first two nodes is the index of the tracking row. An unknown
		// tracking row leaves the status unset.
		MibTableEntry track = getEntry("hmTrackingEntry", vrrpTrack.getIndex().subOid(2));
		if (track != null)
			set(vrrpTrack, "hmVrrpTrackOperStatus", track.getValue("hmTrackState"));
	}

	// ------------------------------------------------------------ VLANs

	private void sizePortLists(MibTableEntry newVlan) {
		DefaultMibTable table = (DefaultMibTable) newVlan.getMibTable();
		for (String portList : PORT_LISTS) {
			if (!hasAttribute(table, portList))
				continue;
			// A new VLAN's list takes the longest length among the other VLANs. With 4-byte lists
			// elsewhere, a 2-byte list is replaced by 4 zero bytes, not padded. With no other
			// VLANs the length is 0.
			int length = 0;
			for (MibTableEntry vlan : entries(table))
				if (vlan != newVlan && vlan.getValue(portList) instanceof OctetString)
					length = Math.max(length, ((OctetString) vlan.getValue(portList)).getLength());
			Object value = newVlan.getValue(portList);
			if (!(value instanceof OctetString) || ((OctetString) value).getLength() < length)
				newVlan.setValue(portList, new OctetString(new byte[length]));
		}
	}

	private void addCurrentVlan(MibTableEntry staticVlan) {
		ClientTable currentTable = daemon.getTable("dot1qVlanCurrentEntry");
		if (currentTable == null || getCurrentVlan(staticVlan) != null)
			return;
		// The index is time mark 0 followed by the static VLAN's index. For VLAN 10 it is 0.10.
		ClientMibTableEntry current = newEntry(currentTable, new Oid(0).concat(staticVlan.getIndex()));
		set(current, "dot1qVlanStatus", VLAN_STATUS_PERMANENT);
		ClientTable system = daemon.getTable("system");
		// The creation time is the sysUpTime of the first system row. Without one it stays unset.
		if (system != null && !entries(system).isEmpty())
			set(current, "dot1qVlanCreationTime", entries(system).get(0).getValue("sysUpTime"));
		// Ports are filled in before the row is added, so listeners see a complete row.
		copyMemberPorts(staticVlan, current);
		currentTable.addTableEntry(current);
	}

	/**
	 * @return the row of the current VLANs of a static VLAN (time mark 0), null if there is none
	 */
	private MibTableEntry getCurrentVlan(MibTableEntry staticVlan) {
		return getEntry("dot1qVlanCurrentEntry", new Oid(0).concat(staticVlan.getIndex()));
	}

	private static void copyMemberPorts(MibTableEntry staticVlan, MibTableEntry current) {
		set(current, "dot1qVlanCurrentEgressPorts", staticVlan.getValue("dot1qVlanStaticEgressPorts"));
		set(current, "dot1qVlanCurrentUntaggedPorts", staticVlan.getValue("dot1qVlanStaticUntaggedPorts"));
	}

	// ------------------------------------------------------------ VLAN routing interfaces

	private void createRouterInterface(MibTableEntry vlanRouting) {
		ClientTable ifTable = daemon.getTable("ifEntry");
		int ifIndex = FIRST_ROUTER_IF_INDEX;
		// Gaps are reused. With 1001 and 1002 taken, the new interface gets 1003, named "9/3".
		while (ifTable.getEntry0(new Oid(ifIndex), 1) != null)
			ifIndex++;
		// The first index node of the VLAN routing row is the VLAN ID.
		long vlanId = vlanRouting.getIndex().getNodeAt(0);
		String name = ROUTER_MODULE + "/" + (ifIndex - FIRST_ROUTER_IF_INDEX + 1);
		vlanRouting.setValue("hmAgentSwitchIpVlanIfIndex", ifIndex);

		ClientMibTableEntry ifEntry = newEntry(ifTable, new Oid(ifIndex));
		set(ifEntry, "ifDescr", OctetString.valueOf("VLAN Router Interface: " + name + " (VLAN " + vlanId + ")"));
		set(ifEntry, "ifType", IANAifType_MIB.IANAifType.L2VLAN);
		set(ifEntry, "ifMtu", 1500);
		set(ifEntry, "ifAdminStatus", IF_MIB.IF_ADMIN_STATUS.UP);
		set(ifEntry, "ifOperStatus", IF_MIB.IF_OPER_STATUS.UP);
		ifTable.addTableEntry(ifEntry);
		// The ifXEntry row comes from the Added event of ifEntry via addAugmentingRows, so it
		// exists only after the addTableEntry above.
		MibTableEntry ifXEntry = getEntry("ifXEntry", new Oid(ifIndex));
		if (ifXEntry != null)
			set(ifXEntry, "ifName", OctetString.valueOf(name));

		ClientTable ipInterfaceTable = daemon.getTable("hmAgentSwitchIpInterfaceEntry");
		if (ipInterfaceTable != null) {
			ClientMibTableEntry ipInterface = newEntry(ipInterfaceTable, new Oid(ifIndex));
			set(ipInterface, "hmAgentSwitchIpInterfaceIpAddress", InetAddressUtility.NULL_ADDRESS);
			set(ipInterface, "hmAgentSwitchIpInterfaceNetMask", InetAddressUtility.NULL_ADDRESS);
			set(ipInterface, "hmAgentSwitchIpInterfaceClearIp", DISABLE);
			set(ipInterface, "hmAgentSwitchIpInterfaceRoutingMode", ENABLE);
			set(ipInterface, "hmAgentSwitchIpInterfaceProxyARPMode", DISABLE);
			set(ipInterface, "hmAgentSwitchIpInterfaceNetdirectedBCMode", DISABLE);
			ipInterfaceTable.addTableEntry(ipInterface);
		}
	}

	private void removeRouterInterface(MibTableEntry vlanRouting) {
		Object ifIndex = vlanRouting.getValue("hmAgentSwitchIpVlanIfIndex");
		// 0 or a non-Integer value means no router interface was assigned.
		if (!(ifIndex instanceof Integer) || ((Integer) ifIndex).intValue() == 0)
			return;
		Oid index = new Oid(((Integer) ifIndex).intValue());
		// Removing the ifEntry row also removes its ifXEntry row, through removeAugmentingRows.
		for (String tableName : new String[] { "hmAgentSwitchIpInterfaceEntry", "ifEntry" }) {
			ClientTable table = daemon.getTable(tableName);
			if (table != null && table.getEntry0(index, 1) != null)
				table.removeEntry(index);
		}
		ClientTable secondaryTable = daemon.getTable("hmAgentSwitchSecondaryAddressEntry");
		if (secondaryTable != null)
			for (MibTableEntry secondary : entries(secondaryTable))
				if (secondary.getIndex().beginsWith(index))
					secondaryTable.removeEntry(secondary);
	}

	// ------------------------------------------------------------ ARP

	private void addStaticArpEntry(ClientTable arpTable, Oid index, OctetString macAddress) {
		// The IP address is decoded from the ARP row's index.
		InetAddress address = (InetAddress) DefaultMibTableEntry.getValueFromIndex("hmAgentSwitchArpIpAddress", index,
				arpTable.getIndexAttributesArray());
		ClientMibTableEntry entry = newEntry(arpTable, index);
		set(entry, "hmAgentSwitchArpMacAddress", macAddress);
		set(entry, "hmAgentSwitchArpInterface", getRouterInterface(address));
		set(entry, "hmAgentSwitchArpType", ARP_TYPE_STATIC);
		set(entry, "hmAgentSwitchArpStatus", SNMPv2_TC.RowStatus.ACTIVE);
		arpTable.addTableEntry(entry);
	}

	/**
	 * @return the routing interface whose subnet holds the address, 0 if there is none
	 */
	private int getRouterInterface(InetAddress address) {
		ClientTable ipInterfaceTable = daemon.getTable("hmAgentSwitchIpInterfaceEntry");
		if (ipInterfaceTable != null)
			for (MibTableEntry entry : entries(ipInterfaceTable)) {
				InetAddress ip = (InetAddress) entry.getValue("hmAgentSwitchIpInterfaceIpAddress");
				InetAddress mask = (InetAddress) entry.getValue("hmAgentSwitchIpInterfaceNetMask");
				// Interfaces without an address, or with the zero address, are skipped. The first
				// match in table order wins.
				if (ip != null && mask != null && !ip.equals(InetAddressUtility.NULL_ADDRESS)
						&& InetAddressUtility.getNetworkInfo(ip, mask).isInSubnet(address))
					return (int) entry.getIndex().getNodeAt(0);
			}
		return 0;
	}

	// ------------------------------------------------------------ helpers

	/**
	 * @return a new row of the table with the values of its index attributes
	 */
	private static ClientMibTableEntry newEntry(ClientTable table, Oid index) {
		// The row is not added here. The caller adds it, which fires the Added event.
		ClientMibTableEntry entry = new ClientMibTableEntry(table, index);
		for (DefaultMibTable.IndexAttribute indexAttribute : table.getIndexAttributesArray())
			set(entry, indexAttribute.getName(),
					DefaultMibTableEntry.getValueFromIndex(indexAttribute.getName(), index, table.getIndexAttributesArray()));
		return entry;
	}

	/**
	 * Sets a value if the table holds the attribute.
	 */
	private static void set(MibTableEntry entry, String name, Object value) {
		// Missing attributes are skipped without error, so the same code serves tables that lack
		// some of them.
		if (hasAttribute(entry.getMibTable(), name))
			entry.setValue(name, value);
	}

	private static boolean hasAttribute(com.renvaza.network.snmp.table.MibTable table, String name) {
		return Arrays.asList(table.getAttributeNames()).contains(name);
	}

	private MibTableEntry getEntry(String tableName, Oid index) {
		return getEntry(daemon.getTable(tableName), index);
	}

	private static MibTableEntry getEntry(ClientTable table, Oid index) {
		return table == null ? null : table.getEntry0(index, 1);
	}

	/**
	 * @return the rows of the table, as a copy that the caller may change the table under
	 */
	private static List<MibTableEntry> entries(DefaultMibTable table) {
		List<MibTableEntry> list = new ArrayList<MibTableEntry>();
		// The lock is held only while copying, so callers may add or remove rows as they walk the
		// copy.
		synchronized (table.getTableLock()) {
			for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();)
				list.add(it.next());
		}
		return list;
	}
}
