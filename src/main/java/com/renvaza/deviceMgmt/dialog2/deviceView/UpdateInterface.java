package com.renvaza.deviceMgmt.dialog2.deviceView;

/**
 * A part of a device view that shows data of the device. {@link RackDevice} calls {@link #update()}
 * on each of its parts after it has loaded the tables of the device.
 */
public interface UpdateInterface {

	/**
	 * Shows the data of the last load.
	 */
	void update();
}
