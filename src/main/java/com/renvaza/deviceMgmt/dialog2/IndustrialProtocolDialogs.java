package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.editor.CheckBoxEditor;
import com.renvaza.deviceMgmt.basedialog.editor.ComboBoxEditor;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.profinet.ProfinetConstants;

import java.awt.Component;
import java.awt.Point;

/**
 * The factory of the industrial protocol views (EtherNet/IP, PROFINET IO, IEC 61850). Each static method
 * creates the component of one view as {@code ResourceView.getView(id)} asks for it. The first parameter is
 * the identifier of the dialog (the view id without an {@code o_} prefix and without a {@code .suffix}); it
 * names the texts {@code dialog.<id>.*} in the resources of this package.
 */
public class IndustrialProtocolDialogs {

	/**
	 * The EtherNet/IP settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createEthernetIPDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// The numbers after a frame's position are indices into the attributes set below. The
		// operation frame shows attribute 0, the configuration frame attribute 1.
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(1, 0), 1)));
		// Instance 0: the attributes are scalars of the group.
		rc.setInstance(new Oid(0));
		rc.setTableName("hmEtherNetIPGroup");
		rc.setAttributeName(Dialog2Utilities.createElementWithoutLabel("hmEtherNetIPAdminStatus"),
							Dialog2Utilities.createElement("hmEtherNetIPWriteAccess"));
		// Editor indices follow the attribute order: 0 is the admin status, 1 the write access.
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		rc.setEditor(1, CheckBoxEditor.createStdCheckBoxEditor());
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The PROFINET IO settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createProfinetIODialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// The third frame, information, sits below the operation frame and shows attribute 2, the
		// device access point.
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(1, 0), 1),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(0, 1), 2)));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmPNIOGroup");
		rc.setAttributeName(Dialog2Utilities.createElementWithoutLabel("hmPNIOAdminStatus"),
							Dialog2Utilities.createElement("hmPNIONameOfStation"),
							Dialog2Utilities.createElement("hmPNIODeviceAccessPoint"));
		// Index 0 is hmPNIOAdminStatus.
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		// the device access points as the device description (GSDML) names them
		rc.setEditor(2, new ComboBoxEditor<Integer>(new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(1, ProfinetConstants.DAP_1),
																					 new MibEnum.Entry(2, ProfinetConstants.DAP_2)})));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The IEC 61850 MMS server settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createIEC61850Dialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(1, 0), 1, 2)));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmIEC61850Group");
		rc.setAttributeName(Dialog2Utilities.createElementWithoutLabel("hmIEC61850MmsServerAdminStatus"),
							Dialog2Utilities.createElement("hmIEC61850MmsServerWriteAccess"),
							Dialog2Utilities.createElement("hmIEC61850MmsServerTcpPort"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		// The TCP port (index 2) keeps the editor the record chooses itself.
		rc.setEditor(1, CheckBoxEditor.createStdCheckBoxEditor());
		dp.applyModel(rc);
		return dp;
	}
}
