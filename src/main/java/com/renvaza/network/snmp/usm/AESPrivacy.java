package com.renvaza.network.snmp.usm;

import com.renvaza.network.snmp.SnmpException;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts scoped PDUs with AES in CFB mode, building the IV from engine boots,
 * engine time and an 8-byte salt.
 */
class AESPrivacy {

    /**
     * Starts at a random value from 0 to Integer.MAX_VALUE - 1, so salts do not begin at the same
     * number in every process. It is shared by all callers and is advanced only inside the
     * synchronized encrypt.
     */
    private static long SALT_COUNTER = new SecureRandom().nextInt(Integer.MAX_VALUE);

    /**
     * Decrypt field data
     *
     * @param encryptedData
     * @param privKey - localized key
     * @param engineBoots
     * @param engineTime
     * @param salt - 8 bytes long
     * @return private data
     * @throws SnmpException
     */
    static byte[] decrypt(byte[] encryptedData, byte[] privKey, int engineBoots, int engineTime, byte[] salt) throws SnmpException {
        try {
            // new BigInteger(salt) reads the bytes as big-endian two's complement, so the 8 bytes
            // written by encrypt give back the same long: 00 00 00 00 00 00 01 2C gives 300. An
            // empty salt throws and surfaces as SnmpException.
            return initCipher(
                    privKey,
                    getIV(engineBoots, engineTime, new BigInteger(salt).longValue()),
                    Cipher.DECRYPT_MODE
            ).doFinal(encryptedData);
        } catch (Exception e) {
            throw new SnmpException("AES decryption error", e);
        }
    }

    /**
     * Encrypt field data
     *
     * @param data - unencrypted data
     * @param key - localized key
     * @param engineBoots
     * @param engineTime 
     * @return EncryptionResult object containing encrypted data and salt
     * @throws SnmpException
     */
    static synchronized USMUtilities.EncryptionResult encrypt(byte[] data, byte[] key, int engineBoots, int engineTime) throws SnmpException {
        try {
            // Wraps before the increment so the counter never overflows to a negative value. After
            // a wrap the next salt is 1.
            if (SALT_COUNTER == Long.MAX_VALUE) {
                SALT_COUNTER = 0;
            }
            ++SALT_COUNTER;

            byte[] iv = getIV(engineBoots, engineTime, SALT_COUNTER);
            Cipher cipher = initCipher(key, iv, Cipher.ENCRYPT_MODE);
            
            // The salt goes out as the privacy parameter, most significant byte first, which is
            // the order decrypt reads it back in.
            return new USMUtilities.EncryptionResult(
                    cipher.doFinal(data),
                    new byte[]{  //salt
                        (byte) ((SALT_COUNTER & 0xFF00000000000000L) >> 56),
                        (byte) ((SALT_COUNTER & 0x00FF000000000000L) >> 48),
                        (byte) ((SALT_COUNTER & 0x0000FF0000000000L) >> 40),
                        (byte) ((SALT_COUNTER & 0x000000FF00000000L) >> 32),
                        (byte) ((SALT_COUNTER & 0x00000000FF000000L) >> 24),
                        (byte) ((SALT_COUNTER & 0x0000000000FF0000L) >> 16),
                        (byte) ((SALT_COUNTER & 0x000000000000FF00L) >> 8),
                        (byte) (SALT_COUNTER & 0x00000000000000FFL)
                    }
            );
        } catch (Exception ex) {
            throw new SnmpException("AES encryption error", ex);
        }
    }

    /**
     * Prepare AES cipher for encryption/ decryption
     *
     * @param privKey
     * @param iv
     * @param mode
     * @return
     * @throws InvalidKeySpecException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     */
    private static Cipher initCipher(byte[] privKey, byte[] iv, int mode) throws InvalidKeySpecException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException {
        // Only the first 16 bytes of the localized key are used, as an AES-128 key. A shorter key
        // makes arraycopy throw, and the callers wrap that in SnmpException.
        byte[] privKey16 = new byte[16];
        System.arraycopy(privKey, 0, privKey16, 0, 16);
        // Checked only when assertions are enabled.
        assert iv.length == 16;

        // CFB works as a stream cipher, so the output is as long as the input and no padding is
        // needed.
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        Key sKey = new SecretKeySpec(privKey16, "AES");
        cipher.init(mode, sKey, new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * Build AES encryption Initialization vector based on engineBoots,
     * engineTime and salt as per RFC-3826, section-3.1.2.1
     *
     * @param engineBoots
     * @param engineTime
     * @param salt
     * @return 16 bytes long IV
     */
    private static byte[] getIV(int engineBoots, int engineTime, long salt) {
        // 4 + 4 + 8 bytes fill the 16-byte IV exactly, so the IV matches the AES block size.
        final byte[] ret = new byte[16];
        int pos = 0;
        pos += USMUtilities.set(ret, pos, engineBoots); //is placed in first 4 bytes
        pos += USMUtilities.set(ret, pos, engineTime); //is placed in second 4 bytes
        pos += USMUtilities.set(ret, pos, salt); //is placed in last (16 - 4 - 4) bytes
        return ret;
    }
}
