/*
 * Shows a VRRP instance's tracking setup in two stacked halves. The top half is a read-only list
 * of all tracking entries from a MIB table, showing id, state and a description. The bottom half
 * edits the track table bound to the selected VRRP instance, with Add and Remove buttons. Clicking
 * a row in the top list copies its id into the Track-Id field, and Add then creates an entry
 * indexed by the selector's ifIndex and VRID plus that id. setTable and setVRRPSelector must be
 * called before the buttons are used, and loadCurrentTableValues sets the agent that descriptions
 * need.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.JTableExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.constants.HMTRACKING_SNMP_MIB;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * VRRP Tracking tab panel.
 */
public class VRRPTrackingPanel extends JPanel {
	/**
	 * Supplies the ifIndex and VRID that addEntry uses for its duplicate lookup and for the new
	 * entry's index, so it must be set before Add is pressed.
	 */
	private VRRPSelector vrrpSelector;

	private JScrollPane currentTrackScrollPane;
	private JTable currentTrackTable;
	/**
	 * Backs the read-only top table with three columns; its rows are filled only by
	 * loadCurrentTableValues.
	 */
	private DefaultTableModel model;
	/**
	 * Set in loadCurrentTableValues and read by TrackNode to turn interface numbers into port IDs.
	 */
	private AgentModel agent;

	/**
	 * Wraps the tracking MIB table; TrackNode reads entries from it by row index.
	 */
	private MtTableModel currentTrackTableModel = new VRRPTableModel();

	private VRRPEntryDescriptor vrrpEntryDescriptor;

	private JButton addButton;
	private JPanel configTrackPanel;
	private JPanel currentTrackPanel;
	private JLabel decrementLabel;
	private JTextField decrementTextField;
	private JLabel invisibleLabel;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JButton removeButton;
	private JLabel trackIdLabel;
	private JTextField trackIdTextField;

	/**
	 * Created in initComponents with an MtTableModel; it holds the VRRP track entries that the
	 * buttons and getTrackIterator work on.
	 */
	public JTable trackTable;

	/**
	 * Creates a VRRPTrackingPanel
	 */
	VRRPTrackingPanel(VRRPEntryDescriptor vrrpEntryDescriptor) {
		// Must run first, because trackTable and currentTrackPanel, used below, are created there.
		initComponents();

		MtTableModel vrrpTrackTableModel = (MtTableModel) trackTable.getModel();
		vrrpTrackTableModel.setUpdateOnCallback(true);

		this.vrrpEntryDescriptor = vrrpEntryDescriptor;
		model = new DefaultTableModel();

		model.addColumn(Utilities.getString("Track_ID"));
		model.addColumn(Utilities.getString("Track_State"));
		model.addColumn(Utilities.getString("Track_Info"));

		// has to be declared as anonymous because of isCellEditable method
		currentTrackTable = new JTable(model) {

			public boolean isCellEditable(int x, int y) {
				return false;
			}
		};

		// Copies the id in column 0 of the chosen row into the Track-Id field so Add can use it; a
		// cleared selection reports -1 and is ignored.
		currentTrackTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() { 
																		public void valueChanged(ListSelectionEvent e)
																		{
																			int sRow = currentTrackTable.getSelectedRow();		
																			if( sRow != -1)
																				trackIdTextField.setText( currentTrackTable.getValueAt(sRow,0).toString());
																		}
																	}		
		);

		currentTrackTable.setEnabled(true);
		currentTrackTable.setForeground(Color.GRAY);
		currentTrackTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		currentTrackTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		currentTrackScrollPane = new JScrollPane(currentTrackTable);

		currentTrackScrollPane.setPreferredSize(new Dimension(200, 100));

		currentTrackScrollPane.setViewportView(currentTrackTable);

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);

		// Fill BOTH with weight 1.0 lets the scroll pane take all the space in the top panel.
		currentTrackPanel.add(currentTrackScrollPane, gridBagConstraints);
	}

	/**
	 * Anzeigen der Eintraege aus der Tabelle in die Liste mit den akutellen Zuordnungen
	 */
	void loadCurrentTableValues(MibTable currentTrackMibTable) {

		// The rows are built only while no table is bound yet, so later calls, even with another
		// table, change nothing.
		if (getCurrentTrackTableModel().getTable() == null) {
			getCurrentTrackTableModel().setUpdateOnCallback(true);
			getCurrentTrackTableModel().setTable(currentTrackMibTable);
			getCurrentTrackTableModel().setAttributes(Dialog2Utilities.createElement("hmTrackId"), Dialog2Utilities.createElement("hmTrackState"));
			getCurrentTrackTableModel().setAgent(currentTrackMibTable.getAgent());
			agent = (AgentModel) currentTrackMibTable.getAgent();

			// i is both the insert position and the row index TrackNode passes to getEntryAt, so
			// each description comes from entry i of the model; for example, id 3 with state 1
			// gives the row "3", "1", "3 (Logical Track)".
			int i = 0;
			for (Iterator<MibTableEntry> iter = currentTrackMibTable.getIterator(); iter.hasNext();) {
				Vector<String> v = new Vector<String>();
				MibTableEntry e = iter.next();
				int trackId = e.getIntegerValue("hmTrackId");
				v.add(String.valueOf(trackId));

				int state = e.getIntegerValue("hmTrackState");
				v.add(String.valueOf(state));

				TrackNode node = new TrackNode(trackId, i);
				v.add(node.toString());
				model.insertRow(i++, v);
			}
		}
	}

	/**
	 * Enable buttons based on vrrpEntryDescriptor
	 */
	void setupButtonStatus() {
		// Both buttons follow the same flag and are disabled when the descriptor reports the
		// instance owner.
		addButton.setEnabled(!vrrpEntryDescriptor.isInstanceOwner());
		removeButton.setEnabled(!vrrpEntryDescriptor.isInstanceOwner());
	}

	/**
	 * Zuordnung Tracking-Eintrag - statistik-text.
	 */
	class TrackNode {
		/**
		 * Built once in the constructor; toString returns it unchanged.
		 */
		private String output; /* Output zum Anzeigen der Zu- und Abordnungen */

		/**
		 * Erzeugt einen TrackNode
		 * 
		 * @param trackId
		 *            Track-id.
		 */
		TrackNode(int trackId, int rowIndex) {
			output = Integer.toString(trackId);
			output += " ";

			try {
				MibTableEntry entry = getCurrentTrackTableModel().getEntryAt(rowIndex);

				// If the type matches none of the three cases below, the text stays as the id
				// followed by a space.
				Integer trackType = (Integer) entry.getIntegerValue("hmTrackType");

				if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL))
					output += "(Logical Track)";
				else
					if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING)) {
						output += "(Ping";
						output += " zu ";
						// The ping target is shown as a textual IP address, giving for example "5
						// (Ping zu <address>)".
						output += ((InetAddress) entry.getValue("hmTrackPingIpAddress")).getHostAddress()+")";
					}
					else
						if (trackType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE)) {
							output += "(Interface";
							output += " ";
							// Needs agent to be set; loadCurrentTableValues sets it before it
							// creates any TrackNode.
							output += agent.getIfIndexConverter().getPortID(((Integer) entry.getIntegerValue("hmTrackIfNumber")).intValue())+")";
						}						
			} catch (MibTableEntryException e) {
				// An exception at any step replaces the whole text, so id 7 becomes "7 (not yet
				// defined)".
				output = (trackId) + " (not yet defined)";
			}
		}

		/**
		 * Liefert Statistik-Text.
		 * 
		 * @return Statistik-Text.
		 */
		public String toString() {
			return output;
		}
	}

	/**
	 * @return current tracking model
	 */
	private MtTableModel getCurrentTrackTableModel() {
		return currentTrackTableModel;
	}

	/**
	 * set table and set all attributes.
	 * 
	 * @param vrrpTrackTable vrrpTrackTable
	 */
	void setTable(MibTable vrrpTrackTable) {
		// Binds the lower table to the given MIB table and shows the track id and decrement
		// attributes.
		MtTableModel vrrpTrackTableModel = (MtTableModel) trackTable.getModel();
		vrrpTrackTableModel.setTable(vrrpTrackTable);

		vrrpTrackTableModel.setAttributes(Dialog2Utilities.createElement("hmVrrpTrackId"), Dialog2Utilities.createElement("hmVrrpTrackDecrement"));
	}

	/**
	 * Sets the VRRP Instance Selector.
	 * 
	 * @param vrrpSelector
	 */
	void setVRRPSelector(VRRPSelector vrrpSelector) {
		this.vrrpSelector = vrrpSelector;
	}
	
	/**
	 * Yields the first two column values of each row of trackTable in row order. The row count is
	 * read again on every call, so rows added while iterating are included. remove always throws.
	 */
	Iterator<Object[]> getTrackIterator() {
		return new Iterator<Object[]>() {
			int count = 0;

			public void remove() {
				throw new RuntimeException();
			}

			public Object[] next() {
				// Locks on the iterator itself so the check, the reads and the increment of count
				// happen together.
				synchronized (this) {
					if (hasNext()) {
						Object[] address = new Object[2];
						address[0] = trackTable.getModel().getValueAt(count, 0);
						address[1] = trackTable.getModel().getValueAt(count, 1);
						count++;
						return address;
					}
				}
				// Reached only when every row has already been returned.
				throw new NoSuchElementException("Vector Enumeration");
			}

			public boolean hasNext() {
				return count < trackTable.getModel().getRowCount();
			}
		};
	}

	/**
	 * Deletes the data of the MIB table bound by setTable, so setTable must be called first.
	 */
	void clearTable() {
		MtTableModel vrrpTrackTableModel = (MtTableModel) trackTable.getModel();
		vrrpTrackTableModel.getTable().deleteData();
	}

	void addEntry(Integer hmVrrpTrackId, Integer hmVrrpTrackDecrement) {
		MtTableModel vrrpTrackTableModel = (MtTableModel) trackTable.getModel();

		// Looks for an existing entry with the same ifIndex, VRID and track id. A new entry is
		// created only when none exists, so adding a duplicate id does nothing.
		Vector v = vrrpTrackTableModel.getTable().getEntry(new String[] { "hmVrrpTrackIfIndex", "hmVrrpTrackVrid", "hmVrrpTrackId" }, 
				                                           new Object[] { new Integer(vrrpSelector.getIfIndex()), new Integer(vrrpSelector.getVRID()), hmVrrpTrackId });

		if ( v.isEmpty()) {
			// The index joins the three keys with dots; for example ifIndex 2, VRID 1 and id 5
			// give "2.1.5".
			MibTableEntry entry = vrrpTrackTableModel.getTable().createEntry(new Oid("" + vrrpSelector.getIfIndex() + "." + vrrpSelector.getVRID() + "." + hmVrrpTrackId));
			entry.setValue("hmVrrpTrackDecrement", hmVrrpTrackDecrement);
			((DefaultMibTable) vrrpTrackTableModel.getTable()).addEntry(entry);
		}
	}

	private void initComponents() {
		currentTrackPanel = new JPanel();
		configTrackPanel = new JPanel();
		jScrollPane1 = new JScrollPane();
		trackTable = new JTable();
		trackTable = new JTableExt();
		trackIdLabel = new JLabel();
		trackIdTextField = new JTextField();
		decrementLabel = new JLabel();
		decrementTextField = new JTextField();
		jPanel1 = new JPanel();
		addButton = new JButton();
		removeButton = new JButton();
		invisibleLabel = new JLabel();

		java.awt.GridBagConstraints gridBagConstraints;

		// Two rows, with the current-tracking panel on top and the configuration panel below.
		setLayout(new java.awt.GridLayout(2, 0));

		currentTrackPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("currentTrackEntryBorderTitle")));
		currentTrackPanel.setLayout(new java.awt.GridBagLayout());

		add(currentTrackPanel);

		configTrackPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(Utilities.getString("assignedTrackEntriesBorderTitle")));
		configTrackPanel.setLayout(new java.awt.GridBagLayout());

		jScrollPane1.setPreferredSize(new java.awt.Dimension(50, 100));
		trackTable.setModel(new MtTableModel());
		jScrollPane1.setViewportView(trackTable);

		gridBagConstraints = new java.awt.GridBagConstraints();
		// A height of four rows lets the table span the label, field, button and filler rows to
		// its right.
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 3, 3, 0);
		configTrackPanel.add(jScrollPane1, gridBagConstraints);

		trackIdLabel.setText("Track-Id");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		configTrackPanel.add(trackIdLabel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		configTrackPanel.add(trackIdTextField, gridBagConstraints);

		decrementLabel.setText("Decrement");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		configTrackPanel.add(decrementLabel, gridBagConstraints);

		decrementTextField.setColumns(15);
		// 20 is the starting decrement shown to the user.
		decrementTextField.setText("20");

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
		configTrackPanel.add(decrementTextField, gridBagConstraints);

		addButton.setText(Utilities.getString("addButtonText"));
		addButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});

		jPanel1.add(addButton);
		removeButton.setText(Utilities.getString("removeButtonText"));
		removeButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});

		jPanel1.add(removeButton);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		configTrackPanel.add(jPanel1, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		// The empty label takes all the spare vertical space, which keeps the fields and buttons
		// packed at the top.
		configTrackPanel.add(invisibleLabel, gridBagConstraints);

		add(configTrackPanel);
	}

	private void removeButtonActionPerformed(ActionEvent evt) {

		int[] selectedRows = trackTable.getSelectedRows();
		MtTableModel vrrpTrackTableModel = (MtTableModel) trackTable.getModel();
		MibTable table = vrrpTrackTableModel.getTable();
		// Going from the highest selected index down means each removal can only shift rows that
		// were already handled.
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			table.removeEntry(vrrpTrackTableModel.getEntryAtIndex(selectedRows[i]));
		}
	}

	private void addButtonActionPerformed(ActionEvent evt) {

		String decrtext = decrementTextField.getText();
		String idtext = trackIdTextField.getText();

		// Both fields must be non-empty. Integer.decode also accepts hex with 0x and octal with a
		// leading 0, so "010" becomes 8, and text that is not a number throws
		// NumberFormatException.
		if (!(decrtext.equals("")) && !(idtext.equals(""))) {
			
			addEntry(Integer.decode(idtext), Integer.decode(decrtext));
		}

	}

}
