/*
 * Builds a Swing panel that lists IP interfaces with their primary address and mask, and shows
 * each interface's secondary addresses and masks as extra columns to the right. On LOAD, the
 * anonymous DynamicTableModel refreshes a separate MIB table of secondary addresses. It groups
 * those rows by interface index into MultinettingMap objects and sets the gap, meaning the number
 * of extra columns, to the largest per-interface count. postAction then fires a structure change,
 * and a listener reinstalls the column renderers. The add and remove buttons act on the one
 * selected interface row, write RowStatus values in the background and then reload. The
 * multiNettingMaps map is shared by the model and both buttons, and it is rebuilt only on LOAD.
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

public class Multinetting {
	
	/**
	 * Creates a panel to hold the SecondaryAddresses Dialog
	 * @param dialogName Name of the dialog
	 * @return Component of the Dialog
	 */
	public static Component createSecondaryAddressesDialog(String dialogName){

		final DataPanel dataPanel = Dialog2Utilities.createDataPanel(dialogName, Operation.LOAD_BUTTON_SET);
		
		DefaultMibTable table = new DefaultMibTable(new String[]{"hmAgentSwitchIpInterfaceIfIndex", 
		                                                         "hmAgentSwitchSecondaryIpAddress", 
		                                                         "hmAgentSwitchSecondaryNetMask", 
		                                                         "hmAgentSwitchSecondaryStatus"});
		// Maps an ifIndex to its secondary addresses and masks from the last LOAD. An interface
		// with no secondary rows has no key, which the remove button reports as an error.
		final HashMap<Integer, MultinettingMap> multiNettingMaps = new HashMap<Integer, MultinettingMap>();
		
		final DynamicTableModel dynamicModel = new DynamicTableModel() {
			
			@Override
			public void doAction(SNMPContainer.Action action) throws Exception {
				super.doAction(action);
				if(action.getOperation().equals(Operation.LOAD)){
					// This table is not registered with the model as a client table, so it has to
					// be refreshed here explicitly or it would keep the previous load's rows.
					table.refreshTable();
					
					// The gap is reset so a column count from an earlier load cannot survive. With
					// no secondary rows at all it stays 0 and no extra columns appear.
					setGap(0);
					multiNettingMaps.clear();
					// Grouping relies on entries for one ifIndex arriving consecutively. A new
					// MultinettingMap is started whenever the index differs from the previous
					// entry's, and the initial -1 makes the first entry start one.
					int lastIndex = -1;
					MultinettingMap lastMultiNetting = null;
					Iterator<MibTableEntry> it = table.getIterator();
					while(it.hasNext()){
						MibTableEntry entry = it.next();
						int currentIfIndex = entry.getIntegerValue("hmAgentSwitchIpInterfaceIfIndex");
						
						if(lastIndex != currentIfIndex){
							lastMultiNetting = new MultinettingMap();
							lastIndex = currentIfIndex;
							multiNettingMaps.put(currentIfIndex, lastMultiNetting);
						}
						
						// Addresses and masks are appended in step, so index i in both lists
						// describes the same table row.
						lastMultiNetting.addSecondaryIp((InetAddress) entry.getValue("hmAgentSwitchSecondaryIpAddress"));
						lastMultiNetting.addSecondaryNetmask((InetAddress) entry.getValue("hmAgentSwitchSecondaryNetMask"));
					}
					// The gap becomes the largest address count over all interfaces. For example,
					// interface 1 with two addresses and interface 3 with three gives a gap of 3,
					// so three extra columns.
					Iterator<Integer> ifIndexes = multiNettingMaps.keySet().iterator();
					while(ifIndexes.hasNext()){
						int currentAddresses = multiNettingMaps.get(ifIndexes.next()).getSecondaryAddresses().size();
						if(currentAddresses>getGap()){
							setGap(currentAddresses);
						}
					}
				}
			}
			
			@Override
			public void postAction(SNMPContainer.Action action){
				if(action.getOperation().equals(Operation.LOAD)){
					// A load can change the gap and therefore the number of columns, so the
					// structure change is fired before the base postAction runs.
					fireTableStructureChanged();
				}
				super.postAction(action);
			}
			
			@Override
			protected Object getExtraValueAt(int row, int column) {
				// Column 0 holds the ifIndex that keys multiNettingMaps. An empty string is
				// returned when the interface has no entry or has fewer addresses than this column
				// needs.
				Integer ifIndex = (Integer) getOriginalValueAt(row, 0);
				String ipString = "";
				if(multiNettingMaps.containsKey(ifIndex)){
					MultinettingMap map = multiNettingMaps.get(ifIndex);
					int index = column - getGapStart()-1;
					if(map.secondaryAddresses.size() > index){
						InetAddress ipAddress = map.getSecondaryAddresses().get(index);
						InetAddress netMask = map.getSecondaryNetMasks().get(index);
						ipString = ipAddress.getHostAddress()+" ,"+netMask.getHostAddress();
					}
				}
				return ipString;
			}
			
			@Override
			public String getExtraColumnName(int column) {
				// The column number passed in is appended to the localized title.
				return  Dialog2Utilities.getString("dialog.secondaryAddresses.extraColumn.title")+" "+column;
			}
			
			@Override
			public void setAgent(SNMPAgent agent) throws IllegalStateException{
				// The secondary table gets the same agent as the model, so its refreshes and
				// writes go to the same device.
				table.setAgent(agent);
				super.setAgent(agent);
			}
			
		};
		
		// getExtraValueAt subtracts this value, so changing it shifts which extra column shows
		// which address.
		dynamicModel.setGapStart(2);
		dynamicModel.setTableName("ifEntry");
		dynamicModel.addClientTable("hmAgentSwitchIpInterfaceEntry", "masterIndex");
		
		final TableRowSorter rowSorter = Dialog2Utilities.createLagOtherFilter(dynamicModel);
		
		// These three attributes become columns 0 to 2, which is what the renderers installed in
		// the structure listener assume.
		dynamicModel.setAttributes(Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceIfIndex"),
				                   Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceIpAddress"),
				                   Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceNetMask")
				                   );
		
		dynamicModel.setEntryModel(null, new MtTableModel.RowBasedWrite());
		// Only the status column can be edited; see SecondaryAddressesCellEnabledModel.
		dynamicModel.setCellEnabledModel(new SecondaryAddressesCellEnabledModel());
		
		final TableContainer tableContainer = new TableContainer(dynamicModel);
		dynamicModel.addTableModelListenerAtFirstPosition(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent event) {
				// After a structure change the table may recreate its columns, which drops
				// renderers set earlier, so the port and address renderers are set again each
				// time.
				if(SwingTableUtilities.isTableStructureChanged(event)){
					tableContainer.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
					tableContainer.getTable().getColumnModel().getColumn(1).setCellRenderer(new TextCellRenderer<InetAddress>(Converter.INET_ADDRESS_CONVERTER));
					tableContainer.getTable().getColumnModel().getColumn(2).setCellRenderer(new TextCellRenderer<InetAddress>(Converter.INET_ADDRESS_CONVERTER));
				}
			}
		});
		// The same sorter is set on the fixed and the scrolling table so their rows stay aligned
		// when sorted or filtered.
		tableContainer.getTable().setRowSorter(rowSorter);
		tableContainer.getFixedTable().setRowSorter(rowSorter);
		dataPanel.applyModel(tableContainer);
		
		// One EntryDialog instance is configured for both the remove list dialog and the create
		// dialog used below.
		final EntryDialog dialog = new EntryDialog();
		dialog.setDialogInfo(EntryDialog.Type.REMOVE, Dialog2Utilities.getString("dialog.secondaryAddresses.dialog.remove.text"), 
				             Dialog2Utilities.getString("dialog.secondaryAddresses.text.secondaryAddresses"), null);
		dialog.setDialogInfo(EntryDialog.Type.CREATE, Dialog2Utilities.getString("global.button.createEntry.text"), null, null);
		
		JButton removeButton = new JButton(Dialog2Utilities.getString("dialog.secondaryAddresses.button.remove"));
		
		
		removeButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				final JTable fixedTable = tableContainer.getFixedTable();
				
				// Exactly one interface row must be selected, because the addresses shown belong
				// to a single ifIndex.
				if(fixedTable.getSelectedRowCount()>1){
					OptionPane.showMessageDialog(tableContainer.getComponent(),
                            Dialog2Utilities.getString("dialog.secondaryAddresses.errorMessage.selecetOneInterface"),
                            Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				if(fixedTable.getSelectedRowCount()==0){
					OptionPane.showMessageDialog(tableContainer.getComponent(),
                            Dialog2Utilities.getString("dialog.staticAddressTable.errorMessage.NoRowSelected"),
                            Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				// getValueAt takes a view row index, so this reads the ifIndex correctly even when
				// the sorter has reordered or filtered rows.
				final Integer ifIndex = (Integer)fixedTable.getValueAt(fixedTable.getSelectedRow(), 0);
				
				if(multiNettingMaps.containsKey(ifIndex)){
					// The list offered for removal comes from the last LOAD, not from a fresh read
					// of the device.
					EntryDialog.ListComponent selectionComponent = new EntryDialog.ListComponent(multiNettingMaps.get(ifIndex).getSecondaryAddresses());
					selectionComponent.getComponent().setCellRenderer(new SecondaryAddressListRenderer());
					List<InetAddress> selectedAdresses = dialog.showListDialog(EntryDialog.Type.REMOVE, dataPanel, selectionComponent);
					// A null result means the user cancelled, and nothing is written.
					if(selectedAdresses == null){
						return;
					}
					dataPanel.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dataPanel) {
						
						@Override
						public Void doInBackground() throws Exception {
							// Each chosen address row is deleted by writing DESTROY to its
							// RowStatus. done then reloads, so the maps and the column count match
							// the device again.
							for(InetAddress curIpAddress:selectedAdresses){
								table.getEntry(new Oid(ifIndex+"."+curIpAddress.getHostAddress())).writeValue("hmAgentSwitchSecondaryStatus", SNMPv2_TC.RowStatus.DESTROY);				
							}
							return null;
			            }
						
						@Override
						public void done(Void voidObject){
							dataPanel.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
			            }
						
					});
					
				}else{
					OptionPane.showMessageDialog(tableContainer.getComponent(),
                            Dialog2Utilities.getString("dialog.secondaryAddresses.errorMessage.noSecondaryAddresses"),
                            Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}

			}
		});
		
		JButton addButton = new JButton(Dialog2Utilities.getString("dialog.secondaryAddresses.button.add"));
		
		addButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				
				final JTable fixedTable = tableContainer.getFixedTable();
				
				if(fixedTable.getSelectedRowCount()>1){
					OptionPane.showMessageDialog(tableContainer.getComponent(),
                            Dialog2Utilities.getString("dialog.secondaryAddresses.errorMessage.selecetOneInterface"),
                            Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				if(fixedTable.getSelectedRowCount()==0){
					OptionPane.showMessageDialog(tableContainer.getComponent(),
                            Dialog2Utilities.getString("dialog.staticAddressTable.errorMessage.NoRowSelected"),
                            Dialog2Utilities.getString("global.string.error"), 0);
					return;
				}
				final Integer ifIndex = (Integer)fixedTable.getValueAt(fixedTable.getSelectedRow(), 0);
				
				// The result is the [address, mask] list from MultiNettingComponent.getInput, or
				// null on cancel, and index 0 and 1 are read below in that order.
				final List<InetAddress> input = (List<InetAddress>)dialog.showOwnDialog(EntryDialog.Type.CREATE, dataPanel, new MultiNettingComponent());
				if(input == null){
					return;
				}
				
				dataPanel.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dataPanel) {
					
					@Override
					public Void doInBackground() throws Exception {
						MibTableEntry entry = null;
						// An exception here only means the address has no row yet on this
						// interface, so entry stays null.
						try{
							entry = table.getEntry(new Oid(ifIndex+"."+input.get(0).getHostAddress()));
						}catch(MibTableEntryException e){
							//no entry with this address exists yet
						}
						
						
						InetAddress secIpAddress = null;
						InetAddress secNetMask = null;
						// An existing row for this address is saved and then destroyed, so that it
						// can be created again below with the new mask.
						if(entry!=null){
							secIpAddress = (InetAddress)entry.getValue("hmAgentSwitchSecondaryIpAddress");
            				secNetMask = (InetAddress)entry.getValue("hmAgentSwitchSecondaryNetMask");
            				entry.writeValue("hmAgentSwitchSecondaryStatus", SNMPv2_TC.RowStatus.DESTROY);
						}
						try{
							// Status CREATE_AND_GO and the mask are written together in one call,
							// so the row is created with its mask already set.
							MibTableEntry tableEntry = table.getOrCreateEntry(new Oid(ifIndex+"."+input.get(0).getHostAddress()));
							
							tableEntry.writeValue(new String[]{"hmAgentSwitchSecondaryStatus", "hmAgentSwitchSecondaryNetMask"}, 
									 			  new Object[]{SNMPv2_TC.RowStatus.CREATE_AND_GO, input.get(1)});
						}catch(Exception e){
							// If nothing was destroyed, the failure is passed on wrapped.
							// Otherwise the destroyed row is recreated with its saved address and
							// mask, and the original failure is not rethrown.
							if(secIpAddress==null){
								//no entry was deleted, throw the original exception
								throw new Exception(e);
							}
							//entry was deleted, rollback
							table.getOrCreateEntry(new Oid(ifIndex+"."+secIpAddress.getHostAddress())).
							      writeValue(new String[]{"hmAgentSwitchSecondaryStatus", "hmAgentSwitchSecondaryNetMask"},
							    		     new Object[]{SNMPv2_TC.RowStatus.CREATE_AND_GO, secNetMask});
							
						}

						return null;
		            }
					
					@Override
					public void done(Void voidObject){
						// The table is reloaded whether the write created the new row or restored
						// the old one.
						dataPanel.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
		            }
					
				});
			}
		});
		
		dataPanel.getButtonArea().addToMainButtons(addButton);
		
		dataPanel.getButtonArea().addToMainButtons(removeButton);
		
		return dataPanel;
	}
	
	/**
	 * Leaves only column 3 editable and defers to the SNMP model for it; every other column is
	 * read-only.
	 */
	static class SecondaryAddressesCellEnabledModel extends SNMPCellEnabledModel{
		/**
		 * allow only RowStatus write
		 */
		 @Override
		 public Boolean isCellEditable(TableModel model, int row, int column){
			 boolean ret = false;
			 if(column == 3){
				 ret = super.isCellEditable(model, row, column);
			 }
			 return ret;
		 }
	}
	
	/**
	 * Shows each address in the list as its literal text from getHostAddress, instead of
	 * InetAddress.toString, which adds a host-name part before a slash.
	 */
	static class SecondaryAddressListRenderer extends DefaultListCellRenderer{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			return super.getListCellRendererComponent(list, ((InetAddress)value).getHostAddress(), index, isSelected, cellHasFocus);
		}
	}
	
	/**
	 * Input panel for a new secondary address. getInput returns [address, mask] in that order,
	 * which the add handler relies on. If either field holds an invalid value, it shows the error
	 * and returns null, which the add handler treats like a cancel.
	 */
	static class MultiNettingComponent extends EntryDialog.InputComponent{
		
		
		private TextFieldEditor<InetAddress> ipaddressTextField;
		
		private TextFieldEditor<InetAddress> netmaskTextField;
		
		private JPanel panel;
		
		public MultiNettingComponent() {
			
			ipaddressTextField = new TextFieldEditor<InetAddress>(new TextFieldFormat.InetAddressFormat(false));
			
			netmaskTextField = new TextFieldEditor<InetAddress>(new TextFieldFormat.InetAddressFormat(false));
			
			panel = new JPanel();
			panel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchSecondaryIpAddress")));
			panel.add(ipaddressTextField);
			panel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchSecondaryNetMask")));
			panel.add(netmaskTextField);
			
		}

		@Override
		public Object getInput() {
			List<InetAddress> returnList = new ArrayList<InetAddress>();
			try{
				returnList.add(ipaddressTextField.getValue());
				returnList.add(netmaskTextField.getValue());
				return returnList;
			}catch(Editor.InvalidValueException e){
				BaseDialogUtilities.showExceptionDialog(getComponent(), e);
				return null;
			}	
		}

		@Override
		public JComponent getComponent() {
			return panel;
		}

		@Override
		public JComponent getInitialFocusComponent() {
			// Focus starts in the address field, the first of the two inputs.
			return ipaddressTextField;
		}
		
	}
		
	/**
	 * Holds one interface's secondary addresses and masks as two parallel lists, where index i of
	 * each belongs to the same row. The getters return the live lists, and getExtraValueAt also
	 * reads the address list field directly.
	 */
	static class MultinettingMap{

		private List<InetAddress> secondaryAddresses = new ArrayList<InetAddress>();
		private List<InetAddress> secondaryNetMask = new ArrayList<InetAddress>();
		
		public void addSecondaryIp(InetAddress inetAddress){
			secondaryAddresses.add(inetAddress);
		}
		
		public List<InetAddress> getSecondaryAddresses() {
			return secondaryAddresses;
		}
		
		public void addSecondaryNetmask(InetAddress inetAddr){
			secondaryNetMask.add(inetAddr);
		}
		
		public List<InetAddress> getSecondaryNetMasks() {
			return secondaryNetMask;
		}
		
		
	}
	
}
