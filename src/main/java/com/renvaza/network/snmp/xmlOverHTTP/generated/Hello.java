package com.renvaza.network.snmp.xmlOverHTTP.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * MOPS message to exchange supported features.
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
 *         &lt;element ref="{urn:ietf:params:xml:ns:netconf:base:1.0}capabilities"/>
 *         &lt;element ref="{urn:ietf:params:xml:ns:netconf:base:1.0}session-id" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "capabilities",
    "sessionId"
})
@XmlRootElement(name = "hello")
public class Hello {

    // Unlike the MOPS classes, no namespace is set on these elements. The schema fragment places
    // capabilities and session-id in the NETCONF base namespace. Capabilities is required, so a
    // null value fails validation.
    @XmlElement(required = true)
    protected Hello.Capabilities capabilities;
    // A Long wrapper is used so that a missing optional session-id stays null instead of becoming
    // 0. Unboxing it without a null check throws a NullPointerException.
    @XmlElement(name = "session-id")
    protected Long sessionId;

    /**
     * Ruft den Wert der capabilities-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Hello.Capabilities }
     *
     */
    public Hello.Capabilities getCapabilities() {
        return capabilities;
    }

    /**
     * Legt den Wert der capabilities-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Hello.Capabilities }
     *
     */
    public void setCapabilities(Hello.Capabilities value) {
        this.capabilities = value;
    }

    /**
     * Ruft den Wert der sessionId-Eigenschaft ab.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getSessionId() {
        return sessionId;
    }

    /**
     * Legt den Wert der sessionId-Eigenschaft fest.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setSessionId(Long value) {
        this.sessionId = value;
    }


    /**
     * <p>Java-Klasse f√ºr anonymous complex type.
     *
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="capability" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "capability"
    })
    public static class Capabilities {

        // The fragment gives no minOccurs, so at least one capability is expected. An empty list
        // writes no capability element and fails validation.
        @XmlElement(required = true)
        @XmlSchemaType(name = "anyURI")
        protected List<String> capability;

        /**
         * Ruft den Rest der √ºbrigen Teile dieses Property-Arrays ab.
         *
         * For example to add a new item, do as follows:
         * <pre>
         *    getCapability().add(newItem);
         * </pre>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         *
         *
         */
        public List<String> getCapability() {
            // This is created on first access, so it never returns null. It is the live list and
            // the only way to add or remove capabilities.
            if (capability == null) {
                capability = new ArrayList<String>();
            }
            return this.capability;
        }

    }

}
