package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.BaseElement;
import com.renvaza.deviceMgmt.basedialog.CValue;
import com.renvaza.deviceMgmt.basedialog.CellConditionEnabledModel;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.CheckBoxEditor;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.renderer.Entry;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellRenderer;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.dialog.ModelPasswordPlatform;
import com.renvaza.deviceMgmt.dialog2.deviceView.DeviceView;
import com.renvaza.deviceMgmt.utils.ProductVersion;
import com.renvaza.deviceMgmt.utils.SwitchFamily;
import com.renvaza.deviceMgmt.utils.SwitchSpeed;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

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
	 */
	public static Component createQosPriorityGlobalDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0,0), 0),
												new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.Fill.horizontal), 1)});
		final RecordContainer rc = new RecordContainer(layout);
		rc.setInstance(new Oid(0));
		rc.setTableName("dot1dExtBase");
		rc.addClientTable("hm2PlatformQos", "masterIndex");
		rc.setAttributeName(Dialog2Utilities.createElement("dot1dTrafficClassesEnabled"),
							Dialog2Utilities.createElement("hm2AgentCosQueueNumQueuesPerPort"));
		rc.setEditor(0, CheckBoxEditor.createStdCheckBoxEditor());
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The QoS/priority settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createQosPriorityPortDialog(final String id, final SwitchFamily switchFamily, final ProductVersion productVersion, final SwitchSpeed switchSpeed, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET, mode);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1dBasePortEntry");
		tm.addClientTable("dot1dPortPriorityEntry", "masterIndex");
		tm.addClientTable("hm2AgentCosMapIntfTrustEntry", "\"dot1dBasePortIfIndex\" getValue");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("dot1dBasePortIfIndex"));
		elements.add(Dialog2Utilities.createElement("dot1dPortDefaultUserPriority"));
		elements.add(Dialog2Utilities.createElement("hm2AgentCosMapIntfTrustMode"));
		if (!mode.isOffline()) {
			// the traffic class of untrusted frames is what the running device derives from the port priority
			elements.add(Dialog2Utilities.createElement("hm2AgentCosMapUntrustedTrafficClass"));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.setFixedColumns(1);
		tc.getFixedTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());

		// the trust modes that look into the IP header are those of the layer 3 software
		final List<Entry<Integer, String>> trustModes = EditorUtilities.convertMibEnumToEntryList(Mib.getMib().getObjectType("hm2AgentCosMapIntfTrustMode").getSyntax().getEnum());
		final List<Entry<Integer, String>> selectableTrustModes = new ArrayList<Entry<Integer, String>>();
		for (final Entry<Integer, String> trustMode : trustModes) {
			if (productVersion == ProductVersion.L3 || trustMode.getValue() <= TRUST_DOT1P) {
				selectableTrustModes.add(trustMode);
			}
		}
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(1).setCellEditor(EditorUtilities.createComboBoxCellEditor(selectableTrustModes));
		tcm.getColumn(1).setCellRenderer(new TextCellRenderer<>(new Converter.MapConverter<Integer>(trustModes)));
		dp.applyModel(tc);
		return dp;
	}

	/** the trust mode trustDot1p of hm2AgentCosMapIntfTrustMode: the modes above it read the IP header */
	private static final int TRUST_DOT1P = 2;

	/**
	 * The queue management of the traffic classes.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createQosPriorityQueueManagementDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2AgentCosQueueEntry");
		// the queues of the device are the entries of interface 0
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createUPNFilter(tm, "\"hm2AgentCosQueueIntfIndex\" getValue 0 != ");
		tm.setAttributes(Dialog2Utilities.createElement("hm2AgentCosQueueIndex"),
						 Dialog2Utilities.createElement("hm2AgentCosQueueSchedulerType"),
						 Dialog2Utilities.createElement("hm2AgentCosQueueMinBandwidth"));
		// a minimum bandwidth is given to a weighted queue only
		final CellConditionEnabledModel ccem = new CellConditionEnabledModel();
		ccem.addCondition(new CellConditionEnabledModel.Condition(1, new Object[]{WEIGHTED}, 2));
		tm.setCellEnabledModel(ccem);
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().setRowSorter(sorter);
		// strict priority (1) is the checked box, weighted (2) the unchecked one
		tc.getTable().getColumnModel().getColumn(1).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		tc.getTable().getColumnModel().getColumn(1).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		dp.applyModel(tc);
		return dp;
	}

	/** the scheduler type weighted of hm2AgentCosQueueSchedulerType */
	private static final Integer WEIGHTED = 2;

	/**
	 * The mapping of VLAN priorities to traffic classes.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createQosPriorityVlanMappingDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel() {

			@Override
			public void doAction(final SNMPContainer.Action a) throws Exception {
				if (a.getOperation().equals(Operation.WRITE)) {
					// the mapping holds for every port: the rows shown are those of the first port, the others follow them
					for (final CValue cv : getModifiedValues()) {
						final MibTableEntry shown = getEntryAtIndex(cv.getRow());
						final Object priority = shown.getValue("dot1dTrafficClassPriority");
						for (final Iterator<MibTableEntry> it = getTable().getIterator(); it.hasNext();) {
							final MibTableEntry entry = it.next();
							if (entry != shown && priority.equals(entry.getValue("dot1dTrafficClassPriority"))) {
								entry.writeValue("dot1dTrafficClass", cv.getValue());
							}
						}
					}
				}
				super.doAction(a);
			}
		};
		tm.setTableName("dot1dTrafficClassEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createUPNFilter(tm, "\"dot1dBasePort\" getValue 1 != ");
		tm.setAttributes(Dialog2Utilities.createElement("dot1dTrafficClassPriority"),
						 Dialog2Utilities.createElement("dot1dTrafficClass"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().setRowSorter(sorter);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The mapping of DSCP values to traffic classes.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createQosPriorityDSCPDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2AgentCosMapIpDscpEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2AgentCosMapIpDscpValue"),
						 Dialog2Utilities.createElement("hm2AgentCosMapIpDscpTrafficClass"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		dp.applyModel(new TableContainer(tm));
		return dp;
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
