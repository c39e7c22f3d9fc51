package com.renvaza.network.snmp.usm;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.snmp.SnmpException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Password to key algorithm and key localization of the User-based Security
 * Model (RFC 3414, A.2) for the authentication protocols MD5 and SHA.
 * <p>
 * Turning a password into a key hashes one megabyte, so the keys are cached
 * per protocol and password unless the cache is disabled.
 */
public class USMPassword {

    /** the number of octets the password is expanded to: one megabyte */
    private static final int EXPANDED_PASSWORD_LENGTH = 1048576;

    /**
     * The cache key is the protocol plus the hex form of the password, so MD5 and SHA keys of one
     * password stay apart. The HashMap is only touched under the class lock.
     */
    private static final Map<String, byte[]> KEY_CACHE = new HashMap<String, byte[]>();

    /**
     * This is read and written only under the class lock. Nothing in this class sets it back to
     * true.
     */
    private static boolean cacheEnabled = true;

    private USMPassword() {
    }

    /**
     * Stops caching the keys of passwords and drops the cached ones.
     */
    public static synchronized void disablePasswordCache() {
        cacheEnabled = false;
        KEY_CACHE.clear();
    }

    /**
     * Derives the key Ku of a user from his password (RFC 3414, A.2.1 and A.2.2):
     * the digest of the password repeated to a length of one megabyte.
     *
     * @param authProtocol the authentication protocol: "MD5" or "SHA"
     * @param password the password
     * @return the key: 16 octets for MD5, 20 for SHA
     * @throws SnmpException the protocol is not supported or the password is empty
     */
    public static byte[] getKeyFromPassword(String authProtocol, byte[] password) throws SnmpException {
        // An empty password would also make the modulo below divide by zero.
        if (password.length == 0) {
            throw new SnmpException("The password is empty");
        }
        final String cacheKey = authProtocol + ":" + new OctetString(password).toHexString();
        synchronized (USMPassword.class) {
            final byte[] cached = KEY_CACHE.get(cacheKey);
            if (cached != null) {
                // A copy is returned so a caller changing the key cannot alter the cached one.
                return cached.clone();
            }
        }

        // The megabyte of hashing runs outside the lock. Two threads may derive the same key at
        // once, and both store equal values.
        final MessageDigest digest = getMessageDigest(authProtocol);
        final byte[] buf = new byte[64];
        int passwordIndex = 0;
        // Each pass adds 64 octets, so there are 16384 passes. The password is cycled: with "abc",
        // buf starts "abcabc...".
        for (int count = 0; count < EXPANDED_PASSWORD_LENGTH; count += buf.length) {
            for (int i = 0; i < buf.length; i++) {
                buf[i] = password[passwordIndex++ % password.length];
            }
            digest.update(buf);
        }
        final byte[] key = digest.digest();

        synchronized (USMPassword.class) {
            // The flag is checked under the lock, so a key derived while the cache is being
            // disabled is not stored after the clear.
            if (cacheEnabled) {
                KEY_CACHE.put(cacheKey, key.clone());
            }
        }
        return key;
    }

    /**
     * Derives the localized key Kul of a user for an SNMP engine from his password.
     *
     * @param authProtocol the authentication protocol: "MD5" or "SHA"
     * @param password the password
     * @param engineID the snmpEngineID of the authoritative SNMP engine
     * @return the localized key: 16 octets for MD5, 20 for SHA
     * @throws SnmpException the protocol is not supported or the password is empty
     */
    public static byte[] getLocalizedKeyFromPassword(String authProtocol, byte[] password, byte[] engineID)
            throws SnmpException {
        return getLocalizedKeyFromPasswordKey(authProtocol, getKeyFromPassword(authProtocol, password), engineID);
    }

    /**
     * Localizes the key Ku of a user for an SNMP engine (RFC 3414, A.2):
     * Kul = digest(Ku | snmpEngineID | Ku).
     *
     * @param authProtocol the authentication protocol: "MD5" or "SHA"
     * @param passwordKey the key Ku derived from the password
     * @param engineID the snmpEngineID of the authoritative SNMP engine
     * @return the localized key: 16 octets for MD5, 20 for SHA
     * @throws SnmpException the protocol is not supported
     */
    public static byte[] getLocalizedKeyFromPasswordKey(String authProtocol, byte[] passwordKey, byte[] engineID)
            throws SnmpException {
        final MessageDigest digest = getMessageDigest(authProtocol);
        digest.update(passwordKey);
        digest.update(engineID);
        // Ku goes in both before and after the engine ID.
        digest.update(passwordKey);
        return digest.digest();
    }

    private static MessageDigest getMessageDigest(String authProtocol) throws SnmpException {
        try {
            // The name goes straight to the JCA, so any digest name it knows is accepted here.
            return MessageDigest.getInstance(authProtocol);
        } catch (NoSuchAlgorithmException e) {
            throw new SnmpException("Authentication protocol not supported: <" + authProtocol + ">", e);
        }
    }
}
