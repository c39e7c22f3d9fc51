package com.renvaza.deviceMgmt.dialog2;

import java.awt.Component;

/**
 * The factory of the industrial protocol views (EtherNet/IP, PROFINET IO, IEC 61850). Each static method
 * creates the component of one view as {@code ResourceView.getView(id)} asks for it. The first parameter is
 * the identifier of the dialog (the view id without an {@code o_} prefix and without a {@code .suffix}); it
 * names the texts {@code dialog.<id>.*} in the resources of this package.
 * <p>
 * The views are not written yet: they are written in the issue [services]. Until then each method throws an
 * {@link UnsupportedOperationException} "&lt;id&gt; is not written yet", which the main window shows in place
 * of the view.
 */
public class IndustrialProtocolDialogs {

	/**
	 * The EtherNet/IP settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createEthernetIPDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The PROFINET IO settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createProfinetIODialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The IEC 61850 MMS server settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createIEC61850Dialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}
}
