/*
 * The first wizard step picks a VLAN id, with a table of the device's static VLANs from
 * vlanStaticTable to choose from. It also serves as the VLANSelector that later steps read the
 * chosen id from. Each PROP_VLAN_ID change from the panel re-checks the Next button, which is
 * enabled whenever the field is not empty. The range 1 to 4042 is checked only when Next is
 * pressed, and an id outside it keeps the wizard here.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class VLANDescriptor extends WizardPanelDescriptor implements VLANSelector, PropertyChangeListener {
  public static final String IDENTIFIER = "VLAN";

  private VLANPanel vlanPanel;
  private MibTable vlanStaticTable;
  /**
   * Bit set passed in by the caller and shared with it; this step only clears bit 0 each time it
   * is shown.
   */
  private BitSet initialised;

  
  public VLANDescriptor(AgentModel agentModel, MibTable vlanStaticTable, BitSet init) {
    this.vlanStaticTable = vlanStaticTable;
    initialised=init;
    setPanelDescriptorIdentifier(IDENTIFIER);
    vlanPanel = new VLANPanel(agentModel);
    vlanPanel.addPropertyChangeListener(VLANPanel.PROP_VLAN_ID, this);
    setPanelComponent(vlanPanel);
  }


  @Override
  public String getPanelHeader() {
    return Utilities.getString("vlanSelectorTitle");
  }

  @Override
  public Object getNextPanelDescriptor() {
    // The panel's document accepts only text that parses as an integer, and Next is enabled only
    // for non-empty text, so the parse here gets digits; 4042 passes, 4043 shows the error and
    // returns this step's own identifier.
    int vid = getVLANId();
    if (vid < SMALLEST_ID || vid > LARGEST_ID) {
      JOptionPane.showMessageDialog(vlanPanel, Utilities.getString("errorInvalidID"), Utilities.getString("errorInvalidIDHeader"), JOptionPane.ERROR_MESSAGE);
      return IDENTIFIER;
    }
    
    return "VLAN_PORT";
  }

  @Override
  public Object getBackPanelDescriptor() {
    // No step before this one; the Back button is also disabled on display.
    return null;
  }

  @Override
  public void aboutToDisplayPanel() {
    getWizard().setFinishButtonEnabled(false);
    adjustNextButtonEnabled();
    getWizard().setBackButtonEnabled(false);
    initialised.set(0,false);
    vlanPanel.clearVLANTable();
    // Each static VLAN adds a row holding its index text and its dot1qVlanStaticName, read while
    // the table lock is held.
    synchronized (vlanStaticTable.getTableLock()) {
      for (Iterator iterator = vlanStaticTable.getIterator(); iterator.hasNext();) {
        MibTableEntry mibTableEntry = (MibTableEntry) iterator.next();
        vlanPanel.addEntry(mibTableEntry.getIndex().toString(), mibTableEntry.getValue("dot1qVlanStaticName").toString());
      }
    }
  }

  /**
   * Throws NumberFormatException when the field is empty.
   */
  public int getVLANId() {
    return Integer.parseInt(vlanPanel.getText());
  }

  public void setVLANId(int id){
    vlanPanel.setText(Integer.toString(id));
  }


  private void adjustNextButtonEnabled() {
    // Only checks that text is present; the range is checked later in getNextPanelDescriptor.
    getWizard().setNextButtonEnabled(vlanPanel.getText().length() > 0);
  }

  public void propertyChange(PropertyChangeEvent evt) {
    adjustNextButtonEnabled();
  }
  
  private static final int SMALLEST_ID= 1;
  private static final int LARGEST_ID = 4042;
}
