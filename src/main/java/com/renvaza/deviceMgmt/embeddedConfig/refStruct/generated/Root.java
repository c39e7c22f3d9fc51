package com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DefaultConverter" type="{urn:xml:ns:refStruct:base:1.0}DefaultConverter" minOccurs="0"/>
 *         &lt;element name="CONFIG_DATA" type="{urn:xml:ns:refStruct:base:1.0}CONFIG_DATA"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "defaultConverter", "configdata" })
@XmlRootElement(name = "root")
public class Root {

   // Optional in the schema (minOccurs 0), so this stays null when the document has no
   // DefaultConverter element. Unlike the list getters, getDefaultConverter creates no default.
   @XmlElement(name = "DefaultConverter")
   protected DefaultConverter defaultConverter;
   // Unmarshalling alone does not enforce required. Since ReferenceStructureParser sets no schema,
   // a document without CONFIG_DATA leaves this null, and createSupportedSubset then fails on
   // getCONFIGDATA().getMIB().
   @XmlElement(name = "CONFIG_DATA", required = true)
   protected CONFIGDATA configdata;

   /**
    * Gets the value of the defaultConverter property.
    * 
    * @return possible object is {@link DefaultConverter }
    * 
    */
   public DefaultConverter getDefaultConverter() {
      // May be null; check before reading the converters.
      return defaultConverter;
   }

   /**
    * Sets the value of the defaultConverter property.
    * 
    * @param value allowed object is {@link DefaultConverter }
    * 
    */
   public void setDefaultConverter(DefaultConverter value) {
      // Passing null removes the converters, and getDefaultConverter then returns null.
      this.defaultConverter = value;
   }

   /**
    * Gets the value of the configdata property.
    * 
    * @return possible object is {@link CONFIGDATA }
    * 
    */
   public CONFIGDATA getCONFIGDATA() {
      // Null when CONFIG_DATA was absent; there is no lazy default for this property.
      return configdata;
   }

   /**
    * Sets the value of the configdata property.
    * 
    * @param value allowed object is {@link CONFIGDATA }
    * 
    */
   public void setCONFIGDATA(CONFIGDATA value) {
      // Replaces the whole configuration tree, so lists obtained earlier from the old value no
      // longer belong to this Root.
      this.configdata = value;
   }

   /**
    * <p>
    * Java class for anonymous complex type.
    * 
    * <p>
    * The following schema fragment specifies the expected content contained within this class.
    * 
    * <pre>
    * &lt;complexType>
    *   &lt;complexContent>
    *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
    *       &lt;sequence>
    *         &lt;element name="MIB" type="{urn:xml:ns:refStruct:base:1.0}MIB" maxOccurs="unbounded"/>
    *       &lt;/sequence>
    *     &lt;/restriction>
    *   &lt;/complexContent>
    * &lt;/complexType>
    * </pre>
    * 
    * 
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "", propOrder = { "mib" })
   public static class CONFIGDATA {

      // Each MIB element inside CONFIG_DATA becomes one entry, in document order. The element name
      // is upper case and, as package-info sets, it must be in the refStruct namespace.
      @XmlElement(name = "MIB", required = true)
      protected List<MIB> mib;

      /**
       * Gets the value of the mib property.
       * 
       * <p>
       * This accessor method returns a reference to the live list, not a snapshot. Therefore any
       * modification you make to the returned list will be present inside the JAXB object. This is
       * why there is not a <CODE>set</CODE> method for the mib property.
       * 
       * <p>
       * For example, to add a new item, do as follows:
       * 
       * <pre>
       * getMIB().add(newItem);
       * </pre>
       * 
       * 
       * <p>
       * Objects of the following type(s) are allowed in the list {@link MIB }
       * 
       * 
       */
      public List<MIB> getMIB() {
         // With FIELD access JAXB writes the field directly, so it stays null when no MIB element
         // was read. Creating the list here means getMIB never returns null and that adds made
         // through it stay in this object.
         if (mib == null) {
            mib = new ArrayList<MIB>();
         }
         // Every call returns the same list instance once it exists.
         return this.mib;
      }

      /**
       * <p>
       * Java class for anonymous complex type.
       * 
       * <p>
       * The following schema fragment specifies the expected content contained within this class.
       * 
       * <pre>
       * &lt;complexType>
       *   &lt;complexContent>
       *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
       *       &lt;sequence>
       *         &lt;element name="Node" type="{urn:xml:ns:refStruct:base:1.0}Node" maxOccurs="unbounded"/>
       *       &lt;/sequence>
       *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
       *       &lt;attribute name="feature_id" type="{http://www.w3.org/2001/XMLSchema}string" />
       *     &lt;/restriction>
       *   &lt;/complexContent>
       * &lt;/complexType>
       * </pre>
       * 
       * 
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = { "node" })
      public static class MIB {

         // Node entries in document order. The schema asks for at least one per MIB, but nothing
         // checks that on read, and createSupportedSubset may leave the list empty.
         @XmlElement(name = "Node", required = true)
         protected List<Node> node;
         // Mapped as a plain String. anySimpleType applies no whitespace handling here, unlike the
         // NCName names under DefaultConverter, so surrounding spaces are kept.
         @XmlAttribute(name = "name", required = true)
         @XmlSchemaType(name = "anySimpleType")
         protected String name;
         // Optional, and null when feature_id is absent. createSupportedSubset hands this value to
         // the validator to decide whether the whole MIB is kept.
         @XmlAttribute(name = "feature_id")
         protected String featureId;

         /**
          * Gets the value of the node property.
          * 
          * <p>
          * This accessor method returns a reference to the live list, not a snapshot. Therefore any
          * modification you make to the returned list will be present inside the JAXB object. This
          * is why there is not a <CODE>set</CODE> method for the node property.
          * 
          * <p>
          * For example, to add a new item, do as follows:
          * 
          * <pre>
          * getNode().add(newItem);
          * </pre>
          * 
          * 
          * <p>
          * Objects of the following type(s) are allowed in the list {@link Node }
          * 
          * 
          */
         public List<Node> getNode() {
            // Same lazy creation as CONFIGDATA.getMIB: an empty list when no Node elements were
            // read, never null.
            if (node == null) {
               node = new ArrayList<Node>();
            }
            return this.node;
         }

         /**
          * Gets the value of the name property.
          * 
          * @return possible object is {@link String }
          * 
          */
         public String getName() {
            // The required name is not checked on read, so this can be null when the document
            // omits it.
            return name;
         }

         /**
          * Sets the value of the name property.
          * 
          * @param value allowed object is {@link String }
          * 
          */
         public void setName(String value) {
            this.name = value;
         }

         /**
          * Gets the value of the featureId property.
          * 
          * @return possible object is {@link String }
          * 
          */
         public String getFeatureId() {
            return featureId;
         }

         /**
          * Sets the value of the featureId property.
          * 
          * @param value allowed object is {@link String }
          * 
          */
         public void setFeatureId(String value) {
            this.featureId = value;
         }

         /**
          * <p>
          * Java class for anonymous complex type.
          * 
          * <p>
          * The following schema fragment specifies the expected content contained within this
          * class.
          * 
          * <pre>
          * &lt;complexType>
          *   &lt;complexContent>
          *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
          *       &lt;sequence>
          *         &lt;element name="Attribute" type="{urn:xml:ns:refStruct:base:1.0}Attribute" maxOccurs="unbounded" minOccurs="0"/>
          *       &lt;/sequence>
          *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
          *       &lt;attribute name="feature_id" type="{http://www.w3.org/2001/XMLSchema}string" />
          *       &lt;attribute name="mibHandler" type="{http://www.w3.org/2001/XMLSchema}string" />
          *       &lt;attribute name="setFactoryHandler" type="{http://www.w3.org/2001/XMLSchema}string" />
          *     &lt;/restriction>
          *   &lt;/complexContent>
          * &lt;/complexType>
          * </pre>
          * 
          * 
          */
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name = "", propOrder = { "attribute" })
         public static class Node {

            // minOccurs 0: a Node may have no Attribute elements, and then getAttribute returns an
            // empty list.
            @XmlElement(name = "Attribute")
            protected List<Attribute> attribute;
            @XmlAttribute(name = "name", required = true)
            @XmlSchemaType(name = "anySimpleType")
            protected String name;
            // Same optional feature id as on MIB; when the validator rejects it,
            // createSupportedSubset removes this node.
            @XmlAttribute(name = "feature_id")
            protected String featureId;
            // The handler names are kept as raw strings; this class neither resolves nor checks
            // them.
            @XmlAttribute(name = "mibHandler")
            protected String mibHandler;
            @XmlAttribute(name = "setFactoryHandler")
            protected String setFactoryHandler;

            /**
             * Gets the value of the attribute property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore
             * any modification you make to the returned list will be present inside the JAXB
             * object. This is why there is not a <CODE>set</CODE> method for the attribute
             * property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getAttribute().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list {@link Attribute }
             * 
             * 
             */
            public List<Attribute> getAttribute() {
               // An empty list, never null, when no Attribute elements were read; adds through it
               // are kept in this node.
               if (attribute == null) {
                  attribute = new ArrayList<Attribute>();
               }
               return this.attribute;
            }

            /**
             * Gets the value of the name property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getName() {
               return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setName(String value) {
               this.name = value;
            }

            /**
             * Gets the value of the featureId property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getFeatureId() {
               return featureId;
            }

            /**
             * Sets the value of the featureId property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setFeatureId(String value) {
               this.featureId = value;
            }

            /**
             * Gets the value of the mibHandler property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getMibHandler() {
               return mibHandler;
            }

            /**
             * Sets the value of the mibHandler property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setMibHandler(String value) {
               this.mibHandler = value;
            }

            /**
             * Gets the value of the setFactoryHandler property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getSetFactoryHandler() {
               return setFactoryHandler;
            }

            /**
             * Sets the value of the setFactoryHandler property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setSetFactoryHandler(String value) {
               this.setFactoryHandler = value;
            }

            /**
             * <p>
             * Java class for anonymous complex type.
             * 
             * <p>
             * The following schema fragment specifies the expected content contained within this
             * class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
             *       &lt;attribute name="convert" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="feature_id" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="setFactoryHandler" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="mibHandler" type="{http://www.w3.org/2001/XMLSchema}string" />
             *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Attribute {

               /**
                * Attribute carries only XML attributes and no child elements, which is why its
                * XmlType has no propOrder. The name is the key that getAttributeByName matches on,
                * case-sensitively.
                */
               @XmlAttribute(name = "name", required = true)
               @XmlSchemaType(name = "anySimpleType")
               protected String name;
               @XmlAttribute(name = "convert")
               protected String convert;
               /**
                * Checked per attribute by createSupportedSubset; an attribute whose id the
                * validator rejects is removed from its node.
                */
               @XmlAttribute(name = "feature_id")
               protected String featureId;
               @XmlAttribute(name = "setFactoryHandler")
               protected String setFactoryHandler;
               @XmlAttribute(name = "mibHandler")
               protected String mibHandler;
               /**
                * ReferenceStructureUtilities compares this value with "include" and "exclude"
                * using equals, so case and spelling must match exactly.
                */
               @XmlAttribute(name = "type")
               protected String type;

               /**
                * Gets the value of the name property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getName() {
                  return name;
               }

               /**
                * Sets the value of the name property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setName(String value) {
                  this.name = value;
               }

               /**
                * Gets the value of the convert property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getConvert() {
                  return convert;
               }

               /**
                * Sets the value of the convert property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setConvert(String value) {
                  this.convert = value;
               }

               /**
                * Gets the value of the featureId property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getFeatureId() {
                  return featureId;
               }

               /**
                * Sets the value of the featureId property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setFeatureId(String value) {
                  this.featureId = value;
               }

               /**
                * Gets the value of the setFactoryHandler property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getSetFactoryHandler() {
                  return setFactoryHandler;
               }

               /**
                * Sets the value of the setFactoryHandler property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setSetFactoryHandler(String value) {
                  this.setFactoryHandler = value;
               }

               /**
                * Gets the value of the mibHandler property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getMibHandler() {
                  return mibHandler;
               }

               /**
                * Sets the value of the mibHandler property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setMibHandler(String value) {
                  this.mibHandler = value;
               }

               /**
                * Gets the value of the type property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getType() {
                  return type;
               }

               /**
                * Sets the value of the type property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setType(String value) {
                  this.type = value;
               }
            }
         }
      }
   }

   /**
    * <p>
    * Java class for anonymous complex type.
    * 
    * <p>
    * The following schema fragment specifies the expected content contained within this class.
    * 
    * <pre>
    * &lt;complexType>
    *   &lt;complexContent>
    *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
    *       &lt;sequence>
    *         &lt;element name="Converter" type="{urn:xml:ns:refStruct:base:1.0}Converter" maxOccurs="unbounded"/>
    *       &lt;/sequence>
    *     &lt;/restriction>
    *   &lt;/complexContent>
    * &lt;/complexType>
    * </pre>
    * 
    * 
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "", propOrder = { "converter" })
   public static class DefaultConverter {

      // Converter entries in document order; getConverter returns an empty list when none were
      // read.
      @XmlElement(name = "Converter")
      protected List<Converter> converter;

      /**
       * Gets the value of the converter property.
       * 
       * <p>
       * This accessor method returns a reference to the live list, not a snapshot. Therefore any
       * modification you make to the returned list will be present inside the JAXB object. This is
       * why there is not a <CODE>set</CODE> method for the converter property.
       * 
       * <p>
       * For example, to add a new item, do as follows:
       * 
       * <pre>
       * getConverter().add(newItem);
       * </pre>
       * 
       * 
       * <p>
       * Objects of the following type(s) are allowed in the list {@link Converter }
       * 
       * 
       */
      public List<Converter> getConverter() {
         // Same lazy creation as the other list getters, so the result is never null.
         if (converter == null) {
            converter = new ArrayList<Converter>();
         }
         return this.converter;
      }

      /**
       * <p>
       * Java class for anonymous complex type.
       * 
       * <p>
       * The following schema fragment specifies the expected content contained within this class.
       * 
       * <pre>
       * &lt;complexType>
       *   &lt;complexContent>
       *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
       *       &lt;sequence>
       *         &lt;element name="MIB" type="{urn:xml:ns:refStruct:base:1.0}MIB" maxOccurs="unbounded" minOccurs="0"/>
       *       &lt;/sequence>
       *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}NCName" />
       *     &lt;/restriction>
       *   &lt;/complexContent>
       * &lt;/complexType>
       * </pre>
       * 
       * 
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = { "mib" })
      public static class Converter {

         // This is DefaultConverter.Converter.MIB, a separate class from CONFIGDATA.MIB, although
         // both bind the element name MIB. It holds TextualConvention and ObjectType lists instead
         // of Nodes.
         @XmlElement(name = "MIB")
         protected List<MIB> mib;
         // CollapsedStringAdapter trims the value and turns each inner run of whitespace into one
         // space on unmarshal, e.g. "  abc   def " is read as "abc def".
         @XmlAttribute(name = "name")
         @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
         @XmlSchemaType(name = "NCName")
         protected String name;

         /**
          * Gets the value of the mib property.
          * 
          * <p>
          * This accessor method returns a reference to the live list, not a snapshot. Therefore any
          * modification you make to the returned list will be present inside the JAXB object. This
          * is why there is not a <CODE>set</CODE> method for the mib property.
          * 
          * <p>
          * For example, to add a new item, do as follows:
          * 
          * <pre>
          * getMIB().add(newItem);
          * </pre>
          * 
          * 
          * <p>
          * Objects of the following type(s) are allowed in the list {@link MIB }
          * 
          * 
          */
         public List<MIB> getMIB() {
            if (mib == null) {
               mib = new ArrayList<MIB>();
            }
            return this.mib;
         }

         /**
          * Gets the value of the name property.
          * 
          * @return possible object is {@link String }
          * 
          */
         public String getName() {
            return name;
         }

         /**
          * Sets the value of the name property.
          * 
          * @param value allowed object is {@link String }
          * 
          */
         public void setName(String value) {
            this.name = value;
         }

         /**
          * <p>
          * Java class for anonymous complex type.
          * 
          * <p>
          * The following schema fragment specifies the expected content contained within this
          * class.
          * 
          * <pre>
          * &lt;complexType>
          *   &lt;complexContent>
          *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
          *       &lt;sequence>
          *         &lt;element name="TextualConvention" type="{urn:xml:ns:refStruct:base:1.0}TextualConvention" maxOccurs="unbounded" minOccurs="0"/>
          *         &lt;element name="ObjectType" type="{urn:xml:ns:refStruct:base:1.0}ObjectType" maxOccurs="unbounded" minOccurs="0"/>
          *       &lt;/sequence>
          *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
          *     &lt;/restriction>
          *   &lt;/complexContent>
          * &lt;/complexType>
          * </pre>
          * 
          * 
          */
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name = "", propOrder = { "textualConvention", "objectType" })
         public static class MIB {

            // propOrder puts TextualConvention before ObjectType, matching the schema sequence, so
            // marshalling writes all TextualConvention elements first.
            @XmlElement(name = "TextualConvention")
            protected List<TextualConvention> textualConvention;
            @XmlElement(name = "ObjectType")
            protected List<ObjectType> objectType;
            // Optional here, unlike the required name on CONFIGDATA.MIB, so it may be null.
            @XmlAttribute(name = "name")
            @XmlSchemaType(name = "anySimpleType")
            protected String name;

            /**
             * Gets the value of the textualConvention property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore
             * any modification you make to the returned list will be present inside the JAXB
             * object. This is why there is not a <CODE>set</CODE> method for the
             * textualConvention property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getTextualConvention().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list {@link TextualConvention }
             * 
             * 
             */
            public List<TextualConvention> getTextualConvention() {
               // Never null; an empty list when no TextualConvention elements were read.
               if (textualConvention == null) {
                  textualConvention = new ArrayList<TextualConvention>();
               }
               return this.textualConvention;
            }

            /**
             * Gets the value of the objectType property.
             * 
             * <p>
             * This accessor method returns a reference to the live list, not a snapshot. Therefore
             * any modification you make to the returned list will be present inside the JAXB
             * object. This is why there is not a <CODE>set</CODE> method for the objectType
             * property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * 
             * <pre>
             * getObjectType().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list {@link ObjectType }
             * 
             * 
             */
            public List<ObjectType> getObjectType() {
               // Never null; an empty list when no ObjectType elements were read.
               if (objectType == null) {
                  objectType = new ArrayList<ObjectType>();
               }
               return this.objectType;
            }

            /**
             * Gets the value of the name property.
             * 
             * @return possible object is {@link String }
             * 
             */
            public String getName() {
               return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value allowed object is {@link String }
             * 
             */
            public void setName(String value) {
               this.name = value;
            }

            /**
             * <p>
             * Java class for anonymous complex type.
             * 
             * <p>
             * The following schema fragment specifies the expected content contained within this
             * class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}NCName" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class ObjectType {

               /**
                * The only data is the name, collapsed like the Converter name, e.g. " x  y " reads
                * as "x y".
                */
               @XmlAttribute(name = "name")
               @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
               @XmlSchemaType(name = "NCName")
               protected String name;

               /**
                * Gets the value of the name property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getName() {
                  return name;
               }

               /**
                * Sets the value of the name property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setName(String value) {
                  this.name = value;
               }

            }

            /**
             * <p>
             * Java class for anonymous complex type.
             * 
             * <p>
             * The following schema fragment specifies the expected content contained within this
             * class.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}NCName" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class TextualConvention {

               /**
                * Same shape as ObjectType; the two classes differ only in the element name they
                * bind.
                */
               @XmlAttribute(name = "name")
               @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
               @XmlSchemaType(name = "NCName")
               protected String name;

               /**
                * Gets the value of the name property.
                * 
                * @return possible object is {@link String }
                * 
                */
               public String getName() {
                  return name;
               }

               /**
                * Sets the value of the name property.
                * 
                * @param value allowed object is {@link String }
                * 
                */
               public void setName(String value) {
                  this.name = value;
               }
            }
         }
      }
   }
}
