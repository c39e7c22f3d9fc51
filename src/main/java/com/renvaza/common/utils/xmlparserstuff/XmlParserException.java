package com.renvaza.common.utils.xmlparserstuff;

/**
 * Thrown when an XML document cannot be parsed or written.
 */
public class XmlParserException extends Exception {

    /**
     * Only wraps a cause, so the message is the cause's toString().
     */
    public XmlParserException(Throwable cause) {
        super(cause);
    }
}
