package com.renvaza.network.snmp.usm;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.constants.SNMP_USM_AES_MIB;
import com.renvaza.network.snmp.MessageV3;

/**
 * Helpers of the User-based Security Model: the names and object identifiers
 * of the authentication and privacy protocols, and the byte handling of the
 * privacy protocols.
 */
public class USMUtilities {

    /** usmNoAuthProtocol (RFC 3414) */
    private static final Oid NO_AUTH_PROTOCOL = new Oid("1.3.6.1.6.3.10.1.1.1");
    /** usmHMACMD5AuthProtocol (RFC 3414) */
    private static final Oid HMAC_MD5_AUTH_PROTOCOL = new Oid("1.3.6.1.6.3.10.1.1.2");
    /** usmHMACSHAAuthProtocol (RFC 3414) */
    private static final Oid HMAC_SHA_AUTH_PROTOCOL = new Oid("1.3.6.1.6.3.10.1.1.3");
    /** usmNoPrivProtocol (RFC 3414) */
    private static final Oid NO_PRIV_PROTOCOL = new Oid("1.3.6.1.6.3.10.1.2.1");
    /** usmDESPrivProtocol (RFC 3414) */
    private static final Oid DES_PRIV_PROTOCOL = new Oid("1.3.6.1.6.3.10.1.2.2");

    private USMUtilities() {
    }

    /**
     * The result of an encryption: the encrypted data and the salt the
     * receiver needs to decrypt them (the msgPrivacyParameters).
     */
    static class EncryptionResult {

        /**
         * The arrays are stored as given, not copied.
         */
        final byte[] encryptedData;
        final byte[] salt;

        EncryptionResult(byte[] encryptedData, byte[] salt) {
            this.encryptedData = encryptedData;
            this.salt = salt;
        }
    }

    /**
     * Converts the object identifier of an authentication protocol to its
     * name, which is also the name of its message digest algorithm.
     *
     * @param authProtocol the protocol
     * @return {@link MessageV3#AUTH_MD5}, {@link MessageV3#AUTH_SHA} or
     *          {@link MessageV3#AUTH_NO_AUTH}
     * @throws IllegalArgumentException the protocol is not supported
     */
    public static String convertAuthProtocol(Oid authProtocol) throws IllegalArgumentException {
        if (NO_AUTH_PROTOCOL.equals(authProtocol)) {
            return MessageV3.AUTH_NO_AUTH;
        } else if (HMAC_MD5_AUTH_PROTOCOL.equals(authProtocol)) {
            return MessageV3.AUTH_MD5;
        } else if (HMAC_SHA_AUTH_PROTOCOL.equals(authProtocol)) {
            return MessageV3.AUTH_SHA;
        }
        throw new IllegalArgumentException("Authentication protocol not supported: " + authProtocol);
    }

    /**
     * Converts the name of an authentication protocol to its object identifier.
     *
     * @param authProtocol {@link MessageV3#AUTH_MD5}, {@link MessageV3#AUTH_SHA}
     *          or {@link MessageV3#AUTH_NO_AUTH}
     * @return the object identifier of the protocol
     * @throws IllegalArgumentException the protocol is not supported
     */
    public static Oid convertAuthProtocol(String authProtocol) throws IllegalArgumentException {
        // Only the MD5 and SHA names ignore case; the no-auth name must match exactly. A null name
        // ends in the IllegalArgumentException.
        if (MessageV3.AUTH_NO_AUTH.equals(authProtocol)) {
            return NO_AUTH_PROTOCOL;
        } else if (MessageV3.AUTH_MD5.equalsIgnoreCase(authProtocol)) {
            return HMAC_MD5_AUTH_PROTOCOL;
        } else if (MessageV3.AUTH_SHA.equalsIgnoreCase(authProtocol)) {
            return HMAC_SHA_AUTH_PROTOCOL;
        }
        throw new IllegalArgumentException("Authentication protocol not supported: <" + authProtocol + ">");
    }

    /**
     * Converts the object identifier of a privacy protocol to its name.
     *
     * @param privProtocol the protocol
     * @return {@link MessageV3#PRIV_DES}, {@link MessageV3#PRIV_AES} or
     *          {@link MessageV3#PRIV_NONE}
     * @throws IllegalArgumentException the protocol is not supported
     */
    public static String convertPrivProtocol(Oid privProtocol) throws IllegalArgumentException {
        if (NO_PRIV_PROTOCOL.equals(privProtocol)) {
            return MessageV3.PRIV_NONE;
        } else if (DES_PRIV_PROTOCOL.equals(privProtocol)) {
            return MessageV3.PRIV_DES;
        } else if (SNMP_USM_AES_MIB.OID_USM_AES_CFB128_PROTOCOL.equals(privProtocol)) {
            return MessageV3.PRIV_AES;
        }
        throw new IllegalArgumentException("Privacy protocol not supported: " + privProtocol);
    }

    /**
     * Converts the name of a privacy protocol to its object identifier.
     *
     * @param privProtocol {@link MessageV3#PRIV_DES}, {@link MessageV3#PRIV_AES}
     *          or {@link MessageV3#PRIV_NONE}
     * @return the object identifier of the protocol
     * @throws IllegalArgumentException the protocol is not supported
     */
    public static Oid convertPrivProtocol(String privProtocol) throws IllegalArgumentException {
        // Only the DES and AES names ignore case; the no-privacy name must match exactly. A null
        // name ends in the IllegalArgumentException.
        if (MessageV3.PRIV_NONE.equals(privProtocol)) {
            return NO_PRIV_PROTOCOL;
        } else if (MessageV3.PRIV_DES.equalsIgnoreCase(privProtocol)) {
            return DES_PRIV_PROTOCOL;
        } else if (MessageV3.PRIV_AES.equalsIgnoreCase(privProtocol)) {
            return SNMP_USM_AES_MIB.OID_USM_AES_CFB128_PROTOCOL;
        }
        throw new IllegalArgumentException("Privacy protocol not supported: <" + privProtocol + ">");
    }

    /**
     * @throws IllegalArgumentException the authentication protocol is not supported
     */
    static void checkAuthenticationProtocol(Oid authProtocol) throws IllegalArgumentException {
        // The result is discarded; only the exception matters.
        convertAuthProtocol(authProtocol);
    }

    /**
     * @throws IllegalArgumentException the privacy protocol is not supported
     */
    static void checkPrivacyProtocol(Oid privProtocol) throws IllegalArgumentException {
        // The result is discarded; only the exception matters.
        convertPrivProtocol(privProtocol);
    }

    /**
     * Builds the initialization vector of the DES privacy protocol (RFC 3414,
     * 8.1.1.1): the last 8 octets of the 16 octet localized privacy key (the
     * pre-IV) XOR the salt.
     *
     * @param privKey the localized privacy key
     * @param salt the 8 octets salt
     * @return the 8 octets IV
     */
    static byte[] getIV(byte[] privKey, byte[] salt) {
        // The key must have at least 16 octets and the salt at least 8, or the loop runs past the
        // end of the array. Octets 0 to 7 of the key are the DES key and are not used here.
        final byte[] iv = new byte[8];
        for (int i = 0; i < iv.length; i++) {
            // For example, key octet 8 = 0x12 and salt octet 0 = 0x01 give iv[0] = 0x13.
            iv[i] = (byte) (privKey[8 + i] ^ salt[i]);
        }
        return iv;
    }

    /**
     * Pads the data with zero octets to a multiple of the block size.
     *
     * @param data the data
     * @param blockSize the block size of the cipher
     * @return the data itself if its length is a multiple of the block size,
     *          a padded copy otherwise
     */
    static byte[] pad(byte[] data, int blockSize) {
        // For example, 13 octets with block size 8 leave rest 5, so the copy is 16 octets with 3
        // trailing zeros. Empty or aligned data comes back as the same array.
        final int rest = data.length % blockSize;
        if (rest == 0) {
            return data;
        }
        final byte[] padded = new byte[data.length + blockSize - rest];
        System.arraycopy(data, 0, padded, 0, data.length);
        return padded;
    }

    /**
     * Writes the value as 4 octets in network byte order.
     *
     * @return the number of written octets: 4
     */
    static int set(byte[] buf, int pos, int value) {
        // The cast keeps the low 8 bits, so the sign from the shift does not matter. For example,
        // 0x01020304 gives 01 02 03 04, and -1 gives FF FF FF FF.
        buf[pos] = (byte) (value >> 24);
        buf[pos + 1] = (byte) (value >> 16);
        buf[pos + 2] = (byte) (value >> 8);
        buf[pos + 3] = (byte) value;
        return 4;
    }

    /**
     * Writes the value as 8 octets in network byte order.
     *
     * @return the number of written octets: 8
     */
    static int set(byte[] buf, int pos, long value) {
        set(buf, pos, (int) (value >> 32));
        set(buf, pos + 4, (int) value);
        // The high 32 bits went to pos through pos+3, and the low 32 bits to pos+4 through pos+7.
        return 8;
    }
}
