/*
 * Drives the wizard step that edits the associated IP addresses of one VRRP virtual router,
 * identified by the interface index and VRID taken from the selector. When the step is shown, it
 * refills the panel from the associations MIB table and leaves out the router's primary address,
 * which it reads from the operational table. writeSynchron later pushes the panel's list back to
 * the device. It first destroys association rows of that router that are no longer listed, then
 * creates rows for listed addresses that have none. The panel is built here, while the selector
 * and the three MIB tables are supplied by the wizard at construction.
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
    /**
     * the identifier for this descriptor
     */
    static final String IDENTIFIER = "VRRPAssoIPAddress";
    /**
     * the header String for this descriptor
     */
    static final String HEADER = "vrrpAssoIpAddrTitle";
    /**
     * Panel holding the editable list of associated addresses; writeSynchron treats its list as
     * the desired set of rows.
     */
    private VRRPAssoIPAddressPanel contentPanel;
    private VRRPSelector vrrpSelector;
    private MibTable vrrpAssoTable;
    private MibTable vrrpOperTable;
    private MibTable ipSecondaryAdressTable;
    private VRRPWizard wizard;


    /**
     * Constructor
     */
    VRRPAssoIPAddressDescriptor(VRRPWizard wizard, AgentModel agent,
        VRRPSelector vrrpSelector, MibTable vrrpAssoTable,
        MibTable vrrpOperTable, MibTable ipSecondaryAdressTable)
    {
        this.vrrpSelector = vrrpSelector;
        this.vrrpAssoTable = vrrpAssoTable;
        this.vrrpOperTable = vrrpOperTable;
        this.ipSecondaryAdressTable = ipSecondaryAdressTable;
        this.wizard = wizard;
        // Set the object identifier
        setPanelDescriptorIdentifier(IDENTIFIER);
        // Create the panel and set it as component
        setPanelComponent(contentPanel = new VRRPAssoIPAddressPanel());
    }

    public String getPanelHeader()
    {
        return Utilities.getString(HEADER);
    }

    public Object getBackPanelDescriptor()
    {
        // Tells the wizard the user is leaving this step backwards, then names "tracking" as the
        // previous descriptor.
        wizard.setBackFromStep4(true);
        return "tracking";
    }

    public void aboutToDisplayPanel()
    {
        getWizard().setButtonsEnabled(true, false, true);

        try
        {
            // Clearing first keeps repeated visits to this step from piling up duplicate rows.
            contentPanel.clearTable();
            // Rebinds the panel's secondary-address view to the MIB table and the selected
            // interface on every display.
            contentPanel.setIpSecondaryTable(vrrpSelector,
                ipSecondaryAdressTable);

            // Selects every association row whose ifIndex and vrrpOperVrId match the selected
            // virtual router.
            Vector v = vrrpAssoTable.getEntry(new String[] { "ifIndex",
                        "vrrpOperVrId" },
                    new Object[] {
                        new Integer(vrrpSelector.getIfIndex()),
                        new Integer(vrrpSelector.getVRID())
                    });

            // Looked up once before the loop; it is null when the operational table has no row for
            // this router, and then no address is filtered out.
            Object primIPAddress = getPrimaryAddress();
            
            for (Iterator it = v.iterator(); it.hasNext();)
            {
                MibTableEntry entry = (MibTableEntry) it.next();
                
                InetAddress assoIPAddress = (InetAddress) entry.getValue(
                        "vrrpAssoIpAddr");
                // The primary address is kept out of the editable list, and writeSynchron likewise
                // skips it, so the user cannot remove it here.
                if(!assoIPAddress.equals(primIPAddress))
                {
                    contentPanel.addEntry(assoIPAddress);
                }
            }
        }
        catch (AttributeNotDefinedException e)
        {
            // Wraps the checked exception so this override can keep a signature without a throws
            // clause.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Reads vrrpOperPrimaryIpAddr from the operational row indexed by ifIndex then VRID, for
     * example OID 3.1 for interface 3 and VRID 1. A missing row raises MibTableEntryException,
     * which is swallowed, so the method returns null.
     */
    private Object getPrimaryAddress()
    {
        Object primIPAddress = null;
        try
        {
            MibTableEntry operEntry =
                vrrpOperTable.getEntry(new Oid(new int[]
                    {
                        vrrpSelector.getIfIndex(), vrrpSelector.getVRID()
                    }));
            primIPAddress = operEntry.getValue("vrrpOperPrimaryIpAddr");
        }
        catch (MibTableEntryException e)
        {
        }
        return primIPAddress;
    }

    /**
     * Writes the panel's list in two passes: first, rows of this router that the user removed get
     * RowStatus DESTROY; then each listed address without a row is created with CREATE_AND_GO.
     * Rows that already exist and are still listed are not written at all.
     */
    void writeSynchron()
        throws InterruptedException, AttributeNotDefinedException, IOException, SnmpException
    {
        for (Iterator<MibTableEntry> it = vrrpAssoTable.getIterator();
                it.hasNext();)
        {
            MibTableEntry entry = it.next();
            InetAddress assocAddress = (InetAddress) entry.getValue(
                    "vrrpAssoIpAddr");
            if (entry.getValue("vrrpOperVrId").equals(vrrpSelector.getVRID()) &&
                    entry.getValue("ifIndex").equals(vrrpSelector.getIfIndex()))
            {
                // The primary address never appears in the panel, so without this check its row
                // would always be destroyed.
                if (!assocAddress.equals(getPrimaryAddress()))
                {
                    boolean found = false;
                    for (Iterator<InetAddress> it2 = contentPanel.getSeconardyAddressIterator();
                            it2.hasNext();)
                    {
                        InetAddress address = it2.next();
                        if (address.equals(assocAddress))
                        {
                            found = true;

                            break;
                        }
                    }

                    // Only rows of this router that are absent from the panel list are deleted.
                    if (!found)
                    {
                        entry.writeValue("vrrpAssoIpAddrRowStatus",
                            SNMPv2_TC.RowStatus.DESTROY);
                    }
                }
            }
        }

        for (Iterator<InetAddress> it = contentPanel.getSeconardyAddressIterator();
                it.hasNext();)
        {
            InetAddress address = it.next();
            Oid index = null;
            MibTableEntry entry;
            try
            {
                index = new Oid(vrrpSelector.getIfIndex() + "." +
                        vrrpSelector.getVRID() + "." + address.getHostAddress());
                entry = vrrpAssoTable.getEntry(index);
            }
            catch (MibTableEntryException e)
            {
                // getEntry throws when no row exists at that index, so the exception path is where
                // new associations are created.
                entry = vrrpAssoTable.getOrCreateEntry(index);
                entry.writeValue("vrrpAssoIpAddrRowStatus",
                    SNMPv2_TC.RowStatus.CREATE_AND_GO);
            }
        }
    }
}
