package com.renvaza.deviceMgmt.embeddedConfig.refStruct;

import com.renvaza.deviceMgmt.embeddedConfig.featureXML.FeatureValidator;
import com.renvaza.deviceMgmt.embeddedConfig.refStruct.generated.Root;

import java.util.Iterator;

/**
 * utility methods for reference structures.
 */
public abstract class ReferenceStructureUtilities {

   /**
    * the type include.
    */
   public static final String INCLUDE = "include";

   /**
    * the type exclude.
    */
   public static final String EXCLUDE = "exclude";

   /**
    * returns the attribute by name.
    * 
    * @param node the node.
    * @param varName the attribute name.
    * 
    * @return the attribute.
    */
   public static Root.CONFIGDATA.MIB.Node.Attribute getAttributeByName(
         Root.CONFIGDATA.MIB.Node node, String varName) {
      // Returns the first attribute whose name matches exactly and case-sensitively. A node
      // without Attribute elements has an empty list here, so the result is null.
      for (Root.CONFIGDATA.MIB.Node.Attribute attribute : node.getAttribute()) {
         if (attribute.getName().equals(varName)) {
            return attribute;
         }
      }
      return null;
   }

   /**
    * check if the attribute is excluded.
    * 
    * @param node the node.
    * @param attributeName the attribute name.
    * 
    * @return {@code true} if the attribute is excluded.
    */
   public static boolean isExcluded(Root.CONFIGDATA.MIB.Node node, String attributeName) {
      Root.CONFIGDATA.MIB.Node.Attribute attribute = getAttributeByName(node, attributeName);
      // A missing attribute counts as not excluded. The type must equal "exclude" exactly, and any
      // other value leaves both isExcluded and isIncluded false.
      return attribute == null ? false : attribute.getType().equals(EXCLUDE);
   }

   /**
    * check if the attribute is included.
    * 
    * @param node the node.
    * @param attributeName the attribute name.
    * 
    * @return {@code true} if the attribute is included.
    */
   public static boolean isIncluded(Root.CONFIGDATA.MIB.Node node, String attributeName) {
      Root.CONFIGDATA.MIB.Node.Attribute attribute = getAttributeByName(node, attributeName);
      return attribute == null ? false : attribute.getType().equals(INCLUDE);
   }

   /**
    * create a supported subset.
    * 
    * @param root the root.
    * @param validator the validator.
    */
   public static void createSupportedSubset(Root root, FeatureValidator validator) {
      // Works in place on the live lists inside root, so the caller's tree itself is trimmed.
      // Iterator.remove is used because removing through the list during iteration would throw
      // ConcurrentModificationException.
      Iterator<Root.CONFIGDATA.MIB> mibIt = root.getCONFIGDATA().getMIB().iterator();
      while (mibIt.hasNext()) {
         Root.CONFIGDATA.MIB mib = mibIt.next();
         // Each level is checked against its own feature id. That id is null when feature_id is
         // absent, and the validator decides what null means.
         if (!validator.isSupported(mib.getFeatureId())) {
            // mib currently not supported by the device
            mibIt.remove();
         }
         Iterator<Root.CONFIGDATA.MIB.Node> nodeIt = mib.getNode().iterator();
         while (nodeIt.hasNext()) {
            Root.CONFIGDATA.MIB.Node node = nodeIt.next();
            if (!validator.isSupported(node.getFeatureId())) {
               // node currently not supported by the device
               nodeIt.remove();
            }
            Iterator<Root.CONFIGDATA.MIB.Node.Attribute> attrIt = node.getAttribute().iterator();
            while (attrIt.hasNext()) {
               Root.CONFIGDATA.MIB.Node.Attribute attribute = attrIt.next();
               if (!validator.isSupported(attribute.getFeatureId())) {
                  // attribute not supported by the device
                  attrIt.remove();
               }
            }
         }
      }
   }
}
