/*
 * Drives the VRRP configuration wizard for one device agent. performPreInitialization builds and
 * refreshes the MIB tables. performPreView hands those tables to four step descriptors, registers
 * the steps and picks the first page from the owner panel's selected row. writeSynchron writes the
 * chosen instance back to the device. The descriptors share the tables built in the first method,
 * so that method must run before the view is prepared.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.SwingUtilities3;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.JoinedMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class VRRPWizard extends AbstractWizard {

	/**
	 * Attribute names used both as MibTable columns here and as keys when the panels, e.g.
	 * VRRPTrackingPanel, read entries.
	 */
	static final String ATTR_IF_INDEX = "ifIndex";
	static final String ATTR_IF_TYPE = "ifType";

	// from vrrpOperTable:
	static final String ATTR_VRRP_OPER_VRID = "vrrpOperVrId";
	static final String ATTR_VRRP_OPER_ROW_STATUS = "vrrpOperRowStatus";
	static final String ATTR_VRRP_OPER_PRIORITY = "vrrpOperPriority";
	static final String ATTR_VRRP_OPER_PRIMARY_IP_ADDRESS =
		"vrrpOperPrimaryIpAddr";
	static final String ATTR_VRRP_OPER_AUTH_TYPE = "vrrpOperAuthType";
	static final String ATTR_VRRP_OPER_AUTH_KEY = "vrrpOperAuthKey";
	static final String ATTR_VRRP_OPER_ADVERTISEMENT_INTERVAL =
		"vrrpOperAdvertisementInterval";
	static final String ATTR_VRRP_OPER_PREEMPT_MODE = "vrrpOperPreemptMode";
	static final String ATTR_VRRP_OPER_ADMIN_STATE = "vrrpOperAdminState";

	// from hmVrrpExtTable:
	static final String ATTR_HM_VRRP_PREEMPT_INTERVAL = "hmVrrpExtPreemptionDelay";
	static final String ATTR_HM_VRRP_ADVERT_TIMER = "hmVrrpExtAdvertTimer";
	static final String ATTR_HM_VRRP_ADVERT_ADDRESS = "hmVrrpExtAdvertAddress";
	static final String ATTR_HM_VRRP_NOTIFY_ADDRESS = "hmVrrpExtNotifyAddress";
	static final String ATTR_HM_VRRP_DOMAIN_ID = "hmVrrpExtDomainId";
	static final String ATTR_HM_VRRP_DOMAIN_ROLE = "hmVrrpExtDomainRole";

	// from ipInterfaceTable
	static final String ATTR_IP_INTERFACE_ADDRESS =
		"hmAgentSwitchIpInterfaceIpAddress";
	static final String ATTR_IP_INTERFACE_NETMASK = "hmAgentSwitchIpInterfaceNetMask";
	static final String ATTR_IP_INTERFACE_IFINDEX =
		"hmAgentSwitchIpInterfaceIfIndex";

	// from vrrpAssociatedIpTable
	static final String ATTR_VRRP_ASSO_IP_ADDR = "vrrpAssoIpAddr";
	static final String ATTR_VRRP_ASSO_IP_ADDR_ROW_STATUS =
		"vrrpAssoIpAddrRowStatus";
	// from hmVrrpTrackTable
	static final String ATTR_HM_VRRP_TRACK_ID = "hmVrrpTrackId";
	static final String ATTR_HM_VRRP_TRACK_DECREMENT = "hmVrrpTrackDecrement";
	static final String ATTR_HM_VRRP_TRACK_ROW_STATUS =
		"hmVrrpTrackRowStatus";
	static final String ATTR_HM_VRRP_TRACK_IF_INDEX = "hmVrrpTrackIfIndex";
	static final String ATTR_HM_VRRP_TRACK_VRID = "hmVrrpTrackVrid";

	// from ipSecondaryAddressTable
	static final String ATTR_HM_SECONDARY_IP_ADDRESS =
		"hmAgentSwitchSecondaryIpAddress";
	static final String ATTR_HM_SECONDARY_NETMASK =
		"hmAgentSwitchSecondaryNetMask";
	// from trackingTable
	static final String ATTR_TRACK_ID = "hmTrackId";
	static final String ATTR_STATE = "hmTrackState";
	static final String ATTR_IF_NUMBER = "hmTrackIfNumber";
	static final String ATTR_TRACK_IPADDRRESS = "hmTrackPingIpAddress";
	static final String ATTR_TRACK_TYPE = "hmTrackType";
	private VRRPSelectionDescriptor selectionDescriptor;
	private VRRPEntryDescriptor entryDescriptor;
	private VRRPAssoIPAddressDescriptor assoIpAddressDescriptor;
	private VRRPTrackingDescriptor trackingDescriptor;
	// tables to use:
	private MibTable vrrpOperTable; // joined from:
	//  - vrrpOperTable
	//  - ipInterfaceTable
	//  - vrrpExtTable
	private MibTable ifTable; // from ifTable
	private MibTable vrrpAssoTable; // from vrrpAssociatedIpAddrTable
	private MibTable vrrpTrackTable; // from hmVrrpTrackTable
	private DefaultMibTable ipInterfaceTable; // from ipInterfaceTable
	private DefaultMibTable ipSecondaryAdressTable;
	private DefaultMibTable trackTable;

	/**
	 * Plain flags with accessors; performPreView clears backFromStep3 when it opens the entry page
	 * directly.
	 */
	private boolean backFromStep3 = false;
	private boolean backFromStep4 = false;
	//Special for Listing Interface members of LAGs
	private List<Integer> ifIndexList;

	public VRRPWizard(Component ownerPanel) {
		super(ownerPanel);
	}

	/**
	 * this method is called from the abstract wizard on wizard initialization. It loads information and prepares all things to show a usable view
	 * to the user.
	 */
	protected void performPreInitialization() throws Exception {
		// Holds only the vrrpOperTable columns and is used just as the base of the joined table
		// below.
		DefaultMibTable vrrpOperTable1 =
			new DefaultMibTable(
				agent,
				new String[] {
					ATTR_VRRP_OPER_VRID,
					ATTR_VRRP_OPER_ROW_STATUS,
					ATTR_VRRP_OPER_PRIORITY,
					ATTR_VRRP_OPER_PRIMARY_IP_ADDRESS,
					ATTR_VRRP_OPER_AUTH_TYPE,
					ATTR_VRRP_OPER_AUTH_KEY,
					ATTR_VRRP_OPER_ADVERTISEMENT_INTERVAL,
					ATTR_VRRP_OPER_PREEMPT_MODE,
					ATTR_VRRP_OPER_ADMIN_STATE });

		ipSecondaryAdressTable =
			new DefaultMibTable(
				agent,
				new String[] {
					ATTR_HM_SECONDARY_IP_ADDRESS,
					ATTR_HM_SECONDARY_NETMASK });

		ipInterfaceTable =
			new DefaultMibTable(
				agent,
				new String[] {
					ATTR_IP_INTERFACE_ADDRESS,
					ATTR_IP_INTERFACE_NETMASK,
					ATTR_IP_INTERFACE_IFINDEX });

		DefaultMibTable vrrpExtTable =
			new DefaultMibTable(
				agent,
				new String[] {
					ATTR_HM_VRRP_PREEMPT_INTERVAL,
					ATTR_HM_VRRP_ADVERT_TIMER,
					ATTR_HM_VRRP_ADVERT_ADDRESS,
					ATTR_HM_VRRP_NOTIFY_ADDRESS,
					ATTR_HM_VRRP_DOMAIN_ID,
					ATTR_HM_VRRP_DOMAIN_ROLE });

		// Joins ipInterfaceTable through its ifIndex column and an expression built on
		// ATTR_IF_INDEX; the escaped quotes put the attribute name in quotes ahead of getValue.
		JoinedMibTable.ClientTable joinedVrrpOperTable =
			new JoinedMibTable.ClientTable(
				ipInterfaceTable,
				ATTR_IP_INTERFACE_IFINDEX,
				"\"" + ATTR_IF_INDEX + "\" getValue");
		// vrrpExtTable is joined by the "masterIndex" key instead.
		JoinedMibTable.ClientTable joinedVrrpExtTable =
			new JoinedMibTable.ClientTable(vrrpExtTable, "masterIndex");
		// From here on the joined table stands for the VRRP instances; the descriptors receive it,
		// not vrrpOperTable1.
		vrrpOperTable =
			new JoinedMibTable(
				"",
				vrrpOperTable1,
				joinedVrrpOperTable,
				joinedVrrpExtTable);

		ifTable = new DefaultMibTable(agent, new String[] { ATTR_IF_TYPE });

		vrrpAssoTable =
			new DefaultMibTable(
				agent,
				new String[] {
					ATTR_VRRP_ASSO_IP_ADDR,
					ATTR_VRRP_ASSO_IP_ADDR_ROW_STATUS });

		vrrpTrackTable =
			new DefaultMibTable(
				agent,
				new String[] {
					ATTR_HM_VRRP_TRACK_ID,
					ATTR_HM_VRRP_TRACK_DECREMENT,
					ATTR_HM_VRRP_TRACK_ROW_STATUS });
		// The track objects themselves, separate from vrrpTrackTable, which binds tracks to VRRP
		// instances with a decrement.
		trackTable =
			new DefaultMibTable(
				agent,
				new String[] {
					ATTR_TRACK_ID,
					ATTR_STATE,
					ATTR_IF_NUMBER,
					ATTR_TRACK_IPADDRRESS,
					ATTR_TRACK_TYPE });

		// load all updated values
		trackTable.refreshTable();
		// Only the joined table is refreshed directly; vrrpOperTable1, vrrpExtTable and
		// ipInterfaceTable have no refresh call of their own here.
		vrrpOperTable.refreshTable();
		ifTable.refreshTable();
		vrrpAssoTable.refreshTable();
		vrrpTrackTable.refreshTable();
		ipSecondaryAdressTable.refreshTable();

		//Special for Listing Interface members of LAGs
		ifIndexList =
			Dialog2Utilities.getIfIndexList(
				agent,
				Dialog2Utilities.createOtherMemberOfLAGandLAGFilter());

	}

	/**
	 * this method is called from the abstract wizard to show the view to the user.
	 */
	protected boolean performPreView() {
		// The title is the agent's IP address followed by the localized wizard title.
		setTitle(
			agent.getInetAddress().getHostAddress()
				+ " "
				+ Utilities.getString("wizardTitle"));

		// Every later descriptor gets selectionDescriptor so it can read the chosen interface and
		// VRID; the tracking descriptor also receives entryDescriptor.
		selectionDescriptor =
			new VRRPSelectionDescriptor(
				this,
				agent,
				vrrpOperTable,
				ifTable,
				ipInterfaceTable,
				ifIndexList);

		entryDescriptor =
			new VRRPEntryDescriptor(
				this,
				agent,
				selectionDescriptor,
				vrrpOperTable,
				ipInterfaceTable);

		assoIpAddressDescriptor =
			new VRRPAssoIPAddressDescriptor(
				this,
				agent,
				selectionDescriptor,
				vrrpAssoTable,
				vrrpOperTable,
				ipSecondaryAdressTable);

		trackingDescriptor =
			new VRRPTrackingDescriptor(
				this,
				agent,
				selectionDescriptor,
				vrrpTrackTable,
				trackTable,
				entryDescriptor);

		// These names are the keys that setCurrentPanel takes below.
		registerWizardPanel("VRRP", selectionDescriptor);
		registerWizardPanel("VRRPEntry", entryDescriptor);
		registerWizardPanel("tracking", trackingDescriptor);
		registerWizardPanel("VRRPAssoIPAddress", assoIpAddressDescriptor);

		// The owner panel's table of existing instances decides where the wizard starts.
		JTable vrrpTable =
			(JTable) SwingUtilities3.getComponentOfClass(
				JTable.class,
				ownerPanel);

		int selectedRow = vrrpTable.getSelectedRow();
		// With a row selected, column 1 is parsed as the VRID and column 0 must already hold an
		// Integer interface index; the wizard then skips the selection page and opens the entry
		// page. With no selection, getSelectedRow gives -1 and the wizard starts on "VRRP".
		if (selectedRow != -1) {
			selectionDescriptor.setVRID(
				Integer.parseInt(vrrpTable.getValueAt(selectedRow, 1).toString()));
			selectionDescriptor.setIfIndex(
				(Integer) vrrpTable.getValueAt(selectedRow, 0));
			setBackFromStep3(false);
			setCurrentPanel("VRRPEntry");
		} else {
			setCurrentPanel("VRRP");
		}
		return true;
	}

	/**
	 * this method is called from the abstract wizard to write all synchron data to the device. 
	 */
	protected boolean writeSynchron() throws Exception {
		// Every write starts from the instance chosen on the selection page.
		int vrid = selectionDescriptor.getVRID();
		int ifIndex = selectionDescriptor.getIfIndex();
		// The row index is ifIndex.vrid, e.g. interface 3 and VRID 1 give 3.1.
		Oid oid = new Oid(new int[] { ifIndex, vrid });

		// getEntry throws MibTableEntryException when no row exists for the index. The catch then
		// creates the row and writes row status createAndWait, so entryDescriptor writes into a
		// row that either exists or has just been requested.
		try {
			vrrpOperTable.getEntry(oid);
		}
		catch (MibTableEntryException mte) {
			vrrpOperTable.createEntry(oid).writeValue(
				ATTR_VRRP_OPER_ROW_STATUS,
				SNMPv2_TC.RowStatus.CREATE_AND_WAIT);
		}

		entryDescriptor.writeSynchron(oid);

		// a page finished before it was shown keeps the device's tracks and addresses
		if (getModel().isShown(VRRPTrackingDescriptor.IDENTIFIER))
			trackingDescriptor.writeSynchron();

		if (getModel().isShown(VRRPAssoIPAddressDescriptor.IDENTIFIER))
			assoIpAddressDescriptor.writeSynchron();

		return true;
	}

	/**
	 * Delegates unchanged to AbstractWizard.
	 */
	public void showErrorMessageDialog(String message, String title) {
		super.showErrorMessageDialog(message, title);
	}

	protected void setBackFromStep3(boolean backFromStep3) {
		this.backFromStep3 = backFromStep3;
	}

	protected boolean isBackFromStep3() {
		return backFromStep3;
	}

	protected void setBackFromStep4(boolean backFromStep4) {
		this.backFromStep4 = backFromStep4;
	}

	protected boolean isBackFromStep4() {
		return backFromStep4;
	}

}
