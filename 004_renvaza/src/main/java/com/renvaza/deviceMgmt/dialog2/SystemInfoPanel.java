package com.renvaza.deviceMgmt.dialog2;

/**
 * The system information part of the system view ("system", {@link L2Dialogs#createNewSystemDialog}): name,
 * location, contact and uptime of the device.
 * <p>
 * It is not written yet: it is written with the system view in the issue [l2-system]. Until then its constructor
 * throws an {@link UnsupportedOperationException} "system is not written yet", which the main window shows in
 * place of the view.
 */
public class SystemInfoPanel {

	/**
	 * @throws UnsupportedOperationException until the system view is written
	 */
	public SystemInfoPanel() {
		throw new UnsupportedOperationException("system is not written yet");
	}
}
