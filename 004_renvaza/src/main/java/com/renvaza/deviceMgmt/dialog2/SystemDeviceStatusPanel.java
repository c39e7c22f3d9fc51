package com.renvaza.deviceMgmt.dialog2;

/**
 * The device status part of the system view ("system", {@link L2Dialogs#createNewSystemDialog}): the state of
 * the device's sensors and power supplies.
 * <p>
 * It is not written yet: it is written with the system view in the issue [l2-system]. Until then its constructor
 * throws an {@link UnsupportedOperationException} "system is not written yet", which the main window shows in
 * place of the view.
 */
public class SystemDeviceStatusPanel {

	/**
	 * @param option the flag {@code ResourceView} passes for the system view
	 * @throws UnsupportedOperationException until the system view is written
	 */
	public SystemDeviceStatusPanel(final boolean option) {
		throw new UnsupportedOperationException("system is not written yet");
	}
}
