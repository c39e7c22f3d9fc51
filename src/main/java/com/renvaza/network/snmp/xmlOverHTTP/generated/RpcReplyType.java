package com.renvaza.network.snmp.xmlOverHTTP.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The element rpc-reply is the NETCONF response to an rpc. It
 *         holds either ok, or the errors (rpc-error) and the data
 *         (elements of the substitution group rpcResponse, here the
 *         MibResponse) of the reply.
 *       
 * 
 * <p>Java class for rpcReplyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rpcReplyType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;choice&gt;
 *         &lt;element name="ok" type="{http://www.w3.org/2001/XMLSchema}anyType"/&gt;
 *         &lt;sequence&gt;
 *           &lt;element ref="{urn:ietf:params:xml:ns:netconf:base:1.0}rpc-error" maxOccurs="unbounded" minOccurs="0"/&gt;
 *           &lt;element ref="{urn:ietf:params:xml:ns:netconf:base:1.0}rpcResponse" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;/sequence&gt;
 *       &lt;/choice&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rpcReplyType", propOrder = {
    "ok",
    "rpcError",
    "rpcResponse"
})
public class RpcReplyType {

    // This field has no annotation, yet FIELD access still maps it to the element "ok". A non-null
    // value marks the ok branch of the choice. Nothing here keeps ok and the two lists apart, so a
    // caller can fill both.
    protected Object ok;
    // Each rpc-error element becomes one list item, in document order.
    @XmlElement(name = "rpc-error")
    protected List<RpcErrorType> rpcError;
    // JAXBElement keeps the element name, which tells which member of the rpcResponse substitution
    // group was read: MibResponse or the base type.
    @XmlElementRef(name = "rpcResponse", namespace = "urn:ietf:params:xml:ns:netconf:base:1.0", type = JAXBElement.class)
    protected List<JAXBElement<? extends RpcResponseType>> rpcResponse;

    /**
     * Gets the value of the ok property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getOk() {
        return ok;
    }

    /**
     * Sets the value of the ok property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setOk(Object value) {
        this.ok = value;
    }

    /**
     * Gets the value of the rpcError property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rpcError property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRpcError().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RpcErrorType }
     * 
     * 
     */
    public List<RpcErrorType> getRpcError() {
        // The list is created on first access, so callers never get null: a reply without errors
        // yields an empty list. Items added to it are part of this object.
        if (rpcError == null) {
            rpcError = new ArrayList<RpcErrorType>();
        }
        return this.rpcError;
    }

    /**
     * Gets the value of the rpcResponse property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rpcResponse property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRpcResponse().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link MibResponse }{@code >}
     * {@link JAXBElement }{@code <}{@link RpcResponseType }{@code >}
     * 
     * 
     */
    public List<JAXBElement<? extends RpcResponseType>> getRpcResponse() {
        // The same lazy creation applies here: an empty list, never null, and changes to it change
        // this reply.
        if (rpcResponse == null) {
            rpcResponse = new ArrayList<JAXBElement<? extends RpcResponseType>>();
        }
        return this.rpcResponse;
    }

}
