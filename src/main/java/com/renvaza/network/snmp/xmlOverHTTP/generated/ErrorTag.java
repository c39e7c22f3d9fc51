package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ErrorTag.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ErrorTag"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="in-use"/&gt;
 *     &lt;enumeration value="invalid-value"/&gt;
 *     &lt;enumeration value="too-big"/&gt;
 *     &lt;enumeration value="missing-attribute"/&gt;
 *     &lt;enumeration value="bad-attribute"/&gt;
 *     &lt;enumeration value="unknown-attribute"/&gt;
 *     &lt;enumeration value="missing-element"/&gt;
 *     &lt;enumeration value="bad-element"/&gt;
 *     &lt;enumeration value="unknown-element"/&gt;
 *     &lt;enumeration value="unknown-namespace"/&gt;
 *     &lt;enumeration value="access-denied"/&gt;
 *     &lt;enumeration value="lock-denied"/&gt;
 *     &lt;enumeration value="resource-denied"/&gt;
 *     &lt;enumeration value="rollback-failed"/&gt;
 *     &lt;enumeration value="data-exists"/&gt;
 *     &lt;enumeration value="data-missing"/&gt;
 *     &lt;enumeration value="operation-not-supported"/&gt;
 *     &lt;enumeration value="operation-failed"/&gt;
 *     &lt;enumeration value="partial-operation"/&gt;
 *     &lt;enumeration value="malformed-message"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "ErrorTag")
@XmlEnum
public enum ErrorTag {

    @XmlEnumValue("in-use")
    IN_USE("in-use"),
    @XmlEnumValue("invalid-value")
    INVALID_VALUE("invalid-value"),
    @XmlEnumValue("too-big")
    TOO_BIG("too-big"),
    @XmlEnumValue("missing-attribute")
    MISSING_ATTRIBUTE("missing-attribute"),
    @XmlEnumValue("bad-attribute")
    BAD_ATTRIBUTE("bad-attribute"),
    @XmlEnumValue("unknown-attribute")
    UNKNOWN_ATTRIBUTE("unknown-attribute"),
    @XmlEnumValue("missing-element")
    MISSING_ELEMENT("missing-element"),
    @XmlEnumValue("bad-element")
    BAD_ELEMENT("bad-element"),
    @XmlEnumValue("unknown-element")
    UNKNOWN_ELEMENT("unknown-element"),
    @XmlEnumValue("unknown-namespace")
    UNKNOWN_NAMESPACE("unknown-namespace"),
    @XmlEnumValue("access-denied")
    ACCESS_DENIED("access-denied"),
    @XmlEnumValue("lock-denied")
    LOCK_DENIED("lock-denied"),
    @XmlEnumValue("resource-denied")
    RESOURCE_DENIED("resource-denied"),
    @XmlEnumValue("rollback-failed")
    ROLLBACK_FAILED("rollback-failed"),
    @XmlEnumValue("data-exists")
    DATA_EXISTS("data-exists"),
    @XmlEnumValue("data-missing")
    DATA_MISSING("data-missing"),
    @XmlEnumValue("operation-not-supported")
    OPERATION_NOT_SUPPORTED("operation-not-supported"),
    @XmlEnumValue("operation-failed")
    OPERATION_FAILED("operation-failed"),
    @XmlEnumValue("partial-operation")
    PARTIAL_OPERATION("partial-operation"),
    @XmlEnumValue("malformed-message")
    MALFORMED_MESSAGE("malformed-message");
    /**
     * Set once per constant at construction, so value() always returns the same text that is
     * written to XML.
     */
    private final String value;

    ErrorTag(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * A linear scan over the twenty constants with an exact, case-sensitive match. An unlisted
     * tag, different casing, or null throws IllegalArgumentException with the input as its
     * message. Callers that parse text received from a peer must be ready to catch it.
     */
    public static ErrorTag fromValue(String v) {
        for (ErrorTag c: ErrorTag.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
