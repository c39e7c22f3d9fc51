/*
 * Checks the OCF parser on the demo configuration file: a round trip through OCFConfigWriter, a
 * checksum check that a property can turn off, and an encrypted part opened by password. readDemo
 * parses the demo file once; writeDemoPart writes the tables named in NODES with every attribute
 * included, and the tests parse those bytes again. Rows are compared as strings, so both the order
 * of entries and their values must match.
 */
package com.renvaza.deviceMgmt.embeddedConfig.ocf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated.Root;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each test parses its own input, and the shared demo config is only read from.
 */
class OCFDataParserTest {

    /** MIB, node, the node's attribute names: the part of the demo OCF written back */
    private static final String[][] NODES = { { "SNMPv2-MIB", "system" }, { "IF-MIB", "ifEntry" }, { "IF-MIB", "ifXEntry" },
            { "VRRP-MIB", "vrrpOperEntry" } };

    /**
     * The demo file, parsed without a password and without properties.
     */
    private static OCFConfig demo;

    /**
     * The MIB is initialised only if IF-MIB is not yet defined, so a run that has already loaded
     * it skips the load.
     */
    @BeforeAll
    static void readDemo() throws Exception {
        if (Mib.getMib().getMIBDefinition("IF-MIB") == null) {
            MIBUtils.initMib();
        }
        demo = OCFDataParser.parse(OCFDataParser.class.getResourceAsStream("/com/renvaza/demoAgent/basic/m1000geL3P.xml"), null, null);
    }

    /** @return the rows of the table: index and values */
    private static List<String> rows(MibTable table) {
        // Each entry becomes its index followed by name=value for each attribute, in the table's
        // attribute order.
        List<String> rows = new ArrayList<String>();
        for (Iterator<MibTableEntry> it = table.getIterator(); it.hasNext();) {
            MibTableEntry entry = it.next();
            StringBuilder row = new StringBuilder(entry.getIndex().toString());
            for (String name : table.getAttributeNames()) {
                // Two tables give equal lists only when their entries come in the same order with
                // the same values.
                row.append(' ').append(name).append('=').append(entry.getValue2(name));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** @return the demo's tables of {@link #NODES} written by the OCFConfigWriter, each attribute included */
    private static byte[] writeDemoPart() throws Exception {
        // Builds the reference structure in memory: one MIB element for each NODES entry, holding
        // one node with every attribute of the demo's table.
        Root root = new Root();
        root.setCONFIGDATA(new Root.CONFIGDATA());
        for (String[] node : NODES) {
            Root.CONFIGDATA.MIB mib = new Root.CONFIGDATA.MIB();
            mib.setName(node[0]);
            Root.CONFIGDATA.MIB.Node refNode = new Root.CONFIGDATA.MIB.Node();
            refNode.setName(node[1]);
            for (String name : demo.getTable(node[1]).getAttributeNames()) {
                Root.CONFIGDATA.MIB.Node.Attribute attribute = new Root.CONFIGDATA.MIB.Node.Attribute();
                attribute.setName(name);
                attribute.setType("include");
                // Only ifDescr and sysName are written with the ascii conversion; all other
                // attributes have no conversion.
                attribute.setConvert(name.equals("ifDescr") || name.equals("sysName") ? "ascii" : null);
                refNode.getAttribute().add(attribute);
            }
            mib.getNode().add(refNode);
            root.getCONFIGDATA().getMIB().add(mib);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // MODE.NONE is the writer mode chosen for this round trip.
        OCFConfigWriter.write(OCFConfigWriter.MODE.NONE, root, demo, out);
        return out.toByteArray();
    }

    @Test
    void anOcfWrittenByTheWriterReadsBackToTheSameRows() throws Exception {
        // The written bytes are parsed as a file with no password and no properties.
        OCFConfig read = OCFDataParser.parse(new ByteArrayInputStream(writeDemoPart()), null, null);
        assertEquals("m1000geL3P", read.getProductId());
        assertEquals("1.0.0", read.getVersion().toString());
        // One table is read back for each of the 4 entries in NODES.
        assertEquals(NODES.length, read.getTables().size());
        for (String[] node : NODES) {
            assertEquals(rows(demo.getTable(node[1])), rows(read.getTable(node[1])), node[1]);
        }
        // The demo's ifEntry holds 6 rows, and the round trip keeps all of them.
        assertEquals(6, read.getTable("ifEntry").getNoOfEntries());
    }

    @Test
    void aChangedValueFailsTheChecksumUnlessItIsIgnored() throws Exception {
        // The text of the second port's description is changed after writing, so the stored
        // checksum no longer matches the content.
        byte[] changed = new String(writeDemoPart(), StandardCharsets.UTF_8).replace("Module: 1 Port: 2 ", "Module: 1 Port: 9 ")
                .getBytes(StandardCharsets.UTF_8);
        // Parsing then fails with an IOException whose message names the checksum.
        IOException mismatch = assertThrows(IOException.class, () -> OCFDataParser.parse(new ByteArrayInputStream(changed), null, null));
        assertTrue(mismatch.getMessage().contains("checksum"), mismatch.getMessage());

        Properties ignore = new Properties();
        ignore.setProperty("ignoreChecksum", "true");
        // With ignoreChecksum set to "true" the same bytes parse, and entry 1 of ifEntry carries
        // the changed description.
        MibTableEntry port2 = OCFDataParser.parse(new ByteArrayInputStream(changed), null, ignore).getTable("ifEntry").getEntryAt(1);
        assertEquals("Module: 1 Port: 9 - 10/100/1000 Mbit TX", port2.getOctetStringValue("ifDescr").toDisplayString());
    }

    @Test
    void anEncryptedPartIsReadWithItsPasswordAndRefusedWithAnother() throws Exception {
        // Fixed salt and IV make the encryption repeatable; each is 16 bytes.
        byte[] salt = new byte[16], iv = new byte[16];
        salt[0] = 7;
        iv[0] = 9;
        // A 128-bit AES key is derived from the password with PBKDF2-HMAC-SHA256 using the
        // parser's own iteration count.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec("secret".toCharArray(), salt, OCFDataParser.KEY_ITERATIONS, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // The plaintext starts with the marker OCF, the same as the encryptionMagic attribute,
        // followed by an MIB fragment with one scalar.
        byte[] encrypted = cipher.doFinal(("OCF<MIB name=\"SNMPv2-MIB\"><Scalar name=\"system\"><Attribute name=\"sysName\" convert=\"ascii\">"
                + "hidden-switch</Attribute></Scalar></MIB>").getBytes(StandardCharsets.UTF_8));
        // The cipher value is Base64 of salt, IV and ciphertext in that order, so the buffer needs
        // 32 bytes plus the ciphertext length.
        String ocf = "<Config xmlns=\"" + OCFDataParser.NAMESPACE + "\"><MibData><EncryptedData encryptionMagic=\"OCF\"><CipherData><CipherValue>"
                + Base64.getEncoder().encodeToString(ByteBuffer.allocate(32 + encrypted.length).put(salt).put(iv).put(encrypted).array())
                + "</CipherValue></CipherData></EncryptedData></MibData></Config>";

        // With the right password the decrypted part gives one table, whose sysName value is the
        // hidden text.
        DefaultMibTable system = OCFDataParser.parse(new ByteArrayInputStream(ocf.getBytes()), "secret".toCharArray(), null).getTables().get(0);
        assertEquals("hidden-switch", system.getScalarEntry().getOctetStringValue("sysName").toDisplayString());
        // Any other password is refused with the type WRONG_PASSWORD.
        DecryptionException wrong = assertThrows(DecryptionException.class,
                () -> OCFDataParser.parse(new ByteArrayInputStream(ocf.getBytes()), "guess".toCharArray(), null));
        assertEquals(DecryptionException.Type.WRONG_PASSWORD, wrong.getType());
    }
}
