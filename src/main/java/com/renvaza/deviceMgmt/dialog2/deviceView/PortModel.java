package com.renvaza.deviceMgmt.dialog2.deviceView;

import com.renvaza.deviceMgmt.utils.IfIndexConverter;

import java.net.InetAddress;

/**
 * What a port of a device view shows: its state as read from the tables of the device.
 * <p>
 * Each value that the device does not report (no row, no value) is <code>-1</code>
 * (<code>null</code> for an address).
 */
public interface PortModel {

	/**
	 * @return the interface index of the port, -1 if not known
	 */
	int getPort();

	/**
	 * @return the speed of the port in Mbit/s ({@link Port#S10M} ... {@link Port#S10G}), -1 if not known
	 */
	int getSpeed();

	/**
	 * @return 0 for half duplex, 1 for full duplex, -1 if not known
	 */
	int getDuplexMode();

	/**
	 * @return 1 if the port is a router interface, 0 if not, -1 if not known
	 */
	int getRouterMode();

	/**
	 * @return the IP address of the router interface on the port, <code>null</code> if not known
	 */
	InetAddress getRouterIPAddress();

	/**
	 * @return 1 if the port is enabled, 0 if disabled, -1 if not known
	 */
	int getAdminState();

	/**
	 * @return 1 if auto-negotiation is enabled, 0 if disabled, -1 if not known
	 */
	int getAutoNegEnabled();

	/**
	 * @return the spanning tree state of the port: 0 disabled, 1 discarding, 2 learning,
	 *         3 forwarding, 4 manual forwarding, 5 not participating, -1 if not known
	 */
	int getForwardingState();

	/**
	 * @return the interface index of the link aggregation the port is a member of, -2 if it is no member,
	 *         -1 if not known
	 */
	int getLAGInterface();

	/**
	 * @return 1 if the port has a link, 0 if not, -1 if not known
	 */
	int getLinkState();

	/**
	 * @return whether the port is a combo port (a TX and an SFP socket, one of them in use)
	 */
	boolean isComboPort();

	/**
	 * @return whether the port is an SFP port
	 */
	boolean isSFPPort();

	/**
	 * @return the converter of the device between interface indexes and port names, <code>null</code> if none
	 */
	IfIndexConverter getIfIndexConverter();
}
