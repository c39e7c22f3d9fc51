/*
 * Joins the VRRP operational table with two client tables, using data served by MopsTestAgent. The
 * first client is a routing interface table matched through its ifIndex column. The second is the
 * VRRP extension table matched by the master row's index. After one refresh, each master row
 * carries the values of both clients, or null where no client row matches.
 */
package com.renvaza.network.snmp.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.MIBUtils;

import java.net.InetAddress;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A JoinedMibTable as the VRRP wizard joins its tables, read through MOPS. */
class JoinedMibTableTest {

    @BeforeAll
    static void loadMibs() throws Exception {
        // The MIB must be loaded before the tables resolve their column names to objects.
        MIBUtils.initMib();
    }

    @Test
    void clientRowsAreJoinedToTheMasterRowsByIndexAndByKey() throws Exception {
        MopsTestAgent agent = new MopsTestAgent();
        // Each row is an index string and a value; "1.1" is ifIndex 1 and VR id 1, and "2.5" is
        // ifIndex 2 and VR id 5.
        agent.addData(new String[] { "vrrpOperPriority" }, new Object[] { "1.1", 100 }, new Object[] { "2.5", 200 });
        agent.addData(new String[] { "hmVrrpExtPreemptionDelay" }, new Object[] { "1.1", 30 }, new Object[] { "2.5", 60 });
        agent.addData(new String[] { "hmAgentSwitchIpInterfaceIpAddress" },
                new Object[] { "1", InetAddress.getByName("10.0.1.1") },
                new Object[] { "3", InetAddress.getByName("10.0.3.1") });

        // vrrpOperEntry (index ifIndex.vrrpOperVrId), its augmenting hmVrrpExtEntry by the master index and the
        // routing interface whose hmAgentSwitchIpInterfaceIfIndex is the ifIndex of the virtual router
        JoinedMibTable joined = new JoinedMibTable("",
                new DefaultMibTable(agent, new String[] { "vrrpOperVrId", "vrrpOperPriority" }),
                new JoinedMibTable.ClientTable(new DefaultMibTable(agent, new String[] {
                    "hmAgentSwitchIpInterfaceIpAddress", "hmAgentSwitchIpInterfaceIfIndex" }),
                        "hmAgentSwitchIpInterfaceIfIndex", "\"ifIndex\" getValue"),
                new JoinedMibTable.ClientTable(new DefaultMibTable(agent, new String[] { "hmVrrpExtPreemptionDelay" }),
                        "masterIndex"));
        // One refresh reads the master and both client tables and joins them.
        joined.refreshTable(null, null);

        assertEquals(2, joined.getNoOfEntries());
        MibTableEntry first = joined.getEntry(new Oid("1.1"), MibTable.COMPARE_EQUAL);
        assertEquals(100, first.getValue("vrrpOperPriority"));
        assertEquals(30, first.getValue("hmVrrpExtPreemptionDelay"));
        assertEquals(InetAddress.getByName("10.0.1.1"), first.getValue("hmAgentSwitchIpInterfaceIpAddress"));
        MibTableEntry second = joined.getEntry(new Oid("2.5"), MibTable.COMPARE_EQUAL);
        // No data was given for vrrpOperVrId, so the 5 comes from the row index "2.5".
        assertEquals(5, second.getValue("vrrpOperVrId"));
        assertEquals(60, second.getValue("hmVrrpExtPreemptionDelay"));
        assertNull(second.getValue("hmAgentSwitchIpInterfaceIpAddress")); // no routing interface 2
    }
}
