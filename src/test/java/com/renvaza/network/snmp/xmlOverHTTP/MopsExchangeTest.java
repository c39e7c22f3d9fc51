/*
 * Runs tables through the XML-over-HTTP path with MopsTestAgent, which records the text of each
 * request in requests and answers from the data given by addData. Tests unmarshall recorded
 * requests to check what was sent, and several override answer to alter a request before the agent
 * handles it or to inspect the reply, which exercises error replies. Reads go through
 * DefaultMibTable.refreshTable and writes through writeValue on an entry; the number of requests
 * sent so far fixes which index of requests or replies a test checks.
 */
package com.renvaza.network.snmp.xmlOverHTTP;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.InitEvent;
import com.renvaza.network.snmp.table.InitListener;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MopsTestAgent;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Attribute;
import com.renvaza.network.snmp.xmlOverHTTP.generated.ErrorTag;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Filter;
import com.renvaza.network.snmp.xmlOverHTTP.generated.Index;
import com.renvaza.network.snmp.xmlOverHTTP.generated.MibOperation;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcErrorType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcReplyType;
import com.renvaza.network.snmp.xmlOverHTTP.generated.RpcType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tables read and written by MOPS: MibXmlRequest, MibXmlReply and MOPSTransfer as XMLUpdater joins them. */
class MopsExchangeTest {

    /**
     * The table's columns; ifIndex is not among them, yet rows report it, taken from their index.
     */
    private static final String[] IF_ATTRIBUTES = { "ifDescr", "ifType", "ifMtu" };

    @BeforeAll
    static void loadMibs() throws Exception {
        MIBUtils.initMib();
    }

    @Test
    void tableAndScalarsAreReadFromTheDeviceData() throws Exception {
        MopsTestAgent agent = new MopsTestAgent();
        // Each row is its index as a string, then one value per attribute in IF_ATTRIBUTES order.
        agent.addData(IF_ATTRIBUTES, new Object[] { "1", new OctetString("port 1"), 6, 1500 },
                new Object[] { "2", new OctetString("port 2"), 24, 9000 });
        // Index 0 marks the values as scalars.
        agent.addData(new String[] { "sysName", "sysLocation" },
                new Object[] { "0", new OctetString("m1000"), new OctetString("hall 3") });

        DefaultMibTable ifTable = new DefaultMibTable(agent, IF_ATTRIBUTES);
        ifTable.refreshTable(null, null);
        DefaultMibTable system = new DefaultMibTable(agent, new String[] { "sysName", "sysLocation" });
        system.refreshTable(null, null);

        // the get-config request names the table's MIB, node and attributes (and passed the schema both ways)
        MibOperation.GetConfig.MIBData.MIB mib = ((MibOperation) MibXmlRequest
                .unmarshall(new ByteArrayInputStream(agent.requests.get(0).getBytes(UTF_8)))
                .getValue().getRpcOperation().getValue()).getGetConfig().getMIBData().getMIB().get(0);
        // requests.get(0) is the ifTable refresh, the first request sent.
        assertEquals("IF-MIB", mib.getName());
        assertEquals("ifEntry", mib.getNode().get(0).getName());
        // Three items, one Get per attribute, show the read sends no Index or Filter.
        assertEquals(3, mib.getNode().get(0).getIndexOrFilterAndGet().size());

        assertEquals(2, ifTable.getNoOfEntries());
        // COMPARE_EQUAL finds the row whose index is exactly the given Oid.
        assertEquals(1500, ifTable.getEntry(new Oid(1), MibTable.COMPARE_EQUAL).getValue("ifMtu"));
        MibTableEntry row2 = ifTable.getEntry(new Oid(2), MibTable.COMPARE_EQUAL);
        assertEquals("port 2", row2.getValue("ifDescr").toString());
        assertEquals(24, row2.getValue("ifType"));
        assertEquals(2, row2.getValue("ifIndex"));
        assertTrue(ifTable.isReady());
        assertEquals("m1000", system.getScalarEntry().getValue("sysName").toString());
        assertEquals("hall 3", system.getScalarEntry().getValue("sysLocation").toString());
    }

    @Test
    void rpcErrorOfTheReplyFailsTheReadWithSnmpException() throws Exception {
        // a device that does not know the MIB of the request answers with an rpc-error unknown-namespace
        MopsTestAgent agent = new MopsTestAgent() {
            @Override
            protected byte[] answer(byte[] request) throws IOException {
                return super.answer(new String(request, UTF_8).replace("\"IF-MIB\"", "\"IF-MIB-V9\"").getBytes(UTF_8));
            }
        };
        agent.addData(IF_ATTRIBUTES, new Object[] { "1", new OctetString("port 1"), 6, 1500 });
        DefaultMibTable ifTable = new DefaultMibTable(agent, IF_ATTRIBUTES);
        // A row added before the refresh shows whether a failed refresh keeps the old contents.
        ifTable.addEntry(ifTable.createEntry(new Oid(7)));
        List<String> events = new ArrayList<>();
        ifTable.addInitListener(new InitListener() {
            @Override
            public void initOk(InitEvent event) {
                events.add("ok");
            }

            @Override
            public void initFailed(InitEvent event) {
                events.add("failed");
            }
        });

        // The rpc-error becomes an SnmpException whose message carries the error tag and the path
        // of the failing element.
        SnmpException ex = assertThrows(SnmpException.class, () -> ifTable.refreshTable(null, null));
        assertTrue(ex.getMessage().contains("unknown-namespace"), ex.getMessage());
        // the prefixes the marshaller gives the MOPS namespace may differ from run to run
        assertTrue(ex.getMessage().matches("(?s).*/(\\w+:)?MIBData\\[1]/(\\w+:)?MIB\\[1]"), ex.getMessage());
        // Listeners hear initFailed only, never initOk.
        assertEquals(List.of("failed"), events);
        // The row with index 7 is still first, so the failed read did not clear the table.
        assertEquals(new Oid(7), ifTable.getEntryAtIndex(0).getIndex());
    }

    @Test
    void valuesAreWrittenByEditConfig() throws Exception {
        MopsTestAgent agent = new MopsTestAgent();
        // addData returns the agent's own table, so the test can see what the device holds after a
        // write.
        DefaultMibTable device = agent.addData(new String[] { "sysName" }, new Object[] { "0", new OctetString("m1000") });
        DefaultMibTable admin = agent.addData(new String[] { "ifAdminStatus" }, new Object[] { "2", 1 }, new Object[] { "3", 1 });
        DefaultMibTable system = new DefaultMibTable(agent, new String[] { "sysName" });
        system.refreshTable(null, null);
        DefaultMibTable ifTable = new DefaultMibTable(agent, new String[] { "ifAdminStatus" });
        ifTable.refreshTable(null, null);

        system.getScalarEntry().writeValue("sysName", new OctetString("renamed"));
        assertEquals("renamed", device.getScalarEntry().getValue("sysName").toString());

        // a row is named by its index, its values by Set
        ifTable.getEntryAtIndex(0).writeValue("ifAdminStatus", 2);
        // Requests 0 and 1 are the two refreshes and 2 the sysName write, so 3 is the
        // ifAdminStatus write.
        List<Object> items = ((MibOperation) MibXmlRequest
                .unmarshall(new ByteArrayInputStream(agent.requests.get(3).getBytes(UTF_8))).getValue()
                .getRpcOperation().getValue()).getEditConfig().getMIBData().getMIB().get(0).getNode().get(0)
                .getIndexOrFilterAndSet();
        // The first item is the Index naming the row, the second the Set with the new value.
        Attribute index = ((Index) items.get(0)).getAttribute().get(0);
        assertEquals("ifIndex=2", index.getName() + "=" + index.getContent());
        MibOperation.EditConfig.MIBData.MIB.Node.Set set = (MibOperation.EditConfig.MIBData.MIB.Node.Set) items.get(1);
        assertEquals("ifAdminStatus=2", set.getName() + "=" + set.getContent());
        // the device writes the row the index names, and only that row
        assertEquals(2, admin.getEntry(new Oid(2), MibTable.COMPARE_EQUAL).getValue("ifAdminStatus"));
        assertEquals(1, admin.getEntry(new Oid(3), MibTable.COMPARE_EQUAL).getValue("ifAdminStatus"));
    }

    @Test
    void aFilterSelectsTheRowsByAValueOfTheAttributesSyntax() throws Exception {
        // the device is asked for the row of one associated IP address, an index that is no number
        MopsTestAgent agent = new MopsTestAgent() {
            @Override
            protected byte[] answer(byte[] request) throws IOException {
                try {
                    JAXBElement<RpcType> rpc = MibXmlRequest.unmarshall(new ByteArrayInputStream(request));
                    Attribute address = new Attribute();
                    address.setName("vrrpAssoIpAddr");
                    address.setContent("10.0.0.2");
                    Filter filter = new Filter();
                    filter.getAttribute().add(address);
                    ((MibOperation) rpc.getValue().getRpcOperation().getValue()).getGetConfig().getMIBData().getMIB()
                            .get(0).getNode().get(0).getIndexOrFilterAndGet().add(0, filter);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    MibXmlReply.processAndMarshall(new PrintStream(out), rpc, data);
                    return out.toByteArray();
                } catch (Exception ex) {
                    // Parsing or building errors are wrapped, as answer may throw only
                    // IOException.
                    throw new IOException(ex);
                }
            }
        };
        // The two rows differ only in the address part of their index and in row status, so the
        // count and the value 5 show which row the filter kept.
        agent.addData(new String[] { "vrrpAssoIpAddrRowStatus" }, new Object[] { "1.1.10.0.0.1", 1 },
                new Object[] { "1.1.10.0.0.2", 5 });
        DefaultMibTable addresses = new DefaultMibTable(agent, new String[] { "vrrpAssoIpAddrRowStatus" });
        addresses.refreshTable(null, null);

        assertEquals(1, addresses.getNoOfEntries());
        assertEquals(5, addresses.getEntryAtIndex(0).getValue("vrrpAssoIpAddrRowStatus"));
    }

    @Test
    void unknownNodeAndUnconvertibleValueAreAnsweredWithRpcErrors() throws Exception {
        // the device is asked for a node the MIB does not define and given a value its INTEGER cannot take
        List<RpcReplyType> replies = new ArrayList<>();
        MopsTestAgent agent = new MopsTestAgent() {
            @Override
            protected byte[] answer(byte[] request) throws IOException {
                // Both alterations pass through the agent's normal answer: the node becomes one
                // the MIB lacks, and every >2< becomes x, a value INTEGER cannot take.
                byte[] reply = super.answer(new String(request, UTF_8).replace("\"ifEntry\"", "\"ifEntryX\"")
                        .replace(">2<", ">x<").getBytes(UTF_8));
                try {
                    // Each reply is parsed and kept in request order.
                    replies.add(MibXmlReply.unmarshall(new ByteArrayInputStream(reply)).getValue());
                } catch (Exception ex) {
                    throw new IOException(ex);
                }
                return reply;
            }
        };
        DefaultMibTable device = agent.addData(new String[] { "hmAgentSwitchIpRoutingMode" }, new Object[] { "0", 1 });
        // The ifEntry read is request 0, the routing read 1 and the write 2, which fixes the reply
        // indices checked below.
        new DefaultMibTable(agent, IF_ATTRIBUTES).refreshTable(null, null);
        DefaultMibTable routing = new DefaultMibTable(agent, new String[] { "hmAgentSwitchIpRoutingMode" });
        routing.refreshTable(null, null);
        routing.getScalarEntry().writeValue("hmAgentSwitchIpRoutingMode", 2);

        assertEquals(List.of(ErrorTag.UNKNOWN_ATTRIBUTE), errorTags(replies.get(0)));
        RpcReplyType edit = replies.get(2);
        assertEquals(List.of(ErrorTag.BAD_ATTRIBUTE), errorTags(edit));
        // The refused edit carries no ok element and leaves the device at 1.
        assertNull(edit.getOk());
        assertEquals(1, device.getScalarEntry().getValue("hmAgentSwitchIpRoutingMode"));
    }

    /**
     * Collects the tag of each rpc-error in the order the reply lists them.
     */
    private static List<ErrorTag> errorTags(RpcReplyType reply) {
        List<ErrorTag> tags = new ArrayList<>();
        for (RpcErrorType error : reply.getRpcError()) {
            tags.add(error.getErrorTag());
        }
        return tags;
    }
}
