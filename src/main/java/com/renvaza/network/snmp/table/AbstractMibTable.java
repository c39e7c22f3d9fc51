package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Characteristic;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.constants.MIBValue;
import com.renvaza.network.snmp.SnmpException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * This can be used as a basis for a {@link MibTable}-implementation.<br>
 * The table is a List of {@link MibTableEntry}s. This list is kept
 * sorted by index. For this reason the list can be accessed directly by subclasses.<br>
 * This class registers InitListeners and provides methods for notifying them.
 * 
 */
public abstract class AbstractMibTable implements MibTable {
    
    /**
     * The index for scalar-entries
     */
    private static final Oid ZERO_OID = new Oid(0);
    
    /**
     * Table-data-access locking object
     */
    private final Object tableLock = new Object();

    
    private String name;
    
    /**
     * This Object is used to maintain a list of the registered InitListeners
     */
    private final EventListenerList listenerList = new EventListenerList();
    
    /**
     * Used for notifying registered listeners of changes of the entry count.
     */
    protected PropertyChangeSupport changes = new PropertyChangeSupport(this); 
    
    /**
     * The table contents. All TableEntries are kept in this list.<br>
     * The list must be kept <i>sorted</i> by index, since lookups use a binary search.
     */
    protected LinkedList<MibTableEntry> tableEntries = new LinkedList<MibTableEntry>();
    
    /**
     * Comparator to sort entries. 
     */
    protected Comparator<MibTableEntry> comparator;
    
    /**
     * A Filter for the entries, set by {@link #setEntryFilter(Characteristic)}
     */
    protected Characteristic<MibTableEntry> entryFiler;
    
    /**
     * The start instance of the table.
     */
    protected Oid startInstance;
    
    /**
     * Maps an alias name to the list of MIB variable names it stands for. There is one alias per
     * name.
     */
    Map<String, Alias> aliasMap = new HashMap<String, Alias>();
    
    Alias getAlias(String name) {
        return aliasMap.get(name);
    }
    
    /**
     * A second call with the same alias replaces the earlier mapping. The list is a fixed-size
     * view backed by the varargs array. Passing no variables gives an empty list.
     */
    public void setAlias(String alias, String ... mibVariables) {
        aliasMap.put(alias, new Alias(Arrays.asList(mibVariables)));
    }
    
    boolean isAlias(String attributeName) {
        return aliasMap.containsKey(attributeName);
    }
    
    
    /**
     * Implementation of the Alias Class.
     */
    static class Alias {
        private final List<String> mibVariables;

        public Alias(List<String> mibVariables) {
            this.mibVariables = mibVariables;
        }
        
        public List<String> getMibVariables() {
            return this.mibVariables;
        }
    }
    

    /**
     * {@inheritDoc}
     */
    public void setStartInstance(Oid startInstance) {
        this.startInstance = startInstance;
    }
    /**
     * {@inheritDoc}
     */
    public void deleteEntry(MibTableEntry entry) throws SnmpException, InterruptedException {
        throw new UnsupportedOperationException();
    }
    
    public boolean contains(MibTableEntry entry) {
        synchronized (getTableLock()) {
            return this.tableEntries.contains(entry);
        }        
    }
    public void addInitListener(InitListener l) {
        listenerList.add(InitListener.class,l);
    }
    public void removeInitListener(InitListener l) {
        listenerList.remove(InitListener.class,l);
    }
        
    /**
     * {@inheritDoc} 
     */
    public void refresh(TableCallback callback) {
        throw new UnsupportedOperationException();
    }

    public void removeEntry(MibTableEntry entryToDelete) {
      throw new RuntimeException();
    }
    
    public int indexOfEntry(MibTableEntry entry) {
      return this.tableEntries.indexOf(entry);
    }
  
   /**
    * {@inheritDoc} 
    */
    public void getInvalidValueElements(List<OIDPath> invalidValueList) {
      for(MibTableEntry entry : tableEntries) {
        // Appends to the caller's list in table order. The list is the result and is not cleared
        // first.
        entry.getInvalidValueElements(invalidValueList);
      }
    }
   
   /**
    * {@inheritDoc} 
    */
   public void getInvalidValueElements(List<OIDPath> invalidValueList, EntryFilter entryFilter) throws RPNExpression.InvalidRPNException {
     for(MibTableEntry entry : tableEntries) {
       // A null filter includes every entry. Filtered entries add nothing to the list.
       if(entryFilter != null && entryFilter.isFiltered(entry)) {
         continue;
       }
       entry.getInvalidValueElements(invalidValueList);
     }
   }
    
    protected void fireInitOk(InitEvent event) {
        Object[] l = listenerList.getListenerList();
        // EventListenerList keeps class/listener pairs in one flat array. The loop steps by two
        // from the last pair, so listeners are told in reverse order of registration. A
        // RuntimeException from one listener is printed and rethrown, so listeners registered
        // before it are not notified.
        for (int i = l.length-2; i>=0; i-=2) {
            if (l[i] == InitListener.class) {
                try {
                    ((InitListener)l[i+1]).initOk(event);
                } catch( RuntimeException t ) {
                    t.printStackTrace();
                    throw t;
                }
            }
        }
    }
    protected void fireInitFailed(InitEvent event) {
        Object[] l = listenerList.getListenerList();
        // Uses the same pair walk and rethrow rule as fireInitOk.
        for (int i = l.length-2; i>=0; i-=2) {
            if (l[i] == InitListener.class) {
                try {
                    ((InitListener)l[i+1]).initFailed(event);
                }
                catch( RuntimeException t ) {
                    t.printStackTrace();
                    throw t;
                }
            }
        }
    }
    
    
    /**
     * Constructor. Has to be protected since this class should only be used
     * internally
     */
    protected AbstractMibTable() {
        
    }
    /**
     * {@inheritDoc}
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }
    /**
     * {@inheritDoc}
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
    /**
     * Returns the position of the entry with the given index as found by a
     * binary search over the sorted entries.
     */
    public int getIndexForEntry(Oid index) {
        // Requires tableEntries to be sorted by IndexComparator. A miss returns -(insertion point)
        // - 1, which is always negative: with indexes 1, 3, 5, looking up 4 gives -3. On a
        // LinkedList each probe walks the links.
        return Collections.binarySearch(this.tableEntries,
                                        new DefaultMibTableEntry(index),
                                        new MibTableEntry.IndexComparator());
    }
    
    /**
     * {@inheritDoc} 
     */
    public MibTableEntry getEntry(Oid index) throws MibTableEntryException {
        // Searches with type 3, which uses the IndexCharacteristic scan, not the exact binary
        // search.
        return getEntry(index, 3);
    }
    
    /**
     * Get the data from the table entry without Index. Explicitly needed for
     * the scalar.
     * 
     * @return returns the entry with the scalar index.
     * @throws MibTableEntryException if no such entry is in the table
     */
    
    public MibTableEntry getScalarEntry() throws MibTableEntryException{
      // Looks up index 0 exactly (type 1). This is the index createScalarEntry gives the scalar
      // entry.
      return getEntry(ZERO_OID, 1);
    }
    
    /**
     * Same as getScalarEntry, but returns null when there is no scalar entry.
     */
    public MibTableEntry getScalarEntry0()  {
      try {
        return getScalarEntry();
      } catch (MibTableEntryException e) {
        return  null;
      }
    }
    
    /**
     * Returns null instead of throwing when nothing matches. A null index still throws
     * IllegalArgumentException.
     */
    public MibTableEntry getEntry0(Oid index, int searchType) {
      try {
        return getEntry(index, searchType);
      } catch (MibTableEntryException e) {
        return null;
      }
      
    }
    
    /**
     * Creates a scalar {@link MibTableEntry}. Provided as comfort method
     * @return MibTableEntry for the scalar object
     */
    public MibTableEntry createScalarEntry() {
      return createEntry(ZERO_OID);
    }
    
    /**
     * @param searchType  1 looks up the exact index by binary search, other
     *                    types are matched by an {@link IndexCharacteristic}
     */
    public MibTableEntry getEntry(Oid index, int searchType)  throws MibTableEntryException  {
        MibTableEntry ret = null;
        if( index == null) {
            throw new IllegalArgumentException("Argument Index is null");
        }
        
        if( searchType == 1) {
            int pos = getIndexForEntry(index);
            // A negative position means no entry has exactly this index.
            if (pos >= 0) {
                ret = this.tableEntries.get(pos);
            }
        }
        else {
            // Any other search type is a linear scan under the table lock. It returns the first
            // matching entry in list order.
            ret = getEntry(new IndexCharacteristic(searchType, index));
        }
        
        // Both search paths report a miss the same way.
        if( ret == null) {
            throw new MibTableEntryException("Entry with Oid-Instance '"+ index +"' not found");
        }
        return ret;
    }
    
    String dumpEntries() {
        StringBuilder ret = new StringBuilder();
        synchronized (getTableLock()) {
            Iterator it = getIterator(); 
            while (it.hasNext()) {
                // The cast requires every entry to extend AbstractMibTableEntry. Any other entry
                // type throws ClassCastException.
                ret.append(((AbstractMibTableEntry)it.next()).dumpEntry());
                
            }
        }
        // An empty table dumps as "No Entries".
        if( ret.toString().length() == 0) {
            ret.append("No Entries");
        }
        return ret.toString();
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTable#getEntryAt(int)
     */
    public MibTableEntry getEntryAt(int index) throws MibTableEntryException{
        // The range check turns a bad position into MibTableEntryException instead of
        // IndexOutOfBoundsException.
        if (index < this.tableEntries.size() && index >= 0) {
            return getEntryAtIndex(index);
        }
        throw new MibTableEntryException("Entry with Vector-Index '"+ index +"' not found"); 
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTable#getIterator()
     */
    public Iterator<MibTableEntry> getIterator() {
        // The wrapper makes iterator remove() throw UnsupportedOperationException. It is still a
        // live view, so changing the table while iterating throws ConcurrentModificationException.
        // Hold getTableLock() while iterating, as dumpEntries does.
        return Collections.unmodifiableList(this.tableEntries).iterator();
    }
    /* (non-Javadoc)
     * @see com.renvaza.network.snmp.table.MibTable#getTableLock()
     */
    public Object getTableLock() {
        return this.tableLock;
    }

    /**
     * Returns the {@link MibTableEntry} at a specific index. This is used to
     * be able to access the data directly.<br>
     * @return MibTableEntry
     * 
     */
    public MibTableEntry getEntryAtIndex(int index) {
        return this.tableEntries.get(index);
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTable#getNoOfEntries()
     */
    public int getNoOfEntries() {
        return this.tableEntries.size();
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTable#deleteData()
     */
    public void deleteData() {
        int oldEntryCount = this.tableEntries.size();
        this.tableEntries.clear();
        // PropertyChangeSupport fires only when the old and new counts differ. Clearing an empty
        // table sends no event; otherwise listeners see the old count and 0.
        changes.firePropertyChange("EntryCount", oldEntryCount, this.tableEntries.size() );
    }
    
    /**
     * Returns all Entries that have the given MIBValues.
     */
    public Vector<MibTableEntry> getEntry(MIBValue ... mibValue) throws AttributeNotDefinedException {
        // Every given value must match, because the conditions are and-combined. The result is a
        // new Vector, not a view.
        List<Characteristic<MibTableEntry>> l = new ArrayList<Characteristic<MibTableEntry>>();
        for (MIBValue v : mibValue) {
            l.add(new AttributeValueCharacteristic(v.getName(), v.getValue()));
        }
        return new Vector<MibTableEntry>(getEntryList( Characteristic.and(l)));
    }

    /**
     * Returns all Entries that have all the given attribute values
     */
    public Vector<MibTableEntry> getEntry(String[] attributeName, Object[] value) 
        throws AttributeNotDefinedException {
        List<Characteristic<MibTableEntry>> l = new ArrayList<Characteristic<MibTableEntry>>();
        // value must be at least as long as attributeName, or this throws
        // ArrayIndexOutOfBoundsException. Extra values are ignored.
        for(int i =0; i<attributeName.length; i++) {
            l.add(new AttributeValueCharacteristic(attributeName[i], value[i]));
        }
        return new Vector<MibTableEntry>(getEntryList( Characteristic.and(l)));
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTable#getEntry(com.renvaza.common.utils.Characteristic)
     */
    public MibTableEntry getEntry(Characteristic<MibTableEntry> characteristic) {
        synchronized (getTableLock()) {          
            Iterator iterator = tableEntries.iterator();
            while(iterator.hasNext()) {
                MibTableEntry entry = (MibTableEntry)iterator.next();
                // Returns the first match in list order, or null when none matches.
                if (characteristic.test(entry)) {
                    return entry;
                }
            }
            return null;
        }
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTable#getEntryList(com.renvaza.common.utils.Characteristic)
     */    
    public List<MibTableEntry> getEntryList(Characteristic<MibTableEntry> characteristic) {
        // The list is filled under the lock and is a copy, so later table changes do not show in
        // it.
        List<MibTableEntry> v = new ArrayList<MibTableEntry>();
        synchronized (getTableLock()) {          
            for (MibTableEntry entry : tableEntries) {
                if (characteristic.test(entry)) {
                    v.add(entry);
                }
            }
        }
        return v;
    }
    
    /**
     * @see com.renvaza.network.snmp.table.MibTable#getEntry(java.lang.String, java.lang.Object)
     */
    public MibTableEntry getEntry(String attributeName, Object value) throws AttributeNotDefinedException, 
                                                                             MibTableEntryException {
        MibTableEntry v = getEntry(new AttributeValueCharacteristic(attributeName, value));
        // Turns the null returned by getEntry(Characteristic) into MibTableEntryException.
        if( v == null) {
            throw new MibTableEntryException("No Entry found where Attribute: "+ attributeName + " has value: " + value);
        }
        return v;
    }
    
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
    
    /**
     * {@inheritDoc}
     */
    public void setSorter(Comparator<MibTableEntry> comparator) {
        this.comparator = comparator;
    }
    
    /**
     * {@inheritDoc}
     */
    public void setEntryFilter(Characteristic<MibTableEntry> entryFilter) {
        this.entryFiler = entryFilter;
    }
    
    /**
     * {@inheritDoc}
     */
    public String[] getAllAttributeNames() {
        // Attribute names come first, then index attributes. A name found in both arrays appears
        // twice.
        List<String> list = new ArrayList<String>(Arrays.asList(getAttributeNames()));
        list.addAll(Arrays.asList(getIndexAttributes()));
        return list.toArray(new String[list.size()]);
    }
 }
