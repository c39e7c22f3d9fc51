package com.renvaza.network.snmp.xmlOverHTTP;

import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Provides some static methods used on more than one place. It is the
 * interface to the JAXBContext and the schema of the generated XML classes.
 */
public class MibXmlSchema {
    
    /**
     * A JAXBContext allows you to do Marshalling and Unmarshalling. 
     */
    static final JAXBContext CONTEXT;
    
    /** Initialise the JAXBContext for the XML classes in package
     * com.renvaza.network.snmp.xmlOverHTTP.generated */
    static {
        try {
            // Loading by package name needs an ObjectFactory or jaxb.index in that package. The
            // context is built once and shared, since a JAXBContext is thread-safe.
            CONTEXT = JAXBContext.newInstance("com.renvaza.network.snmp.xmlOverHTTP.generated");
        } catch (JAXBException ex) {
            // An unchecked throw here fails class initialisation, so every later use of
            // MibXmlSchema fails as well.
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Read and written only inside the synchronized getSchema, so at most one Schema is ever
     * stored.
     */
    private static Schema SCHEMA;
    /** The resource name of the schema file for mibxml.
     */
    public static String MOPS_SCHEMA = "/deviceconfig/resources/mops.xsd";
    
    /** The JAXBContext allows you to do Marshalling and Unmarshalling.
     * 
     * @return The JAXBContext.
     */
    public static JAXBContext getContext() {
       return CONTEXT;
    }
    
    /** The schema is used for validating XML messages. There's only one schema
     * and therefore it must provide a synchronized method access. It is only 
     * created if needed.
     * 
     * @return The schema of the package.
     * @throws SAXException May be thrown when the schema file is corrupt.
     */
    public synchronized static Schema getSchema() throws SAXException {
        // If a previous attempt threw, SCHEMA is still null and this call tries to load it again.
        if (SCHEMA == null) {
            URL schemaFile;
            // The leading slash makes the path absolute, so it is looked up from the classpath
            // root rather than from MibXmlReply's package.
            schemaFile = MibXmlReply.class.getResource(MibXmlSchema.MOPS_SCHEMA);

            if (schemaFile == null) {
                // This is unchecked, unlike the SAXException for a corrupt file, so callers
                // catching only SAXException will not see it.
                throw new RuntimeException("Schema file cannot be loaded: " + MOPS_SCHEMA);
            } else {
                SchemaFactory schemaFactory= SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
                SCHEMA= schemaFactory.newSchema(schemaFile);
            }
        }
        
        return SCHEMA;
    }
    
     /** Creates a new Marshaller instance for creating XML fragments from Java objects. 
     * 
     * @return The new Marshaller instance.
     * @throws JAXBException May be thrown when creating the instance fails.
     * @throws SAXException May be thrown when the schema file is corrupt.
     */
    static Marshaller getMarshaller() throws JAXBException, SAXException {
        // Each call builds a new Marshaller because marshallers are not thread-safe. Only the
        // JAXBContext and the Schema are shared.
        Marshaller marshaller = CONTEXT.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        // With the schema set, marshal throws for objects that do not match mops.xsd, for example
        // when a required attribute is null.
        marshaller.setSchema(getSchema());
        return marshaller;
    }

    /** Creates a new Unmarshaller instance for creating Java objects from XML fragments.
     * 
     * @return The new Unmarshaller instance.
     * @throws JAXBException May be thrown when creating the instance fails.
     * @throws SAXException May be thrown when the schema file is corrupt.
     */
    public static Unmarshaller getUnmarshaller() throws JAXBException, SAXException{
        Unmarshaller unmarshaller = CONTEXT.createUnmarshaller();
        // Input that does not match mops.xsd is rejected while unmarshalling, so returned objects
        // have already passed validation.
        unmarshaller.setSchema(getSchema());
        return unmarshaller;
    }

}
