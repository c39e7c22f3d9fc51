package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.MIBValue;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBindException;

import java.beans.PropertyChangeListener;
import java.util.Comparator;
import java.util.List;

public interface MibTableEntry {

    /**
     * The full OID path of the enterprise subtree. RENVAZA_OID is built from the same number as
     * its last arc.
     */
    final static Oid RENVAZA_OID_PATH = new Oid("1.3.6.1.4.1.248");
    final static Oid RENVAZA_OID = new Oid(248);

    public void setExtensionErrorHandling(boolean enabled);

    public boolean isExtensionErrorHandling();

    /**
     * This returns nothing, so paths of invalid attribute values are collected into the caller's
     * list.
     */
    public void getInvalidValueElements(List<OIDPath> invalidValueElements);

    /**
     * Compares this entry's contents with another entry. getDifference reports the same comparison
     * as individual deltas.
     */
    public boolean isEqual(MibTableEntry entry);

    /**
     * Deltas are appended to the caller's list, one MibTable.Delta per changed attribute value.
     */
    public void getDifference(List<MibTable.Delta> delta, MibTableEntry entry);

    public Oid getIndex();

    public Oid getIndex(String attributeName);

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);

    public void addPropertyChangeListener(String attributeName,
                                          PropertyChangeListener propertyChangeListener);

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);

    public void removePropertyChangeListener(String attributeName,
                                             PropertyChangeListener propertyChangeListener);

    /**
     * reloads all attributes asynchronously (the reload callbacks will be called after all attributes have been reloaded)
     */
    @GwtIncompatible
    public void reload() throws InterruptedException, SnmpException;

    /*getValue and getXXXValue will return the value set by new java objects such as OctetString etc. Never a plain string or integer*/
    public Object getAttributeValue(String attributeName) throws AttributeNotDefinedException;

    public Object getValue(String attributeName) throws AttributeNotDefinedException;

    /**
     * Unlike getValue, this may report a VarBindException. It may also return an Oid.NumberValue
     * wrapper, which AttributeValueCharacteristic unwraps before comparing.
     */
    public Object getValue2(String attributeName) throws AttributeNotDefinedException,
            VarBindException;

    public Counter64 getCounter64Value(String attributeName) throws AttributeNotDefinedException;

    public Gauge getGaugeValue(String attributeName) throws AttributeNotDefinedException;

    public Counter getCounter32Value(String attributeName) throws AttributeNotDefinedException;

    public Integer getIntegerValue(String attributeName) throws AttributeNotDefinedException;

    public OctetString getOctetStringValue(String attributeName) throws AttributeNotDefinedException;

    public Oid getObjectIdentifierValue(String attributeName) throws AttributeNotDefinedException;

    /**
     * Sets the value only on this entry object. The writeValue overloads are the ones marked
     * GwtIncompatible, since they go through SNMP and can be interrupted.
     */
    public void setValue(String attributeName, Object value) throws AttributeNotDefinedException;

    /**
     * The string is parsed according to the given syntax format. Text that does not fit the
     * attribute's syntax raises NotConvertableException instead of storing a value.
     */
    public void setValue(String attributeName, String strValue, Syntax.Format format)
                 throws AttributeNotDefinedException, NotConvertableException;

    public void setValue(MIBValue mibValue) throws AttributeNotDefinedException;

    public boolean containsAttributeName(String attributeName);

    @GwtIncompatible
    public void writeValue(String attributeName, Object value) throws InterruptedException,
            AttributeNotDefinedException, SnmpException;

    /**
     * Writes a value based on a MIBValue object. This makes mostly sense for optional attributes which are definitely known to be implemented within a certain MIB model).
     * The method searches for the attribute identifed by its MIB name within the table entry to whom it belongs to and sets the value. If this method
     * is called by accident it will produce an error.
     *
     * @param mibValue the value of the attribute represented by its name.
     * @throws InterruptedException
     * @throws AttributeNotDefinedException
     * @throws SnmpException
     */
    @GwtIncompatible
    public void writeValue(MIBValue mibValue) throws InterruptedException,
            AttributeNotDefinedException, SnmpException;

    /**
     * see MibTable.refreshTable(startIndex, endIndex)
     */
    @GwtIncompatible
    public void writeValue(String attributeName, Object value, Integer startIndex, Integer endIndex) throws InterruptedException,
            AttributeNotDefinedException, SnmpException;

    /**
     * This function block, until all initialization on the entries are finished.
     * If the initialization (InitVector) >1 now or while writing the call is blocking too.
     * Only if the InitVector is empty now and the entries are not waiting on init the function
     * writes the entries.
     * - to optimize the performance we combine the requests to one req or we send the requests
     * directly in EventThreads where we are reading values. In this case we lock the writing and wait
     * on the return of this threads.
     *
     * @param entries MibTableEntries
     * @throws InterruptedException
     * @throws AttributeNotDefinedException
     * @throws SnmpException
     */
    @GwtIncompatible
    public void writeValue(TableEntryList entries) throws InterruptedException,
            AttributeNotDefinedException, SnmpException;

    @GwtIncompatible
    public void writeValue(List<String> attributeNames, List<Object> values)
            throws InterruptedException, AttributeNotDefinedException, SnmpException;

    /**
     * Writes the value but does not test the value with the current result.
     * impact example: getCurrentValue==true writeValue==false -> no value is written (this could happen if the agent current value is already of indication of a "write success")
     * INFO: WARNING: after calling this method, all values are made invalid, this means entry.getValue(attributeName) will return null, until the a proper Response comes an
     *                succeed with this entry / attribute
     *
     * @param attributeNames List<String>
     * @param values List<Object>
     * @param needToTestToCurrent boolean
     * @throws InterruptedException
     * @throws AttributeNotDefinedException
     * @throws SnmpException
     */
    @GwtIncompatible
    public void writeValue(List<String> attributeNames, List<Object> values, boolean needToTestToCurrent) throws InterruptedException,
            AttributeNotDefinedException, SnmpException;

    /**
     * The list of attributeNames for writing and the startIndex/endIndex and an indicator for special writeValueImplementation are known only by the caller of this function,
     * so if we have a special writeValue (eg Expression calls that needs GetMultiple2Get ... etc.) the caller is in pole position to add the
     * correct properties to the list of attributeNames and append this properties for multiget attributes to the list. This attributes are used with getAndNext.
     * In MibTable->setValues we test the most attributes as getAndNext attributes and execute a getAndNext. Because the MibTable know nothing about an special writefunction. We use
     * the TableCache only in the writefunction so we use the result only locally and flush it. So we can safe some datatransfer by set the result of the getAndNext in entry.
     *
     * @param attributeNames List<String>
     * @param values List<Object>
     * @param startIndex Integer
     * @param endIndex Integer
     * @throws InterruptedException
     * @throws AttributeNotDefinedException
     * @throws SnmpException
     */
    @GwtIncompatible
    public void writeValue(List<String> attributeNames, List<Object> values, Integer startIndex,
            Integer endIndex) throws InterruptedException, AttributeNotDefinedException, SnmpException;

    @GwtIncompatible
    public void writeValue(String[] attributeNames, Object[] values) throws InterruptedException,
            AttributeNotDefinedException, SnmpException;

    @GwtIncompatible
    public void writeValue(String[] attributeNames, Object[] values, Integer startIndex, Integer endIndex) throws InterruptedException,
            AttributeNotDefinedException, SnmpException;

    @GwtIncompatible
    public Object reloadValue(String attributeName) throws AttributeNotDefinedException,
                InterruptedException, SnmpException;

    /**
     * Mirrors getValue2 for a fresh read from the agent, including the extra VarBindException.
     */
    @GwtIncompatible
    public Object reloadValue2(String attributeName) throws AttributeNotDefinedException,
                InterruptedException, SnmpException, VarBindException;

    public MibTable getMibTable();

    @GwtIncompatible
    public void delete() throws SnmpException, InterruptedException;

    public ObjectType getRowStatusAttribute();

    /**
     * Orders entries by their index Oid. The type parameter is not bound, so any argument that is
     * not a MibTableEntry throws ClassCastException. As IndexComparator<MibTableEntry>, it fits
     * MibTable.setSorter.
     */
    static class IndexComparator<T> implements Comparator<T> {

        @Override
        public int compare(T o1, T o2) {
            // An entry with a null index throws NullPointerException when it is the first
            // argument.
            Oid index1 = ((MibTableEntry) o1).getIndex();
            Oid index2 = ((MibTableEntry) o2).getIndex();
            // The order is whatever Oid.compareTo defines. Entries with equal indexes compare as 0
            // and are not told apart.
            return index1.compareTo(index2);
        }

    }

}
