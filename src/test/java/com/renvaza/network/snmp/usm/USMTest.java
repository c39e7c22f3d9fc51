package com.renvaza.network.snmp.usm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.snmp.MessageV3;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.SnmpException;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/**
 * The User-based Security Model (RFC 3414) as the management program and the
 * demo agent use it.
 */
class USMTest {

    private static final OctetString ENGINE_ID = OctetString.valueOf("demoEngineID");
    private static final Oid SYS_NAME = new Oid("1.3.6.1.2.1.1.5.0");
    private static final String AUTH_PASSWORD = "authpassword";
    private static final String PRIV_PASSWORD = "privpassword";
    /** the scoped PDU of the request: contextEngineID, empty contextName, GET sysName.0 */
    private static final String SCOPED_GET = "30 2b 04 0c 64 65 6d 6f 45 6e 67 69 6e 65 49 44 04 00"
            + " a0 19 02 01 00 02 01 00 02 01 00 30 0e 30 0c 06 08 2b 06 01 02 01 01 05 00 05 00";

    private static String hex(byte[] b) {
        return new OctetString(b).toHexString().replace(" ", "");
    }

    @Test
    void passwordKeysAreLocalizedAsInRfc3414AppendixA3() throws SnmpException {
        // The expected localized keys below belong to this engine ID.
        byte[] engineID = OctetString.create("00 00 00 00 00 00 00 00 00 00 00 02").getBytes();

        byte[] md5Key = USMPassword.getKeyFromPassword("MD5", "maplesyrup".getBytes());
        assertEquals("9faf3283884e92834ebc9847d8edd963", hex(md5Key));
        assertEquals("526f5eed9fcce26f8964c2930787d82b",
                hex(USMPassword.getLocalizedKeyFromPasswordKey("MD5", md5Key, engineID)));

        assertEquals("9fb5cc0381497b3793528939ff788d5d79145211",
                hex(USMPassword.getKeyFromPassword("SHA", "maplesyrup".getBytes())));
        assertEquals("6695febc9288e36282235fc7151f128497b38f3f",
                hex(USMPassword.getLocalizedKeyFromPassword("SHA", "maplesyrup".getBytes(), engineID)));

        // An empty password is refused instead of giving a key.
        assertThrows(SnmpException.class, () -> USMPassword.getKeyFromPassword("MD5", new byte[0]));
    }

    @Test
    void shaAesRequestAndResponseAreAuthenticatedAndEncrypted() throws Exception {
        requestAndResponse(MessageV3.AUTH_SHA, MessageV3.PRIV_AES, "HmacSHA1", "AES/CFB/NoPadding");
    }

    @Test
    void md5DesRequestAndResponseAreAuthenticatedAndEncrypted() throws Exception {
        requestAndResponse(MessageV3.AUTH_MD5, MessageV3.PRIV_DES, "HmacMD5", "DES/CBC/NoPadding");
    }

    /**
     * A GET of the management program to the agent, read with the agent's
     * localized keys as TableDaemon does, and the agent's response read back
     * with the user's passwords as PacketBasedConnection does; a wrong
     * password gives error 14 (wrong digests).
     */
    private static void requestAndResponse(String auth, String priv, String hmac, String cipher) throws Exception {
        NonTrapPDU get = new NonTrapPDU(PDU.GET_REQUEST);
        get.addVarBind(SYS_NAME);
        MessageV3 request = new MessageV3(get);
        request.setMsgID(77);
        request.setContextEngineID(ENGINE_ID);
        request.setAuthentication(auth);
        request.setPrivacy(priv);
        request.setAuthenticationPassword(AUTH_PASSWORD);
        request.setPrivacyPassword(PRIV_PASSWORD);
        USM usm = request.getUSM();
        usm.setMsgUserName(OctetString.valueOf("admin"));
        usm.setMsgAuthoritativeEngineID(ENGINE_ID);
        usm.setMsgAuthoritativeEngineBoots(3);
        usm.setMsgAuthoritativeEngineTime(1000);
        byte[] wire = request.toCodedByteBuffer();

        // The user name can be read from the encoded message before any key is known.
        assertEquals("admin", MessageV3.getUserName(wire, wire.length).toString());

        // the agent's keys of the user: localized for its engine ID
        byte[] authKey = USMPassword.getLocalizedKeyFromPassword(auth, AUTH_PASSWORD.getBytes(), ENGINE_ID.getBytes());
        // The privacy key is also localized with the authentication protocol's hash. The privacy
        // protocol brings no hash of its own.
        byte[] privKey = USMPassword.getLocalizedKeyFromPassword(auth, PRIV_PASSWORD.getBytes(), ENGINE_ID.getBytes());
        // A copy is read, so the bytes compared below stay exactly as encoded.
        MessageV3 received = new MessageV3(wire.clone(), wire.length, new USM(USMUtilities.convertAuthProtocol(auth),
                USMUtilities.convertPrivProtocol(priv), new OctetString(authKey), new OctetString(privKey)));
        assertTrue(received.isAuthenticatedFlagSet() && received.isPrivacyFlagSet());
        assertEquals(77, received.getMsgID());
        assertEquals(ENGINE_ID, received.getContextEngineID());
        assertEquals(3, received.getUSM().getMsgAuthoritativeEngineBoots());
        assertEquals(PDU.GET_REQUEST, received.getNonTrapPDU().getType());
        assertEquals(SYS_NAME, received.getPDU().getVarBindList().get(0).getOid());

        // the digest is HMAC-xxx-96 over the message with zeroed digest (RFC 3414, 6.3 and 7.3)
        byte[] digest = received.getUSM().getMsgAuthenticationParameter().getBytes();
        byte[] zeroed = wire.clone();
        // The digest is found by its value in the message, and those 12 bytes are zeroed to
        // recompute it. If it were not found, the -1 would make fill throw.
        int at = indexOf(wire, digest);
        // HMAC-MD5-96 and HMAC-SHA-96 both keep 12 bytes (96 bits) of the HMAC.
        Arrays.fill(zeroed, at, at + 12, (byte) 0);
        Mac mac = Mac.getInstance(hmac);
        mac.init(new SecretKeySpec(authKey, hmac));
        assertArrayEquals(digest, Arrays.copyOf(mac.doFinal(zeroed), 12));

        // the message ends with the scoped PDU encrypted as RFC 3826, 3.1.2 (AES) and RFC 3414, 8.1.1 (DES) say
        byte[] salt = received.getUSM().getMsgPrivacyParameter().getBytes();
        Cipher c = Cipher.getInstance(cipher);
        byte[] plain = OctetString.create(SCOPED_GET).getBytes();
        if (priv.equals(MessageV3.PRIV_AES)) {
            // The AES IV is 16 bytes: 4 for engine boots (3), 4 for engine time (1000), then the
            // 8-byte salt.
            byte[] iv = ByteBuffer.allocate(16).putInt(3).putInt(1000).put(salt).array();
            // AES-128 takes the first 16 bytes of the localized privacy key.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(privKey, 0, 16, "AES"), new IvParameterSpec(iv));
        } else {
            byte[] iv = new byte[8];
            for (int i = 0; i < 8; i++) {
                // The DES IV is the last 8 bytes of the 16-byte privacy key, XORed with the 8-byte
                // salt.
                iv[i] = (byte) (privKey[8 + i] ^ salt[i]);
            }
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(privKey, 0, 8, "DES"), new IvParameterSpec(iv));
            // DES/CBC without padding needs whole 8-byte blocks, so the 45-byte scoped PDU is
            // filled with zeros to 48. AES/CFB needs no such filling.
            plain = Arrays.copyOf(plain, 48); // padded to whole blocks
        }
        byte[] encrypted = c.doFinal(plain);
        // The encrypted scoped PDU is the last field of the message, so the ciphertext must equal
        // the message's tail.
        assertArrayEquals(encrypted, Arrays.copyOfRange(wire, wire.length - encrypted.length, wire.length));

        // the agent answers on the request it read
        received.getNonTrapPDU().setType(PDU.GET_RESPONSE);
        received.getPDU().getVarBindList().get(0).setValue(OctetString.valueOf("switch-1"));
        byte[] reply = received.toCodedByteBuffer();

        // The response is read as the management program reads it, with keys derived from the
        // passwords instead of given already localized.
        MessageV3 response = new MessageV3(reply.clone(), reply.length, new USM(auth, AUTH_PASSWORD, PRIV_PASSWORD, priv));
        assertEquals(77, response.getMsgID());
        assertEquals(PDU.GET_RESPONSE, response.getNonTrapPDU().getType());
        assertEquals(OctetString.valueOf("switch-1"), response.getPDU().getVarBindList().get(0).getValue());

        SnmpException wrong = assertThrows(SnmpException.class, () -> new MessageV3(reply.clone(), reply.length,
                new USM(auth, "wrongpassword", PRIV_PASSWORD, priv)));
        // A wrong authentication password gives another key, so the digest no longer matches.
        assertEquals(14, wrong.getError());
    }

    /**
     * Engine discovery (V3Engine): an empty request without user and keys,
     * answered by a report that carries the agent's engine ID in the clear.
     */
    @Test
    void discoveryRequestAndReportTravelWithoutKeys() throws Exception {
        byte[] discovery = new MessageV3(new NonTrapPDU(PDU.GET_REQUEST)).toCodedByteBuffer();
        MessageV3 received = new MessageV3(discovery, discovery.length);
        assertEquals(0, received.getContextEngineID().getLength());

        // the agent's report, as TableDaemon builds it
        received.setContextEngineID(ENGINE_ID);
        received.getUSM().setMsgAuthoritativeEngineID(ENGINE_ID);
        received.getUSM().setMsgAuthoritativeEngineBoots(3);
        received.getNonTrapPDU().setType(PDU.REPORT_PDU);
        byte[] report = received.toCodedByteBuffer();

        // The reader holds keys as the management program always does. The report must still be
        // read although it travels without them.
        MessageV3 read = new MessageV3(report, report.length, new USM(MessageV3.AUTH_SHA, AUTH_PASSWORD, PRIV_PASSWORD,
                MessageV3.PRIV_AES));
        assertEquals(PDU.REPORT_PDU, read.getNonTrapPDU().getType());
        assertEquals(ENGINE_ID, read.getUSM().getMsgAuthoritativeEngineID());
        assertEquals(3, read.getUSM().getMsgAuthoritativeEngineBoots());
    }

    private static int indexOf(byte[] data, byte[] part) {
        // This returns the first match only.
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }
}
