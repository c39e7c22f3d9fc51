package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Panel descriptor implementor for the vrrp tracking panel of the VRRP Wizard.<br>
 * the descriptor carry the first panel from tracking a VRRP entry for the
 * virtual router Id and the tracking panel for a spezific port. This panel
 * {@link VRRPTrackingPanel} contains a list of Ports and their tracking
 * priorities
 */
public class VRRPTrackingDescriptor extends WizardPanelDescriptor
{
  /**
   * Constructor for embedding the tracking entry panel.
   * 
   * @param wizard
   *            the wizard containing the panel.
   * @param agent
   *            the opened agent
   * @param vrrpSelector
   *            the panel containing the vrrp selector.
   * @param vrrpTrackingTable
   *            the table containing the vrrp Tracking entries.
   * @param trackTable
   *            the basic tracking table
   * @param vrrpEntryDescriptor
   *            the descriptor of the vrrp entry panel
   */
  VRRPTrackingDescriptor(VRRPWizard wizard, AgentModel agent,
    VRRPSelector vrrpSelector, MibTable vrrpTrackingTable, MibTable trackTable,
    VRRPEntryDescriptor vrrpEntryDescriptor)
  {
    this.wizard = wizard;
    this.vrrpSelector = vrrpSelector;
    vrrpTrackTable = vrrpTrackingTable;
    this.trackTable = trackTable;
    setPanelDescriptorIdentifier(IDENTIFIER);
    contentPanel = new VRRPTrackingPanel(vrrpEntryDescriptor);
    setPanelComponent(contentPanel);
    // The panel gets a separate table with the same attribute names as the tracking table, not the
    // tracking table itself.
    vrrpEditableTrackTable = new DefaultMibTable(vrrpTrackTable
      .getAttributeNames());
    contentPanel.setTable(vrrpEditableTrackTable);
    contentPanel.setVRRPSelector(vrrpSelector);
  }

  public String getPanelHeader()
  {
    return Utilities.getString(HEADER);
  }

  public Object getNextPanelDescriptor()
  {
    return "VRRPAssoIPAddress";
  }

  public Object getBackPanelDescriptor()
  {
    // Going back sets the flag that tells the entry step it is reached again from step 3.
    wizard.setBackFromStep3(true);
    return "VRRPEntry";
  }

  private List getOriginalTrackList()
  {
    // Matches rows by the selector's current interface index and VRID, so the result follows the
    // current selection.
    List<MibTableEntry> originalTrackList = vrrpTrackTable.getEntry(
      new String[]{"hmVrrpTrackIfIndex", "hmVrrpTrackVrid"},
      new Object[]{new Integer(vrrpSelector.getIfIndex()),
        new Integer(vrrpSelector.getVRID())});

    return originalTrackList;
  }

  public void aboutToDisplayPanel()
  {
    getWizard().setFinishButtonEnabled(true);
    getWizard().setNextButtonEnabled(true);
    getWizard().setBackButtonEnabled(true);
    // Coming back from step 4 keeps the user's edits. Otherwise the list is rebuilt from the
    // agent's rows for the selected port and VRID.
    if (!wizard.isBackFromStep4())
    {
      contentPanel.clearTable();
      List<MibTableEntry> originalTrackList = getOriginalTrackList();
      for (MibTableEntry trackEntry : originalTrackList)
      {
        contentPanel.addEntry(trackEntry.getIntegerValue("hmVrrpTrackId"),
          trackEntry.getIntegerValue("hmVrrpTrackDecrement"));
      }
      contentPanel.loadCurrentTableValues(trackTable);
      contentPanel.setupButtonStatus();
    }
  }

  /**
   * Writes every panel row first and only then destroys the agent rows the user removed. The
   * second pass needs the full set of kept track IDs.
   */
  void writeSynchron() throws InterruptedException, AttributeNotDefinedException,
      SnmpException
  {
    MibTableEntry entry;
    HashSet newTrackSet = new HashSet();
    Iterator newEntriesIter = contentPanel.getTrackIterator();
    for (; newEntriesIter.hasNext();)
    {
      Object[] newRow = (Object[]) newEntriesIter.next();
      // Collects the kept track IDs for the deletion pass below.
      newTrackSet.add(newRow[0]);
      // The row index is ifIndex.vrid.trackId. For example, port 5, VRID 1 and track 3 give 5.1.3.
      Oid vrrpTrackIndex = new Oid(vrrpSelector.getIfIndex() + "."
        + vrrpSelector.getVRID() + "." + newRow[0]);
      try
      {
        entry = vrrpTrackTable.getEntry(vrrpTrackIndex);
      }
      catch (MibTableEntryException mtee)
      {
        // A missing row is created with createAndGo before its decrement is written. An existing
        // row only gets its decrement updated.
        entry = vrrpTrackTable.createEntry(vrrpTrackIndex);
        entry.writeValue("hmVrrpTrackRowStatus",
          SNMPv2_TC.RowStatus.CREATE_AND_GO);
      }
      entry.writeValue("hmVrrpTrackDecrement", newRow[1]);
    }

    List<MibTableEntry> originalTrackList = getOriginalTrackList();
    for (MibTableEntry trackEntry : originalTrackList)
    {
      // Original rows whose track ID no longer appears in the panel are destroyed.
      if (!newTrackSet.contains(trackEntry.getValue("hmVrrpTrackId")))
      {
        trackEntry.writeValue("hmVrrpTrackRowStatus",
          SNMPv2_TC.RowStatus.DESTROY);
      }
    }

  }
  private static final String HEADER = "trackingTitle";
  static final String IDENTIFIER = "tracking";

  // the panel that contains the vrrpSelektor.
  private VRRPSelector vrrpSelector;

  // this panel itself
  private VRRPTrackingPanel contentPanel;

  // the tracking table
  private MibTable vrrpTrackTable;

  // the basic tracking table, where are all ports that can be tracked
  private MibTable trackTable;

  private VRRPWizard wizard;
  private MibTable vrrpEditableTrackTable;
}
