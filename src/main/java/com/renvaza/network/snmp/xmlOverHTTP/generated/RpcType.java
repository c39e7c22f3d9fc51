package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The element rpc is the NETCONF request. It encloses an RPC
 *         operation (an element of the substitution group rpcOperation,
 *         here the MibOperation).
 *       
 * 
 * <p>Java class for rpcType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rpcType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:ietf:params:xml:ns:netconf:base:1.0}rpcOperation"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="message-id" use="required" type="{urn:ietf:params:xml:ns:netconf:base:1.0}messageIdType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rpcType", propOrder = {
    "rpcOperation"
})
public class RpcType {

    // The wrapper keeps the element name, which tells MibOperation apart from the base
    // rpcOperation. Exactly one operation is held.
    @XmlElementRef(name = "rpcOperation", namespace = "urn:ietf:params:xml:ns:netconf:base:1.0", type = JAXBElement.class)
    protected JAXBElement<? extends RpcOperationType> rpcOperation;
    // The schema requires message-id, but nothing here enforces it: it stays null unless set. It
    // is an attribute, so the package's qualified element form does not put it in the namespace.
    @XmlAttribute(name = "message-id", required = true)
    protected String messageId;

    /**
     * Gets the value of the rpcOperation property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link MibOperation }{@code >}
     *     {@link JAXBElement }{@code <}{@link RpcOperationType }{@code >}
     *     
     */
    public JAXBElement<? extends RpcOperationType> getRpcOperation() {
        // This returns null until an operation is set or read.
        return rpcOperation;
    }

    /**
     * Sets the value of the rpcOperation property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link MibOperation }{@code >}
     *     {@link JAXBElement }{@code <}{@link RpcOperationType }{@code >}
     *     
     */
    public void setRpcOperation(JAXBElement<? extends RpcOperationType> value) {
        this.rpcOperation = value;
    }

    /**
     * Gets the value of the messageId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Sets the value of the messageId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageId(String value) {
        this.messageId = value;
    }

}
