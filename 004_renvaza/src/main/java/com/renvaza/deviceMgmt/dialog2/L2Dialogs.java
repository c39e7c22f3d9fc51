package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.deviceMgmt.dialog.ModelPasswordPlatform;
import com.renvaza.deviceMgmt.dialog2.deviceView.DeviceView;
import com.renvaza.deviceMgmt.utils.ProductVersion;
import com.renvaza.deviceMgmt.utils.SwitchFamily;
import com.renvaza.deviceMgmt.utils.SwitchSpeed;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;

import java.awt.Component;

/**
 * The factory of the layer 2 views of the device (system and management, ports and diagnosis, switching,
 * redundancy and security). Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 * <p>
 * The views are not written yet: each is written in its own issue ([l2-system], [l2-ports], [l2-switching],
 * [l2-redundancy-security]). Until then each method throws an {@link UnsupportedOperationException}
 * "&lt;id&gt; is not written yet", which the main window shows in place of the view.
 */
public class L2Dialogs {

	// ------------------------------------------------------------ system and management ([l2-system])

	/**
	 * The system view: the picture of the device, its status and its system information.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createNewSystemDialog(final String id, final SystemDeviceStatusPanel deviceStatusPanel, final DeviceView deviceView, final SystemInfoPanel systemInfoPanel) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The system information: name, location and contact of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSystemInfo(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The system information report of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSystemInformation(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The management access settings: which servers of the device accept a management connection.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createManagementAccess(final String id, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The network settings of the device: IP address, netmask, gateway; {@code "VLAN"} adds the management
	 * VLAN.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createNetworkDialog(final String id, final String vlanOption, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The access settings of the web interface; {@code "withSSH"} adds the SSH access.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createAuthenticationDialog(final String id, final String sshOption, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The users and passwords of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPasswordDialog(final String id, final ModelPasswordPlatform model, final boolean option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The SNMPv1/v2 access: communities and the addresses allowed to use them.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createV1SNMPAccess(final String id, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The trap receivers and the events that send traps; {@code "withPortSec"} adds the port security trap.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createTrapDialog(final String id, final String portSecurityOption, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The banner the device shows before the login.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createLoginBannerDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The settings of the command line interface.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createCLIDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The software versions of the device and the software update.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSoftwareDialog(final String id, final boolean option1, final boolean option2, final String separator) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * Saving, loading and resetting the configuration of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createConfigurationDialog(final String id, final boolean option1, final boolean option2, final boolean option3, final boolean option4) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The restart of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createRebootDialog(final String id, final boolean option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The information for the technical support.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createTechnicalSupportDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The report of the device's state (switch dump).
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSwitchDumpDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The system time of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createTimeGlobalDialog(final String id, final boolean option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The SNTP client settings; {@code "withVLAN"} adds the VLAN of the SNTP requests.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSNTPDialog(final String id, final String vlanOption) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The syslog servers the device reports to.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSysLogDialog(final String id, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The event log of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createEventLog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The self test settings of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSelfTestDialog(final String id, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The address conflict detection.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createACDDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The configuration errors the device detected.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createErrorDetectionDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	// ------------------------------------------------------------ ports and diagnosis ([l2-ports])

	/**
	 * The port settings; {@code "withCableCrossing"} and {@code "withFlowControl"} add those columns.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPortConfigDialog(final String id, final String cableCrossingOption, final String flowControlOption) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The counters of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPortStatisticDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The utilization of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPortUtilizationDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The port mirroring.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPortMirrorDialog(final String id, final SwitchFamily switchFamily, final ProductVersion productVersion) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The port monitor: conditions and actions per port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPortMonitorDialog(final String id, final boolean option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The ports disabled automatically, and the reasons that disable them.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createAutoDisableDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The cable test of a port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createCableDiagnosisDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The SFP modules of the ports.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSFPDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The LLDP settings and neighbours; {@code withMED} adds LLDP-MED.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createLLDPDialog(final String id, final boolean option, final boolean withMED) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The signal contact and the sensors it monitors.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createMARRelayStateDialog(final String id, final String[] sensors, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The device status and the sensors it monitors.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createDeviceStateDialog(final String id, final String[] sensors, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The MAC address notification.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createMACNotificationDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The broadcast, multicast and unknown unicast limiter of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createBroadcastLimiterNGDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The link aggregation groups.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createLagDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	// ------------------------------------------------------------ switching ([l2-switching])

	/**
	 * The basic bridge settings (aging time of the address table).
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createBridgeBasicDialog(final String id, final SwitchFamily switchFamily) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The static entries of the address table.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createStaticAddressTableDialog(final String id, final boolean option1, final boolean option2) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The global VLAN settings; {@code "withGVRP"} and {@code "withDoubleVlanTagging"} add those settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createVlanGlobalDialog(final String id, final String gvrpOption, final String doubleVlanTaggingOption) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The VLAN settings of each port; {@code "withGVRP"} and {@code "withDoubleVlanTagging"} add those
	 * columns.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createVlanPortDialog(final String id, final String gvrpOption, final String doubleVlanTaggingOption) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The voice VLAN.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createVlanVoiceDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The global QoS/priority settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createQosPriorityGlobalDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The QoS/priority settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createQosPriorityPortDialog(final String id, final SwitchFamily switchFamily, final ProductVersion productVersion, final SwitchSpeed switchSpeed, final WebInterfaceMode mode) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The queue management of the traffic classes.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createQosPriorityQueueManagementDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The mapping of VLAN priorities to traffic classes.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createQosPriorityVlanMappingDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The mapping of DSCP values to traffic classes.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createQosPriorityDSCPDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The IGMP snooping settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createIGMPDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The GMRP settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createGMRPDialog(final String id, final SwitchFamily switchFamily) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	// ------------------------------------------------------------ redundancy and security ([l2-redundancy-security])

	/**
	 * The global spanning tree settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createStpGlobalDialog(final String id, final boolean option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The spanning tree settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createStpPortDialog(final String id, final boolean option) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The MSTP instances.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createMstpDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The ring redundancy (HIPER-Ring).
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createRingRedundanceDialog(final String id, final boolean option1, final boolean option2, final boolean option3, final boolean option4, final boolean option5) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The ring/network coupling.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createRingCouplingDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The sub-ring manager.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createSRMDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The global RADIUS settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createRadiusGlobalDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The RADIUS authentication servers.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createRadiusAuthenticationServerDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The global 802.1X settings; {@code withSafeVlan} adds the safe VLAN.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component create8021xGlobalDialog(final String id, final WebInterfaceMode mode, final boolean withSafeVlan) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The 802.1X settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component create8021xPortDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The 802.1X counters of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component create8021xPortStatisticDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The 802.1X clients of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component create8021xPortClientsDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}

	/**
	 * The port security settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 * @throws UnsupportedOperationException until the view is written
	 */
	public static Component createPortSecurityDialog(final String id) {
		throw new UnsupportedOperationException(id + " is not written yet");
	}
}
