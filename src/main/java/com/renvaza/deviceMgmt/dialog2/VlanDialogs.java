package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.PortList;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RowStatusModel;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

/**
 * The factory of the VLAN views of the device. Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 */
public class VlanDialogs {

	/**
	 * The static VLANs and their members.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createVlanStaticDialog(final String id, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1qVlanStaticEntry");
		tm.setAttributes(Dialog2Utilities.createElement("dot1qVlanIndex"),
						 Dialog2Utilities.createElement("dot1qVlanStaticName"),
						 Dialog2Utilities.createElement("dot1qVlanStaticEgressPorts"),
						 Dialog2Utilities.createElement("dot1qVlanStaticUntaggedPorts"),
						 Dialog2Utilities.createElement("dot1qVlanForbiddenEgressPorts"));
		// The row status column dot1qVlanStaticRowStatus is not shown, but it drives the creation
		// and removal of rows.
		tm.setEntryModel(new RowStatusModel("dot1qVlanStaticRowStatus"), new MtTableModel.RowBasedWrite(new MtTableModel.RowBasedWrite.WriteMode(true, false)));
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Column 1 is dot1qVlanStaticName.
		tcm.getColumn(1).setCellRenderer(new TextCellRenderer<>(Converter.ASCII_CONVERTER));
		tcm.getColumn(1).setCellEditor(new TextCellEditor(new TextFieldFormat.MIBFormat("dot1qVlanStaticName")));
		// Columns 2 to 4 are the egress, untagged and forbidden egress port lists, all edited as
		// port names.
		for (int column = 2; column <= 4; column++) {
			tcm.getColumn(column).setCellRenderer(new TextCellRenderer<>(new PortNameListConverter(tm)));
			tcm.getColumn(column).setCellEditor(new TextCellEditor<>(new PortNameListFormat(tm)));
		}
		dp.applyModel(tc);

		L2Dialogs.addTwoObjectCreationButton(dp, tm, "dot1qVlanIndex", "dot1qVlanStaticName", "dialog.vlanStatic.errorMessage.invalidEntry", new L2Dialogs.TwoObjectEntryCreation() {

			@Override
			public boolean isEntry(final int row, final Object vlanId, final Object name) {
				// Column 0 is dot1qVlanIndex, so a row matches when its VLAN id equals the
				// requested one. The name is not compared.
				return ((Number) tm.getValueAt(row, 0)).intValue() == ((Number) vlanId).intValue();
			}

			@Override
			public void createEntry(final Object vlanId, final Object name) throws Exception {
				final MibTable mt = new DefaultMibTable(tm.getAgent(), new String[]{"dot1qVlanStaticRowStatus", "dot1qVlanStaticName"});
				// The entry's index is the VLAN id itself, for example VLAN 10 gives index 10.
				final MibTableEntry mte = mt.createEntry(new Oid(((Number) vlanId).intValue()));
				// The row is created with createAndGo first, and then its name is written.
				mte.writeValue("dot1qVlanStaticRowStatus", SNMPv2_TC.RowStatus.CREATE_AND_GO);
				mte.writeValue("dot1qVlanStaticName", name);
			}
		});
		return dp;
	}

	/**
	 * Shows a port list (one bit per bridge port, the bridge port numbers being the ifIndex values of the ports)
	 * as the names of its ports, "1/2, 1/3", and reads such a list back.
	 */
	static class PortNameListConverter implements Converter<OctetString> {

		private final MtTableModel tm;

		PortNameListConverter(final MtTableModel tm) {
			this.tm = tm;
		}

		private IfIndexConverter getIfIndexConverter() {
			// This needs the table model's agent to be an AgentModel.
			return ((AgentModel) tm.getAgent()).getIfIndexConverter();
		}

		@Override
		public String convert2String(final OctetString value) throws Editor.InvalidValueException {
			// A missing value shows as an empty cell.
			if (value == null) {
				return "";
			}
			final StringBuilder ports = new StringBuilder();
			// Ports are listed in PortList order and joined by ", ". For example, ifIndex 1 and 2
			// with port IDs "1/1" and "1/2" give "1/1, 1/2".
			for (final Integer port : new PortList(value).toIntegerArray()) {
				if (ports.length() > 0) {
					ports.append(", ");
				}
				ports.append(getIfIndexConverter().getPortID(port.intValue()));
			}
			return ports.toString();
		}

		@Override
		public OctetString convert2ASN1Object(final String s) throws NotConvertableException {
			final PortList ports = new PortList();
			// Blank pieces are skipped, so "" gives an empty list, and "1/1, ,1/2," gives ports
			// 1/1 and 1/2.
			for (final String port : s.split(",")) {
				if (port.trim().isEmpty()) {
					continue;
				}
				final int ifIndex;
				try {
					// Any runtime error from the name lookup is reported as a value that cannot be
					// converted, together with the whole input.
					ifIndex = getIfIndexConverter().getIfIndex(port.trim());
				} catch (RuntimeException e) {
					throw new NotConvertableException(e.getMessage(), e, s);
				}
				// An ifIndex of 0 or less means the name is not a port, so the input is rejected.
				if (ifIndex <= 0) {
					throw new NotConvertableException("no port " + port.trim(), null, s);
				}
				ports.add(ifIndex);
			}
			return ports.getAsn1Type();
		}
	}

	/**
	 * The editor format of a port list typed as port names.
	 */
	static class PortNameListFormat extends TextFieldFormat.AbstractTextFieldFormat<OctetString> {

		private final PortNameListConverter converter;

		PortNameListFormat(final MtTableModel tm) {
			converter = new PortNameListConverter(tm);
		}

		@Override
		public void setValue(final JTextField editor, final OctetString value) throws Editor.InvalidValueException {
			editor.setText(converter.convert2String(value));
		}

		@Override
		public OctetString getValue(final JTextField editor) throws Editor.InvalidValueException {
			try {
				// A bad port name becomes an invalid value, so the editor refuses the input.
				return converter.convert2ASN1Object(editor.getText());
			} catch (NotConvertableException e) {
				throw new Editor.InvalidValueException(e);
			}
		}
	}

	/**
	 * The VLANs the device currently knows and their members.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createVlanCurrentDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1qVlanCurrentEntry");
		tm.setAttributes(Dialog2Utilities.createElement("dot1qVlanIndex"),
						 Dialog2Utilities.createElement("dot1qVlanCurrentEgressPorts"),
						 Dialog2Utilities.createElement("dot1qVlanCurrentUntaggedPorts"),
						 Dialog2Utilities.createElement("dot1qVlanStatus"),
						 Dialog2Utilities.createElement("dot1qVlanCreationTime"));
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Columns 1 and 2 are the current egress and untagged port lists. They get renderers only,
		// because this view only loads.
		for (int column = 1; column <= 2; column++) {
			tcm.getColumn(column).setCellRenderer(new TextCellRenderer<>(new PortNameListConverter(tm)));
		}
		dp.applyModel(tc);
		return dp;
	}
}
