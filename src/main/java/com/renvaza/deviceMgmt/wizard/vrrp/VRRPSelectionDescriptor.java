package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Panel descriptor implementor for the vrrp selection panel of the VRRP
 * Wizard.<br>
 * The descriptor carry the first panel from installing a new VRRP entry at a
 * specific port with the virtual router id. This panel {@link VRRPPanel}
 * contains a combo box with all VRRP eligible ports and a textfiel for a
 * virtual rout Id.
 */
public class VRRPSelectionDescriptor extends WizardPanelDescriptor
    implements
      PropertyChangeListener,
      VRRPSelector
{

  /**
   * Ports listed in the panel. Only a selected port found here lets the wizard move on to the
   * entry step. aboutToDisplayPanel fills it from both tables.
   */
  private LinkedList<Integer> ifIndexes;

  /**
   * Constructor for embedding the vrrp selection panel.
   * 
   * @param wizard
   *            the wizard containing the panel.
   * @param agent
   *            the opened agent
   * @param operTable
   *            the vrrp operation table
   * @param vrrpEntryTable
   *            the interface table
   * @param ipInterfaceTableParam
   *            the ip interface table
   * @param ifIndexList
   *            the interface indexes offered for selection
   */
  public VRRPSelectionDescriptor(VRRPWizard wizard, AgentModel agent,
    MibTable operTable, MibTable vrrpEntryTable,
    MibTable ipInterfaceTableParam, List<Integer> ifIndexList)
  {
    ifIndexes = new LinkedList<Integer>();
    this.wizard = wizard;
    this.agent = agent;
    setPanelDescriptorIdentifier(IDENTIFIER);
    contentPanel = new VRRPPanel(ifIndexList, agent);
    contentPanel.addPropertyChangeListener(VRRPPanel.PROP_VRRP_ID, this);
    contentPanel.addPropertyChangeListener(VRRPPanel.PROP_MODULE_ID, this);
    contentPanel.addPropertyChangeListener(VRRPPanel.PROP_PORT_ID, this);
    setPanelComponent(contentPanel);
    vrrpOperTable = operTable;
    ifTable = vrrpEntryTable;
    ipInterfaceTable = ipInterfaceTableParam;
  }

  public String getPanelHeader()
  {
    return Utilities.getString(HEADER);
  }

  public Object getNextPanelDescriptor()
  {
    int ifIndex = contentPanel.getPort();

    // A port not offered in the table shows an error and keeps the wizard on this panel by
    // returning this panel's own identifier.
    if (ifIndexes.contains(ifIndex))
    {
      // Moving forward clears the flag, so the entry step is not treated as reached by going back
      // from step 3.
      wizard.setBackFromStep3(false);
      return "VRRPEntry";
    }
    JOptionPane.showMessageDialog(contentPanel, Utilities.getString("ChooseExistIf"),
      Utilities.getString("IfDontExist"), JOptionPane.ERROR_MESSAGE);
    return IDENTIFIER;
  }

  public Object getBackPanelDescriptor()
  {
    return null;
  }

  public void aboutToDisplayPanel()
  {
    getWizard().setFinishButtonEnabled(false);
    // Next is enabled only if VRID and port can be read from the panel at this moment.
    adjustNextButtonEnabled();
    getWizard().setBackButtonEnabled(false);
    contentPanel.clearTable();
    IfIndexConverter ifIndexConverter = agent.getIfIndexConverter();

    // Iterates while holding the table's lock, and the loop body runs under that lock.
    synchronized (ifTable.getTableLock())
    {
      for (Iterator iterator = ifTable.getIterator(); iterator.hasNext();)
      {
        MibTableEntry entry = (MibTableEntry) iterator.next();
        int ifIndex = entry.getIntegerValue("ifIndex");

        if (ifIndexConverter.isCPUPort(ifIndex)
          || ifIndexConverter.isLinkAggregationPort(ifIndex))
        {
          continue; // vrrp not allowed for CPU or link
          // aggregated ports
        }
        else
        {
          MibTableEntry ipEntry;
          try
          {
            // Every remaining interface is looked up in the IP interface table. Any lookup failure
            // aborts filling the panel with an unchecked exception.
            ipEntry = ipInterfaceTable.getEntry(
              "hmAgentSwitchIpInterfaceIfIndex", new Integer(ifIndex));
          }
          catch (Exception e)
          {
            throw new RuntimeException(e);
          }
          ifIndexes.add(ifIndex);
          contentPanel.addEntry(ifIndexConverter.getModuleNo(ifIndex),
            ifIndexConverter.getPortNo(ifIndex), (InetAddress) ipEntry
              .getValue("hmAgentSwitchIpInterfaceIpAddress"),
            (InetAddress) ipEntry
              .getValue("hmAgentSwitchIpInterfaceNetMask"));
        }
      }
    }

    // Ports that already have a VRRP group are added again together with their VRID, so the same
    // port can occur once per operation table row.
    synchronized (vrrpOperTable.getTableLock())
    {
      for (Iterator iterator = vrrpOperTable.getIterator(); iterator.hasNext();)
      {
        MibTableEntry vrrpEntry = (MibTableEntry) iterator.next();
        int ifIndex = vrrpEntry.getIntegerValue("ifIndex");
        Integer virtualRouteId = vrrpEntry.getIntegerValue("vrrpOperVrId");

        if (ifIndexConverter.isCPUPort(ifIndex)
          || ifIndexConverter.isLinkAggregationPort(ifIndex))
        {
          // vrrp not allowed for CPU or link aggregated ports
          continue;
        }
        ifIndexes.add(ifIndex);
        contentPanel.addEntry(ifIndexConverter.getModuleNo(ifIndex),
          ifIndexConverter.getPortNo(ifIndex), virtualRouteId);
      }
    }

  }

  /**
   * see VRRPSelector
   */
  public int getVRID()
  {
    return contentPanel.getVRID();
  }

  /**
   * see VRRPSelector
   */
  public void setVRID(int vrid)
  {
    contentPanel.setVRID(vrid);
  }

  /**
   * sets the interface index the VRRP group selected in the table
   * 
   * @param ifIndex the index
   */
  public void setIfIndex(int ifIndex)
  {
    contentPanel.setPort(ifIndex);
  }

  /**
   * see VRRPSelector
   */
  public int getIfIndex()
  {
    return contentPanel.getPort();
  }

  /**
   * Any exception while reading the VRID or port counts as incomplete input and disables Next.
   */
  private void adjustNextButtonEnabled()
  {
    boolean enabled = true;

    try
    {
      getVRID();
      getIfIndex();
    }
    catch (Exception ex)
    {
      enabled = false;
    }
    getWizard().setNextButtonEnabled(enabled);
  }

  /**
   * react on new vrrp id.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Registered for VRID, module and port changes, so the Next button follows every edit.
    adjustNextButtonEnabled();
  }
  private static final String HEADER = "selectorTitle";
  public final static String IDENTIFIER = "VRRP";

  // this panel itself
  private VRRPPanel contentPanel;

  private AgentModel agent;

  // current vrrp operation table
  private MibTable vrrpOperTable;

  // current interface table
  private MibTable ifTable;
  // current ip interface table
  private MibTable ipInterfaceTable;
  private VRRPWizard wizard;
}
