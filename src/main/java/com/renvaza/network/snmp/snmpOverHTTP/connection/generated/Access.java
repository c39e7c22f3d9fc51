package com.renvaza.network.snmp.snmpOverHTTP.connection.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The access the agent grants after a login: the user name, the SNMP security
 * level, the role id, the names of the roles of the user and whether the user
 * has to change the password. The element denied is present if the access is
 * refused.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;element name="access">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element ref="username" minOccurs="0"/>
 *           &lt;element ref="security" minOccurs="0"/>
 *           &lt;element ref="role" minOccurs="0"/>
 *           &lt;element ref="roles" minOccurs="0"/>
 *           &lt;element name="passwordChange" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *           &lt;element name="denied" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "username", "security", "role", "roles", "passwordChange", "denied" })
@XmlRootElement(name = "access")
public class Access {

   // Every element of access is optional, so each getter returns null when the agent left that
   // element out.
   @XmlElement
   protected Username username;
   @XmlElement
   protected Security security;
   @XmlElement
   protected Role role;
   @XmlElement
   protected Roles roles;
   // Boolean rather than boolean, so a missing passwordChange element reads as null, distinct from
   // false.
   protected Boolean passwordChange;
   // Refusal is marked by this element being present, so callers should test it against null
   // rather than inspect its text.
   protected String denied;

   /**
    * Gets the value of the username property.
    * 
    * @return possible object is {@link Username }
    * 
    */
   public Username getUsername() {
      return username;
   }

   /**
    * Sets the value of the username property.
    * 
    * @param value allowed object is {@link Username }
    * 
    */
   public void setUsername(Username value) {
      this.username = value;
   }

   /**
    * Gets the value of the security property.
    * 
    * @return possible object is {@link Security }
    * 
    */
   public Security getSecurity() {
      return security;
   }

   /**
    * Sets the value of the security property.
    * 
    * @param value allowed object is {@link Security }
    * 
    */
   public void setSecurity(Security value) {
      this.security = value;
   }

   /**
    * Gets the value of the role property.
    * 
    * @return possible object is {@link Role }
    * 
    */
   public Role getRole() {
      return role;
   }

   /**
    * Sets the value of the role property.
    * 
    * @param value allowed object is {@link Role }
    * 
    */
   public void setRole(Role value) {
      this.role = value;
   }

   /**
    * Gets the value of the roles property.
    * 
    * @return possible object is {@link Roles }
    * 
    */
   public Roles getRoles() {
      return roles;
   }

   /**
    * Sets the value of the roles property.
    * 
    * @param value allowed object is {@link Roles }
    * 
    */
   public void setRoles(Roles value) {
      this.roles = value;
   }

   /**
    * Gets the value of the passwordChange property.
    * 
    * @return possible object is {@link Boolean }
    * 
    */
   public Boolean isPasswordChange() {
      // Named with "is" as JAXB generates for a Boolean property. With FIELD access the binding
      // reads the field, not this method.
      return passwordChange;
   }

   /**
    * Sets the value of the passwordChange property.
    * 
    * @param value allowed object is {@link Boolean }
    * 
    */
   public void setPasswordChange(Boolean value) {
      this.passwordChange = value;
   }

   /**
    * Gets the value of the denied property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getDenied() {
      return denied;
   }

   /**
    * Sets the value of the denied property.
    * 
    * @param value allowed object is {@link String }
    * 
    */
   public void setDenied(String value) {
      this.denied = value;
   }

}
