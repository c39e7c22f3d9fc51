/*
 * Holds an SNMP protocol data unit as a type tag plus an ordered list of variable bindings, and
 * converts those bindings to and from BER. Decoding starts in parseData, which reads the outer
 * tag, picks TrapPDU for the trap tag or NonTrapPDU for any other tag, and hands the unwrapped
 * body to the subclass through parseDataWithoutType. parseVarBindList and
 * getAsn1CodedStringFromVarBindList decode and encode the binding list for the subclass-specific
 * parse and build steps. Callers fill the list with addVarBind or addVarBindData before encoding,
 * and the binding list and the type are the only per-instance state.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TimeTicks;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

public abstract class PDU implements Cloneable {

    /**
     * Shared by all PDUs; each decoded binding is logged at FINEST, and each binding added through
     * addVarBind logs its name at FINEST.
     */
    private static Logger LOGGER = Logger.getLogger("com.renvaza.snmp");
    /**
     * These values are the BER tags of the PDU kinds and are stored in the type field;
     * getReadablePduTypeName maps them to names, and the get and get-next tags change how values
     * are encoded.
     */
    public static final int GET_REQUEST = 0xa0;
    public static final int GETNEXT_REQUEST = 0xa1;
    public static final int GET_RESPONSE = 0xa2;
    public static final int SET_REQUEST = 0xa3;
    /**
     * Package-private, unlike the other tags; parseData compares against it to choose a TrapPDU.
     */
    static final int TRAP = 0xa4;
    public static final int GETBULK_REQUEST = 0xa5;
    public static final int REPORT_PDU = 0xa8;
    public static final int INFORM_PDU = 0xa6;
    public static final int TRAPv2_PDU = 0xa7;

    /**
     * Set by the constructor; getAsn1CodedStringFromVarBindList checks it to write NULL values for
     * get and get-next requests.
     */
    int type;
    /**
     * Live binding list in insertion order; getVarBindList hands out a copy of the vector, while
     * setVarBindList replaces it with the caller's own vector.
     */
    private Vector<VarBind> varBindList;

    abstract BERBuffer buildCodedBuffer() 
            throws SnmpException, BERException;

    /**
     * Subclass hook that reads the body after parseData has unwrapped the tagged object, so it
     * receives only the contents.
     */
    abstract void parseDataWithoutType(
            final BERBuffer pdu) 
            throws SnmpException, BERException;

    /**
     * Starts with an empty list; nothing in this class changes the type after construction.
     */
    PDU(final int type) {
        this.varBindList = new Vector<VarBind>();
        this.type = type;
    }

    /**
     * Copies the binding list: the new PDU gets its own vector holding a clone of each VarBind, so
     * adding or removing bindings on one copy leaves the other unchanged. The tag is copied by
     * Object.clone, and because PDU implements Cloneable the catch branch is not reached.
     */
    @Override
    public Object clone() {
        try {
            final PDU newObj = (PDU) super.clone();
            newObj.varBindList = new Vector<VarBind>();
            for (final VarBind v : varBindList) {
                newObj.varBindList.add((VarBind) v.clone());
            }
            return newObj;
        } catch (final CloneNotSupportedException e) {
            // This should never happen
            throw new RuntimeException();
        }
    }

    /**
     * Prints the readable type name on the first line, then one line per binding using the
     * platform line separator; an empty list yields just the type line.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();

        sb.append("Type: " + getReadablePduTypeName()
                  + System.getProperty("line.separator"));
        final Iterator it = varBindList.iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString() + System.getProperty("line.separator"));
        }

        return sb.toString();
    }

    /**
     * Decodes a PDU from the next object of the enclosing message. Example: an object tagged 0xa4
     * becomes a TrapPDU, while 0xa2 becomes NonTrapPDU(0xa2); any other tag, listed or not, also
     * goes to NonTrapPDU, and getReadablePduTypeName would then report it as not valid.
     */
    static PDU parseData(final BERBuffer.Iterator content) 
            throws BERException, SnmpException {
        PDU pdu = null;
        BERBuffer asn1Object = content.getAsn1Object(); // nested
        // Iterator
        int asn1Type = 0;
        // Only the tag is read here; the same object is parsed again on the next line to get its
        // contents.
        asn1Type = asn1Object.getIterator().getAsn1ObjectType();

        if (asn1Type == PDU.TRAP) {
            pdu = new TrapPDU();
        } else {
            pdu = new NonTrapPDU(asn1Type);
        }
        // Unwraps the object, expecting the tag just read, and leaves the body for
        // parseDataWithoutType.
        asn1Object = asn1Object.getIterator().parse(asn1Type);

        pdu.parseDataWithoutType(asn1Object);

        return pdu;
    }

    /**
     * Appends each decoded binding to the existing list, so bindings already present stay ahead of
     * the decoded ones. Each element is a SEQUENCE of an OID name followed by one tagged value,
     * and the value tag picks the Java payload type. An unknown tag aborts with SnmpException
     * after the earlier bindings have already been added.
     */
    void parseVarBindList(final BERBuffer.Iterator varBindListIterator) 
            throws SnmpException, BERException {

        // Declared outside the loop so the catch below can print the last name read; if the
        // failure happens while reading a name, it prints the previous binding's name, or null on
        // the first binding.
        Oid varOid = null;
        VarBind snmpVal = null;

        try {

            while (varBindListIterator.hasNext()) {
                final BERBuffer.Iterator varBindIterator = varBindListIterator
                        .parseSequence().getIterator();

                // Var name
                varOid = varBindIterator.parseObjectID();

                // Var Value
                final int type = varBindIterator.getAsn1ObjectType();
                // Tags 2 to 6 are universal ASN.1 types, 64 to 70 are the SNMP application types,
                // and 128 to 130 are the context-specific exception markers that stand in for a
                // value in responses.
                switch (type) {
                case 2: // INTEGER
                    snmpVal = new VarBind(varOid, varBindIterator.parseInteger());
                    break;
                case 4: // OCTET STRING
                    snmpVal = new VarBind(varOid, varBindIterator
                            .parseOctetString());
                    break;
                case 5: // NULL
                    // The binding is made without a value, and parseNull still consumes the NULL
                    // so the iterator is positioned for the next element.
                    snmpVal = new VarBind(varOid);
                    varBindIterator.parseNull();
                    break;
                case 6: // OBJECT IDENTIFIER
                    snmpVal = new VarBind(varOid, varBindIterator.parseObjectID());
                    break;
                case 64: // IpAddress
                    snmpVal = new VarBind(varOid,
                                          varBindIterator.parseIpAddress());
                    break;
                case 65: // Counter
                    snmpVal = new VarBind(varOid, varBindIterator.parseCounter());
                    break;
                case 66: // Gauge
                    snmpVal = new VarBind(varOid, varBindIterator.parseGauge());
                    break;
                case 67: // TimeTicks
                    snmpVal = new VarBind(varOid, varBindIterator.parseTimeTicks());
                    break;
                case 68: // Opaque
                    snmpVal = new VarBind(varOid, varBindIterator.parseOpaque());
                    break;
                case 70: // Counter64
                    snmpVal = new VarBind(varOid, varBindIterator.parseCounter64());
                    break;
                case 128: // noSuchObject
                    snmpVal = new VarBind(varOid, VarBind.NO_SUCH_OBJECT);
                    break;
                case 129: // noSuchInstance
                    snmpVal = new VarBind(varOid, VarBind.NO_SUCH_INSTANCE);
                    break;
                case 130: // endOfMibView
                    snmpVal = new VarBind(varOid, VarBind.END_OF_MIB_VIEW);
                    break;
                // Example: tag 69 is not listed and yields "Type not supported: 69, 0x45".
                default:
                    throw new SnmpException(
                            "Type not supported: " + type + ", 0x" 
                            + Integer.toHexString(type));
                }

                LOGGER.finest(snmpVal.toString());
                varBindList.addElement(snmpVal);
            }

        } catch (final StringIndexOutOfBoundsException e) {
            // Prints the last name read to standard error and rethrows the same exception.
            System.err.println("Oid: " + varOid);
            throw e;
        }
    }

    /**
     * Builds a binding from raw values, using the argument that fits the tag: longVal for numeric
     * types, bStreamVal for OCTET STRING, Opaque and IpAddress, and iStreamVal for OBJECT
     * IDENTIFIER values, while oid is always the name. Any exception, including the SnmpException
     * for an unknown tag, is caught and printed, so the method returns normally and adds nothing.
     */
    public void addVarBindData(final int[] oid, final int asnType, final long longVal,
                               final byte[] bStreamVal, final int[] iStreamVal) {

        try {
            Object payLoad = null;

            switch (asnType) {
            case 2: // INTEGER
                // The narrowing keeps only the low 32 bits: longVal 4294967297 becomes 1, and
                // 2147483648 becomes -2147483648.
                payLoad = new Integer(new Long(longVal).intValue());
                break;
            case 4: // OCTET STRING
                payLoad = new OctetString(bStreamVal);
                break;
            // Leaves payLoad null, which getAsn1CodedStringFromVarBindList encodes as NULL.
            case 5: // NULL
                // no payload
                break;
            case 6: // OBJECT IDENTIFIER
                payLoad = new Oid(iStreamVal);
                break;
            case 64: // IpAddress
                payLoad = InetAddressUtility.getAddressFromByte(bStreamVal);
                break;
            case 65: // Counter
                payLoad = new Counter(longVal);
                break;
            case 66: // Gauge
                payLoad = new Gauge(longVal);
                break;
            case 67: // TimeTicks
                payLoad = new TimeTicks(longVal);
                break;
            // Stored as an OctetString, so it is encoded later with the OCTET STRING tag, not with
            // tag 68.
            case 68: // Opaque
                payLoad = new OctetString(bStreamVal);
                break;
            case 70: // Counter64
                payLoad = new Counter64(longVal);
                break;
            case 128: // noSuchObject
                payLoad = VarBind.NO_SUCH_OBJECT;
                break;
            case 129: // noSuchInstance
                payLoad = VarBind.NO_SUCH_INSTANCE;
                break;
            case 130: // endOfMibView
                payLoad = VarBind.END_OF_MIB_VIEW;
                break;
            default:
                throw new SnmpException(
                        "Type not supported: " + asnType + ", 0x" 
                        + Integer.toHexString(asnType));
            }

            // Reached only when the switch did not throw; each successful call appends exactly one
            // binding.
            varBindList.addElement(new VarBind(new Oid(oid), payLoad));

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * The varBindList to set.
     */
    public void setVarBindList(final Vector<VarBind> varBindList) {
        // Stores the given vector itself, so later changes through either reference show up in the
        // other; passing null makes later list operations throw NullPointerException.
        this.varBindList = varBindList;
    }

    /**
     * Creates a VarBind with the given Oid as variable name
     * and adds it to the variable binding list.
     * 
     * @param oid 
     *          ident of var in question
     */
    public void addVarBind(final Oid oid) {
        addVarBind(new VarBind(oid));
    }

    /**
     * Adds the given Varbind to the variable binding list.
     * 
     * @param snmpVal
     *          ident of var and value (assigned for setRequest) 
     */
    public void addVarBind(final VarBind snmpVal) {
        varBindList.add(snmpVal);
        LOGGER.finest(snmpVal.getOid().toString());
    }

    public void clearVarBindList() {
        // Empties the current vector in place, which also empties a vector passed earlier to
        // setVarBindList.
        varBindList.removeAllElements();
    }

    /**
     * @return a copy of the varBindList
     */
    public Vector<VarBind> getVarBindList() {
        // Vector.clone is shallow: the caller can add or remove entries without affecting this
        // PDU, but the VarBind objects are shared.
        return (Vector<VarBind>) varBindList.clone();
    }

    /**
     * Encodes each binding as a SEQUENCE of name then value, appended in list order into one
     * buffer; an empty list gives an empty buffer. For GET_REQUEST and GETNEXT_REQUEST the stored
     * values are ignored and NULL is written, because a request carries only names.
     */
    BERBuffer getAsn1CodedStringFromVarBindList() 
            throws BERException, SnmpException {
        final BERBuffer b = new BERBuffer();
        // One scratch buffer is reused and cleared at the start of each binding, so each SEQUENCE
        // holds only that binding's name and value.
        final BERBuffer var = new BERBuffer();
        for (int i = 0; i < varBindList.size(); i++) {
            final VarBind snmpVal = varBindList.elementAt(i);
            var.clear();

            var.buildObjectID(snmpVal.getOid());

            if (type == GET_REQUEST || type == GETNEXT_REQUEST) {
                var.buildNull();
            } else {

                final Object payLoad = snmpVal.getValue();
                // A missing value is written as NULL, and the exception markers are tested with
                // equals before the class checks.
                if (payLoad == null) {
                    var.buildNull();
                } else if (payLoad.equals(VarBind.END_OF_MIB_VIEW)) {
                    var.buildException(130);
                } else if (payLoad.equals(VarBind.NO_SUCH_INSTANCE)) {
                    var.buildException(129);
                } else if (payLoad.equals(VarBind.NO_SUCH_OBJECT)) {
                    var.buildException(128);
                } else if (payLoad instanceof OctetString) {
                    var.buildOctetString((OctetString) payLoad);
                } else if (payLoad instanceof Oid) {
                    var.buildObjectID((Oid) payLoad);
                } else if (payLoad instanceof Integer) {
                    var.buildInteger(((Integer) payLoad));
                } else if (payLoad instanceof TimeTicks) {
                    var.buildTimeTicks((TimeTicks) payLoad);
                } else if (payLoad instanceof InetAddress) {
                    var.buildIpAddress((InetAddress) payLoad);
                } else if (payLoad instanceof Counter) {      //Unsigned 32bit
                    var.buildCounter((Counter) payLoad);
                } else if (payLoad instanceof Counter64) {
                    var.buildCounter64((Counter64) payLoad);
                } else if (payLoad instanceof Gauge) {     // Unsigned 32bit
                    var.buildGauge((Gauge) payLoad);
                } else {
                    // Any other payload class, for example a Long, aborts the whole encoding with
                    // SnmpException naming that class.
                    throw new SnmpException("Type not supported: "
                                            + payLoad.getClass());
                }

            }
            b.buildSequence(var);
        }

        return b;
    }

    /**
     * Maps the tag to a display name; tags outside the nine constants give a fixed placeholder
     * text.
     */
    public String getReadablePduTypeName() { // indentiert welche Art von PDU
        // es ist
        switch (type) {
        case PDU.GET_REQUEST:
            return ("GetRequest");
        case PDU.GETNEXT_REQUEST:
            return ("GetNextRequest");
        case PDU.GET_RESPONSE:
            return ("GetResponse");
        case PDU.SET_REQUEST:
            return ("SetRequest");
        case PDU.TRAP:
            return ("Trap");
        case PDU.GETBULK_REQUEST:
            return ("GetBulkRequest");
        case PDU.REPORT_PDU:
            return ("Report");
        case PDU.INFORM_PDU:
            return ("Inform");
        case PDU.TRAPv2_PDU:
            return ("Trapv2");
        default:
            return ("<pduType-Number is not a valid Type>");
        }
    }
}
