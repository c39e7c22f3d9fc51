package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.deviceMgmt.utils.WebInterfaceMode;

import java.awt.Component;

/**
 * The factory of the VLAN views of the device. Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 * <p>
 * The views are not written yet: they are written in the issue [l2-switching]. Until then each method throws
 * an {@link UnsupportedOperationException} "&lt;id&gt; is not written yet", which the main window shows in
 * place of the view.
 */
public class VlanDialogs {

	/**
	 * The static VLANs and their members.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createVlanStaticDialog(final String id, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The VLANs the device currently knows and their members.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createVlanCurrentDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}
}
