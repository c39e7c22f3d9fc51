/*
 * Hides the two ports assigned to the LRE interface, but only while the first LRE config row
 * reports RowStatus ACTIVE. load sets the agent on both tables and refreshes them, then calls the
 * base load. Only row 0 of each table is consulted.
 */
package com.renvaza.deviceMgmt.basedialog.filter;

import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.SNMPAgent;

public class BaseLREFilter extends Filter
{
    /**
     * It filters out the ports which run a currently active LRE.
     * 
     */
    private MibTable hm2LreInterfaceConfigEntry = new DefaultMibTable(new String[]{"hm2LreInterfaceA",
            "hm2LreInterfaceB"});
    /**
     * Only row 0 of this table is read, as the LRE on/off switch.
     */
    private MibTable lreInterfaceConfigEntry = new DefaultMibTable(new String[]{"lreRowStatus"});

    public BaseLREFilter()
    {}

    @Override
    public void load(SNMPAgent agent) throws Exception
    {
        hm2LreInterfaceConfigEntry.setAgent(agent);
        lreInterfaceConfigEntry.setAgent(agent);
        hm2LreInterfaceConfigEntry.refreshTable();
        lreInterfaceConfigEntry.refreshTable();

        // The base class load runs only after both tables have been refreshed.
        super.load(agent);
    }

    @Override
    public boolean include(MibTableEntry entry)
    {

        boolean include = true;

        try
        {
            Integer ifIndex = entry.getIntegerValue("ifIndex");

            // For example, with status ACTIVE, interface A set to 3 and B to 4, an entry with
            // ifIndex 4 is excluded and ifIndex 5 is kept. Any other status keeps every entry.
            if (lreInterfaceConfigEntry.getEntryAtIndex(0).getIntegerValue("lreRowStatus")
                    .equals(SNMPv2_TC.RowStatus.ACTIVE))
            {
                Integer portA = hm2LreInterfaceConfigEntry.getEntryAtIndex(0).getIntegerValue("hm2LreInterfaceA");
                Integer portB = hm2LreInterfaceConfigEntry.getEntryAtIndex(0).getIntegerValue("hm2LreInterfaceB");

                if (ifIndex.equals(portA) || ifIndex.equals(portB))
                {
                    include = false;
                }
            }
        }
        catch (IndexOutOfBoundsException e)
        {
            // We also want to include if LRE isn't supported
        }

        return include;
    }
}
