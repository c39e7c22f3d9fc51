/*
 * SNMP v3 message using the user-based security model (USM). It holds a header, security
 * parameters managed by a V3SecurityModel, and a scoped PDU that is either plain or encrypted.
 * Parsing constructors walk the BER structure in wire order and track the byte offset of the
 * authentication parameters, so the model can verify the raw buffer. They decrypt the scoped PDU
 * when the privacy flag is set. Building reverses this: setMsgFlags derives the flags, the scoped
 * PDU is optionally encrypted, and buildMessage recomputes the offset for signing. Only USM is
 * accepted.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.snmp.usm.USM;

public class MessageV3 extends Message
{
    public static final String AUTH_MD5 = "MD5";
    public static final String AUTH_SHA = "SHA";
    public static final String AUTH_NO_AUTH = "";
    public static final String PRIV_NONE = "";
    public static final String PRIV_DES = "DES";
    public static final String PRIV_AES = "AES128";
    /**
     * msgFlag constants
     */
    private static final byte MSGFLAG_AUTH = 0x01;
    private static final byte MSGFLAG_PRIVACY = 0x02;
    private static final byte MSG_FLAG_REPORT = 0x04;

    public final static int SECURITY_MODEL_V1 = 1;
    public final static int SECURITY_MODEL_V2c = 2;
    public final static int SECURITY_MODEL_USM = 3;

    private OctetString contextEngineID = new OctetString();
    private OctetString contextName = new OctetString();
    private V3SecurityModel v3SecurityModel = new USM();
    private int msgID = 0;
    private int msgMaxSize = 16384;
    /**
     * Default until setMsgFlags or parseHeaderData replaces it: the report flag only, with neither
     * authentication nor privacy.
     */
    private OctetString msgFlags = new OctetString(MSG_FLAG_REPORT);
    private int msgSecurityModel = SECURITY_MODEL_USM;

    /**
     * Reads just enough of a received v3 buffer to return the user name. A throwaway message
     * parses the header, and a default USM parses the security parameters. Nothing is
     * authenticated or decrypted, so credentials can be chosen before a full parse. Only the first
     * length bytes are copied and parsed.
     */
    public static OctetString getUserName(byte[] b, int length) throws SnmpException
    {
        MessageV3 tempMsg = new MessageV3();

        byte[] payload = new byte[length];
        System.arraycopy(b, 0, payload, 0, length);
        BERBuffer.Iterator it = new BERBuffer(payload, length).getIterator();
        // parse Sequence
        BERBuffer seqData = it.parseSequence();

        // parse 1. Data (int)
        it = seqData.getIterator(); // get Begin of buffer
        it.parseInt(); // ignore Version

        BERBuffer headerData = it.parseSequence();
        tempMsg.parseHeaderData(headerData);

        OctetString receivedMsgSecurityParameters = it.parseOctetString();

        tempMsg.v3SecurityModel.parse(new BERBuffer(receivedMsgSecurityParameters.getBytes()));
        return tempMsg.getUSM().getMsgUserName();
    }

    /**
     * Verifies and parses a received message with the given security model.
     * authenticationParameterStartPos is the sum of three parts: the size of the outer sequence
     * header, the start of the security parameter contents inside the sequence, and the offset the
     * model reports inside those contents. For example, a 2-byte header, contents starting at 22
     * and an offset of 30 give 54, an absolute index into b.
     */
    public MessageV3(byte[] b, int length, V3SecurityModel v3SecurityModel) throws SnmpException
    {
        this.v3SecurityModel = v3SecurityModel;

        BERBuffer.Iterator it = new BERBuffer(b, length).getIterator();
        // parse Sequence
        BERBuffer seqData = it.parseSequence();
        // After parsing, the iterator points past the whole sequence, so subtracting the content
        // length leaves the size of the outer tag and length bytes.
        int authenticationParameterStartPos = it.getIndexPosition() - seqData.getByte().length;

        // parse 1. Data (int)
        it = seqData.getIterator(); // get Begin of buffer
        it.parseInt(); // ignore Version

        BERBuffer headerData = it.parseSequence();
        parseHeaderData(headerData);

        OctetString receivedMsgSecurityParameters = it.parseOctetString();
        authenticationParameterStartPos += it.getIndexPosition() - receivedMsgSecurityParameters.getLength();

        int offset = v3SecurityModel.parse(new BERBuffer(receivedMsgSecurityParameters.getBytes()));
        authenticationParameterStartPos += offset;

        // Authentication runs before the scoped PDU is touched.
        if (isAuthenticatedFlagSet())
        {
            v3SecurityModel.authenticateIncomingMsg(b, length, authenticationParameterStartPos);
        }

        if (isPrivacyFlagSet())
        {
            parseEncryptedPDU(it.parseOctetString());
        }
        else
        {
            parseScopedPdu(it.parseSequence());
        }
    }

    /**
     * Parses only messages that need no credentials. The security parameters are read into the
     * default USM, and a set authentication or privacy flag raises AuthenticationFailedException
     * instead of parsing the PDU.
     */
    public MessageV3(byte[] b, int length) throws SnmpException
    {
        BERBuffer.Iterator it = new BERBuffer(b, length).getIterator();
        // parse Sequence
        BERBuffer seqData = it.parseSequence();

        // parse 1. Data (int)
        it = seqData.getIterator(); // get Begin of buffer
        it.parseInt(); // ignore Version

        BERBuffer headerData = it.parseSequence();
        parseHeaderData(headerData);

        OctetString receivedMsgSecurityParameters = it.parseOctetString();
        // try to fill Usm data
        v3SecurityModel.parse(new BERBuffer(receivedMsgSecurityParameters.getBytes()));

        if (isAuthenticatedFlagSet())
        {
            throw new AuthenticationFailedException("Password / Authentication algorithm is NULL, cannot authenticate Message");
        }

        if (isPrivacyFlagSet())
        {
            throw new AuthenticationFailedException("Password / Privacy algorithm is NULL, cannot decrypt Message");
        }

        parseScopedPdu(it.parseSequence());
    }

    public MessageV3(PDU pdu)
    {
        super(pdu);
    }

    private MessageV3()
    {
    }

    public MessageV3(byte[] b, int length, String authentication, String authPassword, String privacyPassword) throws SnmpException
    {
        // Builds a USM with DES as the privacy algorithm and delegates to the security-model
        // constructor.
        this(b, length, new USM(authentication, authPassword, privacyPassword, "DES"));
    }

    public void setAuthenticationPassword(String authenticationPassword)
    {
        getUSM().setAuthenticationPassword(authenticationPassword);
    }

    public String getAuthenticationPassword()
    {
        return getUSM().getAuthenticationPassword();
    }

    public void setPrivacyPassword(String privacyPassword)
    {
        getUSM().setPrivacyPassword(privacyPassword);
    }

    public String getPrivacyPassword()
    {
        return getUSM().getPrivacyPassword();
    }

    public void setMsgID(int msgID)
    {
        this.msgID = msgID;
    }

    public int getMsgID()
    {
        return msgID;
    }

    public final void setAuthentication(String authentication) throws IllegalArgumentException
    {
        getUSM().setAuthentication(authentication);
    }

    public final void setPrivacy(String privacy)
    {
        getUSM().setPrivacy(privacy);
    }

    public final String getAuthentication()
    {
        return getUSM().getAuthentication();
    }
    
    public void setContextEngineID(OctetString contextEngineID)
    {
        this.contextEngineID = contextEngineID;
    }

    public OctetString getContextEngineID()
    {
        return contextEngineID;
    }

    /**
     * Casts the security model, so a model that is not a USM throws ClassCastException here and in
     * every accessor that delegates through this method.
     */
    public USM getUSM()
    {
        return (USM) v3SecurityModel;
    }

    private byte[] buildMessage(byte[] encryptedPdu) throws SnmpException, BERException
    {
        BERBuffer buf = new BERBuffer();
        // A fixed, already-encoded version field, written ahead of the header.
        buf.append(new byte[] { 0x02, 0x01, 0x03 });
        buf.buildSequence(buildHeaderData());
        int authenticationParameterStartPos = buf.getByte().length;

        BERBuffer usmBuffer = new BERBuffer();
        // try to fill Usm data
        int offset = v3SecurityModel.build(usmBuffer);
        OctetString usmData = usmBuffer.toOctetString();

        buf.buildOctetString(usmData);
        // Points at the authentication parameters within buf. The security parameter contents end
        // the buffer, so counting back from the end by their length minus offset lands there. With
        // buf at 60 bytes, 40 bytes of contents and an offset of 28, the result is 48.
        authenticationParameterStartPos = buf.getByte().length - (usmData.getLength() - offset);

        if (encryptedPdu == null)
        {
            buf.buildSequence(buildScopedPdu());
        }
        else
        {
            buf.buildOctetString(new OctetString(encryptedPdu));
        }

        BERBuffer message = new BERBuffer();
        message.buildSequence(buf);
        // Wrapping in the outer sequence shifts everything by the size of its tag and length
        // bytes; with a 2-byte header, 48 becomes 50.
        authenticationParameterStartPos += message.getByte().length - buf.getByte().length;

        if (isAuthenticatedFlagSet())
        {
            return v3SecurityModel.authenticateOutgoingMsg(message.getByte(), authenticationParameterStartPos);
        }
        return message.getByte();
    }

    @Override
    public byte[] toCodedByteBuffer() throws SnmpException
    {
        // Flags must be set first, because the checks below read msgFlags.
        setMsgFlags();

        // buildMessage gets null when the scoped PDU is not encrypted
        byte[] msg;
        if (isAuthenticatedFlagSet())
        {
            // Runs before buildMessage, so the security parameters it encodes contain the default
            // authentication parameter.
            v3SecurityModel.setDefaultMsgAuthenticationParameter();

            byte[] encrytedScopedPDU = null;
            // Encryption is only reached inside the authenticated branch. setMsgFlags never sets
            // privacy without authentication, so the two flags stay consistent.
            if (isPrivacyFlagSet())
            {
                encrytedScopedPDU = v3SecurityModel.encryptData(buildScopedPdu());
            }

            msg = buildMessage(encrytedScopedPDU);
        }
        else
        {
            msg = buildMessage(null);
        }
        return msg;
    }


    /**
     * Privacy implies authentication, so there are three outcomes: report plus authentication plus
     * privacy, report plus authentication, or report alone.
     */
    public void setMsgFlags()
    {
        if (v3SecurityModel.isPrivacyProtocolEnabled())
            msgFlags = new OctetString((byte) (MSGFLAG_PRIVACY | MSGFLAG_AUTH | MSG_FLAG_REPORT));
        else if (v3SecurityModel.isAuthenticationProtocolEnabled())
            msgFlags = new OctetString((byte) (MSGFLAG_AUTH | MSG_FLAG_REPORT));
        else
            msgFlags = new OctetString((byte) MSG_FLAG_REPORT);
    }

    /**
     * Encodes the context engine ID, the context name and the PDU in the order parseScopedPdu
     * reads them. The caller then wraps the result as a sequence or encrypts it.
     */
    private BERBuffer buildScopedPdu() throws SnmpException, BERException
    {
        BERBuffer buf = new BERBuffer();
        buf.buildOctetString(contextEngineID);
        buf.buildOctetString(contextName);
        buf.append(pdu.buildCodedBuffer().getByte());
        return buf;
    }

    @Override
    void parseCodedBufferWithoutVersion(BERBuffer.Iterator data) throws SnmpException, BERException
    {
        throw new RuntimeException("Method not implemented");
    }

    public final boolean isAuthenticatedFlagSet()
    {
        // Tests the authentication bit of the first flag byte; for example, flags 0x05 give true.
        return (msgFlags.getBytes()[0] & MSGFLAG_AUTH) > 0;
    }

    public final boolean isPrivacyFlagSet()
    {
        return (msgFlags.getBytes()[0] & MSGFLAG_PRIVACY) > 0;
    }

    private void parseEncryptedPDU(OctetString data) throws SnmpException, BERException
    {
        // The decrypted bytes hold the scoped PDU as a BER sequence, which is unwrapped here and
        // then parsed the same way as the plain case.
        BERBuffer b = new BERBuffer(v3SecurityModel.decryptData(data.getBytes()));
        parseScopedPdu(b.getIterator().parseSequence());
    }

    private void parseScopedPdu(BERBuffer data) throws SnmpException, BERException
    {
        BERBuffer.Iterator it = data.getIterator();
        contextEngineID = it.parseOctetString();
        contextName = it.parseOctetString();
        // The PDU is taken from the contents of the next ASN.1 object, after the two context
        // strings.
        pdu = PDU.parseData(it.getAsn1Object().getIterator());
    }

    private BERBuffer buildHeaderData()
    {
        BERBuffer buf = new BERBuffer();
        buf.buildInt(msgID);
        buf.buildInt(msgMaxSize);
        buf.buildOctetString(msgFlags);
        buf.buildInt(msgSecurityModel);
        return buf;
    }

    /**
     * Reads the four header fields in the order buildHeaderData writes them.
     */
    private void parseHeaderData(BERBuffer headerData) throws SnmpException
    {
        BERBuffer.Iterator it = headerData.getIterator();
        msgID = it.parseInt();
        msgMaxSize = it.parseInt();
        msgFlags = it.parseOctetString();
        msgSecurityModel = it.parseInt();
        if (msgSecurityModel != SECURITY_MODEL_USM)
        {
            throw new SnmpException("only user based security model (USM) is implemented");
        }
    }


    public String getPrivacy()
    {
        return getUSM().getPrivacy();
    }

    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        s.append(super.toString());
        s.append("V3 Message-ID: ").append(getMsgID()).append("\n");

        USM usm = getUSM();
        if (usm != null)
        {
            OctetString engineID = usm.getMsgAuthoritativeEngineID();
            if (engineID != null)
            {
                s.append("V3 Engine ID: ").append(engineID.toHexString()).append("\n");
            }

            s.append("V3 Authentication Protocol: ").append(getUSM().getAuthentication()).append("\n");
            s.append("V3 Privacy Protocol: ").append(getUSM().getPrivacy());
        }

        return s.toString();
    }
}
