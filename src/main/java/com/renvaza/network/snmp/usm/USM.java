/*
 * Implements the SNMPv3 user-based security header. It holds the header fields and writes them to,
 * or reads them from, one BER sequence, reporting where the 12-byte authentication parameter sits.
 * It encrypts and decrypts the scoped PDU with DES_JCE_Privacy or AESPrivacy, and authenticates
 * messages with an HMAC cut to 12 bytes. Outgoing messages need encryptData first (it zeroes the
 * authentication parameter and stores the salt), then build (which yields the offset), then
 * authenticateOutgoingMsg. Incoming messages need parse first, because it fills the engine ID,
 * boots, time and salt that authenticateIncomingMsg and decryptData read. Localized keys are
 * derived from the passwords and the engine ID on first use, then cached.
 */
package com.renvaza.network.snmp.usm;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.constants.SNMP_USM_AES_MIB;
import com.renvaza.network.snmp.AuthenticationFailedException;
import com.renvaza.network.snmp.BERBuffer;
import com.renvaza.network.snmp.BERException;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.V3SecurityModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * User-based Security Module class
 */
public class USM implements V3SecurityModel {

    private static final boolean USE_JCE = true;

    /**
     * Zero-filled placeholder that is written where the authentication parameter goes while the
     * HMAC is computed, on both send and receive. Its length, 12, is the number of digest bytes
     * that are kept.
     */
    private static final byte[] DEFAULT_AUTH_PARAMETER_BYTE = new byte[12]; // 12 bytes long all 0x00
    private static final OctetString DEFAULT_AUTH_PARAMETER = new OctetString(DEFAULT_AUTH_PARAMETER_BYTE);

    /**
     * The engine ID is both written to the header and used as the salt for key localization, so it
     * must be set, by parse or the setter, before the first key is derived.
     */
    private OctetString msgAuthoritativeEngineID = new OctetString();
    private int msgAuthoritativeEngineBoots = 0;
    private int msgAuthoritativeEngineTime = 0;
    private OctetString msgUserName = new OctetString();
    private OctetString msgAuthenticationParameter = new OctetString();
    private OctetString msgPrivacyParameter = new OctetString();

    /**
     * isAuthenticationProtocolEnabled treats this default as "no authentication".
     */
    private Oid authenticationProtocol = new Oid("1.3.6.1.6.3.10.1.1.1");
    /**
     * isPrivacyProtocolEnabled treats this default as "no privacy".
     */
    private Oid privacyProtocol = new Oid("1.3.6.1.6.3.10.1.2.1");

    private String authenticationPassword;
    private String privacyPassword;

    /**
     * Both keys stay null until set directly or derived lazily. After that they are never
     * recomputed, so later changes to a password, protocol or engine ID do not reach them.
     */
    private OctetString localizedAuthenticationKey;
    private OctetString localizedPrivacyKey;

    //<editor-fold defaultstate="collapsed" desc="Constructors">
    /**
     * Default constructor. No authentication or encryption will be used.
     *
     */
    public USM() { }

    /**
     * Creates a User-based Security Model (USM) object that uses authentication and
     * privacy.
     *
     * @param authProtocol
     * @param privacyProtocol
     * @param localizedAuthenticationKey
     * @param localizedPrivacyKey
     */
    public USM(Oid authProtocol, Oid privacyProtocol, OctetString localizedAuthenticationKey, OctetString localizedPrivacyKey) {
        // Unlike the string-based constructors, this one validates both OIDs through the check
        // methods. It leaves the passwords null, so the supplied keys must be non-null or lazy
        // derivation will call getBytes on a null password.
        setAuthenticationProtocol(authProtocol);
        setPrivacyProtocol(privacyProtocol);
        this.localizedAuthenticationKey = localizedAuthenticationKey;
        this.localizedPrivacyKey = localizedPrivacyKey;
    }

    /**
     * Creates a User-based Security Model (USM) object that uses authentication and
     * privacy.
     *
     * @param authenticationProtocol
     * @param authenticationPassword
     * @param privacyPassword
     * @param privacyProtocol
     */
    public USM(String authenticationProtocol, String authenticationPassword, String privacyPassword, String privacyProtocol) {
        // The names are converted but not checked here. The keys stay null, so they will be
        // derived from these passwords on first use.
        this.authenticationProtocol = USMUtilities.convertAuthProtocol(authenticationProtocol);
        this.authenticationPassword = authenticationPassword;

        this.privacyProtocol = USMUtilities.convertPrivProtocol(privacyProtocol);
        this.privacyPassword = privacyPassword;
    }

    /**
     * Creates a User-based Security Model (USM) object that uses authentication and
     * privacy.
     *
     * @param authenticationProtocol
     * @param authenticationPassword
     * @param privacyPassword
     * @param privacyProtocol
     * @param msgUserName
     */
    public USM(String authenticationProtocol, String authenticationPassword, String privacyPassword, String privacyProtocol, OctetString msgUserName) {
        this(authenticationProtocol, authenticationPassword, privacyPassword, privacyProtocol);
        this.msgUserName = msgUserName;
    }
    //</editor-fold>

    @Override
    public void setDefaultMsgAuthenticationParameter() {
        setMsgAuthenticationParameter(DEFAULT_AUTH_PARAMETER);
    }

    //<editor-fold defaultstate="collapsed" desc="Getter/Setter">
    public void setMsgUserName(OctetString msgUserName) {
        this.msgUserName = msgUserName;
    }

    public OctetString getMsgUserName() {
        return msgUserName;
    }

    public void setMsgAuthenticationParameterToDefault() {
        // Stores the shared constant itself, while setDefaultMsgAuthenticationParameter stores a
        // 12-byte copy.
        msgAuthenticationParameter = DEFAULT_AUTH_PARAMETER;
    }

    private void setMsgAuthenticationParameter(OctetString msgAuthenticationParameter) {
        // Keeps only the first 12 bytes, in a new OctetString.
        this.msgAuthenticationParameter = new OctetString(msgAuthenticationParameter.getBytes(0, 12));
    }

    public OctetString getMsgAuthenticationParameter() {
        return msgAuthenticationParameter;
    }

    void setMsgPrivacyParameter(OctetString msgPrivacyParameter) {
        this.msgPrivacyParameter = msgPrivacyParameter;
    }

    OctetString getMsgPrivacyParameter() {
        return msgPrivacyParameter;
    }

    public void setMsgAuthoritativeEngineBoots(int msgAuthoritativeEngineBoots) {
        this.msgAuthoritativeEngineBoots = msgAuthoritativeEngineBoots;
    }

    public int getMsgAuthoritativeEngineBoots() {
        return msgAuthoritativeEngineBoots;
    }

    public int getMsgAuthoritativeEngineTime() {
        return msgAuthoritativeEngineTime;
    }

    public void setMsgAuthoritativeEngineTime(int msgAuthoritativeEngineTime) {
        this.msgAuthoritativeEngineTime = msgAuthoritativeEngineTime;
    }

    public void setMsgAuthoritativeEngineID(OctetString msgAuthoritativeEngineID) {
        this.msgAuthoritativeEngineID = msgAuthoritativeEngineID;
    }

    public OctetString getMsgAuthoritativeEngineID() {
        return msgAuthoritativeEngineID;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="BER Parse/Build">
    @Override
    public int build(BERBuffer buffer) {
        // Fields go into a scratch buffer first, so the authentication parameter's position can be
        // measured before the buffer is wrapped in the outer sequence.
        BERBuffer b = new BERBuffer();
        b.buildOctetString(msgAuthoritativeEngineID);
        b.buildInteger(new Integer(msgAuthoritativeEngineBoots));
        b.buildInteger(new Integer(msgAuthoritativeEngineTime));
        b.buildOctetString(msgUserName);
        b.buildOctetString(msgAuthenticationParameter);

        // The authentication parameter is the last item written so far, so its value takes up the
        // final getLength() bytes of b. Example: if b is 30 bytes long here, the value starts at
        // 30 - 12 = 18.
        int authenticationParameterStartPos = b.getByte().length - msgAuthenticationParameter.getLength();

        b.buildOctetString(msgPrivacyParameter);

        buffer.buildSequence(b);

        // Adds the bytes that buffer holds beyond b's content: the sequence header plus anything
        // buffer already held. Continuing the example, if b ends at 40 bytes and buffer becomes
        // 42, the returned position is 18 + 2 = 20.
        authenticationParameterStartPos += (buffer.getByte().length - b.getByte().length);

        return authenticationParameterStartPos;
    }

    /**
     * Parse User Security Model (USM) data as received in the header of a V3
     * message.
     *
     * @param data the BERBuffer that contains the USM information to parse
     * @return the position where the MsgAuthenticationParameter field is located.
     * @throws BERException
     */
    @Override
    public int parse(BERBuffer data) throws BERException {
        BERBuffer.Iterator it = data.getIterator();

        BERBuffer seqData = it.parseSequence();
        
        // parseSequence returns only the content, so subtracting its length from the iterator
        // position gives where that content starts in data. Example: a 2-byte header followed by
        // 40 content bytes leaves the index at 42, so the offset is 2.
        int offset = it.getIndexPosition() - seqData.getByte().length;
        it = seqData.getIterator();
        msgAuthoritativeEngineID = it.parseOctetString();
        msgAuthoritativeEngineBoots = it.parseInteger();
        msgAuthoritativeEngineTime = it.parseInteger();
        msgUserName = it.parseOctetString();
        msgAuthenticationParameter = it.parseOctetString();
        // Turns the parameter's start inside the sequence into a position in data. Example: if the
        // inner iterator stands at 30 after the 12-byte parameter, 30 - 12 + 2 = 20.
        offset += it.getIndexPosition() - msgAuthenticationParameter.getLength();
        msgPrivacyParameter = it.parseOctetString();
        return offset;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Security">
    /**
     * Decrypt data
     *
     * @param encryptedData
     * @return
     * @throws SnmpException
     */
    @Override
    public byte[] decryptData(byte[] encryptedData) throws SnmpException {
        // Decryption depends on the privacy parameter, boots and time read by parse. The DES
        // branch uses only the privacy parameter as its salt.
        initLocalizedPrivacyKey();

        // This OID selects DES_JCE_Privacy in both decryptData and encryptData.
        if (privacyProtocol.equals(new Oid("1.3.6.1.6.3.10.1.2.2"))) {
            return DES_JCE_Privacy.decrypt(
                    encryptedData,
                    localizedPrivacyKey.getBytes(),
                    getMsgPrivacyParameter().getBytes()
            );
        } else if (privacyProtocol.equals(SNMP_USM_AES_MIB.OID_USM_AES_CFB128_PROTOCOL)) {
            return AESPrivacy.decrypt(
                    encryptedData,
                    localizedPrivacyKey.getBytes(),
                    getMsgAuthoritativeEngineBoots(),
                    getMsgAuthoritativeEngineTime(),
                    getMsgPrivacyParameter().getBytes()
            );
        }

        // Reached for any protocol other than the two handled above, including the default one.
        throw new SnmpException(
                "Cannot decrypt data, privacy protocol is not supported: "
                + privacyProtocol
        );
    }

    private void initLocalizedPrivacyKey() throws SnmpException {
        if (localizedPrivacyKey == null) {
            // The privacy key is localized with the hash of the authentication protocol, not the
            // privacy protocol, and with the engine ID's bytes. privacyPassword must be non-null
            // unless a key was set directly.
            localizedPrivacyKey = new OctetString(
                    USMPassword.getLocalizedKeyFromPassword(
                            USMUtilities.convertAuthProtocol(authenticationProtocol),
                            privacyPassword.getBytes(),
                            getMsgAuthoritativeEngineID().getBytes()
                    )
            );
        }
    }

    private void initLocalizedAuthKey() throws SnmpException {
        if (localizedAuthenticationKey == null) {
            localizedAuthenticationKey = new OctetString(
                    USMPassword.getLocalizedKeyFromPassword(
                            USMUtilities.convertAuthProtocol(authenticationProtocol),
                            authenticationPassword.getBytes(),
                            getMsgAuthoritativeEngineID().getBytes()
                    )
            );
        }
    }

    /**
     * Encrypt data
     *
     * @param scopedPdu
     * @return
     * @throws SnmpException
     */
    @Override
    public byte[] encryptData(BERBuffer scopedPdu) throws SnmpException {
        BERBuffer bb = new BERBuffer();
        // The scoped PDU is wrapped in its sequence before encryption, so the encrypted bytes
        // cover the tag and length as well.
        bb.buildSequence(scopedPdu);
        byte[] scopedPDU = bb.getByte();

        // set the authentication parameter to zero
        setMsgAuthenticationParameter(DEFAULT_AUTH_PARAMETER);

        // encrypt the data
        initLocalizedPrivacyKey();

        USMUtilities.EncryptionResult result = null;

        if (privacyProtocol.equals(new Oid("1.3.6.1.6.3.10.1.2.2"))) {
            result = DES_JCE_Privacy.encrypt(
                    scopedPDU,
                    localizedPrivacyKey.getBytes(),
                    getMsgAuthoritativeEngineBoots()
            );
        } else if (privacyProtocol.equals(SNMP_USM_AES_MIB.OID_USM_AES_CFB128_PROTOCOL)) {
            result = AESPrivacy.encrypt(
                    scopedPDU,
                    localizedPrivacyKey.getBytes(),
                    getMsgAuthoritativeEngineBoots(),
                    getMsgAuthoritativeEngineTime()
            );
        }

        byte[] encrytedScopedPDU = result.encryptedData;
        // The salt becomes the privacy parameter, so build must run after this call for the salt
        // to reach the header sent to the receiver.
        setMsgPrivacyParameter(new OctetString(result.salt));

        return encrytedScopedPDU;
    }

    /**
     * Authenticate outgoing message.
     *
     * @param msg
     * @param authenticationParameterStartPos
     * @return
     * @throws SnmpException
     */
    @Override
    public byte[] authenticateOutgoingMsg(byte[] msg, int authenticationParameterStartPos) throws SnmpException {
        // Assumes msg already holds the zero placeholder at authenticationParameterStartPos. The
        // HMAC is computed over the whole message, and then its first 12 bytes overwrite that
        // placeholder in place, in the caller's array.
        initLocalizedAuthKey();
        byte[] fingerprint = generateFingerprint(
                localizedAuthenticationKey.getBytes(),
                msg,
                USMUtilities.convertAuthProtocol(authenticationProtocol)
        );

        // update auth parameter
        System.arraycopy(
                fingerprint,
                0,
                msg,
                authenticationParameterStartPos,
                12
        );

        // return message with parameters
        return msg;
    }

    /**
     * Computes an HMAC with a 64-byte block: H((K xor 0x5c) || H((K xor 0x36) || msg)), where K is
     * the key padded with zeros to 64 bytes. It returns the full digest, and callers keep 12
     * bytes. A key longer than 64 bytes would overflow extendedKey.
     */
    private static byte[] generateFingerprint(byte[] key, byte[] msg, String authenticationProtocol) {
        byte[] extendedKey = new byte[64];
        byte[] k1 = new byte[64];
        byte[] k2 = new byte[64];

        int i;
        for (i = 0; i < key.length; i++) {
            extendedKey[i] = key[i];
        }

        for (i = key.length + 1; i < extendedKey.length; i++) {
            extendedKey[i] = 0x00;
        }

        // HMAC inner pad
        for (i = 0; i < 64; i++) {
            k1[i] = (byte) (extendedKey[i] ^ 0x36);
        }

        // HMAC outer pad
        for (i = 0; i < 64; i++) {
            k2[i] = (byte) (extendedKey[i] ^ 0x5c);
        }

        return hash(
                k2,
                hash(k1, msg, authenticationProtocol),
                authenticationProtocol
        );

    }

    /**
     * Concatenates b1 and b2 and digests them. The protocol string is used as the MessageDigest
     * algorithm name, so an unknown name surfaces as IllegalArgumentException from
     * getMessageDigest.
     */
    private static byte[] hash(byte[] b1, byte[] b2, String authenticationProtocol) {
        byte[] buf = new byte[b1.length + b2.length];
        System.arraycopy(b1, 0, buf, 0, b1.length);
        System.arraycopy(b2, 0, buf, b1.length, b2.length);
        return USM.getMessageDigest(authenticationProtocol).digest(buf);
    }

    /**
     * Get a MessageDigest object. If no such algorithm is found an
     * IllegalArgumentException is thrown.
     *
     * @param algorithm
     * @return
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("No such algorithm found: <" + algorithm + ">");
        }
    }

    /**
     * Authenticate incoming message.
     *
     * @param buffer
     * @param bufferLength
     * @param authenticationParameterStartPos
     * @throws AuthenticationFailedException
     */
    @Override
    public void authenticateIncomingMsg(byte[] buffer, int bufferLength, int authenticationParameterStartPos) throws AuthenticationFailedException {
        // Reads the parameter that parse stored before the buffer is changed, because the next
        // step erases it from the buffer.
        OctetString authenticationParameter
                = getMsgAuthenticationParameter();

        // Zeroes the parameter inside the caller's buffer so the HMAC is recomputed over the same
        // bytes the sender hashed. This happens before the enabled check, so the buffer is changed
        // even when that check throws.
        System.arraycopy(
                DEFAULT_AUTH_PARAMETER_BYTE, 0,
                buffer, authenticationParameterStartPos,
                DEFAULT_AUTH_PARAMETER_BYTE.length
        );

        if (!isAuthenticationProtocolEnabled()) {
            throw new AuthenticationFailedException("Authentication-Alogrithmus is NULL, cannot authenticate Message");
        }

        try {
            initLocalizedAuthKey();
        } catch (SnmpException ex) {
            // A failed key derivation is reported as a plain authentication failure, without the
            // cause.
            throw new AuthenticationFailedException();
        }

        // Only the first bufferLength bytes are hashed, so trailing bytes in a larger receive
        // buffer are ignored.
        byte[] fingerprint = generateFingerprint(
                localizedAuthenticationKey.getBytes(),
                new OctetString(buffer, bufferLength).getBytes(),
                USMUtilities.convertAuthProtocol(authenticationProtocol)
        );

        // The first 12 bytes of the recomputed digest must match the received parameter.
        if (!new OctetString(fingerprint, 12).equals(authenticationParameter)) {
            throw new AuthenticationFailedException("Authentication of Message failed");
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Passwort / Crypto sh*t">
    /**
     * Sets the password used to generate the authentication key.
     *
     * @param authenticationPassword
     */
    public void setAuthenticationPassword(String authenticationPassword) {
        // Takes effect only while no localized authentication key is cached.
        this.authenticationPassword = authenticationPassword;
    }

    public String getAuthenticationPassword() {
        return authenticationPassword;
    }

    /**
     * Sets the password used to generate the privacy key (if needed by the
     * privacy protocol).
     *
     * @param privacyPassword
     */
    public void setPrivacyPassword(String privacyPassword) {
        // Takes effect only while no localized privacy key is cached.
        this.privacyPassword = privacyPassword;
    }

    public String getPrivacyPassword() {
        return privacyPassword;
    }

    public Oid getPrivacyProtocol() {
        return privacyProtocol;
    }

    public Oid getAuthenticationProtocol() {
        return authenticationProtocol;
    }

    public final void setPrivacyProtocol(Oid privacyProtocol) {
        // Validated by USMUtilities before it is stored.
        USMUtilities.checkPrivacyProtocol(privacyProtocol);
        this.privacyProtocol = privacyProtocol;
    }

    public final void setAuthenticationProtocol(Oid authenticationProtocol) {
        USMUtilities.checkAuthenticationProtocol(authenticationProtocol);
        this.authenticationProtocol = authenticationProtocol;
    }

    public String getPrivacy() {
        return USMUtilities.convertPrivProtocol(privacyProtocol);
    }

    public final void setAuthentication(String authentication) throws IllegalArgumentException {
        // Only converted, not passed through checkAuthenticationProtocol.
        authenticationProtocol = USMUtilities.convertAuthProtocol(authentication);
    }

    public void setPrivacy(String privacyProtocol) {
        // Only converted, not passed through checkPrivacyProtocol.
        this.privacyProtocol = USMUtilities.convertPrivProtocol(privacyProtocol);
    }

    public void setLocalizedAuthKey(OctetString localizedAuthenticationKey) {
        this.localizedAuthenticationKey = localizedAuthenticationKey;
    }

    public void setLocalizedPrivKey(OctetString localizedPrivacyKey) {
        this.localizedPrivacyKey = localizedPrivacyKey;
    }

    public String getAuthentication() {
        return USMUtilities.convertAuthProtocol(authenticationProtocol);
    }
    //</editor-fold>

    @Override
    public boolean isPrivacyProtocolEnabled() {
        // Any OID other than the default counts as enabled, including ones that decryptData and
        // encryptData do not handle.
        return !privacyProtocol.equals(new Oid("1.3.6.1.6.3.10.1.2.1"));
    }

    @Override
    public boolean isAuthenticationProtocolEnabled() {
        return !authenticationProtocol.equals(new Oid("1.3.6.1.6.3.10.1.1.1"));
    }
}
