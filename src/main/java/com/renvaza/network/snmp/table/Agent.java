package com.renvaza.network.snmp.table;

/**
 * Interface for agents; it extends {@link DataModelInstantiator} without
 * adding any methods.
 * 
 * @see DataModelInstantiator 
 */
public interface Agent extends DataModelInstantiator {
  
}
