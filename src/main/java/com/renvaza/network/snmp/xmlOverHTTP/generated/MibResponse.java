package com.renvaza.network.snmp.xmlOverHTTP.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         Response returned to the manager as a result of a MibOperation.
 *         The element MibData holds the information requested by the manager.
 *       
 * 
 * <p>Java class for anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "mibData"
})
public class MibResponse
    extends RpcResponseType
{

    // The schema marks MIBData as required, but nothing in this class enforces it. The field stays
    // null until setMIBData is called or unmarshalling fills it.
    @XmlElement(name = "MIBData", namespace = "urn:x-mops:1.0", required = true)
    protected MibResponse.MIBData mibData;

    /**
     * Gets the value of the mibData property.
     * 
     * @return
     *     possible object is
     *     {@link MibResponse.MIBData }
     *     
     */
    public MibResponse.MIBData getMIBData() {
        // This can return null. Unlike the list getters below, this getter never creates a value
        // lazily.
        return mibData;
    }

    /**
     * Sets the value of the mibData property.
     * 
     * @param value
     *     allowed object is
     *     {@link MibResponse.MIBData }
     *     
     */
    public void setMIBData(MibResponse.MIBData value) {
        // Stores the reference as given. Passing null clears the MIBData element from this
        // response.
        this.mibData = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{urn:x-mops:1.0}MIB" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "mib"
    })
    public static class MIBData {

        // This list stays null until getMIB is first called or unmarshalling adds a MIB element.
        // Zero MIB elements is valid, since the schema has minOccurs 0.
        @XmlElement(name = "MIB", namespace = "urn:x-mops:1.0")
        protected List<MibResponse.MIBData.MIB> mib;

        /**
         * Gets the value of the mib property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the mib property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getMIB().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link MibResponse.MIBData.MIB }
         * 
         * 
         */
        public List<MibResponse.MIBData.MIB> getMIB() {
            // Lazy creation means callers never see null. An instance with an empty list marshals
            // the same as one with no list: no MIB children.
            if (mib == null) {
                mib = new ArrayList<MibResponse.MIBData.MIB>();
            }
            return this.mib;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         * <p>The following schema fragment specifies the expected content contained within this class.
         * 
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
         *       &lt;choice maxOccurs="unbounded" minOccurs="0"&gt;
         *         &lt;element ref="{urn:x-mops:1.0}Scalar"/&gt;
         *         &lt;element ref="{urn:x-mops:1.0}Table"/&gt;
         *         &lt;element ref="{urn:x-mops:1.0}Node"/&gt;
         *       &lt;/choice&gt;
         *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "scalarOrTableOrNode"
        })
        public static class MIB {

            // Each of the three element names maps to one Java type, so this single list keeps
            // mixed Scalar, Table and Node objects in document order. On marshalling, the element
            // name is picked from each object's class. Only instances of these three classes have
            // an element name here.
            @XmlElements({
                // Inside MIB, the simple names Scalar, Table and Node resolve to the nested
                // classes below, not to any package-level type.
                @XmlElement(name = "Scalar", namespace = "urn:x-mops:1.0", type = Scalar.class),
                @XmlElement(name = "Table", namespace = "urn:x-mops:1.0", type = Table.class),
                @XmlElement(name = "Node", namespace = "urn:x-mops:1.0", type = Node.class)
            })
            protected List<Object> scalarOrTableOrNode;
            // The schema requires a name attribute on every MIB, but the setter accepts null and
            // nothing here checks it.
            @XmlAttribute(name = "name", required = true)
            @XmlSchemaType(name = "anySimpleType")
            protected String name;

            /**
             * Gets the value of the scalarOrTableOrNode property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the scalarOrTableOrNode property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getScalarOrTableOrNode().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link MibResponse.MIBData.MIB.Node }
             * {@link MibResponse.MIBData.MIB.Scalar }
             * {@link MibResponse.MIBData.MIB.Table }
             * 
             * 
             */
            public List<Object> getScalarOrTableOrNode() {
                // Created on first access so that callers can add items straight away. An
                // untouched list marshals to no Scalar, Table or Node children.
                if (scalarOrTableOrNode == null) {
                    scalarOrTableOrNode = new ArrayList<Object>();
                }
                return this.scalarOrTableOrNode;
            }

            /**
             * Gets the value of the name property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getName() {
                // Null until set or unmarshalled, even though the schema marks the attribute as
                // required.
                return name;
            }

            /**
             * Sets the value of the name property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setName(String value) {
                this.name = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType&gt;
             *   &lt;complexContent&gt;
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
             *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
             *     &lt;/restriction&gt;
             *   &lt;/complexContent&gt;
             * &lt;/complexType&gt;
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Node {

                /**
                 * Node carries only this attribute and no child elements. Unlike MIB, Scalar and
                 * Table, its name is optional here, so null is a valid state.
                 */
                @XmlAttribute(name = "name")
                @XmlSchemaType(name = "anySimpleType")
                protected String name;

                /**
                 * Gets the value of the name property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setName(String value) {
                    this.name = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType&gt;
             *   &lt;complexContent&gt;
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
             *       &lt;sequence&gt;
             *         &lt;element ref="{urn:x-mops:1.0}Attribute" maxOccurs="unbounded" minOccurs="0"/&gt;
             *       &lt;/sequence&gt;
             *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
             *     &lt;/restriction&gt;
             *   &lt;/complexContent&gt;
             * &lt;/complexType&gt;
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "attribute"
            })
            public static class Scalar {

                // Attribute resolves to the package-level type, which is the same one Table.Entry
                // uses. Zero or more Attribute elements are allowed.
                @XmlElement(name = "Attribute", namespace = "urn:x-mops:1.0")
                protected List<Attribute> attribute;
                @XmlAttribute(name = "name", required = true)
                @XmlSchemaType(name = "anySimpleType")
                protected String name;

                /**
                 * Gets the value of the attribute property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the attribute property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getAttribute().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Attribute }
                 * 
                 * 
                 */
                public List<Attribute> getAttribute() {
                    // Lazily created, so getAttribute never returns null. An empty list produces
                    // no Attribute children.
                    if (attribute == null) {
                        attribute = new ArrayList<Attribute>();
                    }
                    return this.attribute;
                }

                /**
                 * Gets the value of the name property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setName(String value) {
                    this.name = value;
                }

            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             * <p>The following schema fragment specifies the expected content contained within this class.
             * 
             * <pre>
             * &lt;complexType&gt;
             *   &lt;complexContent&gt;
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
             *       &lt;sequence&gt;
             *         &lt;element ref="{urn:x-mops:1.0}Entry" maxOccurs="unbounded" minOccurs="0"/&gt;
             *       &lt;/sequence&gt;
             *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
             *     &lt;/restriction&gt;
             *   &lt;/complexContent&gt;
             * &lt;/complexType&gt;
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "entry"
            })
            public static class Table {

                // Entry resolves to the nested Table.Entry class below. A table with zero entries
                // is valid.
                @XmlElement(name = "Entry", namespace = "urn:x-mops:1.0")
                protected List<Entry> entry;
                @XmlAttribute(name = "name", required = true)
                @XmlSchemaType(name = "anySimpleType")
                protected String name;

                /**
                 * Gets the value of the entry property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the entry property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getEntry().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link Entry }
                 * 
                 * 
                 */
                public List<Entry> getEntry() {
                    // Lazily created in the same way as the other list getters. List order is the
                    // order in which entries are written and read.
                    if (entry == null) {
                        entry = new ArrayList<Entry>();
                    }
                    return this.entry;
                }

                /**
                 * Gets the value of the name property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link String }
                 *     
                 */
                public String getName() {
                    return name;
                }

                /**
                 * Sets the value of the name property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link String }
                 *     
                 */
                public void setName(String value) {
                    this.name = value;
                }


                /**
                 * <p>Java class for anonymous complex type.
                 * 
                 * <p>The following schema fragment specifies the expected content contained within this class.
                 * 
                 * <pre>
                 * &lt;complexType&gt;
                 *   &lt;complexContent&gt;
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
                 *       &lt;sequence&gt;
                 *         &lt;element ref="{urn:x-mops:1.0}Attribute" maxOccurs="unbounded" minOccurs="0"/&gt;
                 *       &lt;/sequence&gt;
                 *     &lt;/restriction&gt;
                 *   &lt;/complexContent&gt;
                 * &lt;/complexType&gt;
                 * </pre>
                 * 
                 * 
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "attribute"
                })
                public static class Entry {

                    // Entry has no name attribute of its own. Within this class, a row is told
                    // apart only by its position in the table's entry list.
                    @XmlElement(name = "Attribute", namespace = "urn:x-mops:1.0")
                    protected List<Attribute> attribute;

                    /**
                     * Gets the value of the attribute property.
                     * 
                     * <p>
                     * This accessor method returns a reference to the live list,
                     * not a snapshot. Therefore any modification you make to the
                     * returned list will be present inside the JAXB object.
                     * This is why there is not a <CODE>set</CODE> method for the attribute property.
                     * 
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     *    getAttribute().add(newItem);
                     * </pre>
                     * 
                     * 
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link Attribute }
                     * 
                     * 
                     */
                    public List<Attribute> getAttribute() {
                        // Lazily created, so getAttribute never returns null. An entry with no
                        // attributes marshals as an empty Entry element.
                        if (attribute == null) {
                            attribute = new ArrayList<Attribute>();
                        }
                        return this.attribute;
                    }

                }

            }

        }

    }

}
