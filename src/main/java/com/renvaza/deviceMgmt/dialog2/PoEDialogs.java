package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.BaseElement;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.MultiDataManager;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * The factory of the Power over Ethernet view. Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 */
public class PoEDialogs {

	/**
	 * The Power over Ethernet settings; {@code "withPriority"} adds the priority of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPoEDialog(final String id, final String priorityOption, final Boolean option) {
		// The data panel and the record container below both use the Load/Write button set.
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();

		// The operation frame holds attribute 0 (the admin status). The information frame holds
		// attributes 1 and 2 (nominal and delivered power). These indexes must follow the order
		// given to setAttributeName.
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(1, 0), 1, 2)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		// The global group holds only scalars, so its single instance is 0.
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2PoeMgmtGlobalGroup");
		rc.setAttributeName(Dialog2Utilities.createElementWithoutLabel("hm2PoeMgmtAdminStatus"),
							Dialog2Utilities.createElement("hm2PoeMgmtNominalPower"),
							Dialog2Utilities.createElement("hm2PoeMgmtDeliveredPower"));
		// Editor index 0 is hm2PoeMgmtAdminStatus, the first attribute.
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		// the ports that can deliver power
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2PoeMgmtPortEntry");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("ifIndex"));
		elements.add(Dialog2Utilities.createElement("hm2PoeMgmtPortAdminEnable"));
		// The priority column is inserted after the admin enable column. Column 1 therefore stays
		// the admin enable column, but the columns after it shift by one.
		if ("withPriority".equals(priorityOption)) {
			elements.add(Dialog2Utilities.createElement("hm2PoeMgmtPortPowerPriority"));
		}
		elements.add(Dialog2Utilities.createElement("hm2PoeMgmtPortDetectionStatus"));
		elements.add(Dialog2Utilities.createElement("hm2PoeMgmtPortConsumptionPower"));
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Column 0 is ifIndex, so it is shown as a port name.
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		// Column 1 is hm2PoeMgmtPortAdminEnable whether or not the priority column is present.
		L2Dialogs.setEnabledStatusColumns(tcm, 1);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));

		dp.applyModel(mdm);
		return dp;
	}
}
