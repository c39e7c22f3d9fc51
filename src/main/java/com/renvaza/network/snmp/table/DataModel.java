package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.network.snmp.SnmpException;

import java.util.List;

/**
 * Implementers of this interface are responsible for fetching values of mib tables and communicate with the snmp agent.
 * <p>
 * This interface allows also to provide a data model based on events or mask creation tools, or other application style that is suitable for a
 * customer.
 * 
 */
public interface DataModel {

    /**
     * Reloads the content of all entries and it's attributes.
     * 
     * @param mibTable         table to reload.
     * @param timeout          timeout
     * @param retries          retries
     * @throws InterruptedException
     * @throws SnmpException 
     */
    @GwtIncompatible
    public void refresh(final DefaultMibTable mibTable, final Integer timeout, final Integer retries) throws InterruptedException,
            SnmpException;

    /**
     * Non-blocking form that reports through the callback. The blocking forms are marked
     * GwtIncompatible and so are left out of GWT client builds.
     */
    public void refresh(final DefaultMibTable mibTable, final TableCallback callback);

    /**
     * Write the given values to the agent.
     * 
     * @param tableEntry        the table entry.
     * @param attributeNames    the attribute names.
     * @param values            the values.
     * @param timeout           timeout
     * @param retries           retries
     * @throws TimeoutPduException
     * @throws ErrorPduException
     * @throws SnmpException 
     * @throws InterruptedException 
     */
    @GwtIncompatible
    public void writeValue(final DefaultMibTableEntry tableEntry, final List<String> attributeNames, final List<Object> values, final Integer timeout,
            final Integer retries) throws TimeoutPduException, ErrorPduException, SnmpException, InterruptedException;

    /**
     * Non-blocking write. attributeNames and values are read as parallel lists, and the outcome is
     * reported through the callback.
     */
    public void writeValue(final DefaultMibTableEntry tableEntry, final List<String> attributeNames, final List<Object> values,
            final TableCallback callback);

    /**
     * Load the values of an table entry from the device and set it in the entry.
     * 
     * @param tableEntry            the table entry.
     * @throws TimeoutPduException
     * @throws ErrorPduException
     * @throws SnmpException 
     * @throws InterruptedException 
     */
    @GwtIncompatible
    public void reload(DefaultMibTableEntry tableEntry) throws TimeoutPduException, ErrorPduException, SnmpException, InterruptedException;

    /**
     * Non-blocking reload of a single entry, reported through the callback.
     */
    public void reload(DefaultMibTableEntry tableEntry, TableCallback callback);

    /**
     * Load a attribute of an entry from the agent.
     * 
     * @param tableEntry            the table entry.
     * @param attribute             the name of the attribute to load.
     * @throws TimeoutPduException 
     * @throws ErrorPduException 
     * @throws SnmpException 
     * @throws InterruptedException 
     */
    @GwtIncompatible
    public void reloadValue2(DefaultMibTableEntry tableEntry, String attribute) throws TimeoutPduException, ErrorPduException, SnmpException,
            InterruptedException;

    /**
     * Non-blocking load of one attribute of an entry, reported through the callback.
     */
    public void reloadValue2(final DefaultMibTableEntry tableEntry, final String attribute, final TableCallback callback);

}
