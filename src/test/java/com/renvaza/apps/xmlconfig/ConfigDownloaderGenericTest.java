/*
 * Tests the config downloader against a demo SNMP agent that is started once in the same JVM on a
 * free loopback port, and checks the OCF it writes by parsing it back. The first test runs the
 * downloader in-process into a byte buffer. The second launches its main method in a child JVM
 * that writes to a temporary file. Both tests share the agent URL set in startAgent, so the agent
 * is up before either test runs and is stopped after both.
 */
package com.renvaza.apps.xmlconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFConfig;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFDataParser;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.ReferenceStructureParser;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The downloader reads the demo agent (started in-process on loopback, free ports) into an OCF.
 */
class ConfigDownloaderGenericTest {

    /**
     * Started in startAgent, stopped in stopAgent and used by both tests.
     */
    private static RenvazaDaemon daemon;
    private static String url;

    @BeforeAll
    static void startAgent() throws Exception {
        // Loads the MIB definitions only when IF-MIB is still unknown, so a MIB that an earlier
        // test in this JVM already loaded is not loaded twice.
        if (Mib.getMib().getMIBDefinition("IF-MIB") == null) {
            MIBUtils.initMib();
        }
        int port;
        // Binding to port 0 makes the system pick a free UDP port. The probe socket closes at the
        // end of the try so that the agent can bind that port itself.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // init returns a list of daemons, and the test keeps the first one.
        daemon = RenvazaDaemon.init(new String[] { "-p", "" + port, "-http", "0", "-https", "0" }, null).get(0);
        // The SNMPv2c URL carries the community as a query parameter and is handed to the
        // downloader in both tests.
        url = "snmpv2c://127.0.0.1:" + port + "/?community=public";
    }

    @AfterAll
    static void stopAgent() throws Exception {
        daemon.stopRunning();
    }

    private static DefaultMibTable table(OCFConfig config, String name) {
        // Returns the first table with that name. If the OCF has no such table, get() throws
        // NoSuchElementException and the test fails.
        return config.getTables().stream().filter(t -> t.getName().equals(name)).findFirst().get();
    }

    private static List<String> column(DefaultMibTable table, String attribute) {
        // Collects one octet-string attribute of every row as display text, in the table's
        // iteration order.
        List<String> values = new ArrayList<String>();
        for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
            values.add(it.next().getOctetStringValue(attribute).toDisplayString());
        }
        return values;
    }

    @Test
    void writesTheAgentsValuesAndHeaderIntoAnOcfWhoseChecksumTheParserAccepts() throws Exception {
        // The URL, the reference structure and the output stream are all set before run writes the
        // OCF into the buffer.
        ConfigDownloaderGeneric downloader = new ConfigDownloaderGeneric();
        downloader.setURL(url);
        // The reference file is looked up relative to the package of ConfigDownloaderGeneric.
        downloader.setRefStructure(ReferenceStructureParser.parse(ConfigDownloaderGeneric.class.getResourceAsStream("P5_ref.xml")));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        downloader.setOutputStream(out);
        downloader.run();

        OCFConfig config = OCFDataParser.parse(new ByteArrayInputStream(out.toByteArray()), null, null);
        // hmSysProduct 1100, hmSysVersion "SW: L3P-01.0.00 ..."
        assertEquals("mach1100 L3P 1.0.0", config.getProductId() + " " + config.getVeriant() + " " + config.getVersion());
        // sysName is read from the scalar entry of the system table, not from a row.
        assertEquals("m1000geL3P-demo", table(config, "system").getScalarEntry().getOctetStringValue("sysName").toDisplayString());
        // The VLAN names come back in the row order of the downloaded table.
        assertEquals(List.of("default", "production", "office"), column(table(config, "dot1qVlanStaticEntry"), "dot1qVlanStaticName"));
    }

    @Test
    void theMainWithADummyHeaderReadsTheUrlAfterItAndItsOwnMibFiles(@TempDir Path dir) throws Exception {
        // JUnit deletes the temporary directory after the test.
        File file = dir.resolve("config.xml").toFile();
        // The child runs on the same Java home and class path as the test. inheritIO sends its
        // output to the test's console.
        Process main = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                ConfigDownloaderGeneric.class.getName(), "-dummyHeader", "-url", url, "-refFileName", "P5_ref.xml",
                "-filePath", file.getPath()).inheritIO().start();
        // Waits at most 60 seconds and then kills a child that has not ended.
        if (!main.waitFor(60, TimeUnit.SECONDS)) {
            main.destroyForcibly();
        }
        // The child has to end with exit status 0.
        assertEquals(0, main.exitValue());
        OCFConfig config = OCFDataParser.parse(new FileInputStream(file), null, null);
        // With -dummyHeader the header reads Unknown and 0.0.0 instead of the agent's product and
        // version from the first test.
        assertEquals("Unknown 0.0.0", config.getProductId() + " " + config.getVersion());
        // The fourth interface has an empty alias, which comes back as an empty string.
        assertEquals(List.of("router uplink", "cell 1", "trunk", "", "VLAN 10 production", "VLAN 20 office"),
                column(table(config, "ifXEntry"), "ifAlias"));
    }
}
