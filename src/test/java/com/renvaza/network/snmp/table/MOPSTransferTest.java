package com.renvaza.network.snmp.table;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.MIBUtils;

import java.util.List;

import javax.xml.bind.UnmarshalException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules by which MOPSTransfer reads a MOPS reply into tables. */
class MOPSTransferTest {

    /**
     * The agent's data and the table under test use these same attributes, so every column the
     * table asks for is one the device has.
     */
    private static final String[] IF_ATTRIBUTES = { "ifDescr", "ifMtu" };

    @BeforeAll
    static void loadMibs() throws Exception {
        // The MIBs are loaded once for all tests of the class, before any table is built.
        MIBUtils.initMib();
    }

    @Test
    void rowsTheReplyLacksAreRemovedAndValuesItLacksStayUnset() throws Exception {
        MopsTestAgent agent = new MopsTestAgent();
        agent.addData(IF_ATTRIBUTES, new Object[] { "1", new OctetString("port 1"), 1500 },
                new Object[] { "2", new OctetString("port 2"), null });
        DefaultMibTable ifTable = new DefaultMibTable(agent, IF_ATTRIBUTES);
        // This entry is added before the refresh so the test can check that the refresh keeps this
        // very object for index 1 instead of replacing it.
        MibTableEntry kept = ifTable.createEntry(new Oid(1));
        ifTable.addEntry(kept);
        // Index 9 is not in the device data, so the refresh must drop this row.
        ifTable.addEntry(ifTable.createEntry(new Oid(9)));

        ifTable.refreshTable(null, null);

        // row 9 is gone, row 1 is the same entry with the values read, row 2 lacks its MTU (data-missing)
        assertEquals(2, ifTable.getNoOfEntries());
        assertSame(kept, ifTable.getEntryAtIndex(0));
        assertEquals(1500, kept.getValue("ifMtu"));
        MibTableEntry row2 = ifTable.getEntryAtIndex(1);
        assertEquals("port 2", row2.getValue("ifDescr").toString());
        assertNull(row2.getValue("ifMtu"));
        assertTrue(ifTable.isReady());
    }

    @Test
    void replyThatBreaksTheSchemaIsRefused() {
        DefaultMibTable ifTable = new DefaultMibTable(IF_ATTRIBUTES);
        // This reply is well-formed XML, but its okay element breaks the schema.
        byte[] reply = ("<rpc-reply xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><okay/></rpc-reply>").getBytes(UTF_8);

        assertThrows(UnmarshalException.class, () -> new MOPSTransfer(reply, List.of(ifTable)).run());
        // Even a refused reply leaves the table ready, and it stays empty.
        assertTrue(ifTable.isReady() && ifTable.getNoOfEntries() == 0);
    }
}
