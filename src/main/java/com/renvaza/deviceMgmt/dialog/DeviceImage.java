package com.renvaza.deviceMgmt.dialog;

import java.awt.Component;

/**
 * The picture of a device that an {@link AbstractImagePanel} shows.
 */
public interface DeviceImage {

	/**
	 * Gets the component that draws the picture.
	 *
	 * @return the component
	 */
	Component getComponent();

	/**
	 * Shows a module in a slot of a modular device.
	 *
	 * @param type the module type
	 * @param position the slot
	 * @param moduleStatus the status of the module
	 * @param moduleEnabled whether the module is enabled
	 * @param numOfPorts the number of ports of the module
	 */
	void showModule(int type, int position, int moduleStatus, boolean moduleEnabled, int numOfPorts);

	/**
	 * Removes the module of a slot of a modular device from the picture.
	 *
	 * @param moduleNo the slot
	 */
	void deleteModule(int moduleNo);
}
