package com.renvaza.network.snmp.snmpOverHTTP.connection.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The reply of the agent to a login, a login with role, a request of the user
 * roles or a password change.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;element name="login">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element ref="device" minOccurs="0"/>
 *           &lt;element ref="access" minOccurs="0"/>
 *           &lt;element ref="pwdChange" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "device", "access", "pwdChange" })
@XmlRootElement(name = "login")
public class Login {

   // All three elements are optional in the schema, so a reply without one leaves that field null
   // and callers must test for it. With FIELD access JAXB fills the fields directly and does not
   // call the setters. propOrder writes them as device, access, pwdChange when marshalling.
   @XmlElement
   protected Device device;
   @XmlElement
   protected Access access;
   @XmlElement
   protected PwdChange pwdChange;

   /**
    * Gets the value of the device property.
    * 
    * @return possible object is {@link Device }
    * 
    */
   public Device getDevice() {
      return device;
   }

   /**
    * Sets the value of the device property.
    * 
    * @param value allowed object is {@link Device }
    * 
    */
   public void setDevice(Device value) {
      this.device = value;
   }

   /**
    * Gets the value of the access property.
    * 
    * @return possible object is {@link Access }
    * 
    */
   public Access getAccess() {
      return access;
   }

   /**
    * Sets the value of the access property.
    * 
    * @param value allowed object is {@link Access }
    * 
    */
   public void setAccess(Access value) {
      this.access = value;
   }

   /**
    * Gets the value of the pwdChange property.
    * 
    * @return possible object is {@link PwdChange }
    * 
    */
   public PwdChange getPwdChange() {
      return pwdChange;
   }

   /**
    * Sets the value of the pwdChange property.
    * 
    * @param value allowed object is {@link PwdChange }
    * 
    */
   public void setPwdChange(PwdChange value) {
      this.pwdChange = value;
   }

}
