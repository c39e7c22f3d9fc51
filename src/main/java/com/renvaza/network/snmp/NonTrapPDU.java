/*
 * PDU for request and response types other than traps. It holds a request ID, an error status and
 * an error index; the last two fields double as non-repeaters and max-repetitions for GetBulk. The
 * constructor and setType accept only the eight tag values listed in checkType. buildCodedBuffer
 * and parseDataWithoutType handle the three integers and the variable-binding sequence in the same
 * order. ERRORTEXT turns error codes into names for toString.
 */
package com.renvaza.network.snmp;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NonTrapPDU extends PDU
{
    private static Logger LOGGER = Logger.getLogger("com.renvaza.snmp");

    /**
     * Indexed by error status, so each entry must stay at the position of its matching constant
     * below; for example, ERRORTEXT[2] is noSuchName for NO_SUCH_NAME.
     */
    public static final String[] ERRORTEXT = { "noError",
            "tooBig",
            "noSuchName",
            "badValue",
            "readOnly",
            "genError",
            "noAccess",
            "wrongType",
            "wrongLength",
            "wrongEncoding",
            "wrongValue",
            "noCreation",
            "inconsistentValue",
            "resourceUnavailable",
            "commitFailed",
            "undoFailed",
            "authorizationError",
            "notWritable",
            "inconsistentName"
        };

    public static final int NO_ERROR = 0;
    public static final int TOO_BIG = 1;
    public static final int NO_SUCH_NAME = 2;
    public static final int BAD_VALUE = 3;
    public static final int READ_ONLY = 4;
    public static final int GENERIC_ERROR = 5;
    public static final int NO_ACCESS = 6;
    public static final int WRONG_TYPE = 7;
    public static final int WRONG_LENGTH = 8;
    public static final int WRONG_ENCODING = 9;
    public static final int WRONG_VALUE = 10;
    public static final int NO_CREATION = 11;
    public static final int INCONSISTENT_VALUE = 12;
    public static final int RESOURCE_UNAVAILABLE = 13;
    public static final int COMMIT_FAILED = 14;
    public static final int UNDO_FAILED = 15;
    public static final int AUTHORIZATION_ERROR = 16;
    public static final int NOT_WRITABLE = 17;
    public static final int INCONSISTENT_NAME = 18;


    private int errorStatus = 0;
    private int errorIndex = 0;
    /**
     * Stays at 0 unless it is set or parsed.
     */
    private int requestId;

    public NonTrapPDU(int type) throws IllegalArgumentException
    {
        super(checkType(type));
    }

    /**
     * Error indices count from 1, so an error index of 1 returns the first var bind.
     */
    public VarBind getVarBindFromErrorIndex()
    {
        try
        {
            return getVarBindList().get(getErrorIndex() - 1);
        }
        catch (ArrayIndexOutOfBoundsException ooe)
        {
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException naming the value for any tag outside the eight listed.
     * Otherwise it returns the value, so it can be used inline in the super call.
     */
    private static int checkType(int type) throws IllegalArgumentException
    {
        if (type != 165 &&
                type != 161 &&
                type != 160 &&
                type != 162 &&
                type != 166 &&
                type != 168 &&
                type != 163 &&
                type != 167)
        {
            throw new IllegalArgumentException("Type not defined <" + type + ">");
        }
        return type;
    }

    public void setType(int type) throws IllegalArgumentException
    {
        this.type = checkType(type);
    }

    public void setErrorIndex(int errorIndex)
    {
        this.errorIndex = errorIndex;
    }

    public void setErrorStatus(int errorStatus)
    {
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus()
    {
        return errorStatus;
    }

    public int getErrorIndex()
    {
        return errorIndex;
    }

    /**
     * Shares storage with errorStatus, so setting one overwrites the other; maxRepetitions and
     * errorIndex share storage the same way.
     */
    public void setNonRepeaters(int nonRepeaters)
    {
        this.errorStatus = nonRepeaters;
    }

    public void setMaxRepetitions(int maxRepetitions)
    {
        this.errorIndex = maxRepetitions;
    }

    public int getNonRepeaters()
    {
        return errorStatus;
    }

    public int getMaxRepetitions()
    {
        return errorIndex;
    }

    public void setRequestId(int requestId)
    {
        this.requestId = requestId;
    }

    public int getRequestId()
    {
        return requestId;
    }

    /**
     * Encodes the request ID, error status, error index and the var-bind sequence, then wraps them
     * under the PDU type tag. For GetBulk the two middle integers carry the repetition settings.
     */
    @Override
    BERBuffer buildCodedBuffer() throws SnmpException, BERException
    {
        BERBuffer pduBuffer = new BERBuffer();

        BERBuffer sb = new BERBuffer();
        sb.buildInt(getRequestId());
        sb.buildInt(getErrorStatus());
        sb.buildInt(getErrorIndex());
        sb.buildSequence(getAsn1CodedStringFromVarBindList());

        pduBuffer.build(getType(), sb);
        return pduBuffer;
    }

    @Override
    void parseDataWithoutType(BERBuffer b) throws BERException, SnmpException
    {
        // Fields are read in the order buildCodedBuffer writes them; the type tag is not part of
        // this buffer.
        BERBuffer.Iterator data = b.getIterator();

        setRequestId(data.parseInt());
        setErrorStatus(data.parseInt());
        setErrorIndex(data.parseInt());

        // The log string is built only when FINEST is enabled.
        if (LOGGER.isLoggable(Level.FINEST)) LOGGER.finest("RequestId: " + requestId + ", Errorstatus: " + errorStatus + ", Errorindex: " + errorIndex);

        BERBuffer asn1Object = data.parseSequence();
        parseVarBindList(asn1Object.getIterator());
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("RequestId: ").append(requestId).append("\n");

        // the GetBulk PDU reuses the error fields for its repetition settings
        if (getType() == GETBULK_REQUEST)
        {
            sb.append("NonRepeaters: ").append(getNonRepeaters()).append("\n");
            sb.append("MaxRepetitions: ").append(getMaxRepetitions()).append("\n");
        }
        else
        {
            sb.append("Error: ").append(getErrorStatusText()).append("\n");
            sb.append("Index: ").append(errorIndex).append("\n");
        }

        return sb.toString();
    }

    public String getErrorStatusText()
    {
        return getErrorStatusText(errorStatus);
    }

    /**
     * Returns the name and the code; for example, 2 gives noSuchName (2). A code outside the
     * table, including a negative one, gives just the code, such as (25).
     */
    public static String getErrorStatusText(int pduErrorCode)
    {
        try
        {
            return ERRORTEXT[pduErrorCode] + " (" + pduErrorCode + ")";
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return "(" + pduErrorCode + ")";
        }
    }
    @Override
    public Object clone()
    {
        final NonTrapPDU newObj = (NonTrapPDU) super.clone();
        return newObj;
    }
}
