/*
 * Converts MIB values between a stored ASN.1 string form and a human-readable display form, one
 * converter per kind of value. Each implementation pairs toDisplayString with toAsn1String and
 * reports a short name through getName, and the shared instances are held as interface constants.
 * AbstractConverter supplies identity conversions, so NoneConverter and PortlistConvertor pass
 * values through unchanged. Several converters read or write the ASN.1 side as space-separated hex
 * bytes, and only EnumConverter consults the Syntax argument.
 */
package com.renvaza.network.mib;

import com.renvaza.common.utils.Base64;
import com.renvaza.common.utils.BridgeId;
import com.renvaza.common.utils.MacAddress;
import com.renvaza.common.utils.OctetString;

import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public interface Converter {

    public static final Converter SCRAMBLED_CONVERTER = new ScrambledConverter();
    static final Converter ASCIIConverter = new ASCIIConverter();
    static final Converter IPv4Converter = new IPv4Converter();
    static final Converter IPv6Converter = new IPv6Converter();
    static final Converter NoneConverter = new NoneConverter();
    static final Converter EnumConverter = new EnumConverter();
    static final Converter MacAddressConverter = new MacAddressConverter();
    static final Converter BridgeIdConverter = new BrigedIdConverter();
    public static final Converter PORTLIST_CONVERTER = new PortlistConvertor();

    /**
     * Display string is the user defined representation of the ASN.1 string.
     * The main difference here is the representation of the content as bytes vs hex numbers
     */
    String toDisplayString(String value, Syntax syntax);
    String toAsn1String(String value, Syntax syntax);
    String getName();

    /**
     * Returns the input unchanged in both directions; subclasses override only what differs.
     */
    public static abstract class AbstractConverter implements Converter {

        @Override
        public String toDisplayString(String value, Syntax syntax) {
            return value;
        }

        @Override
        public String toAsn1String(String value, Syntax syntax) {
            return value;
        }
    }

    static class NoneConverter extends AbstractConverter {

        private NoneConverter() {
        }

        @Override
        public String getName() {
            return "none";
        }
    }

    public static class ScrambledConverter extends AbstractConverter {

        private final String UTF8_CHARSET = "UTF-8";

        /**
         * Takes the UTF-8 bytes, XORs byte i with i+1 and Base64-encodes the result. The first
         * byte is XORed with 1 and the second with 2, so 'A' (0x41) at index 0 becomes 0x40. Empty
         * input is returned as is.
         */
        @Override
        public String toDisplayString(String asn1String, Syntax syntax) {
            if (asn1String.isEmpty()) {
                return super.toDisplayString(asn1String, syntax);
            } else {
                int length = asn1String.length();
                byte[] buffer = new byte[length];
                for (int i = 0; i < length; i++) {
                    try {
                        buffer[i] = (byte) (asn1String.getBytes(UTF8_CHARSET)[i] ^ (i + 1));
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
                return Base64.encodeToString(buffer, false);
            }
        }

        @Override
        public String toAsn1String(String displayString, Syntax syntax) {
            // Reverses toDisplayString: it Base64-decodes, then XORs each byte with its position
            // plus one again, which restores the byte, and reads the result as UTF-8.
            byte[] asn1StringBuffer = Base64.decode(displayString);
            int len = asn1StringBuffer.length;
            for (int i = 0; i < len; i++) {
                asn1StringBuffer[i] ^= (i + 1);
            }
            try {
                return new String(asn1StringBuffer, UTF8_CHARSET);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String getName() {
            return "scrambled";
        }
    }

    public static class ASCIIConverter extends AbstractConverter {

        private ASCIIConverter() {
        }

        @Override
        public String toDisplayString(String value, Syntax syntax) {
            if (value.isEmpty()) {
                return super.toDisplayString(value, syntax);
            } else {
                // Non-empty input is treated as an OctetString encoding and rendered as text;
                // empty input skips decoding.
                return OctetString.decode(value).toDisplayString();
            }
        }

        @Override
        public String toAsn1String(String value, Syntax syntax) {
            // Produces the hex form of the text's OctetString, the inverse of toDisplayString.
            return OctetString.valueOf(value).toHexString();
        }

        @Override
        public String getName() {
            return "ascii";
        }
    }

    public static class IPv4Converter extends AbstractConverter {

        private IPv4Converter() {
        }

        @Override
        public String toDisplayString(String value, Syntax syntax) {
            String[] address = value.split(" ");
            StringBuilder b = new StringBuilder();
            int i = 0;
            for (String s : address) {
                Integer digit = Integer.valueOf(s, 16);
                b.append((i != 3) ? digit + "." : digit);
                i++;
            }
            return b.toString();
        }

        @Override
        public String toAsn1String(String value, Syntax syntax) {
            String[] address = value.split("\\.");
            StringBuilder b = new StringBuilder();
            for (String s : address) {
                String digit = Integer.toString(Integer.parseInt(s), 16);
                if (b.length() > 0) {
                    b.append(" ");
                }
                b.append((digit.length() != 2) ? "0" + digit : digit);
            }
            return b.toString();
        }

        @Override
        public String getName() {
            return "ipv4";
        }
    }

    public static class IPv6Converter extends AbstractConverter {

        private IPv6Converter() {
        }

        @Override
        public String toDisplayString(String value, Syntax syntax) {
            try {
                // Decodes the OctetString to raw bytes and lets InetAddress format them; an
                // unresolvable byte array is logged at SEVERE and yields an empty string.
                OctetString ipOctetStr = OctetString.decode(value);
                byte[] ipBytes = ipOctetStr.getBytes();
                Inet6Address ipAddr = (Inet6Address) InetAddress.getByAddress(ipBytes);
                String ipStr = ipAddr.getHostAddress();
                return ipStr;
            } catch (UnknownHostException ex) {
                Logger.getLogger(Converter.class.getName()).log(Level.SEVERE, null, ex);
                return "";
            }
        }

        @Override
        public String toAsn1String(String value, Syntax syntax) {
            try {
                // Resolves the text to an IPv6 address and emits its 16 bytes as OctetString hex;
                // a failure is logged and returns an empty string.
                Inet6Address ipAddr = (Inet6Address) Inet6Address.getByName(value);
                byte[] ipBytes = ipAddr.getAddress();
                OctetString ipOctetStr = new OctetString(ipBytes);
                String ipStr = ipOctetStr.toHexString();
                return ipStr;
            } catch (UnknownHostException ex) {
                Logger.getLogger(Converter.class.getName()).log(Level.SEVERE, null, ex);
                return "";
            }
        }

        @Override
        public String getName() {
            return "ipv6";
        }
    }

    //TODO Enum Encoding break if not defined
    public static class EnumConverter extends AbstractConverter {

        private EnumConverter() {
        }

        @Override
        public String toDisplayString(String value, Syntax syntax) {
            try {
                // Maps the numeric value to its label through the syntax's enum. A MibException
                // from the lookup returns the input unchanged, while a non-numeric value
                // propagates NumberFormatException.
                return syntax.getEnum().getEnumString(Integer.parseInt(value));
            } catch (MibException ex) {
                return value.toString();
            }
        }

        @Override
        public String toAsn1String(String value, Syntax syntax) {
            try {
                // Looks up the integer for a label, falling back to the input on MibException.
                return Integer.toString(syntax.getEnum().getEnumInt(value));
            } catch (MibException ex) {
                return value.toString();
            }
        }

        @Override
        public String getName() {
            return "enum";
        }
    }

    public static class MacAddressConverter extends AbstractConverter {

        private MacAddressConverter() {
        }

        @Override
        public String toDisplayString(String value, Syntax syntax) {
            return new MacAddress(value).toFormattedString();
        }

        @Override
        public String toAsn1String(String value, Syntax syntax) {
            // Only swaps colons for spaces and trims, so "00:1a:2b" becomes "00 1a 2b"; display
            // formatting is left to MacAddress.
            return value.replace(":", " ").trim();
        }

        @Override
        public String getName() {
            return "macAddress";
        }
    }

    public static class BrigedIdConverter extends AbstractConverter {

        private BrigedIdConverter() {
        }

        @Override
        public String toDisplayString(String value, Syntax syntax) {
            // Delegates to BridgeId in both directions: the stored hex is decoded to an
            // OctetString before parsing, and the parsed display form is re-encoded as hex.
            return BridgeId.parseBridgeId(OctetString.decode(value));
        }

        @Override
        public String toAsn1String(String value, Syntax syntax) {
            return BridgeId.decodeBridgeId(value).toHexString();
        }

        @Override
        public String getName() {
            return "bridgeId";
        }
    }

    /**
     * Only its name distinguishes this converter, since both conversions are the inherited
     * identity.
     */
    public static class PortlistConvertor extends AbstractConverter {

        private PortlistConvertor() {
        }

        @Override
        public String getName() {
            return "portlist";
        }
    }
}
