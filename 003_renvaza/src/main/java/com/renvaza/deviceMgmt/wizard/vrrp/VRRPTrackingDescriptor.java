/*
 * Wizard step that shows and saves the VRRP tracking entries of the interface and VRID chosen
 * through the VRRPSelector. aboutToDisplayPanel loads the matching rows of the VRRP track table
 * into the panel unless the user came back from step 4. writeSynchron later makes the device rows
 * match the panel: it creates or updates each listed track and destroys the original ones no
 * longer listed. Back and Next lead to the fixed steps "VRRPEntry" and "VRRPAssoIPAddress".
 */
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

public class VRRPTrackingDescriptor
    extends WizardPanelDescriptor
{
    private final static String HEADER = "trackingTitle";
    static final String IDENTIFIER = "tracking";

    private VRRPSelector vrrpSelector;
    private VRRPTrackingPanel contentPanel;
    private MibTable vrrpTrackTable;
    private MibTable trackTable;
    private MibTable vrrpEditableTrackTable;

    private VRRPWizard wizard;

    VRRPTrackingDescriptor(
        VRRPWizard wizard,
        AgentModel agent,
        VRRPSelector vrrpSelector,
        MibTable vrrpTrackTable,
        MibTable trackTable,
        VRRPEntryDescriptor vrrpEntryDescriptor)
    {
        this.wizard = wizard;
        this.vrrpSelector = vrrpSelector;
        this.vrrpTrackTable = vrrpTrackTable;
        this.trackTable = trackTable;
        setPanelDescriptorIdentifier(IDENTIFIER);
        setPanelComponent(contentPanel = new VRRPTrackingPanel(vrrpEntryDescriptor));

        // The panel gets an empty local table with the same attribute names as vrrpTrackTable
        // rather than the device table itself.
        vrrpEditableTrackTable = new DefaultMibTable(vrrpTrackTable.getAttributeNames());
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
        // Marks that VRRPEntry is entered going backwards; VRRPSelectionDescriptor resets this
        // flag when moving forward.
        wizard.setBackFromStep3(true);
        return "VRRPEntry";
    }

    private List getOriginalTrackList()
    {
        // Rows are matched on both index columns, so tracks of other VRIDs on the same port are
        // left out.
        return vrrpTrackTable.getEntry(new String[]
            { "hmVrrpTrackIfIndex", "hmVrrpTrackVrid" }, new Object[]
            { new Integer(vrrpSelector.getIfIndex()), new Integer(vrrpSelector.getVRID()) });
    }

    public void aboutToDisplayPanel()
    {
        getWizard().setFinishButtonEnabled(true);
        getWizard().setNextButtonEnabled(true);
        getWizard().setBackButtonEnabled(true);


        // When returning from step 4 the panel is left as it is, so the user's edits remain;
        // otherwise it is rebuilt from the device rows.
        if(!wizard.isBackFromStep4())
        {
            contentPanel.clearTable();

            for (Iterator it = getOriginalTrackList().iterator(); it.hasNext();)
            {
                MibTableEntry vrrpTrackEntry = (MibTableEntry) it.next();
                contentPanel.addEntry(
                    vrrpTrackEntry.getIntegerValue("hmVrrpTrackId"),
                    vrrpTrackEntry.getIntegerValue("hmVrrpTrackDecrement"));
            }
            contentPanel.loadCurrentTableValues(trackTable);
            contentPanel.setupButtonStatus();
        }
    }

    void writeSynchron()
        throws InterruptedException,
        AttributeNotDefinedException,
        SnmpException
    {
        // Holds the track IDs still listed in the panel; the delete pass compares them by equals
        // with hmVrrpTrackId values, so both must be of the same type.
        HashSet stillExisitingEntries = new HashSet();

        for (Iterator it = contentPanel.getTrackIterator(); it.hasNext();)
        {
            Object[] data = (Object[]) it.next();
            stillExisitingEntries.add(data[0]);

            // The row index is ifIndex.vrid.trackId; e.g. ifIndex 5, VRID 10 and track 3 give the
            // OID 5.10.3.
            Oid index = new Oid(vrrpSelector.getIfIndex() + "." + vrrpSelector.getVRID() + "." + data[0]);
            MibTableEntry entry;
            try
            {
                entry = vrrpTrackTable.getEntry(index);
            }
            catch (MibTableEntryException e)
            {
                // A missing row is created with CREATE_AND_GO before its decrement is written.
                entry = vrrpTrackTable.createEntry(index);
                entry.writeValue("hmVrrpTrackRowStatus", SNMPv2_TC.RowStatus.CREATE_AND_GO);
            }

            // Existing and new rows alike get the decrement from the panel's second value.
            entry.writeValue("hmVrrpTrackDecrement", data[1]);
        }

        // The original list is re-read after the writes; a row whose track ID is no longer in the
        // panel is destroyed, while rows just created carry IDs from the set and are kept.
        for (Iterator it = getOriginalTrackList().iterator(); it.hasNext();)
        {
            MibTableEntry entry = (MibTableEntry) it.next();
            if (!stillExisitingEntries.contains(entry.getValue("hmVrrpTrackId")))
            {
                entry.writeValue("hmVrrpTrackRowStatus", SNMPv2_TC.RowStatus.DESTROY);
            }
        }

    }
}
