/*
 * Builds two Swing dialogs over the hmTrackingApplicationEntry SNMP table. The first is a
 * configuration dialog with interface, ping and logical tabs. The second is a load-only
 * application dialog that also attaches hmTrackingEntry as a client table. The interface and ping
 * tabs each own a TrackingConfigTableModel over the same table, and each model gets its own row
 * sorter built from an hmTrackType expression. On LOAD the model refreshes its interface-index
 * list in doAction, and the tab's postAction1 then rebuilds the port combo-box editor from that
 * list through createPortList. TrackPortCellRenderer shows the ping interface value 0 as the
 * best-route port with an "(auto)" suffix.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.ButtonArea;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TabbedPaneManager;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.filter.BaseUPNFilter;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellRenderer;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.wizard.tracking.TrackingWizard;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class TrackingDialogs
{
    public static Component createTrackingConfigurationDialog(String target)
    {
        DataPanel dp = Dialog2Utilities.createDataPanel(target, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
        dp.getButtonArea().initSupportButtons(ButtonArea.Support.ALL_SUPPORT_BUTTON_SET);
        dp.setWizard(TrackingWizard.class);

        TabbedPaneManager tabbedPane = new TabbedPaneManager();

        /*********** Interface-Tab **************************************************************************************************/
        final TrackingConfigTableModel interfaceTm = new TrackingConfigTableModel();
        interfaceTm.setTableName("hmTrackingApplicationEntry");
        // The filter expression compares hmTrackType with 2, and the ping tab uses 3 on the same
        // table name, so the two tabs split that table's rows by track type.
        TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createUPNFilter(interfaceTm, "\"hmTrackType\" getValue 2 !=");
        interfaceTm.setAttributes(
                Dialog2Utilities.createElement("hmTrackId"),
                Dialog2Utilities.createElement("hmTrackRowStatus"),
                Dialog2Utilities.createElement("hmTrackIfNumber"),
                Dialog2Utilities.createElement("hmTrackIfLinkUpDelay"),
                Dialog2Utilities.createElement("hmTrackIfLinkDownDelay"),
                Dialog2Utilities.createElement("hmTrackSendStateChangeTrap"),
                Dialog2Utilities.createElement("hmTrackState"),
                Dialog2Utilities.createElement("hmTrackNumberOfChanges"),
                Dialog2Utilities.createElement("hmTrackTimeSinceLastChange"));
        // The row-status attribute named here is also the one shown in column 1 with the
        // enabled-status checkbox editor and renderer below.
        interfaceTm.initEntryModel("hmTrackRowStatus");
        TableContainer interfaceTc = new TableContainer(interfaceTm)
        {
            @Override
            public void postAction1(SNMPContainer.Action action)
            {
                // The editor is replaced only after LOAD, because doAction in
                // TrackingConfigTableModel refreshes ifIndexList only for LOAD. Passing false
                // leaves out the "auto" choice, so an interface track can only pick a listed port.
                if (action.getOperation().equals(Operation.LOAD))
                {
                    getTable().getColumnModel().getColumn(2).setCellEditor(
                            EditorUtilities.<Integer>createComboBoxCellEditor(
                                    createPortList(interfaceTm.getIfIndexList(), this, false)));
                }
                super.postAction1(action);
            }
        };
        // Indices follow the setAttributes order: 1 is hmTrackRowStatus, 2 hmTrackIfNumber, 5
        // hmTrackSendStateChangeTrap and 8 hmTrackTimeSinceLastChange, which is shown through the
        // time-ticks converter.
        TableColumnModel columnModel = interfaceTc.getTable().getColumnModel();
        columnModel.getColumn(1).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
        columnModel.getColumn(1).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
        columnModel.getColumn(2).setCellRenderer(new TextCellRenderer.PortCellRenderer());
        columnModel.getColumn(5).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
        columnModel.getColumn(5).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
        columnModel.getColumn(8).setCellRenderer(new TextCellRenderer<Number>(Converter.TIME_TICKS_CONVERTER));
        interfaceTc.getTable().setRowSorter(sorter);
        interfaceTc.getTable().setPreferredHeaderHeight(40);
        interfaceTc.getTable().setShowErrorOnRemoveIfNoRowsSelected(false);
        /****************************************************************************************************************************/

        /*********** PING-Tab *******************************************************************************************************/
        final TrackingConfigTableModel pingTm = new TrackingConfigTableModel();
        pingTm.setTableName("hmTrackingApplicationEntry");
        TableRowSorter<MtTableModel> sorterPing = Dialog2Utilities.createUPNFilter(pingTm, "\"hmTrackType\" getValue 3 !=");
        pingTm.setAttributes(
                Dialog2Utilities.createElement("hmTrackId"),
                Dialog2Utilities.createElement("hmTrackRowStatus"),
                Dialog2Utilities.createElement("hmTrackPingIpAddress"),
                Dialog2Utilities.createElement("hmTrackIfNumber"),
                Dialog2Utilities.createElement("hmTrackPingInterval"),
                Dialog2Utilities.createElement("hmTrackPingMiss"),
                Dialog2Utilities.createElement("hmTrackPingSuccess"),
                Dialog2Utilities.createElement("hmTrackPingTimeout"),
                Dialog2Utilities.createElement("hmTrackPingTTL"),
                Dialog2Utilities.createElement("hmTrackSendStateChangeTrap"),
                Dialog2Utilities.createElement("hmTrackState"),
                Dialog2Utilities.createElement("hmTrackNumberOfChanges"),
                Dialog2Utilities.createElement("hmTrackTimeSinceLastChange"));
        pingTm.initEntryModel("hmTrackRowStatus");
        TableContainer pingTc = new TableContainer(pingTm)
        {
            @Override
            public void postAction1(SNMPContainer.Action action)
            {
                // Passing true puts the 0 "auto" choice ahead of the ports, and
                // TrackPortCellRenderer later shows that choice as the resolved best route.
                if (action.getOperation().equals(Operation.LOAD))
                {
                    getTable().getColumnModel().getColumn(3).setCellEditor(
                            EditorUtilities.<Integer>createComboBoxCellEditor(
                                    createPortList(pingTm.getIfIndexList(), this, true)));
                }
                super.postAction1(action);
            }

        };
        // The ping attributes shift the indices: 3 is hmTrackIfNumber, 9 the send-trap flag and 12
        // the time since last change.
        TableColumnModel columnModelPing = pingTc.getTable().getColumnModel();
        columnModelPing.getColumn(1).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
        columnModelPing.getColumn(1).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
        // Column 3 uses TrackPortCellRenderer rather than the plain port renderer so that the
        // value 0 is shown as the best-route port.
        columnModelPing.getColumn(3).setCellRenderer(new TrackPortCellRenderer());
        columnModelPing.getColumn(9).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
        columnModelPing.getColumn(9).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
        columnModelPing.getColumn(12).setCellRenderer(new TextCellRenderer<Number>(Converter.TIME_TICKS_CONVERTER));
        pingTc.getTable().setRowSorter(sorterPing);
        pingTc.getTable().setPreferredHeaderHeight(40);
        pingTc.getTable().setShowErrorOnRemoveIfNoRowsSelected(false);
        /****************************************************************************************************************************/

        tabbedPane.addTab(interfaceTc, Dialog2Utilities.getString("dialog.trackingConfiguration.tab.interface.title"), null, null);
        tabbedPane.addTab(pingTc, Dialog2Utilities.getString("dialog.trackingConfiguration.tab.ping.title"), null, null);
        tabbedPane.addTab(new LogicalTrackView(), Dialog2Utilities.getString("dialog.trackingConfiguration.tab.logical.title"), null, null);

        dp.applyModel(tabbedPane);
        return dp;
    }

    public static Component createTrackingApplicationDialog(String target)
    {
        DataPanel dp = Dialog2Utilities.createDataPanel(target, Operation.LOAD_BUTTON_SET);

        MtTableModel tm = new MtTableModel();
        tm.setTableName("hmTrackingApplicationEntry");
        // The hmTrackingEntry table is attached as a client table keyed through masterIndex0.
        tm.addClientTable("hmTrackingEntry", "masterIndex0");
        tm.setAttributes(
                Dialog2Utilities.createElement("hmTrackId"),
                Dialog2Utilities.createElement("hmTrackAppName"),
                Dialog2Utilities.createElement("hmTrackNumberOfChanges"),
                Dialog2Utilities.createElement("hmTrackTimeSinceLastChange"));

        TableContainer tc = new TableContainer(tm);
        TableColumnModel columnModel = tc.getTable().getColumnModel();
        // Column 3 is hmTrackTimeSinceLastChange, the fourth attribute, so it is rendered with the
        // time-ticks converter.
        columnModel.getColumn(3).setCellRenderer(new TextCellRenderer<Number>(Converter.TIME_TICKS_CONVERTER));
        tc.getTable().setPreferredHeaderHeight(40);
        dp.applyModel(tc);

        return dp;
    }

    /**
     * Builds the combo-box choices for an interface column. When pingDialog is true it first adds
     * entry 0 labelled "auto", then one entry per interface index labelled with the port ID from
     * the container agent's converter. For a ping tab with indices [1, 5], the choices are 0
     * "auto", then 1 and 5 with their port IDs. An empty list yields only "auto" for ping, and no
     * choices otherwise.
     */
    private static List<com.renvaza.deviceMgmt.basedialog.renderer.Entry<Integer,String>> createPortList(
            List<Integer> ifIndexList, AbstractContainer container, boolean pingDialog)
    {
        MibEnum mibEnum = new MibEnum();

        if (pingDialog)
        {
            mibEnum.addEntry(new MibEnum.Entry(new Integer(0), "auto"));
        }

        for (Integer i : ifIndexList)
        {
            mibEnum.addEntry(new MibEnum.Entry(i, container.getAgent().getIfIndexConverter().getPortID(i)));
        }
        return EditorUtilities.convertMibEnumToEntryList(mibEnum);
    }

    /**
     * Renders a ping track's interface number as a port ID. The value 0, offered as "auto" in the
     * editor, is replaced by the port of the row's hmTrackPingBestRouteIfNumber followed by "
     * (auto)".
     */
    static class TrackPortCellRenderer extends TextCellRenderer.AbstractPortCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The value must be an Integer, and its text equals "0" only for the auto choice.
            String val = String.valueOf(((Integer) value));
            if (val != null && val.equals("0"))
            {
                // Column 0 holds hmTrackId, which is wrapped in an Oid to look up this row's entry
                // in the model's MIB table.
                Integer trackID = (Integer) table.getValueAt(row, 0);
                MibTableEntry entry = null;
                MibTable mib = ((MtTableModel) table.getModel()).getTable();
                try
                {
                    entry = mib.getEntry(new Oid(trackID.intValue()));
                }
                catch (MibTableEntryException ex)
                {
                    // A failed lookup is reported in a dialog and leaves entry null, so the cell
                    // falls back to showing the raw "0".
                    BaseDialogUtilities.showExceptionDialog(table, ex);
                }
                if (entry == null)
                {
                    return super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
                }

                // This attribute has no table column; it is available because
                // TrackingConfigTableModel.getAttributeNames adds it. If it holds 7 and the
                // converter maps 7 to port ID P, the cell shows "P (auto)".
                int bestRouteVal = entry.getIntegerValue("hmTrackPingBestRouteIfNumber");
                String bestRoute = getIfIndexConverter(table).getPortID(bestRouteVal);

                bestRoute = bestRoute + " (auto)";
                return super.getTableCellRendererComponent(table, bestRoute, isSelected, hasFocus, row, column);
            }
            else
            {
                // Non-zero values are mapped straight to their port ID with no best-route lookup.
                return super.getTableCellRendererComponent(table, getIfIndexConverter(table).getPortID(((Integer) value)), isSelected, hasFocus, row, column);
            }
        }
    }

    /**
     * Table model that also keeps the interface indexes offered by the port editor, and requests
     * the hidden best-route attribute that TrackPortCellRenderer needs.
     */
    static class TrackingConfigTableModel extends MtTableModel
    {
        /**
         * Starts empty so getIfIndexList returns a list before the first LOAD. Each LOAD replaces
         * the list instead of refilling it, so a caller holding an older reference keeps the older
         * list.
         */
        private List<Integer> ifIndexList = new ArrayList<Integer>();

        public List<Integer> getIfIndexList()
        {
            return ifIndexList;
        }

        @Override
        public void doAction(SNMPContainer.Action action) throws Exception
        {
            // The index list is fetched before super.doAction, keeping only interfaces that pass
            // the ifType filter expression.
            if (action.getOperation().equals(Operation.LOAD))
            {
                ifIndexList = Dialog2Utilities.getIfIndexList(getAgent(), new BaseUPNFilter("\"ifType\" getValue 1 =="));
            }
            super.doAction(action);
        }

        @Override
        protected Collection<String> getAttributeNames()
        {
            // The cast requires the superclass to return a HashSet. Adding the best-route
            // attribute requests it along with the column attributes, although no column shows it.
            HashSet<String> attributes = (HashSet<String>) super.getAttributeNames();
            attributes.add("hmTrackPingBestRouteIfNumber");
            return attributes;
        }
    }
}
