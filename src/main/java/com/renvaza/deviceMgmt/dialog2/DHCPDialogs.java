package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.BaseElement;
import com.renvaza.deviceMgmt.basedialog.CellConditionEnabledModel;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.MultiDataManager;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.RowStatusModel;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.network.mib.constants.HM2_PLATFORM_SWITCHING_MIB;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * The factory of the DHCP relay agent and DHCP server views. Each static method creates the component of one
 * view as {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog
 * (the view id without an {@code o_} prefix and without a {@code .suffix}); it names the texts
 * {@code dialog.<id>.*} in the resources of this package.
 */
public class DHCPDialogs {

	/**
	 * The DHCP relay agent settings; {@code "withOption82"} adds option 82.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createDhcpRelayAgentConfig(final String id, final String option82Option) {
		// Any other value, null included, gives the dialog without the option 82 columns.
		final boolean withOption82 = "withOption82".equals(option82Option);
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0,0), 0)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		// Instance 0, the way SNMP addresses the scalars of a group.
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2AgentDhcpL2RelayConfigGroup");
		// The admin mode shows without a label and is edited by the radio buttons set on attribute
		// 0 below.
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hm2AgentDhcpL2RelayAdminMode"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2AgentDhcpL2RelayVlanConfigEntry");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hm2AgentDhcpL2RelayVlanIndex"));
		elements.add(Dialog2Utilities.createElement("hm2AgentDhcpL2RelayVlanEnable"));
		if (withOption82) {
			elements.add(Dialog2Utilities.createElement("hm2AgentDhcpL2RelayCircuitIdVlanEnable"));
			elements.add(Dialog2Utilities.createElement("hm2AgentDhcpL2RelayVlanRemoteIdType"));
			elements.add(Dialog2Utilities.createElement("hm2AgentDhcpL2RelayVlanRemoteId"));
			// the device derives the remote identifier of the other types itself
			final CellConditionEnabledModel ccem = new CellConditionEnabledModel();
			// Column indexes follow the elements list: 3 is the remote id type and 4 the remote
			// id, which can be edited only while the type is OTHER.
			ccem.addCondition(new CellConditionEnabledModel.Condition(3, new Object[]{HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_DHCP_L2_RELAY_VLAN_REMOTE_ID_TYPE.OTHER.getValue()}, 4));
			tm.setCellEnabledModel(ccem);
		}
		// The column order of the table is the order of this list, and the column indexes used
		// below depend on it.
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Column 1 is the VLAN enable; with option 82, column 2 is the circuit id enable.
		L2Dialogs.setEnabledStatusColumns(tcm, withOption82 ? new int[]{1, 2} : new int[]{1});
		if (withOption82) {
			// The remote id is shown as ASCII, and its editor limits it to 128 characters.
			tcm.getColumn(4).setCellRenderer(new TextCellRenderer<>(Converter.ASCII_CONVERTER));
			tcm.getColumn(4).setCellEditor(new TextCellEditor(new TextFieldFormat.ASCIIFormat(128)));
		}
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The DHCP servers the relay agent forwards to.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createDhcpRelayAgentServer(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2AgentDhcpL2RelayServerEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2AgentDhcpL2RelayServerIndex"),
						 Dialog2Utilities.createElement("hm2AgentDhcpL2RelayServerIpAddress"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		// Column 1 holds the server IP address.
		setAddressColumns(tc, 1);
		dp.applyModel(tc);
		return dp;
	}

	/** shows and edits the IPv4 addresses of the given columns in dotted form */
	static void setAddressColumns(final TableContainer tc, final int... columns) {
		// Every given column must exist in the table's column model. Each one gets a renderer and
		// an editor of its own.
		for (final int column : columns) {
			tc.getTable().getColumnModel().getColumn(column).setCellRenderer(new TextCellRenderer<>(new Converter.InetAddressConverter(true)));
			tc.getTable().getColumnModel().getColumn(column).setCellEditor(new TextCellEditor(new TextFieldFormat.InetAddressFormat(true)));
		}
	}

	/**
	 * The global DHCP server settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createDhcpServerGlobalDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0,0), 0),
												new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), 1, 2)});
		final RecordContainer rc = new RecordContainer(layout);
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmDHCPServerConfigGroup");
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hmDHCPServerMode"),
							Dialog2Utilities.createElement("hmDHCPServerMaxPoolEntries"),
							Dialog2Utilities.createElement("hmDHCPServerMaxLeaseEntries"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmDHCPServerIfConfigEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmDHCPServerIfConfigIndex"),
						 Dialog2Utilities.createElement("hmDHCPServerIfConfigMode"));
		L2Dialogs.addPortEnableTable(mdm, tm);
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The address pools of the DHCP server; {@code withVlan} adds the VLAN of a pool.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createDhcpServerPoolDialog(final String id, final Boolean withVlan) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.RECORD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmDHCPServerPoolEntry");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolIndex"));
		elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolStartAddress"));
		elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolEndAddress"));
		elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolIfIndex"));
		// withVlan must not be null; unboxing a null throws NullPointerException.
		if (withVlan.booleanValue()) {
			elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolVlanId"));
		}
		elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolLeaseTime"));
		elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolGateway"));
		elements.add(Dialog2Utilities.createElement("hmDHCPServerPoolNetmask"));
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		// Rows of this table are created and removed through hmDHCPServerPoolRowStatus.
		tm.setEntryModel(new RowStatusModel("hmDHCPServerPoolRowStatus"), new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		// Gateway and netmask are the last two columns. Without VLAN there are 7 elements, giving
		// 5 and 6; with VLAN there are 8, giving 6 and 7. Counting from the end keeps both right
		// either way.
		final int gateway = elements.size() - 2;
		setAddressColumns(tc, 1, 2, gateway, gateway + 1);
		// Column 3, the interface index, is shown as a port.
		tc.getTable().getColumnModel().getColumn(3).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The leases the DHCP server gave.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createDhcpLeaseDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmDHCPServerLeaseEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmDHCPServerLeasePoolIndex"),
						 Dialog2Utilities.createElement("hmDHCPServerLeaseIpAddress"),
						 Dialog2Utilities.createElement("hmDHCPServerLeaseState"),
						 Dialog2Utilities.createElement("hmDHCPServerLeaseTimeRemaining"),
						 Dialog2Utilities.createElement("hmDHCPServerLeaseIfIndex"),
						 Dialog2Utilities.createElement("hmDHCPServerLeaseClientMacAddress"));
		final TableContainer tc = new TableContainer(tm);
		// Column 4, the lease's interface index, is shown as a port.
		tc.getTable().getColumnModel().getColumn(4).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		dp.applyModel(tc);
		return dp;
	}
}
