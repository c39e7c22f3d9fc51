package com.renvaza.network.snmp.table;

/**
 * Instances of the <code>DataModelInstantiator</code> interface are used to create a concrete class for an instance of the {@link DataModel}
 * interface.
 * 
 */
public interface DataModelInstantiator {
    /**
     * Creates a new instance of the {@link DataModel} for a concrete object.
     * 
     * @return Designated data model instance.
     */
    DataModel newDataModelInstance();

}
