package com.renvaza.network.snmp.usm;

import com.renvaza.network.snmp.SnmpException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES-CBC privacy through the JCE. The key is bytes 0 to 7 of the localized key, and the IV is
 * bytes 8 to 15 XOR the salt.
 */
class DES_JCE_Privacy {

    /**
     * A random start, always from 0 to MAX_VALUE - 1, makes it unlikely that two runs with the
     * same engineBoots repeat a salt.
     */
    private static int SALT_COUNTER = new SecureRandom().nextInt(Integer.MAX_VALUE);

    /**
     * This takes the same class lock as the counter update in encrypt.
     */
    static synchronized void setSaltCounter(int newValue) {
        SALT_COUNTER = newValue;
    }

    /**
     * Decrypt field data
     *
     * @param encryptedData
     * @param privKey - privacy key localized
     * @param salt
     * @return decrypted data
     * @throws SnmpException
     */
    static byte[] decrypt(byte[] encryptedData, byte[] privKey, byte[] salt) throws SnmpException {
        // DES blocks are 8 bytes. The NoPadding cipher would reject other lengths, and this gives
        // a clearer message. The decrypted data keeps any zero padding the sender added.
        if (encryptedData.length % 8 != 0) {
            throw new SnmpException("Encrypted data is not a multiple of 8 bytes, Length is: " + encryptedData.length);
        }

        try {
            Cipher cipher = initCipher(privKey, salt, Cipher.DECRYPT_MODE);
            return cipher.doFinal(encryptedData);
        } catch (Exception e) {
            throw new SnmpException("DES (JCE) decryption error", e);
        }
    }

    /**
     * Encrypt field data
     *
     * @param toEncryptNonPad - data to encrypt (not padded to 8 bytes)
     * @param privKey - privacy key localized
     * @param engineBoots
     * @return EncryptionResult object containing encrypted data and salt
     * @throws com.renvaza.network.snmp.SnmpException
     */
    
    static USMUtilities.EncryptionResult encrypt(byte[] toEncryptNonPad, byte[] privKey, int engineBoots) throws SnmpException {
        try {
            byte[] salt;
            synchronized (DES_JCE_Privacy.class) {
                // The counter wraps to 0 and is then incremented, so it never overflows and the
                // first value used after a wrap is 1.
                if (SALT_COUNTER == Integer.MAX_VALUE) {
                    SALT_COUNTER = 0;
                }
                ++SALT_COUNTER;

                // The salt is built inside the lock so that concurrent calls never share a counter
                // value.
                salt = getSaltValue(engineBoots);
            }
            Cipher cipher = initCipher(privKey, salt, Cipher.ENCRYPT_MODE);

            USMUtilities.EncryptionResult result = new USMUtilities.EncryptionResult(
                    cipher.doFinal(USMUtilities.pad(toEncryptNonPad, cipher.getBlockSize())),
                    salt
            );

            return result;
        } catch (Exception ex) {
            throw new SnmpException("DES (JCE) encryption error", ex);
        }
    }

    /**
     * Prepare DES cipher for encryption/ decryption
     *
     * @param privKey - localized key
     * @param salt - 8 bytes long
     * @return Cipher object
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     */
    private static Cipher initCipher(byte[] privKey, byte[] salt, int mode) throws InvalidKeySpecException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        // Padding is done by hand with zeros, so the cipher itself must not pad.
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        SecretKey sKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(privKey));

        cipher.init(mode, sKey, new IvParameterSpec(USMUtilities.getIV(privKey, salt)));
        return cipher;
    }

    /**
     * build DES encryption salt value based on engineBoots and salt counter as per RFC-3414, section-8.1.1.1
     * 
     * @param engineBoots
     * @return 
     */
    private static byte[] getSaltValue(int engineBoots) {
        final byte[] ret = new byte[8];
        int pos = 0;
        // For example, engineBoots 1 and counter 2 give 00 00 00 01 00 00 00 02.
        pos += USMUtilities.set(ret, pos, engineBoots); //is placed in first 4 bytes
        pos += USMUtilities.set(ret, pos, SALT_COUNTER); //is placed in second 4 bytes
        return ret;
    }

}
