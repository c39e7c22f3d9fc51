package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.deviceMgmt.basedialog.BaseElement;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;

import java.awt.Point;

/**
 * The system information part of the system view ("system", {@link L2Dialogs#createNewSystemDialog}): name,
 * location, contact and uptime of the device (the scalars of the {@code system} group). Name, location and
 * contact are written with the view's Write.
 */
public class SystemInfoPanel extends RecordContainer {

	/**
	 * The system information of a running device: name, location, contact and uptime.
	 */
	public SystemInfoPanel() {
		// With online mode the uptime is shown.
		this(WebInterfaceMode.online);
	}

	/**
	 * @param mode offline the panel leaves out the uptime, which only a running device has
	 */
	public SystemInfoPanel(final WebInterfaceMode mode) {
		// The frame's attribute indexes must match the attributes set below: three (0 to 2)
		// offline, four (0 to 3) online.
		super(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.system.frame.systemData"),
				new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), mode.isOffline() ? new int[]{0, 1, 2} : new int[]{0, 1, 2, 3})));
		setTableName("system");
		setInstance(new Oid(0));
		final BaseElement[] elements = new BaseElement[]{Dialog2Utilities.createElement("sysName"),
														  Dialog2Utilities.createElement("sysLocation"),
														  Dialog2Utilities.createElement("sysContact"),
														  Dialog2Utilities.createElement("sysUpTime")};
		if (mode.isOffline()) {
			setAttributeName(elements[0], elements[1], elements[2]);
		} else {
			setAttributeName(elements);
			// Index 3 is sysUpTime. It exists only in the online attribute list, so this editor is
			// set only there.
			setEditor(3, createUpTimeEditor());
		}
	}

	/**
	 * @return a field that shows the uptime (<code>sysUpTime</code>) as days, hours, minutes and seconds
	 */
	static TextFieldEditor<TimeTicks> createUpTimeEditor() {
		final TextFieldEditor<TimeTicks> upTimeEditor = new TextFieldEditor<TimeTicks>(new TextFieldFormat.TimeTicksFormat());
		// A disabled field means the uptime can be seen but not edited.
		upTimeEditor.setEnabled(false);
		return upTimeEditor;
	}
}
