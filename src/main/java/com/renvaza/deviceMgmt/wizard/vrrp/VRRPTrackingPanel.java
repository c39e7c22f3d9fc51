/*
 * Shows two stacked views for the tracking step of the VRRP wizard: a read-only list of the
 * device's current track objects, and an editable list of tracks bound to the selected VRRP
 * instance, each with a decrement. loadCurrentTableValues fills the upper list once from a
 * MibTable and builds each row's description through TrackNode, which looks entries up in
 * currentTrackTableModel. The lower JTable is backed by an MtTableModel whose MibTable comes from
 * setTable. The add and remove buttons edit that MibTable directly, and getTrackIterator reads its
 * rows back. setTable and setVRRPSelector must be called before the add button is used, since
 * addEntry needs both.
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
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.BorderFactory;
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

public class VRRPTrackingPanel extends JPanel {

	private JButton addButton;
	private JPanel configTrackPanel;
	private JPanel currentTrackPanel;
	private VRRPEntryDescriptor vrrpEntryDescriptor;
	/**
	 * Used only for entry lookups by TrackNode and never attached to a JTable, so the visible
	 * upper list comes from the DefaultTableModel in model instead.
	 */
	private MtTableModel currentTrackTableModel = new VRRPTableModel();
	private VRRPSelector vrrpSelector;
	private JScrollPane currentTrackScrollPane;
	private JTable currentTrackTable;
	/**
	 * Rows of the upper list, all as strings: track id, state and the TrackNode description.
	 */
	private DefaultTableModel model;
	private JLabel decrementLabel;
	private JTextField decrementTextField;
	private JScrollPane jScrollPane1;
	private JPanel jPanel1;
	private JButton removeButton;
	/**
	 * Lower list; initComponents gives it an MtTableModel, which every method here casts back from
	 * getModel.
	 */
	public JTable trackTable;
	private JLabel invisibleLabel;
	private JLabel trackIdLabel;
	private JTextField trackIdTextField;
	/**
	 * Set by loadCurrentTableValues and read by TrackNode for interface tracks.
	 */
	private AgentModel agent;

	VRRPTrackingPanel(VRRPEntryDescriptor vrrpEntryDescriptor) {
		// Must run first: it creates trackTable and currentTrackPanel, both used below.
		initComponents();
		((MtTableModel) trackTable.getModel()).setUpdateOnCallback(true);
		this.vrrpEntryDescriptor = vrrpEntryDescriptor;
		//	init table for current track entries: table should keep from user interaction
		model = new DefaultTableModel();
		model.addColumn(Utilities.getString("Track_ID"));
		model.addColumn(Utilities.getString("Track_State"));
		model.addColumn(Utilities.getString("Track_Info"));
		// Cell editing is turned off but selection stays on, so a row can still be picked.
		currentTrackTable = new JTable(model) {
			//  make cells uneditable by user. 
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};
		// Lets the user pick an existing track and press add with its id already filled in;
		// getSelectedRow gives -1 when the selection is cleared, which leaves the field unchanged.
		currentTrackTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// copy the selected track id into the input field
				int selectedRow = currentTrackTable.getSelectedRow();
				if (selectedRow != -1) {
					trackIdTextField.setText((currentTrackTable.getValueAt(selectedRow, 0)).toString());
				}
			}
		});
		currentTrackTable.setEnabled(true);
		// Gray text marks the list as read-only while it stays selectable.
		currentTrackTable.setForeground(Color.GRAY);
		currentTrackTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		//   selection of single item only
		currentTrackTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		currentTrackScrollPane = new JScrollPane(currentTrackTable);
		currentTrackScrollPane.setPreferredSize(new Dimension(200, 100));
		currentTrackScrollPane.setViewportView(currentTrackTable);

		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		currentTrackPanel.add(currentTrackScrollPane, gridBagConstraints);
	}

	/**
	 * Fills the upper list only on the first call: once the model holds a table, the null check
	 * skips later calls, so rows are neither reloaded nor duplicated. The agent field is set
	 * before the loop because TrackNode needs it for interface tracks. Each row is inserted at
	 * index i, which appends rows in iterator order. TrackNode uses the same i to find the entry
	 * in currentTrackTableModel, so the label relies on the model's order matching the iterator's.
	 * For example, a logical track 5 in state 1 gives the row "5", "1", "5 (Logical Track)".
	 */
	void loadCurrentTableValues(MibTable vrrpOperTable) {
		if (getCurrentTrackTableModel().getTable() == null) {
			getCurrentTrackTableModel().setUpdateOnCallback(true);
			getCurrentTrackTableModel().setTable(vrrpOperTable);
			getCurrentTrackTableModel().setAttributes(
				Dialog2Utilities.createElement(VRRPWizard.ATTR_TRACK_ID),
				Dialog2Utilities.createElement(VRRPWizard.ATTR_STATE));
			getCurrentTrackTableModel().setAgent(vrrpOperTable.getAgent());
			agent = (AgentModel) vrrpOperTable.getAgent();
			int i = 0;
			for (Iterator iterator = vrrpOperTable.getIterator(); iterator.hasNext();) {
				Vector data = new Vector();
				MibTableEntry vrrpTrackEntry = (MibTableEntry) iterator.next();
				int trackId = vrrpTrackEntry.getIntegerValue(VRRPWizard.ATTR_TRACK_ID).intValue();
				data.add(String.valueOf(trackId));
				data.add(
					String.valueOf(
						vrrpTrackEntry.getIntegerValue(VRRPWizard.ATTR_STATE).intValue()));
				data.add(new TrackNode(trackId, i).toString());
				model.insertRow(i, data);
				i++;
			}
		}
	}

	/**
	 * Both buttons are disabled when the entry descriptor reports the instance as owner, and
	 * enabled otherwise.
	 */
	void setupButtonStatus() {
		addButton.setEnabled(!vrrpEntryDescriptor.isInstanceOwner());
		removeButton.setEnabled(!vrrpEntryDescriptor.isInstanceOwner());
	}

	private MtTableModel getCurrentTrackTableModel() {
		return currentTrackTableModel;
	}

	/**
	 * The attributes are set in the order track id, then decrement, the same pair getTrackIterator
	 * reads from columns 0 and 1.
	 */
	void setTable(MibTable vrrpTrackTable) {
		MtTableModel model = (MtTableModel) trackTable.getModel();
		model.setTable(vrrpTrackTable);
		model.setAttributes(
			Dialog2Utilities.createElement(VRRPWizard.ATTR_HM_VRRP_TRACK_ID),
			Dialog2Utilities.createElement(VRRPWizard.ATTR_HM_VRRP_TRACK_DECREMENT));
	}

	/**
	 * Supplies the interface index and VRID that addEntry puts into each new entry's index.
	 */
	void setVRRPSelector(VRRPSelector vrrpSelector) {
		this.vrrpSelector = vrrpSelector;
	}

	/**
	 * Reads rows live from the lower list's model rather than from a copy, so rows added or
	 * removed during iteration change what hasNext reports. Each element is a two-value array
	 * taken from columns 0 and 1.
	 */
	Iterator<Object[]> getTrackIterator() {
		return new Iterator<Object[]>() {
			int count = 0;

			public void remove() {
				// Removal through this iterator is not supported.
				throw new RuntimeException();
			}

			public Object[] next() {
				// The lock is the iterator object, so it only orders calls made on this same
				// iterator.
				synchronized (this) {
					if (hasNext()) {
						Object[] data = new Object[2];
						data[0] = trackTable.getModel().getValueAt(count, 0);
						data[1] = trackTable.getModel().getValueAt(count, 1);
						count++;
						return data;
					}
				}
				// Reached once count has passed the model's last row, e.g. on a third next() over
				// a two-row model.
				throw new NoSuchElementException("Vector Enumeration");
			}

			public boolean hasNext() {
				return count < trackTable.getModel().getRowCount();
			}
		};
	}

	/**
	 * Die MibTable wird geloescht
	 */
	void clearTable() {
		((MtTableModel) trackTable.getModel()).getTable().deleteData();
	}

	/**
	 * Adds one entry unless the table already holds one with the same interface index, VRID and
	 * track id; a duplicate is ignored without notice. The new entry's index is
	 * ifIndex.VRID.trackId, so interface 3, VRID 1 and track 5 give the Oid "3.1.5". Only the
	 * decrement is set here, and the cast requires the model's table to be a DefaultMibTable.
	 */
	void addEntry(Integer trackId, Integer decrement) {
		MtTableModel model = (MtTableModel) trackTable.getModel();
		// The three index attribute names and their values are passed in matching order; an empty
		// result means no such entry exists.
		if (model.getTable().getEntry(new String[]{VRRPWizard.ATTR_HM_VRRP_TRACK_IF_INDEX, VRRPWizard.ATTR_HM_VRRP_TRACK_VRID, VRRPWizard.ATTR_HM_VRRP_TRACK_ID}, new Object[]{new Integer(vrrpSelector.getIfIndex()), new Integer(vrrpSelector.getVRID()), trackId}).isEmpty()) {
			MibTableEntry entry =
				model.getTable().createEntry(
					new Oid(
						"" + vrrpSelector.getIfIndex() +
						"." +
						vrrpSelector.getVRID() +
						"." +
						trackId));
			entry.setValue(VRRPWizard.ATTR_HM_VRRP_TRACK_DECREMENT, decrement);
			((DefaultMibTable) model.getTable()).addEntry(entry);
		}
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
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

		// Two rows: current tracks above, assigned tracks below.
		setLayout(new GridLayout(2, 0));
		currentTrackPanel.setBorder(BorderFactory.createTitledBorder(Utilities.getString("currentTrackEntryBorderTitle")));
		currentTrackPanel.setLayout(new GridBagLayout());
		add(currentTrackPanel);

		configTrackPanel.setBorder(BorderFactory.createTitledBorder(Utilities.getString("assignedTrackEntriesBorderTitle")));
		configTrackPanel.setLayout(new GridBagLayout());
		jScrollPane1.setPreferredSize(new Dimension(50, 100));
		trackTable.setModel(new MtTableModel());
		jScrollPane1.setViewportView(trackTable);
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		// Spans four rows of column 0 so the inputs and buttons stack beside the list.
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 3, 0);
		configTrackPanel.add(jScrollPane1, gridBagConstraints);

		trackIdLabel.setText("Track-Id");
		// With no gridx or gridy set, this label and the field after it follow the list in row 0,
		// taking columns 1 and 2.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		configTrackPanel.add(trackIdLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		configTrackPanel.add(trackIdTextField, gridBagConstraints);

		decrementLabel.setText("Decrement");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		configTrackPanel.add(decrementLabel, gridBagConstraints);

		decrementTextField.setColumns(15);
		// Default decrement offered to the user.
		decrementTextField.setText("20");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		configTrackPanel.add(decrementTextField, gridBagConstraints);

		addButton.setText(Utilities.getString("addButtonText"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addButtonActionPerformed(evt);
			}
		});

		jPanel1.add(addButton);

		removeButton.setText(Utilities.getString("removeButtonText"));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});

		jPanel1.add(removeButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		configTrackPanel.add(jPanel1, gridBagConstraints);

		// The empty label takes all spare height in row 3, which keeps the inputs at the top.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0;
		configTrackPanel.add(invisibleLabel, gridBagConstraints);

		add(configTrackPanel);

	}

	/**
	 * Removes from the highest selected index down, so if the model re-indexes after a removal,
	 * the lower indices still to be removed stay where they were. Nothing happens when no row is
	 * selected.
	 */
	private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		int[] selectedRows = trackTable.getSelectedRows();
		MtTableModel model = (MtTableModel) trackTable.getModel();
		MibTable table = model.getTable();
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			table.removeEntry(model.getEntryAtIndex(selectedRows[i]));
		}
	}

	/**
	 * Does nothing unless both fields hold text. Integer.decode also accepts hex and octal forms,
	 * so "0x10" gives 16 and "010" gives 8.
	 */
	private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
		String decrement = decrementTextField.getText();
		String track = trackIdTextField.getText();
		if (!decrement.equals("") && !track.equals("")) {
			//Check if track element is already in trackTable		
			addEntry(Integer.decode(track), Integer.decode(decrement));
		}
	}

	/**
	 * Builds the description text for one current track: the id followed by its kind, read from
	 * entry i of currentTrackTableModel.
	 */
	class TrackNode {
		private String output;

		TrackNode(int trackId, int i) {
			output = Integer.toString(trackId);
			output += " ";
			try {
				MibTableEntry entry;
				entry =
					(MibTableEntry) getCurrentTrackTableModel().getEntryAt(i);
				Integer tType = entry.getIntegerValue(VRRPWizard.ATTR_TRACK_TYPE);
				if (tType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL)) {
					output += "(Logical Track)";
				} else if (tType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING)) {
					output += "(Ping";
					output += " zu ";
					output += ((InetAddress) entry.getValue(VRRPWizard.ATTR_TRACK_IPADDRRESS)).getHostAddress();
					output += ")";
				} else if (tType.equals(HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE)) {
					output += "(Interface";
					output += " ";
					// Converts the entry's interface number to a port id through the agent set in
					// loadCurrentTableValues.
					output += agent.getIfIndexConverter().getPortID(entry.getIntegerValue(VRRPWizard.ATTR_IF_NUMBER).intValue());
					output += ")";
				}
			}
			catch (MibTableEntryException mte) {
				// Any failed lookup replaces the whole text, e.g. "5 (not yet defined)".
				output = trackId + " (not yet defined)";
			}
		}

		public String toString() {
			return output;
		}
	}
}
