/*
 * SNMP v1 message that adds a community string to the base Message. toCodedByteBuffer writes the
 * version, the community and the encoded PDU into one BER sequence. parseCodedBufferWithoutVersion
 * reads the community and then the PDU in that same order, after Message.parseCodedData has
 * consumed the version.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.OctetString;

import java.util.logging.Logger;

public class MessageV1 extends Message
{
    /**
     * Starts as an empty octet string, so encoding works even if no community was ever set.
     */
    private OctetString community = new OctetString();
    private static Logger LOGGER = Logger.getLogger("com.renvaza.snmp");

    MessageV1()
    {
    }

    public MessageV1(PDU pdu)
    {
        super(pdu);
    }

    public MessageV1(PDU pdu, String community)
    {
        super(pdu);

        setCommunity(community);
    }

    public void setCommunity(String community) throws IllegalArgumentException
    {
        // Null is rejected, so community never becomes null through this setter.
        if (community == null)
        {
            throw new IllegalArgumentException();
        }
        this.community = OctetString.valueOf(community);
    }

    public OctetString getCommunity()
    {
        return community;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(super.toString());
        sb.append("Community: " + community);

        return sb.toString();
    }

    @Override
    public byte[] toCodedByteBuffer() throws SnmpException
    {
        BERBuffer content = new BERBuffer();
        buildVersionField(content);
        content.buildOctetString(community);
        content.append(pdu.buildCodedBuffer());

        BERBuffer message = new BERBuffer();
        message.buildSequence(content);

        return message.getByte();
    }

    void buildVersionField(BERBuffer content)
    {
        // Writes a fixed, already-encoded version field, so the encoded version does not depend on
        // any state of this object.
        content.append(new byte[] { 0x02, 0x01, 0x00 });
    }

    @Override
    void parseCodedBufferWithoutVersion(BERBuffer.Iterator data) throws SnmpException, BERException
    {
        community = data.parseOctetString();
        LOGGER.finest("Community: " + community.toString());
        pdu = PDU.parseData(data);
    }

}
