package com.renvaza.network.snmp.xmlOverHTTP.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * MOPS response messages for errors.
 *
 *
 * <p>Java-Klasse f√ºr anonymous complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:x-mops:1.0}extended-error-handling" minOccurs="0" form="qualified"/>
 *       &lt;/sequence>
 *       &lt;attribute name="snmp-error-status" type="{urn:x-mops:1.0}snmp-error-status" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "extendedErrorHandling"
})
@XmlRootElement(name = "error", namespace = "urn:x-mops:1.0")
public class Error {

    // This class has the same simple name as java.lang.Error. Within this package, Error means
    // this class, so the throwable must be written fully qualified. The element is optional: it is
    // null when absent and is not written when null.
    @XmlElement(namespace = "urn:x-mops:1.0")
    protected ExtendedErrorHandling extendedErrorHandling;
    // This is null when the attribute is missing. A null value writes no attribute.
    @XmlAttribute(name = "snmp-error-status")
    protected SNMPErrorStatus snmpErrorStatus;

    /**
     * Ruft den Wert der extendedErrorHandling-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link ExtendedErrorHandling }
     *
     */
    public ExtendedErrorHandling getExtendedErrorHandling() {
        return extendedErrorHandling;
    }

    /**
     * Legt den Wert der extendedErrorHandling-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link ExtendedErrorHandling }
     *
     */
    public void setExtendedErrorHandling(ExtendedErrorHandling value) {
        this.extendedErrorHandling = value;
    }

    /**
     * Ruft den Wert der snmpErrorStatus-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link SNMPErrorStatus }
     *
     */
    public SNMPErrorStatus getSnmpErrorStatus() {
        return snmpErrorStatus;
    }

    /**
     * Legt den Wert der snmpErrorStatus-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link SNMPErrorStatus }
     *
     */
    public void setSnmpErrorStatus(SNMPErrorStatus value) {
        this.snmpErrorStatus = value;
    }


    /**
     * Error path information where the erroneous item(s) was identified.
     *
     * The path attribute contains an XPath for an item within the region of the request in which the error occurs.
     *
     *
     * <p>Java-Klasse f√ºr anonymous complex type.
     *
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="parameter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *       &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "parameter"
    })
    public static class ExtendedErrorHandling {

        // No name is given, so the element name defaults to the field name "parameter". It is
        // qualified with the MOPS namespace.
        @XmlElement(namespace = "urn:x-mops:1.0")
        protected List<String> parameter;
        // The schema fragment marks path as required. If it is null, marshalling with the
        // validating marshaller fails.
        @XmlAttribute(name = "path", required = true)
        @XmlSchemaType(name = "anySimpleType")
        protected String path;

        /**
         * Gets the value of the parameter property.
         *
         * @return
         *     The path information on parameters in XPath syntax.
         */
        public List<String> getParameter() {
            // This creates the list lazily, so it never returns null: a reply without parameter
            // elements gives an empty list. The list is live and there is no setter, so callers
            // add to or clear it directly.
            if (parameter == null) {
                parameter = new ArrayList<String>();
            }
            return this.parameter;
        }

        /**
         * Ruft den Wert der path-Eigenschaft ab.
         *
         * @return
         *     possible object is
         *     {@link String }
         *
         */
        public String getPath() {
            return path;
        }

        /**
         * Legt den Wert der path-Eigenschaft fest.
         *
         * @param value
         *     allowed object is
         *     {@link String }
         *
         */
        public void setPath(String value) {
            this.path = value;
        }

    }

}
