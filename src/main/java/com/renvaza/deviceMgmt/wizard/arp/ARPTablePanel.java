/*
 * Shows and edits a MibTable of ARP entries in a Swing table backed by an MtTableModel, with an IP
 * field and a hex-masked MAC field for adding rows and a button for removing the selected rows.
 * Add and remove change the underlying DefaultMibTable, not the model. getSeconardyAddressIterator
 * reads the model back row by row as IP and MAC pairs. getMtTableModel and getMibTable cast back
 * the model that initComponents installed, so initComponents must run before anything else in the
 * constructor.
 */
package com.renvaza.deviceMgmt.wizard.arp;

import com.renvaza.common.components.textEditor.HexDocument;
import com.renvaza.common.utils.MacAddress;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.JTableExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * A panel for editing the static ARP entries in the wizard.
 * 
 */
public class ARPTablePanel extends JPanel
{
	/**
	 * Column positions in the model; they follow the order of the attributes passed to
	 * setAttributes in the constructor, IP address first and MAC second.
	 */
	private static final int COL_IP_ADDRESS = 0;

	private static final int COL_MAC_ADDRESS = 1;

	private JButton addButton;

	private JLabel invisibleLabel;

	private JPanel jPanel1;

	private JScrollPane jScrollPane1;

	private JButton removeButton;

	private JLabel seconadaryAddressLabel;

	private JLabel seconadaryNetmaskLabel;

	/**
	 * After initComponents this holds a JTableExt whose model is the MtTableModel that every other
	 * method reaches through getMtTableModel.
	 */
	public JTable secondaryAddressTable;

	private JTextField secondaryAddressTextField;

	private JTextField secondaryNetmaskTextField;

	/**
	 * Create a new panel
	 *
	 * @param table the table shown and edited by this panel
	 */
	public ARPTablePanel(MibTable table)
	{
		initComponents();
		// add a hex document for the MAC address field

		secondaryNetmaskTextField.setDocument(new HexDocument(secondaryNetmaskTextField, "XX:XX:XX:XX:XX:XX", 12));
		// Runs only after initComponents has installed the MtTableModel, because getMtTableModel
		// casts the table's model.
		getMtTableModel().setUpdateOnCallback(true);
		getMtTableModel().setTable(table);
		// Sets the model's columns in this order: IP address, then MAC address.
		getMtTableModel().setAttributes(Dialog2Utilities.createElement(ARPWizard.ATTR_ARP_IP_ADDRESS), Dialog2Utilities.createElement(ARPWizard.ATTR_ARP_MACADDRESS));
	}

	/**
	 * Returns a lazy iterator over the model's rows, where each element is a two-slot array
	 * holding the IP value and the MAC value. hasNext compares the position with the live row
	 * count, so rows added or removed during iteration change how far it runs. remove is not
	 * supported and throws. On an empty table, hasNext is false at once and next throws
	 * NoSuchElementException.
	 */
	public Iterator<Object[]> getSeconardyAddressIterator()
	{
		return new Iterator<Object[]>()
		{
			int count = 0;

			public void remove() {
				throw new RuntimeException();
			}

			@Override
			public Object[] next() {
				synchronized (this) {
					if (hasNext()) {
						Object address[] = new Object[2];
						address[0] = getMtTableModel().getValueAt(count, COL_IP_ADDRESS);
						address[1] = getMtTableModel().getValueAt(count, COL_MAC_ADDRESS);
						count++;
						return address;
					}
				}

				throw new NoSuchElementException("Vector Enumeration");
			}

			@Override
			public boolean hasNext() {
				return count < getMtTableModel().getRowCount();
			}
		};

	}

	/**
	 * Builds the row index as an Oid made from the IP text and stores the MAC text converted to an
	 * octet string. Both constructors receive the raw field text, so any rejection of malformed
	 * input comes from Oid or MacAddress.
	 */
	public void addEntry(String ipAddress, String macaddress)
	{
		MibTableEntry entry = getMibTable().createEntry(new Oid(ipAddress));
		entry.setValue(ARPWizard.ATTR_ARP_MACADDRESS, new MacAddress(macaddress).toOctetString());
		getMibTable().addEntry(entry);
	}

	private void initComponents()
	{ // GEN-BEGIN:initComponents
		jScrollPane1 = new JScrollPane();
		secondaryAddressTable = new JTable();
		secondaryAddressTable = new JTableExt();
		seconadaryAddressLabel = new JLabel();
		secondaryAddressTextField = new JTextField();
		seconadaryNetmaskLabel = new JLabel();
		secondaryNetmaskTextField = new JTextField();
		jPanel1 = new JPanel();
		addButton = new JButton();
		removeButton = new JButton();
		invisibleLabel = new JLabel();

		// Layout: the table's scroll pane fills the left cell across four rows, the label and
		// field pairs sit beside it, and the buttons are below them.
		setLayout(new GridBagLayout());

		// This model instance is the one getMtTableModel casts back and the constructor
		// configures, so it must stay an MtTableModel.
		secondaryAddressTable.setModel(new MtTableModel());
		jScrollPane1.setViewportView(secondaryAddressTable);

		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(jScrollPane1, gridBagConstraints);

		seconadaryAddressLabel.setText(Utilities.getString("labelIpAddress"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(seconadaryAddressLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(secondaryAddressTextField, gridBagConstraints);

		seconadaryNetmaskLabel.setText(Utilities.getString("labelMACAddress"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(seconadaryNetmaskLabel, gridBagConstraints);

		secondaryNetmaskTextField.setColumns(15);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(secondaryNetmaskTextField, gridBagConstraints);

		addButton.setText(Utilities.getString("addButtonText"));
		addButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent evt)
			{
				addButtonActionPerformed(evt);
			}
		});

		jPanel1.add(addButton);

		removeButton.setText(Utilities.getString("removeButtonText"));
		removeButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent evt)
			{
				removeButtonActionPerformed(evt);
			}
		});

		jPanel1.add(removeButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		add(jPanel1, gridBagConstraints);

		// This empty label has weighty 1.0 in the last row, so it takes the spare vertical space
		// and keeps the fields and buttons at the top.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		add(invisibleLabel, gridBagConstraints);
	} // GEN-END:initComponents

	/**
	 * The cast holds only while the table given to the constructor is a DefaultMibTable, as the
	 * descriptor supplies.
	 */
	private DefaultMibTable getMibTable()
	{
		return (DefaultMibTable) getMtTableModel().getTable();
	}

	private MtTableModel getMtTableModel()
	{
		return (MtTableModel) secondaryAddressTable.getModel();
	}

	private void removeButtonActionPerformed(ActionEvent evt)
	{
		int[] selectedRows = secondaryAddressTable.getSelectedRows();

		// Removes rows from the highest selected index down, so each removal does not shift the
		// indices still to be removed. For example, with rows 1 and 3 selected, row 3 goes first;
		// removing row 1 first would move the old row 3 to index 2.
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			getMibTable().removeEntry(getMibTable().getEntryAtIndex(selectedRows[i]));
		}
	} // GEN-LAST:event_removeButtonActionPerformed

	private void addButtonActionPerformed(ActionEvent evt)
	{ // GEN-FIRST:event_addButtonActionPerformed
		// Adds whatever is currently typed, without clearing the fields afterwards.
		addEntry(secondaryAddressTextField.getText(), secondaryNetmaskTextField.getText());
	} // GEN-LAST:event_addButtonActionPerformed
}
