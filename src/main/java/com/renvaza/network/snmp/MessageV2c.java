package com.renvaza.network.snmp;

/**
 * A community based SNMPv2c message. It has the format of a SNMPv1 message,
 * with the version field 1.
 */
public class MessageV2c extends MessageV1
{
    MessageV2c()
    {
    }

    public MessageV2c(PDU pdu)
    {
        super(pdu);
    }

    @Override
    void buildVersionField(BERBuffer content)
    {
        // This encodes INTEGER tag 0x02, length 1, value 1, the version number of SNMPv2c (SNMPv1
        // uses 0).
        content.append(new byte[] { 0x02, 0x01, 0x01 });
    }
}
