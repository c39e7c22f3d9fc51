package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.network.mib.NotConvertableException;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBindException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An entry of a {@link JoinedMibTable}: an entry of the master table together with the entries of the client
 * tables assigned to it.
 * <p>
 * The entry has the index of its master entry. Which entry of a client table belongs to it is decided by
 * {@link #refreshAssignment()}, by the rule of the {@link JoinedMibTable.ClientTable}:
 * <ul>
 * <li>with an OID builder expression, the expression is evaluated by {@link OidBuilder} on this entry
 * (<code>masterIndex</code> is the index of the master entry) and the client entry is looked up with that index
 * and the compare type of the client table (equal, begins with, ends with);</li>
 * <li>with a boolean expression, the expression is evaluated by {@link RPNEntryExpression} first on the master
 * entry, then on each client entry; the first client entry that makes it true is assigned (an entry whose value
 * in the expression is an SNMP exception value, such as noSuchInstance, matches nothing).</li>
 * </ul>
 * A client table may have no entry for a master entry; its attributes have no value then.
 * <p>
 * Reading an attribute reads it from the entry of the table that holds the attribute (the master table first),
 * writing distributes the attributes to the entries of their tables.
 */
public class JoinedMibTableEntry extends AbstractMibTableEntry {

    private final JoinedMibTable mibTable;

    private final MibTableEntry masterEntry;

    /**
     * The assigned entries, in the order of the client tables of the table; null where a client table has no
     * entry for this entry.
     */
    private final MibTableEntry[] clientEntries;

    /**
     * Creates the entry of the given master entry. The client entries are assigned by {@link #refreshAssignment()}.
     *
     * @param mibTable    the table of the entry
     * @param masterEntry an entry of the master table of <code>mibTable</code>
     */
    JoinedMibTableEntry(JoinedMibTable mibTable, MibTableEntry masterEntry) {
        this.mibTable = mibTable;
        this.masterEntry = masterEntry;
        // The slots stay null until refreshAssignment runs. Their count is fixed here to the
        // client tables the table has at construction.
        this.clientEntries = new MibTableEntry[mibTable.getClientTables().length];
    }

    /**
     * Creates the entry with the given index: its master entry is the entry of the master table with that index,
     * or a new one, and the entries of the client tables are assigned.
     *
     * @param mibTable the table of the entry
     * @param index    the index of the master entry
     */
    JoinedMibTableEntry(JoinedMibTable mibTable, Oid index) {
        // The master entry is the existing one with this index, or a new one.
        this(mibTable, mibTable.getMasterTable().getOrCreateEntry(index));
        refreshAssignment();
    }

    /**
     * @return the entry of the master table
     */
    public MibTableEntry getMasterEntry() {
        return this.masterEntry;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JoinedMibTable getMibTable() {
        return this.mibTable;
    }

    /**
     * @return the index of the master entry
     */
    @Override
    public Oid getIndex() {
        return this.masterEntry.getIndex();
    }

    /**
     * Returns the index of the entry that holds the attribute.
     *
     * @return the index, null if the attribute belongs to a client table without an entry for this entry
     * @throws IllegalArgumentException if no table of the entry holds the attribute
     */
    @Override
    public Oid getIndex(String attributeName) throws IllegalArgumentException {
        // The name is checked against the whole joined table first. An unknown name gives an
        // IllegalArgumentException, and a known name whose client entry is missing gives null.
        if (!containsAttributeName(attributeName)) {
            throw new IllegalArgumentException("Attributename is not part of the Entry: " + attributeName);
        }
        MibTableEntry entry = getEntryOf(attributeName);
        return entry == null ? null : entry.getIndex();
    }

    /**
     * Assigns again the entries of the client tables to this entry (see the class description).
     */
    void refreshAssignment() {
        // Every slot is cleared before any is filled again. An OID builder expression is evaluated
        // on this entry, so while table i is assigned, the entries of tables before it are already
        // assigned and those after it are null. Attributes of later client tables therefore read
        // as having no value, never as the entry of an earlier assignment. The order of the client
        // tables matters.
        JoinedMibTable.ClientTable[] clientTables = this.mibTable.getClientTables();
        for (int i = 0; i < clientTables.length; i++) {
            this.clientEntries[i] = null;
        }
        for (int i = 0; i < clientTables.length; i++) {
            this.clientEntries[i] = findClientEntry(clientTables[i]);
        }
    }

    private MibTableEntry findClientEntry(JoinedMibTable.ClientTable clientTable) {
        DefaultMibTable table = clientTable.getTable();
        if (clientTable.getOidBuilderExpression() != null) {
            Oid index = OidBuilder.evaluate(clientTable.getOidBuilderExpression(), this);
            // An expression that yields no index leaves the table without an entry for this entry.
            return index == null ? null : table.getEntry0(index, clientTable.getCompare());
        }
        if (clientTable.getBooleanExpression() != null) {
            try {
                RPNEntryExpression expression;
                try {
                    // The expression is bound to the values of the master entry once, then tested
                    // against each client entry. A master value that is an SNMP exception value
                    // leaves the client table without an entry.
                    expression = new RPNEntryExpression(clientTable.getBooleanExpression()).evaluate(this.masterEntry);
                } catch (VarBindException ex) {
                    return null; // a value of the master entry is an SNMP exception value: nothing matches
                }
                // The table lock is held for the whole scan, so the entries cannot change while
                // they are tested. The first matching entry in the order of tableEntries wins,
                // even if later ones match too.
                synchronized (table.getTableLock()) {
                    for (MibTableEntry entry : table.tableEntries) {
                        try {
                            if (expression.isTrue(entry)) {
                                return entry;
                            }
                        } catch (VarBindException ex) {
                            // a value of this entry is an SNMP exception value: it does not match
                        }
                    }
                }
            } catch (RPNExpression.InvalidRPNException ex) {
                // An invalid expression surfaces as an unchecked exception. Through the
                // constructor that calls refreshAssignment, the entry cannot be created at all.
                throw new IllegalArgumentException("Invalid expression for table " + table.getName() + ": "
                        + clientTable.getBooleanExpression(), ex);
            }
        }
        return null;
    }

    /**
     * Returns the entry that holds the attribute: the master entry if the master table holds it, else the
     * assigned entry of the first client table holding it.
     *
     * @return the entry, null if the client table holding the attribute has no entry for this entry
     * @throws AttributeNotDefinedException if no table holds the attribute
     */
    private MibTableEntry getEntryOf(String attributeName) throws AttributeNotDefinedException {
        // The master table is checked first, so a name that the master and a client table both
        // hold is always read from the master entry.
        if (this.mibTable.getMasterTable().containsAttributeName(attributeName)) {
            return this.masterEntry;
        }
        return this.clientEntries[getClientPosition(attributeName)];
    }

    private int getClientPosition(String attributeName) throws AttributeNotDefinedException {
        JoinedMibTable.ClientTable[] clientTables = this.mibTable.getClientTables();
        for (int i = 0; i < clientTables.length; i++) {
            if (clientTables[i].getTable().containsAttributeName(attributeName)) {
                return i;
            }
        }
        // A name that neither the master table nor any client table holds fails here, for reading
        // and writing alike.
        throw new AttributeNotDefinedException(attributeName);
    }

    /**
     * Returns the entry that holds the attribute for setting or writing it. A client table without an entry for
     * this entry gets a new one if its entries are found by an OID builder expression with an equal compare,
     * with the index the expression gives.
     *
     * @throws AttributeNotDefinedException if no table holds the attribute or no entry can be given
     */
    private MibTableEntry getWritableEntryOf(String attributeName) throws AttributeNotDefinedException {
        if (this.mibTable.getMasterTable().containsAttributeName(attributeName)) {
            return this.masterEntry;
        }
        int pos = getClientPosition(attributeName);
        // A missing client entry is created only with an OID builder expression and an equal
        // compare. A begins-with or ends-with compare, or a boolean expression, gives no index to
        // create an entry with.
        if (this.clientEntries[pos] == null) {
            JoinedMibTable.ClientTable clientTable = this.mibTable.getClientTables()[pos];
            Oid index = clientTable.getOidBuilderExpression() == null
                    || clientTable.getCompare() != MibTable.COMPARE_EQUAL
                    ? null : OidBuilder.evaluate(clientTable.getOidBuilderExpression(), this);
            if (index == null) {
                throw new AttributeNotDefinedException("No entry of table " + clientTable.getTable().getName()
                        + " for the entry " + getIndex() + ", attribute: " + attributeName);
            }
            // The new entry is kept in the slot, so later reads and writes of this entry use it
            // without a new assignment.
            this.clientEntries[pos] = clientTable.getTable().createEntry(index);
        }
        return this.clientEntries[pos];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean containsAttributeName(String attributeName) {
        return this.mibTable.containsAttributeName(attributeName);
    }

    /**
     * Returns the value of the attribute from the entry of the table holding it.
     *
     * @return the value, null if the client table holding the attribute has no entry for this entry
     */
    @Override
    public Object getValue2(String attributeName) throws AttributeNotDefinedException {
        MibTableEntry entry = getEntryOf(attributeName);
        // An attribute of a client table without an assigned entry reads as null. No exception is
        // thrown.
        return entry == null ? null : entry.getValue2(attributeName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(String attributeName, Object value) throws AttributeNotDefinedException {
        MibTableEntry entry = getWritableEntryOf(attributeName);
        // The old value is read from the entry before the change, and the new value after it. The
        // event carries the values as the entry holds them, not the argument as given.
        Object oldValue = entry.getValue(attributeName);
        entry.setValue(attributeName, value);
        if (this.changes != null) {
            this.changes.firePropertyChange(attributeName, oldValue, entry.getValue(attributeName));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValue(String attributeName, String strValue, Syntax.Format format)
            throws AttributeNotDefinedException, NotConvertableException {
        MibTableEntry entry = getWritableEntryOf(attributeName);
        Object oldValue = entry.getValue(attributeName);
        entry.setValue(attributeName, strValue, format);
        if (this.changes != null) {
            this.changes.firePropertyChange(attributeName, oldValue, entry.getValue(attributeName));
        }
    }

    /**
     * Writes the values to the agent: the attributes are written by the entries of their tables, one request per
     * table, in the order in which the tables first occur in the list.
     */
    @Override
    @GwtIncompatible
    public synchronized void writeValue(List<String> attributeNames, List<Object> values, Integer retries,
            Integer timeout) throws InterruptedException, AttributeNotDefinedException, SnmpException {
        // The sizes are checked before getWritableEntryOf runs, so a mismatch creates no client
        // entry.
        if (attributeNames.size() != values.size()) {
            throw new IllegalArgumentException("Length of property-list and value-list differ.");
        }
        // Insertion order keeps the tables in the order of their first attribute. For example,
        // names [a, x, b], where a and b belong to the master table and x to client table 0, give
        // {master: [0, 2], client: [1]}. That means one request with a and b, then one with x.
        Map<MibTableEntry, List<Integer>> positions = new LinkedHashMap<MibTableEntry, List<Integer>>();
        // All entries are resolved before anything is sent, so an unknown attribute fails before
        // the first request. Client entries created up to that point stay assigned.
        for (int i = 0; i < attributeNames.size(); i++) {
            MibTableEntry entry = getWritableEntryOf(attributeNames.get(i));
            List<Integer> list = positions.get(entry);
            if (list == null) {
                list = new ArrayList<Integer>();
                positions.put(entry, list);
            }
            list.add(i);
        }
        for (Map.Entry<MibTableEntry, List<Integer>> e : positions.entrySet()) {
            List<String> names = new ArrayList<String>();
            List<Object> entryValues = new ArrayList<Object>();
            for (int i : e.getValue()) {
                names.add(attributeNames.get(i));
                entryValues.add(values.get(i));
            }
            // Each table gets its own request. If a later request fails, the values of the earlier
            // tables are already written.
            e.getKey().writeValue(names, entryValues, retries, timeout);
        }
    }

    /**
     * Reloads the master entry and the assigned client entries.
     */
    @Override
    @GwtIncompatible
    public void reload() throws InterruptedException, SnmpException {
        // Reloading does not assign the client entries again. Entries whose keys changed on the
        // agent stay assigned until refreshAssignment runs.
        this.masterEntry.reload();
        for (MibTableEntry entry : this.clientEntries) {
            if (entry != null) {
                entry.reload();
            }
        }
    }

    /**
     * Reloads the attribute by the entry of the table holding it.
     *
     * @return the value, null if the client table holding the attribute has no entry for this entry
     */
    @Override
    @GwtIncompatible
    public Object reloadValue2(String attributeName) throws AttributeNotDefinedException, InterruptedException,
            SnmpException {
        MibTableEntry entry = getEntryOf(attributeName);
        return entry == null ? null : entry.reloadValue2(attributeName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getInvalidValueElements(List<OIDPath> invalidValueList) {
        getInvalidValueElements(invalidValueList, Collections.<String>emptyList());
    }

    /**
     * Collects the invalid values of the master entry and the client entries. A client table assigned by index
     * without an entry for this entry makes all its attributes invalid, unless it is one of the optional tables; a
     * client table assigned by a boolean expression (a key) may match no entry.
     *
     * @param invalidValueList the list to add the paths of the invalid values to
     * @param optionalTables   names of client tables that may have no entry for this entry
     */
    public void getInvalidValueElements(List<OIDPath> invalidValueList, List<String> optionalTables) {
        this.masterEntry.getInvalidValueElements(invalidValueList);
        JoinedMibTable.ClientTable[] clientTables = this.mibTable.getClientTables();
        for (int i = 0; i < clientTables.length; i++) {
            if (this.clientEntries[i] != null) {
                this.clientEntries[i].getInvalidValueElements(invalidValueList);
            } else if (clientTables[i].getBooleanExpression() == null
                    && !optionalTables.contains(clientTables[i].getTable().getName())) {
                for (ObjectType attribute : clientTables[i].getTable().getAttributes()) {
                    // No client entry exists, so the path takes the index of this entry, which is
                    // the master index.
                    invalidValueList.add(new OIDPath(attribute.getFullyQualifiedName2(), getIndex()));
                }
            }
        }
    }

    /**
     * Compares the master entries and the client entries with those of another entry of a joined table of the same
     * tables.
     */
    @Override
    public boolean isEqual(MibTableEntry anotherEntry) {
        // anotherEntry must be a JoinedMibTableEntry of a table with the same client tables in the
        // same order. The slots are compared by position.
        JoinedMibTableEntry other = (JoinedMibTableEntry) anotherEntry;
        if (!this.masterEntry.isEqual(other.masterEntry)) {
            return false;
        }
        for (int i = 0; i < this.clientEntries.length; i++) {
            MibTableEntry entry = this.clientEntries[i];
            MibTableEntry otherEntry = other.clientEntries[i];
            // A missing entry on either side is equal only to a missing entry on the other side.
            if (entry == null || otherEntry == null ? entry != otherEntry : !entry.isEqual(otherEntry)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the differences of the master entries and the client entries to another entry of a joined table of the
     * same tables. A client entry that only one of them has gives its values as added or removed.
     */
    @Override
    public void getDifference(List<MibTable.Delta> diffList, MibTableEntry anotherEntry) {
        // If anotherEntry is null, then leave the list unchanged. We have no difference.
        if (anotherEntry == null) {
            return;
        }
        JoinedMibTableEntry other = (JoinedMibTableEntry) anotherEntry;
        this.masterEntry.getDifference(diffList, other.masterEntry);
        JoinedMibTable.ClientTable[] clientTables = this.mibTable.getClientTables();
        for (int i = 0; i < clientTables.length; i++) {
            MibTableEntry entry = this.clientEntries[i];
            MibTableEntry otherEntry = other.clientEntries[i];
            // A client entry that only this entry has counts as REMOVED, with its values. One that
            // only anotherEntry has counts as ADDED.
            if (entry != null && otherEntry != null) {
                entry.getDifference(diffList, otherEntry);
            } else if (entry != null) {
                for (ObjectName name : clientTables[i].getTable().attributeNames) {
                    diffList.add(new MibTable.Delta(name, entry.getIndex(), MibTable.Delta.Reason.REMOVED,
                            entry.getValue(name.getName()), null));
                }
            } else if (otherEntry != null) {
                for (ObjectName name : clientTables[i].getTable().attributeNames) {
                    diffList.add(new MibTable.Delta(name, otherEntry.getIndex(), MibTable.Delta.Reason.ADDED, null,
                            otherEntry.getValue(name.getName())));
                }
            }
        }
    }
}
