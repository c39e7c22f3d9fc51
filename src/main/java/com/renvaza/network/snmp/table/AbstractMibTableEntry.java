/*
 * Base implementation of a table entry that owns the row index, lazily creates a
 * PropertyChangeSupport for listeners, and carries an extension-error-handling flag. All typed
 * getters go through the final getValue, which delegates to getValue2 and turns missing-object and
 * missing-instance varbind exceptions into null. Every writeValue overload narrows to a single
 * list-based write with retries and timeout that this class calls but does not define: single
 * values become one-element arrays, arrays become Vectors, and absent retries and timeout become
 * null. Subclasses supply getValue2, reloadValue2, that list write and getMibTable.
 */
package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.MIBValue;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBindException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Basis MibTableEntry-implementation. Can be used as basis for own
 * implementations. It provides a central
 * providing of a propertychange-listener-management, a default implementation
 * for index-handling and the registration of attributechange listeners. <br>
 * <b>Important to subclasses:</b><br>
 * Don't forget to implement {@link MibTableEntry#getMibTable()}.
 *
 */
public abstract class AbstractMibTableEntry implements MibTableEntry {

    /**
     * Index within the table
     */
    private Oid index;
    
    /**
     * Collection to operate PropertyChangeListeners. It's created on demand.
     */
    protected PropertyChangeSupport changes = null;
    
    /**
     * Whether extension error handling is enabled
     */
    protected boolean extensionErrorHandling = true;
    
    /**
     * @return Returns the index.
     */
    public Oid getIndex() {
        return this.index;
    }
    
    /**
     * Set the index
     * @param v
     */
    void setIndex(Oid v) {
        // Package-private, so only same-package code can move a row. Changing the index of an
        // entry already stored in an AbstractMibTable would break the sort order that its
        // binary-search lookups depend on.
        this.index = v;
    }

    
    /**
     * Constructor using the index.
     * @param index
     */
    public AbstractMibTableEntry(Oid index) {
        // Goes through setIndex rather than the field, so a same-package override of setIndex also
        // sees the constructor's value.
        setIndex(index);
    }

    /**
     * Constructor without index.
     *
     */
    public AbstractMibTableEntry() {
        
    }
    
    /**
     * {@inheritDoc}
     */
    public void setExtensionErrorHandling(boolean extensionErrorHandling) {
        // Defaults to true. This class only stores and returns the flag; it never reads it itself.
        this.extensionErrorHandling = extensionErrorHandling;
    }
    
    /**
     * {@inheritDoc} 
     */
    public boolean isExtensionErrorHandling() {
        return this.extensionErrorHandling;
    }
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        // Like every listener method here, this uses getPropertyChangeSupport, so the first
        // registration creates the support object.
        getPropertyChangeSupport().addPropertyChangeListener(propertyName,l);
    }
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        getPropertyChangeSupport().addPropertyChangeListener(l);
    }
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(String propertyName, 
                                             PropertyChangeListener l) {
        getPropertyChangeSupport().removePropertyChangeListener(propertyName,l);
    }
    
    /**
     * Returns a readable dump of the index and the attribute values.
     * @return the dump
     */
    String dumpEntry() {
        // Builds one line "Index: <index>", then appends "AttrName: <name>, Value: <value>" for
        // each table attribute, with no separator between attributes.
        StringBuilder ret = new StringBuilder();
        ret.append("Index: ").append(getIndex()).append("\n");
        for (int i = 0; i < this.getMibTable().getAttributeNames().length; i++) {
            // Each attribute name is resolved through the global Mib. The name must resolve,
            // because attr.getName() on the next line runs outside the try.
            MibAttribute attr = Mib.getMib().getAttribute(this.getMibTable().getAttributeNames()[i]);
            ret.append("AttrName: ").append(attr.getName()).append(", Value: ");
            try {
                // Formats with the attribute's syntax, using display hints and enum names. A
                // failure of the ObjectType cast or of the conversion falls through to the raw
                // value below.
                ret.append(((ObjectType)attr).getSyntax().convertAsn1Object2String(getValue(attr.getName()),
                            Syntax.Format.displayHintAndEnumFormat, null));
            } catch (Exception e) {
                // Fallback that appends the value's plain string form, or "null" when getValue
                // finds nothing.
                ret.append(this.getValue(attr.getName().toString()));
            }
        }
        return ret.toString();
    }
    
    
    /**
     * Returns the PropertyChangeSupport.
     * @return PropertyChangeSupport
     */
    protected PropertyChangeSupport getPropertyChangeSupport() {
        // Created on first use, so entries that never get listeners carry no support object.
        // Subclasses should call this getter rather than read the protected field, which stays
        // null until then.
        if (this.changes == null) {
            this.changes = new PropertyChangeSupport(this);
        }
        return this.changes;
    }
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        getPropertyChangeSupport().removePropertyChangeListener(l);
    }
    
    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getAttributeValue(java.lang.String)
     */
    public Object getAttributeValue(String  mattributeName) throws AttributeNotDefinedException {
        // The cast changes nothing, and the typed getters below all share this path. A null from
        // getValue passes through their casts as null. A stored value of a different type throws
        // ClassCastException.
        return (Object)getValue( mattributeName);
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getGaugeValue(java.lang.String)
     */
    public Gauge getGaugeValue(String  mattributeName) throws AttributeNotDefinedException {
        return (Gauge)getValue( mattributeName);
    }

    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getCounter64Value(java.lang.String)
     */
    public Counter64 getCounter64Value(String  mattributeName) throws AttributeNotDefinedException {
        return (Counter64)getValue( mattributeName);
    }

    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getCounter32Value(java.lang.String)
     */
    public Counter getCounter32Value(String  mattributeName) throws AttributeNotDefinedException {
        return (Counter)getValue( mattributeName);
    }

    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getIntegerValue(java.lang.String)
     */
    public Integer getIntegerValue(String  mattributeName) throws AttributeNotDefinedException {
        return (Integer)getValue( mattributeName);
    }

    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getOctetStringValue(java.lang.String)
     */
    public OctetString getOctetStringValue(String  mattributeName) throws AttributeNotDefinedException {
        return (OctetString)getValue( mattributeName);
    }

    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getObjectIdentifierValue(java.lang.String)
     */
    public Oid getObjectIdentifierValue(String  mattributeName) throws AttributeNotDefinedException {
        return (Oid)getValue( mattributeName);
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#writeValue(com.renvaza.network.snmp.table.TableEntryList)
     */
    @GwtIncompatible
    public void writeValue(TableEntryList tl) throws InterruptedException, 
                                             AttributeNotDefinedException,  
                                             SnmpException {
        // Null retries and timeout leave their meaning to the overload that finally performs the
        // write.
        writeValue(tl.getNameList(), tl.getValueList(), (Integer)null, (Integer)null);
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#writeValue(MIBValue)
     */
    @GwtIncompatible
    public void writeValue(MIBValue mibValue) throws InterruptedException, 
                                                     AttributeNotDefinedException,  
                                                     SnmpException {
        // Splits the MIBValue into name and value and sends it as a one-attribute write.
        writeValue(mibValue.getName(), mibValue.getValue());
    }
    
    public void setValue(MIBValue value) {
      // Local counterpart of writeValue(MIBValue). It only hands the name and value to
      // setValue(String, Object).
      setValue(value.getName(), value.getValue());
    }
    
    @GwtIncompatible
    public void writeValue(String[] propertyList, 
                           Object[] valueList) throws InterruptedException,  
                                                      TimeoutPduException, 
                                                      AttributeNotDefinedException,
                                                      ErrorPduException, 
                                                      SnmpException {
        // The casts make it explicit that the retries-and-timeout overload is called, with both
        // left null.
        writeValue(propertyList, valueList, (Integer)null, (Integer)null);
    }
    
    /**
     * {@inheritDoc}
     */
    @GwtIncompatible
    public void writeValue(String[] propertyList, 
                           Object[] valueList, 
                           Integer retries, 
                           Integer timeout) throws InterruptedException,  
                                                   TimeoutPduException, 
                                                   AttributeNotDefinedException,
                                                   ErrorPduException,
                                                   SnmpException {
        
        // Arrays.asList wraps the caller's arrays and the Vector constructor copies them. Later
        // changes to those arrays therefore do not reach the list overload. A null array throws
        // before any write.
        writeValue(new Vector (Arrays.asList(propertyList)), 
                   new Vector (Arrays.asList(valueList)),
                   retries,
                   timeout);
    }
    
    /**
     * {@inheritDoc}
     */
    @GwtIncompatible
    public synchronized void writeValue(List<String> propertyList, 
                                        List<Object> valueList) throws InterruptedException,  
                                                                       TimeoutPduException, 
                                                                       AttributeNotDefinedException,
                                                                       ErrorPduException, 
                                                                       SnmpException {
        // Synchronized on the entry, like the other list and single-value writes, so concurrent
        // writes to one entry are serialized.
        writeValue(propertyList, valueList, (Integer)null, (Integer)null);
    }
    
    
    /**
     * {@inheritDoc}
     */
    @GwtIncompatible
    public synchronized void writeValue(List<String> propertyList, 
                                        List<Object> valueList,
                                        boolean onePDUperAttribute) throws InterruptedException,  
                                                                           AttributeNotDefinedException,
                                                                           SnmpException {

        // In per-attribute mode each name/value pair becomes its own single-attribute write, in
        // list order. If one write throws, the earlier pairs stay written and the later ones are
        // skipped. The value iterator advances in step with the names, so a shorter value list
        // throws NoSuchElementException and surplus values are ignored.
        if (onePDUperAttribute) {
            Iterator valueIt = valueList.iterator();
            Iterator it = propertyList.iterator();
            while (it.hasNext()){
                writeValue((String)it.next(), valueIt.next());
            }
        }
        else {
            // Otherwise all pairs go out together through the two-list overload.
            writeValue(propertyList, valueList);
        }

    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#writeValue(java.lang.String, java.lang.Object)
     */
    @GwtIncompatible
    public synchronized void writeValue(String property, Object value) throws InterruptedException, 
                                                                              TimeoutPduException, 
                                                                              AttributeNotDefinedException,
                                                                              ErrorPduException, 
                                                                              SnmpException {
        // Wraps the pair in one-element arrays. The call re-enters this entry's monitor, which
        // Java allows for the same thread.
        writeValue(new String[]{property}, new Object[]{value});
    }
    
    
    /**
     * {@inheritDoc}
     */
    @GwtIncompatible
    public synchronized void writeValue(String property, 
                                        Object value, 
                                        Integer retries, 
                                        Integer timeout) throws InterruptedException, 
                                                                TimeoutPduException, 
                                                                AttributeNotDefinedException,
                                                                ErrorPduException, 
                                                                SnmpException {
        writeValue(new String[]{property}, new Object[]{value}, retries, timeout);
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTableEntry#getValue(java.lang.String)
     */
    public final Object getValue(String attributeName) throws AttributeNotDefinedException {
        // Final, so subclasses change lookup only through getValue2. A null result can mean that
        // no value is stored, or that the agent reported no such object or instance.
        // AttributeNotDefinedException is not caught and still reaches the caller.
        Object value = null;

        try {
            value = getValue2(attributeName);
        } catch (VarBindException.NoSuchObjectException e) {
        } catch (VarBindException.NoSuchInstanceException e) {
        }

        return value;
    }
    
    @GwtIncompatible
    public final Object reloadValue(String attributeName) throws AttributeNotDefinedException, InterruptedException, TimeoutPduException, ErrorPduException, SnmpException {
      Object value = null;

      try {
          // Same mapping as getValue, but reloadValue2 may also fail with timeout, error-PDU or
          // other SNMP exceptions, and those propagate.
          value = reloadValue2(attributeName);
      } catch (VarBindException.NoSuchObjectException e) {
      } catch (VarBindException.NoSuchInstanceException e) {
      }

      return value;
    }
    
    @GwtIncompatible
    public void delete() throws SnmpException, InterruptedException {
      // Entries are not deletable by default; subclasses that support row deletion override this.
      throw new UnsupportedOperationException();
    }

    public ObjectType getRowStatusAttribute() {
      // The row-status attribute is a property of the table, so every entry of one table reports
      // the same attribute.
      return getMibTable().getRowStatusAttribute();
    }

}
