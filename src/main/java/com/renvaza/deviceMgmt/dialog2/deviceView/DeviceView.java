/*
 * Keeps one MIB table per TableName, each created with the column names it fetches. setAgent hands
 * the same agent to every table, and a LOAD action refreshes them all off the event dispatch
 * thread. Subclasses draw the view in postAction1. getTables exposes the live map to port models,
 * and lookups return null instead of throwing when a table or row is missing.
 */
package com.renvaza.deviceMgmt.dialog2.deviceView;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Top-level container for any implementation of a device view.
 * Implements view-independent behavior, such as setting an agent and loading tables.
 */
public abstract class DeviceView extends AbstractContainer {

	/**
	 * EnumMap iterates in TableName declaration order, so setAgent and loadTables always visit the
	 * tables in that order.
	 */
	protected Map<TableName, MibTable> tableMap = new EnumMap<>(TableName.class);
	protected JPanel devicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	public DeviceView() {
		// Called from the constructor, so an override in a subclass runs before that subclass's
		// own field initializers.
		initTableMap();
	}

	protected void initTableMap() {
		tableMap.put(TableName.IF_TABLE, new DefaultMibTable(new String[]{"ifAdminStatus"}));
		tableMap.put(TableName.SYSTEM_TABLE, new DefaultMibTable(new String[]{"hmSysProduct"}));
		tableMap.put(TableName.MAU_TABLE, new DefaultMibTable(new String[]{"ifMauMediaAvailable", "ifMauType"}));
		tableMap.put(TableName.MAU_AUTONEG_TABLE, new DefaultMibTable(new String[]{"ifMauAutoNegAdminStatus"}));
		tableMap.put(TableName.X_TABLE, new DefaultMibTable(new String[]{"ifHighSpeed"}));
		tableMap.put(TableName.MODULE_TABLE, new DefaultMibTable(new String[]{"hmSysModStatus", "hmSysModAdminState"}));
		tableMap.put(TableName.IPINTERFACE_TABLE, new DefaultMibTable(new String[]{"hmAgentSwitchIpInterfaceRoutingMode", "hmAgentSwitchIpInterfaceIpAddress"}));
		tableMap.put(TableName.LAG_DETAILED_CONFIG_TABLE, new DefaultMibTable(new String[]{"hmAgentLagDetailedPortStatus"}));
		tableMap.put(TableName.STP_MST_PORT_TABLE, new DefaultMibTable(new String[]{"hmAgentStpMstPortForwardingState"}, new Oid(0)));
		tableMap.put(TableName.SFP_TABLE, new DefaultMibTable(new String[]{"hmSfpSupported"}));
	}

	@Override
	protected void preAction1(SNMPContainer.Action action) {
		//nothing to do here
	}

	@Override
	protected void doAction1(SNMPContainer.Action action) throws Exception {
		switch (action.getOperation()) {
			case LOAD:
				// LOAD is the only operation acted on; every other operation passes through with
				// no effect.
				loadTables();
				break;
			default:
				break;
		}
	}

	@Override
	protected abstract void postAction1(SNMPContainer.Action action);

	@Override
	public Container getComponent() {
		return devicePanel;
	}

	/**
	 * Sets the agent the tables are loaded from
	 *
	 * @param a Agent
	 */
	@Override
	public void setAgent(AgentModel a) {
		super.setAgent(a);
		// Only tables already in the map get the agent; a table added later needs another setAgent
		// call.
		Iterator<MibTable> it = tableMap.values().iterator();
		while (it.hasNext()) {
			MibTable mt = it.next();
			mt.setAgent(a);
		}
	}

	private void loadTables() throws Exception {
		// The assert only runs with assertions enabled (-ea); it marks that refreshing must not
		// block the Swing event thread.
		assert !EventQueue.isDispatchThread();
		Iterator<MibTable> it = tableMap.values().iterator();
		while (it.hasNext()) {
			MibTable mt = it.next();
			// An exception from one table ends the loop, leaving the later tables unrefreshed, and
			// propagates out of doAction1.
			mt.refreshTable();
		}
	}

	protected MibTable getTable(TableName name) {
		return tableMap.get(name);
	}

	public Map<TableName, MibTable> getTables() {
		// Returns the map itself rather than a copy, so callers that change it change this view's
		// tables.
		return tableMap;
	}

	protected MibTableEntry getTableEntry(TableName name, Oid index) {
		MibTable mt = getTable(name);
		if (mt == null)
			return null;

		MibTableEntry entry;
		try {
			entry = mt.getEntry(index);
		} catch (MibTableEntryException e) {
			// A failed lookup is logged at FINE and treated like a missing row, so callers need
			// only a null check.
			Logger.getLogger(DeviceView.class.getName()).log(Level.FINE, null, e);
			return null;
		}
		if (entry == null) return null;
		else return entry;
	}

	public enum TableName {
		IF_TABLE, SYSTEM_TABLE, MAU_TABLE, MAU_AUTONEG_TABLE, MODULE_TABLE, X_TABLE, IPINTERFACE_TABLE, LAG_DETAILED_CONFIG_TABLE, STP_MST_PORT_TABLE, SFP_TABLE
	}
}
