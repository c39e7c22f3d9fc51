package com.renvaza.deviceMgmt.dialog2;

import java.awt.Component;

/**
 * The factory of the DHCP relay agent and DHCP server views. Each static method creates the component of one
 * view as {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog
 * (the view id without an {@code o_} prefix and without a {@code .suffix}); it names the texts
 * {@code dialog.<id>.*} in the resources of this package.
 * <p>
 * The views are not written yet: they are written in the issue [services]. Until then each method throws an
 * {@link UnsupportedOperationException} "&lt;id&gt; is not written yet", which the main window shows in place
 * of the view.
 */
public class DHCPDialogs {

	/**
	 * The DHCP relay agent settings; {@code "withOption82"} adds option 82.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createDhcpRelayAgentConfig(final String id, final String option82Option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The DHCP servers the relay agent forwards to.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createDhcpRelayAgentServer(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The global DHCP server settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createDhcpServerGlobalDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The address pools of the DHCP server; {@code withVlan} adds the VLAN of a pool.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createDhcpServerPoolDialog(final String id, final Boolean withVlan) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The leases the DHCP server gave.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createDhcpLeaseDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}
}
