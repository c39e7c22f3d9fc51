package com.renvaza.network.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.renvaza.common.utils.OctetString;

import org.junit.jupiter.api.Test;

class TAddressTest {

    /**
     * basedialog.table.Converter shows a TAddress value (OctetString) as text
     * and turns the text back into the value, finding the constructors and
     * methods by reflection.
     */
    @Test
    void convertsBetweenTextAndTAddressValueAsTheTableConverterDoes() throws Exception {
        OctetString value = (OctetString) TAddress.class.getMethod("toOctetString")
                .invoke(TAddress.class.getConstructor(String.class).newInstance("10.1.2.3:11154"));
        assertEquals("0a 01 02 03 2b 92", value.toHexString());
        assertEquals("192.168.1.200:1025", TAddress.class.getMethod("toString")
                .invoke(TAddress.class.getConstructor(OctetString.class).newInstance(OctetString.create("c0 a8 01 c8 04 01"))));

        // an address whose IP is not known, as of a request over HTTP
        assertEquals("00 00 00 00 00 a2", new TAddress(null, 162).toOctetString().toHexString());

        assertThrows(IllegalArgumentException.class, () -> new TAddress("10.1.2.3"));
        assertThrows(IllegalArgumentException.class, () -> new TAddress("10.1.2.3:70000"));
        assertThrows(IllegalArgumentException.class, () -> new TAddress(OctetString.create("0a 01 02 03 00")));
    }
}
