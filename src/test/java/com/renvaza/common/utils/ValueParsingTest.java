/*
 * Tests parsing OIDs, MAC addresses and octet strings from text, together with the malformed
 * inputs each has to reject.
 */
package com.renvaza.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ValueParsingTest {

    @Test
    void oidParsesComparesAndRejectsMalformedText() {
        // The surrounding spaces are trimmed, and ten arcs remain.
        Oid oid = new Oid(" 1.3.6.1.2.1.2.2.1.10 ");
        assertEquals(10, oid.getSize());
        assertEquals("1.3.6.1.2.1.2.2.1.10", oid.toString());
        assertTrue(oid.beginsWith(new Oid("1.3.6.1.2.1")));
        // The last arcs compare as numbers, so 9 comes before 10.
        assertTrue(new Oid("1.3.6.1.2.1.2.2.1.9").compareTo(oid) < 0);
        // A scalar instance is the OID with .0 appended.
        assertEquals("1.3.6.1.2.1.2.2.1.10.0", Oid.createScalarInstance(oid).toString());

        assertThrows(OidException.class, () -> new Oid("1.3.six.1"));
        // A negative arc is rejected just like a non-numeric one.
        assertThrows(OidException.class, () -> new Oid(new long[] { 1, -3 }));
    }

    @Test
    void macAddressAndOctetStringParseHexAndRejectMalformedValues() {
        // Dashes, colons, dots and spaces are all accepted as separators, and hex digits in any
        // case.
        MacAddress mac = new MacAddress("00-80-63:AB.cd 0f");
        assertEquals("00:80:63:AB:CD:0F", mac.toFormattedString());
        // A leading zero is optional, so "0" and "f" equal "00" and "0F".
        assertEquals(mac, MacAddress.create("0:80:63:ab:cd:f"));
        // Each byte becomes one decimal arc: 0x80 is 128, 0xAB is 171, 0x0F is 15.
        assertEquals("0.128.99.171.205.15", mac.toOid().toString());
        // Five bytes are too few for a MAC address.
        assertThrows(IllegalArgumentException.class, () -> new MacAddress("00:80:63:ab:cd"));
        assertThrows(IllegalArgumentException.class, () -> new MacAddress("00:80:63:ab:cd:zz"));

        assertArrayEquals(new byte[] { 0x0a, 0x1b, (byte) 0xff }, OctetString.create("0a 1B ff").getBytes());
        // An odd number of hex digits cannot form whole bytes.
        assertThrows(IllegalArgumentException.class, () -> OctetString.create("0a1"));
        assertThrows(IllegalArgumentException.class, () -> OctetString.create("0g"));
    }
}
