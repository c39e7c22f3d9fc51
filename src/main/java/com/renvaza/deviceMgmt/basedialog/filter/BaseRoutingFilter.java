/*
 * Keeps an entry only when its ifIndex has a row in the IP interface table and that row's routing
 * mode is TRUE. load must set the agent and refresh the table before include gives results based
 * on agent data.
 */
package com.renvaza.deviceMgmt.basedialog.filter;

import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.SNMPAgent;

/**
 * Includes only the interfaces whose routing mode is enabled.
 */
public class BaseRoutingFilter extends Filter
{
    private final MibTable hm2AgentSwitchIpInterfaceEntry = new DefaultMibTable(
            new String[]{"hm2AgentSwitchIpInterfaceRoutingMode"});

    public BaseRoutingFilter()
    {}

    @Override
    public void load(final SNMPAgent agent) throws Exception
    {
        hm2AgentSwitchIpInterfaceEntry.setAgent(agent);
        hm2AgentSwitchIpInterfaceEntry.refreshTable();
    }

    @Override
    public boolean include(MibTableEntry entry)
    {
        boolean include;
        try
        {
            Integer ifIndex = entry.getIntegerValue("ifIndex");
            // The row is found by matching the entry's ifIndex against the interface table's own
            // ifIndex column.
            MibTableEntry e = hm2AgentSwitchIpInterfaceEntry.getEntry(
                    "hm2AgentSwitchIpInterfaceIfIndex", ifIndex);
            Integer value = e.getIntegerValue("hm2AgentSwitchIpInterfaceRoutingMode");

            // Any value other than TRUE, such as FALSE, excludes the entry.
            include = value.equals(SNMPv2_TC.TruthValue.TRUE);

        }
        catch (MibTableEntryException ex)
        {
            // A missing row or unreadable value excludes the entry, the opposite default to the
            // LAG filter.
            include = false;
        }

        return include;
    }
}
