/*
 * Shows the tracking table's rows in a Swing table: each track has fixed columns plus a variable
 * number of extra columns, which list the logical instances linked to it. On each load, the model
 * reads a logical-instance table from the agent, groups the instance ids by track id, and sets the
 * gap to the size of the longest group. A listener on structure changes then reinstalls the column
 * editors and renderers, offsetting the columns after the extra block by that gap. Each extra cell
 * describes one instance by looking it up again, as a track id, in the main tracking table.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.components.table.SwingTableUtilities;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.deviceMgmt.basedialog.DynamicTableModel;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellRenderer;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.constants.HMTRACKING_SNMP_MIB;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public class LogicalTrackView extends TableContainer {

	static final String ATTR_TRACK_ID = "hmTrackId";
	static final String ATTR_TRACK_ROW_STATUS = "hmTrackRowStatus";
	static final String ATTR_STATE = "hmTrackState";
	static final String ATTR_TRACK_TYPE = "hmTrackType";
	static final String ATTR_TRACK_SEND_STATE_CHANGE_TRAP = "hmTrackSendStateChangeTrap";
	static final String ATTR_NUMBER_CHANGES = "hmTrackNumberOfChanges";
	static final String ATTR_STATE_TIME_LAST_CHANGE = "hmTrackTimeSinceLastChange";
	
	static final String ATTR_IF_NUMBER = "hmTrackIfNumber";
	
	static final String ATTR_TRACK_LOGICAL_OPERATOR = "hmTrackLogicalOperator";
	
	static final String ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS = "hmTrackLogicInstRowStatus";
	static final String ATTR_TRACK_LOGICAL_INSTANCE_ID = "hmTrackLogicalInstanceId";

	static final String ATTR_TRACK_PING_ADDRESS = "hmTrackPingIpAddress";

	
	private final LogicalTrackViewTableModel model = new LogicalTrackViewTableModel();

	// row filter on the track type, written in UPN
	TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createUPNFilter(
			model, "\"hmTrackType\" getValue 4 !=");

@SuppressWarnings("unchecked")
public LogicalTrackView() {
	// init() runs before setModel() so that the attributes and the gap start are already set when
	// the table is handed the model.
	model.init();
	setModel(model);
	getTable().setPreferredHeaderHeight(40);
	getTable().setRowSorter(sorter);
	getTable().setShowErrorOnRemoveIfNoRowsSelected(false);
	
	// Editors and renderers are reinstalled on every structure change because the number of extra
	// columns can differ between loads, which rebuilds the column model.
	model.addTableModelListenerAtFirstPosition(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent evt) {
				if (SwingTableUtilities.isTableStructureChanged(evt)) {
					
					// Column 1 holds the row status, edited and shown as an enabled checkbox.
					getTable().getColumnModel().getColumn(1)
					.setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
					getTable().getColumnModel().getColumn(1)
					.setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
					
					// The same two-entry list drives both the combo editor and the renderer, so
					// the stored operator integer is edited and displayed as its AND or OR label.
					List opMap = EditorUtilities
							.convertMibEnumToEntryList(new MibEnum(
									new MibEnum.Entry[] {
											new MibEnum.Entry(
													HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.AND
															.intValue(), "AND"),
											new MibEnum.Entry(
													HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.OR
															.intValue(), "OR") }));
					getTable().getColumnModel().getColumn(2)
							.setCellEditor(
									EditorUtilities
											.createComboBoxCellEditor(opMap));
					getTable().getColumnModel().getColumn(2)
							.setCellRenderer(
									new TextCellRenderer<Integer>(
											new Converter.MapConverter(opMap)));
					
					// Columns after the extra block shift by the gap. With a gap of 2, the extra
					// columns are 3 and 4, the send-trap flag lands at 5, and the time since the
					// last change lands at 8.
					getTable().getColumnModel().getColumn(3 + model.getGap())
							.setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
					getTable().getColumnModel().getColumn(3 + model.getGap())
							.setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
					
					getTable().getColumnModel().getColumn(6 + model.getGap())
							.setCellRenderer(
									new TextCellRenderer<TimeTicks>(
											Converter.TIME_TICKS_CONVERTER));
					
				}
				
			}

		});
	

}

private static class LogicalTrackViewTableModel extends DynamicTableModel {

	// track id -> ids of its logical instances
	Map<Integer, List<Integer>> trackMap = new HashMap<Integer, List<Integer>>();
	
	/**
	 * Holds the logical-instance rows read during each load; it is only used to fill trackMap.
	 */
	DefaultMibTable trackLogicalInstanceTable = new DefaultMibTable(
			new String[] { ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS,
					ATTR_TRACK_LOGICAL_INSTANCE_ID, });

	
	public LogicalTrackViewTableModel() {
		setTableName("hmTrackingEntry");
		
	}
	
	public void init() {
		setAttributes(Dialog2Utilities.createElement(ATTR_TRACK_ID),
				Dialog2Utilities.createElement(ATTR_TRACK_ROW_STATUS),
				Dialog2Utilities.createElement(ATTR_TRACK_LOGICAL_OPERATOR),
				Dialog2Utilities.createElement(ATTR_TRACK_SEND_STATE_CHANGE_TRAP),
				Dialog2Utilities.createElement(ATTR_STATE),
				Dialog2Utilities.createElement(ATTR_NUMBER_CHANGES),
				Dialog2Utilities.createElement(ATTR_STATE_TIME_LAST_CHANGE)
				);

		// Extra columns start after column 2, so getExtraValueAt maps column 3 to a track's first
		// instance.
		setGapStart(2);
		initEntryModel(ATTR_TRACK_ROW_STATUS);
		
	}
	
	@Override
	public String getExtraColumnName(int index) {

		return Dialog2Utilities
			.getFormattedString(
					"dialog.trackingConfiguration.tab.logical.extraColumns.title",
					new Object[] { index });

	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Collection<String> getAttributeNames() {
		// Type, interface number and ping address are fetched without becoming columns, because
		// getExtraValueAt reads them to describe each instance and the row filter reads the type.
		HashSet<String> attributeNames = (HashSet<String>) super.getAttributeNames();
		
		attributeNames.add(ATTR_TRACK_TYPE);
		attributeNames.add(ATTR_IF_NUMBER);
		attributeNames.add(ATTR_TRACK_PING_ADDRESS);
		attributeNames.add(ATTR_IF_NUMBER);
		
		return attributeNames;
	}
	
	@Override
	public void doAction(SNMPContainer.Action action)	throws Exception {
		super.doAction(action);
		
		if (action.getOperation().equals(Operation.LOAD)) {
			
			// The gap and the map are reset first so that instances removed on the agent leave no
			// stale columns or list entries.
			setGap(0);
			trackMap.clear();
			trackLogicalInstanceTable.setAgent(getAgent());
			trackLogicalInstanceTable.refreshTable();
			for (Iterator<MibTableEntry> entryIterator = trackLogicalInstanceTable.getIterator(); entryIterator.hasNext();) {
				
				MibTableEntry nextEntry = entryIterator.next();
				int trackId = nextEntry.getIntegerValue(ATTR_TRACK_ID);
				int logicalInstanceId = nextEntry.getIntegerValue(ATTR_TRACK_LOGICAL_INSTANCE_ID);
				
				// Instances are appended in the order the table iterator returns them, which fixes
				// their left-to-right column order.
				List<Integer> list = trackMap.get(trackId);
				if (list != null) {
					list.add(logicalInstanceId);
				} else {
					list = new ArrayList<Integer>();
					list.add(logicalInstanceId);
					trackMap.put(trackId, list);
				}
			}
				
			// The gap becomes the longest instance list. For example, track 1 with instances 3 and
			// 5 and track 2 with instance 7 give a gap of 2.
			for (List<Integer> list :  trackMap.values()) {
				if (list.size() > getGap())
				setGap(list.size());
			}
				
	
			
		}
		
		
	}

	@Override
	public final Object getExtraValueAt(int row, int col)
			throws IllegalStateException {
		// Tracks with no logical instances show empty extra cells.
		List<Integer> list = trackMap.get(getEntryAtIndex(row).getIntegerValue(ATTR_TRACK_ID)); 
		if (list == null) {
			return null;
		}
		Integer logicalInstanceId;
		try {
			// Column 4 with a gap start of 2 gives index 1, the track's second instance. A track
			// with fewer instances than the gap gets null in its trailing columns.
			logicalInstanceId = list.get(col	- getGapStart() - 1);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
		String value = Integer.toString(logicalInstanceId) + " ";
		try {
			// The instance id is looked up as a track id in the main table; an absent row raises
			// MibTableEntryException, which is handled below.
			MibTableEntry logicalTrackEntry = getTable().getEntry(ATTR_TRACK_ID, logicalInstanceId);
			Integer trackType = logicalTrackEntry.getIntegerValue(ATTR_TRACK_TYPE);
			if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL)) {
				value += "(Logical Track)";
			} else if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING)) {
				value += "(Ping";
				value += " " + Dialog2Utilities.getString("global.string.to") + " ";
				value += ((InetAddress)logicalTrackEntry.getValue(ATTR_TRACK_PING_ADDRESS)).getHostAddress() + ")";
			} else if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE)) {
				Integer ifNumber = logicalTrackEntry.getIntegerValue(ATTR_IF_NUMBER);
				// An interface track with no interface number shows only its id followed by a
				// space.
				if (ifNumber != null) {
					value += "(Interface";
					value += " " + ((AgentModel) getAgent()).getIfIndexConverter().getPortID(ifNumber.intValue()) + ")";
				}
			}
		} catch (MibTableEntryException e) {
			// Any partly built text is replaced by the id and the localized "not yet defined"
			// label.
			value = logicalInstanceId + " (" + Dialog2Utilities.getString("global.string.notYetDefined") + ")";
		}
		return value;
	}
	
}

}
