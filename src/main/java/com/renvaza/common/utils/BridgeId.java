/*
 * Converts between a bridge identifier held as an OctetString and text of the form "priority /
 * mac". Parsing reads the first two values as the priority and the next six as the MAC. Decoding
 * splits the text at the slash and puts the priority octets ahead of the MAC octets.
 */
package com.renvaza.common.utils;

public abstract class BridgeId {
    public static String parseBridgeId(OctetString os) {
        StringBuffer bridgeId = new StringBuffer(parsePriorityFromBridgeId(os));
        bridgeId.append(" / ");
        bridgeId.append(parseMacAddrFromBridgeId(os));
        return bridgeId.toString();
        }

    public static String parsePriorityFromBridgeId(OctetString os) {
        StringBuffer bridgeId = new StringBuffer(32);
        short[] value = os.getShorts();
        // The first value is the high byte: values 128 and 0 give 128*256+0 = 32768.
        bridgeId.append(Integer.toString((value[0]*256)+(value[1])));
        return bridgeId.toString();
        }

    public static String parseMacAddrFromBridgeId(OctetString os) {
        StringBuffer bridgeId = new StringBuffer(32);
        short[] value = os.getShorts();
        MacAddress addr = new MacAddress(new short[] {value[2],value[3],value[4],value[5],value[6],value[7]});
        bridgeId.append(addr.toString());
        return bridgeId.toString();
        }

    public static OctetString decodeBridgeId(String s) {
        OctetString os = new OctetString();
        os = os.concat(decodePriorityFromBridgeId(s));
        os = os.concat(decodeMacAddrFromBridgeId(s));
        return os;
        }

    public static OctetString decodePriorityFromBridgeId(String s) {
        // Expects one character, the space that parseBridgeId writes, directly before the slash;
        // the minus one drops it.
        return OctetString.decode(s.substring(0, s.indexOf("/")-1).trim(), 10);
        }

    public static OctetString decodeMacAddrFromBridgeId(String s) {
        OctetString os = new OctetString();
        // MAC parts after the slash must be separated by single spaces; each is decoded on its own
        // and appended in order.
        String[] macDigits = s.substring(s.indexOf("/")+1).trim().split(" ");
        for (String macDigit : macDigits)
            os = os.concat(OctetString.decode(macDigit, 10));
        return os;
        }
    }
