/*
 * Runs the converter's main class as a separate java process in a temporary directory, using the
 * test's own classpath, and checks its output, its exit value and the configuration it produces.
 * The offline test writes SOURCE to a file, converts it onto the m1000geL3P default configuration
 * and parses the dstConfig file the process writes. The online test starts a demo daemon and a
 * ConfigTransferStandIn that receives the result, then parses the profile uploaded to it. loadMibs
 * makes sure the MIB definitions are loaded in the test's JVM before any result is parsed.
 */
package com.renvaza.deviceMgmt.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFConfig;
import com.renvaza.deviceMgmt.embeddedConfig.ocf.OCFDataParser;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.http.ConfigTransferStandIn;

/**
 * The converter's main, run as a command in a directory of its own: offline onto the m1000geL3P's default
 * configuration, and from the demo agent onto a device (the stand-in of its web server).
 */
class TransformTest {

    /** a source configuration: the system group without sysContact, a community, no VLANs */
    private static final String SOURCE = """
            <Config xmlns="urn:xml:ns:mibconf:base:1.0"><MibData>
              <MIB name="SNMPv2-MIB"><Scalar name="system">
                <Attribute convert="ascii" name="sysName">press-line-4</Attribute>
                <Attribute convert="ascii" name="sysLocation">hall 7</Attribute>
                <Attribute name="sysServices">72</Attribute></Scalar></MIB>
              <MIB name="HM-MMP4-SWITCHING-MIB"><Table name="hmAgentSnmpCommunityConfigEntry"><Entry>
                <Attribute name="hmAgentSnmpCommunityIndex">0</Attribute>
                <Attribute convert="ascii" name="hmAgentSnmpCommunityName">plant</Attribute></Entry></Table></MIB>
            </MibData></Config>""";

    @BeforeAll
    static void loadMibs() throws Exception {
        // The MIBs are loaded only when IF-MIB is still unknown, so a JVM that has already loaded
        // them does not load them twice.
        if (Mib.getMib().getMIBDefinition("IF-MIB") == null) {
            MIBUtils.initMib();
        }
    }

    /** @return the standard output of Transform's main run with the arguments in the directory, and its exit value */
    private static String transform(Path dir, String... args) throws Exception {
        // Uses the java binary under java.home and the same class path, so the child process runs
        // the Transform class of this test run.
        List<String> command = new ArrayList<String>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Transform.class.getName()));
        command.addAll(List.of(args));
        // Standard error is merged into standard output, so the returned text carries both. The
        // working directory is where Transform writes its files.
        Process main = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // All output is read to the end of the stream before waiting, so the child never stalls on
        // a full pipe. waitFor then allows up to 60 s before the process is killed.
        String out = new String(main.getInputStream().readAllBytes());
        if (!main.waitFor(60, TimeUnit.SECONDS)) {
            main.destroyForcibly();
        }
        // The exit value is appended after the output, as in "...Done\nexit 0", so tests can check
        // it with endsWith.
        return out + "exit " + main.exitValue();
    }

    private static OCFConfig read(InputStream ocf) throws Exception {
        return OCFDataParser.parse(ocf, null, null);
    }

    private static DefaultMibTable table(OCFConfig config, String name) {
        // Takes the first table with that name; get() throws if the configuration has none.
        return config.getTables().stream().filter(t -> t.getName().equals(name)).findFirst().get();
    }

    private static String text(MibTableEntry entry, String attribute) {
        // Returns null when the entry has no value for the attribute, and the text otherwise. This
        // keeps an absent attribute apart from an empty one, as the sysServices check relies on.
        return entry.getValue2(attribute) == null ? null : entry.getOctetStringValue(attribute).toDisplayString();
    }

    private static List<String> column(DefaultMibTable table, String attribute) {
        List<String> values = new ArrayList<String>();
        for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
            values.add(text(it.next(), attribute));
        }
        return values;
    }

    @Test
    void offlineTheSourcesValuesGoWhereTheDestinationHasThemAndTheDefaultsFillTheRest(@TempDir Path dir) throws Exception {
        Path source = Files.writeString(dir.resolve("source.xml"), SOURCE);
        // At verbose level fine, the output is expected to report sysServices as dropped.
        String out = transform(dir, "-verbose", "fine", source.toUri().toString(), "m1000geL3P");
        assertTrue(out.endsWith("exit 0"), out);
        assertTrue(out.contains("SNMPv2-MIB::system: sysServices dropped"), out);
        OCFConfig destination;
        // The whole tree is walked, because the dstConfig_m1000geL3P_v1_0_0.xml file may lie in a
        // subdirectory of the working directory.
        try (Stream<Path> files = Files.walk(dir)) {
            destination = read(Files.newInputStream(files.filter(f -> f.endsWith("dstConfig_m1000geL3P_v1_0_0.xml")).findFirst().get()));
        }
        assertEquals("m1000geL3P", destination.getProductId());
        // the source's values, the default's sysContact; sysServices is no object of the destination
        MibTableEntry system = table(destination, "system").getScalarEntry();
        assertEquals(Arrays.asList("", "press-line-4", "hall 7", null),
                Stream.of("sysContact", "sysName", "sysLocation", "sysServices").map(name -> text(system, name)).toList());
        // the VLANs the source lacks and the communities transformConfig.xml keeps are the default's
        assertEquals(List.of("default"), column(table(destination, "dot1qVlanStaticEntry"), "dot1qVlanStaticName"));
        // SOURCE names community index 0 plant, but the result keeps the default's public and
        // private.
        assertEquals(List.of("public", "private"), column(table(destination, "hmAgentSnmpCommunityConfigEntry"), "hmAgentSnmpCommunityName"));
    }

    @Test
    void aVerboseLevelOutsideItsListEndsWithTheUsage(@TempDir Path dir) throws Exception {
        // loud is not an accepted verbose level, so the output starts with the usage text and the
        // exit value is 1.
        String out = transform(dir, "-verbose", "loud", "file:///nowhere.xml", "m1000geL3P");
        assertTrue(out.startsWith("usage: java -jar agent-config-converter.jar [options] <source-url>") && out.endsWith("exit 1"), out);
    }

    @Test
    void fromTheDemoAgentOntoADeviceOverHttp(@TempDir Path dir) throws Exception {
        int port;
        // A free UDP port is found by binding and closing a datagram socket. It goes to the daemon
        // with -p, while HTTP and HTTPS get 0.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        RenvazaDaemon agent = RenvazaDaemon.init(new String[] { "-p", "" + port, "-http", "0", "-https", "0" }, null).get(0);
        // Port 0 lets the device choose its port, which is read back with getPort. It accepts
        // admin/secret and starts from the default configuration and reference structure in the
        // converter's resources.
        ConfigTransferStandIn device = new ConfigTransferStandIn(0, "admin", "secret",
                Transform.class.getResourceAsStream("dstmeta/m1000geL3P/defaultConfig.xml").readAllBytes(),
                Transform.class.getResourceAsStream("dstmeta/ReferenceStructure.xml").readAllBytes());
        device.start();
        try {
            String out = transform(dir, "-confName", "line 4", "snmpv2c://127.0.0.1:" + port + "/?community=public",
                    "http://127.0.0.1:" + device.getPort() + "?username=admin&password=secret");
            // The profile name appears URL-encoded as line+4 in the output.
            assertTrue(out.contains("profile=line+4: The configuration was saved on the device as profile line 4.\nDone"), out);
            OCFConfig uploaded = read(new ByteArrayInputStream(device.getProfile("line 4")));
            // The uploaded profile carries the demo agent's sysName and the ifAlias values of its
            // six interfaces, one of them empty.
            assertEquals(List.of("m1000geL3P-demo"), column(table(uploaded, "system"), "sysName"));
            assertEquals(List.of("router uplink", "cell 1", "trunk", "", "VLAN 10 production", "VLAN 20 office"),
                    column(table(uploaded, "ifXEntry"), "ifAlias"));
        } finally {
            device.stop();
            agent.stopRunning();
        }
    }
}
