package com.renvaza.deviceMgmt.dialog2;

import java.awt.Component;

/**
 * The factory of the PTP (IEEE 1588) views. Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 * <p>
 * The views are not written yet: they are written in the issue [services]. Until then each method throws an
 * {@link UnsupportedOperationException} "&lt;id&gt; is not written yet", which the main window shows in place
 * of the view.
 */
public class PTPDialogs {

	/**
	 * The global PTP settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPtpGlobalDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The PTPv1 settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPtpv1Dialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The PTPv2 boundary clock settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPtpv2Dialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The PTPv2 transparent clock settings; {@code newDelayMechanisms} offers the newer delay mechanisms.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPtpv2tcDialog(final String id, final boolean newDelayMechanisms) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The PTPv1 settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPtpv1PortDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The PTPv2 boundary clock settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPtpv2PortDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The PTPv2 transparent clock settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPtpv2tcPortDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}
}
