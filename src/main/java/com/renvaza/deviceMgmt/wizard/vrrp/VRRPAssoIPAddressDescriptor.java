/*
 * Drives the wizard step that edits the IP addresses associated with one VRRP virtual router,
 * chosen by the interface index and VRID held in the shared VRRPSelector. Before the panel is
 * shown, it fills the panel with the association table rows for that router, leaving out the
 * router's primary address taken from the operational table. writeSynchron pushes the panel's list
 * back to the device. It first destroys rows whose address is no longer listed, then creates rows
 * for listed addresses that have none. The primary address is filtered out both when reading and
 * when destroying, as long as its operational row can be read.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Vector;

public class VRRPAssoIPAddressDescriptor extends WizardPanelDescriptor
{
    static final String IDENTIFIER="VRRPAssoIPAddress";
    static final String HEADER = "vrrpAssoIpAddrTitle";

    private VRRPAssoIPAddressPanel contentPanel;
    private VRRPSelector vrrpSelector;
    private MibTable vrrpAssoTable;
    private MibTable vrrpOperTable;
    private MibTable ipSecondaryAdressTable;
    private VRRPWizard wizard;

    /**
     * Only stores the shared tables and registers the identifier and panel; no table is read until
     * the panel is about to be shown.
     */
    VRRPAssoIPAddressDescriptor(VRRPWizard wizard, AgentModel agentModel, VRRPSelector selector,
                                              MibTable vrrpAssoTable, MibTable vrrpOperTable, MibTable ipSecondaryAdressTable)
    {
        vrrpSelector = selector;
        this.vrrpAssoTable = vrrpAssoTable;
        this.vrrpOperTable = vrrpOperTable;
        this.ipSecondaryAdressTable = ipSecondaryAdressTable;
        this.wizard = wizard;
        setPanelDescriptorIdentifier(IDENTIFIER);
        contentPanel = new VRRPAssoIPAddressPanel();
        setPanelComponent(contentPanel);
    }

    public String getPanelHeader()
    {
      return Utilities.getString(HEADER);
    }

    /**
     * Records on the wizard that it is stepping back from this step, then returns the identifier
     * of the panel to show instead.
     */
    public Object getBackPanelDescriptor()
    {
            wizard.setBackFromStep4(true);
            return "tracking";
    }



    public void aboutToDisplayPanel()
    {
      getWizard().setButtonsEnabled(true,false,true);
      try
      {
        // Clearing first keeps repeated visits to this step from appending the same addresses
        // twice.
        contentPanel.clearTable();
        // Rebinds the secondary address view on each display so its filter uses the currently
        // selected interface index.
        contentPanel.setIpSecondaryTable(vrrpSelector,ipSecondaryAdressTable);
        Vector _assoVector;
        // Looks rows up by attribute values, returning every association entry whose ifIndex and
        // vrrpOperVrId match the selection.
        _assoVector = vrrpAssoTable.getEntry(new String[]{"ifIndex","vrrpOperVrId"},
                                             new Object[]{new Integer(vrrpSelector.getIfIndex()),new Integer(vrrpSelector.getVRID())});
        Iterator _assoIt = _assoVector.iterator();
        Object primaryAddress = getPrimaryAddress();
        while (_assoIt.hasNext())
        {
          MibTableEntry _entry = (MibTableEntry) _assoIt.next();
          InetAddress _address = (InetAddress) _entry.getValue("vrrpAssoIpAddr");
          // When no operational row was found the primary address is null, equals(null) is false,
          // and every associated address is listed.
          if (!_address.equals(primaryAddress))
          {
            contentPanel.addEntry(_address);
          }
        }
      }
      catch (AttributeNotDefinedException e)
      {
        // The checked exception is wrapped so it escapes the display callback unchecked.
        throw new RuntimeException(e);
      }
    }

    /**
     * Reads the primary address from the operational row indexed by interface and VRID, e.g.
     * ifIndex 5 and VRID 2 give index 5.2. Returns null when that row lookup throws
     * MibTableEntryException.
     */
    private Object getPrimaryAddress()
    {
      Object primaryAddress = null;
      try
      {
        MibTableEntry entry;
        entry = vrrpOperTable.getEntry(new Oid(new int[]{vrrpSelector.getIfIndex(),vrrpSelector.getVRID()}));
        primaryAddress = entry.getValue("vrrpOperPrimaryIpAddr");
      }  catch (MibTableEntryException e) { }
      return primaryAddress;
    }

    /**
     * Uses blocking SNMP writes, so any I/O, SNMP or interruption failure stops it partway and
     * leaves earlier writes in place.
     */
    void writeSynchron() throws InterruptedException, AttributeNotDefinedException, IOException, SnmpException
    {
      MibTableEntry entry;
      InetAddress address;
      Oid index;
      // destroy associated addresses that are no longer listed in the panel
      Iterator it = vrrpAssoTable.getIterator();
      while (it.hasNext())
      {
        entry = (MibTableEntry) it.next();
        address = (InetAddress) entry.getValue("vrrpAssoIpAddr");
        boolean found = false;
        // Only rows of the selected router are considered; rows of other interfaces or VRIDs are
        // never destroyed.
        if (entry.getValue("ifIndex").equals(vrrpSelector.getIfIndex())
            && entry.getValue("vrrpOperVrId").equals(vrrpSelector.getVRID()) && !address.equals(getPrimaryAddress()))
        {
          found = false;
          for (Iterator iter = contentPanel.getSeconardyAddressIterator(); iter.hasNext();)
          {
            InetAddress elem = (InetAddress) iter.next();
            if (elem.equals(address))
            {
              found = true;
              break;
            }
          }
          if (!found)
          {
            // A row is destroyed only when no panel entry equals its address.
            entry.writeValue("vrrpAssoIpAddrRowStatus",SNMPv2_TC.RowStatus.DESTROY);
          }
        }
      }
      // create rows for listed addresses that do not exist yet
      for (Iterator iter = contentPanel.getSeconardyAddressIterator(); iter.hasNext();)
      {
        address = (InetAddress) iter.next();
        index = null;
        try
        {
          index = new Oid(vrrpSelector.getIfIndex()+"."+vrrpSelector.getVRID()+"."+address.getHostAddress());
          // Serves only as an existence check: a MibTableEntryException means no row exists yet.
          vrrpAssoTable.getEntry(index);
        }
        catch (MibTableEntryException e)
        {
          entry = vrrpAssoTable.getOrCreateEntry(index);
          // CREATE_AND_GO creates and activates the new row in one write, so rows that already
          // exist are left untouched.
          entry.writeValue("vrrpAssoIpAddrRowStatus",SNMPv2_TC.RowStatus.CREATE_AND_GO);
        }
      }
    }
}
