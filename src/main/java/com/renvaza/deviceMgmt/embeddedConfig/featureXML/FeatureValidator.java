package com.renvaza.deviceMgmt.embeddedConfig.featureXML;

import com.renvaza.common.utils.Oid;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.io.InputStream;
import java.util.Properties;

/**
 * Provides a method to validate if a feature is supported by checking the content of the feature table.
 * The property <feature name> -> <binaryId> refers to a line in the feature table.
 * If it is present in the feature table it will be seen as feature supported.
 * 
 */
public class FeatureValidator {

    private final DefaultMibTable hm2LMFeatureTable;
    private final String featureIdPath;
    private final Properties properties;

    /**
     * Creates an instance and initializes the feature table.
     * 
     * @param inputStream The input stream of the feature XML used to initialize the agent
     * @param featureIdPath Path to the properties file that contains a <code>"binaryId"</code> for every feature
     * @throws Exception if any exception occur
     */
    public FeatureValidator(InputStream inputStream, String featureIdPath) throws Exception {
        this.hm2LMFeatureTable = DefaultMibTable.createStandardMibTable("hm2LMFeatureEntry");
        this.featureIdPath = featureIdPath;
        RenvazaDaemon daemon = new RenvazaDaemon();
        daemon.setAccessControlEnabled(false);
        daemon.init(inputStream, null);
        SNMPAgent agent = new SNMPAgent(daemon, true);
        hm2LMFeatureTable.setAgent(agent);
        // The feature table is read once here. isSupported only queries the rows loaded at this
        // point.
        hm2LMFeatureTable.refreshTable();
        properties = new Properties();
        // The path is resolved by Class.getResourceAsStream, so a name without a leading "/" is
        // looked up relative to this class's package. If the resource is absent, the stream is
        // null and load fails, so construction fails too.
        properties.load(this.getClass().getResourceAsStream(featureIdPath));
    }

    /**
     * Checks the feature table if the property that relates to one of the provided feature names is present.
     * 
     * @param featureName The feature names, separated by "," or " | ", that are used for the feature lookup
     * @return <code>true</code> if the feature is supported or no feature name is given, otherwise <code>false</code>
     */
    public boolean isSupported(String featureName) {
        // A null name means no feature constraint, so it counts as supported.
        if (featureName == null) {
            return true;
        }
        boolean result = false;
        // Both separators are normalised to ",", so "a | b,c" gives "a", "b" and "c". A bare "|"
        // without the surrounding spaces is not a separator.
        String[] splFeatures = featureName.replace(" | ", ",").split(",");
        for (String feature : splFeatures) {
            try {
                // Trimming allows spaces after commas, as in "a, b".
                String featureId = properties.getProperty(feature.trim());
                if (featureId == null) {
                    // A name with no binaryId throws instead of counting as unsupported. This ends
                    // the whole check even if a later name would match.
                    throw new RuntimeException("Missing binaryId for feature <" + feature + "> in " + featureIdPath);
                }
                // Only whether the lookup succeeds matters, and the entry itself is unused. The
                // first listed name found in the table makes the result true.
                hm2LMFeatureTable.getEntry(new Oid(featureId));
                return true;
            } catch (AttributeNotDefinedException ex) {
                // do nothing
            } catch (MibTableEntryException ex) {
                result = false;
            }
        }
        return result;
    }

}
