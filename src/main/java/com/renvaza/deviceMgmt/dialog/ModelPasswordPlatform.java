package com.renvaza.deviceMgmt.dialog;

import com.renvaza.deviceMgmt.basedialog.MtTableModel;

/**
 * The model of the password view ("password", {@code L2Dialogs.createPasswordDialog}): the users of the device
 * and their passwords, the table {@code hm2UserConfigEntry} of the HM2-USERMGMT-MIB (one row per user, indexed by
 * the user name). The view chooses the columns; a changed row is written as a whole, so that a new password goes
 * to the device together with the other settings of its user.
 */
public class ModelPasswordPlatform extends MtTableModel {

	/**
	 * Creates the model of the users of the device.
	 */
	public ModelPasswordPlatform() {
		setTableName("hm2UserConfigEntry");
		// No entry model of its own; the row-based write sends all of a changed row at once.
		setEntryModel(null, new MtTableModel.RowBasedWrite());
	}
}
