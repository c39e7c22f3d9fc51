/*
 * Reads the agent's ARP table and copies only its static rows twice: one copy for the user to edit
 * in a single panel, and an untouched snapshot to compare against. On write, each edited row is
 * checked against the snapshot. Rows that are new or have a changed MAC are written to the agent.
 * Snapshot rows that no longer appear in the edited table are destroyed through their row status.
 * Pre-initialization must run before the preview, and the preview before writing, because each
 * step fills fields the next one reads.
 */
package com.renvaza.deviceMgmt.wizard.arp;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Component;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Objects;

/**
 * Wizard for editing the static entries of the ARP table.
 * 
 */
public class ARPWizard extends AbstractWizard
{
	final static String ATTR_ARP_MACADDRESS = "hmAgentSwitchArpMacAddress";

	final static String ATTR_ARP_STATUS = "hmAgentSwitchArpStatus";
	final static String ATTR_ARP_IP_ADDRESS = "hmAgentSwitchArpIpAddress";
	final static String ATTR_ARP_TYPE = "hmAgentSwitchArpType";

	/**
	 * The type value that marks a static row; only rows of this type are copied for editing.
	 */
	private final static int ARP_TYPE_STATIC = 3;

	/**
	 * arpTable mirrors the agent; wizardTable is the copy the panel edits; saveTable is the
	 * snapshot of static rows. writeSecondaryAddresses removes rows from saveTable as it matches
	 * them.
	 */
	private DefaultMibTable arpTable;
	private DefaultMibTable wizardTable;
	private DefaultMibTable saveTable;
	private ARPTableDescriptor vlanDescriptor;

	public ARPWizard(Component parent) {
		super(parent);
	}

	@Override
	protected boolean writeSynchron() throws Exception {
		writeSecondaryAddresses(vlanDescriptor);
		return true;
	}

	/**
	 * Builds a new unnamed table with the same attribute names and copies in the index and MAC of
	 * each row whose type equals ARP_TYPE_STATIC. The source is iterated while holding its table
	 * lock. Each call returns a separate table, so editing one copy does not affect the other.
	 */
	private DefaultMibTable buildCloneTable() {

		DefaultMibTable vlanStaticTable = arpTable;
		DefaultMibTable wizardCloneTable = new DefaultMibTable("", vlanStaticTable.getAttributeNames());

		synchronized (vlanStaticTable.getTableLock()) {
			Iterator<MibTableEntry> it = vlanStaticTable.getIterator();
			while (it.hasNext()) {
				MibTableEntry vlanEntry = it.next();
				int type = (Integer) vlanEntry.getValue(ATTR_ARP_TYPE);
				if (type == ARP_TYPE_STATIC) {
					MibTableEntry entry = wizardCloneTable.getOrCreateEntry(vlanEntry.getIndex());
					entry.setValue(ATTR_ARP_MACADDRESS, vlanEntry.getValue(ATTR_ARP_MACADDRESS));
					wizardCloneTable.addEntry(entry);
				}
			}
		}
		return wizardCloneTable;
	}

	private void writeSecondaryAddresses(ARPTableDescriptor routerDescriptor)
			throws InterruptedException, AttributeNotDefinedException,
			IOException, SnmpException, MibTableEntryException
	{
		Iterator<Object[]> it = routerDescriptor.getSeconardyAddressIterator();

		while (it.hasNext()) {
			Object address[] = it.next();

			// The row index is taken from the host address text of the IP column value, which must
			// be an InetAddress.
			Oid index = new Oid(((InetAddress) address[0]).getHostAddress());

			// The saved row is fetched before removeEntry takes it out of the snapshot. A false
			// result from removeEntry is treated as a new row and written. Otherwise the row is
			// rewritten only when its MAC differs by deep equality, which compares array contents
			// rather than references.
			MibTableEntry savedEntry = saveTable.getEntry0(index, 1);
			if (!saveTable.removeEntry(index)) {
				addEntry(index, address[1]);
			} else if (savedEntry != null
					&& !Objects.deepEquals(savedEntry.getValue(ATTR_ARP_MACADDRESS), address[1])) {
				addEntry(index, address[1]);
			}
		}

		// Whatever remains in the snapshot was not matched by any edited row, so each such row is
		// destroyed on the agent.
		synchronized (saveTable.getTableLock()) {
			Iterator<MibTableEntry> it2 = saveTable.getIterator();
			while (it2.hasNext()) {
				MibTableEntry entry = it2.next();
				deleteEntry(entry.getIndex());
			}
		}

	}

	private void deleteEntry(Oid index)
	    throws InterruptedException, AttributeNotDefinedException,
	        IOException, SnmpException, MibTableEntryException
	{
    	// Destroys the row on the agent by writing DESTROY to its row status.
    	arpTable.getEntry(index).writeValue(
    	        ATTR_ARP_STATUS, SNMPv2_TC.RowStatus.DESTROY);
	}

	private void addEntry(Oid index, Object macaddress)
	    throws InterruptedException, AttributeNotDefinedException,
	        IOException, SnmpException, MibTableEntryException
	{
    	// Creating the entry if needed and writing the MAC covers both new rows and changed rows.
    	arpTable.getOrCreateEntry(index).writeValue(
    	        ATTR_ARP_MACADDRESS, macaddress);
    }

	@Override
	protected void performPreInitialization() throws Exception {
		arpTable = new DefaultMibTable(agent, new String[] {
			ATTR_ARP_MACADDRESS,
			ATTR_ARP_STATUS,
			ATTR_ARP_TYPE,
			ATTR_ARP_IP_ADDRESS});
		// The table is refreshed from the agent before either copy is built; otherwise both copies
		// would start empty.
		arpTable.refreshTable();
		wizardTable = buildCloneTable();
		saveTable = buildCloneTable();
	}

	@Override
	protected boolean performPreView() {
		setTitle(agent.getInetAddress().getHostAddress() + " " + Utilities.getString("wizardTitle"));
		// The panel gets wizardTable, so the user's edits land there and saveTable stays as the
		// baseline.
		vlanDescriptor = new ARPTableDescriptor(wizardTable);
		registerWizardPanel(ARPTableDescriptor.IDENTIFIER, vlanDescriptor);

		setCurrentPanel(ARPTableDescriptor.IDENTIFIER);
		return true;
	}
}
