package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ErrorType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ErrorType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="transport"/&gt;
 *     &lt;enumeration value="rpc"/&gt;
 *     &lt;enumeration value="protocol"/&gt;
 *     &lt;enumeration value="application"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "ErrorType")
@XmlEnum
public enum ErrorType {

    /**
     * The annotation string and the constructor string must match. JAXB uses the first, while
     * value() and fromValue use the second.
     */
    @XmlEnumValue("transport")
    TRANSPORT("transport"),
    @XmlEnumValue("rpc")
    RPC("rpc"),
    @XmlEnumValue("protocol")
    PROTOCOL("protocol"),
    @XmlEnumValue("application")
    APPLICATION("application");
    private final String value;

    ErrorType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only exact text matches. "RPC", padded text or null throw IllegalArgumentException instead
     * of falling back to a value.
     */
    public static ErrorType fromValue(String v) {
        for (ErrorType c: ErrorType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
