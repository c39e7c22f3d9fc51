package com.renvaza.network.snmp.snmpOverHTTP.connection.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The result of a password change: the element success is present if the
 * password was changed.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;element name="pwdChange">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="success" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "success" })
@XmlRootElement(name = "pwdChange")
public class PwdChange {

   // Success is shown by presence. A non-null value means the element was in the reply and the
   // password was changed. Null means the element was absent.
   protected String success;

   /**
    * Gets the value of the success property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getSuccess() {
      return success;
   }

   /**
    * Sets the value of the success property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setSuccess(String value) {
      this.success = value;
   }

}
