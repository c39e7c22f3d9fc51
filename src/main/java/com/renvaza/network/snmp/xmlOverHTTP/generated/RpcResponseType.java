package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The element RpcResponseType is a container that encloses data
 *         returned to the manager as a result of a MibOperation. The element
 *         MibData holds the information requested by the manager.
 *       
 * 
 * <p>Java class for rpcResponseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rpcResponseType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rpcResponseType")
@XmlSeeAlso({
    // Lists MibResponse so that a context built from RpcResponseType also knows the subclass. Only
    // then can a response be marshalled or unmarshalled through the base type.
    MibResponse.class
})
public class RpcResponseType {


}
