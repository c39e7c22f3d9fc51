package com.renvaza.deviceMgmt.utils;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.snmp.SNMPSyncConnection;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The agent of the device the management program works on.
 * <p>
 * Besides the SNMP access it holds what the program learns about the device:
 * named properties (e.g. <code>serviceMode</code>, <code>supportedFileTransferTypes</code>), each change of
 * which is told to the property change listeners of that name, the converter between interface indexes and
 * port names, and the {@link LicenseManager} that tells which features the device has.
 */
public class AgentModel extends SNMPAgent
{
    /**
     * Guarded by its own monitor. A null value reads the same as an unset name through
     * getProperty.
     */
    private final Map<String, Object> properties = new HashMap<String, Object>();

    /**
     * Volatile so a converter set on one thread is seen by readers on others without locking.
     */
    private volatile IfIndexConverter ifIndexConverter;

    private final LicenseManager licenseManager = new LicenseManager();

    public AgentModel()
    {
        super();
    }

    public AgentModel(URL url) throws UnknownHostException
    {
        super(url);
    }

    public AgentModel(SNMPSyncConnection connection)
    {
        super(connection);
    }

    public AgentModel(SNMPSyncConnection connection, boolean useNativeSNMP)
    {
        super(connection, useNativeSNMP);
    }

    public AgentModel(InetAddress addr)
    {
        super(addr);
    }

    /**
     * @param name the name of the property
     * @return the value of the property, or <code>null</code> if it has not been set
     */
    public Object getProperty(String name)
    {
        synchronized (properties)
        {
            return properties.get(name);
        }
    }

    /**
     * Sets a property and tells the listeners of that property name (see
     * {@link #addPropertyChangeListener(String, java.beans.PropertyChangeListener)}) if its value changed.
     *
     * @param name the name of the property
     * @param value the new value
     */
    public void addProperty(String name, Object value)
    {
        Object oldValue;
        // The old value is taken in the same locked step as the put, so two concurrent setters
        // each report the value they actually replaced.
        synchronized (properties)
        {
            oldValue = properties.put(name, value);
        }
        // Listeners are told after the lock is released, so a listener that reads or sets
        // properties cannot block on this map.
        firePropertyChange(name, oldValue, value);
    }

    /**
     * @return the converter between interface indexes and port names of the device, or <code>null</code> if none
     *         has been set
     */
    public IfIndexConverter getIfIndexConverter()
    {
        return ifIndexConverter;
    }

    /**
     * @param ifIndexConverter the converter between interface indexes and port names of the device
     */
    public void setIfIndexConverter(IfIndexConverter ifIndexConverter)
    {
        this.ifIndexConverter = ifIndexConverter;
    }

    /**
     * @return the license manager of the device
     */
    public LicenseManager getLicenseManager()
    {
        return licenseManager;
    }

    /**
     * Tells which features (named like <code>HMFID_SW_ACL</code>) the device has.
     * <p>
     * The answer comes from the device's own feature table (<code>hm2LMFeatureEntry</code>): a feature is supported
     * if the device lists it there (by its name, <code>hm2LMFeatureName</code>); a feature the device does not list is
     * not supported. The table is read from the device on the first question, and again by {@link #load()}.
     */
    public class LicenseManager
    {
        private static final String FEATURE_TABLE = "hm2LMFeatureEntry";
        private static final String FEATURE_NAME = "hm2LMFeatureName";

        private Set<String> features;

        /**
         * Reads the feature table of the device (again).
         *
         * @throws SnmpException if the device cannot be read
         * @throws InterruptedException if the reading is interrupted
         */
        public void load() throws SnmpException, InterruptedException
        {
            DefaultMibTable featureTable = DefaultMibTable.createStandardMibTable(FEATURE_TABLE);
            // The table is read through this agent's connection.
            featureTable.setAgent(AgentModel.this);
            featureTable.refreshTable();

            Set<String> names = new HashSet<String>();
            Iterator<MibTableEntry> it = featureTable.getIterator();
            while (it.hasNext())
            {
                OctetString name = it.next().getOctetStringValue(FEATURE_NAME);
                if (name != null)
                {
                    // Names are trimmed, and isSupported trims its arguments, so a padded
                    // "HMFID_SW_ACL " still matches "HMFID_SW_ACL".
                    names.add(name.toDisplayString().trim());
                }
            }
            // The set is fully built before it is published. Readers see the old set or the new
            // one, never a partly filled one.
            synchronized (this)
            {
                features = Collections.unmodifiableSet(names);
            }
        }

        /**
         * @return the names of the features the device lists
         * @throws IllegalStateException if the feature table cannot be read from the device
         */
        public synchronized Set<String> getFeatures()
        {
            // A failed read leaves features null, so the next call tries again. An empty table is
            // kept as an empty set and is not read again.
            if (features == null)
            {
                try
                {
                    load();
                }
                catch (SnmpException ex)
                {
                    throw new IllegalStateException("The feature table of the device cannot be read", ex);
                }
                catch (InterruptedException ex)
                {
                    // The interrupt flag is restored because the checked exception is turned into
                    // an unchecked one.
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Reading the feature table of the device was interrupted", ex);
                }
            }
            return features;
        }

        /**
         * @param featureNames names of features
         * @return <code>true</code> if the device lists one of the given features, or if no feature is given;
         *         <code>false</code> otherwise
         * @throws IllegalStateException if the feature table cannot be read from the device
         */
        public boolean isSupported(String... featureNames)
        {
            // Calling with no names means nothing is required.
            if (featureNames.length == 0)
            {
                return true;
            }
            Set<String> deviceFeatures = getFeatures();
            for (String featureName : featureNames)
            {
                // One listed feature is enough; null names are skipped.
                if (featureName != null && deviceFeatures.contains(featureName.trim()))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
