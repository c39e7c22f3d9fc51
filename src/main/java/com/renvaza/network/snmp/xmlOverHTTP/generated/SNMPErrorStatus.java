package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The type SNMPErrorStatus holds the standardized SNMP error status
 *         codes. As a supplement, the value "authoizationError" is used to
 *         signal that the requestor does not hold the required authorization.
 *       
 * 
 * <p>Java class for SNMPErrorStatus.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SNMPErrorStatus"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="noError"/&gt;
 *     &lt;enumeration value="tooBig"/&gt;
 *     &lt;enumeration value="noSuchName"/&gt;
 *     &lt;enumeration value="badValue"/&gt;
 *     &lt;enumeration value="readOnly"/&gt;
 *     &lt;enumeration value="genError"/&gt;
 *     &lt;enumeration value="wrongValue"/&gt;
 *     &lt;enumeration value="wrongEncodomg"/&gt;
 *     &lt;enumeration value="wrongType"/&gt;
 *     &lt;enumeration value="wrongLength"/&gt;
 *     &lt;enumeration value="inconsistentValue"/&gt;
 *     &lt;enumeration value="noAccess"/&gt;
 *     &lt;enumeration value="notWriable"/&gt;
 *     &lt;enumeration value="noCreation"/&gt;
 *     &lt;enumeration value="inconsistentName"/&gt;
 *     &lt;enumeration value="resourceUnavailable"/&gt;
 *     &lt;enumeration value="commitFailed"/&gt;
 *     &lt;enumeration value="undoFailed"/&gt;
 *     &lt;enumeration value="authoizationError"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "SNMPErrorStatus", namespace = "urn:x-mops:1.0")
@XmlEnum
public enum SNMPErrorStatus {

    /**
     * The XmlEnumValue string is what appears in the XML. It must equal the constructor argument,
     * because fromValue matches on the constructor argument, not on the annotation.
     */
    @XmlEnumValue("noError")
    NO_ERROR("noError"),
    @XmlEnumValue("tooBig")
    TOO_BIG("tooBig"),
    @XmlEnumValue("noSuchName")
    NO_SUCH_NAME("noSuchName"),
    @XmlEnumValue("badValue")
    BAD_VALUE("badValue"),
    @XmlEnumValue("readOnly")
    READ_ONLY("readOnly"),
    @XmlEnumValue("genError")
    GEN_ERROR("genError"),
    @XmlEnumValue("wrongValue")
    WRONG_VALUE("wrongValue"),
    @XmlEnumValue("wrongEncodomg")
    WRONG_ENCODOMG("wrongEncodomg"),
    @XmlEnumValue("wrongType")
    WRONG_TYPE("wrongType"),
    @XmlEnumValue("wrongLength")
    WRONG_LENGTH("wrongLength"),
    @XmlEnumValue("inconsistentValue")
    INCONSISTENT_VALUE("inconsistentValue"),
    @XmlEnumValue("noAccess")
    NO_ACCESS("noAccess"),
    @XmlEnumValue("notWriable")
    NOT_WRIABLE("notWriable"),
    @XmlEnumValue("noCreation")
    NO_CREATION("noCreation"),
    @XmlEnumValue("inconsistentName")
    INCONSISTENT_NAME("inconsistentName"),
    @XmlEnumValue("resourceUnavailable")
    RESOURCE_UNAVAILABLE("resourceUnavailable"),
    @XmlEnumValue("commitFailed")
    COMMIT_FAILED("commitFailed"),
    @XmlEnumValue("undoFailed")
    UNDO_FAILED("undoFailed"),
    @XmlEnumValue("authoizationError")
    AUTHOIZATION_ERROR("authoizationError");
    /**
     * Holds the exact XML string for this constant, and value() hands it back unchanged.
     */
    private final String value;

    SNMPErrorStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all 19 constants in declaration order. The match is exact and case-sensitive:
     * "noError" maps to NO_ERROR, while "NoError" or " noError" does not match.
     */
    public static SNMPErrorStatus fromValue(String v) {
        for (SNMPErrorStatus c: SNMPErrorStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any string that is not one of the listed values. A null argument also ends
        // here, because equals never matches null.
        throw new IllegalArgumentException(v);
    }

}
