/*
 * Builds the Swing panels for layer 3 device dialogs. Each factory binds a DataPanel to SNMP data,
 * using record containers for scalar groups and MtTableModel/TableContainer pairs for tables, with
 * per-column renderers, editors and cell-enable rules. Each factory configures the model first,
 * then the container, and finishes with dp.applyModel, after which the panel drives LOAD, WRITE
 * and REMOVE. Some dialogs override the pre/do/post action hooks to validate input, split writes
 * or reload after a change. Nested helpers supply an entry form for static routes, two value
 * converters and a carrier that passes validation results from doAction to postAction.
 */
package com.renvaza.deviceMgmt.dialog2;

import com.renvaza.common.components.optionPane.OptionPane;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.BaseElement;
import com.renvaza.deviceMgmt.basedialog.ButtonArea;
import com.renvaza.deviceMgmt.basedialog.CellConditionEnabledModel;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.EntryDialog;
import com.renvaza.deviceMgmt.basedialog.FrameLayoutManager;
import com.renvaza.deviceMgmt.basedialog.GridBagConstraintsExt;
import com.renvaza.deviceMgmt.basedialog.MtTableModel;
import com.renvaza.deviceMgmt.basedialog.MultiDataManager;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.RowStatusModel;
import com.renvaza.deviceMgmt.basedialog.SNMPCellEnabledModel;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.basedialog.UserData;
import com.renvaza.deviceMgmt.basedialog.editor.CheckBoxEditor;
import com.renvaza.deviceMgmt.basedialog.editor.Editor;
import com.renvaza.deviceMgmt.basedialog.editor.EditorUtilities;
import com.renvaza.deviceMgmt.basedialog.editor.RadioButtonEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldEditor;
import com.renvaza.deviceMgmt.basedialog.editor.TextFieldFormat;
import com.renvaza.deviceMgmt.basedialog.renderer.MapRenderer;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.CheckBoxCellRenderer;
import com.renvaza.deviceMgmt.basedialog.table.ComboBoxCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.Converter;
import com.renvaza.deviceMgmt.basedialog.table.TextCellEditor;
import com.renvaza.deviceMgmt.basedialog.table.TextCellRenderer;
import com.renvaza.deviceMgmt.utils.SwitchFamily;
import com.renvaza.deviceMgmt.wizard.arp.ARPWizard;
import com.renvaza.deviceMgmt.wizard.vlan_routing.VLANRouterWizard;
import com.renvaza.deviceMgmt.wizard.vrrp.Utilities;
import com.renvaza.deviceMgmt.wizard.vrrp.VRRPWizard;
import com.renvaza.network.mib.MibEnum;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.constants.HMPRIV_MGMT_SNMP_MIB;
import com.renvaza.network.mib.constants.HM_MMP4_ROUTING_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableUtilities;
import com.renvaza.network.snmp.table.TableEntryList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The DialogFactory-L3 class provides static methods which creates
 * and returns components for layer 3 dialogs.
 *
 */
public class L3Dialogs {
	
	/**
	 * Creates a new RoutingGlobal dialog.
	 * <p>
	 * The routing global dialog allows an user to enable/disable the switch routing function.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createRoutingGlobal(final String id) {
		// Only load and write are offered, since the dialog edits two scalars and has no rows to
		// remove.
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		RecordContainer recordContainer;
		// The trailing integers of each Frame are attribute indexes in setAttributeName order: the
		// operation frame holds index 0 (routing mode), and the information frame on grid row 1,
		// stretched horizontally, holds index 1 (default TTL).
		final FrameLayoutManager recordContainerLayout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new Point(0,0), 0),
																				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.Fill.horizontal), 1)});
		recordContainer = new RecordContainer(recordContainerLayout);
		// Scalar groups are addressed through instance 0, as in the other record containers of
		// this class.
		recordContainer.setInstance(new Oid(0));
		recordContainer.setTableName("hmAgentSwitchIpGroup");
		// The ip group is joined on masterIndex so that its objects can appear in the same record
		// as the switch IP group.
		recordContainer.addClientTable("ip", "masterIndex");
	    recordContainer.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hmAgentSwitchIpRoutingMode"),
	    								 Dialog2Utilities.createElement("ipDefaultTTL"));
	    // Value 1 is labelled on and 2 off; setEditor index 0 is the routing mode, so the radio
	    // buttons write exactly these two integers.
	    MibEnum linkStateMibEnum = new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(1, Dialog2Utilities.getString("global.radiobutton.on.text")),
   				   							   new MibEnum.Entry(2, Dialog2Utilities.getString("global.radiobutton.off.text"))});
	    recordContainer.setEditor(0, new RadioButtonEditor(linkStateMibEnum));
	    dp.applyModel(recordContainer);
		return dp;
	}
	
	/**
	 * Creates a new PortsConfiguration dialog.
	 * <p>
	 * The ports configuration dialog allows an user to add a ROUTER or a VLANROUTER port.
	 * @param id the identifier of the dialog
	 * @param switchFamily the switch family, which is relevant to determine if the mtu parameter is available
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createRoutingPortsConfiguration(final String id, final SwitchFamily switchFamily) {
		// Load, write and remove are offered; the support buttons and the registered
		// VLANRouterWizard class are added on top.
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		dp.getButtonArea().initSupportButtons(ButtonArea.Support.ALL_SUPPORT_BUTTON_SET);
		dp.setWizard(VLANRouterWizard.class);
		final MtTableModel tm = new MtTableModel() {
			
			@Override
			protected Collection<String> getAttributeNames() {
				// The cast relies on the superclass returning a HashSet; the VLAN routing status
				// is added to the names the model works with although it has no column of its own,
				// and doAction1 later writes DESTROY to it.
				final HashSet<String> set = (HashSet<String>)super.getAttributeNames();
				set.add("hmAgentSwitchIpVlanRoutingStatus");
				return set;
			}
			@Override
			public void doAction(final SNMPContainer.Action a) throws Exception {
				// Only WRITE is intercepted; every other operation goes straight to the
				// superclass.
				if (a.getOperation().equals(Operation.WRITE)){
					// modifiedValues is the model's list of edited cells, and entries taken here
					// are removed from it, so super.doAction below sees only the rest. With edits
					// in rows 3, 3 and 5, both row-3 cells are consumed here and the row-5 cell
					// stays for the superclass.
					final List<CellValue> values = modifiedValues;
					MibTableEntry entry = null;
					TableEntryList list = null;
					Integer actRow = null;
					// collect all modified values of the first modified row
					for(final Iterator<CellValue> it = values.listIterator(); it.hasNext(); ){
						final CellValue cv = it.next();
						// The first cell fixes the row; cells of other rows are skipped and keep
						// their place in the list.
						if (actRow == null){
							actRow = cv.getRow();
							list = new TableEntryList();
							list.add(cv.getWriteableList());
							// The MIB entry is looked up by the row of the first cell, so every
							// value gathered below is written to that single entry.
							entry = getEntryAtIndex(cv.getRow());
							it.remove();					
						}else if (actRow.equals(cv.getRow())){
							list.add(cv.getWriteableList());
							it.remove();
						}
					}
					// entry stays null when no cell was modified, and then nothing is written
					// here.
					if (entry != null){

						final boolean isAddressAvailable = list.getNameList().contains("hmAgentSwitchIpInterfaceIpAddress"),
						      		  isMaskAvailable = list.getNameList().contains("hmAgentSwitchIpInterfaceNetMask");
						
						// address and net mask are always written together
						if (isAddressAvailable && !isMaskAvailable){
							// Model column 4 is the net mask and column 3 the address (column 0 is
							// ifIndex), so the unchanged partner is taken from the same row's
							// current value.
							final Integer row = actRow;
							list.add("hmAgentSwitchIpInterfaceNetMask", getValueAt(row, 4));
						}else if (!isAddressAvailable && isMaskAvailable){
							final Integer row = actRow;
							list.add("hmAgentSwitchIpInterfaceIpAddress", getValueAt(row, 3));
						}
						
						// the routing mode is written separately before the remaining values
						if (list.containsObjectTypeName("hmAgentSwitchIpInterfaceRoutingMode")){
							// remove takes the routing mode out of the list and returns its value,
							// so the bulk write that follows does not send it a second time.
							entry.writeValue("hmAgentSwitchIpInterfaceRoutingMode", list.remove("hmAgentSwitchIpInterfaceRoutingMode").value);
						}
						// The remaining values of the row, including any paired address or mask,
						// go to the entry in one write.
						entry.writeValue(list);	
					}					
				}
				// Runs for every operation; after a WRITE it sees the list without the cells
				// consumed above.
				super.doAction(a);
			}
		};
		// Rows come from the interface table, joined with the IP interface entries by master index
		// and with the VLAN routing entries by matching ifIndex against
		// hmAgentSwitchIpVlanIfIndex.
		tm.setTableName("ifEntry");
		// The sorter is built on the model and later installed on both the fixed and the scrolling
		// table, so the rows of both stay in the same order.
		final TableRowSorter sorter = Dialog2Utilities.createLagOtherFilter(tm);
		tm.addClientTable("hmAgentSwitchIpInterfaceEntry", "masterIndex", null);
		tm.addClientTable("hmAgentSwitchIpVlanEntry", "\"ifIndex\" getValue", "hmAgentSwitchIpVlanIfIndex");
		final List<BaseElement> elements = new ArrayList<BaseElement>();
		elements.add(Dialog2Utilities.createElement("ifIndex"));
		elements.add(Dialog2Utilities.createElement("ifType"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIpVlanId"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceIpAddress"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceNetMask"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceRoutingMode"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceProxyARPMode"));
		elements.add(Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceNetdirectedBCMode"));
		// The MTU column exists only for the XCAT family, so the model has one column more there.
		if (switchFamily.isXCAT()) {
			elements.add(Dialog2Utilities.createElement("hmAgentSwitchIpInterfaceMtuValue"));
		}
		// Attribute order fixes the model column indexes used throughout this method: 0 ifIndex, 1
		// ifType, 2 VLAN id, 3 address, 4 mask, 5 to 7 the three modes.
		tm.setAttributes(elements.toArray(new BaseElement[0]));
		// No row status model is given, so removal is done by hand in doAction1 below.
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());

		final TableContainer tc = new TableContainer(tm) {
		
			@Override
			public void preAction1(final SNMPContainer.Action a) {
				// A WRITE is checked before doAction runs; when two interfaces would share a
				// subnet, setDoAction(false) stops it and the user gets an error message instead.
				if (a.getOperation().equals(Operation.WRITE)){
					if (isModifiedIpParameterOk()){
						super.preAction1(a);
					}else{
						a.setDoAction(false);
						OptionPane.showMessageDialog(getComponent(), Dialog2Utilities.getString("dialog.routingPortsConfiguration.errorMessage.ipNetmaskRoutingPortConfigurationError"));
					}
				}else{
					super.preAction1(a);
				}
			}
						
			@Override
			public void doAction1(final SNMPContainer.Action a) throws Exception {
				// REMOVE is handled here completely and the superclass remove is never called;
				// other operations go to super.doAction1.
				if (a.getOperation().equals(Operation.REMOVE)){
					// Selected rows are view indexes, and the scrolling and fixed tables are both
					// read by the same index, which matches because they share one sorter.
					final int[] rows = getTable().getSelectedRows();
					for (int i = 0; i < rows.length; i++) {
						// With ifIndex in the fixed table, view column 1 is the VLAN id; it is
						// null for a plain router port, which the VLANIDConverter renders as "-".
						final Integer vlan = (Integer)getTable().getValueAt(rows[i], 1);
						if (vlan == null){
							final MtTableModel ptm = (MtTableModel)getTable().getModel();
							// A router port's entry is found by its ifIndex, read from the fixed
							// table and used as the instance Oid.
							final MibTableEntry entry = ptm.getTable().getEntry(new Oid(((Integer)getFixedTable().getValueAt(rows[i], 0)).intValue()));
							// A router port is removed by switching off routing, proxy ARP and
							// directed broadcast on it, not by deleting a row.
							entry.writeValue(new String[]{"hmAgentSwitchIpInterfaceRoutingMode", "hmAgentSwitchIpInterfaceProxyARPMode", "hmAgentSwitchIpInterfaceNetdirectedBCMode"}, 
									         new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_SWITCH_IP_INTERFACE_ROUTING_MODE.DISABLE,
											 		      HM_MMP4_ROUTING_MIB.HM_AGENT_SWITCH_IP_INTERFACE_PROXY_ARP_MODE.DISABLE,HM_MMP4_ROUTING_MIB.HM_AGENT_SWITCH_IP_INTERFACE_NETDIRECTEDBC_MODE.DISABLE});
							
							// A separate one-column table on the same agent lets the clear-IP
							// object be written on its own, at the index of the port's entry.
							final DefaultMibTable dmt = new DefaultMibTable(getAgent(), new String[]{"hmAgentSwitchIpInterfaceClearIp"});
							final MibTableEntry ipEntry = dmt.createEntry(entry.getIndex());
							
							ipEntry.writeValue("hmAgentSwitchIpInterfaceClearIp", 1);	
						}else{
							final MtTableModel ptm = (MtTableModel)getTable().getModel();
							// VLAN routing rows are found by their VLAN id and deleted by writing
							// DESTROY to hmAgentSwitchIpVlanRoutingStatus.
							final MibTableEntry entry = ptm.getTable().getEntry("hmAgentSwitchIpVlanId", vlan);
							entry.writeValue("hmAgentSwitchIpVlanRoutingStatus", SNMPv2_TC.RowStatus.DESTROY);
						}
					}
				}else{
					super.doAction1(a);
				}
			}
			@Override
			public void postAction1(SNMPContainer.Action a) {
				// After REMOVE or WRITE the whole panel reloads asynchronously, so removed rows
				// and changed values reflect the device.
				if (a.getOperation().equals(Operation.REMOVE) || 
					a.getOperation().equals(Operation.WRITE)){
					dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);	
				}
				super.postAction1(a);
			}
			// Returns true as soon as another row's address lies inside netInfo's subnet; the
			// given row is skipped so an address is not compared with itself. View column 2 is the
			// address.
			private boolean isInSubnet(final InetAddressUtility.NetInfo netInfo, final int row){
				for (int i = 0; i < getTable().getRowCount(); i++) {
					if (i!=row){
						final InetAddress ia = (InetAddress)getTable().getValueAt(i, 2);
						if (netInfo.isInSubnet(ia)){
							return true;
						}
					}
				}
				return false;
			}
			
			private boolean isModifiedIpParameterOk(){
				for (int i = 0; i < getTable().getRowCount(); i++) {					
					final InetAddress ia = (InetAddress)getTable().getValueAt(i, 2);
					final InetAddressUtility.NetInfo netInfo = InetAddressUtility.getNetworkInfo(ia, (InetAddress)getTable().getValueAt(i, 3));
					if (!ia.equals(InetAddressUtility.NULL_ADDRESS) && isInSubnet(netInfo, i)){
						return false;
					}
				}
				return true;
			}
		};
		// The first attribute, ifIndex, moves to a fixed table, so scrolling column n is model
		// column n+1 below.
		tc.setFixedColumns(1);
		tc.getFixedTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		final TableColumnModel tcmd = tc.getTable().getColumnModel();
		
		// Interface type 6 is labelled ethernet and 135 VLAN for display in view column 0.
		final List<com.renvaza.deviceMgmt.basedialog.renderer.Entry<Integer, String>> rdlist = EditorUtilities.convertMibEnumToEntryList( 
				new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(6, "ethernet"), 					
						new MibEnum.Entry(135, "VLAN")}));
		tcmd.getColumn(0).setCellRenderer(new TextCellRenderer<>(new Converter.MapConverter(rdlist)));
		tcmd.getColumn(1).setCellRenderer(new TextCellRenderer<Integer>(new VLANIDConverter<Integer>()));
		// Address and mask cells (view columns 2 and 3) are edited through an InetAddressFormat.
		tcmd.getColumn(2).setCellEditor(new TextCellEditor(new TextFieldFormat.InetAddressFormat(true)));
		tcmd.getColumn(3).setCellEditor(new TextCellEditor(new TextFieldFormat.InetAddressFormat(true)));			
		

		// View columns 4 to 6 are routing, proxy ARP and directed broadcast mode, all shown and
		// edited as enabled-status check boxes; the MTU column, when present, keeps its default
		// editor.
		final int[] editConditionColumns = new int[]{4, 5, 6};
		for (final int ecc : editConditionColumns) {
			tcmd.getColumn(ecc).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
			tcmd.getColumn(ecc).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		}
		// The same sorter goes on both tables so sorting or filtering one keeps the other aligned.
		tc.getTable().setRowSorter(sorter);
		tc.getFixedTable().setRowSorter(sorter);
		dp.applyModel(tc);	
		return dp;
	}
	
	/**
	 * Creates a new ARP dialog.
	 * <p>
	 * The ARP dialog allows an user to configure global and local ARP parmaters.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createARPDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		dp.getButtonArea().initSupportButtons(ButtonArea.Support.ALL_SUPPORT_BUTTON_SET);
		dp.setWizard(ARPWizard.class);
		// An extra main button asks the device to reset its ARP table.
		final JButton resetButton = new JButton(Dialog2Utilities.getString("dialog.arp.resetButton.title")); 
		resetButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The SNMP set runs through the panel's background runner, which gets the button
				// title as its start text.
				dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {
					@Override
					public Void doInBackground() throws Exception {
						// Writing RESET_ARP to the hmAction scalar is the whole reset request.
						MibTableUtilities.setScalarVariable(dp.getAgent(), "hmAction", HMPRIV_MGMT_SNMP_MIB.HM_ACTION.RESET_ARP);
						return null;
					}
					@Override
					public String getStartInfo() {
						return Dialog2Utilities.getString("dialog.arp.resetButton.title");
					}
				});
			}});
		dp.getButtonArea().addToMainButtons(resetButton);
		
		RecordContainer recordContainer;
		final MultiDataManager mdm = new MultiDataManager();
		// Attribute indexes 0 to 4 and 9 go to the configuration frame; 5 to 8, the entry
		// counters, go to the frame named informationFrame, which addRemaingSouthPanel refers to
		// later.
		FrameLayoutManager recordContainerLayout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new Point(0,0), 
				0,
				1,
				2,
				3,
				4,
				9),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), "informationFrame", new GridBagConstraintsExt(new Point(1, 0), GridBagConstraintsExt.Fill.both), 
				5,
				6,
				7,
				8)});
		
		recordContainer = new RecordContainer(recordContainerLayout);
		// The record gets its own load and write button set, separate from the table below it in
		// the same MultiDataManager.
		recordContainer.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		recordContainer.setInstance(new Oid(0));
		recordContainer.setTableName("hmAgentSwitchArpGroup");		
		recordContainer.setAttributeName(Dialog2Utilities.createElement("hmAgentSwitchArpAgeoutTime"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpResponseTime"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpMaxRetries"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpCacheSize"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpDynamicRenew"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpTotalEntryCountCurrent"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpTotalEntryCountPeak"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpStaticEntryCountCurrent"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpStaticEntryCountMax"),
										 Dialog2Utilities.createElement("hmAgentSwitchArpSparseLearn"));
		// Indexes 4 and 9 are dynamic renew and sparse learn, edited as check boxes.
		recordContainer.setEditor(4, CheckBoxEditor.createStdCheckBoxEditor());
		recordContainer.setEditor(9, CheckBoxEditor.createStdCheckBoxEditor());
		mdm.add(recordContainer, new GridBagConstraintsExt(new Point(0, 0)));
		
		final MtTableModel tm = new MtTableModel();
		// ARP entries are listed with interface, IP, MAC and type; column 0 is rendered as a port.
		tm.setTableName("hmAgentSwitchArpEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentSwitchArpInterface"), 
						 Dialog2Utilities.createElement("hmAgentSwitchArpIpAddress"), 
						 Dialog2Utilities.createElement("hmAgentSwitchArpMacAddress"), 
						 Dialog2Utilities.createElement("hmAgentSwitchArpType"));
		// Column 2, the MAC address, is never editable; every other cell follows the SNMP model's
		// decision.
		tm.setCellEnabledModel(new SNMPCellEnabledModel(){
			@Override
			public Boolean isCellEditable(TableModel model, int row, int column) {
				boolean ret = false;
				if (column != 2){
					ret = super.isCellEditable(model, row, column) && true;
				}
				return ret;
			}			
		});
		// The entry model is initialized from the hmAgentSwitchArpStatus column.
		tm.initEntryModel("hmAgentSwitchArpStatus");
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		// The table sits on grid row 1 below the record and takes all spare space.
		mdm.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));
		// Called after both containers are added and before applyModel.
		recordContainerLayout.addRemaingSouthPanel("informationFrame");
		dp.applyModel(mdm);
		return dp;
	}
	
	/**
	 * Creates a new RouterDiscovery dialog.
	 * <p>
	 * The router discovery dialog allows an user configure the port router advertisement.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createRouterDiscoveryDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		// Model column 1 is the VLAN id; reporting Integer makes Swing sort and render it as a
		// number.
		final MtTableModel tm = new MtTableModel(){
			@Override
			public Class<?> getColumnClass(int columnIndex) {
				return columnIndex == 1 ? Integer.class : super.getColumnClass(columnIndex);
			}			
		};
		tm.setTableName("hmAgentSwitchIpRouterDiscoveryEntry");
		// Each discovery row is joined with the VLAN routing entry whose
		// hmAgentSwitchIpVlanIfIndex equals the row's ifIndex, which supplies the VLAN id column.
		tm.addClientTable("hmAgentSwitchIpVlanEntry", "\"hmAgentSwitchIpRouterDiscoveryIfIndex\" getValue", 
						  "hmAgentSwitchIpVlanIfIndex");
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentSwitchIpRouterDiscoveryIfIndex"),
						 Dialog2Utilities.createElement("hmAgentSwitchIpVlanId"),
						 Dialog2Utilities.createElement("hmAgentSwitchIpRouterDiscoveryAdvertiseMode"),
						 Dialog2Utilities.createElement("hmAgentSwitchIpRouterDiscoveryAdvertisementAddress"));
		
		// No row status model, so rows are only edited, never created or removed here.
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		// With ifIndex fixed, scrolling column 0 is the VLAN id, 1 the advertise mode and 2 the
		// advertisement address.
		tc.setFixedColumns(1);		
		tc.getFixedTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer<Integer>(new VLANIDConverter<Integer>()));
		tcm.getColumn(1).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		tcm.getColumn(1).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		
		final List<com.renvaza.deviceMgmt.basedialog.renderer.Entry> addrList = new ArrayList<com.renvaza.deviceMgmt.basedialog.renderer.Entry>();
		// Two fixed choices for the advertisement address; getByName on a literal address does no
		// name lookup, so the catch only satisfies the checked exception.
		try{
			addrList.add(new com.renvaza.deviceMgmt.basedialog.renderer.Entry(InetAddress.getByName("224.0.0.1"), "Multicast"));
			addrList.add(new com.renvaza.deviceMgmt.basedialog.renderer.Entry(InetAddress.getByName("255.255.255.255"), "Broadcast"));
		}catch (UnknownHostException e){
			e.printStackTrace();
		}			
		// The combo box holds the InetAddress values themselves and MapRenderer shows their
		// labels; the same list feeds the cell renderer through MapConverter, so display and
		// choice share one mapping.
		final ComboBoxCellEditor cbce = new ComboBoxCellEditor<>();
		for (Iterator<com.renvaza.deviceMgmt.basedialog.renderer.Entry> it = addrList.iterator(); it.hasNext();) {
			final com.renvaza.deviceMgmt.basedialog.renderer.Entry entry = it.next();
			cbce.getComponent().addItem(entry.getValue());
		}
		cbce.getComponent().setRenderer(new MapRenderer<>(addrList));

		tcm.getColumn(2).setCellEditor(cbce);
		tcm.getColumn(2).setCellRenderer(new TextCellRenderer<>(new Converter.MapConverter(addrList)));
		dp.applyModel(tc);	
		return dp;
	}
	
	/**
	 * Creates a new RIPPortConfig dialog.
	 * <p>
	 * This dialog allows an user to configure global and local RIP parameter.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createRipPortConfigDialog(final String id) {
		// Load and write only; the dialog combines a global RIP record with a per-interface table.
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		
		final MultiDataManager mc = new MultiDataManager();
		
		RecordContainer rc;
		// The operation frame holds attribute 0, the admin state; the configuration frame holds
		// attributes 1 to 6.
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame[]{
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new GridBagConstraintsExt(new Point(0,0), GridBagConstraintsExt.Fill.both), 0),
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.configuration"), new GridBagConstraintsExt(new Point(1,0), GridBagConstraintsExt.Fill.both), 
						  1,
						  2,
						  3,
						  4,
						  5,
						  6)});
		
		rc = new RecordContainer(layout);
		rc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmAgentRouterRipConfigGroup");
		rc.addClientTable("rip2Globals", "masterIndex");
		rc.setAttributeName(Dialog2Utilities.createElementWithoutLabel("hmAgentRouterRipAdminState"),
						    Dialog2Utilities.createElement("hmAgentRouterRipAutoSummaryMode"),
						    Dialog2Utilities.createElement("hmAgentRouterRipHostRoutesAcceptMode"),
						    Dialog2Utilities.createElement("hmAgentRouterRipDefaultInfoOriginate"),
						    Dialog2Utilities.createElement("hmAgentRouterRipUpdateTimerInterval"),
						    Dialog2Utilities.createElement("hmAgentRouterRipSplitHorizonMode"),
						    Dialog2Utilities.createElement("hmAgentRouterRipDefaultMetric"));
		
		
		final MibEnum disableEnable = new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(1, Dialog2Utilities.getString("global.radiobutton.on.text")),
        								   		  new MibEnum.Entry(2, Dialog2Utilities.getString("global.radiobutton.off.text"))});

		// Attribute 0 is a radio pair writing 1 for on and 2 for off; attributes 1 to 3 are check
		// boxes.
		rc.setEditor(0, new RadioButtonEditor(disableEnable));
		final int[] editorColumns = new int[]{1,2,3};
		for (final int ecc  : editorColumns) {
			rc.setEditor(ecc, CheckBoxEditor.createStdCheckBoxEditor());		
		}
		// The record goes first on grid row 0 and the table below it on row 1.
		mc.add(rc, new GridBagConstraintsExt(new Point(0, 0)));
		
		
		final MtTableModel model = new MtTableModel();
		
		model.setTableName("ifEntry");
		final TableRowSorter sorter = Dialog2Utilities.createLagOtherFilter(model);
		// Interfaces come from ifEntry, joined with the RIP interface entries by master index and
		// with the VLAN routing entries by ifIndex.
		model.addClientTable("hmAgentRip2InterfaceEntry", "masterIndex");
		model.addClientTable("hmAgentSwitchIpVlanEntry", "\"ifIndex\" getValue", "hmAgentSwitchIpVlanIfIndex");
		
		model.setAttributes(Dialog2Utilities.createElement("ifIndex"),
							Dialog2Utilities.createElement("hmAgentSwitchIpVlanId"),
							Dialog2Utilities.createElement("hmAgentRip2InterfaceAdminState"),
							Dialog2Utilities.createElement("hmAgentRip2InterfaceSendVersion"),
							Dialog2Utilities.createElement("hmAgentRip2InterfaceReceiveVersion"),
							Dialog2Utilities.createElement("hmAgentRip2InterfaceAuthType"),
							Dialog2Utilities.createElement("hmAgentRip2InterfaceAuthKey"),
							Dialog2Utilities.createElement("hmAgentRip2InterfaceAuthKeyId"));
		
		// Model columns here are 3 send version, 5 auth type, 6 auth key and 7 auth key id; each
		// Condition links column 3 or 5 and a set of values to column 5, 6 or 7.
		final CellConditionEnabledModel ccem = new CellConditionEnabledModel();
		ccem.addCondition(new CellConditionEnabledModel.Condition(3,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP2_INTERFACE_SEND_VERSION.RIP_VERSION2}, 5));
		ccem.addCondition(new CellConditionEnabledModel.Condition(5,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP2_INTERFACE_AUTH_TYPE.SIMPLE_PASSWORD,
													   HM_MMP4_ROUTING_MIB.HM_AGENT_RIP2_INTERFACE_AUTH_TYPE.MD5}, 6));
		ccem.addCondition(new CellConditionEnabledModel.Condition(5,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP2_INTERFACE_AUTH_TYPE.SIMPLE_PASSWORD,
													   HM_MMP4_ROUTING_MIB.HM_AGENT_RIP2_INTERFACE_AUTH_TYPE.MD5}, 7));
		
		model.setCellEnabledModel(ccem);
		model.setEntryModel(null, new MtTableModel.RowBasedWrite());
		
		final TableContainer tc = new TableContainer(model);
		// Only the main table is sorted, as this dialog has no fixed column.
		tc.getTable().setRowSorter(sorter);
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tc.getTable().getColumnModel().getColumn(1).setCellRenderer(new TextCellRenderer<Integer>(new VLANIDConverter<Integer>()));
		// Column 2 is the interface admin state, shown and edited as an enabled-status check box.
		final int[] checkboxColumns = new int[]{2};
		for (final int ccc : checkboxColumns) {
			tc.getTable().getColumnModel().getColumn(ccc).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
			tc.getTable().getColumnModel().getColumn(ccc).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		}
		// The auth key, column 6, is edited as ASCII text with format length 16 and rendered
		// through the ASCII converter.
		tc.getTable().getColumnModel().getColumn(6).setCellEditor(new TextCellEditor(new TextFieldFormat.ASCIIFormat(16)));
		tc.getTable().getColumnModel().getColumn(6).setCellRenderer(new TextCellRenderer<>(Converter.ASCII_CONVERTER));

		mc.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north,  GridBagConstraintsExt.Fill.both));
		
		dp.applyModel(mc);
		
		return dp;
	}
	
	/**
	 * Creates a new RIPRedistGlobal dialog.
	 * <p>
	 * This dialog allows an user to configure the global RIP redistribute pamameters.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createRipRedistDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmAgentRipRouteRedistEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentRipRouteRedistSource"),
						 Dialog2Utilities.createElement("hmAgentRipRouteRedistMode"),
						 Dialog2Utilities.createElement("hmAgentRipRouteRedistMetric"),
						 Dialog2Utilities.createElement("hmAgentRipRouteRedistMatchInternal"),
						 Dialog2Utilities.createElement("hmAgentRipRouteRedistMatchExternal1"),
						 Dialog2Utilities.createElement("hmAgentRipRouteRedistMatchExternal2"),
						 Dialog2Utilities.createElement("hmAgentRipRouteRedistMatchNSSAExternal1"),
						 Dialog2Utilities.createElement("hmAgentRipRouteRedistMatchNSSAExternal2"));
		
		// Each match column 3 to 7 gets a condition on its own column with the values true and
		// false.
		final CellConditionEnabledModel ccem = new CellConditionEnabledModel();
		ccem.addCondition(new CellConditionEnabledModel.Condition(3,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_INTERNAL.TRUE,
													   HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_INTERNAL.FALSE}, 3));
		ccem.addCondition(new CellConditionEnabledModel.Condition(4,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_EXTERNAL1.TRUE,
													   HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_EXTERNAL1.FALSE}, 4));
		ccem.addCondition(new CellConditionEnabledModel.Condition(5,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_EXTERNAL2.TRUE,
													   HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_EXTERNAL2.FALSE}, 5));
		ccem.addCondition(new CellConditionEnabledModel.Condition(6,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_NSSA_EXTERNAL1.TRUE,
													   HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_NSSA_EXTERNAL1.FALSE}, 6));
		ccem.addCondition(new CellConditionEnabledModel.Condition(7,new Object[]{HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_NSSA_EXTERNAL2.TRUE,
													   HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_NSSA_EXTERNAL2.FALSE}, 7));
		
		tm.setCellEnabledModel(ccem);
		// No row status model, so the redistribution rows are only edited.
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// Column 1 is the redistribution mode, shown as an enabled-status check box.
		tcm.getColumn(1).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		tcm.getColumn(1).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		
		// The editor offers only enabled (1) and disabled (2); the renderer list adds 3 shown as
		// "--", so a value 3 read from the device can be displayed but not chosen.
		final List<com.renvaza.deviceMgmt.basedialog.renderer.Entry<Integer, String>> enaDisa = EditorUtilities.convertMibEnumToEntryList(new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(1, Dialog2Utilities.getString("global.string.enabled")),
													new MibEnum.Entry(2, Dialog2Utilities.getString("global.string.disabled"))}));
		final List<com.renvaza.deviceMgmt.basedialog.renderer.Entry> enaDisaWo = new ArrayList<com.renvaza.deviceMgmt.basedialog.renderer.Entry>();
		enaDisaWo.addAll(enaDisa);
		enaDisaWo.add(new com.renvaza.deviceMgmt.basedialog.renderer.Entry(3,"   --"));
		final int[] editorColumns = new int[]{3,4,5,6,7};
		for (final int ecc : editorColumns) {
			tcm.getColumn(ecc).setCellEditor(EditorUtilities.createComboBoxCellEditor(enaDisa));
			tcm.getColumn(ecc).setCellRenderer(new TextCellRenderer<>(new Converter.MapConverter(enaDisaWo)));
		}
		
		dp.applyModel(tc);
		
		return dp;
	}
	
	/**
	 * Creates a new RIPPortStatistic dialog.
	 * <p>
	 * The dialog shows the RIP interface statistics of each routing port.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createRipPortStatistic(final String id) {
		// Only a load button; the dialog shows counters.
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		RecordContainer rc;
		// A single information frame holds the two global counters, attribute indexes 0 and 1.
		final FrameLayoutManager layout = new FrameLayoutManager(
				new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new Point(0,0), 0, 1));
		
		rc = new RecordContainer(layout);
		rc.setInstance(new Oid(0));
		rc.setTableName("hmAgentRouterRipConfigGroup");
		rc.addClientTable("rip2Globals", "masterIndex");
		rc.setAttributeName(Dialog2Utilities.createElement("rip2GlobalRouteChanges"),
						    Dialog2Utilities.createElement("rip2GlobalQueries"));
		
		final MtTableModel tm = new MtTableModel();
		// The filter sorter is shared by the fixed and scrolling tables so their rows stay
		// aligned.
		final TableRowSorter sorter = Dialog2Utilities.createLagOtherFilter(tm);
		tm.setTableName("ifEntry");
		tm.addClientTable("hmAgentRip2InterfaceEntry", "masterIndex");
		
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentRip2InterfaceIfIndex"),
						 Dialog2Utilities.createElement("hmAgentRip2RcvBadPackets"),
						 Dialog2Utilities.createElement("hmAgentRip2RcvBadRoutes"),
						 Dialog2Utilities.createElement("hmAgentRip2SentUpdates"));
		
		final TextCellRenderer.PortCellRenderer pcr = new TextCellRenderer.PortCellRenderer();
		
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().setRowSorter(sorter);
		tc.setFixedColumns(1);	
		tc.getFixedTable().setRowSorter(sorter);
		tc.getFixedTable().getColumnModel().getColumn(0).setCellRenderer(pcr);
		
		final MultiDataManager mc = new MultiDataManager();
		// Both containers sit in grid column 1; the grid row is read from mc.getMContainerSize()
		// before each add, and only the table gets all vertical weight.
		mc.add(rc, new GridBagConstraintsExt(new Point(1, mc.getMContainerSize()), new Dimension(1,1), GridBagConstraintsExt.WEIGHTX_ALL, GridBagConstraintsExt.Fill.horizontal));
		mc.add(tc, new GridBagConstraintsExt(new Point(1, mc.getMContainerSize()), new Dimension(1,1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Fill.both));
		
		dp.applyModel(mc);
		
		return dp;
	}

	/**
	 * Creates a new RoutingTableCurrent dialog.
	 * <p>
	 * This dialog shows the current routing table.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createRoutingTableCurrentDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		
		final MtTableModel model = new MtTableModel();
		// The current routes are read-only here, since the panel only has a load button.
		model.setTableName("inetCidrRouteEntry");
		model.setAttributes(Dialog2Utilities.createElement("inetCidrRouteIfIndex"),
							Dialog2Utilities.createElement("inetCidrRouteDest"),
							Dialog2Utilities.createElement("inetCidrRoutePfxLen"),
							Dialog2Utilities.createElement("inetCidrRouteNextHop"),
							Dialog2Utilities.createElement("inetCidrRouteType"),
							Dialog2Utilities.createElement("inetCidrRouteProto"),
							Dialog2Utilities.createElement("inetCidrRouteMetric1"));
		// Whatever the SNMP model reports, model columns 0, 4 and 6 are never editable.
		model.setCellEnabledModel(new SNMPCellEnabledModel(){

			@Override
			public Boolean isCellEditable(TableModel model, int row, int column) {
				boolean result = super.isCellEditable(model, row, column);
				if (column == 0 ||
					column == 4 ||
					column == 6){
					result = false;
				}
				return result;
			}
			
		});
		final TableContainer tc = new TableContainer(model);
		// inetCidrRouteIfIndex goes to the fixed table, so scrolling column 1 is the prefix
		// length.
		tc.setFixedColumns(1);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		tc.getFixedTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tcm.getColumn(1).setCellRenderer(new TextCellRenderer<Gauge>(new CIDRNetMaskConverter<Gauge>()));

		dp.applyModel(tc);
		return dp;
	}
	
	/**
	 * Creates a new RoutingTableStatic dialog.
	 * <p>
	 * This dialog allows an user to configure static route entries.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	public static Component createRoutingTableStaticDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmAgentSwitchIpRouteStaticEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmAgentSwitchIpRouteStaticDestination"), 
						 Dialog2Utilities.createElement("hmAgentSwitchIpRouteStaticDestinationMask"), 
						 Dialog2Utilities.createElement("hmAgentSwitchIpRouteStaticNextHop"), 
						 Dialog2Utilities.createElement("hmAgentSwitchIpRouteStaticPreference"),
						 Dialog2Utilities.createElement("hmAgentSwitchIpRouteStaticTrackId"));
		// The static route status column serves as row status; new rows are not added in the table
		// but through the create button below.
		tm.setEntryModel(new RowStatusModel("hmAgentSwitchIpRouteStaticStatus"), new MtTableModel.RowBasedWrite(new MtTableModel.RowBasedWrite.WriteMode(true,false)));
		dp.applyModel(new TableContainer(tm));
		// One EntryDialog instance serves every click of the create button.
		final EntryDialog ed = new EntryDialog();
		ed.setDialogInfo(EntryDialog.Type.CREATE, Dialog2Utilities.getString("global.button.createEntry.text"), null, null);
		final JButton creationButton = new JButton(Dialog2Utilities.getString("global.button.createEntry.text"));
		creationButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// showOwnDialog returns the form's list in the order destination, mask, next hop,
				// track id; a null result ends the handler without writing.
				@SuppressWarnings("unchecked") final List<String> parameter = (List<String>)ed.showOwnDialog(EntryDialog.Type.CREATE, dp, new RoutingStaticEntryComponent());
				if (parameter == null){
					return;
				}
				final String dest = parameter.get(0),
						     mask = parameter.get(1),
						     nextHop = parameter.get(2),
						     trackId = parameter.get(3);
				// The SNMP work runs through the panel's background runner, and done reloads the
				// table afterwards.
				dp.runInBackground(new DataPanel.AbstractBackgroundRunner<Void>(dp) {
	
					@Override
					public Void doInBackground() throws Exception {
						// A separate two-column table on the model's agent is used to create the
						// row; refreshTable reads it before createEntry.
						final MibTable mt = new DefaultMibTable(tm.getAgent(), new String[]{"hmAgentSwitchIpRouteStaticStatus",
								 															"hmAgentSwitchIpRouteStaticTrackId"});
						mt.refreshTable();
						// the entry index consists of network address, net mask and next hop
						final MibTableEntry mte = mt.createEntry(new Oid(getNetAddress(dest, mask)+"."+mask+"."+nextHop));
						// CREATE_AND_GO creates and activates the row in a single set.
						mte.writeValue("hmAgentSwitchIpRouteStaticStatus", SNMPv2_TC.RowStatus.CREATE_AND_GO);
						// An empty track id leaves the object unset; other text is parsed as an
						// int, and non-numeric text makes parseInt throw out of doInBackground
						// after the row has already been created.
						if (!trackId.equals("")){
							mte.writeValue("hmAgentSwitchIpRouteStaticTrackId", Integer.parseInt(trackId));
						}
						return null;
					}
					private String getNetAddress(final String ipAddress, final String mask) throws Exception{
			            String str = "";
			            InetAddress ipInetAddr = InetAddress.getByName(ipAddress);
			            InetAddress maskInetAddr = InetAddress.getByName(mask);
			            byte[] ipAddrbytes = ipInetAddr.getAddress();
			            byte[] ipMaskbytes = maskInetAddr.getAddress();
			            byte[] netbytes = new byte[ipAddrbytes.length];

			            int i = 0;
			            while (i < ipAddrbytes.length) {
			                netbytes[i] = (byte) (ipAddrbytes[i] & ipMaskbytes[i]);
			                i++;
			            }
			            
			            InetAddress netInetAddress = InetAddress.getByAddress(netbytes);
			            str = netInetAddress.getHostAddress();
			            
			            return str;
					}
					@Override
					public void done(Void result) {
						// The reload runs after the background work, so a newly created route
						// appears in the table.
						dp.doOperation(Operation.LOAD, SNMPContainer.Mode.ASYNCHRON);
					}
				});			
			}
		});
		// The create button joins the main buttons at position 2.
		dp.getButtonArea().addToMainButtons(creationButton, 2);
		return dp;
	}	
	
	/**
	 * Creates a new RouterPreferences dialog.
	 * <p>
	 * This dialog allows an user to configure the preferences of different routing proctocols.
	 * The following constraints must be observed:
	 * - Two given routing protocols cannot have the same preference value.
	 * - The preference values in rows 2 to 5 must be strictly increasing.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createRouterPreferencesDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		
		final MtTableModel model = new MtTableModel() {
			@Override
			public void doAction(final SNMPContainer.Action a) throws Exception {
				if (a.getOperation().equals(Operation.WRITE)){					
					// Both flags start false and decide whether anything is written at all.
					boolean breachOfRoutingPreferenceRules = false;
					boolean breachOfRoutingPreferenceOSPFRules = false;
					
					// every source must have its own preference value
					final HashSet<Integer> rowSet = new HashSet<Integer>();
					for (int i = 0; i < getRowCount(); i++){
						// Column 1 is the preference value; add returns false on the first repeat,
						// so 110, 120, 110 stops at the third row.
						if(!rowSet.add((Integer)getValueAt(i, 1))){
							breachOfRoutingPreferenceRules = true;
							break;
						}
					}
					
					// Evaluated regardless of the duplicate result, so both flags are known for
					// the message.
					breachOfRoutingPreferenceOSPFRules = validateOSPFValues();
					
					// Only when both rules hold does the superclass write; in either case the
					// flags travel to postAction in the action's user data.
					if (!breachOfRoutingPreferenceRules && !breachOfRoutingPreferenceOSPFRules){
						super.doAction(a);
						a.setUserData(new RouterPreferencesData(false, false));
					} else {
						a.setUserData(new RouterPreferencesData(breachOfRoutingPreferenceRules, breachOfRoutingPreferenceOSPFRules));
					}
				} else {
					super.doAction(a);
				}
			}
			
			@Override
			public void postAction(final SNMPContainer.Action a){
				// On WRITE the user data set in doAction is read back; the duplicate message wins
				// when both rules are broken, so only one message is shown.
				if (a.getOperation().equals(Operation.WRITE)){
					if (((RouterPreferencesData)a.getUserData()).getBreachOfRoutingPreferenceRules()) {
						OptionPane.showMessageDialog(null, Dialog2Utilities.getString("dialog.routerPreferences.errorMessage.breachOfRoutingPreferenceRules"));
					} else if (((RouterPreferencesData)a.getUserData()).getBreachOfRoutingPreferenceOSPFRules()) {
						OptionPane.showMessageDialog(null, Dialog2Utilities.getString("dialog.routerPreferences.errorMessage.breachOfRoutingPreferenceOSPFRules"));
					}
				}
				
				super.postAction(a);
			}
			
			/**
			 * Checks that the preference values in rows 2 to 5 are strictly increasing.
			 * @return true if the order is violated, otherwise false
			 */
			private boolean validateOSPFValues() {
				// Needs at least six rows; rows 2 to 5 of the preference column are read. Example:
				// 10, 20, 30, 40 passes, while 10, 20, 20, 30 is reported as a breach.
				int internal = (Integer)getValueAt(2, 1);
				int local = (Integer)getValueAt(3, 1);
				int ext1 = (Integer)getValueAt(4, 1);
				int ext2 = (Integer)getValueAt(5, 1);
				
				if (internal < local && local < ext1 && ext1 < ext2) {
					return false;
				}
				
				return true;
			}
		};
		
		model.setTableName("hmAgentSwitchIpRoutePreferenceEntry");
		model.setAttributes(Dialog2Utilities.createElement("hmAgentSwitchIpRoutePreferenceSource"),
						 Dialog2Utilities.createElement("hmAgentSwitchIpRoutePreferenceValue"));
		// No row status model: the preference rows are fixed and only their values are written.
		model.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(model);
		dp.applyModel(tc);
		return dp;
	}
	
	/**
	 * Creates a new VRRPConfiguration dialog.
	 * <p>
	 * The VRRP configuration dialog allows an user to create
	 * VRRP ports and configure global and local VRRP parameters.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createVrrpConfigurationDialog(String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		dp.getButtonArea().initSupportButtons(ButtonArea.Support.ALL_SUPPORT_BUTTON_SET);
		dp.setWizard(VRRPWizard.class);
		final MultiDataManager mc = new MultiDataManager();
		
		// The operation frame holds attribute 0, the VRRP mode; the combined information and
		// configuration frame, named informationPanel, holds 1 to 3.
		final FrameLayoutManager layout = new FrameLayoutManager (new FrameLayoutManager.Frame[]{new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.operation"), new GridBagConstraintsExt(new Point(0,0), GridBagConstraintsExt.Fill.vertical), 0), 
						   																  		  new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information") + " + " + Dialog2Utilities.getString("global.string.configuration"), "informationPanel", new GridBagConstraintsExt(new Point(1, 0)), 1, 2, 3)});

		final RecordContainer gc = new RecordContainer(layout);
		
		gc.setTableName("hmAgentSnmpTrapFlagsConfigGroupLayer3");
		gc.setInstance(new Oid(0));
		// The global record draws on the trap flag group at instance 0, on vrrpOperations by
		// masterIndex and on hmAgentSwitchIpGroup with the "0" key.
		gc.addClientTable("vrrpOperations", "masterIndex");
		gc.addClientTable("hmAgentSwitchIpGroup", "0");
		
		gc.setAttributeName(Dialog2Utilities.createElementUnvisibleLabel("hmAgentSwitchIpVRRPMode"), 
							Dialog2Utilities.createElement("vrrpNodeVersion"),
							Dialog2Utilities.createElement("hmAgentSnmpVRRPNewMasterTrapFlag"),
							Dialog2Utilities.createElement("hmAgentSnmpVRRPAuthFailureTrapFlag"));
		
		gc.setButtonSet(Operation.LOAD_WRITE_BUTTON_SET);
		final MibEnum enableDisable = new MibEnum(new MibEnum.Entry[]{new MibEnum.Entry(1, Dialog2Utilities.getString("global.radiobutton.on.text")),
				   							   	  new MibEnum.Entry(2, Dialog2Utilities.getString("global.radiobutton.off.text"))});
		// VRRP mode is a radio pair writing 1 for on and 2 for off; attributes 2 and 3, the two
		// trap flags, are check boxes.
		gc.setEditor(0, new RadioButtonEditor(enableDisable));
		final int[] cbEditor = new int[]{2,3};
		for (final int ec : cbEditor) {
			gc.setEditor(ec, CheckBoxEditor.createStdCheckBoxEditor());			
		}
		
		
		// informationPanel is the frame named in the layout above; called before the record is
		// added to the manager.
		layout.addRemaingSouthPanel("informationPanel");
		mc.add(gc, new GridBagConstraintsExt(new Point(0, 0)));
		
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("vrrpOperEntry");
		tm.addClientTable("hmVrrpExtEntry", "masterIndex");

		// vrrpOperRowStatus serves as row status, and CellBasedWrite is used here rather than
		// RowBasedWrite.
		tm.setEntryModel(new RowStatusModel("vrrpOperRowStatus"), new MtTableModel.CellBasedWrite());
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"), 
						 Dialog2Utilities.createElement("vrrpOperVrId"), 
						 Dialog2Utilities.createElement("vrrpOperAdminState"), 
						 Dialog2Utilities.createElement("vrrpOperState"), 
						 Dialog2Utilities.createElement("vrrpOperPriority"), 
						 Dialog2Utilities.createElement("hmVrrpExtOperPriority"), 
						 Dialog2Utilities.createElement("vrrpOperPrimaryIpAddr"), 
						 Dialog2Utilities.createElement("hmVrrpExtAdvertTimer"), 
						 Dialog2Utilities.createElement("vrrpOperPreemptMode"), 
						 Dialog2Utilities.createElement("hmVrrpExtPreemptionDelay"), 
						 Dialog2Utilities.createElement("hmVrrpExtDomainId"), 
						 Dialog2Utilities.createElement("hmVrrpExtDomainRole"), 
						 Dialog2Utilities.createElement("vrrpOperAuthType"),
						 Dialog2Utilities.createElement("vrrpOperAuthKey"),
						 Dialog2Utilities.createElement("vrrpOperMasterIpAddr"));
		
		
		final TableContainer tc = new TableContainer(tm);

		final TableColumnModel tcm = tc.getTable().getColumnModel();
		// No fixed columns here, so view indexes follow the attribute order: 0 ifIndex, 2 admin
		// state, 6 primary IP, 8 preempt mode, 13 auth key.
		tcm.getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tcm.getColumn(2).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		tcm.getColumn(2).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		tcm.getColumn(6).setCellRenderer(new TextCellRenderer<>(new Converter.InetAddressConverter(true)));
		tcm.getColumn(6).setCellEditor(new TextCellEditor(new TextFieldFormat.InetAddressFormat(true)));
		tcm.getColumn(8).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		tcm.getColumn(8).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		tcm.getColumn(13).setCellRenderer(new TextCellRenderer<>(Converter.ASCII_CONVERTER));
		// The ASCII format is kept, but after super.init the field's document is replaced with one
		// limited to Utilities.MAX_AUTH_KEY_LEN characters, so that constant sets the typing
		// limit.
		tcm.getColumn(13).setCellEditor(new TextCellEditor(new TextFieldFormat.ASCIIFormat(16) {
			@Override
			public void init(JTextField field) {
				super.init(field);
				field.setDocument(new TextFieldFormat.LengthRestrictedDocument(Utilities.MAX_AUTH_KEY_LEN));
			}
		}));
		tc.getTable().setPreferredHeaderHeight(40);

		// The operations table sits below the global record and takes all spare space.
		mc.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));		
		dp.applyModel(mc);
		return dp;
	}
	
	/**
	 * Creates a new VRRPDomain dialog.
	 * <p>
	 * This dialog shows VRRP Domain information.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createVrrpDomainDialog(final String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_BUTTON_SET);
		
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmVrrpDomainEntry");
		
		tm.setAttributes(Dialog2Utilities.createElement("hmVrrpDomainId"),
						Dialog2Utilities.createElement("hmVrrpDomainStatus"),
						Dialog2Utilities.createElement("hmVrrpDomainSupervisorIfIndex"), 
						Dialog2Utilities.createElement("hmVrrpDomainSupervisorVrid"), 
						Dialog2Utilities.createElement("hmVrrpDomainSupervisorOperState"),
						Dialog2Utilities.createElement("hmVrrpDomainOperPriority"),
						Dialog2Utilities.createElement("hmVrrpDomainMemberSendAdv"));
		
		// No row status model, so domain rows are only edited, never created or removed here.
		tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
		final TableContainer tc = new TableContainer(tm);
		tc.setFixedColumns(1);		
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		
		// Column 2 of the scrolling table gets the port renderer and column 6 the enabled-status
		// check box.
		tcm.getColumn(2).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tcm.getColumn(6).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		tcm.getColumn(6).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		tc.getTable().setPreferredHeaderHeight(40);

		dp.applyModel(tc);
		
		return dp;
	}
	
	/**
	 * Creates a new VRRPStatistic dialog.
	 * <p>
	 * This dialog shows VRRP statistic information.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createVrrpStatisticDialog(final String id) {
		// Only a load button; record and table show counters.
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_BUTTON_SET);
		final MultiDataManager mc = new MultiDataManager();
		// One information frame holds the three global error counters, attribute indexes 0 to 2.
		final FrameLayoutManager layout = new FrameLayoutManager(new FrameLayoutManager.Frame(Dialog2Utilities.getString("global.string.information"), new GridBagConstraintsExt(new Point(0,0)), 0, 1, 2));
		final RecordContainer gc = new RecordContainer(layout);
		
		gc.setTableName("vrrpStatistics");
		gc.setInstance(new Oid(0));
		gc.setAttributeName(Dialog2Utilities.createElement("vrrpRouterChecksumErrors"),
							Dialog2Utilities.createElement("vrrpRouterVersionErrors"),
							Dialog2Utilities.createElement("vrrpRouterVrIdErrors"));
		gc.setButtonSet(Operation.LOAD_BUTTON_SET);
		mc.add(gc, new GridBagConstraintsExt(new Point(0, 0)));
		
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("vrrpOperEntry");
		// Statistics entries are joined with vrrpOperEntry by masterIndex, so each row shows
		// ifIndex and VRID beside its counters.
		tm.addClientTable("vrrpRouterStatsEntry", "masterIndex");
		tm.setAttributes(Dialog2Utilities.createElement("ifIndex"),
						Dialog2Utilities.createElement("vrrpOperVrId"),
						Dialog2Utilities.createElement("vrrpStatsBecomeMaster"), 
						Dialog2Utilities.createElement("vrrpStatsAdvertiseRcvd"), 
						Dialog2Utilities.createElement("vrrpStatsAdvertiseIntervalErrors"), 
						Dialog2Utilities.createElement("vrrpStatsAuthFailures"), 
						Dialog2Utilities.createElement("vrrpStatsIpTtlErrors"), 
						Dialog2Utilities.createElement("vrrpStatsPriorityZeroPktsRcvd"), 
						Dialog2Utilities.createElement("vrrpStatsPriorityZeroPktsSent"), 
						Dialog2Utilities.createElement("vrrpStatsInvalidTypePktsRcvd"), 
						Dialog2Utilities.createElement("vrrpStatsAddressListErrors"), 
						Dialog2Utilities.createElement("vrrpStatsInvalidAuthType"), 
						Dialog2Utilities.createElement("vrrpStatsAuthTypeMismatch"), 
						Dialog2Utilities.createElement("vrrpStatsPacketLengthErrors"));
		
		final TableContainer tc = new TableContainer(tm);
		tc.getTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tc.getTable().setPreferredHeaderHeight(40);

		
		mc.add(tc, new GridBagConstraintsExt(new Point(0, 1), GridBagConstraintsExt.WEIGHT_ALL, GridBagConstraintsExt.Anchor.north, GridBagConstraintsExt.Fill.both));	
		dp.applyModel(mc);
		
		return dp;
	}	
	
	/**
	 * Creates a new VRRPTracking dialog.
	 * <p>
	 * This dialog allows an user to configure the VRRP tracking parameters.
	 * @param id the identifier of the dialog
	 * @return the dialog component
	 */
	@SuppressWarnings("unchecked")
	public static Component createVrrpTrackingDialog(String id) {
		final DataPanel dp = Dialog2Utilities.createDataPanel(id, Operation.LOAD_WRITE_REMOVE_BUTTON_SET);
		final MtTableModel tm = new MtTableModel();
		tm.setTableName("hmVrrpTrackingEntry");
		tm.setAttributes(Dialog2Utilities.createElement("hmVrrpTrackIfIndex"),
						Dialog2Utilities.createElement("hmVrrpTrackVrid"),
						Dialog2Utilities.createElement("hmVrrpTrackId"),
						Dialog2Utilities.createElement("hmVrrpTrackDecrement"),
						Dialog2Utilities.createElement("hmVrrpTrackOperStatus"), 
						Dialog2Utilities.createElement("hmVrrpTrackRowStatus"));
		// hmVrrpTrackRowStatus serves as row status for creating and removing tracking entries.
		tm.setEntryModel(new RowStatusModel("hmVrrpTrackRowStatus"), new MtTableModel.RowBasedWrite());
		// Model column 5, the row status, is never editable; every other cell follows the SNMP
		// model.
		tm.setCellEnabledModel(new SNMPCellEnabledModel(){
			@Override
			public Boolean isCellEditable(TableModel model, int row, int column) {
				boolean ret = super.isCellEditable(model, row, column) && true;
				if (column==5){
					ret=false;
				}
				return ret;
			}
		});
		final TableContainer tc = new TableContainer(tm);
		tc.setFixedColumns(1);
		final TableColumnModel tcm = tc.getTable().getColumnModel();
		
		// ifIndex is fixed and rendered as a port; scrolling column 3 below is model column 4.
		tc.getFixedTable().getColumnModel().getColumn(0).setCellRenderer(new TextCellRenderer.PortCellRenderer());
		tcm.getColumn(3).setCellRenderer(CheckBoxCellRenderer.getEnabledStatusInstance());
		tcm.getColumn(3).setCellEditor(CheckBoxCellEditor.getEnabledStatusInstance());
		tc.getTable().setPreferredHeaderHeight(40);

		
		dp.applyModel(tc);
		
		return dp;
	}
	
	/**
	 * Entry form for a new static route: four MIB-formatted text fields with labels, read back as
	 * a list of strings.
	 */
	static class RoutingStaticEntryComponent extends EntryDialog.InputComponent {
		
		/**
		 * Label grid and field grid are added side by side to this panel.
		 */
		private JPanel panel = new JPanel();
		
		JTextField ipAddressTextField,
				   netMaskTextField,
				   nextHopTextField,
				   trackIdTextField;
		
		public RoutingStaticEntryComponent() {
			// Each field takes its input format from the MIB object it will be written to.
			ipAddressTextField = new TextFieldEditor<>(new TextFieldFormat.MIBFormat("hmAgentSwitchIpRouteStaticDestination"));
			netMaskTextField = new TextFieldEditor<>(new TextFieldFormat.MIBFormat("hmAgentSwitchIpRouteStaticDestinationMask"));
			nextHopTextField = new TextFieldEditor<>(new TextFieldFormat.MIBFormat("hmAgentSwitchIpRouteStaticNextHop"));
			trackIdTextField = new TextFieldEditor<>(new TextFieldFormat.MIBFormat("hmAgentSwitchIpRouteStaticTrackId"));
			
			// Labels and fields sit in two parallel four-row grids, so the n-th label lines up
			// with the n-th field.
			JPanel labelPanel = new JPanel(new GridLayout(4,1,8,8)),
					componentPanel = new JPanel(new GridLayout(4,1,3,3));
			
			labelPanel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchIpRouteStaticDestination")));
			componentPanel.add(ipAddressTextField);
			labelPanel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchIpRouteStaticDestinationMask")));
			componentPanel.add(netMaskTextField);
			labelPanel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchIpRouteStaticNextHop")));
			componentPanel.add(nextHopTextField);
			labelPanel.add(new JLabel(Dialog2Utilities.getMibString("hmAgentSwitchIpRouteStaticTrackId")));
			componentPanel.add(trackIdTextField);
			
			panel.add(labelPanel);
			panel.add(componentPanel);

		}
		
		@Override
		public Object getInput() {
			// The order is the contract with the create button handler, which reads indexes 0 to 3
			// as destination, mask, next hop and track id; texts are returned as typed, an empty
			// field as "".
			final List<String> list = new ArrayList<String>();
			list.add(ipAddressTextField.getText());
			list.add(netMaskTextField.getText());
			list.add(nextHopTextField.getText());
			list.add(trackIdTextField.getText());
			return list;
		}

		@Override
		public JComponent getComponent() {
			return panel;
		}
		@Override
		public JComponent getInitialFocusComponent() {
			// Focus starts in the destination field.
			return ipAddressTextField;
		}
	}
	
	/**
	 * Converts prefix lengths to dotted masks for display and dotted masks back to prefix lengths
	 * for input.
	 */
	static class CIDRNetMaskConverter<V> implements Converter<Gauge> {
	
		/**
		 * Converts the net mask from suffix to dotted string.
		 * @param value the suffix value
		 * @return the netmask in dotted string
		 */
		@Override
		public String convert2String(final Gauge value) throws Editor.InvalidValueException {
			// The Gauge's int value is the prefix length, so 24 gives 255.255.255.0.
			return InetAddressUtility.getNetmaskFromSuffix(value.intValue()).getHostAddress();
		}

		/**
		 * Converts the net mask from dotted string to suffix.
		 * @param s the netmask in dotted string
		 * @return the suffix value
		 */
		@Override
		public Gauge convert2ASN1Object(final String s) throws NotConvertableException {
			try {
				// Resolution failures and IllegalArgumentException from the suffix conversion are
				// both wrapped in NotConvertableException with the input text.
				return new Gauge(InetAddressUtility.getSuffixFromNetmask(InetAddress.getByName(s)));
			} catch (UnknownHostException | IllegalArgumentException e) {
				throw new NotConvertableException(e.getMessage(), e, s);
			}
		}
	}
	
	/**
	 * Maps VLAN ids to text and back, with "-" standing for no VLAN.
	 */
	static class VLANIDConverter<V> implements Converter<Integer> {
		
		/**
		 * Returns a string which represents a VLAN id.
		 * @param value the VLAN id or <code>null</code>
		 * @return a string which represents a VLAN id. if value is <code>null</code>
		 * 		   the string "-" will be returned
		 */
		@Override
		public String convert2String(final Integer value) throws Editor.InvalidValueException {
			if (value == null){				
				return "-";
			}else{
				return value.toString();
			}			
		}

		/**
		 * Returns the VLAN id a string represents.
		 * @param s a VLAN id or "-"
		 * @return the VLAN id, <code>null</code> for "-"
		 */
		@Override
		public Integer convert2ASN1Object(final String s) throws NotConvertableException {
			// Surrounding blanks are ignored: " 12 " gives 12 and " - " gives null; other
			// non-numeric text throws NotConvertableException.
			if (s.trim().equals("-")){
				return null;
			}
			try {
				return Integer.valueOf(s.trim());
			} catch (NumberFormatException e) {
				throw new NotConvertableException(e.getMessage(), e, s);
			}
		}
	}
	
	/**
	 * Carries the two rule-breach flags of a WRITE from doAction to postAction of the preferences
	 * model.
	 */
	static class RouterPreferencesData implements UserData {
		
		private boolean breachOfRoutingPreferenceRules;
		private boolean breachOfRoutingPreferenceOSPFRules;
		
		/**
		 * Initializes a RouterPreferencesData class
		 * @param breachOfRoutingPreferenceRules true if two given protocols have the same preference, else false
		 * @param breachOfRoutingPreferenceOSPFRules true if the OSPF preference order isn't fulfilled, else false
		 */
		public RouterPreferencesData(boolean breachOfRoutingPreferenceRules,
								     boolean breachOfRoutingPreferenceOSPFRules) {
			this.breachOfRoutingPreferenceRules = breachOfRoutingPreferenceRules;
			this.breachOfRoutingPreferenceOSPFRules = breachOfRoutingPreferenceOSPFRules;
		}
		
		/**
		 * Returns true if the selected preferences doesn't satisfy the rule:
		 * "Two given protocols must have different preference values!".
		 * @return true if two given protocols have the same preference, else false
		 */
		public boolean getBreachOfRoutingPreferenceRules() {
			return this.breachOfRoutingPreferenceRules;
		}
		
		/**
		 * Returns true if the selected OSPF preferences are not strictly increasing.
		 * @return true if the OSPF preference order is violated, else false
		 */
		public boolean getBreachOfRoutingPreferenceOSPFRules() {
			return this.breachOfRoutingPreferenceOSPFRules;
		}
	}
}
