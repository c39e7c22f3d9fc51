package com.renvaza.deviceMgmt.dialog;

/**
 * The model of the password view ("password", {@code L2Dialogs.createPasswordDialog}): the users of the device
 * and their passwords.
 * <p>
 * It is not written yet: it is written with the password view in the issue [l2-system]. Until then its
 * constructor throws an {@link UnsupportedOperationException} "password is not written yet", which the main
 * window shows in place of the view.
 */
public class ModelPasswordPlatform {

	/**
	 * @throws UnsupportedOperationException until the password view is written
	 */
	public ModelPasswordPlatform() {
		throw new UnsupportedOperationException("password is not written yet");
	}
}
