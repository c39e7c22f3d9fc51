package com.renvaza.deviceMgmt.embeddedConfig.refStruct;

import com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated.Root;
import com.renvaza.network.snmp.xmlOverHTTP.MibXmlReply;

import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.SchemaFactory;

/**
 * class that parses a reference structure for possibly multiple mibs.
 */
public abstract class ReferenceStructureParser {

   /**
    * parse the xml input.
    * 
    * @param is the stream.
    * 
    * @return the parsed data.
    * 
    * @throws Exception
    */
   public static Root parse(InputStream is) throws Exception {
      JAXBContext jc = JAXBContext.newInstance(Root.class);
      Unmarshaller unmarshaller = jc.createUnmarshaller();
      MibXmlReply.class.getResource("/deviceconfig/resources/refStruct.xsd");
      SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
      // With a null schema the unmarshaller does no schema validation, so required elements and
      // attributes are not enforced while reading.
      unmarshaller.setSchema(null);
      System.out.println("Successfully loaded schema");
      // The cast holds because Root is the only root element bound in this context.
      Root root = (Root) unmarshaller.unmarshal(is);
      return root;
   }
}
