package com.renvaza.deviceMgmt.dialog2;

import java.awt.Component;

/**
 * The factory of the Power over Ethernet view. Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 * <p>
 * The views are not written yet: they are written in the issue [services]. Until then each method throws an
 * {@link UnsupportedOperationException} "&lt;id&gt; is not written yet", which the main window shows in place
 * of the view.
 */
public class PoEDialogs {

	/**
	 * The Power over Ethernet settings; {@code "withPriority"} adds the priority of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPoEDialog(final String id, final String priorityOption, final Boolean option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}
}
