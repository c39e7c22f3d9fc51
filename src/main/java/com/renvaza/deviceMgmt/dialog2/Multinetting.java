/*
 * Builds a Swing panel that lists routing interfaces with their primary address and netmask, plus
 * extra columns that show each interface's secondary addresses from a separate SNMP table. On
 * every load, the model refreshes that table and groups its rows by interface index into
 * MultinettingMap objects in a shared HashMap. It then sets the gap to the largest group size and
 * fires a structure change so that the columns and renderers are rebuilt. The add and remove
 * buttons act on one selected row, write row-status changes in a background runner, and then start
 * an asynchronous reload so the map matches the device again.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.components.optionPane.OptionPane;
import com.renvaza.common.components.table.SwingTableUtilities;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.DynamicTableModel;
import com.renvaza.deviceMgmt.basedialog.EntryDialog;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPCellEnabledModel;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Primary and secondary addresses on a routing interface.
 */
public class Multinetting {
	public static Component createSecondaryAddressesDialog(String target) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(target, Operation.LOAD_BUTTON_SET);
		
		// Secondary-address table, kept apart from the main model; setAgent below points it at the
		// same agent, so refreshTable reads the same device.
		final DefaultMibTable table = new DefaultMibTable(new String[] { "hmAgentSwitchIpInterfaceIfIndex", "hmAgentSwitchSecondaryIpAddress", "hmAgentSwitchSecondaryNetMask", "hmAgentSwitchSecondaryStatus" });
		// Keyed by interface index, cleared and refilled on each load, and read by getExtraValueAt
		// and by both button handlers.
		final HashMap<Integer, MultinettingMap> multiNettingMaps = new HashMap<Integer, MultinettingMap>();
		
		final DynamicTableModel tm = new DynamicTableModel() {
			@Override
			public void doAction(SNMPContainer.Action action) throws Exception {
				// The base load runs first, and the secondary table is refreshed afterwards in the
				// same action.
				super.doAction(action);
				
				if( action.getOperation().equals(Operation.LOAD) ) {
					// load secondary table
					table.refreshTable();
					
					// Reset before recounting, so a load with fewer secondary addresses than the
					// previous one shrinks the gap; if no interface has any, the gap stays 0.
					setGap(0);
					
					multiNettingMaps.clear();
					int oldIfIndex = -1;
					MultinettingMap map = null;
					for( Iterator<MibTableEntry> it = table.getIterator(); it.hasNext(); ) {
						MibTableEntry entry = it.next();
						
						int ifIndex = entry.getIntegerValue("hmAgentSwitchIpInterfaceIfIndex");
						
						// A new map starts whenever the index changes, so grouping relies on the
						// iterator returning all entries of one interface consecutively; a later
						// run of the same index would replace the stored map.
						if( oldIfIndex != ifIndex ) {
							map = new MultinettingMap();
							oldIfIndex = ifIndex;
							multiNettingMaps.put(ifIndex, map);
						}
						
						// Address and mask are appended in pairs, so the same list position in
						// both lists belongs to one entry.
						map.addSecondaryIp((InetAddress) entry.getValue("hmAgentSwitchSecondaryIpAddress"));
						map.addSecondaryNetmask((InetAddress)entry.getValue("hmAgentSwitchSecondaryNetMask"));
					}
					// set gap
					for( Integer i : multiNettingMaps.keySet() ) {
						// The gap becomes the largest count; for example, interfaces with 2 and 3
						// secondary addresses give a gap of 3.
						int size = multiNettingMaps.get(i).getSecondaryAddresses().size();
						if( size > getGap() ) {
							setGap(size);
						}
					}
				} 
			}
			
			@Override
			public void postAction(SNMPContainer.Action action) {
				if( action.getOperation().equals(Operation.LOAD) ) {
					// Each load can change the number of extra columns, so the structure change
					// makes the table rebuild them before the base post-processing runs.
					fireTableStructureChanged();
				}
				
				super.postAction(action);
			};
			
			@Override
			protected Object getExtraValueAt(int rowIndex, int columnIndex) {
				// Column 0 holds the interface index as an Integer, which is also the key used in
				// the map.
				Integer portIndex = (Integer) getOriginalValueAt(rowIndex, 0);
				
				String addressList = "";
				if( multiNettingMaps.containsKey(portIndex) ) {
					MultinettingMap map = multiNettingMaps.get(portIndex);
					// With a gap start of 2, column 3 gives index 0 (the first secondary address)
					// and column 4 gives index 1.
					int index = columnIndex - getGapStart() - 1;
					// Interfaces with fewer addresses than the widest one, or with none at all,
					// show an empty string in the remaining extra columns.
					if( map.secondaryAddresses.size() > index ) { 
						InetAddress value = map.getSecondaryAddresses().get(index);
						InetAddress netMask = map.getSecondaryNetMasks().get(index);
						addressList = value.getHostAddress() + " ," + netMask.getHostAddress();
					}
				}
				
				return addressList;
			}
			
			@Override
			public String getExtraColumnName(int columnIndex) {
				// The extra column's index is appended after the localized title.
				return Dialog2Utilities.getString("dialog.secondaryAddresses.extraColumn.title") + " " + columnIndex;
			}
			
			@Override
			public void setAgent(SNMPAgent agent) throws IllegalStateException {
				// The secondary table gets the agent before the base model does, so both query the
				// same device.
				table.setAgent(agent);
				super.setAgent(agent);
			}
		};
		tm.setGapStart(2);
		tm.setTableName("ifEntry");
		tm.addClientTable("hmAgentSwitchIpInterfaceEntry", "masterIndex");
		final TableRowSorter<MtTableModel> sorter = Dialog2Utilities.createLagOtherFilter(tm);
		tm.setAttributes(
			Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceIfIndex"),
			Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceIpAddress"),
			Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceNetMask")
		);
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		tm.setCellEnabledModel(new SecondaryAddressesCellEnabledModel());
		
        final TableContainer tc = new TableContainer(tm);
        // Structure changes fired after each load produce fresh columns, so this listener
        // reapplies the renderers for columns 0 to 2 every time.
        tm.addTableModelListenerAtFirstPosition(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (SwingTableUtilities.isTableStructureChanged(e)) {
                    // Column 0 shows the interface as a port, and columns 1 and 2 format
                    // InetAddress values through the converter.
                    tc.getTable().getColumnModel().getColumn(0).setCellRenderer(
                            new TextCellRenderer.PortCellRenderer());
                    tc.getTable().getColumnModel().getColumn(1).setCellRenderer(
                            new TextCellRenderer<InetAddress>(Converter.INET_ADDRESS_CONVERTER));
                    tc.getTable().getColumnModel().getColumn(2).setCellRenderer(
                            new TextCellRenderer<InetAddress>(Converter.INET_ADDRESS_CONVERTER));
                }
            }
        });
        tc.getTable().setRowSorter(sorter);
        if (tc.getFixedTable() != null) { // no fixed columns: the interface is column 0 of the table itself
            tc.getFixedTable().setRowSorter(sorter);
        }
        
        
		dp.applyModel(tc);

		/* dialog & button settings */
		final EntryDialog dialog = new EntryDialog();
		dialog.setDialogInfo(EntryDialog.Type.REMOVE, Dialog2Utilities.getString("dialog.secondaryAddresses.dialog.remove.text"), Dialog2Utilities.getString("dialog.secondaryAddresses.text.secondaryAddresses"), null /* default icon */);
		dialog.setDialogInfo(EntryDialog.Type.CREATE, Dialog2Utilities.getString("global.button.createEntry.text"), null /* default title */, null /* default icon */);
		
		JButton removeButton = new JButton(Dialog2Utilities.getString("dialog.secondaryAddresses.button.remove"));
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JTable tab = tc.getTable();
			
				// Both the remove and the add actions require exactly one selected row; more than
				// one row or none shows an error and stops.
				if (tab.getSelectedRowCount() > 1) {
					OptionPane.showMessageDialog(tc.getComponent(), Dialog2Utilities.getString("dialog.secondaryAddresses.errorMessage.selecetOneInterface"), Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				
				if (tab.getSelectedRowCount() == 0) {
					OptionPane.showMessageDialog(tc.getComponent(), Dialog2Utilities.getString("dialog.staticAddressTable.errorMessage.NoRowSelected"), Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				
				// getValueAt on the JTable takes a view row, so the interface index is read
				// correctly even when the sorter reorders or filters rows.
				final Integer selectedIndex = (Integer) tab.getValueAt(tab.getSelectedRow(), 0);
				
				// Interfaces without secondary entries never get a map, so there is nothing to
				// remove.
				if (!multiNettingMaps.containsKey(selectedIndex)) {
					OptionPane.showMessageDialog(tc.getComponent(), Dialog2Utilities.getString("dialog.secondaryAddresses.errorMessage.noSecondaryAddresses"), Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				
				// The list is built from the map's live address list, so the user picks from the
				// addresses of the last load.
				EntryDialog.ListComponent listComponent = new EntryDialog.ListComponent(multiNettingMaps.get(selectedIndex).getSecondaryAddresses());
				JList list = listComponent.getComponent();
				list.setCellRenderer(new SecondaryAddressListRenderer());
				
				@SuppressWarnings("unchecked")
				final List<InetAddress> selected = (List<InetAddress>) dialog.showListDialog(EntryDialog.Type.REMOVE, dp, listComponent);
				
				// A null result means the dialog was cancelled.
				if (selected == null) {
					return;
				}
				
				dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {
					@Override
					public Void doInBackground() throws Exception {
						for (InetAddress address : selected) {
							table.getEntry(new Oid(selectedIndex + "." + address.getHostAddress())).writeValue("hmAgentSwitchSecondaryStatus", SNMPv2_TC.RowStatus.DESTROY);
						}
						
						return null;
					}

					@Override
					public void done(Void v) {
						// A reload after the writes rebuilds the map and the extra columns from
						// the device.
						dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
					}
				});
			}
		});
		
		
		JButton addButton = new JButton(Dialog2Utilities.getString("dialog.secondaryAddresses.button.add"));
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JTable tab = tc.getTable();
				
				if (tab.getSelectedRowCount() > 1) {
					OptionPane.showMessageDialog(tc.getComponent(), Dialog2Utilities.getString("dialog.secondaryAddresses.errorMessage.selecetOneInterface"), Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				
				if (tab.getSelectedRowCount() == 0) {
					OptionPane.showMessageDialog(tc.getComponent(), Dialog2Utilities.getString("dialog.staticAddressTable.errorMessage.NoRowSelected"), Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				
				final Integer selectedIndex = (Integer) tab.getValueAt(tab.getSelectedRow(), 0);
				
				@SuppressWarnings("unchecked")
				final List<InetAddress> input = (List<InetAddress>) dialog.showOwnDialog(EntryDialog.Type.CREATE, dp, new MultiNettingComponent());

				if (input == null) {
					return;
				}
				
				dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {
					@Override
					public Void doInBackground() throws Exception {
						MibTableEntry entry = null;
						
						try {
							// An existing entry for the same interface and address is looked up
							// first; a missing entry throws, and the exception is ignored so
							// creation goes ahead.
							entry = table.getEntry(new Oid(selectedIndex + "." + input.get(0).getHostAddress()));
						} catch (MibTableEntryException e) {
							// ignore
						}
						
						InetAddress oldAddress = null;
						InetAddress oldNetMask = null;
						// If the address already exists, its old address and mask are saved and
						// the row is destroyed, so re-adding an address with a new netmask
						// replaces it.
						if (entry != null) {
							oldAddress = (InetAddress) entry.getValue("hmAgentSwitchSecondaryIpAddress");
							oldNetMask = (InetAddress)entry.getValue("hmAgentSwitchSecondaryNetMask");
							entry.writeValue("hmAgentSwitchSecondaryStatus", SNMPv2_TC.RowStatus.DESTROY);
						}
						
						try {
							entry = table.getOrCreateEntry(new Oid(selectedIndex + "." + input.get(0).getHostAddress()));
							// Status and netmask go in one write, so the row is created and
							// activated together with its mask.
							entry.writeValue(
								new String[] { "hmAgentSwitchSecondaryStatus", "hmAgentSwitchSecondaryNetMask" },
								new Object[] { SNMPv2_TC.RowStatus.CREATE_AND_GO, input.get(1) }
							);
						} catch (Exception e) {
							// When nothing was destroyed beforehand, the failure is rethrown
							// wrapped; otherwise the old row is recreated from the saved values so
							// the interface keeps its previous address and mask.
							if (oldAddress == null) {
								throw new Exception(e);
							}
							
							entry = table.getOrCreateEntry(new Oid(selectedIndex + "." + oldAddress.getHostAddress()));
							entry.writeValue(
								new String[] { "hmAgentSwitchSecondaryStatus", "hmAgentSwitchSecondaryNetMask" },
								new Object[] { SNMPv2_TC.RowStatus.CREATE_AND_GO, oldNetMask }
							);
						}
						
						return null;
					}

					@Override
					public void done(Void v) {
						dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
					}
				});
			}
		});
		
		
		// Add comes before remove in the panel's main button row.
		dp.getButtonArea().addToMainButtons(addButton);
		dp.getButtonArea().addToMainButtons(removeButton);
		
		return dp;
	}
	
	/*
	 * Cell renderer for the secondary address list.
	 */
	static class SecondaryAddressListRenderer extends DefaultListCellRenderer {
		@Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Renders the plain dotted address, because InetAddress.toString would add a host-name
			// part and a slash.
			String s = ((InetAddress) value).getHostAddress();
			return super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
		}
	}
	
	/*
	 * Input component for the secondary address create dialog.
	 */
	static class MultiNettingComponent extends EntryDialog.InputComponent {
		private TextFieldEditor<InetAddress> ipaddressTextField = new TextFieldEditor<InetAddress>(new TextFieldFormat.InetAddressFormat(false));
		private TextFieldEditor<InetAddress> netmaskTextField = new TextFieldEditor<InetAddress>(new TextFieldFormat.InetAddressFormat(false));
		private JPanel panel = new JPanel();
		
		public MultiNettingComponent() {
			panel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchSecondaryIpAddress")));
			panel.add(ipaddressTextField);
			panel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchSecondaryNetMask")));
			panel.add(netmaskTextField);
		}

		@Override
		public Object getInput() {
			List<InetAddress> selection = new ArrayList<InetAddress>();
			try {
				// getValue throws InvalidValueException for text it cannot parse; the address is
				// read first and the mask second to match how the list is read on create.
				selection.add(ipaddressTextField.getValue());
				selection.add(netmaskTextField.getValue());
				
				return selection;
			} catch (Editor.InvalidValueException ex) {
				// The parse error is reported to the user, and null is returned instead of a
				// partial list.
				BaseDialogUtilities.showExceptionDialog(getComponent(), ex);
			}
			
			return null;
		}

		@Override
		public JComponent getComponent() {
			return panel;
		}

		@Override
		public JComponent getInitialFocusComponent() {
			return ipaddressTextField;
		}
	}
	
	/*
	 * Saves the multinetting entities from a MibTable.
	 */
	static class MultinettingMap {
		/**
		 * These two lists are kept parallel: the element at a given index in each list describes
		 * one secondary entry.
		 */
		private List<InetAddress> secondaryAddresses = new ArrayList<InetAddress>();
		private List<InetAddress> secondaryNetMask = new ArrayList<InetAddress>();
		
		public void addSecondaryIp(InetAddress address) {
			secondaryAddresses.add(address);
		}
		
		public List<InetAddress> getSecondaryAddresses() {
			// Returns the internal list itself, which the remove dialog shows directly.
			return secondaryAddresses;
		}
		
		public void addSecondaryNetmask(InetAddress address) {
			secondaryNetMask.add(address);
		}
		
		public List<InetAddress> getSecondaryNetMasks() {
			return secondaryNetMask;
		}
	}
	
	/*
	 * Only the status column can be edited.
	 */
	static class SecondaryAddressesCellEnabledModel extends SNMPCellEnabledModel {
		@Override
		public Boolean isCellEditable(TableModel tableModel, int rowIndex, int columnIndex) {
			// Every cell is read-only except column 3, which defers to the SNMP-based check in the
			// superclass.
			boolean editable = false;
			
			// change status
			if (columnIndex == 3) {
				editable = super.isCellEditable(tableModel, rowIndex, columnIndex);
			}
			
			return editable;
		}
	}
}
