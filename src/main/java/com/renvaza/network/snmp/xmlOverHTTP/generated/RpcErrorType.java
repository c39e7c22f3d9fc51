package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The element rpc-error reports an error that occurred while
 *         the request was processed.
 *       
 * 
 * <p>Java class for rpcErrorType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rpcErrorType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="error-type" type="{urn:ietf:params:xml:ns:netconf:base:1.0}ErrorType"/&gt;
 *         &lt;element name="error-tag" type="{urn:ietf:params:xml:ns:netconf:base:1.0}ErrorTag"/&gt;
 *         &lt;element name="error-severity" type="{urn:ietf:params:xml:ns:netconf:base:1.0}ErrorSeverity"/&gt;
 *         &lt;element name="error-path" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="error-message" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rpcErrorType", propOrder = {
    "errorType",
    "errorTag",
    "errorSeverity",
    "errorPath",
    "errorMessage"
})
public class RpcErrorType {

    // propOrder and the schema sequence fix the order in which these elements are written: the
    // three required elements first, then the optional path and message. Reorder only both
    // together.
    @XmlElement(name = "error-type", required = true)
    @XmlSchemaType(name = "string")
    protected ErrorType errorType;
    @XmlElement(name = "error-tag", required = true)
    @XmlSchemaType(name = "string")
    protected ErrorTag errorTag;
    @XmlElement(name = "error-severity", required = true)
    @XmlSchemaType(name = "string")
    protected ErrorSeverity errorSeverity;
    // The two optional elements stay null when the reply leaves them out. That differs from an
    // element sent with empty text, which gives "".
    @XmlElement(name = "error-path")
    protected String errorPath;
    @XmlElement(name = "error-message")
    protected String errorMessage;

    /**
     * Gets the value of the errorType property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorType }
     *     
     */
    public ErrorType getErrorType() {
        // Nothing in this class checks that the required elements were set, so each of the three
        // getters can return null.
        return errorType;
    }

    /**
     * Sets the value of the errorType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorType }
     *     
     */
    public void setErrorType(ErrorType value) {
        this.errorType = value;
    }

    /**
     * Gets the value of the errorTag property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorTag }
     *     
     */
    public ErrorTag getErrorTag() {
        return errorTag;
    }

    /**
     * Sets the value of the errorTag property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorTag }
     *     
     */
    public void setErrorTag(ErrorTag value) {
        this.errorTag = value;
    }

    /**
     * Gets the value of the errorSeverity property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorSeverity }
     *     
     */
    public ErrorSeverity getErrorSeverity() {
        return errorSeverity;
    }

    /**
     * Sets the value of the errorSeverity property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorSeverity }
     *     
     */
    public void setErrorSeverity(ErrorSeverity value) {
        this.errorSeverity = value;
    }

    /**
     * Gets the value of the errorPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorPath() {
        // Null means the error-path element was absent.
        return errorPath;
    }

    /**
     * Sets the value of the errorPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorPath(String value) {
        this.errorPath = value;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorMessage() {
        // Null means the error-message element was absent.
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

}
