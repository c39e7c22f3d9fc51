/*
 * Checks the MIB model MIBUtils.initMib builds and the parsers behind it: module count and tree
 * joins, lookups of OIDs, access, indexes and enumerations, agreement of the constant classes with
 * the MIB enumerations, MIBLoader's errors for bad text and unreadable sources, and display-hint
 * conversion both ways. Mib is a process-wide singleton, so loadMibs swaps in a fresh instance
 * before loading and restoreMib puts back whatever was there. The MIBLoader tests load into their
 * own new Mib and leave the shared one alone.
 */
package com.renvaza.network.mib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.Syntax.Format;
import com.renvaza.network.mib.constants.HM2_DIAGNOSTIC_MIB;
import com.renvaza.network.mib.constants.HM_MMP4_ROUTING_MIB;
import com.renvaza.network.mib.constants.IF_MIB;
import com.renvaza.network.mib.displayHint.DisplayHint;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The MIB files shipped with the program as MIBUtils.initMib() loads them, and the parsers behind them.
 */
class MibTest {

    /**
     * Applies the syntax's display hint and enumeration labels when converting values to and from
     * text.
     */
    private static final Format HINT = Format.displayHintAndEnumFormat;

    /**
     * The Mib installed before this class ran, or null if none was; given back after all tests.
     */
    private static Mib previous;
    private static Mib mib;

    @BeforeAll
    static void loadMibs() throws Exception {
        // the Mib is a singleton: load into a fresh one, give back the one other tests use afterwards
        previous = Mib.isInitialized() ? Mib.getMib() : null;
        Mib.setMib(new Mib());
        MIBUtils.initMib();
        mib = Mib.getMib();
    }

    @AfterAll
    static void restoreMib() {
        Mib.setMib(previous);
    }

    @Test
    void initMibLoadsEveryModuleAndJoinsTheirTrees() {
        // one module per distinct file of initMib's two lists (a module name given twice would be dropped)
        assertEquals(65, mib.getMibList().size());
        // The name path runs from iso down through enterprises, showing the vendor modules hang
        // under the standard tree rather than as separate roots.
        Oid routingMode = mib.getObjectType("hmAgentSwitchIpRoutingMode").getObjectId();
        assertEquals("iso.org.dod.internet.private.enterprises.renvaza.hmPlatform4.hmPlatform4Routing"
                + ".hmAgentSwitchIpGroup.hmAgentSwitchIpRoutingMode",
                MIBUtils.getMibPathNameFromOid(mib, routingMode, false));
        // The deepest known object names the path and the arcs left over follow as its instance:
        // vrrpOperState's OID ends in 1.3, the given one goes on with 3.1.
        assertEquals("vrrpOperState.3.1", MIBUtils.getPathNameFromOid(mib, new Oid("1.3.6.1.2.1.68.1.3.1.3.3.1")));
    }

    @Test
    void lookupsByNameGiveOidSyntaxAccessIndexAndEnumeration() throws MibException {
        ObjectType adminStatus = mib.getObjectType("ifAdminStatus");
        assertEquals("1.3.6.1.2.1.2.2.1.7", adminStatus.getObjectId().toString());
        assertEquals(MibAttribute.Access.READ_WRITE, adminStatus.getAccess());
        // The enumeration prints as value and quoted label pairs.
        assertEquals("[1 \"up\", 2 \"down\", 3 \"testing\"]", adminStatus.getSyntax().getEnum().toString());

        ObjectType operState = mib.getObjectType("vrrpOperState");
        assertEquals("1.3.6.1.2.1.68.1.3.1.3", operState.getObjectId().toString());
        assertEquals(MibAttribute.Access.READ_ONLY, operState.getAccess());
        // The integer 3 is mapped to its label through the enumeration.
        assertEquals("master", operState.getDisplayValue(3));
        ObjectType operEntry = mib.getObjectType("vrrpOperEntry");
        // The entry's INDEX clause, names in declared order.
        assertEquals(List.of("ifIndex", "vrrpOperVrId"), operEntry.getIndexList());
        assertEquals(MibAttribute.Access.NOT_ACCESSIBLE, operEntry.getAccess());

        ObjectType ifIndex = mib.getObjectType("ifIndex");                    // textual convention InterfaceIndex
        assertEquals("InterfaceIndex", ifIndex.getSyntax().getName());
        // Its syntax keeps the convention's name, yet it is encoded as INTEGER and getSize(true)
        // reports the convention's range.
        assertTrue(ifIndex.getSyntax().isEncodedAsInteger());
        assertEquals("1..2147483647", ifIndex.getSyntax().getSize(true).toString());

        ObjectType routingMode = mib.getObjectType("hmAgentSwitchIpRoutingMode");
        assertEquals("1.3.6.1.4.1.248.15.2.2.1", routingMode.getObjectId().toString());
        assertEquals(MibAttribute.Access.READ_WRITE, routingMode.getAccess());
        // getEnumInt is the reverse lookup, from label to number.
        assertEquals(2, routingMode.getSyntax().getEnum().getEnumInt("disable"));
    }

    /** Views compare device values with these constants: each must be the MIB's value of its label. */
    @Test
    void constantsClassesAgreeWithTheEnumerationsOfTheMibFiles() throws Exception {
        // Each case is object, MIB label and the constant the code uses; constant names may differ
        // from the label, as POWER_SUPPLY for psState, so the check goes by value.
        Object[][] cases = {
            { "ifAdminStatus", "up", IF_MIB.IF_ADMIN_STATUS.UP },
            { "ifAdminStatus", "down", IF_MIB.IF_ADMIN_STATUS.DOWN },
            { "ifAdminStatus", "testing", IF_MIB.IF_ADMIN_STATUS.TESTING },
            { "hmAgentSwitchIpRoutingMode", "enable", HM_MMP4_ROUTING_MIB.HM_AGENT_SWITCH_IP_ROUTING_MODE.ENABLE },
            { "hmAgentSwitchIpInterfaceRoutingMode", "disable",
                HM_MMP4_ROUTING_MIB.HM_AGENT_SWITCH_IP_INTERFACE_ROUTING_MODE.DISABLE },
            { "hmAgentRip2InterfaceSendVersion", "ripVersion2",
                HM_MMP4_ROUTING_MIB.HM_AGENT_RIP2_INTERFACE_SEND_VERSION.RIP_VERSION2 },
            { "hmAgentRip2InterfaceAuthType", "md5", HM_MMP4_ROUTING_MIB.HM_AGENT_RIP2_INTERFACE_AUTH_TYPE.MD5 },
            { "hmAgentRipRouteRedistMatchInternal", "false",
                HM_MMP4_ROUTING_MIB.HM_AGENT_RIP_ROUTE_REDIST_MATCH_INTERNAL.FALSE },
            { "hm2DevMonStatusTrapCause", "linkFailure", HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.LINK_FAILURE },
            { "hm2DevMonStatusTrapCause", "psState", HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.POWER_SUPPLY },
            { "hm2DevMonStatusTrapCause", "redNotGuaranteed", HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.RING_REDUNDANCY },
            { "hm2DevMonStatusTrapCause", "acaNotInSync", HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.EXT_NVM_NOT_IN_SYNC },
            { "hm2DevSecStatusTrapCause", "loadUnsecure", HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.EXTNVM_LOAD_UNSECURE },
            { "hm2SigConMode", "deviceStateAndSecurity",
                HM2_DIAGNOSTIC_MIB.HM2_SIG_CON_MODE.DEVICE_STATE_AND_SECURITY },
        };
        for (Object[] c : cases) {
            MibEnum mibEnum = mib.getObjectType((String) c[0]).getSyntax().getEnum();
            // The message names object and label so a failing case is found among the others.
            assertEquals(((Number) c[2]).intValue(), mibEnum.getEnumInt((String) c[1]), c[0] + " " + c[1]);
        }
        // Dialog2Utilities keeps both trap causes in one map: the constants are exactly the values
        // of their object, and the two objects share none
        Set<Integer> mon = enumValues("hm2DevMonStatusTrapCause");
        Set<Integer> sec = enumValues("hm2DevSecStatusTrapCause");
        // Comparing whole sets also catches a label added to or dropped from the MIB without a
        // matching constant.
        assertEquals(mon, constantValues(HM2_DIAGNOSTIC_MIB.HM2_DEV_MON_TRAP_CAUSE.class));
        assertEquals(sec, constantValues(HM2_DIAGNOSTIC_MIB.HM2_DEV_SEC_TRAP_CAUSE.class));
        assertTrue(mon.stream().noneMatch(sec::contains));
    }

    /**
     * Collects the number of every enumeration entry of the object; labels are ignored.
     */
    private static Set<Integer> enumValues(String objectName) {
        Set<Integer> values = new HashSet<>();
        for (MibEnum.Entry entry : mib.getObjectType(objectName).getSyntax().getEnum().getEnumList()) {
            values.add(entry.getIntValue());
        }
        return values;
    }

    /**
     * Reads every public field with a null receiver, so each must be static, and casts it to
     * Integer.
     */
    private static Set<Integer> constantValues(Class<?> constants) throws IllegalAccessException {
        Set<Integer> values = new HashSet<>();
        for (Field field : constants.getFields()) {
            values.add((Integer) field.get(null));
        }
        return values;
    }

    @Test
    void moduleWithSyntaxErrorIsReportedWithItsName() {
        String broken = "BROKEN-MIB DEFINITIONS ::= BEGIN\n"
                + "brokenNode OBJECT IDENTIFIER ::= { iso 3 }\n"
                + "brokenValue OBJECT-TYPE SYNTAX INTEGER ::= { brokenNode 1 }\nEND\n";
        MibException e = assertThrows(MibException.class,
                () -> MIBLoader.load(new Mib(), new Reader[] { new StringReader(broken) }));
        // MIBLoader names only the reader; the parser's exception, its cause, names the module
        assertEquals(MibException.Type.PARSE_ERROR, e.getType());
        // The module name comes from the DEFINITIONS header, in angle brackets.
        assertTrue(e.getCause().getMessage().startsWith("MIB <BROKEN-MIB>: "), e.getCause().getMessage());
        assertTrue(e.getCause().getMessage().contains("line 3"), e.getCause().getMessage());
    }

    @Test
    void theFilesOfAListOpenedBeforeOneThatCannotBeOpenedAreClosed() throws Exception {
        // A minimal valid module, so any failure comes from opening the sources, not from parsing.
        String module = "SMALL-MIB DEFINITIONS ::= BEGIN\nsmallNode OBJECT IDENTIFIER ::= { iso 3 }\nEND\n";
        List<String> closed = new ArrayList<>();
        // Serves the module from memory for every path of the mib: scheme except missing, which
        // fails to open, and records each path whose stream is closed.
        URLStreamHandler files = new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (u.getPath().equals("missing")) {
                    throw new FileNotFoundException(u.toString());
                }
                // connect does nothing; every getInputStream call makes a new stream.
                return new URLConnection(u) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(module.getBytes(StandardCharsets.ISO_8859_1)) {
                            @Override
                            public void close() {
                                closed.add(u.getPath());
                            }
                        };
                    }
                };
            }
        };
        // The first source opens, the second fails, so load must throw an IO error and still close
        // the first stream.
        MibException e = assertThrows(MibException.class, () -> MIBLoader.load(new Mib(),
                new URL[] { new URL(null, "mib:first", files), new URL(null, "mib:missing", files) }));
        assertEquals(MibException.Type.IO_ERROR, e.getType());
        // One close of first alone: no stream was left open and none was closed twice.
        assertEquals(List.of("first"), closed);
    }

    @Test
    void displayHintsFormatAndParseValuesAndRejectMalformedOnes() throws Exception {
        Syntax descr = mib.getObjectType("ifDescr").getSyntax();              // DisplayString, "255a"
        // Under 255a, text maps to the same bytes in both directions.
        assertEquals("port 1", descr.convertAsn1Object2String(new OctetString("port 1"), HINT, null));
        assertEquals(new OctetString("port 1"), descr.convertString2ASN1Object("port 1", HINT, null));

        Syntax phys = mib.getObjectType("ifPhysAddress").getSyntax();          // PhysAddress, "1x:"
        OctetString mac = OctetString.create("00 80 63 01 02 ab");
        // The 1x: hint prints each byte as two hex digits joined by colons; parsing accepts
        // upper-case digits as well, as AB shows.
        assertEquals("00:80:63:01:02:ab", phys.convertAsn1Object2String(mac, HINT, null));
        assertEquals(mac, phys.convertString2ASN1Object("00:80:63:01:02:AB", HINT, null));
        // A wrong separator and a non-hex digit are both refused as a whole, not parsed in part.
        assertThrows(NotConvertableException.class, () -> phys.convertString2ASN1Object("00-80-63", HINT, null));
        assertThrows(NotConvertableException.class, () -> phys.convertString2ASN1Object("00:8g:63", HINT, null));

        // DateAndTime, "2d-1d-1d,1d:1d:1d.1d,1a1d:1d": 8 bytes without, 11 bytes with the time zone
        String dateAndTime = mib.getTextualConvention("SNMPv2-TC", "DateAndTime").getDisplayHint();
        // The hint is parsed from the convention's text and its converter used directly, without
        // an ObjectType.
        DisplayHint.OctetString hint = DisplayHint.parseOctetStringFormat(dateAndTime);
        OctetString time = OctetString.create("07 e8 01 0f 0d 1e 0f 00");
        // The leading 2d field reads two bytes as one decimal number, each 1d field one byte, and
        // the eighth byte is the deciseconds field.
        assertEquals("2024-1-15,13:30:15.0", hint.convert2String(time));
        assertEquals(time, hint.convert2ASN1Object("2024-1-15,13:30:15.0"));
        // With 11 bytes, the 1a field shows the sign byte as a character and two 1d fields follow
        // for the zone's hours and minutes.
        assertEquals("2024-1-15,13:30:15.0,+1:0",
                hint.convert2String(OctetString.create("07 e8 01 0f 0d 1e 0f 00 2b 01 00")));
        // decimal fields are decimal with a leading zero too, not octal
        assertEquals(OctetString.create("07 e8 01 08 08 09 05 00"), hint.convert2ASN1Object("2024-01-08,08:09:05.0"));
        // Leading zeros in a 1d field are read as decimal, so 010 must give the same byte as 10.
        assertEquals(OctetString.create("c0 a8 0a 01"),
                DisplayHint.parseOctetStringFormat("1d.1d.1d.1d").convert2ASN1Object("192.168.010.001"));
    }
}
