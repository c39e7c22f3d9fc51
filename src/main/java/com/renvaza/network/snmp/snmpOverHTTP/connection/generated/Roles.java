package com.renvaza.network.snmp.snmpOverHTTP.connection.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The names of the roles a user may log in with.
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;element name="roles">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element ref="role" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "role" })
@XmlRootElement(name = "roles")
public class Roles {

   // JAXB keeps the role elements in document order, so the list order is the order the agent sent
   // them in.
   @XmlElement
   protected List<Role> role;

   /**
    * Gets the value of the role property.
    * 
    * <p>
    * This accessor method returns a reference to the live list, not a snapshot. Therefore any
    * modification you make to the returned list will be present inside the JAXB object. This is
    * why there is not a <CODE>set</CODE> method for the role property.
    * 
    * <p>
    * For example, to add a new item, do as follows:
    * 
    * <pre>
    * getRole().add(newItem);
    * </pre>
    * 
    * <p>
    * Objects of the following type(s) are allowed in the list {@link Role }
    * 
    * 
    */
   public List<Role> getRole() {
      // The list is created on first access, so this never returns null, even when no role element
      // came in. An empty list means no roles were sent. Callers change the returned list in
      // place.
      if (role == null) {
         role = new ArrayList<Role>();
      }
      return this.role;
   }

}
