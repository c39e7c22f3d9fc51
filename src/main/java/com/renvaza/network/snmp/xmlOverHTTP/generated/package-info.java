/**
 * Puts this package's schema types in the NETCONF base namespace, with namespace-qualified local
 * elements.
 */
@XmlSchema(namespace = "urn:ietf:params:xml:ns:netconf:base:1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.renvaza.network.snmp.xmlOverHTTP.generated;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
