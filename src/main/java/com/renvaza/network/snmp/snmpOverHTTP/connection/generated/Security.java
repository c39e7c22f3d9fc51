package com.renvaza.network.snmp.snmpOverHTTP.connection.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;element name="security">
 *   &lt;complexType>
 *     &lt;simpleContent>
 *       &lt;extension base="{http://www.w3.org/2001/XMLSchema}int">
 *       &lt;/extension>
 *     &lt;/simpleContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "security")
public class Security {

   // The text content is parsed as xs:int. Because the field is a primitive, it reads 0 until a
   // value is set.
   @XmlValue
   protected int value;

   /**
    * Gets the value of the value property.
    * 
    * @return possible object is {@link Integer }
    * 
    */
   public int getValue() {
      return value;
   }

   /**
    * Sets the value of the value property.
    * 
    * @param value allowed object is {@link Integer }
    * 
    */
   public void setValue(int value) {
      this.value = value;
   }

}
