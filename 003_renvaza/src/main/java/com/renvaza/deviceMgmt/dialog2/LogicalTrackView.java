/*
 * Shows the tracking table as a Swing table whose middle columns vary in number, one per logical
 * instance of the track that has the most. On each LOAD the model reads a second MIB table of
 * logical instances, groups instance ids by track id, and sets the gap to the largest group size.
 * The base model then fires a structure change, and the view's listener reinstalls editors and
 * renderers at column numbers shifted by that gap. Each gap cell describes one referenced track by
 * its id and type, looked up in the main table. Rows are shown through a sorter filtered on track
 * type.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.components.table.SwingTableUtilities;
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

public class LogicalTrackView extends TableContainer {

    /**
     * MIB column names of the tracking table, used as model columns, as extra fetched attributes
     * and as lookup keys.
     */
    static final String ATTR_TRACK_ID                       = "hmTrackId";
    static final String ATTR_TRACK_ROW_STATUS               = "hmTrackRowStatus";
    static final String ATTR_STATE                          = "hmTrackState";
    static final String ATTR_TRACK_TYPE                     = "hmTrackType";
    static final String ATTR_TRACK_SEND_STATE_CHANGE_TRAP   = "hmTrackSendStateChangeTrap";

    static final String ATTR_NUMBER_CHANGES                 = "hmTrackNumberOfChanges";
    static final String ATTR_STATE_TIME_LAST_CHANGE         = "hmTrackTimeSinceLastChange";

    static final String ATTR_IF_NUMBER                      = "hmTrackIfNumber";

    static final String ATTR_TRACK_LOGICAL_OPERATOR         = "hmTrackLogicalOperator";

    /**
     * Columns read from the separate logical-instance table, which lists the instances that belong
     * to each logical track.
     */
    static final String ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS = "hmTrackLogicInstRowStatus";
    static final String ATTR_TRACK_LOGICAL_INSTANCE_ID         = "hmTrackLogicalInstanceId";

    static final String ATTR_TRACK_PING_ADDRESS             = "hmTrackPingIpAddress";

    private final LogicalTrackViewTableModel model          = new LogicalTrackViewTableModel();

    /**
     * The sorter filters rows with a postfix-style expression that compares each row's track type
     * attribute with a fixed value; Dialog2Utilities evaluates it.
     */
    TableRowSorter<MtTableModel>             sorter         = Dialog2Utilities.createUPNFilter(model,
                                                                    "\""
                                                                            + ATTR_TRACK_TYPE
                                                                            + "\" getValue 4 !=");

    public LogicalTrackView() {
        model.init();
        setModel(model);
        getTable().setPreferredHeaderHeight(40);
        getTable().setRowSorter(sorter);
        getTable().setShowErrorOnRemoveIfNoRowsSelected(false);

        // A structure change rebuilds the column model and drops the custom editors and renderers,
        // so they are set again each time; columns after the gap move by getGap(), e.g. with gap 2
        // the send-trap column is 5 and the time column is 8.
        model.addTableModelListenerAtFirstPosition(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // we are based on table structure changes!!!
                if (!SwingTableUtilities.isTableStructureChanged(e))
                    return;

                // Column 1 is the row status, edited and shown as an enable checkbox.
                getTable().getColumnModel().getColumn(1).setCellEditor(
                        CheckBoxCellEditor.getEnabledStatusInstance());
                getTable().getColumnModel().getColumn(1).setCellRenderer(
                        CheckBoxCellRenderer.getEnabledStatusInstance());

                // One list maps the AND and OR operator values to labels and feeds both the combo
                // editor and the renderer, so edited and displayed text match.
                List<com.renvaza.deviceMgmt.basedialog.renderer.Entry<Integer, String>> l = EditorUtilities.convertMibEnumToEntryList(new MibEnum(
                        new MibEnum.Entry[] {
                            new MibEnum.Entry(HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.AND.intValue(), "AND"),
                            new MibEnum.Entry(HMTRACKING_SNMP_MIB.HM_TRACK_LOGICAL_OPERATOR.OR.intValue(), "OR") }));
                getTable().getColumnModel().getColumn(2).setCellEditor(
                        EditorUtilities.createComboBoxCellEditor(l));
                getTable().getColumnModel().getColumn(2).setCellRenderer(
                        new TextCellRenderer<Integer>(new Converter.MapConverter(l)));

                // The first fixed attribute after the dynamic columns is the send-trap flag (model
                // attribute 3).
                getTable().getColumnModel().getColumn(3 + model.getGap()).setCellEditor(
                        CheckBoxCellEditor.getEnabledStatusInstance());
                getTable().getColumnModel().getColumn(3 + model.getGap()).setCellRenderer(
                        CheckBoxCellRenderer.getEnabledStatusInstance());
                // Attribute 6, time since last change, holds time ticks and is rendered as
                // readable time.
                getTable().getColumnModel().getColumn(6 + model.getGap()).setCellRenderer(
                        new TextCellRenderer<Long>(Converter.TIME_TICKS_CONVERTER));
            }
        });
    }

    private static class LogicalTrackViewTableModel extends DynamicTableModel {

        /**
         * Maps a track id to the ids of its logical instances in the order the secondary table
         * returns them; rebuilt on every LOAD.
         */
        Map<Integer, List<Integer>> trackMap                 = new HashMap<Integer, List<Integer>>();
        /**
         * Secondary table holding only the instance row status and instance id columns; it gets
         * the agent and is refreshed during LOAD.
         */
        DefaultMibTable             trackLogicalInstanceTable = new DefaultMibTable(new String[] {
            LogicalTrackView.ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS,
            LogicalTrackView.ATTR_TRACK_LOGICAL_INSTANCE_ID    });

        public LogicalTrackViewTableModel() {
            setTableName("hmTrackingEntry");
        }

        public void init() {
            setAttributes(
                    Dialog2Utilities.createElement(LogicalTrackView.ATTR_TRACK_ID),
                    Dialog2Utilities.createElement(LogicalTrackView.ATTR_TRACK_ROW_STATUS),
                    Dialog2Utilities.createElement(LogicalTrackView.ATTR_TRACK_LOGICAL_OPERATOR),
                    Dialog2Utilities.createElement(LogicalTrackView.ATTR_TRACK_SEND_STATE_CHANGE_TRAP),
                    Dialog2Utilities.createElement(LogicalTrackView.ATTR_STATE),
                    Dialog2Utilities.createElement(LogicalTrackView.ATTR_NUMBER_CHANGES),
                    Dialog2Utilities.createElement(LogicalTrackView.ATTR_STATE_TIME_LAST_CHANGE));

            // Dynamic columns begin after column 2 (the logical operator), so the first one is
            // column 3.
            setGapStart(2);
            initEntryModel(ATTR_TRACK_ROW_STATUS);
        }

        /**
         * The base model passes the column minus gapStart, so column 3 gets title number 1, column
         * 4 gets 2.
         */
        public String getExtraColumnName(int columnIndex) {
            return Dialog2Utilities.getFormattedString(
                "dialog.trackingConfiguration.tab.logical.extraColumns.title",
                new Object[] { columnIndex });
        }

        /**
         * These attributes are fetched with every row though no column shows them: track type for
         * the sorter filter and the cell text, interface number and ping address for the cell
         * text. The casts require the base set to be a HashSet.
         */
        protected Collection<String> getAttributeNames() {
            Collection<String> attributes = super.getAttributeNames();
            ((HashSet<String>) attributes).add(LogicalTrackView.ATTR_TRACK_TYPE);
            ((HashSet<String>) attributes).add(LogicalTrackView.ATTR_IF_NUMBER);
            ((HashSet<String>) attributes).add(LogicalTrackView.ATTR_TRACK_PING_ADDRESS);
            ((HashSet<String>) attributes).add(LogicalTrackView.ATTR_IF_NUMBER);
            return attributes;
        }

        @Override
        public void doAction(SNMPContainer.Action action) throws Exception {
            // Base handling runs first for every operation; only LOAD then rebuilds the instance
            // map.
            super.doAction(action);

            if (action.getOperation().equals(Operation.LOAD)) {
                // Resetting gap and map keeps instances from an earlier load from surviving; the
                // gap is computed again below.
                setGap(0);
                trackMap.clear();
                trackLogicalInstanceTable.setAgent(getAgent());
                trackLogicalInstanceTable.refreshTable();
                Iterator<MibTableEntry> it = trackLogicalInstanceTable.getIterator();

                while (it.hasNext()) {
                    MibTableEntry e = it.next();
                    int trackId = e.getIntegerValue(ATTR_TRACK_ID).intValue();
                    int logicalTrackId = e.getIntegerValue(ATTR_TRACK_LOGICAL_INSTANCE_ID).intValue();

                    // Groups instance ids by track id, creating the list on the first id seen for
                    // a track.
                    List<Integer> logicalIDs = trackMap.get(trackId);
                    if (logicalIDs != null) {
                        logicalIDs.add(logicalTrackId);
                    } else {
                        List<Integer> newList = new ArrayList<Integer>();
                        newList.add(logicalTrackId);
                        trackMap.put(trackId, newList);
                    }
                }

                // The gap becomes the largest group: track 1 with [5, 7] and track 2 with [3] give
                // gap 2. With no instances it stays 0, so no dynamic columns appear.
                for (List<Integer> logicalIds : trackMap.values())
                    if (logicalIds.size()>getGap()) setGap(logicalIds.size());
            }
        }

        @Override
        public final Object getExtraValueAt(int rowIndex, int columnIndex)
                throws IllegalStateException {
            // Rows whose track has no logical instances get null and show empty dynamic cells.
            List<Integer> logicalIDs = trackMap.get(getEntryAtIndex(rowIndex).getIntegerValue(
                    ATTR_TRACK_ID));
            String output = "";
            Integer trackId = null;

            if (logicalIDs == null)
                return null;
            try {
                // The first dynamic column maps to list index 0: with gapStart 2, column 4 reads
                // index 1. A track with fewer instances than the gap gets null in the remaining
                // columns.
                trackId = logicalIDs.get(columnIndex - getGapStart() - 1);
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
            // look for trackId in mib table

            try {
                // The text starts with the referenced track id, followed by a type description.
                output = Integer.toString(trackId);
                output += " ";
                // The referenced id is looked up as a row of the main table; if it has no row, the
                // exception path below shows it as not yet defined.
                MibTableEntry entry = getTable().getEntry(ATTR_TRACK_ID, trackId);
                Integer trackType = entry.getIntegerValue(ATTR_TRACK_TYPE);
                // For track id 7 of type LOGICAL, the text is "7 (Logical Track)"; ping tracks add
                // their target address, and other types leave just "7 ".
                if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL)) {
                    output += "(Logical Track)";
                } else if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING)) {
                    output += "(Ping";
                    output += " "+Dialog2Utilities.getString("global.string.to")+" ";
                    output += ((InetAddress) entry.getValue(ATTR_TRACK_PING_ADDRESS)).getHostAddress()+")";
                } else if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE)) {
                    // Interface tracks show the port id that the agent's ifIndex converter
                    // returns; without an interface number only the id is shown.
                    Integer ifIndex = entry.getIntegerValue(ATTR_IF_NUMBER);
                    if (ifIndex != null) {
                        output += "(Interface";
                        output += " ";
                        output += ((AgentModel)getAgent()).getIfIndexConverter().getPortID(ifIndex)+")";
                    }
                }
            } catch (MibTableEntryException e) {
                // Used when the referenced track cannot be read from the main table.
                output = trackId+" ("+Dialog2Utilities.getString("global.string.notYetDefined")+")";
            }
            return output;
        }
    }

}
