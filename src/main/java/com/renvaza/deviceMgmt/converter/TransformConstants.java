/*
 * Classpath resource paths, relative to the converter package, for the source and destination
 * metadata.
 */
package com.renvaza.deviceMgmt.converter;

public class TransformConstants {

    static final String SRC_META_MIB = "srcmeta/mib.xml";

    static final String SRC_META_REF_STRUCT = "srcmeta/ReferenceStructure.xml";

    static final String DST_META_MIB = "dstmeta/mib.xml";

    static final String DST_FEATURE_STRUCT = "dstmeta/FeatureStructure.xml";
    
}
