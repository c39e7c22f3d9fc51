package com.renvaza.network.mib.displayHint;

import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.network.mib.NotConvertableException;

import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for display-hints.
 */
public class DisplayHint {


    /**
     * One parser serves every call. Each parse reinitialises it with the new input, so a parse
     * must finish before the next one begins.
     */
    private static DisplayHintParser parser;

    /**
     * The parser is created on first use; later calls reuse it through ReInit with a fresh reader
     * for the new hint.
     */
    private static void initParser(String displayOctetStringHint) {
        Reader stream = new StringReader(displayOctetStringHint);
        if (parser == null) {
            parser = new DisplayHintParser(stream);
        } else {
            parser.ReInit(stream);
        }
    }

    /**
     * Parse display hint as octet string.
     * 
     * @param displayOctetStringHint
     *            tokens like 1da3dh:3/
     * @return the parsed OctetString object
     * @throws ParseException
     *             parsing error
     */
    public static DisplayHint.OctetString parseOctetStringFormat(String displayOctetStringHint)
            throws ParseException {
        // initParser must run first so the parser reads this hint and not the one from the
        // previous call.
        initParser(displayOctetStringHint);
        return parser.parseOctetStringFormat();
    }

    /**
     * Parse display hint as number.
     * 
     * @param displayNumberHint
     *            tokens like: d-2
     * @return the parsed Number object
     * @throws ParseException
     *             parsing error
     */
    public static DisplayHint.Number parseNumberFormat(String displayNumberHint) throws ParseException {
        initParser(displayNumberHint);
        return parser.parseNumberFormat();
    }

    /**
     * Helper class to parse and convert display-hints for number formats.
     */
    public static class Number {

        private Format format;
        private Integer decimalPlaces;

        /**
         * The letter in a numeric display hint selects the radix; for d, an optional -n gives the
         * number of decimal places.
         */
        enum Format {
            HEX('x'), DECIMAL('d'), OCTAL('o'), BINARY('b');

            /**
             * Any letter other than x, d, o or b throws IllegalArgumentException.
             */
            public static Format fromValue(int value) {
                if (value == 'x') {
                    return HEX;
                } else if (value == 'd') {
                    return DECIMAL;
                } else if (value == 'o') {
                    return OCTAL;
                } else if (value == 'b') {
                    return BINARY;
                }
                throw new IllegalArgumentException();
            }

            private char value;

            Format(char value) {
                this.value = value;
            }

            public int getRadix() {
                switch (this) {
                case HEX:
                    return 16;
                case DECIMAL:
                    return 10;
                case OCTAL:
                    return 8;
                case BINARY:
                    return 2;
                }
                // Reached only if a constant is added without a case above.
                return 0;
            }

            public String toString() {
                return value + "";
            }
        }

        /**
         * Set format.
         * 
         * @param format
         *            number format
         */
        void setFormat(Format format) {
            this.format = format;
        }

        /**
         * Set decimal places.
         * 
         * @param decimalPlaces
         *            decimal places
         */
        void setDecimalPlaces(int decimalPlaces) {
            this.decimalPlaces = decimalPlaces;
        }

        /**
         * Test method to get string representation.
         * 
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(format.toString());
            if (decimalPlaces != null) {
                sb.append("-").append(decimalPlaces);
            }
            return sb.toString();
        }

        /**
         * Convert from ASN1 integer type to corresponding string represantation
         * (to display the value).
         * 
         * @param asn1Value
         *            the asn1 value which should be converted to a string
         * @return string represantation to display
         */
        public String convert2String(Object asn1Value) {
            // The value is read through its string form, so it must print as a decimal integer;
            // anything else throws NumberFormatException.
            BigInteger decimalNumber = new BigInteger(asn1Value.toString());
            // Decimal places apply only to the d format. For example, with d-2 the value 1234
            // gives "12.34" and 1200 gives "12", not "12.00". Dividing by a power of ten always
            // ends, so divide cannot throw.
            if (Format.DECIMAL == format && decimalPlaces != null) {
                BigDecimal bg = new BigDecimal(decimalNumber);
                return bg.divide(new BigDecimal(Math.pow(10.0, decimalPlaces))).toString();
            } else {
                // The other formats ignore decimal places and print upper case; for example, x
                // with 255 gives "FF".
                return decimalNumber.toString(format.getRadix()).toUpperCase();
            }
        }

        /**
         * Convert from string representation to an object of the given numeric
         * ASN1 class.
         * 
         * @param asn1clazz
         *            numeric asn1 class
         * @param displayString
         *            value from string (entered in GUI)
         * @return numeric object (Integer, Gauge,TimeTicks, Counter, Counter64)
         */
        public Object convert2ASN1Object(Class asn1clazz, String displayString) {
            // This reverses convert2String: with d-2, "12.34" becomes 1234. Extra fraction digits
            // are cut off by toBigInteger, so "12.345" also gives 1234.
            if (Format.DECIMAL == format && decimalPlaces != null) {
                BigDecimal bg = new BigDecimal(displayString);
                displayString = bg.multiply(new BigDecimal(Math.pow(10.0, decimalPlaces)))
                        .toBigInteger().toString();
            }

            try {
                // After scaling, the string holds a decimal integer, which matches the radix of
                // format d.
                BigInteger bi = new BigInteger(displayString, format.getRadix());
                if (asn1clazz.equals(Integer.class)) {
                    // The value passes through a string; a value outside the int range throws
                    // NumberFormatException, which is wrapped below.
                    return new Integer(bi.toString());
                } else if (asn1clazz.equals(Gauge.class)) {
                    return new Gauge(bi.toString());
                } else if (asn1clazz.equals(TimeTicks.class)) {
                    return new TimeTicks(bi.toString());
                } else if (asn1clazz.equals(Counter.class)) {
                    return new Counter(bi.toString());
                } else if (asn1clazz.equals(Counter64.class)) {
                    return new Counter64(bi);
                } else {
                    throw new IllegalArgumentException();
                }
            } catch (Exception ex) {
                // Every failure, including an unsupported class, reaches the caller as an
                // unchecked RuntimeException that carries the cause.
                throw new RuntimeException(ex);
            }
        }

    }

    /**
     * Helper class to parse and convert display-hints for octet string.
     */
    public static class OctetString {

        /**
         * These are parallel lists indexed by hint section: the octet count, the format and the
         * separator. sepCharList may be shorter than the others; getSepChar returns null past its
         * end.
         */
        private List<Integer> numberList = new ArrayList<Integer>();
        private List<String> sepCharList = new ArrayList<String>();
        private List<Format> formatList = new ArrayList<Format>();

        /**
         * This maps the signed byte range -128..-1 to 128..255; for example, -1 becomes 255.
         */
        private int getUnsignedByte(byte byteValue) {
            return byteValue < 0 ? byteValue + 256 : byteValue;
        }

        enum Format {
            ASCII('a'), TEXT('t'), DECIMAL('d'), BINARY('b'), OCTAL('o'), HEX('x');

            private char value;

            Format(char value) {
                this.value = value;
            }

            public String toString() {
                return value + "";
            }
        }

        /**
         * Set format of string.
         * 
         * @param pos
         *            position of format in string
         * @param format
         *            format of current section
         */
        void setFormat(int pos, Format format) {
            // List.add(pos, ...) inserts, so sections must be set in ascending order; a pos beyond
            // the current size throws IndexOutOfBoundsException.
            formatList.add(pos, format);
        }

        /**
         * Set number of section.
         * 
         * @param pos
         *            postion in string
         * @param number
         *            number of section
         */
        void setNumber(int pos, int number) {
            numberList.add(pos, number);
        }

        /**
         * Set separator character.
         * 
         * @param pos
         *            position of separator character in string
         * @param sepChar
         *            separator character at position
         */
        void setSepChar(int pos, String sepChar) {
            // This pads with null so a separator can be set for a later section while earlier
            // sections have none. For example, pos 2 on an empty list adds null, null, then the
            // separator.
            for (int i = sepCharList.size(); i < pos; i++) {
                sepCharList.add(i, null);
            }
            sepCharList.add(pos, sepChar);
        }

        /**
         * Test method to get string representation of current OctetString
         * object.
         * 
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < formatList.size(); i++) {
                if (numberList.get(i) != null) {
                    sb.append(numberList.get(i));
                }
                sb.append(formatList.get(i).toString());
                String sepCharactor = getSepChar(i);
                if (sepCharactor != null) {
                    sb.append(sepCharactor);
                }
            }
            return sb.toString();
        }

        /**
         * Check if this display hint can be converted to an ASN1 object. ASN1
         * octet string is stored as byte array internally, convertion from
         * binary (bytes or octet numbers) to byte array is currrently not
         * supported.
         * 
         * @return true if this display hint can be converted to an ASN1 object,
         *         otherwise false
         */
        public boolean canConvertToASN1Object() {
            // One binary or octal section makes the whole hint unconvertible, even if the input
            // would never reach that section.
            for (int i = 0; i < formatList.size(); i++) {
                Format f = formatList.get(i);
                if (f == Format.BINARY || f == Format.OCTAL) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Convert from string representation to ASN1 octet string.
         * 
         * @param displayString
         *            string value (entered in GUI)
         * @return asn1object
         * @throws NotConvertableException
         *             if this display hint can not be converted to asn1 object
         *             due to missing support of binary numbers
         */
        public com.renvaza.common.utils.OctetString convert2ASN1Object(String displayString)
                throws NotConvertableException {
            if (!this.canConvertToASN1Object()) {
                throw new NotConvertableException();
            }
            try {
                List<Byte> byteList = new ArrayList<Byte>();
                int pos = 0;
                int sourcePos = 0;
                // First pass: each hint section consumes input once, until either the sections or
                // the input run out.
                for (pos = 0; pos < numberList.size() && sourcePos < displayString.length(); pos++) {
                    sourcePos = convert2Asn1Object(numberList.get(pos), formatList.get(pos),
                            getSepChar(pos), displayString, byteList, sourcePos);
                }
                // pos is one past the last section used. Stepping back makes the last section
                // repeat for the remaining input. An empty input skips both loops and yields an
                // empty octet string.
                pos--;
                while (sourcePos < displayString.length()) {
                    sourcePos = convert2Asn1Object(numberList.get(pos), formatList.get(pos),
                            getSepChar(pos), displayString, byteList, sourcePos);
                }
                byte[] bytes = new byte[byteList.size()];
                for (int i = 0; i < byteList.size(); i++) {
                    bytes[i] = byteList.get(i);
                }
                return new com.renvaza.common.utils.OctetString(bytes);
            } catch (UnsupportedEncodingException ex) {
                throw new NotConvertableException();
            } catch (NumberFormatException ex) {
                // This is raised by parseLong or parseInt on malformed digits; the input is passed
                // along for the message.
                throw new NotConvertableException("Invalid number", ex, displayString);
            }
        }

        /**
         * Convert from ASN1 octet string to corresponding string represantation
         * (to display the value).
         * 
         * @param asn1Value
         *            the asn1 value which should be converted to a string
         * @return string represantation to display
         */
        public String convert2String(com.renvaza.common.utils.OctetString asn1Value) {
            StringBuilder sb = new StringBuilder();
            int sourcePos = 0;
            int pos = 0;
            // This uses the same two passes as convert2ASN1Object: each section once, then the
            // last section repeated until all octets are printed.
            for (pos = 0; pos < numberList.size() && sourcePos < asn1Value.getLength(); pos++) {
                sourcePos = convert2String(numberList.get(pos), formatList.get(pos),
                        getSepChar(pos), asn1Value, sb, sourcePos);
            }
            pos--;
            while (sourcePos < asn1Value.getLength()) {
                sourcePos = convert2String(numberList.get(pos), formatList.get(pos),
                        getSepChar(pos), asn1Value, sb, sourcePos);
            }
            return sb.toString();
        }

        private String getSepChar(int pos) {
            return sepCharList.size() > pos ? sepCharList.get(pos) : null;
        }

        private int convert2String(int number, Format format, String sepChar,
                com.renvaza.common.utils.OctetString source, StringBuilder sb, int sourcePos) {
            List<Byte> byteList = new ArrayList<Byte>();

            // This takes up to number octets; the final group is shorter if the value ends first.
            for (int j = 0; j < number && sourcePos < source.getLength(); sourcePos++, j++) {
                byteList.add(source.getBytes()[sourcePos]);
            }
            if (format == Format.ASCII || format == Format.TEXT) {
                for (Byte b : byteList) {
                    sb.append((char) b.byteValue());
                }
            } else if (format == Format.DECIMAL) {
                byte[] primitiveByteArray = new byte[byteList.size()];

                for (int i = 0; i < byteList.size(); i++) {
                    primitiveByteArray[i] = byteList.get(i);
                }
                // The group's octets are read as one unsigned big-endian number; for example, 0x01
                // 0x00 gives "256".
                sb.append(new BigInteger(1, primitiveByteArray).toString());
            } else if (format == Format.OCTAL) {
                for (Byte b : byteList) {
                    // Each octet is printed in octal without padding or a separator; for example,
                    // 8 gives "10".
                    sb.append(Integer.toString(getUnsignedByte(b), 8));
                }

            } else if (format == Format.HEX) {
                for (Byte b : byteList) {
                    // Each octet is printed as two lower-case hex digits; for example, 10 gives
                    // "0a".
                    String s = Integer.toString(getUnsignedByte(b), 16);
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    sb.append(s);
                }
            } else if (format == Format.BINARY) {
                for (Byte b : byteList) {
                    sb.append(toBinaryString(b.byteValue()));
                }
            }
            // The separator is written only when more octets follow, so the output never ends with
            // one.
            if (sepChar != null && sourcePos < source.getLength()) {
                sb.append(sepChar);
            }
            return sourcePos;
        }

        @SuppressWarnings("boxing")
        private int convert2Asn1Object(int number, Format format, String sepChar,
                String source, List<Byte> byteList, int sourcePos) throws UnsupportedEncodingException,
                NotConvertableException {
            if (format == Format.DECIMAL) {
                // The digits run up to the next separator, or to the end of the input if there is
                // none. They are stored big-endian in number octets. For example, 2d with "258"
                // gives 0x01 0x02, and 1d with "300" keeps only the low byte, 0x2C.
                Integer endIndex = null;
                if (sepChar != null) {
                    endIndex = source.indexOf(sepChar, sourcePos);
                }
                if (endIndex == null || endIndex == -1) {
                    endIndex = source.length();
                }
                long value = Long
                        .parseLong(source.substring(sourcePos, endIndex), 10);
                for (int i = number - 1; i >= 0; i--) {
                    byteList.add((byte) ((value >> (8 * i)) & 0xFF));
                }
                // This skips the separator. At the end of the input it moves past the length,
                // which ends both loops in the caller.
                sourcePos = endIndex + 1;
            } else {
                for (int j = 0; j < number && sourcePos < source.length(); j++) {
                    if (format == Format.ASCII || format == Format.TEXT) {
                        // Each character yields one octet: the first byte of its UTF-8 form.
                        byteList.add(source.substring(sourcePos, sourcePos + 1).getBytes("UTF-8")[0]);
                    } else if (format == Format.HEX) {
                        String sourceToParse;
                        try {
                            // Hex needs two characters per octet; an odd character left at the end
                            // makes substring throw, which is reported as invalid length.
                            sourceToParse = source.substring(sourcePos, sourcePos + 2);
                        } catch (IndexOutOfBoundsException ex) {
                            throw new NotConvertableException("Invalid length", ex, source);
                        }
                        // parseInt returns 0..255 and the cast stores it signed; for example, "ff"
                        // becomes -1.
                        byteList.add((byte) Integer.parseInt(sourceToParse, 16));
                        // Together with the increment below, this advances past both hex digits.
                        sourcePos++;
                    } else {
                        // Binary and octal reach this point only if the canConvertToASN1Object
                        // check is bypassed.
                        throw new NotConvertableException();
                    }
                    sourcePos++;
                }

                if (sepChar != null) {
                    // the separator may be missing at the end of the input
                    if (source.length() > sourcePos
                            && !source.substring(sourcePos, sourcePos + 1).equals(sepChar)) {
                        throw new NotConvertableException("Invalid format, missing separator character",
                                source);
                    }
                    // This skips the separator, or moves past the end when the input ended without
                    // one.
                    sourcePos++;
                }
            }
            return sourcePos;
        }

        /**
         * Format integer to binary format.
         * 
         * @param i
         *            number to format in binary format
         * @return the lowest 8 bits of the number as a string of '0' and '1'
         */
        private static String toBinaryString(int i) {
            // Bits are written most significant first, and only the low 8 bits are read. For
            // example, 5 gives "00000101" and the byte -1 gives "11111111".
            StringBuilder sb = new StringBuilder();
            sb.append((i & 128) == 0 ? "0" : "1");
            sb.append((i & 64) == 0 ? "0" : "1");
            sb.append((i & 32) == 0 ? "0" : "1");
            sb.append((i & 16) == 0 ? "0" : "1");
            sb.append((i & 8) == 0 ? "0" : "1");
            sb.append((i & 4) == 0 ? "0" : "1");
            sb.append((i & 2) == 0 ? "0" : "1");
            sb.append((i & 1) == 0 ? "0" : "1");
            return sb.toString();
        }
    }
}
