/*
 * Builds two device dialogs for tracking entries. The configuration dialog holds three tabs in one
 * data panel: interface tracks and ping tracks, a LogicalTrackView, and each track tab reads
 * hmTrackingApplicationEntry through its own TrackingConfigTableModel with a UPN filter on
 * hmTrackType. On each LOAD the model first fetches the interface index list, and the container
 * then rebuilds its port combo box editor from that list through createPortList. The ping tab also
 * offers port 0 as auto, which TrackPortCellRenderer shows as the best-route interface read from
 * an extra attribute the model requests. The application dialog is a load-only table joined to
 * hmTrackingEntry.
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

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class TrackingDialogs {

	/**
	 * Returns the configuration panel with load, write and remove buttons, all support buttons and
	 * the tracking wizard attached; the three tabs become the panel's model only at the end.
	 */
	public static Component createTrackingConfigurationDialog(String device) {
		DataPanel panel = Dialog2Utilities.createDataPanel(device, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		panel.getButtonArea().initSupportButtons(ButtonArea.Support.ALL_SUPPORT_BUTTON_SET);
		panel.setWizard(TrackingWizard.class);

		TabbedPaneManager tabbedPaneManager = new TabbedPaneManager();

		final TrackingConfigTableModel interfaceTm = new TrackingConfigTableModel();
		interfaceTm.setTableName("hmTrackingApplicationEntry");
		// The UPN expression tests each row's hmTrackType against 2, so this sorter decides which
		// application entries appear on the interface tab; the ping tab uses the same test with 3.
		TableRowSorter sorter = Dialog2Utilities.createUPNFilter(interfaceTm, "\"hmTrackType\" getValue 2 !=");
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
		interfaceTm.initEntryModel("hmTrackRowStatus");
		TableContainer traceContainer1 = new TableContainer(interfaceTm) {
			@Override
			public void postAction1(SNMPContainer.Action action) {
				// The port choices depend on interfaces loaded in this same action, so the editor
				// is replaced after every LOAD instead of once at build time; column 2 is
				// hmTrackIfNumber.
				if (action.getOperation().equals(Operation.LOAD)) {
					getTable().getColumnModel().getColumn(2).setCellEditor(
							EditorUtilities.createComboBoxCellEditor(TrackingDialogs.createPortList(interfaceTm.getIfIndexList(), this, false)));
				}
				super.postAction1(action);
			}

		};
		// Column indices follow the setAttributes order: 1 is hmTrackRowStatus and 5
		// hmTrackSendStateChangeTrap, both as enabled checkboxes, 2 is the interface number shown
		// as a port name, and 8 is the time since last change shown from time ticks.
		TableColumnModel cm = traceContainer1.getTable().getColumnModel();
		cm.getColumn(1).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		cm.getColumn(1).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		cm.getColumn(2).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		cm.getColumn(5).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		cm.getColumn(5).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		cm.getColumn(8).setCellRenderer(new TextCellRenderer<>(Converter.TIME_TICKS_CONVERTER));

		traceContainer1.getTable().setRowSorter(sorter);
		traceContainer1.getTable().setPreferredHeaderHeight(40);
		traceContainer1.getTable().setShowErrorOnRemoveIfNoRowsSelected(false);

		final TrackingConfigTableModel pingTm = new TrackingConfigTableModel();
		pingTm.setTableName("hmTrackingApplicationEntry");
		TableRowSorter sorter2 = Dialog2Utilities.createUPNFilter(pingTm, "\"hmTrackType\" getValue 3 !=");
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
		TableContainer traceContainer2 = new TableContainer(pingTm) {
			@Override
			public void postAction1(SNMPContainer.Action action) {
				// Works like the interface tab, but here hmTrackIfNumber sits in column 3 and the
				// list starts with the auto entry 0.
				if (action.getOperation().equals(Operation.LOAD)) {
					getTable().getColumnModel().getColumn(3).setCellEditor(
							EditorUtilities.createComboBoxCellEditor(TrackingDialogs.createPortList(pingTm.getIfIndexList(), this, true)));
				}
				super.postAction1(action);
			}

		};

		// The indices shift by one because of hmTrackPingIpAddress: 3 is the interface number,
		// drawn by TrackPortCellRenderer so that 0 shows the best-route port, 9 is the trap
		// checkbox and 12 the time ticks.
		TableColumnModel cm2 = traceContainer2.getTable().getColumnModel();
		cm2.getColumn(1).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		cm2.getColumn(1).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		cm2.getColumn(3).setCellRenderer(new TrackPortCellRenderer());
		cm2.getColumn(9).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		cm2.getColumn(9).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		cm2.getColumn(12).setCellRenderer(new TextCellRenderer<>(Converter.TIME_TICKS_CONVERTER));

		traceContainer2.getTable().setRowSorter(sorter2);
		traceContainer2.getTable().setPreferredHeaderHeight(40);
		traceContainer2.getTable().setShowErrorOnRemoveIfNoRowsSelected(false);
		tabbedPaneManager.addTab(traceContainer1, Dialog2Utilities.getString("dialog.trackingConfiguration.tab.interface.title"), null, null);
		tabbedPaneManager.addTab(traceContainer2, Dialog2Utilities.getString("dialog.trackingConfiguration.tab.ping.title"), null, null);
		// Tab order is interface, ping, logical.
		tabbedPaneManager.addTab(new LogicalTrackView(), Dialog2Utilities.getString("dialog.trackingConfiguration.tab.logical.title"), null, null);
		panel.applyModel(tabbedPaneManager);
		return panel;
	}

	/**
	 * Load-only panel listing each application with its track id, name, change count and time
	 * since last change; column 3 is rendered from time ticks.
	 */
	public static Component createTrackingApplicationDialog(String device) {
		DataPanel panel = Dialog2Utilities.createDataPanel(device, Operation.LOAD_BUTTON_SET);

		MtTableModel mainTableModel = new MtTableModel();
		mainTableModel.setTableName("hmTrackingApplicationEntry");
		mainTableModel.addClientTable("hmTrackingEntry", "\"hmTrackId\" getValue"); // the track of the application (OidBuilder knows no "masterIndex0")
		mainTableModel.setAttributes(
				Dialog2Utilities.createElement("hmTrackId"),
				Dialog2Utilities.createElement("hmTrackAppName"),
				Dialog2Utilities.createElement("hmTrackNumberOfChanges"),
				Dialog2Utilities.createElement("hmTrackTimeSinceLastChange"));

		TableContainer traceContainer1 = new TableContainer(mainTableModel);
		traceContainer1.getTable().getColumnModel().getColumn(3).setCellRenderer(new TextCellRenderer<>(Converter.TIME_TICKS_CONVERTER));
		traceContainer1.getTable().setPreferredHeaderHeight(40);
		panel.applyModel(traceContainer1);
		return panel;
	}

	/**
	 * Maps each interface index to the port ID text from the agent's converter, keeping the order
	 * of ifIndexList; with withAuto an entry 0 labelled auto comes first. For example, indexes [1,
	 * 2] with withAuto give 0 auto, then 1 and 2 with their port IDs.
	 */
	private static List<com.renvaza.deviceMgmt.basedialog.renderer.Entry<Integer, String>> createPortList(List<Integer> ifIndexList,
			AbstractContainer container, boolean withAuto) {
		MibEnum me = new MibEnum();
		if (withAuto) {
			me.addEntry(new MibEnum.Entry(Integer.valueOf(0), "auto"));
		}
		for (Integer i : ifIndexList) {
			me.addEntry(new MibEnum.Entry(i, container.getAgent().getIfIndexConverter().getPortID(i)));
		}
		return EditorUtilities.convertMibEnumToEntryList(me);
	}

	/**
	 * Port renderer for the ping interface column. A stored 0 means auto, so it looks up the row's
	 * entry by the track id in column 0, reads hmTrackPingBestRouteIfNumber and renders that
	 * interface with " (auto)" appended. Any other value renders as a normal port.
	 */
	static class TrackPortCellRenderer extends TextCellRenderer.AbstractPortCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String s = String.valueOf((Integer) value);
			if (s != null && s.equals("0")) {
				Integer rowIndex = (Integer) table.getValueAt(row, 0);
				MibTableEntry entry = null;
				MibTable mibTable = ((MtTableModel) table.getModel()).getTable();
				try {
					entry = mibTable.getEntry(new Oid(rowIndex.intValue()));
				} catch (MibTableEntryException e) {
					BaseDialogUtilities.showExceptionDialog(table, e);
				}

				// This value is present only because TrackingConfigTableModel adds the attribute
				// to the requested names.
				int autoIfIndex = entry.getIntegerValue("hmTrackPingBestRouteIfNumber");
				JLabel label = (JLabel) super.getTableCellRendererComponent(table, autoIfIndex, isSelected, hasFocus, row, column); // the port renderer takes the interface number
				label.setText(label.getText() + " (auto)");
				return label;
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

	/*
	 * Table model that reloads the interface index list on LOAD and also
	 * requests the best route interface number of each track.
	 */
	static class TrackingConfigTableModel extends MtTableModel {

		/**
		 * Refreshed on every LOAD from the agent's interfaces that pass the ifType filter; it
		 * stays empty until the first LOAD.
		 */
		private List<Integer> ifIndexList = new ArrayList<>();

		public List<Integer> getIfIndexList() {
			return ifIndexList;
		}

		@Override
		public void doAction(SNMPContainer.Action defaultAction) throws Exception {
			// The list is fetched before the superclass loads the table data, so it is already
			// current when that load finishes.
			if (defaultAction.getOperation().equals(Operation.LOAD)) {
				ifIndexList = Dialog2Utilities.getIfIndexList(getAgent(), new BaseUPNFilter("\"ifType\" getValue 1 =="));
			}
			super.doAction(defaultAction);
		}

		@Override
		protected Collection<String> getAttributeNames() {
			// Adds hmTrackPingBestRouteIfNumber to the names fetched from the device without
			// making it a column, so TrackPortCellRenderer can read it. The cast relies on the
			// superclass returning a HashSet.
			HashSet<String> attributeNames = (HashSet<String>) super.getAttributeNames();
			attributeNames.add("hmTrackPingBestRouteIfNumber");
			return attributeNames;
		}

	}

}
