package com.renvaza.network.snmp.snmpOverHTTP.connection.generated;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the com.renvaza.network.snmp.snmpOverHTTP.connection.generated package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation
 * for XML content. The Java representation of XML content can consist of schema derived interfaces
 * and classes representing the binding of schema type definitions, element declarations and model
 * groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

   /**
    * Create a new ObjectFactory that can be used to create new instances of schema derived classes
    * for package: com.renvaza.network.snmp.snmpOverHTTP.connection.generated
    * 
    */
   public ObjectFactory() {
   }

   /**
    * Create an instance of {@link Login }
    * 
    */
   public Login createLogin() {
      // JAXB uses this registry to create the classes of the package. Each method returns a new,
      // empty object whose fields are null, or 0 for primitives, until they are set. No state is
      // shared between the objects.
      return new Login();
   }

   /**
    * Create an instance of {@link Device }
    * 
    */
   public Device createDevice() {
      return new Device();
   }

   /**
    * Create an instance of {@link Type }
    * 
    */
   public Type createType() {
      return new Type();
   }

   /**
    * Create an instance of {@link Access }
    * 
    */
   public Access createAccess() {
      return new Access();
   }

   /**
    * Create an instance of {@link Username }
    * 
    */
   public Username createUsername() {
      return new Username();
   }

   /**
    * Create an instance of {@link Security }
    * 
    */
   public Security createSecurity() {
      return new Security();
   }

   /**
    * Create an instance of {@link Roles }
    * 
    */
   public Roles createRoles() {
      return new Roles();
   }

   /**
    * Create an instance of {@link Role }
    * 
    */
   public Role createRole() {
      return new Role();
   }

   /**
    * Create an instance of {@link PwdChange }
    * 
    */
   public PwdChange createPwdChange() {
      return new PwdChange();
   }

}
