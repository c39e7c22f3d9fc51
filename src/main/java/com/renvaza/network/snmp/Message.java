/*
 * Base of all SNMP messages: holds the PDU and maps each concrete subclass to a version number.
 * parseCodedData unwraps the outer BER sequence and reads the leading version integer. It then
 * hands the rest of the same iterator to a new MessageV1 or MessageV2c, whose
 * parseCodedBufferWithoutVersion fills in the community and PDU. Subclasses encode themselves
 * through toCodedByteBuffer. V3 buffers are refused here and are parsed by the MessageV3
 * constructors.
 */
package com.renvaza.network.snmp;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Message implements Cloneable
{
    private static Logger LOGGER = Logger.getLogger("com.renvaza.snmp");

    public static final int VERSION1 = 0;
    public static final int VERSION2C = 1;
    /**
     * The wire values are not consecutive: 2c is encoded as 1 and V3 as 3.
     */
    public static final int VERSION3 = 3;

    PDU pdu;

    Message(PDU pdu)
    {
        this.pdu = pdu;
    }

    Message()
    {
    }

    /**
     * Derives the version from the runtime class rather than a stored field; any subclass other
     * than the three known ones throws.
     */
    public final int getVersion()
    {
        int v;
        if (this instanceof MessageV2c)
            v = VERSION2C;
        else if (this instanceof MessageV1)
            v = VERSION1;
        else if (this instanceof MessageV3)
            v = VERSION3;
        else
            throw new RuntimeException();
        return v;
    }

    public static String getReadableVersion(int version)
    {
        switch (version)
        {
        case Message.VERSION1:
            return "V1";
        case Message.VERSION2C:
            // Version 2c is reported as V2.
            return "V2";
        case Message.VERSION3:
            return "V3";
        default:
            throw new RuntimeException();
        }
    }

    public final String getReadableVersion()
    {
        return getReadableVersion(getVersion());
    }

    public abstract byte[] toCodedByteBuffer() throws SnmpException;

    abstract void parseCodedBufferWithoutVersion(BERBuffer.Iterator data) throws SnmpException, BERException;

    @Override
    public String toString()
    {
        StringBuilder s = new StringBuilder();
        s.append(this.getClass().getName()).append("\n");
        if (pdu != null)
        {
            s.append(pdu.toString());
        }
        return s.toString();

    }
    
    @Override
    public Object clone()
    {
        try
        {
            // super.clone copies fields shallowly, so the PDU is cloned separately and the copy
            // gets its own PDU object.
            final Message newObject = (Message) super.clone();
            newObject.pdu = (PDU) this.pdu.clone();
            return newObject;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }

    public PDU getPDU()
    {
        return pdu;
    }

    public TrapPDU getTrapPDU()
    {
        return (TrapPDU) getPDU();
    }

    public NonTrapPDU getNonTrapPDU()
    {
        return (NonTrapPDU) getPDU();
    }


    public static Message parseCodedData(byte[] codedData, int length) throws SnmpException, BERException
    {
        Message message = null;
        BERBuffer data = new BERBuffer(codedData, length);

        data = data.getIterator().parseSequence();

        BERBuffer.Iterator it = data.getIterator();

        // After this read the iterator sits just past the version, which is where
        // parseCodedBufferWithoutVersion expects to start.
        int version = it.parseInt();
        if (LOGGER.isLoggable(Level.FINEST))
        {
            LOGGER.finest("Version: " + version);
        }
        switch (version)
        {
        case VERSION1:
            message = new MessageV1();
            break;
        case VERSION2C:
            message = new MessageV2c();
            break;
        case VERSION3:
            throw new SnmpException("Not possible to parse V3, use Method parseCodedV3Data from MessageV3 instead.");
        default:
            throw new SnmpException("Parsing of PDU not implemented");

        }

        message.parseCodedBufferWithoutVersion(it);
        return message;
    }

    /**
     * Reads only the version integer inside the outer sequence and parses nothing else, so a
     * caller can choose between parseCodedData and the MessageV3 constructors.
     */
    public static int getVersion(byte[] data, int length) throws SnmpException, BERException {
        return new BERBuffer(data, length).getIterator().parseSequence().getIterator().parseInt();
    }

}
