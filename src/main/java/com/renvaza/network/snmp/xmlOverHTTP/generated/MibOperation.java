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
import javax.xml.bind.annotation.XmlValue;

/**
 * NETCONF operations for MIB.
 *
 *
 * <p>Java-Klasse f√ºr anonymous complex type.
 *
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{urn:x-mops:1.0}rpc-operationType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:x-mops:1.0}get-config" minOccurs="0" form="qualified"/>
 *         &lt;element ref="{urn:x-mops:1.0}edit-config" minOccurs="0" form="qualified"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getConfig",
    "editConfig"
})
public class MibOperation
    extends RpcOperationType
{

    // MibOperation has no @XmlRootElement, so marshalling it on its own needs a JAXBElement
    // wrapper. Its RpcOperationType content is written before these elements. Both operations are
    // optional and may both be set. In that case get-config is written first, following propOrder.
    @XmlElement(name = "get-config", namespace = "urn:x-mops:1.0")
    protected MibOperation.GetConfig getConfig;
    // This is null when the request carries no edit-config. Callers must check both getters before
    // deciding which operation to run.
    @XmlElement(name = "edit-config", namespace = "urn:x-mops:1.0")
    protected MibOperation.EditConfig editConfig;

    /**
     * The getConfig operation is used to retrieve a value for one or more MIB data.
     * 
     * @return
     *     possible object is
     *     {@link MibOperation.GetConfig }
     *     
     */
    public MibOperation.GetConfig getGetConfig() {
        return getConfig;
    }

    /**
     * Legt den Wert der getConfig-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MibOperation.GetConfig }
     *     
     */
    public void setGetConfig(MibOperation.GetConfig value) {
        this.getConfig = value;
    }

    /**
     * The editConfig operation is used to change values for MIB data.
     * 
     * @return
     *     possible object is
     *     {@link MibOperation.EditConfig }
     *     
     */
    public MibOperation.EditConfig getEditConfig() {
        return editConfig;
    }

    /**
     * Legt den Wert der editConfig-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MibOperation.EditConfig }
     *     
     */
    public void setEditConfig(MibOperation.EditConfig value) {
        this.editConfig = value;
    }


    /**
     * <p>Java-Klasse f√ºr anonymous complex type.
     * 
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{urn:x-mops:1.0}MIBData"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "mibData"
    })
    public static class EditConfig {

        // This is required, so an EditConfig with a null MIBData fails validation. The type is
        // EditConfig.MIBData, which is a separate class from GetConfig.MIBData even though both
        // use the element name MIBData. Objects cannot be moved between the two trees.
        @XmlElement(name = "MIBData", namespace = "urn:x-mops:1.0", required = true)
        protected MibOperation.EditConfig.MIBData mibData;

        /**
         * Ruft den Wert der mibData-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link MibOperation.EditConfig.MIBData }
         *     
         */
        public MibOperation.EditConfig.MIBData getMIBData() {
            return mibData;
        }

        /**
         * Legt den Wert der mibData-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link MibOperation.EditConfig.MIBData }
         *     
         */
        public void setMIBData(MibOperation.EditConfig.MIBData value) {
            this.mibData = value;
        }


        /**
         * <p>Java-Klasse f√ºr anonymous complex type.
         * 
         * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:x-mops:1.0}MIB" maxOccurs="unbounded" minOccurs="0"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "mib"
        })
        public static class MIBData {

            // Zero or more MIB elements are allowed. The list order is the document order in both
            // directions.
            @XmlElement(name = "MIB", namespace = "urn:x-mops:1.0")
            protected List<MibOperation.EditConfig.MIBData.MIB> mib;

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
             * {@link MibOperation.EditConfig.MIBData.MIB }
             * 
             * 
             */
            public List<MibOperation.EditConfig.MIBData.MIB> getMIB() {
                // This is created lazily, so it never returns null, and an empty MIBData yields an
                // empty list. Because the list is live and there is no setter, callers must add to
                // this list rather than replace it.
                if (mib == null) {
                    mib = new ArrayList<MibOperation.EditConfig.MIBData.MIB>();
                }
                return this.mib;
            }


            /**
             * <p>Java-Klasse f√ºr anonymous complex type.
             * 
             * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:x-mops:1.0}Node" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "node"
            })
            public static class MIB {

                // A MIB may contain no Node at all. Items are written in list order.
                @XmlElement(name = "Node", namespace = "urn:x-mops:1.0")
                protected List<MibOperation.EditConfig.MIBData.MIB.Node> node;
                // Required by the fragment, so a null name fails validation on both marshal and
                // unmarshal.
                @XmlAttribute(name = "name", required = true)
                @XmlSchemaType(name = "anySimpleType")
                protected String name;

                /**
                 * A mib definition.
                 * 
                 * Gets the value of the node property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the node property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getNode().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link MibOperation.EditConfig.MIBData.MIB.Node }
                 * 
                 * 
                 */
                public List<MibOperation.EditConfig.MIBData.MIB.Node> getNode() {
                    // This is never null after this call. If no Node was added, the list is empty
                    // and no Node element is written.
                    if (node == null) {
                        node = new ArrayList<MibOperation.EditConfig.MIBData.MIB.Node>();
                    }
                    return this.node;
                }

                /**
                 * The name of the mib.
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
                 * Legt den Wert der name-Eigenschaft fest.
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
                 * <p>Java-Klasse f√ºr anonymous complex type.
                 * 
                 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
                 * 
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
                 *           &lt;element ref="{urn:x-mops:1.0}Index"/>
                 *           &lt;element ref="{urn:x-mops:1.0}Filter"/>
                 *           &lt;element ref="{urn:x-mops:1.0}Set"/>
                 *         &lt;/choice>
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
                @XmlType(name = "", propOrder = {
                    "indexOrFilterAndSet"
                })
                public static class Node {

                    // This is a repeated choice, so Index, Filter and Set may appear in any order
                    // and any number. They are kept in one list in document order. The element
                    // name written for each item comes from its runtime class. An object of any
                    // other class cannot be marshalled.
                    @XmlElements({
                        // Index and Filter are shared top-level classes used by both the
                        // edit-config and get-config trees. Only the third entry differs: Set
                        // here, Get in GetConfig.
                        @XmlElement(name = "Index", namespace = "urn:x-mops:1.0", type = Index.class),
                        @XmlElement(name = "Filter", namespace = "urn:x-mops:1.0", type = Filter.class),
                        @XmlElement(name = "Set", namespace = "urn:x-mops:1.0", type = MibOperation.EditConfig.MIBData.MIB.Node.Set.class)
                    })
                    protected List<Object> indexOrFilterAndSet;
                    // This name is optional, unlike MIB's name, so it may be null after
                    // unmarshalling.
                    @XmlAttribute(name = "name")
                    @XmlSchemaType(name = "anySimpleType")
                    protected String name;

                    /**
                     * Gets the value of the indexOrFilterAndSet property.
                     * 
                     * <p>
                     * This accessor method returns a reference to the live list,
                     * not a snapshot. Therefore any modification you make to the
                     * returned list will be present inside the JAXB object.
                     * This is why there is not a <CODE>set</CODE> method for the indexOrFilterAndSet property.
                     * 
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     *    getIndexOrFilterAndSet().add(newItem);
                     * </pre>
                     * 
                     * 
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link Index }
                     * {@link Filter }
                     * {@link MibOperation.EditConfig.MIBData.MIB.Node.Set }
                     * 
                     * 
                     */
                    public List<Object> getIndexOrFilterAndSet() {
                        // This is the live, lazily created list, so it is never null. Callers must
                        // check each item's class with instanceof before casting.
                        if (indexOrFilterAndSet == null) {
                            indexOrFilterAndSet = new ArrayList<Object>();
                        }
                        return this.indexOrFilterAndSet;
                    }

                    /**
                     * An NMS.OSD MIB object name (mibVariableName).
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
                     * Legt den Wert der name-Eigenschaft fest.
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
                     * <p>Java-Klasse f√ºr anonymous complex type.
                     * 
                     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
                     * 
                     * <pre>
                     * &lt;complexType>
                     *   &lt;simpleContent>
                     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
                     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
                     *       &lt;attribute name="useDisplayHint" type="{http://www.w3.org/2001/XMLSchema}boolean" />
                     *     &lt;/extension>
                     *   &lt;/simpleContent>
                     * &lt;/complexType>
                     * </pre>
                     * 
                     * 
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "content"
                    })
                    public static class Set {

                        // @XmlValue maps the element's text, so Set holds a string value and
                        // cannot have child elements.
                        @XmlValue
                        protected String content;
                        // The fragment marks this attribute as required, so a Set without a name
                        // fails validation.
                        @XmlAttribute(name = "name", required = true)
                        @XmlSchemaType(name = "anySimpleType")
                        protected String name;
                        // This is a Boolean wrapper, so an absent attribute stays null and a null
                        // value writes no attribute. Assigning isUseDisplayHint() to a primitive
                        // boolean throws a NullPointerException when it is null.
                        @XmlAttribute(name = "useDisplayHint")
                        protected Boolean useDisplayHint;

                        /**
                         * Ruft den Wert der content-Eigenschaft ab.
                         * 
                         * @return
                         *     possible object is
                         *     {@link String }
                         *     
                         */
                        public String getContent() {
                            return content;
                        }

                        /**
                         * Legt den Wert der content-Eigenschaft fest.
                         * 
                         * @param value
                         *     allowed object is
                         *     {@link String }
                         *     
                         */
                        public void setContent(String value) {
                            this.content = value;
                        }

                        /**
                         * Ruft den Wert der name-Eigenschaft ab.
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
                         * Legt den Wert der name-Eigenschaft fest.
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
                         * Ruft den Wert der useDisplayHint-Eigenschaft ab.
                         * 
                         * @return
                         *     possible object is
                         *     {@link Boolean }
                         *     
                         */
                        public Boolean isUseDisplayHint() {
                            // This returns the wrapper, which may be null. It is not false when
                            // the attribute is missing.
                            return useDisplayHint;
                        }

                        /**
                         * Legt den Wert der useDisplayHint-Eigenschaft fest.
                         * 
                         * @param value
                         *     allowed object is
                         *     {@link Boolean }
                         *     
                         */
                        public void setUseDisplayHint(Boolean value) {
                            this.useDisplayHint = value;
                        }

                    }

                }

            }

        }

    }


    /**
     * <p>Java-Klasse f√ºr anonymous complex type.
     * 
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{urn:x-mops:1.0}source"/>
     *         &lt;element ref="{urn:x-mops:1.0}MIBData"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "source",
        "mibData"
    })

    public static class GetConfig {

        // Both source and MIBData are required. A GetConfig missing either one fails validation.
        @XmlElement(namespace = "urn:x-mops:1.0", required = true)
        protected GetConfig.Source source;
        // This is GetConfig.MIBData, whose Nodes carry Get items. It is a separate class from
        // EditConfig.MIBData, whose Nodes carry Set items.
        @XmlElement(name = "MIBData", namespace = "urn:x-mops:1.0", required = true)
        protected GetConfig.MIBData mibData;

        /**
         * Ruft den Wert der source-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link GetConfig.Source }
         *     
         */
        public GetConfig.Source getSource() {
            return source;
        }

        /**
         * Legt den Wert der source-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link GetConfig.Source }
         *     
         */
        public void setSource(GetConfig.Source value) {
            this.source = value;
        }

        /**
         * Ruft den Wert der mibData-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link GetConfig.MIBData }
         *     
         */
        public GetConfig.MIBData getMIBData() {
            return mibData;
        }

        /**
         * Legt den Wert der mibData-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link GetConfig.MIBData }
         *     
         */
        public void setMIBData(GetConfig.MIBData value) {
            this.mibData = value;
        }


        /**
         * <p>Java-Klasse f√ºr anonymous complex type.
         * 
         * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;sequence>
         *         &lt;element ref="{urn:x-mops:1.0}MIB" maxOccurs="unbounded" minOccurs="0"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "mib"
        })
        public static class MIBData {

            // Zero or more MIB elements are allowed, kept in document order.
            @XmlElement(name = "MIB", namespace = "urn:x-mops:1.0")
            protected List<GetConfig.MIBData.MIB> mib;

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
             * {@link GetConfig.MIBData.MIB }
             * 
             * 
             */
            public List<GetConfig.MIBData.MIB> getMIB() {
                // This is created lazily, so it never returns null. It is the live list with no
                // setter.
                if (mib == null) {
                    mib = new ArrayList<GetConfig.MIBData.MIB>();
                }
                return this.mib;
            }


            /**
             * <p>Java-Klasse f√ºr anonymous complex type.
             * 
             * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
             * 
             * <pre>
             * &lt;complexType>
             *   &lt;complexContent>
             *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
             *       &lt;sequence>
             *         &lt;element ref="{urn:x-mops:1.0}Node" maxOccurs="unbounded" minOccurs="0"/>
             *       &lt;/sequence>
             *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "node"
            })
            public static class MIB {

                // A MIB may contain no Node at all. The list order is the output order.
                @XmlElement(name = "Node", namespace = "urn:x-mops:1.0")
                protected List<GetConfig.MIBData.MIB.Node> node;
                // Required by the fragment, so a null name fails validation.
                @XmlAttribute(name = "name", required = true)
                @XmlSchemaType(name = "anySimpleType")
                protected String name;

                /**
                 * A mib definition.
                 * 
                 * Gets the value of the node property.
                 * 
                 * <p>
                 * This accessor method returns a reference to the live list,
                 * not a snapshot. Therefore any modification you make to the
                 * returned list will be present inside the JAXB object.
                 * This is why there is not a <CODE>set</CODE> method for the node property.
                 * 
                 * <p>
                 * For example, to add a new item, do as follows:
                 * <pre>
                 *    getNode().add(newItem);
                 * </pre>
                 * 
                 * 
                 * <p>
                 * Objects of the following type(s) are allowed in the list
                 * {@link GetConfig.MIBData.MIB.Node }
                 * 
                 * 
                 */
                public List<GetConfig.MIBData.MIB.Node> getNode() {
                    // This is never null after this call. An empty list writes no Node element.
                    if (node == null) {
                        node = new ArrayList<GetConfig.MIBData.MIB.Node>();
                    }
                    return this.node;
                }

                /**
                 * The name of the mib.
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
                 * Legt den Wert der name-Eigenschaft fest.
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
                 * <p>Java-Klasse f√ºr anonymous complex type.
                 * 
                 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
                 * 
                 * <pre>
                 * &lt;complexType>
                 *   &lt;complexContent>
                 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
                 *       &lt;sequence>
                 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
                 *           &lt;element ref="{urn:x-mops:1.0}Index"/>
                 *           &lt;element ref="{urn:x-mops:1.0}Filter"/>
                 *           &lt;element ref="{urn:x-mops:1.0}Get"/>
                 *         &lt;/choice>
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
                @XmlType(name = "", propOrder = {
                    "indexOrFilterAndGet"
                })
                public static class Node {

                    // This is a repeated choice of Index, Filter and Get, in any order and number,
                    // kept in one list in document order. The element name for each item is chosen
                    // from its runtime class.
                    @XmlElements({
                        // Index and Filter are the same classes used under EditConfig, so
                        // instances can appear in either tree.
                        @XmlElement(name = "Index", namespace = "urn:x-mops:1.0", type = Index.class),
                        @XmlElement(name = "Filter", namespace = "urn:x-mops:1.0", type = Filter.class),
                        @XmlElement(name = "Get", namespace = "urn:x-mops:1.0", type = GetConfig.MIBData.MIB.Node.Get.class)
                    })
                    protected List<Object> indexOrFilterAndGet;
                    // This is optional, so it may be null after unmarshalling.
                    @XmlAttribute(name = "name")
                    @XmlSchemaType(name = "anySimpleType")
                    protected String name;

                    /**
                     * Gets the value of the indexOrFilterAndGet property.
                     * 
                     * <p>
                     * This accessor method returns a reference to the live list,
                     * not a snapshot. Therefore any modification you make to the
                     * returned list will be present inside the JAXB object.
                     * This is why there is not a <CODE>set</CODE> method for the indexOrFilterAndGet property.
                     * 
                     * <p>
                     * For example, to add a new item, do as follows:
                     * <pre>
                     *    getIndexOrFilterAndGet().add(newItem);
                     * </pre>
                     * 
                     * 
                     * <p>
                     * Objects of the following type(s) are allowed in the list
                     * {@link Index }
                     * {@link Filter }
                     * {@link GetConfig.MIBData.MIB.Node.Get }
                     * 
                     * 
                     */
                    public List<Object> getIndexOrFilterAndGet() {
                        // This is the live, lazily created list. Items are plain Objects, so
                        // callers must check their class before casting.
                        if (indexOrFilterAndGet == null) {
                            indexOrFilterAndGet = new ArrayList<Object>();
                        }
                        return this.indexOrFilterAndGet;
                    }

                    /**
                     * An NMS.OSD MIB object name (mibVariableName).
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
                     * Legt den Wert der name-Eigenschaft fest.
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
                     * <p>Java-Klasse f√ºr anonymous complex type.
                     * 
                     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
                     * 
                     * <pre>
                     * &lt;complexType>
                     *   &lt;simpleContent>
                     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
                     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
                     *       &lt;attribute name="useDisplayHint" type="{http://www.w3.org/2001/XMLSchema}boolean" />
                     *     &lt;/extension>
                     *   &lt;/simpleContent>
                     * &lt;/complexType>
                     * </pre>
                     * 
                     * 
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class Get {

                        /**
                         * The fragment marks name as required, so a Get without a name fails
                         * validation.
                         */
                        @XmlAttribute(name = "name", required = true)
                        @XmlSchemaType(name = "anySimpleType")
                        protected String name;
                        /**
                         * A Boolean wrapper: null when the attribute is absent, and no attribute
                         * is written when null.
                         */
                        @XmlAttribute(name = "useDisplayHint")
                        protected Boolean useDisplayHint;

                        /**
                         * Ruft den Wert der name-Eigenschaft ab.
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
                         * Legt den Wert der name-Eigenschaft fest.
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
                         * Ruft den Wert der useDisplayHint-Eigenschaft ab.
                         * 
                         * @return
                         *     possible object is
                         *     {@link Boolean }
                         *     
                         */
                        public Boolean isUseDisplayHint() {
                            // This may return null. Unboxing it without a check throws a
                            // NullPointerException.
                            return useDisplayHint;
                        }

                        /**
                         * Legt den Wert der useDisplayHint-Eigenschaft fest.
                         * 
                         * @param value
                         *     allowed object is
                         *     {@link Boolean }
                         *     
                         */
                        public void setUseDisplayHint(Boolean value) {
                            this.useDisplayHint = value;
                        }

                    }

                }

            }

        }


        /**
         * Defines the data store from which the query should be executed.
         * 
         * <p>Java-Klasse f√ºr anonymous complex type.
         * 
         * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
         * 
         * <pre>
         * &lt;complexType>
         *   &lt;complexContent>
         *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *       &lt;choice>
         *         &lt;element ref="{urn:x-mops:1.0}running-config"/>
         *         &lt;element ref="{urn:x-mops:1.0}default-config"/>
         *       &lt;/choice>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "runningConfig",
            "defaultConfig"
        })
        public static class Source {

            // Source is a choice, so exactly one of running-config or default-config must be
            // present. With validation on, setting both or neither fails. A null field writes no
            // element.
            @XmlElement(name = "running-config", namespace = "urn:x-mops:1.0")
            protected Object runningConfig;
            // Both fields are typed Object and map to xs:anyType. The element is written whenever
            // its field is non-null.
            @XmlElement(name = "default-config", namespace = "urn:x-mops:1.0")
            protected Object defaultConfig;

            /**
             * Select the running config as MIB query source.
             * 
             * @return
             *     possible object is
             *     {@link Object }
             *     
             */
            public Object getRunningConfig() {
                // This returns null when the request selects default-config instead.
                return runningConfig;
            }

            /**
             * Legt den Wert der runningConfig-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link Object }
             *     
             */
            public void setRunningConfig(Object value) {
                this.runningConfig = value;
            }

            /**
             * Ruft den Wert der defaultConfig-Eigenschaft ab.
             *
             * @return
             *     possible object is
             *     {@link Object }
             *
             */
            public Object getDefaultConfig() {
                // This returns null when the request selects running-config instead.
                return defaultConfig;
            }

            /**
             * Legt den Wert der defaultConfig-Eigenschaft fest.
             *
             * @param value
             *     allowed object is
             *     {@link Object }
             *
             */
            public void setDefaultConfig(Object value) {
                this.defaultConfig = value;
            }

        }

    }

}
