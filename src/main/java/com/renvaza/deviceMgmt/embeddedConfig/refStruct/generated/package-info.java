/**
 * Maps this package's JAXB elements into the given namespace, requiring namespace-qualified
 * element names.
 */
@XmlSchema(namespace = "urn:xml:ns:refStruct:base:1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
