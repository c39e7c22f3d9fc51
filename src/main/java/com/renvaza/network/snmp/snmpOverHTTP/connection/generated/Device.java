package com.renvaza.network.snmp.snmpOverHTTP.connection.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;element name="device">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element ref="type"/>
 *         &lt;/sequence>
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "type" })
@XmlRootElement(name = "device")
public class Device {

   // required = true marks type as mandatory in the schema. Without a schema set on the
   // unmarshaller, this is not enforced, so getType can still return null for a document that
   // omits it.
   @XmlElement(required = true)
   protected Type type;

   /**
    * Gets the value of the type property.
    * 
    * @return possible object is {@link Type }
    * 
    */
   public Type getType() {
      return type;
   }

   /**
    * Sets the value of the type property.
    * 
    * @param value allowed object is {@link Type }
    * 
    */
   public void setType(Type value) {
      this.type = value;
   }

}
