package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.common.utils.Characteristic;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.network.mib.Converter;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.MIBValue;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public interface MibTable {

    /**
     * Property names for change events fired to the listeners added with
     * addPropertyChangeListener. Delta.toString also uses ADDED and REMOVED as message prefixes,
     * so changing them changes that text as well.
     */
    public final static String ENTRY_COUNT = "EntryCount";
    public final static String ADDED = "Added";
    public final static String REMOVED = "Removed";

    /**
     * The search types accepted by IndexCharacteristic. COMPARE_UNSET is not among them, so an
     * IndexCharacteristic built with it throws on its first test.
     */
    public static final int COMPARE_UNSET = 0;
    public static final int COMPARE_EQUAL = 1;
    public static final int COMPARE_BEGINS_WITH = 2;
    public static final int COMPARE_ENDS_WITH = 3;

    MibTable cloneTable();

    /**
     * This returns nothing, so the caller's list is the only result. Found paths are collected
     * into it.
     */
    public void getInvalidValueElements(List<OIDPath> invalidValueElements);

    public void getInvalidValueElements(List<OIDPath> invalidValueElements, EntryFilter entryFilter) throws RPNExpression.InvalidRPNException;

    public void getInvalidValueElements(List<OIDPath> invalidValueElements, EntryFilter entryFilter, List<String> ignoredElements) throws RPNExpression.InvalidRPNException;

    public void collectActiveValues(String attributeName, Collection values);

    public void deleteEntry(MibTableEntry entry) throws SnmpException, InterruptedException;

    public boolean isEqual(MibTable table);

    /**
     * As with getInvalidValueElements, differences come back only through the caller's list.
     */
    public void getDifference(List<Delta> delta, MibTable table);

    public void addInitListener(InitListener listener);

    public void removeInitListener(InitListener listener);

    public String[] getAttributeNames();

    public String[] getAllAttributeNames();

    public boolean isReady();

    public boolean isInitializing();

    boolean isNew();

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener);

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener);

    /**
     * This method creates an entry with a given index (even if the entry already exists) and returns a reference to the
     * entry. In contrast to getEntry, the requested entry is always returned and no exception is thrown.
     *
     * @param index index of the entry
     * @return the entry
     */
    public MibTableEntry getOrCreateEntry(Oid index);

    public MibTableEntry createEntry(Oid index);

    public MibTableEntry createScalarEntry();

    /**
     * only usable with scalar variable tables
     *
     * @return MibTableEntry
     */
    public MibTableEntry getScalarEntry() throws MibTableEntryException;

    public MibTableEntry getScalarEntry0();

    public MibTableEntry getEntry(Oid index) throws MibTableEntryException;

    public MibTableEntry getEntry(Oid index, int searchType) throws MibTableEntryException;

    public MibTableEntry getEntry0(Oid index, int searchType);

    /**
     * @param position starts with "1"
     */
    public MibTableEntry getEntryAt(int position) throws MibTableEntryException;

    /**
     * returns only entries which matches the entry filter if one was set.
     *
     * @param index int
     * @return MibTableEntry
     * @throws IndexOutOfBoundsException if the index is out of range <tt>(index < 0 || index >=
     *                                   getNoOfEntries())</tt>.
     */
    public MibTableEntry getEntryAtIndex(int index) throws IndexOutOfBoundsException;

    public Iterator<MibTableEntry> getIterator();

    public Object getTableLock();

    public MibTableEntry getEntry(String attributeName, Object value) throws AttributeNotDefinedException, MibTableEntryException;

    public Vector getEntry(String[] attributeNames, Object[] values) throws AttributeNotDefinedException;

    public Vector getEntry(MIBValue... values);

    /* table filters*/
    public List<MibTableEntry> getEntryList(Characteristic<MibTableEntry> c);

    /**
     * Searches the entry list for a specific entry.
     *
     * @param c characteristic that has to be fulfilled by table entry
     * @return table entry
     */
    public MibTableEntry getEntry(Characteristic<MibTableEntry> c);

    public void destroy();

    public void deleteData();

    public int getNoOfEntries();

    public int indexOfEntry(MibTableEntry tableEntry);

    public boolean contains(MibTableEntry tableEntry);

    public void setName(String newName);

    public String getName();

    @GwtIncompatible
    public SNMPAgent getAgent();

    /**
     * Reads the mib table.
     */
    @GwtIncompatible
    public void refreshTable() throws SnmpException, InterruptedException;

    /**
     * Reads the mib table partially.
     *
     * @param startIndex the start index
     * @param endIndex the end index
     *
     * The agent reads only the distinct columns of his partial table. If an agent does not have implemented this function the whole table will  be read.
     * A optimized method for indexed attributes. See MibAttribute.indexOrdinal
     */
    @GwtIncompatible
    public void refreshTable(Integer startIndex, Integer endIndex) throws SnmpException, InterruptedException;

    public void refresh(TableCallback callback);

    /**
     * Removes the specified {@code MibTableEntry} from the {@code MibTable}.
     */
    public void removeEntry(MibTableEntry deletedEntry);

    public void setAgent(Agent agent);

    public MibAttribute getParentAttribute();

    /**
     * Creates a new table row.
     *
     * @throws IllegalArgumentException if specified index already exists
     */
    public void addEntry(Oid index) throws IllegalArgumentException;

    /**
     * this method is known to be used by onPropertyChange of MibTableEntries. Don't use it if otherwise!!!
     *
     * @param entryIndex Oid
     */
    public void setStartInstance(Oid entryIndex);

    public boolean containsAttributeName(String attributeName);

    public String[] getIndexAttributes();

    public boolean isIndexAttribute(String name);

    public ObjectType getRowStatusAttribute();

    public void setSorter(Comparator<MibTableEntry> sorter);

    public void setEntryFilter(Characteristic<MibTableEntry> entryFilter);

    /**
     * One change between two tables. It holds one attribute at one index, with the old value, the
     * new value or both, depending on the reason.
     */
    public static class Delta {
        private Reason reason;
        private ObjectName attributeName;
        private Oid index;
        private Object oldValue;
        private Object newValue;

        private ObjectType objectType;

        public enum Reason {
            MODIFIED,
            ADDED,
            REMOVED
        }

        /**
         * The object type is looked up in the global Mib only when an attribute name is given. It
         * stays null otherwise, so only deltas with a name can format a non-null value.
         */
        public Delta(ObjectName attributeName, Oid index, Reason reason, Object oldValue, Object newValue) {
            this.attributeName = attributeName;
            this.index = index;
            this.reason = reason;
            this.oldValue = oldValue;
            this.newValue = newValue;
            if (attributeName != null) {
                this.objectType = Mib.getMib().getObjectType(attributeName.getFullyQualifiedName());
            }
        }

        public Reason getReason() {
            return reason;
        }

        public boolean isModified() {
            return getReason() == Reason.MODIFIED;
        }

        /**
         * Covers ADDED and REMOVED and is false exactly when isModified is true. Every delta
         * answers true to one of the two.
         */
        public boolean isUpdated() {
            return getReason() == Reason.ADDED || getReason() == Reason.REMOVED;
        }

        public ObjectName getAttributeName() {
            return attributeName;
        }

        public Oid getIndex() {
            return index;
        }

        public Object getOldValue() {
            return oldValue;
        }

        /**
         * A null value formats as an empty string and never touches objectType. Any other value is
         * rendered through the attribute's syntax with display hints and enum labels.
         */
        public String getFormattedOldValue() {
            return oldValue == null ? "" : objectType.getSyntax().convertAsn1Object2String(oldValue, Syntax.Format.displayHintAndEnumFormat, Converter.NoneConverter);
        }

        public Object getNewValue() {
            return newValue;
        }

        public String getFormattedNewValue() {
            try {
                return newValue == null ? "" : objectType.getSyntax().convertAsn1Object2String(newValue, Syntax.Format.displayHintAndEnumFormat, Converter.NoneConverter);
            } catch (ClassCastException e) {
                // The exception is rethrown with the object type's name in front, so the message
                // shows which attribute's syntax rejected the value. The original exception is not
                // attached as its cause.
                throw new ClassCastException(objectType.getName() + ": " + e.getMessage());
            }
        }

        @Override
        public String toString() {
            // ADDED prints only the new value and REMOVED only the old one. Anything else is
            // printed as a modification with both. The prefix runs straight into the attribute
            // name with no separator.
            if (getReason() == Reason.ADDED) {
                return ADDED + getAttributeName() + ", Index: " + getIndex() + ", Value: " + getFormattedNewValue();
            } else if (getReason() == Reason.REMOVED) {
                return REMOVED + getAttributeName() + ", Index: " + getIndex() + ", Value: " + getFormattedOldValue();
            } else {
                return "Modified" + getAttributeName() + ", Index: " + getIndex() + ", Old-Value: " + getFormattedOldValue() + ", New-Value: " + getFormattedNewValue();
            }
        }
    }

    /**
     * This is a raw comparator. Both arguments must be MibTable, or the cast throws
     * ClassCastException, and a table with a null name throws NullPointerException.
     */
    static class NameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            String name1 = ((MibTable) o1).getName();
            String name2 = ((MibTable) o2).getName();
            // String.compareTo is case-sensitive. "IpTable" sorts before "ifTable" because 'I'
            // (73) is less than 'i' (105).
            return name1.compareTo(name2);
        }
    }

    /**
     * class for test if table entry contains the attribute value with specified value
     */
    static class AttributeValueCharacteristic extends Characteristic<MibTableEntry> {

        /**
         * Matches entries whose attribute equals the given value. The value's class is checked in
         * the constructor, so an unsupported type fails when the filter is built, not on every
         * test.
         */
        private final String attributeName;

        private final Object value;

        /**
         * constructor
         *
         * @param attributeName name of attribute
         * @param value value of attribute to search for
         */
        public AttributeValueCharacteristic(String attributeName, Object value) {
            this.attributeName = attributeName;
            this.value = value;
            // type of given value object must be supported by framework, this will be checked by following method
            VarBind.checkClass(value);
        }

        @Override
        public boolean test(MibTableEntry entry) {
            Object v = entry.getValue2(attributeName);
            // A missing attribute value matches only a null search value.
            if (v == null) {
                return value == null;
            }

            // Number values wrapped in Oid.NumberValue are unwrapped first, so callers compare
            // against the plain number rather than the wrapper.
            if (v instanceof Oid.NumberValue) {
                v = ((Oid.NumberValue)v).getValue();
            }

            // The call goes through the entry's value, so a null search value never matches a
            // present value.
            return v.equals(value);
        }
    }

    /**
     * searchtype must be one of following, any other value throws a RuntimeException:<br>
     * <ul>
     * <li>MibTable.COMPARE_EQUAL</li>
     * <li>MibTable.COMPARE_BEGINS_WITH</li>
     * <li>MibTable.COMPARE_ENDS_WITH</li>
     * </ul>
     */

    static class IndexCharacteristic extends Characteristic<MibTableEntry> {

        /**
         * The search type is not validated here. An unsupported one only surfaces when test runs,
         * so a filter applied to an empty table never throws.
         */
        private final int searchType;
        private final Oid index;

        public IndexCharacteristic(int searchType, Oid index) {
            this.searchType = searchType;
            this.index = index;
        }

        @Override
        public boolean test(MibTableEntry entry) {
            Oid entryOid = entry.getIndex();
            boolean included;
            switch (searchType) {
            case COMPARE_EQUAL:
                included = entryOid.equals(index);
                break;

            case COMPARE_BEGINS_WITH:
                included = entryOid.beginsWith(index);
                break;

            case COMPARE_ENDS_WITH:
                included = entryOid.endsWith(index);
                break;

            // Reached for COMPARE_UNSET or any other value outside the three accepted search
            // types.
            default:
                throw new RuntimeException();
            }
            return included;
        }
    }

}
