package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.components.optionPane.OptionPane;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.deviceMgmt.basedialog.AbstractContainer;
import com.renvaza.deviceMgmt.basedialog.AbstractEntryModel;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.BaseElement;
import com.renvaza.deviceMgmt.basedialog.CValue;
import com.renvaza.deviceMgmt.basedialog.CellConditionEnabledModel;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.EntryDialog;
import com.renvaza.deviceMgmt.basedialog.EntryMode;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.MultiDataManager;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.RowStatusModel;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.CheckBoxEditor;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.editor.RadioButtonEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.renderer.Entry;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellRenderer;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.dialog.ModelPasswordPlatform;
import com.renvaza.deviceMgmt.dialog2.configuration.NonInterpretableURIException;
import com.renvaza.deviceMgmt.dialog2.deviceView.DeviceView;
import com.renvaza.deviceMgmt.httpDataExchange.Platform5URLBuilder;
import com.renvaza.deviceMgmt.httpDataExchange.UploadUtil;
import com.renvaza.deviceMgmt.products.WebIf.ProductDefaults;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.utils.ProductVersion;
import com.renvaza.deviceMgmt.utils.SwitchFamily;
import com.renvaza.deviceMgmt.utils.SwitchSpeed;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;
import com.renvaza.network.http.HTTPSUtilities;
import com.renvaza.network.http.HttpConnectionFactory;
import com.renvaza.network.http.IHttpConnection;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.constants.HM2_DIAGNOSTIC_MIB;
import com.renvaza.network.mib.constants.HM2_FILEMGMT_MIB;
import com.renvaza.network.mib.constants.HM2_PLATFORM_SWITCHING_MIB;
import com.renvaza.network.mib.constants.HM2_TC_MIB;
import com.renvaza.network.mib.constants.HMPRIV_MGMT_SNMP_MIB;
import com.renvaza.network.mib.constants.IANAifType_MIB;
import com.renvaza.network.mib.constants.MAU_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableUtilities;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * The factory of the layer 2 views of the device (system and management, ports and diagnosis, switching,
 * redundancy and security). Each static method creates the component of one view as
 * {@code ResourceView.getView(id)} asks for it. The first parameter is the identifier of the dialog (the view
 * id without an {@code o_} prefix and without a {@code .suffix}); it names the texts {@code dialog.<id>.*} in
 * the resources of this package.
 */
public class L2Dialogs {

	// ------------------------------------------------------------ system and management

	/**
	 * The system view: the picture of the device, its status and its system information.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createNewSystemDialog(final String id, final SystemDeviceStatusPanel deviceStatusPanel, final DeviceView deviceView, final SystemInfoPanel systemInfoPanel) {
		// Online, the view keeps its Load button.
		return createSystemDialog(id, deviceStatusPanel, deviceView, systemInfoPanel, WebInterfaceMode.online);
	}

	/**
	 * Builds the system view: the picture of the device on top, its status and its system information below.
	 * Without a picture or a status panel (<code>null</code>) the view leaves them out; offline it has no Load
	 * button (the view shows the configuration's values when opened) and writes into the configuration.
	 * @param id the identifier of the dialog
	 * @param deviceStatusPanel the device status, or <code>null</code>
	 * @param deviceView the picture of the device, or <code>null</code>
	 * @param systemInfoPanel the system information
	 * @param mode online or offline
	 * @return the dialog panel
	 */
	static DataPanel createSystemDialog(final String id, final SystemDeviceStatusPanel deviceStatusPanel, final DeviceView deviceView, final SystemInfoPanel systemInfoPanel, final WebInterfaceMode mode) {
		// Offline, the Load button is dropped (see getButtonSet).
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.LOAD_WRITE_BUTTON_SET, mode));
		final MultiDataManager mdm = new MultiDataManager();
		if (deviceView != null) {
			// The picture spans both columns of the top row and takes all extra width.
			mdm.add(deviceView, new GridBagConstraintsExt(new Point(0, 0), new Dimension(2, 1), GridBagConstraintsExt.WEIGHTX_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.horizontal));
		}
		if (deviceStatusPanel != null) {
			// Status and system information share the second row; only the information panel takes
			// extra space.
			mdm.add(deviceStatusPanel, new GridBagConstraintsExt(new Point(0, 1), new Dimension(1, 1), GridBagConstraintsExt.WEIGHT_NONE, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.horizontal));
		}
		mdm.add(systemInfoPanel, new GridBagConstraintsExt(new Point(1, 1), new Dimension(1, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.horizontal));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * Returns the buttons of a view in a mode: offline without Load, as the view shows the values of the
	 * configuration when it is opened; Write writes into the configuration.
	 * @param buttonSet the buttons of the view online
	 * @param mode online or offline
	 * @return the buttons in the mode
	 */
	static BitSet getButtonSet(final BitSet buttonSet, final WebInterfaceMode mode) {
		// Works on a copy. The set passed in is usually a shared constant of Operation, and
		// clearing Load in it would remove Load from every view built after.
		final BitSet set = (BitSet) buttonSet.clone();
		if (mode.isOffline()) {
			// Only Load goes; Write and the other buttons stay.
			set.clear(Operation.LOAD.getId());
		}
		return set;
	}

	/**
	 * The system information: name, location and contact of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSystemInfo(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		dp.applyModel(new SystemInfoPanel());
		return dp;
	}

	/**
	 * The system information report of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSystemInformation(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		// The frame lists indices 0 to 7, one per attribute set below. Adding an attribute needs
		// its index here as well.
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.systemInformation.frame.device"),
				new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), 0, 1, 2, 3, 4, 5, 6, 7)));
		rc.setTableName("system");
		rc.setInstance(new Oid(0));
		// The client groups are read at the same index as the system group, here instance 0.
		rc.addClientTable("hmSystemTable", "masterIndex");
		rc.addClientTable("hmNetwork", "masterIndex");
		rc.setAttributeName(Dialog2Utilities.createElement("sysDescr"),
							Dialog2Utilities.createElement("hmSysProduct"),
							Dialog2Utilities.createElement("hmSysVersion"),
							Dialog2Utilities.createElement("sysName"),
							Dialog2Utilities.createElement("sysLocation"),
							Dialog2Utilities.createElement("sysContact"),
							Dialog2Utilities.createElement("sysUpTime"),
							Dialog2Utilities.createElement("hmNetLocalIPAddr"));
		// Index 6 is sysUpTime.
		rc.setEditor(6, SystemInfoPanel.createUpTimeEditor());
		// a report: its values are shown, not edited
		for (int i = 0; i < 8; i++) {
			rc.getEditor(i).setEnabled(false);
		}
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmSysModEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmSysModID"),
						 Dialog2Utilities.createElement("hmSysModStatus"));
		mdm.add(new TableContainer(tm), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The management access settings: which servers of the device accept a management connection.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createManagementAccess(final String id, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.LOAD_WRITE_BUTTON_SET, mode));
		// Indices 0 to 6 match the seven admin states below.
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.managementAccess.frame.server"),
				new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), 0, 1, 2, 3, 4, 5, 6)));
		rc.setTableName("hm2MgmtAccessWebGroup");
		rc.setInstance(new Oid(0));
		// The telnet, SSH and SNMP states live in other groups, read at the same instance.
		rc.addClientTable("hm2MgmtAccessTelnetGroup", "masterIndex");
		rc.addClientTable("hm2MgmtAccessSshGroup", "masterIndex");
		rc.addClientTable("hm2MgmtAccessSnmpGroup", "masterIndex");
		rc.setAttributeName(Dialog2Utilities.createElement("hm2WebHttpAdminStatus"),
							Dialog2Utilities.createElement("hm2WebHttpsAdminStatus"),
							Dialog2Utilities.createElement("hm2TelnetServerAdminStatus"),
							Dialog2Utilities.createElement("hm2SshAdminStatus"),
							Dialog2Utilities.createElement("hm2SnmpV1AdminStatus"),
							Dialog2Utilities.createElement("hm2SnmpV2AdminStatus"),
							Dialog2Utilities.createElement("hm2SnmpV3AdminStatus"));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The network settings of the device: IP address, netmask, gateway; {@code "VLAN"} adds the management
	 * VLAN.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createNetworkDialog(final String id, final String vlanOption, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.LOAD_WRITE_BUTTON_SET, mode));
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hmNetMode"));
		elements.add(Dialog2Utilities.createElement("hmNetLocalIPAddr"));
		elements.add(Dialog2Utilities.createElement("hmNetMask"));
		elements.add(Dialog2Utilities.createElement("hmNetGatewayIPAddr"));
		// Any other value, null included, leaves the VLAN out.
		if ("VLAN".equals(vlanOption)) {
			elements.add(Dialog2Utilities.createElement("hmNetVlanID"));
		}
		dp.applyModel(createFrameRecord(Dialog2Utilities.getString("global.string.configuration"), "hmNetwork", elements));
		return dp;
	}

	/**
	 * Creates the record of scalars of a group that all stand in one frame.
	 *
	 * @param frameTitle the title of the frame
	 * @param tableName the group of the scalars
	 * @param elements the scalars, in the order they are shown
	 * @return the record container
	 */
	static RecordContainer createFrameRecord(final String frameTitle, final String tableName, final List<BaseElement> elements) {
		// indices(0, n) lists every element; e.g. 4 elements give {0, 1, 2, 3}.
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(frameTitle,
				new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), indices(0, elements.size()))));
		rc.setTableName(tableName);
		rc.setInstance(new Oid(0));
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		return rc;
	}

	/**
	 * The access settings of the web interface; {@code "withSSH"} adds the SSH access.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createAuthenticationDialog(final String id, final String sshOption, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.LOAD_WRITE_BUTTON_SET, mode));
		final boolean withSSH = "withSSH".equals(sshOption);
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		// Indices 0 to 2 are the three web scalars added below.
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.authenticationWeb.frame.web"),
				new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), 0, 1, 2));
		if (withSSH) {
			// Indices 3 and 4 exist only because the SSH scalars are added under the same
			// condition below. The two ifs must stay in step.
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.authenticationWeb.frame.ssh"),
					new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), 3, 4));
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setTableName("hm2MgmtAccessWebGroup");
		rc.setInstance(new Oid(0));
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hm2WebHttpPortNumber"));
		elements.add(Dialog2Utilities.createElement("hm2WebHttpsPortNumber"));
		elements.add(Dialog2Utilities.createElement("hm2WebIntfTimeOut"));
		if (withSSH) {
			// The SSH scalars belong to another group, read at the same instance.
			rc.addClientTable("hm2MgmtAccessSshGroup", "masterIndex");
			elements.add(Dialog2Utilities.createElement("hm2SshPortNumber"));
			elements.add(Dialog2Utilities.createElement("hm2SshSessionTimeout"));
		}
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The users and passwords of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPasswordDialog(final String id, final ModelPasswordPlatform model, final boolean option) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hm2UserName"));
		elements.add(Dialog2Utilities.createElement("hm2UserAccessRole"));
		elements.add(Dialog2Utilities.createElement("hm2UserPassword"));
		if (option) {
			// the SNMPv3 settings of the users
			elements.add(Dialog2Utilities.createElement("hm2UserSnmpAuthType"));
			elements.add(Dialog2Utilities.createElement("hm2UserSnmpEncType"));
		}
		// The SNMPv3 columns go last, so the password stays column 2, which the renderer and
		// editor below rely on.
		model.setAttributes(elements.toArray(new BaseElement[0]));
		final TableContainer tc = new TableContainer(model);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Column 2 is hm2UserPassword: shown as stars, edited as ASCII text.
		tcm.getColumn(2).setCellRenderer(new TextCellRenderer<OctetString>(new PasswordConverter()));
		tcm.getColumn(2).setCellEditor(new TextCellEditor(new TextFieldFormat.ASCIIFormat(64)));
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * Shows a password as a row of stars that does not tell its length (nothing for no password); a text typed in
	 * is the password.
	 */
	static class PasswordConverter implements Converter<OctetString> {

		@Override
		public String convert2String(final OctetString value) throws Editor.InvalidValueException {
			// Null or empty shows nothing. Any other password shows six stars, so a short and a
			// long password look alike.
			return value == null || value.toDisplayString().isEmpty() ? "" : "******";
		}

		@Override
		public OctetString convert2ASN1Object(final String s) throws NotConvertableException {
			// The typed text is taken as it is.
			return OctetString.valueOf(s);
		}
	}

	/**
	 * The SNMPv1/v2 access: communities and the addresses allowed to use them.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createV1SNMPAccess(final String id, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.RECORD_BUTTON_SET, mode));
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmAgentSnmpCommunityConfigEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentSnmpCommunityName"),
						 Dialog2Utilities.createElement("hmAgentSnmpCommunityIPAddress"),
						 Dialog2Utilities.createElement("hmAgentSnmpCommunityIPMask"),
						 Dialog2Utilities.createElement("hmAgentSnmpCommunityAccessMode"),
						 Dialog2Utilities.createElement("hmAgentSnmpCommunityStatus"));
		// a new community is named <new> until the user names it
		tm.setEntryModel(new CreateScalarEntryModel("hmAgentSnmpCommunityCreate", OctetString.valueOf("<new>"), "hmAgentSnmpCommunityStatus"), new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		// Column 1 is the allowed IP address, column 2 its mask.
		DHCPDialogs.setAddressColumns(tc, 1, 2);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The entries of a table of the platform-4 kind: the device adds an entry when a name is written into its
	 * create object, and removes it when its status is written destroy(4).
	 */
	static class CreateScalarEntryModel extends AbstractEntryModel {

		/** the status value that removes an entry */
		private static final Integer DESTROY = 4;

		private final String createName;
		private final OctetString newName;
		private final String statusName;

		/**
		 * @param createName the scalar written to create an entry
		 * @param newName the name a new entry gets
		 * @param statusName the status of the entries
		 */
		CreateScalarEntryModel(final String createName, final OctetString newName, final String statusName) {
			this.createName = createName;
			this.newName = newName;
			this.statusName = statusName;
		}

		@Override
		public Oid create(final SNMPAgent agent, final Oid index) throws InterruptedException, SnmpException {
			// The index asked for is not used. The device adds the entry when the name is written,
			// so no index is returned.
			MibTableUtilities.setScalarVariable(agent, createName, newName);
			return null;
		}

		@Override
		public void remove(final SNMPAgent agent, final Oid index) throws InterruptedException, SnmpException {
			// Removes by index, without reading the entry first.
			MibTableUtilities.setInstanceVariable(agent, statusName, index, DESTROY);
		}

		@Override
		public void remove(final MibTableEntry entry) throws InterruptedException, SnmpException {
			// The same status write as above, made through an entry already read.
			entry.writeValue(statusName, DESTROY);
		}

		@Override
		public String getAttributeName() {
			return statusName;
		}
	}

	/**
	 * The trap receivers and the events that send traps; {@code "withPortSec"} adds the port security trap.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createTrapDialog(final String id, final String portSecurityOption, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.RECORD_BUTTON_SET, mode));
		final MultiDataManager mdm = new MultiDataManager();
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hmAgentSnmpAuthenticationTrapFlag"));
		elements.add(Dialog2Utilities.createElement("hmAgentSnmpLinkUpDownTrapFlag"));
		elements.add(Dialog2Utilities.createElement("hmAgentSnmpMultipleUsersTrapFlag"));
		elements.add(Dialog2Utilities.createElement("hmAgentSnmpSpanningTreeTrapFlag"));
		if ("withPortSec".equals(portSecurityOption)) {
			elements.add(Dialog2Utilities.createElement("hmAgentSnmpPortSecurityTrapFlag"));
		}
		// All flags go into one frame in the order listed; the optional port security flag comes
		// last.
		final RecordContainer rc = createFrameRecord(Dialog2Utilities.getString("dialog.trap.frame.events"), "hmAgentSnmpTrapFlagsConfigGroup", elements);
		// The flag record has only Load and Write, whatever record buttons the panel has.
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		// Looping over elements.size() gives the optional port security flag its check box too.
		for (int index = 0; index < elements.size(); index++) {
			rc.setEditor(index, CheckBoxEditor.createStdCheckBoxEditor());
		}
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmAgentSnmpTrapReceiverConfigEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentSnmpTrapReceiverCommunityName"),
						 Dialog2Utilities.createElement("hmAgentSnmpTrapReceiverIPAddress"),
						 Dialog2Utilities.createElement("hmAgentSnmpTrapReceiverStatus"));
		// a new receiver gets the traps with the community public until the user changes it
		tm.setEntryModel(new CreateScalarEntryModel("hmAgentSnmpTrapReceiverCreate", OctetString.valueOf("public"), "hmAgentSnmpTrapReceiverStatus"), new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		// Column 1 is the receiver's IP address.
		DHCPDialogs.setAddressColumns(tc, 1);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The banner the device shows before the login.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createLoginBannerDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"),
				new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), 0, 1)));
		rc.setTableName("hm2MgmtAccessPreLoginBannerGroup");
		rc.setInstance(new Oid(0));
		rc.setAttributeName(Dialog2Utilities.createElement("hm2PreLoginBannerAdminStatus"),
							Dialog2Utilities.createElement("hm2PreLoginBannerText"));
		// The banner text is checked against the syntax of its MIB object.
		rc.setEditor(1, new TextFieldEditor<Object>(new TextFieldFormat.MIBFormat("hm2PreLoginBannerText", 50)));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The settings of the command line interface.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createCLIDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"),
				new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), 0, 1, 2)));
		rc.setTableName("hm2MgmtAccessCliGroup");
		rc.setInstance(new Oid(0));
		// hm2TelnetServerSessionsTimeOut comes from the telnet group, read at the same instance.
		rc.addClientTable("hm2MgmtAccessTelnetGroup", "masterIndex");
		rc.setAttributeName(Dialog2Utilities.createElement("hm2CliPrompt"),
							Dialog2Utilities.createElement("hm2CliLoginTimeoutSerial"),
							Dialog2Utilities.createElement("hm2TelnetServerSessionsTimeOut"));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The software versions of the device and the software update.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSoftwareDialog(final String id, final boolean option1, final boolean option2, final String separator) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(0, 0), 0)));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmSystemTable");
		// The label comes from this dialog's texts, not from the MIB.
		rc.setAttributeName(new BaseElement("hmSysVersion", Dialog2Utilities.getString("dialog.software.runningVersion")));
		// hmSysVersion reads "SW<separator> <software> CH<separator> <hardware> BP<separator> <boot code>"
		rc.setEditor(0, new TextFieldEditor<OctetString>(new TextFieldFormat.SubStringFormat("SW" + separator + " ", " CH" + separator)));
		dp.applyModel(rc);
		final JPanel updatePanel = new JPanel(new GridBagLayout());
		updatePanel.setBorder(BorderFactory.createTitledBorder(Dialog2Utilities.getString("dialog.software.update")));
		if (option1) {
			// from a server: the device fetches the file the URL names
			final JTextField urlField = new JTextField(40);
			final JButton updateButton = new JButton(Dialog2Utilities.getString("dialog.software.updateButton.title"));
			updateButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The field text is checked and written in copyWithUrl; the action object
					// decides the direction.
					copyWithUrl(dp, urlField.getText(), "hm2FMActionCopyUrlToFirmware");
				}
			});
			addTransferRow(updatePanel, Dialog2Utilities.getString("dialog.software.url"), urlField, updateButton);
		}
		if (option2) {
			// from the PC: the file is sent to the web server of the device
			final JButton pcButton = new JButton(Dialog2Utilities.getString("dialog.software.updateFromPCButton.title"));
			pcButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final JFileChooser chooser = new JFileChooser();
					if (chooser.showOpenDialog(dp) == JFileChooser.APPROVE_OPTION) {
						// No location: the device decides where the software goes.
						uploadFile(dp, chooser.getSelectedFile(), Platform5URLBuilder.FileType.FIRMWARE, null);
					}
				}
			});
			addTransferRow(updatePanel, Dialog2Utilities.getString("dialog.software.file"), null, pcButton);
		}
		// The update frame is added only when it has at least one row.
		if (option1 || option2) {
			final JPanel north = new JPanel(new BorderLayout());
			north.add(updatePanel, BorderLayout.NORTH);
			dp.addMainModelComponent(north);
		}
		return dp;
	}

	/**
	 * Adds a row to a panel of file transfers: a label, the field of a URL (if any) and the buttons.
	 * @param panel the panel (with a GridBagLayout)
	 * @param label the text before the field
	 * @param field the field of the URL or <code>null</code>
	 * @param buttons the buttons of the transfers
	 */
	static void addTransferRow(final JPanel panel, final String label, final JTextField field, final JButton... buttons) {
		// The row is the panel's component count, so rows keep their order but leave gaps. A first
		// row of label, field and button takes row 0; the next row takes row 3. GridBagLayout
		// gives the empty rows no height.
		final int row = panel.getComponentCount();
		int column = 0;
		panel.add(new JLabel(label), new GridBagConstraintsExt(new Point(column++, row), GridBagConstraintsExt.Anchor.west));
		if (field != null) {
			panel.add(field, new GridBagConstraintsExt(new Point(column, row), GridBagConstraintsExt.WEIGHTX_ALL, GridBagConstraintsExt.Fill.horizontal));
		}
		// The field's column is counted even without a field. Buttons therefore always start at
		// column 2 and line up across rows.
		column++;
		for (final JButton button : buttons) {
			panel.add(button, new GridBagConstraintsExt(new Point(column++, row)));
		}
	}

	/**
	 * Lets the device copy a file from or to a server: checks that the device offers the transfer the scheme
	 * of the URL names, gives the device the login of an sftp or scp URL, writes the URL (without the login)
	 * and starts the action.
	 * @param dp the view
	 * @param text the URL the user entered
	 * @param action the action object (HmActionValue) of the copy
	 */
	static void copyWithUrl(final DataPanel dp, final String text, final String action) {
		URI uri = null;
		try {
			// A URISyntaxException leaves uri null, which the next check reports.
			uri = new URI(text.trim());
		} catch (URISyntaxException e) {
			// shown as an invalid URL below
		}
		if (uri == null || uri.getScheme() == null || uri.getHost() == null) {
			OptionPane.showMessageDialog(dp, Dialog2Utilities.getFormattedString("dialog.software.errorMessage.invalidUrl", new Object[]{text}));
			return;
		}
		final String scheme = uri.getScheme().toLowerCase();
		// A file URL is always refused; any other scheme must be supported by the agent.
		if (scheme.equals(ProductDefaults.FileTransferType.FILE.getName()) || !Dialog2Utilities.checkSupportedURLs(scheme, dp.getAgent())) {
			OptionPane.showMessageDialog(dp, Dialog2Utilities.getFormattedString("dialog.software.errorMessage.unsupportedUrl", new Object[]{scheme}));
			return;
		}
		// For schemes other than sftp and scp, the trimmed URL is written as entered.
		OctetString url = OctetString.valueOf(uri.toString());
		if (scheme.equals(ProductDefaults.FileTransferType.SFTP.getName()) || scheme.equals(ProductDefaults.FileTransferType.SCP.getName())) {
			try {
				// sftp and scp need "user:password@" before the host. A user part without ":" is
				// refused here.
				if (uri.getRawUserInfo() == null || !uri.getRawUserInfo().contains(":")) {
					throw new NonInterpretableURIException(text);
				}
				// For sftp and scp, the URL written is the one processSFTPURL returns.
				url = Dialog2Utilities.processSFTPURL(uri, dp, scheme);
			} catch (NonInterpretableURIException e) {
				OptionPane.showMessageDialog(dp, Dialog2Utilities.getFormattedString("dialog.software.errorMessage.login", new Object[]{text}));
				return;
			}
		}
		// The URL is written before the action, because writeScalarsAndLoad keeps the order of the
		// names.
		writeScalarsAndLoad(dp, Dialog2Utilities.getMibString(action), new String[]{"hm2FMActionUrl", action}, new Object[]{url, HM2_TC_MIB.HmActionValue.ACTION});
	}

	/**
	 * Writes scalars of the device one after the other in the background and then loads the view again.
	 * @param dp the view
	 * @param startInfo the text shown while the values are written
	 * @param names the scalars, in the order they are written
	 * @param values their values
	 */
	static void writeScalarsAndLoad(final DataPanel dp, final String startInfo, final String[] names, final Object[] values) {
		dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {
			@Override
			public Void doInBackground() throws Exception {
				// Each scalar is written after the one before; an exception stops the remaining
				// writes.
				for (int i = 0; i < names.length; i++) {
					MibTableUtilities.setScalarVariable(dp.getAgent(), names[i], values[i]);
				}
				return null;
			}
			@Override
			public String getStartInfo() {
				return startInfo;
			}
			@Override
			public void done(final Void result) {
				// The view is reloaded asynchronously so that it shows the device's new state.
				dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
			}
		});
	}

	/**
	 * Sends a file of the PC to the web server of the device (the protocol and port {@link Platform5URLBuilder}
	 * is set to, the login of the agent) and shows the answer of the device.
	 * @param dp the view
	 * @param file the file
	 * @param fileType what the file is
	 * @param location where the device keeps it, <code>null</code> for the device's choice
	 */
	static void uploadFile(final DataPanel dp, final File file, final Platform5URLBuilder.FileType fileType, final Platform5URLBuilder.Location location) {
		dp.runInBackground(new DataPanel.AbstractBackgroundRunner<String>(dp) {
			@Override
			public String doInBackground() throws Exception {
				// The host is the agent's address; the protocol and port come from
				// Platform5URLBuilder.
				final URL url = Platform5URLBuilder.buildPlatform5UploadURL(dp.getAgent().getTransportAddress().getTransportAddress().getHostAddress(),
						Platform5URLBuilder.getPort(), fileType, location, null);
				// An HTTPS connection whenever the URL's protocol is https, in any letter case.
				final IHttpConnection connection = HttpConnectionFactory.createHttpConnection(url.getProtocol().equalsIgnoreCase("https"));
				// The SNMP user name and its authentication password log in to the web server.
				connection.setUserName(dp.getAgent().getSnmpConfig().getOriginalUserName());
				connection.setPassword(dp.getAgent().getSnmpConfig().getAuthenticationPassword());
				// The device's answer text is handed to done.
				return UploadUtil.getContent(connection.write(file, url, JPanel.getDefaultLocale()));
			}
			@Override
			public String getStartInfo() {
				return file.getName();
			}
			@Override
			public void done(final String answer) {
				// The answer is shown first, then the view is loaded again.
				OptionPane.showMessageDialog(dp, answer);
				dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
			}
		});
	}

	/**
	 * Saving, loading and resetting the configuration of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createConfigurationDialog(final String id, final boolean option1, final boolean option2, final boolean option3, final boolean option4) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(0, 0), 0)));
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2FileMgmtStatusGroup");
		rc.setAttributeName(Dialog2Utilities.createElement("hm2FMNvmState"));
		dp.applyModel(rc);
		if (option1) {
			// the running configuration into the non-volatile memory
			final JButton saveButton = new JButton(Dialog2Utilities.getString("dialog.configuration.saveButton.title"));
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Integer>(dp) {
						@Override
						public Integer doInBackground() throws Exception {
							// Starts the save, then polls the NVM state; the polled state goes to
							// done.
							MibTableUtilities.setScalarVariable(dp.getAgent(), "hm2FMActionSaveConfig", HM2_TC_MIB.HmActionValue.ACTION);
							return Dialog2Utilities.pollNVMStatus(dp.getAgent());
						}
						@Override
						public String getStartInfo() {
							return Dialog2Utilities.getString("dialog.configuration.saveButton.title");
						}
						@Override
						public void done(final Integer state) {
							// Any state other than OK, null included, shows the message. The view
							// is reloaded either way.
							if (!HM2_FILEMGMT_MIB.HM2_FM_NVM_STATE.OK.equals(state)) {
								OptionPane.showMessageDialog(dp, Dialog2Utilities.getString("dialog.configuration.errorMessage.notSaved"));
							}
							dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
						}
					});
				}
			});
			// Save goes among the main buttons, beside Load.
			dp.getButtonArea().addToMainButtons(saveButton);
		}
		final JPanel transferPanel = new JPanel(new GridBagLayout());
		transferPanel.setBorder(BorderFactory.createTitledBorder(Dialog2Utilities.getString("dialog.configuration.transfer")));
		if (option2) {
			// from and to a server: the device reads or writes the file the URL names
			final JTextField urlField = new JTextField(40);
			final JButton loadButton = new JButton(Dialog2Utilities.getString("dialog.configuration.loadFromUrlButton.title"));
			loadButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// One field serves both directions; the action object named decides which way
					// the file goes.
					copyWithUrl(dp, urlField.getText(), "hm2FMActionCopyUrlToConfig");
				}
			});
			final JButton saveButton = new JButton(Dialog2Utilities.getString("dialog.configuration.saveToUrlButton.title"));
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					copyWithUrl(dp, urlField.getText(), "hm2FMActionCopyConfigToUrl");
				}
			});
			addTransferRow(transferPanel, Dialog2Utilities.getString("dialog.software.url"), urlField, loadButton, saveButton);
		}
		if (option3) {
			// from and to the PC: over the web server of the device
			final JButton loadButton = new JButton(Dialog2Utilities.getString("dialog.configuration.loadFromPCButton.title"));
			loadButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final JFileChooser chooser = new JFileChooser();
					if (chooser.showOpenDialog(dp) == JFileChooser.APPROVE_OPTION) {
						// The configuration goes to location NMV.
						uploadFile(dp, chooser.getSelectedFile(), Platform5URLBuilder.FileType.CONFIG, Platform5URLBuilder.Location.NMV);
					}
				}
			});
			final JButton saveButton = new JButton(Dialog2Utilities.getString("dialog.configuration.saveToPCButton.title"));
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final JFileChooser chooser = new JFileChooser();
					if (chooser.showSaveDialog(dp) == JFileChooser.APPROVE_OPTION) {
						// Files.write with default options creates the file or truncates an
						// existing one.
						downloadConfiguration(dp, chooser.getSelectedFile());
					}
				}
			});
			addTransferRow(transferPanel, Dialog2Utilities.getString("dialog.software.file"), null, loadButton, saveButton);
		}
		if (option2 || option3) {
			final JPanel north = new JPanel(new BorderLayout());
			north.add(transferPanel, BorderLayout.NORTH);
			dp.addMainModelComponent(north);
		}
		if (option4) {
			final JButton resetButton = new JButton(Dialog2Utilities.getString("dialog.configuration.resetButton.title"));
			resetButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Asks the reset question before writing.
					runAction(dp, "dialog.configuration.resetButton.title", "dialog.configuration.resetQuestion", "hm2FMActionResetConfig", HM2_TC_MIB.HmActionValue.ACTION);
				}
			});
			dp.getButtonArea().addToMainButtons(resetButton);
		}
		return dp;
	}

	/**
	 * Saves the configuration of the non-volatile memory of the device in a file of the PC, fetched from the
	 * web server of the device (the protocol and port {@link Platform5URLBuilder} is set to, the login of the
	 * agent).
	 * @param dp the view
	 * @param file the file
	 */
	private static void downloadConfiguration(final DataPanel dp, final File file) {
		dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {
			@Override
			public Void doInBackground() throws Exception {
				final URL url = Platform5URLBuilder.buildPlatform5DownloadURL(dp.getAgent().getTransportAddress().getTransportAddress().getHostAddress(),
						Platform5URLBuilder.getPort(), Platform5URLBuilder.FileType.CONFIG, Platform5URLBuilder.Location.NMV, null);
				// The whole file is held in memory and written only after the download has
				// finished, so a failed download leaves the chosen file as it was.
				Files.write(file.toPath(), HTTPSUtilities.downloadFile(url, dp.getAgent().getSnmpConfig().getOriginalUserName(),
						dp.getAgent().getSnmpConfig().getAuthenticationPassword()));
				return null;
			}
			@Override
			public String getStartInfo() {
				return file.getName();
			}
		});
	}

	/**
	 * The restart of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createRebootDialog(final String id, final boolean option) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(0, 0), 0)));
		rc.setInstance(new Oid(0));
		rc.setTableName("system");
		rc.setAttributeName(Dialog2Utilities.createElement("sysUpTime"));
		rc.setEditor(0, new TextFieldEditor<TimeTicks>(new TextFieldFormat.TimeTicksFormat()));
		dp.applyModel(rc);
		final JButton restartButton = new JButton(Dialog2Utilities.getString("dialog.reboot.restartButton.title"));
		restartButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Asks the restart question before writing.
				runAction(dp, "dialog.reboot.restartButton.title", "dialog.reboot.restartQuestion", "hmAction", HMPRIV_MGMT_SNMP_MIB.HM_ACTION.REBOOT);
			}
		});
		dp.getButtonArea().addToMainButtons(restartButton);
		if (option) {
			// a router also forgets the addresses it learned
			final JButton resetArpButton = new JButton(Dialog2Utilities.getString("dialog.arp.resetButton.title"));
			resetArpButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A null question key: the reset runs without asking.
					runAction(dp, "dialog.arp.resetButton.title", null, "hmAction", HMPRIV_MGMT_SNMP_MIB.HM_ACTION.RESET_ARP);
				}
			});
			dp.getButtonArea().addToMainButtons(resetArpButton);
		}
		return dp;
	}

	/**
	 * Carries out an action of the device: writes the value of its action object, after the user confirmed
	 * the question (if any), and loads the view again.
	 * @param dp the view
	 * @param titleKey the resource key of the name of the action
	 * @param questionKey the resource key of the question to confirm, <code>null</code> for none
	 * @param action the action object
	 * @param value the value that starts the action
	 */
	static void runAction(final DataPanel dp, final String titleKey, final String questionKey, final String action, final Integer value) {
		// Only OK goes on; Cancel or closing the dialog returns. Without a question key nothing is
		// asked.
		if (questionKey != null && OptionPane.showConfirmDialog(dp, Dialog2Utilities.getString(questionKey),
				Dialog2Utilities.getString(titleKey), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		// The action's title doubles as the progress text.
		writeScalarsAndLoad(dp, Dialog2Utilities.getString(titleKey), new String[]{action}, new Object[]{value});
	}

	/**
	 * The information for the technical support.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createTechnicalSupportDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(0, 0), 0, 1, 2, 3)));
		rc.setInstance(new Oid(0));
		rc.setTableName("system");
		rc.addClientTable("hmSystemTable", "masterIndex");
		rc.setAttributeName(Dialog2Utilities.createElement("sysDescr"),
							Dialog2Utilities.createElement("hmSysProduct"),
							Dialog2Utilities.createElement("hmSysVersion"),
							Dialog2Utilities.createElement("sysUpTime"));
		// Index 3 is sysUpTime, shown as a time.
		rc.setEditor(3, new TextFieldEditor<TimeTicks>(new TextFieldFormat.TimeTicksFormat()));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The report of the device's state (switch dump).
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSwitchDumpDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(0, 0), 0, 1, 2, 3, 4)));
		rc.setInstance(new Oid(0));
		rc.setTableName("system");
		rc.setAttributeName(Dialog2Utilities.createElement("sysName"),
							Dialog2Utilities.createElement("sysLocation"),
							Dialog2Utilities.createElement("sysContact"),
							Dialog2Utilities.createElement("sysDescr"),
							Dialog2Utilities.createElement("sysUpTime"));
		// Index 4 is sysUpTime.
		rc.setEditor(4, new TextFieldEditor<TimeTicks>(new TextFieldFormat.TimeTicksFormat()));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));
		// the state and the error counters of each interface
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("ifAdminStatus"),
						 Dialog2Utilities.createElement("ifOperStatus"),
						 Dialog2Utilities.createElement("ifInErrors"),
						 Dialog2Utilities.createElement("ifOutErrors"));
		final TableContainer tc = new TableContainer(tm);
		// Column 0 shows the interface index as the port's name.
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The system time of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createTimeGlobalDialog(final String id, final boolean option) {
		return createTimeGlobalPanel(id, option, WebInterfaceMode.online);
	}

	/**
	 * Creates the system time view of a device or, offline, of a configuration: the offset of the local time;
	 * online also the time of the device, where it comes from, and the setting of the time from the PC.
	 * @param id the identifier of the dialog
	 * @param withPTPTime whether the time of the precision time protocol is shown (online)
	 * @param mode online or offline
	 * @return the dialog component
	 */
	static DataPanel createTimeGlobalPanel(final String id, final boolean withPTPTime, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.LOAD_WRITE_BUTTON_SET, mode));
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		if (mode.isOffline()) {
			elements.add(Dialog2Utilities.createElement("hmLocalOffset"));
			// Offline, the record holds only the offset, at index 0.
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0));
		} else {
			elements.add(Dialog2Utilities.createElement("hmSystemTime"));
			elements.add(Dialog2Utilities.createElement("hmLocalOffset"));
			elements.add(Dialog2Utilities.createElement("hmTimeSource"));
			// Online, the configuration frame holds the time and the offset (0, 1). The
			// information frame holds the time source (2) and, with PTP, the PTP time (3).
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1));
			if (withPTPTime) {
				elements.add(Dialog2Utilities.createElement("hmPTPTime"));
				frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(1, 0), 2, 3));
			} else {
				frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(1, 0), 2));
			}
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmTimeGroup");
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		dp.applyModel(rc);
		if (!mode.isOffline()) {
			final JButton pcTimeButton = new JButton(Dialog2Utilities.getString("dialog.timeGlobal.setTimeFromPCButton.title"));
			pcTimeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// the device keeps UTC and the offset of the local time
					final Date now = new Date();
					// The device keeps UTC: at 12:30 local time in UTC+1, this writes
					// "...11:30:00".
					final SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					utc.setTimeZone(TimeZone.getTimeZone("UTC"));
					final OctetString time = OctetString.valueOf(utc.format(now));
					// Offset in minutes, daylight saving included: 3 600 000 ms / 60000 gives 60,
					// and 120 in summer time.
					final Integer offset = Integer.valueOf(TimeZone.getDefault().getOffset(now.getTime()) / 60000);
					// Time and offset are written in this order.
					writeScalarsAndLoad(dp, Dialog2Utilities.getString("dialog.timeGlobal.setTimeFromPCButton.title"), new String[]{"hmSystemTime", "hmLocalOffset"}, new Object[]{time, offset});
				}
			});
			dp.getButtonArea().addToMainButtons(pcTimeButton);
		}
		return dp;
	}

	/**
	 * The SNTP client settings; {@code "withVLAN"} adds the VLAN of the SNTP requests.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSNTPDialog(final String id, final String vlanOption) {
		return createSNTPPanel(id, "withVLAN".equals(vlanOption), WebInterfaceMode.online);
	}

	/**
	 * Creates the SNTP client view of a device or, offline, of a configuration: its operation and servers;
	 * online also the state of the client.
	 * @param id the identifier of the dialog
	 * @param withVLAN whether the VLAN of the requests is shown
	 * @param mode online or offline
	 * @return the dialog component
	 */
	static DataPanel createSNTPPanel(final String id, final boolean withVLAN, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.LOAD_WRITE_BUTTON_SET, mode));
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElementUnvisibleLabel("hmSNTPClientAdminStatus"));
		elements.add(Dialog2Utilities.createElement("hmSNTPClientExternalServerIpAddr"));
		elements.add(Dialog2Utilities.createElement("hmSNTPClientRedundantServerIpAddr"));
		elements.add(Dialog2Utilities.createElement("hmSNTPClientRequestInterval"));
		elements.add(Dialog2Utilities.createElement("hmSNTPClientDisableAfterSync"));
		if (withVLAN) {
			elements.add(Dialog2Utilities.createElement("hmSNTPClientRequestVlan"));
		}
		// Indices 1 to 4 are the servers, the interval and disable-after-sync; 5 is the VLAN when
		// present.
		final int[] configuration = withVLAN ? new int[]{1, 2, 3, 4, 5} : new int[]{1, 2, 3, 4};
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0));
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 1), configuration));
		if (!mode.isOffline()) {
			elements.add(Dialog2Utilities.createElement("hmSNTPClientStatus"));
			// The status is the last element: index 5 without the VLAN, 6 with it.
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(1, 0), elements.size() - 1));
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmSNTPClientGroup");
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		// Index 4 is hmSNTPClientDisableAfterSync.
		rc.setEditor(4, CheckBoxEditor.createStdCheckBoxEditor());
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The syslog servers the device reports to.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSysLogDialog(final String id, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET, mode);
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0)));
		// The operation record has only Load and Write, apart from the panel's buttons.
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2LogSyslogGroup");
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hm2LogSyslogAdminStatus"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2LogSyslogServerEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2LogSyslogServerIPAddr"),
						 Dialog2Utilities.createElement("hm2LogSyslogServerUdpPort"),
						 Dialog2Utilities.createElement("hm2LogSyslogServerLevelUpto"),
						 Dialog2Utilities.createElement("hm2LogSyslogServerTransportType"));
		tm.initEntryModel("hm2LogSyslogServerRowStatus");
		final TableContainer tc = new TableContainer(tm);
		// Column 0 is the server's IP address.
		DHCPDialogs.setAddressColumns(tc, 0);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);

		final JButton creationButton = new JButton(Dialog2Utilities.getString("global.button.createEntry.text"));
		creationButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {
					@Override
					public Void doInBackground() throws Exception {
						// All server entries are read to find a free index.
						final MibTable mt = new DefaultMibTable(dp.getAgent(), new String[]{"hm2LogSyslogServerRowStatus", "hm2LogSyslogServerIPAddr",
								"hm2LogSyslogServerUdpPort", "hm2LogSyslogServerLevelUpto", "hm2LogSyslogServerTransportType"});
						mt.refreshTable();
						// the first free number of a server
						int index = 1;
						// The first index from 1 without an entry; e.g. servers 1, 2 and 4 give 3.
						while (mt.getEntry0(new Oid(index), 1) != null) {
							index++;
						}
						final MibTableEntry mte = mt.createEntry(new Oid(index));
						// createAndGo comes first: the entry must exist before its values are
						// written.
						mte.writeValue("hm2LogSyslogServerRowStatus", SNMPv2_TC.RowStatus.CREATE_AND_GO);
						// Defaults: no address yet, UDP port 514 (syslog), then 4 for the level
						// and 1 for the transport type.
						mte.writeValue(new String[]{"hm2LogSyslogServerIPAddr", "hm2LogSyslogServerUdpPort", "hm2LogSyslogServerLevelUpto", "hm2LogSyslogServerTransportType"},
									   new Object[]{InetAddressUtility.NULL_ADDRESS, 514, 4, 1});
						return null;
					}
					@Override
					public void done(final Void result) {
						dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
					}
				});
			}
		});
		// The create button goes at position 2 of the main buttons.
		dp.getButtonArea().addToMainButtons(creationButton, 2);
		return dp;
	}

	/**
	 * The event log of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createEventLog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2LogEventEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2LogEventIndex"),
						 Dialog2Utilities.createElement("hm2LogEventTime"),
						 Dialog2Utilities.createElement("hm2LogEventSeverity"),
						 Dialog2Utilities.createElement("hm2LogEventText"));
		dp.applyModel(new TableContainer(tm));
		return dp;
	}

	/**
	 * The self test settings of the device.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSelfTestDialog(final String id, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET, mode);
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1, 2)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2DiagSelfTestGroup");
		rc.setAttributeName(Dialog2Utilities.createElement("hm2DiagEnableRAMTest"),
							Dialog2Utilities.createElement("hm2DiagEnableSysmon"),
							Dialog2Utilities.createElement("hm2DiagEnableLoadDefaultConfigOnError"));
		// 3 is the number of attributes above.
		for (int i = 0; i < 3; i++) {
			rc.setEditor(i, CheckBoxEditor.createStdCheckBoxEditor());
		}
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));
		// what the device does on each kind of error
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2DiagSelfTestActionEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2DiagSelfTestActionCause"),
						 Dialog2Utilities.createElement("hm2DiagSelfTestActionAction"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		mdm.add(new TableContainer(tm), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The address conflict detection.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createACDDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmNetACDGroup");
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hmNetACDAdminState"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));
		// the conflicts detected: the address, who else uses it and where
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmNetACDEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmNetACDAddr"),
						 Dialog2Utilities.createElement("hmNetACDMAC"),
						 Dialog2Utilities.createElement("hmNetACDIfIndex"));
		final TableContainer tc = new TableContainer(tm);
		// Column 2 is the interface index where the conflict was seen.
		tc.getTable().getColumnModel().getColumn(2).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The configuration errors the device detected.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createErrorDetectionDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2DiagConfigErrorEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2DiagConfigErrorSeverity"),
						 Dialog2Utilities.createElement("hm2DiagConfigErrorIfIndex"),
						 Dialog2Utilities.createElement("hm2DiagConfigErrorText"));
		final TableContainer tc = new TableContainer(tm);
		// Column 1 is the interface index of the error.
		tc.getTable().getColumnModel().getColumn(1).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		dp.applyModel(tc);
		return dp;
	}

	// ------------------------------------------------------------ ports and diagnosis

	/**
	 * The port settings; {@code "withCableCrossing"} and {@code "withFlowControl"} add those columns.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPortConfigDialog(final String id, final String cableCrossingOption, final String flowControlOption) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel() {
			@Override
			public void postAction(final SNMPContainer.Action a) {
				super.postAction(a);
				// Only after a write; loads are left alone.
				if (a.getOperation().equals(Operation.WRITE)) {
					// a port takes a written speed and duplex only after a while: its MAU state is read again
					final List<Integer> portRows = new ArrayList<Integer>();
					for (int row = 0; row < getRowCount(); row++) {
						// Only ethernetCsmacd rows are polled. ifType is read from the entry even
						// though it is not a column.
						if (IANAifType_MIB.IANAifType.ETHERNET_CSMACD.equals(getEntryAtIndex(row).getValue("ifType"))) {
							portRows.add(row);
						}
					}
					// MAU_POLL_DELAY ms later, the MAU state of these rows is read again.
					new Dialog2Utilities.MauTypePoller(this, getTable(), MAU_POLL_DELAY, portRows).execute();
				}
			}
		};
		tm.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.addClientTable("ifXEntry", "masterIndex");
		// The MAU entries are indexed by interface and MAU number. The expression appends ".1", so
		// interface 5 reads entry 5.1.
		tm.addClientTable("ifMauEntry", "masterIndex \".1\" +");
		tm.addClientTable("ifMauAutoNegEntry", "masterIndex \".1\" +");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("ifIndex"));
		elements.add(Dialog2Utilities.createElement("ifAlias"));
		elements.add(Dialog2Utilities.createElement("ifAdminStatus"));
		elements.add(Dialog2Utilities.createElement("ifMauAutoNegAdminStatus"));
		elements.add(Dialog2Utilities.createElement("ifMauDefaultType"));
		elements.add(Dialog2Utilities.createElement("ifMauType"));
		elements.add(Dialog2Utilities.createElement("ifMauMediaAvailable"));
		// the manual settings apply while auto-negotiation (column 3) is off
		final CellConditionEnabledModel ccem = new CellConditionEnabledModel();
		// Condition indices count model columns, ifIndex included: 3 is ifMauAutoNegAdminStatus, 4
		// is ifMauDefaultType.
		ccem.addCondition(new CellConditionEnabledModel.Condition(3, new Object[]{MAU_MIB.IF_MAU_AUTONEG_ADMIN_STATUS.DISABLED}, 4));
		final boolean withCableCrossing = "withCableCrossing".equals(cableCrossingOption),
					  withFlowControl = "withFlowControl".equals(flowControlOption);
		if (withCableCrossing || withFlowControl) {
			// Both optional columns come from the same group, added once.
			tm.addClientTable("hm2IfaceEntry", "masterIndex");
		}
		if (withCableCrossing) {
			// elements.size() (7) is the index of the cable crossing column added next. It too is
			// editable only with auto-negotiation off.
			ccem.addCondition(new CellConditionEnabledModel.Condition(3, new Object[]{MAU_MIB.IF_MAU_AUTONEG_ADMIN_STATUS.DISABLED}, elements.size()));
			elements.add(Dialog2Utilities.createElement("hm2IfaceCableCrossing"));
		}
		if (withFlowControl) {
			elements.add(Dialog2Utilities.createElement("hm2IfaceFlowControl"));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setCellEnabledModel(ccem);
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());

		// The port column is fixed, so the column model below counts one lower than the model: its
		// column 0 is ifAlias, column 3 ifMauDefaultType.
		final TableContainer tc = createSortedPortTableContainer(tm, sorter);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer<>(Converter.ASCII_CONVERTER));
		tcm.getColumn(0).setCellEditor(new TextCellEditor(new TextFieldFormat.ASCIIFormat(64)));
		// Table columns 1 and 2 are ifAdminStatus and ifMauAutoNegAdminStatus.
		setEnabledStatusColumns(tcm, 1, 2);
		tcm.getColumn(3).setCellRenderer(new TextCellRenderer<>(Converter.MAU_TYPE_CONVERTER));
		// Table column 3, ifMauDefaultType, is chosen from the MAU types.
		tcm.getColumn(3).setCellEditor(new Dialog2Utilities.MauTypeComboBoxEditor());
		// Table column 4, ifMauType, is shown with the same names but has no editor set here.
		tcm.getColumn(4).setCellRenderer(new TextCellRenderer<>(Converter.MAU_TYPE_CONVERTER));
		dp.applyModel(tc);
		return dp;
	}

	/** the time a port needs to take a new speed and duplex, in milliseconds */
	private static final int MAU_POLL_DELAY = 2000;

	/**
	 * Creates the table of an entry per port whose first column, the port, stays in view (and shows the port's
	 * name) while the other columns scroll.
	 *
	 * @param tm the table model, the port in its first column
	 * @return the table container
	 */
	static TableContainer createFixedPortTableContainer(final MtTableModel tm) {
		final TableContainer tc = new TableContainer(tm);
		// One fixed column: the port.
		tc.setFixedColumns(1);
		tc.getFixedTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		return tc;
	}

	/**
	 * Creates the table of an entry per port with the fixed port column of
	 * {@link #createFixedPortTableContainer(MtTableModel)}, both parts showing the rows the sorter lets through,
	 * under a header of two lines.
	 *
	 * @param tm the table model, the port in its first column
	 * @param sorter the filter of the ports shown
	 * @return the table container
	 */
	static TableContainer createSortedPortTableContainer(final MtTableModel tm, final TableRowSorter<MtTableModel> sorter) {
		final TableContainer tc = createFixedPortTableContainer(tm);
		// The same sorter in both parts keeps the fixed and the scrolling rows aligned.
		tc.getTable().setRowSorter(sorter);
		tc.getFixedTable().setRowSorter(sorter);
		// The height gives the header room for two lines.
		tc.getTable().setPreferredHeaderHeight(40);
		return tc;
	}

	/**
	 * Shows columns of an EnabledStatus as check boxes: enable(1) checked, disable(2) unchecked.
	 *
	 * @param tcm the columns of the table
	 * @param columns the indices of the columns in it
	 */
	static void setEnabledStatusColumns(final TableColumnModel tcm, final int... columns) {
		for (final int column : columns) {
			// Renderer and editor are set in pairs so a shown check box also edits as one.
			tcm.getColumn(column).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
			tcm.getColumn(column).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		}
	}

	/**
	 * The counters of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPortStatisticDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("ifInOctets"),
						 Dialog2Utilities.createElement("ifInUcastPkts"),
						 Dialog2Utilities.createElement("ifInNUcastPkts"),
						 Dialog2Utilities.createElement("ifInErrors"),
						 Dialog2Utilities.createElement("ifOutOctets"),
						 Dialog2Utilities.createElement("ifOutUcastPkts"),
						 Dialog2Utilities.createElement("ifOutNUcastPkts"),
						 Dialog2Utilities.createElement("ifOutErrors"));
		final TableContainer tc = createSortedPortTableContainer(tm, sorter);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The utilization of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPortUtilizationDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.addClientTable("hm2DiagIfaceUtilizationEntry", "masterIndex");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hm2DiagIfaceUtilization"),
						 Dialog2Utilities.createElement("hm2DiagIfaceUtilizationAlarmUpperThreshold"),
						 Dialog2Utilities.createElement("hm2DiagIfaceUtilizationAlarmLowerThreshold"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = createSortedPortTableContainer(tm, sorter);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The port mirroring.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPortMirrorDialog(final String id, final SwitchFamily switchFamily, final ProductVersion productVersion) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.vertical), 0),
																new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), 1)});
		final RecordContainer rc = new RecordContainer(layout);
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2AgentPortMirroringGroup");
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hm2AgentPortMirrorAdminMode"),
							Dialog2Utilities.createElement("hm2AgentPortMirrorDestinationPort"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		// The destination port is typed and shown as a port name.
		rc.setEditor(1, new TextFieldEditor<Number>(new PortNameFormat(rc)));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		// the xCat chips also mirror link aggregations
		final TableRowSorter<MtTableModel> sorter = switchFamily.isXCAT() ? Dialog2Utilities.createNonPhysicalAndNonLagPortFilter(tm)
																		  : Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.addClientTable("hm2AgentPortMirrorTypeEntry", "masterIndex");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hm2AgentPortMirrorTypeType"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tc.getTable().setRowSorter(sorter);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The format of a field that holds an interface index: it shows the port as the agent names it and takes a
	 * port name typed in.
	 */
	static class PortNameFormat extends TextFieldFormat.PortFormat {

		private final AbstractContainer container;

		PortNameFormat(final AbstractContainer container) {
			super(container);
			this.container = container;
		}

		@Override
		public Number getValue(final JTextField editor) throws Editor.InvalidValueException {
			// The converter is fetched at every call, so it is always that of the current agent.
			final IfIndexConverter converter = container.getAgent().getIfIndexConverter();
			final String port = editor.getText().trim();
			final int ifIndex = converter.getIfIndex(port);
			// getIfIndex gives 0 for a name it does not know. 0 stands only if the text is the
			// name of index 0 itself; any other unknown name is refused.
			if (ifIndex == 0 && !port.equals(converter.getPortID(0))) {
				throw new Editor.InvalidValueException();
			}
			return ifIndex;
		}
	}

	/**
	 * The port monitor: conditions and actions per port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPortMonitorDialog(final String id, final boolean option) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0));
		final RecordContainer rc = new RecordContainer(layout);
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2PortMonitorGroup");
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hm2PortMonitorAdminStatus"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.addClientTable("hm2PortMonitorIfEntry", "masterIndex");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("ifIndex"));
		elements.add(Dialog2Utilities.createElement("hm2PortMonitorIfLinkFlapMode"));
		elements.add(Dialog2Utilities.createElement("hm2PortMonitorIfCrcFragmentsMode"));
		elements.add(Dialog2Utilities.createElement("hm2PortMonitorIfDuplexMismatchMode"));
		// the option adds the overload detection to the watched conditions
		if (option) {
			elements.add(Dialog2Utilities.createElement("hm2PortMonitorIfOverloadDetectionMode"));
		}
		// The action column always comes last, after the optional overload column.
		elements.add(Dialog2Utilities.createElement("hm2PortMonitorIfAction"));
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = createSortedPortTableContainer(tm, sorter);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The ports disabled automatically, and the reasons that disable them.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createAutoDisableDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();

		final MtTableModel ports = new MtTableModel();
		ports.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(ports);
		ports.addClientTable("hm2AutoDisableIntfEntry", "masterIndex");
		ports.setAttributes(Dialog2Utilities.createElement("ifIndex"),
							Dialog2Utilities.createElement("hm2AutoDisableIntfErrorReason"),
							Dialog2Utilities.createElement("hm2AutoDisableIntfRemainingTime"),
							Dialog2Utilities.createElement("hm2AutoDisableIntfResetTimer"));
		ports.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer portContainer = new TableContainer(ports);
		portContainer.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		portContainer.getTable().setRowSorter(sorter);
		// The height gives the header room for two lines.
		portContainer.getTable().setPreferredHeaderHeight(40);
		mdm.add(portContainer, new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));

		final MtTableModel reasons = new MtTableModel();
		reasons.setTableName("hm2AutoDisableReasonEntry");
		reasons.setAttributes(Dialog2Utilities.createElement("hm2AutoDisableReasons"),
							  Dialog2Utilities.createElement("hm2AutoDisableReasonOperation"),
							  Dialog2Utilities.createElement("hm2AutoDisableReasonCategory"));
		reasons.setEntryModel(null, new MtTableModel.RowBasedWrite());
		mdm.add(new TableContainer(reasons), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The cable test of a port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createCableDiagnosisDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), 0),
																new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), 1, 2, 3, 4, 5)});
		final RecordContainer rc = new RecordContainer(layout);
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2AgentCableTesterGroup");
		rc.setAttributeName(Dialog2Utilities.createElement("hm2AgentCableTesterIfIndex"),
							Dialog2Utilities.createElement("hm2AgentCableTesterStatus"),
							Dialog2Utilities.createElement("hm2AgentCableTesterCableStatus"),
							Dialog2Utilities.createElement("hm2AgentCableTesterMinimumCableLength"),
							Dialog2Utilities.createElement("hm2AgentCableTesterMaximumCableLength"),
							Dialog2Utilities.createElement("hm2AgentCableTesterCableFailureLocation"));
		// The port is typed and shown as a port name.
		rc.setEditor(0, new TextFieldEditor<Number>(new PortNameFormat(rc)));
		// The test status is only shown.
		rc.getEditor(1).setEnabled(false);
		dp.applyModel(rc);

		// the test is started by writing the port and then the active state
		final JButton startButton = new JButton(Dialog2Utilities.getString("dialog.cableDiagnosis.startButton.title"));
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final Object port;
				try {
					// An empty or unknown port ends here with a message.
					port = rc.getEditor(0).getValue();
				} catch (Editor.InvalidValueException ex) {
					OptionPane.showMessageDialog(dp, Dialog2Utilities.getString("dialog.cableDiagnosis.errorMessage.noPort"));
					return;
				}
				// The port is written first, then ACTIVE starts the test on it.
				writeScalarsAndLoad(dp, Dialog2Utilities.getString("dialog.cableDiagnosis.startButton.title"), new String[]{"hm2AgentCableTesterIfIndex", "hm2AgentCableTesterStatus"},
						new Object[]{port, HM2_PLATFORM_SWITCHING_MIB.HM2_AGENT_CABLE_TESTER_STATUS.ACTIVE});
			}});
		dp.getButtonArea().addToMainButtons(startButton);
		return dp;
	}

	/**
	 * The SFP modules of the ports.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSFPDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.addClientTable("hm2SfpInfoEntry", "masterIndex");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hm2SfpModuleType"),
						 Dialog2Utilities.createElement("hm2SfpSerialNo"),
						 Dialog2Utilities.createElement("hm2SfpConnector"),
						 Dialog2Utilities.createElement("hm2SfpSupported"));
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		// Columns 1 and 2, module type and serial number, are shown as ASCII.
		tc.getTable().getColumnModel().getColumn(1).setCellRenderer(new TextCellRenderer<>(Converter.ASCII_CONVERTER));
		tc.getTable().getColumnModel().getColumn(2).setCellRenderer(new TextCellRenderer<>(Converter.ASCII_CONVERTER));
		tc.getTable().setRowSorter(sorter);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The LLDP settings and neighbours; {@code withMED} adds LLDP-MED.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createLLDPDialog(final String id, final boolean option, final boolean withMED) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();

		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1, 2, 3)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("lldpConfiguration");
		rc.setAttributeName(Dialog2Utilities.createElement("lldpMessageTxInterval"),
							Dialog2Utilities.createElement("lldpMessageTxHoldMultiplier"),
							Dialog2Utilities.createElement("lldpReinitDelay"),
							Dialog2Utilities.createElement("lldpTxDelay"));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		// the LLDP setting of each port, LLDP-MED beside it
		final MtTableModel ports = new MtTableModel();
		ports.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(ports);
		ports.addClientTable("lldpPortConfigEntry", "masterIndex");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("ifIndex"));
		elements.add(Dialog2Utilities.createElement("lldpPortConfigAdminStatus"));
		elements.add(Dialog2Utilities.createElement("lldpPortConfigNotificationEnable"));
		if (withMED) {
			// The MED group and its column are added together.
			ports.addClientTable("lldpXHmMedPortConfigEntry", "masterIndex");
			elements.add(Dialog2Utilities.createElement("lldpXHmMedPortConfigAdminStatus"));
		}
		ports.setAttributes(elements.toArray(new BaseElement[0]));
		ports.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer portContainer = new TableContainer(ports);
		portContainer.getTable().setRowSorter(sorter);
		final TableColumnModel pcm = portContainer.getTable().getColumnModel();
		pcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		// Column 2 is lldpPortConfigNotificationEnable: true(1) checked, false(2) unchecked.
		pcm.getColumn(2).setCellEditor(new CheckBoxCellEditor<Integer>(SNMPv2_TC.TruthValue.TRUE, SNMPv2_TC.TruthValue.FALSE));
		pcm.getColumn(2).setCellRenderer(new CheckBoxCellRenderer<Integer>(SNMPv2_TC.TruthValue.TRUE));
		if (withMED) {
			// Column 3 exists only with MED.
			pcm.getColumn(3).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
			pcm.getColumn(3).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		}
		mdm.add(portContainer, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));

		// the neighbours the ports have learnt
		final MtTableModel neighbours = new MtTableModel();
		neighbours.setTableName("lldpRemEntry");
		neighbours.setAttributes(Dialog2Utilities.createElement("lldpRemLocalPortNum"),
								 Dialog2Utilities.createElement("lldpRemSysName"),
								 Dialog2Utilities.createElement("lldpRemChassisId"),
								 Dialog2Utilities.createElement("lldpRemPortId"),
								 Dialog2Utilities.createElement("lldpRemPortDesc"));
		final TableContainer neighbourContainer = new TableContainer(neighbours);
		final TableColumnModel ncm = neighbourContainer.getTable().getColumnModel();
		ncm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		// The chassis ID is shown as hex, the port ID as ASCII.
		ncm.getColumn(2).setCellRenderer(new TextCellRenderer<OctetString>(Converter.HEX_OCTETSTRING_CONVERTER));
		ncm.getColumn(3).setCellRenderer(new TextCellRenderer<OctetString>(Converter.ASCII_CONVERTER));
		mdm.add(neighbourContainer, new GridBagConstraintsExt(new Point(0, 2), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));

		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The signal contact and the sensors it monitors.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createMARRelayStateDialog(final String id, final String[] sensors, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET, mode);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmSigConEntry");
		tm.addClientTable("hm2SigConEntry", "masterIndex");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hmSigConID"));
		elements.add(Dialog2Utilities.createElement("hm2SigConMode"));
		elements.add(Dialog2Utilities.createElement("hmSigConManualActivate"));
		// the state of the contact only a running device has
		if (!mode.isOffline()) {
			elements.add(Dialog2Utilities.createElement("hmSigConOperState"));
		}
		// The sensors start at index 3 offline and 4 online.
		final int firstSensor = elements.size();
		for (final String sensor : sensors) {
			elements.add(Dialog2Utilities.createElement(sensor));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));

		// the manual state counts in the manual mode, the sensors in the monitor mode
		final CellConditionEnabledModel ccem = new CellConditionEnabledModel();
		// Column 1 is the mode; MANUAL enables column 2, the manual state.
		ccem.addCondition(new CellConditionEnabledModel.Condition(1, new Object[]{HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.MANUAL}, 2));
		for (int i = firstSensor; i < elements.size(); i++) {
			// MONITOR enables each sensor column.
			ccem.addCondition(new CellConditionEnabledModel.Condition(1, new Object[]{HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.MONITOR}, i));
		}
		tm.setCellEnabledModel(ccem);
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());

		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		for (int i = firstSensor; i < elements.size(); i++) {
			// Sense is the checked box, ignore the unchecked one.
			tcm.getColumn(i).setCellEditor(new CheckBoxCellEditor<Integer>(HMPRIV_MGMT_SNMP_MIB.HM_SENSE_STATE.SENSE, HMPRIV_MGMT_SNMP_MIB.HM_SENSE_STATE.IGNORE));
			tcm.getColumn(i).setCellRenderer(new CheckBoxCellRenderer<Integer>(HMPRIV_MGMT_SNMP_MIB.HM_SENSE_STATE.SENSE));
		}
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The device status and the sensors it monitors.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createDeviceStateDialog(final String id, final String[] sensors, final WebInterfaceMode mode) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET, mode);
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		// Sensor i is field i. Online, hmDevMonStatus follows at index sensors.length.
		final int[] sensorFields = new int[sensors.length];
		for (int i = 0; i < sensors.length; i++) {
			elements.add(Dialog2Utilities.createElement(sensors[i]));
			sensorFields[i] = i;
		}
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.deviceState.frame.monitoring"), new Point(0, 0), sensorFields));
		// the state itself only a running device has
		if (!mode.isOffline()) {
			elements.add(Dialog2Utilities.createElement("hmDevMonStatus"));
			// Index sensors.length is hmDevMonStatus, the element just added.
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Anchor.north), sensors.length));
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmDevMonGroup");
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		for (final int field : sensorFields) {
			rc.setEditor(field, new CheckBoxEditor<Integer>(HMPRIV_MGMT_SNMP_MIB.HM_SENSE_STATE.SENSE, HMPRIV_MGMT_SNMP_MIB.HM_SENSE_STATE.IGNORE));
		}
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The MAC address notification.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createMACNotificationDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();

		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(1, 0), 1)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmAgentMacNotifyConfigGroup");
		rc.setAttributeName(Dialog2Utilities.createElementWithoutLabel("hmAgentMacNotifyAdminMode"),
							Dialog2Utilities.createElement("hmAgentMacNotifyInterval"));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.addClientTable("hmAgentMacNotifyPortEntry", "masterIndex");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hmAgentMacNotifyPortMode"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().setRowSorter(sorter);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		setEnabledStatusColumns(tcm, 1);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));

		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The broadcast, multicast and unknown unicast limiter of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createBroadcastLimiterNGDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("ifEntry");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createNonPhysicalPortFilter(tm);
		tm.addClientTable("hm2TrafficMgmtIfEntry", "masterIndex");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hm2TrafficMgmtIfIngressStormCtlThresholdUnit"),
						 Dialog2Utilities.createElement("hm2TrafficMgmtIfIngressStormCtlBcastMode"),
						 Dialog2Utilities.createElement("hm2TrafficMgmtIfIngressStormCtlBcastThreshold"),
						 Dialog2Utilities.createElement("hm2TrafficMgmtIfIngressStormCtlMcastMode"),
						 Dialog2Utilities.createElement("hm2TrafficMgmtIfIngressStormCtlMcastThreshold"),
						 Dialog2Utilities.createElement("hm2TrafficMgmtIfIngressStormCtlUcastMode"),
						 Dialog2Utilities.createElement("hm2TrafficMgmtIfIngressStormCtlUcastThreshold"));
		// a threshold counts while its limiter is on
		final CellConditionEnabledModel ccem = new CellConditionEnabledModel();
		// Each mode column is followed by its threshold: 2 by 3, 4 by 5, 6 by 7.
		final int[] modeColumns = new int[]{2, 4, 6};
		for (final int mc : modeColumns) {
			// ENABLE in a mode column enables the threshold next to it.
			ccem.addCondition(new CellConditionEnabledModel.Condition(mc, new Object[]{HM2_TC_MIB.HmEnabledStatus.ENABLE}, mc + 1));
		}
		tm.setCellEnabledModel(ccem);
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());

		final TableContainer tc = new TableContainer(tm);
		tc.getTable().setRowSorter(sorter);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		for (final int mc : modeColumns) {
			tcm.getColumn(mc).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
			tcm.getColumn(mc).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		}
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The link aggregation groups.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createLagDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();

		final MtTableModel lags = new MtTableModel();
		lags.setTableName("hmAgentLagSummaryConfigEntry");
		lags.setAttributes(Dialog2Utilities.createElement("hmAgentLagSummaryLagIndex"),
						   Dialog2Utilities.createElement("hmAgentLagSummaryName"),
						   Dialog2Utilities.createElement("hmAgentLagSummaryAdminMode"),
						   Dialog2Utilities.createElement("hmAgentLagSummaryLinkTrap"));
		lags.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer lagContainer = new TableContainer(lags);
		final TableColumnModel lcm = lagContainer.getTable().getColumnModel();
		// Columns 2 and 3 are the admin mode and the link trap.
		final int[] checkBoxColumns = new int[]{2, 3};
		for (final int cc : checkBoxColumns) {
			lcm.getColumn(cc).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
			lcm.getColumn(cc).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		}
		mdm.add(lagContainer, new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));

		// the member ports of the aggregations
		final MtTableModel members = new MtTableModel();
		members.setTableName("hmAgentLagDetailedConfigEntry");
		members.setAttributes(Dialog2Utilities.createElement("hmAgentLagDetailedIfIndex"),
							  Dialog2Utilities.createElement("hmAgentLagDetailedLagIndex"),
							  Dialog2Utilities.createElement("hmAgentLagDetailedPortSpeed"),
							  Dialog2Utilities.createElement("hmAgentLagDetailedPortStatus"));
		final TableContainer memberContainer = new TableContainer(members);
		final TableColumnModel mcm = memberContainer.getTable().getColumnModel();
		mcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		// Column 2, the port speed, is shown as a MAU type.
		mcm.getColumn(2).setCellRenderer(new TextCellRenderer<Oid>(Converter.MAU_TYPE_CONVERTER));
		mdm.add(memberContainer, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));

		dp.applyModel(mdm);
		return dp;
	}

	// ------------------------------------------------------------ switching

	/**
	 * The basic bridge settings (aging time of the address table).
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createBridgeBasicDialog(final String id, final SwitchFamily switchFamily) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0));
		final RecordContainer rc = new RecordContainer(layout);
		rc.setTableName("dot1dTp");
		rc.setInstance(new Oid(0));
		rc.setAttributeName(Dialog2Utilities.createElement("dot1dTpAgingTime"));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The static entries of the address table.
	 * <p>
	 * Option 1 adds the ports an address is received on, option 2 the ports frames to it are forwarded to.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createStaticAddressTableDialog(final String id, final boolean option1, final boolean option2) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmAgentSwitchStaticMacFilteringEntry");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchStaticMacFilteringVlanId"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchStaticMacFilteringAddress"));
		if (option1) {
			elements.add(Dialog2Utilities.createElement("hmAgentSwitchStaticMacFilteringSourcePortMask"));
		}
		if (option2) {
			elements.add(Dialog2Utilities.createElement("hmAgentSwitchStaticMacFilteringDestPortMask"));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(new RowStatusModel("hmAgentSwitchStaticMacFilteringStatus"), new MtTableModel.RowBasedWrite(new MtTableModel.RowBasedWrite.WriteMode(true, false)));
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Columns from 2 on are the port masks (one or both, by the options), shown and edited as
		// lists of port names.
		for (int column = 2; column < elements.size(); column++) {
			tcm.getColumn(column).setCellRenderer(new TextCellRenderer<>(new VlanDialogs.PortNameListConverter(tm)));
			tcm.getColumn(column).setCellEditor(new TextCellEditor<>(new VlanDialogs.PortNameListFormat(tm)));
		}
		dp.applyModel(tc);

		// The VLAN and the address are asked for in a dialog; each is checked against its MIB
		// syntax.
		addTwoObjectCreationButton(dp, tm, "hmAgentSwitchStaticMacFilteringVlanId", "hmAgentSwitchStaticMacFilteringAddress", "dialog.staticAddressTable.errorMessage.invalidEntry",
				new TwoObjectEntryCreation() {

					@Override
					public boolean isEntry(final int row, final Object vlanId, final Object address) {
						// The VLAN is compared by number, the address by equals. The row values
						// must be a Number and an address of the same type.
						return ((Number) tm.getValueAt(row, 0)).intValue() == ((Number) vlanId).intValue() && address.equals(tm.getValueAt(row, 1));
					}

					@Override
					public void createEntry(final Object vlanId, final Object address) throws Exception {
						final MibTable mt = new DefaultMibTable(tm.getAgent(), new String[]{"hmAgentSwitchStaticMacFilteringStatus"});
						// the entry index consists of the VLAN and the six octets of the address
						final StringBuilder index = new StringBuilder(vlanId.toString());
						for (final byte octet : ((OctetString) address).getBytes()) {
							// A byte is signed: octet 0xab gives -85 without "& 0xff" and 171 with
							// it.
							index.append('.').append(octet & 0xff);
						}
						// createAndGo creates the entry and makes it active in one write.
						mt.createEntry(new Oid(index.toString())).writeValue("hmAgentSwitchStaticMacFilteringStatus", SNMPv2_TC.RowStatus.CREATE_AND_GO);
					}
				});
		return dp;
	}

	/**
	 * Adds the button that creates an entry of a table from two values the user enters, each in the syntax of its
	 * MIB object: an invalid value or the values of an entry the table holds already are refused, else the entry is
	 * created in the background and the view is loaded again.
	 *
	 * @param dp the view
	 * @param tm the table of the entries
	 * @param firstObject the MIB object of the first value
	 * @param secondObject the MIB object of the second value
	 * @param invalidEntryKey the resource key of the message shown for an invalid value
	 * @param creation which row is the entry of the values, and how the entry is created
	 */
	static void addTwoObjectCreationButton(final DataPanel dp, final MtTableModel tm, final String firstObject, final String secondObject, final String invalidEntryKey,
			final TwoObjectEntryCreation creation) {
		// One dialog, reused for every click.
		final EntryDialog ed = new EntryDialog();
		ed.setDialogInfo(EntryDialog.Type.CREATE, Dialog2Utilities.getString("global.button.createEntry.text"), null, null);
		final JButton creationButton = new JButton(Dialog2Utilities.getString("global.button.createEntry.text"));
		creationButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final TwoObjectEntryComponent input = new TwoObjectEntryComponent(firstObject, secondObject);
				// null means the user cancelled.
				if (ed.showOwnDialog(EntryDialog.Type.CREATE, dp, input) == null) {
					return;
				}
				final Object first;
				final Object second;
				// The first invalid value ends the creation with the message.
				try {
					first = input.firstField.getValue();
					second = input.secondField.getValue();
				} catch (Editor.InvalidValueException ex) {
					OptionPane.showMessageDialog(dp, Dialog2Utilities.getString(invalidEntryKey));
					return;
				}
				// Only the rows loaded into the table are compared.
				for (int row = 0; row < tm.getRowCount(); row++) {
					if (creation.isEntry(row, first, second)) {
						ed.showEntryExistsError(dp);
						return;
					}
				}
				// Created in the background, then the view is loaded again.
				dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {

					@Override
					public Void doInBackground() throws Exception {
						creation.createEntry(first, second);
						return null;
					}

					@Override
					public void done(Void result) {
						dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
					}
				});
			}
		});
		// The create button goes at position 2 of the main buttons.
		dp.getButtonArea().addToMainButtons(creationButton, 2);
	}

	/**
	 * The entry of a table made of two values, for {@link #addTwoObjectCreationButton}.
	 */
	interface TwoObjectEntryCreation {

		/**
		 * @param row a row of the table
		 * @param first the first value entered
		 * @param second the second value entered
		 * @return whether the row is the entry of the two values
		 */
		boolean isEntry(int row, Object first, Object second);

		/**
		 * Creates the entry of the two values in the device; called in the background.
		 *
		 * @param first the first value entered
		 * @param second the second value entered
		 * @throws Exception if the device refuses it
		 */
		void createEntry(Object first, Object second) throws Exception;
	}

	/**
	 * The input of a new entry made of two values, each under the label and in the syntax of its MIB object.
	 */
	static class TwoObjectEntryComponent extends EntryDialog.InputComponent {

		/**
		 * Two rows, each with a label and its field.
		 */
		private final JPanel panel = new JPanel(new GridLayout(2, 2, 8, 3));
		final TextFieldEditor<Object> firstField;
		final TextFieldEditor<Object> secondField;

		/**
		 * @param firstObject the MIB object of the first value
		 * @param secondObject the MIB object of the second value
		 */
		TwoObjectEntryComponent(final String firstObject, final String secondObject) {
			// Each field takes the syntax of its MIB object.
			firstField = new TextFieldEditor<>(new TextFieldFormat.MIBFormat(firstObject));
			secondField = new TextFieldEditor<>(new TextFieldFormat.MIBFormat(secondObject));
			panel.add(new JLabel(Dialog2Utilities.getMibString(firstObject)));
			panel.add(firstField);
			panel.add(new JLabel(Dialog2Utilities.getMibString(secondObject)));
			panel.add(secondField);
		}

		@Override
		public Object getInput() {
			return firstField.getText();
		}

		@Override
		public JComponent getComponent() {
			return panel;
		}

		@Override
		public JComponent getInitialFocusComponent() {
			return firstField;
		}
	}

	/**
	 * The global VLAN settings; {@code "withGVRP"} and {@code "withDoubleVlanTagging"} add those settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createVlanGlobalDialog(final String id, final String gvrpOption, final String doubleVlanTaggingOption) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		dp.applyModel(createVlanGlobalContainer(gvrpOption, doubleVlanTaggingOption, WebInterfaceMode.online));
		return dp;
	}

	/**
	 * The record of the global VLAN settings, online with the VLAN limits and the number of VLANs of the
	 * device.
	 *
	 * @param gvrpOption {@code "withGVRP"} adds the GVRP setting
	 * @param doubleVlanTaggingOption {@code "withDoubleVlanTagging"} adds the ethertype of the outer tag
	 * @param mode offline without the information of the device
	 * @return the record container
	 */
	static RecordContainer createVlanGlobalContainer(final String gvrpOption, final String doubleVlanTaggingOption, final WebInterfaceMode mode) {
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		if ("withGVRP".equals(gvrpOption)) {
			elements.add(Dialog2Utilities.createElement("dot1qGvrpStatus"));
		}
		if ("withDoubleVlanTagging".equals(doubleVlanTaggingOption)) {
			elements.add(Dialog2Utilities.createElement("hmAgentSwitchDVlanTagEthertype"));
		}
		// The number of configuration elements: 0, 1 or 2. The information elements follow; e.g.
		// with both options they are 2, 3 and 4.
		final int configurationSize = elements.size();
		if (!mode.isOffline()) {
			elements.add(Dialog2Utilities.createElement("dot1qMaxVlanId"));
			elements.add(Dialog2Utilities.createElement("dot1qMaxSupportedVlans"));
			elements.add(Dialog2Utilities.createElement("dot1qNumVlans"));
		}
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		// With neither option, the configuration frame gets an empty index list.
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), indices(0, configurationSize)));
		if (!mode.isOffline()) {
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), indices(configurationSize, elements.size())));
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setTableName("dot1qBase");
		rc.setInstance(new Oid(0));
		if ("withDoubleVlanTagging".equals(doubleVlanTaggingOption)) {
			rc.addClientTable("hmAgentSwitchDVlanTagGroup", "masterIndex");
		}
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		if ("withGVRP".equals(gvrpOption)) {
			// GVRP is element 0 only when present, hence the same test.
			rc.setEditor(0, new RadioButtonEditor(createOnOffEnum()));
		}
		return rc;
	}

	/**
	 * Indices from "from" inclusive to "to" exclusive: indices(3, 6) gives {3, 4, 5}. Equal bounds
	 * give an empty array; to < from throws NegativeArraySizeException.
	 */
	private static int[] indices(final int from, final int to) {
		final int[] indices = new int[to - from];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = from + i;
		}
		return indices;
	}

	private static MibEnum createOnOffEnum() {
		// 1 is on, 2 is off.
		return new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(1, Dialog2Utilities.getString("global.radiobutton.on.text")),
											   new MibEnum.Entry(2, Dialog2Utilities.getString("global.radiobutton.off.text"))});
	}

	/**
	 * The VLAN settings of each port; {@code "withGVRP"} and {@code "withDoubleVlanTagging"} add those
	 * columns.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createVlanPortDialog(final String id, final String gvrpOption, final String doubleVlanTaggingOption) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		dp.applyModel(createVlanPortContainer(gvrpOption, doubleVlanTaggingOption));
		return dp;
	}

	/**
	 * The table of the VLAN settings of the bridge ports: PVID, acceptable frame types and ingress filtering.
	 *
	 * @param gvrpOption {@code "withGVRP"} adds the GVRP column
	 * @param doubleVlanTaggingOption {@code "withDoubleVlanTagging"} adds the double VLAN tagging column
	 * @return the table container
	 */
	static TableContainer createVlanPortContainer(final String gvrpOption, final String doubleVlanTaggingOption) {
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1dBasePortEntry");
		tm.addClientTable("dot1qPortVlanEntry", "masterIndex");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("dot1dBasePortIfIndex"));
		elements.add(Dialog2Utilities.createElement("dot1qPvid"));
		elements.add(Dialog2Utilities.createElement("dot1qPortAcceptableFrameTypes"));
		elements.add(Dialog2Utilities.createElement("dot1qPortIngressFiltering"));
		if ("withGVRP".equals(gvrpOption)) {
			elements.add(Dialog2Utilities.createElement("dot1qPortGvrpStatus"));
		}
		if ("withDoubleVlanTagging".equals(doubleVlanTaggingOption)) {
			// The DVlanTag entry is indexed by the value of dot1dBasePortIfIndex, the port's
			// ifIndex, not by the bridge port number.
			tm.addClientTable("hmAgentSwitchPortDVlanTagEntry", "\"dot1dBasePortIfIndex\" getValue");
			elements.add(Dialog2Utilities.createElement("hmAgentSwitchPortDVlanTagMode"));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		// Column 3 on (ingress filtering and the optional GVRP and double tagging columns) are
		// shown as check boxes.
		setEnabledStatusColumns(tcm, indices(3, elements.size()));
		return tc;
	}

	/**
	 * The voice VLAN.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createVlanVoiceDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setTableName("hm2AgentSwitchVoiceVLANGroup");
		rc.setInstance(new Oid(0));
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hm2AgentSwitchVoiceVLANAdminMode"));
		rc.setEditor(0, new RadioButtonEditor(createOnOffEnum()));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2AgentPortVoiceVlanEntry");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hm2AgentPortVoiceVlanMode"),
						 Dialog2Utilities.createElement("hm2AgentPortVoiceVlanID"),
						 Dialog2Utilities.createElement("hm2AgentPortVoiceVlanPriority"),
						 Dialog2Utilities.createElement("hm2AgentPortVoiceVlanOperationalStatus"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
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
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, getButtonSet(Operation.LOAD_WRITE_BUTTON_SET, mode));
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1dBasePortEntry");
		tm.addClientTable("dot1dPortPriorityEntry", "masterIndex");
		// Indexed by the port's ifIndex, as with double tagging.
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
		// With the fixed port column, table column 1 is hm2AgentCosMapIntfTrustMode.
		final TableContainer tc = createFixedPortTableContainer(tm);

		// the trust modes that look into the IP header are those of the layer 3 software
		final List<Entry<Integer, String>> trustModes = EditorUtilities.convertMibEnumToEntryList(Mib.getMib().getObjectType("hm2AgentCosMapIntfTrustMode").getSyntax().getEnum());
		final List<Entry<Integer, String>> selectableTrustModes = new ArrayList<Entry<Integer, String>>();
		for (final Entry<Integer, String> trustMode : trustModes) {
			// Without L3, only the modes up to trustDot1p are offered.
			if (productVersion == ProductVersion.L3 || trustMode.getValue() <= TRUST_DOT1P) {
				selectableTrustModes.add(trustMode);
			}
		}
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(1).setCellEditor(EditorUtilities.createComboBoxCellEditor(selectableTrustModes));
		// The renderer knows all modes, so a loaded mode that cannot be chosen still shows its
		// name.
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
		// Column 1 is the scheduler type; WEIGHTED enables column 2, the minimum bandwidth.
		ccem.addCondition(new CellConditionEnabledModel.Condition(1, new Object[]{WEIGHTED}, 2));
		tm.setCellEnabledModel(ccem);
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().setRowSorter(sorter);
		// strict priority (1) is the checked box, weighted (2) the unchecked one
		setEnabledStatusColumns(tc.getTable().getColumnModel(), 1);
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
							// Other ports' entries with the same priority. The identity test skips
							// the entry shown.
							if (entry != shown && priority.equals(entry.getValue("dot1dTrafficClassPriority"))) {
								entry.writeValue("dot1dTrafficClass", cv.getValue());
							}
						}
					}
				}
				// The rows shown are written by the superclass after the copies. A failing copy
				// throws before they are written.
				super.doAction(a);
			}
		};
		tm.setTableName("dot1dTrafficClassEntry");
		// Only the rows of bridge port 1 are shown.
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
	 */
	public static Component createIGMPDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		dp.applyModel(createIGMPContainer(WebInterfaceMode.online));
		return dp;
	}

	/**
	 * IGMP snooping: on or off, its timers and the ports it works on; online also the number of IGMP frames
	 * the device has processed.
	 *
	 * @param mode offline without the counter
	 * @return the container of the settings and the port table
	 */
	static MultiDataManager createIGMPContainer(final WebInterfaceMode mode) {
		final MultiDataManager mdm = new MultiDataManager();
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.Fill.both), 0));
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), 1, 2));
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElementUnvisibleLabel("hmAgentSwitchIGMPSnoopingAdminMode"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIGMPSnoopingGroupMembershipInterval"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIGMPSnoopingMaxResponseTime"));
		if (!mode.isOffline()) {
			// Index 3 is the counter, added only online.
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(2, 0), GridBagConstraintsExt.Fill.both), 3));
			elements.add(Dialog2Utilities.createElement("hmAgentSwitchIGMPSnoopingMulticastControlFramesProcessed"));
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setTableName("hmAgentSwitchIGMPSnoopingGroup");
		rc.setInstance(new Oid(0));
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		rc.setEditor(0, new RadioButtonEditor(createOnOffEnum()));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmAgentSwitchIGMPSnoopingIntfEntry");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hmAgentSwitchIGMPSnoopingIntfAdminMode"));
		addPortEnableTable(mdm, tm);
		return mdm;
	}

	/**
	 * Adds the table of a setting per port below the record of a view: the port in the first column, the setting,
	 * an EnabledStatus, as a check box in the second; each row is written by itself.
	 *
	 * @param mdm the view's containers, the record at the top
	 * @param tm the table model, the port in its first column
	 */
	static void addPortEnableTable(final MultiDataManager mdm, final MtTableModel tm) {
		// No entry model: rows are only written, each by itself.
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		setEnabledStatusColumns(tcm, 1);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
	}

	/**
	 * The GMRP settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createGMRPDialog(final String id, final SwitchFamily switchFamily) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		dp.applyModel(createGMRPContainer(WebInterfaceMode.online));
		return dp;
	}

	/**
	 * GMRP: on or off for the bridge and for each port; online also the failed registrations of each port.
	 *
	 * @param mode offline without the counters
	 * @return the container of the setting and the port table
	 */
	static MultiDataManager createGMRPContainer(final WebInterfaceMode mode) {
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setTableName("dot1dExtBase");
		rc.setInstance(new Oid(0));
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("dot1dGmrpStatus"));
		rc.setEditor(0, new RadioButtonEditor(createOnOffEnum()));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1dBasePortEntry");
		tm.addClientTable("dot1dPortGmrpEntry", "masterIndex");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("dot1dBasePortIfIndex"));
		elements.add(Dialog2Utilities.createElement("dot1dPortGmrpStatus"));
		if (!mode.isOffline()) {
			elements.add(Dialog2Utilities.createElement("dot1dPortGmrpFailedRegistrations"));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		addPortEnableTable(mdm, tm);
		return mdm;
	}

	// ------------------------------------------------------------ redundancy and security

	/**
	 * The global spanning tree settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createStpGlobalDialog(final String id, final boolean option) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// option: the device runs a second RSTP instance (dual RSTP)
		dp.applyModel(createStpGlobalRecord(true, option));
		return dp;
	}

	/**
	 * The record of the global spanning tree settings: the operation and protocol version, the priority and timers of
	 * the bridge (BRIDGE-MIB), the operation of the second RSTP instance and, online, the state of the tree.
	 *
	 * @param withState the state of the tree (root, root port and cost, topology changes) is shown
	 * @param withDualRstp the operation of the second RSTP instance is shown
	 * @return the record, also of the offline view
	 */
	static RecordContainer createStpGlobalRecord(final boolean withState, final boolean withDualRstp) {
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElementUnvisibleLabel("hmAgentStpAdminMode"));
		elements.add(Dialog2Utilities.createElement("hmAgentStpForceVersion"));
		elements.add(Dialog2Utilities.createElement("dot1dStpPriority"));
		elements.add(Dialog2Utilities.createElement("dot1dStpBridgeMaxAge"));
		elements.add(Dialog2Utilities.createElement("dot1dStpBridgeHelloTime"));
		elements.add(Dialog2Utilities.createElement("dot1dStpBridgeForwardDelay"));
		if (withDualRstp) {
			elements.add(Dialog2Utilities.createElement("hmDualRstpAdminState"));
		}
		// Indices 1 to 5 are the version, priority and timers; 6 is dual RSTP when present.
		final int[] configuration = withDualRstp ? new int[]{1, 2, 3, 4, 5, 6} : new int[]{1, 2, 3, 4, 5};
		// The information elements start at 6 without dual RSTP, 7 with it.
		final int information = elements.size();
		if (withState) {
			elements.add(Dialog2Utilities.createElement("dot1dStpDesignatedRoot"));
			elements.add(Dialog2Utilities.createElement("dot1dStpRootPort"));
			elements.add(Dialog2Utilities.createElement("dot1dStpRootCost"));
			elements.add(Dialog2Utilities.createElement("dot1dStpTopChanges"));
			elements.add(Dialog2Utilities.createElement("dot1dStpTimeSinceTopologyChange"));
		}
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0));
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.Fill.horizontal), configuration));
		if (withState) {
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), 
					information, information + 1, information + 2, information + 3, information + 4));
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmAgentStpSwitchConfigGroup");
		rc.addClientTable("dot1dStp", "masterIndex");
		if (withDualRstp) {
			rc.addClientTable("hmDualRstpMib", "masterIndex");
		}
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		rc.setEditor(0, new RadioButtonEditor(createOnOffEnum()));
		if (withDualRstp) {
			// Index 6 is hmDualRstpAdminState.
			rc.setEditor(6, CheckBoxEditor.createStdCheckBoxEditor());
		}
		if (withState) {
			// information + 4 is dot1dStpTimeSinceTopologyChange.
			rc.setEditor(information + 4, new TextFieldEditor<TimeTicks>(new TextFieldFormat.TimeTicksFormat()));
		}
		return rc;
	}

	/**
	 * The spanning tree settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createStpPortDialog(final String id, final boolean option) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// option: the device runs a second RSTP instance (dual RSTP), each port takes part in one of the two
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1dStpPortEntry");
		tm.addClientTable("hmAgentStpCstPortEntry", "masterIndex");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("dot1dStpPort"));
		elements.add(Dialog2Utilities.createElement("dot1dStpPortEnable"));
		elements.add(Dialog2Utilities.createElement("dot1dStpPortState"));
		elements.add(Dialog2Utilities.createElement("dot1dStpPortPriority"));
		elements.add(Dialog2Utilities.createElement("dot1dStpPortPathCost"));
		elements.add(Dialog2Utilities.createElement("hmAgentStpCstPortEdge"));
		if (option) {
			tm.addClientTable("hmDualRstpPortEntry", "masterIndex");
			elements.add(Dialog2Utilities.createElement("hmDualRstpPortInstance"));
		}
		elements.add(Dialog2Utilities.createElement("dot1dStpPortDesignatedRoot"));
		elements.add(Dialog2Utilities.createElement("dot1dStpPortDesignatedCost"));
		elements.add(Dialog2Utilities.createElement("dot1dStpPortForwardTransitions"));
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());

		final TableContainer tc = createFixedPortTableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// With the fixed port column, table column 0 is dot1dStpPortEnable and column 4
		// hmAgentStpCstPortEdge.
		setEnabledStatusColumns(tcm, 0, 4);
		tc.getTable().setPreferredHeaderHeight(40);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The MSTP instances.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createMstpDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.RECORD_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();

		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmAgentStpSwitchConfigGroup");
		rc.setAttributeName(Dialog2Utilities.createElement("hmAgentStpConfigName"),
							Dialog2Utilities.createElement("hmAgentStpConfigRevision"));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmAgentStpMstEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentStpMstId"),
						 Dialog2Utilities.createElement("hmAgentStpMstBridgePriority"),
						 Dialog2Utilities.createElement("hmAgentStpMstBridgeIdentifier"),
						 Dialog2Utilities.createElement("hmAgentStpMstDesignatedRootId"),
						 Dialog2Utilities.createElement("hmAgentStpMstRootPathCost"),
						 Dialog2Utilities.createElement("hmAgentStpMstRootPortId"));
		// a new instance is created with the number asked for
		tm.initEntryModel("hmAgentStpMstRowStatus");
		final TableContainer tc = new TableContainer(tm);
		// New MSTP instances are entered through a dialog.
		tc.getTable().setEntryMode(EntryMode.DIALOG);
		tc.getTable().setPreferredHeaderHeight(40);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The ring redundancy (HIPER-Ring).
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createRingRedundanceDialog(final String id, final boolean option1, final boolean option2, final boolean option3, final boolean option4, final boolean option5) {
		// options 1 to 4 as in createRingContainer; option5: the services of the device level ring (DLR) can be started
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final TableContainer tc = createRingContainer(true, option1, option2, option3, option4);
		// Without DLR, the table alone makes up the view.
		if (!option5) {
			dp.applyModel(tc);
			return dp;
		}
		final MultiDataManager mdm = new MultiDataManager();
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 0), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		// a service starts when it is written; the object reads noService again
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("dialog.hiperring.frame.dlr"), new Point(0, 0), 0)));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2DlrGroup");
		rc.setAttributeName(Dialog2Utilities.createElement("hm2DlrService"));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 1)));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The table of the rings (HIPER-Ring, MRP): the two ring ports (module and port), the role of the device and,
	 * online, the states of the ring ports and of the ring.
	 *
	 * @param withState the states of the ring ports and of the ring are shown
	 * @param withRecoveryDelay the recovery delay of the ring is shown
	 * @param withProtocol the ring protocol (HIPER-Ring, MRP, Fast HIPER-Ring) is shown
	 * @param withVlan the VLAN of the MRP frames is shown
	 * @param withLreCheck a ring port that runs an active link redundancy entity (PRP/HSR) is refused on writing
	 * @return the table, also of the offline view
	 */
	static TableContainer createRingContainer(final boolean withState, final boolean withRecoveryDelay, final boolean withProtocol, final boolean withVlan, final boolean withLreCheck) {
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmRingRedEntry");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hmRingRedPrimGroupID"));
		elements.add(Dialog2Utilities.createElement("hmRingRedPrimIfIndex"));
		if (withState) {
			elements.add(Dialog2Utilities.createElement("hmRingRedPrimIfOpState"));
		}
		elements.add(Dialog2Utilities.createElement("hmRingRedRedGroupID"));
		elements.add(Dialog2Utilities.createElement("hmRingRedRedIfIndex"));
		if (withState) {
			elements.add(Dialog2Utilities.createElement("hmRingRedRedIfOpState"));
		}
		elements.add(Dialog2Utilities.createElement("hmRingRedMode"));
		if (withRecoveryDelay) {
			elements.add(Dialog2Utilities.createElement("hmRingRedRecoveryDelay"));
		}
		if (withProtocol) {
			elements.add(Dialog2Utilities.createElement("hmRingRedProtocol"));
		}
		if (withVlan) {
			elements.add(Dialog2Utilities.createElement("hmRingRedVlanID"));
		}
		if (withState) {
			elements.add(Dialog2Utilities.createElement("hmRingRedOperState"));
			elements.add(Dialog2Utilities.createElement("hmRingRedConfigOperState"));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		// Only with the LRE check are ring ports verified before a write.
		final TableContainer tc = withLreCheck ? new RingTableContainer(tm) : new TableContainer(tm);
		tc.getTable().setPreferredHeaderHeight(40);
		return tc;
	}

	/**
	 * The table of the rings that refuses to write a ring port which runs an active link redundancy entity
	 * (PRP/HSR): on loading it reads the physical ports outside an active entity.
	 */
	static class RingTableContainer extends TableContainer {

		/**
		 * Empty until the first load; a write before any load refuses the first port it checks.
		 */
		private List<Integer> ringPorts = new ArrayList<Integer>();

		RingTableContainer(final MtTableModel tm) {
			super(tm);
		}

		@Override
		public void doAction1(final SNMPContainer.Action a) throws Exception {
			super.doAction1(a);
			if (a.getOperation().equals(Operation.LOAD)) {
				// Read after the table's own load: the physical ports outside an active LRE.
				ringPorts = BaseDialogUtilities.getIfIndexList(getAgent(), Dialog2Utilities.createPhysicalNonMemberOfLREFilter());
			}
		}

		@Override
		public void preAction1(final SNMPContainer.Action a) {
			if (a.getOperation().equals(Operation.WRITE)) {
				final MtTableModel tm = (MtTableModel) getTable().getModel();
				for (int row = 0; row < tm.getRowCount(); row++) {
					// Both ring ports of each row.
					for (final String[] port : new String[][]{{"hmRingRedPrimGroupID", "hmRingRedPrimIfIndex"}, {"hmRingRedRedGroupID", "hmRingRedRedIfIndex"}}) {
						// The port ID is "group/port", e.g. "1/4". The columns are found by their
						// header, the MIB string of the object.
						final String portID = tm.getValueAt(row, tm.findColumn(Dialog2Utilities.getMibString(port[0]))) + "/" + tm.getValueAt(row, tm.findColumn(Dialog2Utilities.getMibString(port[1])));
						if (!ringPorts.contains(getAgent().getIfIndexConverter().getIfIndex(portID))) {
							// The first refused port stops the write; super.preAction1 is not
							// reached.
							a.setDoAction(false);
							OptionPane.showMessageDialog(getComponent(), Dialog2Utilities.getFormattedString("dialog.hiperring.errorMessage.noRingPort", new Object[]{portID}));
							return;
						}
					}
				}
			}
			super.preAction1(a);
		}
	}

	/**
	 * The ring/network coupling.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createRingCouplingDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		dp.applyModel(createRingCouplingContainer(true));
		return dp;
	}

	/**
	 * The table of the ring/network couplings: configuration, coupling mode, the coupling and partner port, the
	 * operation and, online, the states of the ports and of the coupling.
	 *
	 * @param withState the states of the ports and of the coupling are shown
	 * @return the table, also of the offline view
	 */
	static TableContainer createRingCouplingContainer(final boolean withState) {
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmRingCplEntry");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("hmRingCplIndex"));
		elements.add(Dialog2Utilities.createElement("hmRingCplAdminState"));
		elements.add(Dialog2Utilities.createElement("hmRingCplConfiguration"));
		elements.add(Dialog2Utilities.createElement("hmRingCplCouplingMode"));
		elements.add(Dialog2Utilities.createElement("hmRingCplCouplPort"));
		elements.add(Dialog2Utilities.createElement("hmRingCplPartnerPort"));
		if (withState) {
			elements.add(Dialog2Utilities.createElement("hmRingCplCouplPortState"));
			elements.add(Dialog2Utilities.createElement("hmRingCplPartnerPortState"));
			elements.add(Dialog2Utilities.createElement("hmRingCplOperState"));
			elements.add(Dialog2Utilities.createElement("hmRingCplConfigOperState"));
		}
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		setEnabledStatusColumns(tcm, 1);
		// Columns 4 and 5, coupling and partner port, are edited by port ID.
		for (final int column : new int[]{4, 5}) {
			tcm.getColumn(column).setCellRenderer(new TextCellRenderer.PortCellRenderer());
			tcm.getColumn(column).setCellEditor(createPortCellEditor(tc));
		}
		tc.getTable().setPreferredHeaderHeight(40);
		return tc;
	}

	/**
	 * An editor of a port column holding interface indices: the port is edited by its ID ("1/4").
	 *
	 * @param tc the table, whose agent knows the ports
	 * @return the editor
	 */
	static TextCellEditor<Number> createPortCellEditor(final TableContainer tc) {
		return new TextCellEditor<Number>(new TextFieldFormat.PortFormat(tc) {
			@Override
			public Number getValue(final JTextField editor) throws Editor.InvalidValueException {
				final int ifIndex = tc.getAgent().getIfIndexConverter().getIfIndex(editor.getText().trim());
				// 0 means an unknown port, always refused; no name is accepted for index 0.
				if (ifIndex == 0) {
					throw new Editor.InvalidValueException();
				}
				return Integer.valueOf(ifIndex);
			}
		});
	}

	/**
	 * The sub-ring manager.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createSRMDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.RECORD_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();

		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame[]{
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(1, 0), 1)}));
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmSrmGroup");
		rc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hmSrmGlobalAdminState"),
							Dialog2Utilities.createElement("hmSrmMaxInstances"));
		rc.setEditor(0, new RadioButtonEditor(createOnOffEnum()));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmSrmEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmSrmRingID"),
						 Dialog2Utilities.createElement("hmSrmAdminState"),
						 Dialog2Utilities.createElement("hmSrmMode"),
						 Dialog2Utilities.createElement("hmSrmPortIfIndex"),
						 Dialog2Utilities.createElement("hmSrmVlanID"),
						 Dialog2Utilities.createElement("hmSrmPortOperState"),
						 Dialog2Utilities.createElement("hmSrmRedundancyOperState"),
						 Dialog2Utilities.createElement("hmSrmConfigOperState"));
		// a new sub-ring is created with the ring ID asked for
		tm.initEntryModel("hmSrmRowStatus");
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().setEntryMode(EntryMode.DIALOG);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Column 1 is hmSrmAdminState.
		setEnabledStatusColumns(tcm, 1);
		// Column 3 is hmSrmPortIfIndex, edited by port ID.
		tcm.getColumn(3).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tcm.getColumn(3).setCellEditor(createPortCellEditor(tc));
		tc.getTable().setPreferredHeaderHeight(40);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}

	/**
	 * The global RADIUS settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createRadiusGlobalDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0, 1));
		final RecordContainer rc = new RecordContainer(layout);
		rc.setInstance(new Oid(0));
		rc.setTableName("hm2AgentRadiusConfigGroup");
		rc.setAttributeName(Dialog2Utilities.createElement("hm2AgentRadiusMaxTransmit"),
							Dialog2Utilities.createElement("hm2AgentRadiusTimeout"));
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The RADIUS authentication servers.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createRadiusAuthenticationServerDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.RECORD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2AgentRadiusServerConfigEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2AgentRadiusServerIndex"),
						 Dialog2Utilities.createElement("hm2AgentRadiusServerAddress"),
						 Dialog2Utilities.createElement("hm2AgentRadiusServerPort"),
						 Dialog2Utilities.createElement("hm2AgentRadiusServerSecret"),
						 Dialog2Utilities.createElement("hm2AgentRadiusServerPrimaryMode"));
		// a new server gets the next free number; its address is written afterwards
		tm.setEntryModel(new RowStatusModel("hm2AgentRadiusServerRowStatus"), new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		// Column 1 is the server address.
		DHCPDialogs.setAddressColumns(tc, 1);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// the secret is written, never shown
		tcm.getColumn(3).setCellRenderer(new TextCellRenderer<>(Converter.PASSWORD_CONVERTER));
		tcm.getColumn(3).setCellEditor(new TextCellEditor(new TextFieldFormat.ASCIIFormat(64)));
		// Column 4 is hm2AgentRadiusServerPrimaryMode.
		setEnabledStatusColumns(tcm, 4);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The global 802.1X settings; {@code withSafeVlan} adds the safe VLAN.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component create8021xGlobalDialog(final String id, final WebInterfaceMode mode, final boolean withSafeVlan) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET, mode);
		final List<FrameLayoutManager.Frame> frames = new ArrayList<FrameLayoutManager.Frame>();
		frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0, 0), 0));
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElementUnvisibleLabel("dot1xPaeSystemAuthControl"));
		if (withSafeVlan) {
			frames.add(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(1, 0), 1));
			elements.add(Dialog2Utilities.createElement("hm2AgentDot1xSafeVlan"));
		}
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(frames.toArray(new FrameLayoutManager.Frame[0])));
		rc.setInstance(new Oid(0));
		rc.setTableName("dot1xPaeSystem");
		if (withSafeVlan) {
			// The client group is read at the fixed index "0", not at the master's index.
			rc.addClientTable("hm2AgentDot1xConfigGroup", "0");
		}
		rc.setAttributeName(elements.toArray(new BaseElement[0]));
		rc.setEditor(0, Dialog2Utilities.createOperationRadioButtonEditor());
		dp.applyModel(rc);
		return dp;
	}

	/**
	 * The 802.1X settings of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component create8021xPortDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1xAuthConfigEntry");
		// the port control mode of the vendor module offers the multi-client mode beside the public ones
		tm.addClientTable("hm2AgentDot1xPortConfigEntry", "masterIndex");
		tm.setAttributes(Dialog2Utilities.createElement("dot1xPaePortNumber"),
						 Dialog2Utilities.createElement("hm2AgentDot1xPortControlMode"),
						 Dialog2Utilities.createElement("dot1xAuthPaeState"),
						 Dialog2Utilities.createElement("dot1xAuthAuthControlledPortStatus"),
						 Dialog2Utilities.createElement("dot1xAuthQuietPeriod"),
						 Dialog2Utilities.createElement("dot1xAuthTxPeriod"),
						 Dialog2Utilities.createElement("dot1xAuthSuppTimeout"),
						 Dialog2Utilities.createElement("dot1xAuthServerTimeout"),
						 Dialog2Utilities.createElement("dot1xAuthMaxReq"),
						 Dialog2Utilities.createElement("dot1xAuthReAuthPeriod"),
						 Dialog2Utilities.createElement("dot1xAuthReAuthEnabled"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = createFixedPortTableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// With the fixed port column, table column 9 is dot1xAuthReAuthEnabled.
		setEnabledStatusColumns(tcm, 9);
		tc.getTable().setPreferredHeaderHeight(40);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The 802.1X counters of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component create8021xPortStatisticDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("dot1xAuthStatsEntry");
		tm.setAttributes(Dialog2Utilities.createElement("dot1xPaePortNumber"),
						 Dialog2Utilities.createElement("dot1xAuthEapolFramesRx"),
						 Dialog2Utilities.createElement("dot1xAuthEapolFramesTx"),
						 Dialog2Utilities.createElement("dot1xAuthEapolStartFramesRx"),
						 Dialog2Utilities.createElement("dot1xAuthEapolLogoffFramesRx"),
						 Dialog2Utilities.createElement("dot1xAuthEapolRespIdFramesRx"),
						 Dialog2Utilities.createElement("dot1xAuthEapolRespFramesRx"),
						 Dialog2Utilities.createElement("dot1xAuthEapolReqIdFramesTx"),
						 Dialog2Utilities.createElement("dot1xAuthEapolReqFramesTx"),
						 Dialog2Utilities.createElement("dot1xAuthInvalidEapolFramesRx"),
						 Dialog2Utilities.createElement("dot1xAuthEapLengthErrorFramesRx"),
						 Dialog2Utilities.createElement("dot1xAuthLastEapolFrameVersion"),
						 Dialog2Utilities.createElement("dot1xAuthLastEapolFrameSource"));
		final TableContainer tc = createFixedPortTableContainer(tm);
		tc.getTable().setPreferredHeaderHeight(40);
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The 802.1X clients of each port.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component create8021xPortClientsDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hm2AgentDot1xClientConfigEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hm2AgentDot1xClientInterface"),
						 Dialog2Utilities.createElement("hm2AgentDot1xClientUserName"),
						 Dialog2Utilities.createElement("hm2AgentDot1xClientMACAddr"),
						 Dialog2Utilities.createElement("hm2AgentDot1xClientSessionTime"),
						 Dialog2Utilities.createElement("hm2AgentDot1xClientVlanId"));
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		dp.applyModel(tc);
		return dp;
	}

	/**
	 * The port security settings.
	 *
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createPortSecurityDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		final MultiDataManager mdm = new MultiDataManager();
		final RecordContainer rc = new RecordContainer(new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0, 0), 0)));
		rc.setInstance(new Oid(0));
		rc.setTableName("hmPortSecurityGroup");
		rc.setAttributeName(Dialog2Utilities.createElement("hmPortSecMode"));
		// 1 is MAC based, 2 is IP based.
		rc.setEditor(0, new RadioButtonEditor(new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(1, Dialog2Utilities.getString("dialog.portSecurity.macBased.text")),
																	   new MibEnum.Entry(2, Dialog2Utilities.getString("dialog.portSecurity.ipBased.text"))})));
		mdm.add(rc, new GridBagConstraintsExt(new Point(0, 0)));

		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmPortSecurityEntry");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						 Dialog2Utilities.createElement("hmPortSecAllowedMacAddr"),
						 Dialog2Utilities.createElement("hmPortSecCurrentMacAddr"),
						 Dialog2Utilities.createElement("hmPortSecAllowedIpAddr"),
						 Dialog2Utilities.createElement("hmPortSecAction"));
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = createFixedPortTableContainer(tm);
		DHCPDialogs.setAddressColumns(tc, 2);
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		dp.applyModel(mdm);
		return dp;
	}
}
