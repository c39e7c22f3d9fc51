package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The complex type RpcOperationType introduces a type from
 *         which all RPC elements are inherited.
 *       
 * 
 * <p>Java class for rpcOperationType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rpcOperationType"&gt;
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
@XmlType(name = "rpcOperationType")
@XmlSeeAlso({
    // XmlSeeAlso adds MibOperation to a JAXBContext built from this base class. Without it, a
    // MibOperation could not be bound through a base-type reference.
    MibOperation.class
})
public class RpcOperationType {


}
