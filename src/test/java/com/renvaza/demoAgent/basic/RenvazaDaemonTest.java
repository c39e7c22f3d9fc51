package com.renvaza.demoAgent.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.CommandResponderChannel;
import com.renvaza.network.snmp.MessageV2c;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.snmpOverHTTP.HTTPCommandResponderChannel;
import com.renvaza.network.snmp.snmpOverHTTP.ConnectionInfo;
import com.renvaza.network.snmp.snmpOverUDP.DatagramCommandResponderChannel;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.InitEvent;
import com.renvaza.network.snmp.table.InitListener;
import com.renvaza.network.snmp.table.JoinedMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.SNMPAgent;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The demo agent started the way its main starts it (demo OCF, UDP, HTTP and HTTPS on loopback, free ports),
 * read and written by the program's {@link SNMPAgent}.
 */
class RenvazaDaemonTest {

    private static final List<String> PORTS = List.of("Module: 1 Port: 1 - 10/100/1000 Mbit TX",
            "Module: 1 Port: 2 - 10/100/1000 Mbit TX", "Module: 1 Port: 3 - 10/100/1000 Mbit TX",
            "Module: 1 Port: 4 - 100/1000 Mbit SFP", "VLAN Router Interface: 9/1 (VLAN 10)",
            "VLAN Router Interface: 9/2 (VLAN 20)");

    private static RenvazaDaemon daemon;
    private static int udpPort, httpPort, httpsPort;

    @BeforeAll
    static void startAgent() throws Exception {
        if (Mib.getMib().getMIBDefinition("IF-MIB") == null) {
            MIBUtils.initMib();
        }
        httpPort = freePort();
        httpsPort = freePort();
        daemon = RenvazaDaemon.init(new String[] { "-p", "0", "-http", "" + httpPort, "-https", "" + httpsPort }, null).get(0);
        for (CommandResponderChannel channel : daemon.getChannelList()) {
            udpPort = ((DatagramCommandResponderChannel) channel).getSocketPortNo();
        }
    }

    @AfterAll
    static void stopAgent() throws Exception {
        daemon.stopRunning();
    }

    private static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return probe.getLocalPort();
        }
    }

    private static SNMPAgent agent(String protocol, String query) throws Exception {
        return new SNMPAgent(new URL(null, protocol + "://127.0.0.1:" + udpPort + "/?" + query, new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) {
                throw new UnsupportedOperationException();
            }
        }));
    }

    /** @return the values of the column, row by row, read by the agent */
    private static List<String> column(SNMPAgent agent, String attribute) throws Exception {
        DefaultMibTable table = new DefaultMibTable(agent, new String[] { attribute });
        table.refreshTable();
        List<String> values = new ArrayList<String>();
        for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
            values.add(((OctetString) it.next().getValue(attribute)).toDisplayString());
        }
        return values;
    }

    private static NonTrapPDU request(SNMPAgent agent, int type, String oid, int maxRepetitions) throws Exception {
        NonTrapPDU pdu = new NonTrapPDU(type);
        pdu.setMaxRepetitions(maxRepetitions);
        pdu.addVarBind(new VarBind(new Oid(oid)));
        return agent.performRequest(new MessageV2c(pdu)).getNonTrapPDU();
    }

    @Test
    void snmpV1AndV3WithShaAndAesReadThePortsOfTheDemoDevice() throws Exception {
        assertEquals(PORTS, column(agent("snmpv1", "community=public"), "ifDescr"));
        assertEquals(PORTS, column(agent("snmpv3", "username=admin&auth=SHA&authPassword=private&priv=AES128&privPassword=private"), "ifDescr"));
    }

    @Test
    void snmpV2cGetBulkReadsTheRowsAndAWrongCommunityHasNoAccess() throws Exception {
        List<String> descriptions = new ArrayList<String>();
        for (VarBind varBind : request(agent("snmpv2c", "community=public"), PDU.GETBULK_REQUEST, "1.3.6.1.2.1.2.2.1.2", 6).getVarBindList()) {
            descriptions.add(((OctetString) varBind.getValue()).toDisplayString());
        }
        assertEquals(PORTS, descriptions);
        // noAccess, at the first (1-based) varbind
        NonTrapPDU denied = request(agent("snmpv2c", "community=wrong"), PDU.GET_REQUEST, "1.3.6.1.2.1.1.5.0", 0);
        assertEquals(NonTrapPDU.NO_ACCESS, denied.getErrorStatus());
        assertEquals(1, denied.getErrorIndex());
    }

    @Test
    void getBulkAnswersANonRepeaterOnceAndRepeatsTheOtherVarBinds() throws Exception {
        NonTrapPDU pdu = new NonTrapPDU(PDU.GETBULK_REQUEST);
        pdu.setNonRepeaters(1);
        pdu.setMaxRepetitions(2);
        // sysName, ifDescr
        pdu.addVarBind(new VarBind(new Oid("1.3.6.1.2.1.1.5")));
        pdu.addVarBind(new VarBind(new Oid("1.3.6.1.2.1.2.2.1.2")));
        NonTrapPDU response = agent("snmpv2c", "community=public").performRequest(new MessageV2c(pdu)).getNonTrapPDU();
        List<Oid> oids = new ArrayList<Oid>();
        for (VarBind varBind : response.getVarBindList()) {
            oids.add(varBind.getOid());
        }
        assertEquals(List.of(new Oid("1.3.6.1.2.1.1.5.0"), new Oid("1.3.6.1.2.1.2.2.1.2.1"), new Oid("1.3.6.1.2.1.2.2.1.2.2")), oids);
        assertEquals(0, response.getErrorStatus());
        assertEquals(0, response.getErrorIndex());
    }

    @Test
    void anUnknownSnmpV3UserIsReportedToTheManager() throws Exception {
        SnmpException unknown = assertThrows(SnmpException.class, () -> column(agent("snmpv3", "username=nobody"), "ifDescr"));
        assertEquals("unknown user name", unknown.getMessage());
    }

    @Test
    void setIsReadBackAndTheReadCommunityMayNotWrite() throws Exception {
        SNMPAgent writer = agent("snmpv2c", "community=private");
        new DefaultMibTable(writer, new String[] { "ifAlias" }).getOrCreateEntry(new Oid(2)).writeValue("ifAlias", OctetString.valueOf("cell 1, robot 7"));
        assertEquals("cell 1, robot 7", column(agent("snmpv1", "community=public"), "ifAlias").get(1));
        // reads with public, writes with private
        SNMPAgent readerAndWriter = agent("snmpv2c", "community=public&setCommunity=private");
        new DefaultMibTable(readerAndWriter, new String[] { "ifAlias" }).getOrCreateEntry(new Oid(3)).writeValue("ifAlias", OctetString.valueOf("cell 1, robot 8"));
        assertEquals("cell 1, robot 8", column(readerAndWriter, "ifAlias").get(2));

        NonTrapPDU pdu = new NonTrapPDU(PDU.SET_REQUEST);
        pdu.addVarBind(new VarBind(new Oid("1.3.6.1.2.1.1.5.0"), OctetString.valueOf("renamed")));
        assertEquals(NonTrapPDU.NO_ACCESS, agent("snmpv2c", "community=public").performRequest(new MessageV2c(pdu)).getNonTrapPDU().getErrorStatus());
    }

    @Test
    void aJoinedTableReportsItsInitOnceWhenMasterAndClientAreRead() throws Exception {
        SNMPAgent reader = agent("snmpv2c", "community=public");
        JoinedMibTable joined = new JoinedMibTable("", new DefaultMibTable(reader, new String[] { "ifDescr" }),
                new JoinedMibTable.ClientTable(new DefaultMibTable(reader, new String[] { "ifAlias" }), "masterIndex"));
        List<Boolean> readyAtInit = new ArrayList<Boolean>();
        joined.addInitListener(new InitListener() {
            @Override
            public void initOk(InitEvent event) {
                readyAtInit.add(joined.isReady());
            }

            @Override
            public void initFailed(InitEvent event) {
            }
        });
        joined.refreshTable();
        assertEquals(List.of(true), readyAtInit);
        joined.refreshTable();
        assertEquals(List.of(true, true), readyAtInit);
    }

    @Test
    void destroyingATrackThatDoesNotExistSucceedsAndKeepsTheOtherTracks() throws Exception {
        SNMPAgent writer = agent("snmpv2c", "community=private");
        NonTrapPDU pdu = new NonTrapPDU(PDU.SET_REQUEST);
        // hmTrackRowStatus.99
        pdu.addVarBind(new VarBind(new Oid(Mib.getMib().getMibAttribute("hmTrackRowStatus").getObjectId(), 99), SNMPv2_TC.RowStatus.DESTROY));
        assertEquals(0, writer.performRequest(new MessageV2c(pdu)).getNonTrapPDU().getErrorStatus());
        DefaultMibTable tracks = new DefaultMibTable(writer, new String[] { "hmTrackRowStatus" });
        tracks.refreshTable();
        assertEquals(3, tracks.getNoOfEntries());
    }

    /** @return the values of the objects, each read by a GET */
    private static long[] get(SNMPAgent agent, String... oids) throws Exception {
        long[] values = new long[oids.length];
        for (int i = 0; i < oids.length; i++) {
            values[i] = ((Number) request(agent, PDU.GET_REQUEST, oids[i], 0).getVarBindList().get(0).getValue()).longValue();
        }
        return values;
    }

    @Test
    void theUpTimeAndTheReceivedOctetsOfAnUpPortGrowWhenTheTimerHasRun() throws Exception {
        SNMPAgent reader = agent("snmpv2c", "community=public");
        // sysUpTime.0 and ifInOctets of port 1/1 (up)
        String[] oids = { "1.3.6.1.2.1.1.3.0", "1.3.6.1.2.1.2.2.1.10.1" };
        long[] first = get(reader, oids), second = first;
        // the timer runs once a second: read again until both have moved, at most 5 s
        for (int tries = 0; tries < 50 && (second[0] == first[0] || second[1] == first[1]); tries++) {
            Thread.sleep(100);
            second = get(reader, oids);
        }
        assertTrue(second[0] > first[0], first[0] + " -> " + second[0]);
        assertEquals(0, (second[0] - first[0]) % 100, "whole seconds");
        assertTrue(second[1] > first[1], first[1] + " -> " + second[1]);
    }

    @Test
    void communityCreateAddsARowToTheServedCommunityTable() throws Exception {
        // the agent replaces the community table by one that creates rows: getTable must find the new one
        SNMPAgent writer = agent("snmpv2c", "community=private");
        DefaultMibTable group = new DefaultMibTable(writer, new String[] { "hmAgentSnmpCommunityCreate" });
        group.createScalarEntry().writeValue("hmAgentSnmpCommunityCreate", OctetString.valueOf("guest"));
        assertEquals(List.of("public", "private", "<new>"), column(writer, "hmAgentSnmpCommunityName"));
    }

    @Test
    void loginOverHttpThenTablesReadOverSnmpCgiAndXMopsAndOverHttps() throws Exception {
        for (String url : new String[] { "http://127.0.0.1:" + httpPort + "/cgi-bin/snmp.cgi?username=admin&password=private",
                "http://127.0.0.1:" + httpPort + "/x-mops?username=admin&password=private",
                "https://127.0.0.1:" + httpsPort + "/x-mops?username=admin&password=private" }) {
            SNMPAgent agent = new SNMPAgent(new URL(url));
            agent.setConnectionListener((reason, exception) -> { });
            agent.login();
            assertEquals(PORTS, column(agent, "ifDescr"), url);
        }
    }

    @Test
    void aMopsRequestWhoseQueryNamesTheCommunityIsAnsweredOnlyForACommunityOfTheAgent() throws Exception {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        MibXmlRequest.marshall(new PrintStream(request), new DefaultMibTable(new String[] { "sysName" }));
        List<Integer> status = new ArrayList<Integer>();
        for (String community : new String[] { "wrong", "public" }) {
            HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + httpPort + "/x-mops?community=" + community).openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/x-mops+xml");
            post.getOutputStream().write(request.toByteArray());
            status.add(post.getResponseCode());
            post.disconnect();
        }
        assertEquals(List.of(401, 200), status);
    }

    @Test
    void aRequestTheAgentAnswersWithoutDataFailsInsteadOfWaitingForever() throws Exception {
        // not logged in: the agent answers 401
        SNMPAgent agent = new SNMPAgent(new URL("http://127.0.0.1:" + httpPort + "/x-mops"));
        agent.setConnectionListener((reason, exception) -> { });
        Throwable failure = assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> assertThrows(RuntimeException.class, () -> column(agent, "ifDescr")));
        while (failure.getCause() != null) {
            failure = failure.getCause();
        }
        assertEquals("The connection was closed before the answer came", failure.getMessage());
    }

    @Test
    void anAgentInitialisedWithoutDataAnswersFromItsEngineTable() throws Exception {
        RenvazaDaemon empty = new RenvazaDaemon();
        empty.setAccessControlEnabled(false);
        empty.init((InputStream) null, null);
        DefaultMibTable engine = new DefaultMibTable(new SNMPAgent(empty, true), new String[] { "snmpEngineID" });
        engine.refreshTable();
        assertEquals("demoEngineID", engine.getScalarEntry().getOctetStringValue("snmpEngineID").toDisplayString());
    }

    @Test
    void theDefaultLoginAnswerOfAnHttpChannelIsAConnectionInfo() throws Exception {
        class Channel extends HTTPCommandResponderChannel {
            Channel() {
                super(null, null, null);
            }

            String login() {
                return checkLogin("operator", "secret");
            }
        }
        assertEquals("operator", new ConnectionInfo(new Channel().login()).getUsername());
    }
}
