package com.renvaza.common.utils;

/**
 * A value class that knows its ASN.1 representation.
 */
public interface Asn1Class {

    /**
     * @return the ASN.1 value (for example an OctetString) of this object
     */
    Object toAsn1();
}
