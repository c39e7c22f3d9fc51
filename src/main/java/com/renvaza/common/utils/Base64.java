package com.renvaza.common.utils;

/**
 * Base64 encoding and decoding (RFC 2045).
 */
public class Base64 {

    private Base64() {
    }

    /**
     * Encodes bytes into a Base64 string.
     * @param bytes the bytes to encode
     * @param lineSep true to break the output into lines of 76 characters
     * @return the encoded string
     */
    public static String encodeToString(byte[] bytes, boolean lineSep) {
        return (lineSep ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder()).encodeToString(bytes);
    }

    /**
     * Decodes a Base64 string; line separators are ignored.
     * @param str the encoded string
     * @return the decoded bytes
     * @throws IllegalArgumentException if str is no Base64
     */
    public static byte[] decode(String str) {
        return java.util.Base64.getMimeDecoder().decode(str);
    }
}
