/*
 * Turns a screen identifier into the Swing component shown for it in this product's device web
 * interface. getView walks one long if-else chain of string comparisons and returns the result of
 * the first branch that matches. Most branches call a static factory on a dialog helper class
 * (L2Dialogs, L3Dialogs, OfflineDialogs, PTPDialogs and others) with a dialog name and feature
 * flags. The rest build a DialogTextPanel or AboutDialog directly. The class has no fields, so
 * calls share no state. Identifiers starting with o_ mostly pick an offline variant, and a dotted
 * suffix picks a variant whose flags are fixed in that branch.
 */
package com.renvaza.products.apps.m1000geL3P;

import com.renvaza.deviceMgmt.dialog.AboutDialog;
import com.renvaza.deviceMgmt.dialog.ModelPasswordPlatform;
import com.renvaza.deviceMgmt.dialog2.DHCPDialogs;
import com.renvaza.deviceMgmt.dialog2.DialogTextPanel;
import com.renvaza.deviceMgmt.dialog2.IndustrialProtocolDialogs;
import com.renvaza.deviceMgmt.dialog2.L2Dialogs;
import com.renvaza.deviceMgmt.dialog2.L3Dialogs;
import com.renvaza.deviceMgmt.dialog2.Multinetting;
import com.renvaza.deviceMgmt.dialog2.OfflineDialogs;
import com.renvaza.deviceMgmt.dialog2.PTPDialogs;
import com.renvaza.deviceMgmt.dialog2.PoEDialogs;
import com.renvaza.deviceMgmt.dialog2.SystemDeviceStatusPanel;
import com.renvaza.deviceMgmt.dialog2.SystemInfoPanel;
import com.renvaza.deviceMgmt.dialog2.TrackingDialogs;
import com.renvaza.deviceMgmt.dialog2.VlanDialogs;
import com.renvaza.deviceMgmt.dialog2.deviceView.RuggedizedWorkgroupDevice;
import com.renvaza.deviceMgmt.products.WebIf.ViewResource;
import com.renvaza.deviceMgmt.utils.ProductVersion;
import com.renvaza.deviceMgmt.utils.SwitchFamily;
import com.renvaza.deviceMgmt.utils.SwitchSpeed;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;

import java.awt.Component;

/**
 * Implements ViewResource, so the surrounding interface code can ask this class for the component
 * that belongs to each identifier.
 */
public class ResourceView implements ViewResource {

	/**
	 * Returns the component for id, or null when no branch matches. Matching is exact and
	 * case-sensitive, so "VLAN" or "vlan " falls through to null. A null id throws
	 * NullPointerException at the first equals call, and the catch below rethrows it wrapped in a
	 * RuntimeException.
	 */
	public Component getView(String id) {

		// Every factory call sits inside this one try, so any checked or unchecked exception from
		// a dialog constructor reaches the single catch below.
		try {
			if (id.equals("managementAccess")) {
				return L2Dialogs.createManagementAccess("managementAccess",
						WebInterfaceMode.online);
			} else if (id.equals("srm")) {
				return L2Dialogs.createSRMDialog("srm");

			} else if (id.equals("configurationErrors")) {
				return L2Dialogs.createErrorDetectionDialog("configurationErrors");

			} else if (id.equals("o_system")) {
				// The offline identifier carries the o_ prefix, but the name handed to the factory
				// is plain "system". Online and offline variants therefore share a dialog name and
				// differ only in the factory or mode used.
				return OfflineDialogs.createSystemOfflineDialog("system");

			} else if (id.equals("tracking")) {
				// Identifiers such as tracking, qosPriority, vlan or routing get a DialogTextPanel
				// built from the identifier alone, with no factory and no flags.
				return new DialogTextPanel("tracking");
			} else if (id.equals("trackingConfiguration")) {
				return TrackingDialogs.createTrackingConfigurationDialog("trackingConfiguration");
			} else if (id.equals("trackingApplication")) {
				return TrackingDialogs.createTrackingApplicationDialog("trackingApplication");
			} else if (id.equals("qosPriority")) {
				return new DialogTextPanel("qosPriority");
			} else if (id.equals("qosPriorityGlobal")) {
				return L2Dialogs.createQosPriorityGlobalDialog("qosPriorityGlobal");
			} else if (id.equals("qosPriorityPort.L3EP")) {
				// The suffix .L3EP fixes ProductVersion.L3, and family and speed stay unset. The
				// o_ twin below passes the same arguments except WebInterfaceMode.offline.
				return L2Dialogs.createQosPriorityPortDialog("qosPriorityPort", SwitchFamily.unset, ProductVersion.L3, SwitchSpeed.unset, WebInterfaceMode.online);
			} else if (id.equals("o_qosPriorityPort.L3EP")) {
				return L2Dialogs.createQosPriorityPortDialog("qosPriorityPort", SwitchFamily.unset, ProductVersion.L3, SwitchSpeed.unset, WebInterfaceMode.offline);
			} else if (id.equals("qosPriorityQueueManagement")) {
				return L2Dialogs.createQosPriorityQueueManagementDialog("qosPriorityQueueManagement");
			} else if (id.equals("qosPriorityVlanMapping")) {
				return L2Dialogs.createQosPriorityVlanMappingDialog("qosPriorityVlanMapping");
			} else if (id.equals("qosPriorityDSCP")) {
				return L2Dialogs.createQosPriorityDSCPDialog("qosPriorityDSCP");
			} else if (id.equals("powerOverEthernet")) {
				// The PoE dialog gets the string flag "withPriority" and a boxed false as its
				// third argument.
				return PoEDialogs.createPoEDialog("powerOverEthernet", "withPriority", new Boolean(false));
			} else if (id.equals("dhcpServer")) {
				return new DialogTextPanel("dhcpServer");
			} else if (id.equals("cli")) {
				return L2Dialogs.createCLIDialog("cli");
			} else if (id.equals("industrialProtocols")) {
				return new DialogTextPanel("industrialProtocols");
			} else if (id.equals("ethernetIPProtocol")) {
				return IndustrialProtocolDialogs.createEthernetIPDialog("ethernetIPProtocol");
			} else if (id.equals("profinetIO")) {
				return IndustrialProtocolDialogs.createProfinetIODialog("profinetIO");
			} else if (id.equals("acd")) {
				return L2Dialogs.createACDDialog("acd");
			} else if (id.equals("selftest")) {
				return L2Dialogs.createSelfTestDialog("selftest", WebInterfaceMode.online);
			} else if (id.equals("mainPanel")) {
				return new DialogTextPanel("mainPanel");
			} else if (id.equals("vrrp")) {
				return new DialogTextPanel("vrrp");
			} else if (id.equals("general")) {
				return new DialogTextPanel("general");

			} else if (id.equals("security")) {
				return new DialogTextPanel("security");
			} else if (id.equals("8021x")) {
				return new DialogTextPanel("8021x");
			} else if (id.equals("ptp")) {
				return new DialogTextPanel("ptp");
			} else if (id.equals("traffic")) {
				return new DialogTextPanel("traffic");

			} else if (id.equals("vlan")) {
				return new DialogTextPanel("vlan");
			} else if (id.equals("redundance")) {
				return new DialogTextPanel("redundance");
			} else if (id.equals("spanningTree")) {
				return new DialogTextPanel("spanningTree");
			} else if (id.equals("diagnosis")) {
				return new DialogTextPanel("diagnosis");
			} else if (id.equals("ports")) {
				return new DialogTextPanel("ports");

			} else if (id.equals("system.ruggedized_workgroup")) {
				// This system screen is built from three parts created fresh on each call: a
				// SystemDeviceStatusPanel built with false, a RuggedizedWorkgroupDevice and a
				// SystemInfoPanel. The identifier's suffix chooses this combination, while the
				// dialog name stays "system".
				return L2Dialogs.createNewSystemDialog("system", new SystemDeviceStatusPanel(false), new RuggedizedWorkgroupDevice(), new SystemInfoPanel());

			} else if (id.equals("dhcpRelayAgent")) {
				return new DialogTextPanel("dhcpRelayAgent");
			} else if (id.equals("dhcpRelayAgentConfig")) {
				return DHCPDialogs.createDhcpRelayAgentConfig("dhcpRelayAgentConfig", "withOption82");
			} else if (id.equals("dhcpRelayAgentServer")) {
				return DHCPDialogs.createDhcpRelayAgentServer("dhcpRelayAgentServer");
			} else if (id.equals("password")) {
				return L2Dialogs.createPasswordDialog("password", new ModelPasswordPlatform(), true);
			} else if (id.equals("radius")) {
				return new DialogTextPanel("radius");
			} else if (id.equals("radiusGlobal")) {
				return L2Dialogs.createRadiusGlobalDialog("radiusGlobal");
			} else if (id.equals("radiusAuthenticationServer")) {
				return L2Dialogs.createRadiusAuthenticationServerDialog("radiusAuthenticationServer");
			} else if (id.equals("8021xGlobal.withOutSafeVlan")) {
				// The suffix .withOutSafeVlan turns into the trailing false argument. The dialog
				// name drops the suffix and becomes "8021xGlobal".
				return L2Dialogs.create8021xGlobalDialog("8021xGlobal",	WebInterfaceMode.online, false);
			} else if (id.equals("cableDiagnosis")) {
				return L2Dialogs.createCableDiagnosisDialog("cableDiagnosis");
			} else if (id.equals("8021xPortStatistic")) {
				return L2Dialogs.create8021xPortStatisticDialog("8021xPortStatistic");
			} else if (id.equals("8021xPort")) {
				return L2Dialogs.create8021xPortDialog("8021xPort");
			} else if (id.equals("8021xClients")) {
				return L2Dialogs.create8021xPortClientsDialog("8021xClients");
			} else if (id.equals("portSecurity")) {
				return L2Dialogs.createPortSecurityDialog("portSecurity");
			} else if (id.equals("lldp.withMED")) {
				// The suffix .withMED maps to the flag pair false, true. The dialog itself is
				// named "lldp".
				return L2Dialogs.createLLDPDialog("lldp", false, true);
			} else if (id.equals("time")) {
				return new DialogTextPanel("time");
			} else if (id.equals("timeGlobal")) {
				return L2Dialogs.createTimeGlobalDialog("timeGlobal", false);
			} else if (id.equals("o_timeGlobal")) {
				return OfflineDialogs.createOfflineTimeGlobalDialog("timeGlobal");
			} else if (id.equals("sntp")) {
				return L2Dialogs.createSNTPDialog("sntp", "withVLAN");
			} else if (id.equals("o_sntp")) {
				return OfflineDialogs.createOfflineSNTPDialog("sntp");
			} else if (id.equals("systemInfo")) {
				return L2Dialogs.createSystemInfo("systemInfo");

			} else if (id.equals("spanningTreeGlobal")) {
				return L2Dialogs.createStpGlobalDialog("spanningTreeGlobal", false);
			} else if (id.equals("o_spanningTreeGlobal")) {
				return OfflineDialogs.createOfflineStpGlobalDialog("spanningTreeGlobal");
			} else if (id.equals("spanningTreePort")) {
				return L2Dialogs.createStpPortDialog("spanningTreePort", false);
			} else if (id.equals("spanningTreeMstp")) {
				return L2Dialogs.createMstpDialog("spanningTreeMstp");
			} else if (id.equals("broadcastLimiter.NG")) {
				return L2Dialogs.createBroadcastLimiterNGDialog("broadcastLimiter");
			} else if (id.equals("technicalSupport")) {
				return L2Dialogs.createTechnicalSupportDialog("technicalSupport");
			} else if (id.equals("o_technicalSupport")) {
				// Unlike most o_ identifiers, the offline technical-support screen is not an
				// offline factory call. It is a DialogTextPanel named "technicalSupport".
				return new DialogTextPanel("technicalSupport");
			} else if (id.equals("programHelp")) {
				return new DialogTextPanel("programHelp");
			} else if (id.equals("index")) {
				return new DialogTextPanel("index");
			} else if (id.equals("o_index")) {
				// o_index builds exactly what index builds, and o_about below builds exactly what
				// about builds, so the offline mode changes nothing for these two screens.
				return new DialogTextPanel("index");
			} else if (id.equals("about")) {
				return new AboutDialog();
			} else if (id.equals("o_about")) {
				return new AboutDialog();
			} else if (id.equals("bridgeBasic.XCAT")) {
				// The suffix .XCAT selects SwitchFamily.Prestera_XCAT for the bridge dialog. The
				// routing-ports branch further down uses the same suffix and value.
				return L2Dialogs.createBridgeBasicDialog("bridgeBasic", SwitchFamily.Prestera_XCAT);
			} else if (id.equals("o_vlanGlobal")) {
				// The offline VLAN global dialog gets only "withGVRP". The online branch, reached
				// through the .with_doubleVlanTagging suffix, adds "withDoubleVlanTagging" as
				// well. vlanPort and o_vlanPort below follow the same pattern.
				return OfflineDialogs.createOfflineVlanGlobalDialog("vlanGlobal", "withGVRP");
			} else if (id.equals("vlanGlobal.with_doubleVlanTagging")) {
				return L2Dialogs.createVlanGlobalDialog("vlanGlobal", "withGVRP", "withDoubleVlanTagging");
			} else if (id.equals("vlanStatic")) {
				return VlanDialogs.createVlanStaticDialog("vlanStatic", WebInterfaceMode.online);
			} else if (id.equals("o_vlanStatic")) {
				// vlanStatic and its o_ twin call the same factory and differ only in
				// WebInterfaceMode.
				return VlanDialogs.createVlanStaticDialog("vlanStatic", WebInterfaceMode.offline);
			} else if (id.equals("vlanCurrent")) {
				return VlanDialogs.createVlanCurrentDialog("vlanCurrent");
			} else if (id.equals("vlanVoice")) {
				return L2Dialogs.createVlanVoiceDialog("vlanVoice");
			} else if (id.equals("o_vlanPort")) {
				return OfflineDialogs.createOfflineVlanPortDialog("vlanPort", "withGVRP");
			} else if (id.equals("vlanPort.with_doubleVlanTagging")) {
				return L2Dialogs.createVlanPortDialog("vlanPort", "withGVRP", "withDoubleVlanTagging");
			} else if (id.equals("multicast")) {
				return new DialogTextPanel("multicast");
			} else if (id.equals("staticAddressTable")) {
				return L2Dialogs.createStaticAddressTableDialog("staticAddressTable", true, true);
			} else if (id.equals("reboot")) {
				return L2Dialogs.createRebootDialog("reboot", true);
			} else if (id.equals("portUtilization")) {
				return L2Dialogs.createPortUtilizationDialog("portUtilization");
			} else if (id.equals("portStatistic")) {
				return L2Dialogs.createPortStatisticDialog("portStatistic");
			} else if (id.equals("portConfig")) {
				return L2Dialogs.createPortConfigDialog("portConfig", "withCableCrossing", "withFlowControl");
			} else if (id.equals("authenticationWeb")) {
				return L2Dialogs.createAuthenticationDialog("authenticationWeb", "withSSH", WebInterfaceMode.online);
			} else if (id.equals("software")) {
				// The software dialog gets the booleans true and false and the separator string
				// ":".
				return L2Dialogs.createSoftwareDialog("software", true, false, ":");
			} else if (id.equals("portMirroring")) {
				// Port mirroring leaves both family and product version unset, unlike the QoS port
				// dialog, which fixes ProductVersion.L3.
				return  L2Dialogs.createPortMirrorDialog("portMirroring", SwitchFamily.unset, ProductVersion.unset);
			} else if (id.equals("network")) {
				return L2Dialogs.createNetworkDialog("network", "VLAN",	WebInterfaceMode.online);
			} else if (id.equals("configuration")) {
				return L2Dialogs.createConfigurationDialog("configuration", true, true, true, true);
			} else if (id.equals("trap")) {
				return L2Dialogs.createTrapDialog("trap", "withPortSec", WebInterfaceMode.online);
			} else if (id.equals("v1SNMPAccess")) {
				return L2Dialogs.createV1SNMPAccess("v1SNMPAccess", WebInterfaceMode.online);
			} else if (id.equals("o_v1SNMPAccess")) {
				return L2Dialogs.createV1SNMPAccess("v1SNMPAccess", WebInterfaceMode.offline);
			} 
			else if (id.equals("o_hiperring.RPC")) {
				// The offline ring dialog takes four true flags, while the online .RPC branch
				// below takes five. Flags cannot simply be copied between the two calls.
				return OfflineDialogs.createOfflineRingRedundanceDialog("hiperring", true, true, true, true);
			} else if (id.equals("hiperring.RPC")) {
				return L2Dialogs.createRingRedundanceDialog("hiperring", true, true, true, true, true);
			} else if (id.equals("o_ringCoupling")) {
				return OfflineDialogs.createOfflineRingCouplingDialog("ringCoupling");
			} else if (id.equals("ringCoupling.rs")) {
				// Only the online identifier carries the .rs suffix. The offline twin is plain
				// o_ringCoupling, and both use the dialog name "ringCoupling".
				return L2Dialogs.createRingCouplingDialog("ringCoupling");
			} else if (id.equals("linkAggregation")) {
				return L2Dialogs.createLagDialog("linkAggregation");
			} else if (id.equals("sfp")) {
				return L2Dialogs.createSFPDialog("sfp");
			} else if (id.equals("vrrpTracking")) {
				return L3Dialogs.createVrrpTrackingDialog("vrrpTracking");
			} else if (id.equals("vrrpStatistic")) {
				return L3Dialogs.createVrrpStatisticDialog("vrrpStatistic");
			} else if (id.equals("vrrpConfiguration")) {
				return L3Dialogs.createVrrpConfigurationDialog("vrrpConfiguration");
			} else if (id.equals("vrrpDomain")) {
				return L3Dialogs.createVrrpDomainDialog("vrrpDomain");
			} else if (id.equals("routingTableCurrent")) {
				return L3Dialogs.createRoutingTableCurrentDialog("routingTableCurrent");
			} else if (id.equals("routingTableStatic")) {
				return L3Dialogs.createRoutingTableStaticDialog("routingTableStatic");
			} else if (id.equals("routerPreferences")) {
				return L3Dialogs.createRouterPreferencesDialog("routerPreferences");
			} else if (id.equals("routingGlobal")) {
				return L3Dialogs.createRoutingGlobal("routingGlobal");
			} else if (id.equals("ripRedist")) {
				return L3Dialogs.createRipRedistDialog("ripRedist");
			} else if (id.equals("routerDiscovery")) {
				return L3Dialogs.createRouterDiscoveryDialog("routerDiscovery");
			} else if (id.equals("arp")) {
				return L3Dialogs.createARPDialog("arp");
			} else if (id.equals("ripPortStatistic")) {
				return L3Dialogs.createRipPortStatistic("ripPortStatistic");
			} else if (id.equals("ripPortConfig")) {
				return L3Dialogs.createRipPortConfigDialog("ripPortConfig");
			} else if (id.equals("secondaryAddresses")) {
				// Secondary addresses come from Multinetting, not from L3Dialogs like the other
				// routing screens.
				return Multinetting.createSecondaryAddressesDialog("secondaryAddresses");
			}

			else if (id.equals("routingPortsConfiguration.XCAT")) {
				// The XCAT suffix again maps to SwitchFamily.Prestera_XCAT, here for routing port
				// configuration.
				return L3Dialogs.createRoutingPortsConfiguration("routingPortsConfiguration", SwitchFamily.Prestera_XCAT);
			} else if (id.equals("routingPorts")) {
				return new DialogTextPanel("routingPorts");
			} else if (id.equals("routing")) {
				return new DialogTextPanel("routing");
			} else if (id.equals("rip")) {
				return new DialogTextPanel("rip");
			} else if (id.equals("routertable")) {
				return new DialogTextPanel("routertable");
			} else if (id.equals("advanced")) {
				return new DialogTextPanel("advanced");

			} else if (id.equals("report")) {
				return L2Dialogs.createSwitchDumpDialog("report");
				
			} else if (id.equals("relayState.mar")) {
				// The relay-state dialog gets nine hmSigConSense object names. The device-state
				// branch below passes nine hmDevMonSense names covering the same conditions in the
				// same order: PS1, PS2, temperature, ACA removal, ACA sync, link failure, two
				// redundancy flags and control line. Each array is built new on every call.
				return L2Dialogs.createMARRelayStateDialog("relayState",
						new String[] {
								"hmSigConSensePS1State",
								"hmSigConSensePS2State", "hmSigConSenseTemperature",
								"hmSigConSenseACARemoval",
								"hmSigConSenseACANotInSync",
								"hmSigConSenseLinkFailure",
								"hmSigConSenseRedNotGuaranteed",
								"hmSigConSenseSRedNotGuaranteed",
								"hmSigConSenseControlLine" }, WebInterfaceMode.online);
			} else if (id.equals("deviceState.mar")) {
				return L2Dialogs.createDeviceStateDialog("deviceState",
						new String[] {
								"hmDevMonSensePS1State",
								"hmDevMonSensePS2State", "hmDevMonSenseTemperature",
								"hmDevMonSenseACARemoval",
								"hmDevMonSenseACANotInSync",
								"hmDevMonSenseLinkFailure",
								"hmDevMonSenseRedNotGuaranteed",
								"hmDevMonSenseSRedNotGuaranteed",
								"hmDevMonSenseControlLine" }, WebInterfaceMode.online);
			}

			else if (id.equals("ptpglobal")) {	
				// The PTP factories are split over two lines, but each is still one return of one
				// static call on PTPDialogs.
				return PTPDialogs
				.createPtpGlobalDialog("ptpglobal");
			} else if (id.equals("ptpv1")) {
				return new DialogTextPanel("ptpv1");

			} else if (id.equals("ptpv2")) {
				return new DialogTextPanel("ptpv2");

			} else if (id.equals("ptpv2tc")) {
				return new DialogTextPanel("ptpv2tc");

			} else if (id.equals("ptpv1Global")) {
				return PTPDialogs
				.createPtpv1Dialog("ptpv1Global");

			} else if (id.equals("ptpv2Global")) {
				return PTPDialogs
				.createPtpv2Dialog("ptpv2Global");

			} else if (id.equals("ptpv2tcGlobal.newDelayMechanisms")) {
				// The suffix .newDelayMechanisms becomes the boolean true, and the dialog is named
				// "ptpv2tcGlobal".
				return PTPDialogs
				.createPtpv2tcDialog("ptpv2tcGlobal", true);

			} else if (id.equals("ptpv1port")) {
				return PTPDialogs
				.createPtpv1PortDialog("ptpv1port");

			} else if (id.equals("ptpv2port")) {
				return PTPDialogs
						.createPtpv2PortDialog("ptpv2port");

			} else if (id.equals("ptpv2tcport")) {
				return PTPDialogs
				.createPtpv2tcPortDialog("ptpv2tcport");

			} else if (id.equals("syslog")) {
				// This branch and several below pass id itself instead of a literal. That matches
				// a literal only because the branch already checked that id equals that exact
				// string.
				return L2Dialogs.createSysLogDialog(id, WebInterfaceMode.online);
			} else if (id.equals("dhcpServerGlobal")) {
				return DHCPDialogs.createDhcpServerGlobalDialog("dhcpServerGlobal");
			} else if (id.equals("dhcpServerPool.withOutVlan")) {
				// The suffix .withOutVlan becomes a boxed false, and the dialog is named
				// "dhcpServerPool".
				return DHCPDialogs.createDhcpServerPoolDialog("dhcpServerPool", new Boolean(false));
			} else if (id.equals("dhcpLeaseTable")) {
				return DHCPDialogs.createDhcpLeaseDialog("dhcpLeaseTable");

			} else if (id.equals("igmp")) {
				return L2Dialogs.createIGMPDialog(id);
			} else if (id.equals("o_igmp")) {
				return OfflineDialogs.createOfflineIGMPDialog("igmp");
			} else if (id.equals("gmrp")) {
				// GMRP leaves the switch family unset. The offline twin goes through
				// OfflineDialogs and takes no family argument at all.
				return L2Dialogs.createGMRPDialog(id, SwitchFamily.unset);
			} else if (id.equals("o_gmrp")) {
				return OfflineDialogs.createOfflineGMRPDialog("gmrp");
			} else if (id.equals("systemInformation")) {
				return L2Dialogs.createSystemInformation(id);
			} else if (id.equals("eventLog")) {
				return L2Dialogs.createEventLog(id);
			} else if (id.equals("o_trap")) {
				// Some offline twins (o_trap, o_authenticationWeb, o_network, o_v1SNMPAccess)
				// reuse the online L2Dialogs factory with identical flags and only switch the mode
				// to offline.
				return L2Dialogs.createTrapDialog("trap", "withPortSec", WebInterfaceMode.offline);
			} else if (id.equals("o_authenticationWeb")) {
				return L2Dialogs.createAuthenticationDialog("authenticationWeb",
						"withSSH", WebInterfaceMode.offline);
			} else if (id.equals("o_network")) {
				return L2Dialogs.createNetworkDialog("network", "VLAN",
						WebInterfaceMode.offline);
			} else if (id.equals("portMonitor")) {
				return L2Dialogs.createPortMonitorDialog("portMonitor", false);
			} else if (id.equals("macNotification")) {
				return L2Dialogs.createMACNotificationDialog("macNotification");
			} else if (id.equals("autoDisable")) {
				return L2Dialogs.createAutoDisableDialog("autoDisable");
			} else if (id.equals("loginBanner")) {
				return L2Dialogs.createLoginBannerDialog(id);
				
			} else if (id.equals("IEC61850")) {		
				return IndustrialProtocolDialogs.createIEC61850Dialog("IEC61850");

			}

		} catch (Exception e) {
			// The original exception becomes the cause, so its stack trace survives. getView
			// therefore never throws a checked exception, and its signature can stay free of
			// throws.
			throw new RuntimeException(e);
		}

		// Reached only when no branch matched, so callers must handle a null component for unknown
		// or misspelled identifiers.
		return null;
	}
}
