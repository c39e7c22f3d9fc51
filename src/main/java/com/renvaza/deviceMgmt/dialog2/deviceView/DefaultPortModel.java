package com.renvaza.deviceMgmt.dialog2.deviceView;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.network.mib.constants.HM_MMP4_ROUTING_MIB;
import com.renvaza.network.mib.constants.MAU_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.utils.MauTypeConstants;

import java.net.InetAddress;
import java.util.Map;

/**
 * Default implementation of a PortModel used e.g. for SNMP.
 * <p>
 * Contains MIB tables which are possibly needed to provide the attributes for a port.
 */
public class DefaultPortModel implements PortModel {

	/**
	 * The map is held by reference and every getter reads it again on each call, so a refreshed
	 * table or a map swapped in by setTables shows up on the next call.
	 */
	private Map<DeviceView.TableName, MibTable> tables;
	private Oid ifIndex;
	/**
	 * Two-node index made of the interface index and then the MAU type; for example, ifIdx 5 and
	 * type 1 give 5.1. The MAU and auto-negotiation tables are read with it.
	 */
	private Oid ifMauIndex;
	/**
	 * The Combo port flag
	 */
	private boolean isComboPort = false;

	/**
	 * Constructor
	 *
	 * @param tables MIB tables providing the port attributes
	 * @param ifIdx  interface index
	 * @param type   MAU index of the port
	 */
	public DefaultPortModel(Map<DeviceView.TableName, MibTable> tables, int ifIdx, int type) {
		this.tables = tables;
		// the OID index within SNMP table query
		this.ifIndex = new Oid(ifIdx);

		// the Mau index of the port
		this.ifMauIndex = new Oid(new int[]{ifIdx, type});
	}

	public void setComboPort(boolean isComboPort) {
		this.isComboPort = isComboPort;
	}


	@Override
	public int getPort() {
		// ifIndex holds the single node passed to the constructor, so the last node is that
		// interface index.
		return (int) this.ifIndex.getLastNode();
	}

	@Override
	public int getSpeed() {
		// As in the other int getters, -1 means unknown: the table, the row or the column is
		// absent.
		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.X_TABLE, this.ifIndex);
		if (entry == null)
			return -1;

		Number v = (Number) entry.getValue("ifHighSpeed");
		return v == null ? -1 : v.intValue();
	}

	@Override
	public int getDuplexMode() {
		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.MAU_TABLE, this.ifMauIndex);
		if (entry == null)
			return -1;

		Oid type = (Oid) entry.getValue("ifMauType");
		if (type == null)
			return -1;

		MauTypeConstants.MauType mauType = MauTypeConstants.getMauType(type);
		if (mauType == null) {
			return -1;
		}
		// Only duplex codes 0 and 1 are passed through; any other code is reported as unknown.
		switch (mauType.getDuplexMode()) {
			case 0:
				return 0;
			case 1:
				return 1;
			default:
				return -1;
		}
	}

	@Override
	public int getRouterMode() {
		// on ipInterface table
		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.IPINTERFACE_TABLE, this.ifIndex);
		if (entry == null)
			return -1;

		Integer router = (Integer) entry.getValue("hmAgentSwitchIpInterfaceRoutingMode");
		if (router == null)
			return -1;

		// Any value other than ENABLE counts as routing off (0).
		return router.equals(HM_MMP4_ROUTING_MIB.HM_AGENT_SWITCH_IP_ROUTING_MODE.ENABLE) ? 1 : 0;
	}

	@Override
	public InetAddress getRouterIPAddress() {
		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.IPINTERFACE_TABLE, this.ifIndex);
		if (entry == null)
			return null;
		InetAddress value = (InetAddress) entry.getValue("hmAgentSwitchIpInterfaceIpAddress");
		return value;
	}

	@Override
	public int getAdminState() {
		// IF-MIB::ifAdminStatus
		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.IF_TABLE, this.ifIndex);
		if (entry == null)
			return -1;

		Integer state = (Integer) entry.getValue("ifAdminStatus");
		if (state == null)
			return -1;

		// Only status 1 counts as enabled; every other value gives 0.
		return state.equals(1) ? 1 : 0;
	}

	@Override
	public int getAutoNegEnabled() {
		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.MAU_AUTONEG_TABLE, this.ifMauIndex);
		if (entry == null)
			return -1;

		Integer state = (Integer) entry.getValue("ifMauAutoNegAdminStatus");
		if (state == null)
			return -1;

		return state.equals(1) ? 1 : 0;
	}

	@Override
	public int getForwardingState() {
		// Port in LAG? Get index of LAG (-2 if no member, -1 if not available)
		int lag_idx = this.getLAGInterface();

		// use the LAG index if the port is a LAG member, else the port's own index
		Oid index = (lag_idx == -2 || lag_idx == -1)
				? this.ifIndex : new Oid(lag_idx);

		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.STP_MST_PORT_TABLE, index);
		if (entry == null)
			return -1;

		Integer mode = (Integer) entry.getValue("hmAgentStpMstPortForwardingState");
		if (mode == null)
			return -1;

		// Device codes are remapped: 1 to 3 stay the same, 4 becomes 0, 5 becomes 4 and 6 becomes
		// 5. Any other code gives -1.
		switch (mode) {
			case 6:
				return 5;
			case 5:
				return 4;
			case 4:
				return 0;
			case 3:
				return 3;
			case 2:
				return 2;
			case 1:
				return 1;
			default:
				return -1;
		}
	}

	/**
	 * Returns the LAG interface of the port.
	 *
	 * @return Returns the LAG index if the port is member of a LAG interface.
	 * If the port is no member, it returns -2.
	 * <p>
	 * If the LAG interface is not available, -1 is returned
	 */
	@Override
	public int getLAGInterface() {
		MibTable table = getTable(DeviceView.TableName.LAG_DETAILED_CONFIG_TABLE);
		if (table == null)
			return -1;

		// look up the entry by the port's ifIndex column
		MibTableEntry entry = null;
		try {
			// The row is found by the value in its ifIndex column, not by the row index. A lookup
			// exception is reported as -1 (not available).
			entry = table.getEntry("hmAgentLagDetailedIfIndex", new Integer((int) ifIndex.getLastNode()));
		} catch (MibTableEntryException e) {
			// lookup failed, treat as not available
			return -1;
		}

		// A missing row and a missing LAG index both mean the port is not a member (-2).
		if (entry == null)
			return -2;

		Integer index = (Integer) entry.getValue("hmAgentLagDetailedLagIndex");
		if (index == null)
			return -2;
		return index;
	}

	@Override
	public int getLinkState() {
		MibTableEntry entry = this.getTableEntry(DeviceView.TableName.MAU_TABLE, this.ifMauIndex);
		if (entry == null)
			return -1;

		Integer availability = (Integer) entry.getValue("ifMauMediaAvailable");
		if (availability == null)
			return -1;

		// Only AVAILABLE counts as link up; every other value gives 0.
		return availability.equals(MAU_MIB.IF_MAU_MEDIA_AVAILABLE.AVAILABLE) ? 1 : 0;
	}

	public void setTables(Map<DeviceView.TableName, MibTable> tables) {
		this.tables = tables;
	}


	@Override
	public boolean isComboPort() {
		return this.isComboPort;
	}

	@Override
	public boolean isSFPPort() {
		IfIndexConverter converter = this.getIfIndexConverter();
		// The SFP row index is the module string and the port string joined by a dot; for example,
		// "1" and "3" give 1.3.
		MibTableEntry entry = getTableEntry(DeviceView.TableName.SFP_TABLE, new Oid(converter.getModuleString((int) this.ifIndex.getLastNode()) + "." + converter.getPortString((int) this.ifIndex.getLastNode())));
		if (entry == null) return false;
		else return entry.getValue("hmSfpSupported").equals(SNMPv2_TC.TruthValue.TRUE);
	}

	/**
	 * Returns an IfIndexConverter to get ports mapped
	 *
	 * @return IfIndexConverter
	 */
	@Override
	public IfIndexConverter getIfIndexConverter() {
		// The converter comes from the agent of the IF table, so it can only be fetched once that
		// table has an agent.
		return ((AgentModel) this.getTable(DeviceView.TableName.IF_TABLE).getAgent()).getIfIndexConverter();
	}


	/**
	 * Lookup exceptions are dropped here without logging and treated as a missing row.
	 */
	private MibTableEntry getTableEntry(DeviceView.TableName name, Oid index) {
		MibTable mt = getTable(name);
		if (mt == null)
			return null;

		MibTableEntry entry;
		try {
			entry = mt.getEntry(index);
		} catch (MibTableEntryException e) {
			return null;
		}
		if (entry == null) {
			return null;
		}
		return entry;
	}

	private MibTable getTable(DeviceView.TableName name) {
		return this.tables.get(name);
	}
}
