package com.renvaza.network.snmp;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TimeTicks;

import java.net.InetAddress;

/**
 * The Trap-PDU of SNMPv1 (RFC 1157):
 * <pre>
 * Trap-PDU ::= [4] IMPLICIT SEQUENCE {
 *     enterprise        OBJECT IDENTIFIER,
 *     agent-addr        NetworkAddress,
 *     generic-trap      INTEGER,
 *     specific-trap     INTEGER,
 *     time-stamp        TimeTicks,
 *     variable-bindings VarBindList }
 * </pre>
 */
public class TrapPDU extends PDU {

    /**
     * Defaults give every field a non-null value, so a trap built without calling the setters
     * still has all five header fields to encode.
     */
    private Oid enterprise = new Oid("0.0");
    private InetAddress senderAddress = InetAddressUtility.NULL_ADDRESS;
    private int generic = 0;
    private int specific = 0;
    private TimeTicks timeStamp = new TimeTicks(0L);

    public TrapPDU() {
        super(TRAP);
    }

    /**
     * @param enterprise the type of the object generating the trap
     */
    public void setEnterprise(Oid enterprise) {
        this.enterprise = enterprise;
    }

    public Oid getEnterprise() {
        return enterprise;
    }

    /**
     * @param senderAddress the address of the object generating the trap
     */
    public void setSenderAddress(InetAddress senderAddress) {
        this.senderAddress = senderAddress;
    }

    public InetAddress getSenderAddress() {
        return senderAddress;
    }

    /**
     * @param generic the generic trap type: 0 coldStart, 1 warmStart,
     *          2 linkDown, 3 linkUp, 4 authenticationFailure,
     *          5 egpNeighborLoss, 6 enterpriseSpecific
     */
    public void setGeneric(int generic) {
        this.generic = generic;
    }

    public int getGeneric() {
        return generic;
    }

    /**
     * @param specific the specific code of an enterpriseSpecific trap
     */
    public void setSpecific(int specific) {
        // Stored as given whatever the generic type is; it only has meaning when generic is 6
        // (enterpriseSpecific).
        this.specific = specific;
    }

    /**
     * @return the specific code of an enterpriseSpecific trap
     */
    public int getSpecific() {
        return specific;
    }

    /**
     * @param timeStamp the sysUpTime of the sender when the trap was generated
     */
    public void setTimeStamp(TimeTicks timeStamp) {
        this.timeStamp = timeStamp;
    }

    public TimeTicks getTimeStamp() {
        return timeStamp;
    }

    @Override
    BERBuffer buildCodedBuffer() throws SnmpException, BERException {
        final BERBuffer pduBuffer = new BERBuffer();

        // Fields are written in the order of the Trap-PDU sequence, and parseDataWithoutType must
        // read them back in exactly this order.
        final BERBuffer sb = new BERBuffer();
        sb.buildObjectID(enterprise);
        sb.buildIpAddress(senderAddress);
        sb.buildInt(generic);
        sb.buildInt(specific);
        sb.buildTimeTicks(timeStamp);
        sb.buildSequence(getAsn1CodedStringFromVarBindList());

        // The encoded fields are wrapped under the PDU's own type tag, not a plain sequence tag.
        pduBuffer.build(getType(), sb);
        return pduBuffer;
    }

    @Override
    void parseDataWithoutType(final BERBuffer b) throws SnmpException, BERException {
        final BERBuffer.Iterator data = b.getIterator();

        // Reads in the same order that buildCodedBuffer writes, and the parsed values replace the
        // defaults.
        enterprise = data.parseObjectID();
        senderAddress = data.parseIpAddress();
        generic = data.parseInt();
        specific = data.parseInt();
        timeStamp = data.parseTimeTicks();

        // The variable bindings are the last element and are decoded through the nested sequence's
        // own iterator.
        parseVarBindList(data.parseSequence().getIterator());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("Enterprise: ").append(enterprise).append("\n");
        sb.append("Agent address: ").append(senderAddress.getHostAddress()).append("\n");
        sb.append("Generic: ").append(generic).append("\n");
        sb.append("Specific: ").append(specific).append("\n");
        sb.append("Time stamp: ").append(timeStamp).append("\n");
        return sb.toString();
    }
}
