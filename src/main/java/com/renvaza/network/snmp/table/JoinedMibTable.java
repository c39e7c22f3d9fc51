/*
 * Presents a master MIB table and any number of client tables as one table whose rows are
 * JoinedMibTableEntry objects, one per master row. refreshAssignment clears all joined rows and
 * rebuilds them from the master's iterator. A property-change listener on the master reruns that
 * rebuild whenever the master fires "EntryCount". Each ClientTable says how its rows are matched
 * to a master row: by an OID-builder expression with a compare mode, or by a boolean RPN
 * expression. Init completion is counted through initTabs, and most configuration and query calls
 * are passed on to the master and every client table.
 */
package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.snmp.SnmpException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This table can be used to bring information from several MibTable
 * Instances to the GUI (i.e. if information of a device shall
 * be displayed in a panel but some of the required information
 * is not available in one SNMP Table of the device but can be retrieved
 * from another table by means of a filter expression)
 * One of the Tables (the master table) can be used
 * to compare different values. Information can be added from
 * several instances from the ClientTable and can be filtered.
 *
 */
public class JoinedMibTable extends AbstractMibTable implements InitListener, PropertyChangeListener {

    private static final Logger LOGGER = Logger.getLogger(JoinedMibTable.class.getName());

    /**
     * MibAttribute for the masterIndex Attribute of the JoinedMibTable
     */
    public static final String MASTER_INDEX = "masterIndex";

    /**
     * Tables whose init result is still awaited. It starts empty in the constructor, and
     * refreshTable refills it with the master plus every client table. initOk and initFailed each
     * remove their source, and the joined init event fires once it is empty.
     */
    private Vector initTabs;

    /**
     * Source of the row set: every joined entry wraps one entry of this table.
     */
    private MibTable masterTable;
    /**
     * The array passed to the constructor, stored as is; getClientTables hands out this same
     * array.
     */
    private ClientTable[] clientTables;

    @Override
    public void collectActiveValues(String hm2AgentAclVlanIndex, Collection indexSet) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @param clonedTable the table to compare with
     * @return true if both tables have equal entries
     */
    @Override
    public boolean isEqual(MibTable clonedTable) {
        // Counts are compared first so the loop below never asks the cloned table for a position
        // it lacks. The check is positional, so equal entries in a different order make the tables
        // unequal.
        if (getNoOfEntries() != clonedTable.getNoOfEntries()) {
            return false;
        }

        for (int i = 0; i < getNoOfEntries(); i++) {
            if (!getEntryAtIndex(i).isEqual(clonedTable.getEntryAtIndex(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Index OID of each joined entry, in current table order.
     */
    private Collection getOidList() {
        List<Oid> l = new ArrayList();
        for (MibTableEntry entry : tableEntries) {
            l.add(entry.getIndex());
        }
        return l;
    }

    @Override
    public void getDifference(List<MibTable.Delta> diffList, MibTable revisedTable) {
        // A TreeSet unions both index lists, so each OID is handled once and in Oid order.
        // Example: this table has {1,2} and the revised one {2,3}. OID 1 is missing on the revised
        // side and gives REMOVED deltas; OID 2 gets an entry-level comparison; OID 3 is missing
        // here and gives ADDED deltas.
        TreeSet<Oid> set = new TreeSet<Oid>();
        set.addAll(getOidList());
        // The cast requires revisedTable to be a JoinedMibTable, otherwise a ClassCastException is
        // thrown.
        set.addAll(((JoinedMibTable) revisedTable).getOidList());
        Iterator<Oid> it = set.iterator();

        while (it.hasNext()) {
            Oid oid = it.next();
            try {
                // A MibTableEntryException from this lookup means the OID exists only in the
                // revised table and is handled by the outer catch.
                MibTableEntry entry = getEntry(oid, 1);
                try {
                    // A failure here means the OID exists only in this table. Every known object
                    // name then yields a REMOVED delta with the old value and null as the new
                    // value.
                    entry.getDifference(diffList, revisedTable.getEntry(oid, 1));
                } catch (MibTableEntryException e) {
                    for (ObjectName s : getObjectNames()) {
                        diffList.add(new MibTable.Delta(s, oid, MibTable.Delta.Reason.REMOVED, entry.getValue2(s.getName()), null));
                    }
                }
            } catch (MibTableEntryException e) {
                for (ObjectName s : getObjectNames()) {
                    // One ADDED delta per object name, with null as the old value and the revised
                    // entry's value as the new value.
                    diffList.add(new MibTable.Delta(s, oid, MibTable.Delta.Reason.ADDED, null, revisedTable.getEntry0(oid, 1).getValue2(s.getName())));
                }
            }
        }

    }

    /**
     * Union of the attributeNames field of the master and of each client. The cast requires the
     * master to be a DefaultMibTable, and the HashSet drops duplicates and leaves the order
     * unspecified.
     */
    private ObjectName[] getObjectNames() {
        HashSet<ObjectName> attributeNames = new HashSet<ObjectName>(Arrays.asList(((DefaultMibTable) masterTable).attributeNames));
        for (int i = 0; i < getClientTables().length; i++) {
            attributeNames.addAll(Arrays.asList(getClientTables()[i].getTable().attributeNames));
        }
        return attributeNames.toArray(new ObjectName[attributeNames.size()]);
    }

    /**
     * Keeps tableEntries ordered and free of duplicate indices. A negative result from
     * getIndexForEntry is read as minus the insertion point minus one, so -index - 1 gives the
     * slot: -3 inserts at position 2. Both events fire after the insert so listeners see the new
     * count.
     */
    void addEntry(JoinedMibTableEntry newEntry) {
        if (newEntry.getMibTable() != this) {
            throw new IllegalArgumentException("cannot manage an entry from another table");
        }
        int index = getIndexForEntry(newEntry.getIndex());
        if (index >= 0) {
            throw new IllegalArgumentException("Entry with Instance exists: " + newEntry.getIndex());
        }
        int oldEntryCount = tableEntries.size();
        tableEntries.add(-index - 1, newEntry);
        changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());
        changes.firePropertyChange("Added", null, newEntry);
    }

    /**
     * analog {@link DefaultMibTable#setSingleVarBulkRequest}
     * 
     * <p>
     * see {@link DefaultMibTable#setSingleVarBulkRequest}
     */
    public void setSingleVarBulkRequest(boolean b) {
        // The master gets the setting only when it is a DefaultMibTable. Client tables always are
        // one, so each of them gets it.
        if (getMasterTable() instanceof DefaultMibTable) {
            ((DefaultMibTable) getMasterTable()).setSingleVarBulkRequest(b);
        }
        for (ClientTable t : clientTables) {
            t.getTable().setSingleVarBulkRequest(b);
        }
    }

    /**
     * Same pattern as setSingleVarBulkRequest: the master only when it is a DefaultMibTable, every
     * client always.
     */
    public void setInitialMaxRepetitions(int i) {
        if (getMasterTable() instanceof DefaultMibTable) {
            ((DefaultMibTable) getMasterTable()).setInitialMaxRepetitions(i);
        }
        for (ClientTable t : clientTables) {
            t.getTable().setInitialMaxRepetitions(i);
        }
    }

    /**
     * Binds a DefaultMibTable to the rule that matches its rows to master rows. The rule is a
     * compare mode with an OID-builder expression, or a boolean RPN expression. All fields are
     * final, so one instance can be shared by clones.
     */
    public static class ClientTable {

        private final DefaultMibTable table;
        private final int compare;
        private final String oidBuilderExpression;
        private final String booleanExpression;

        boolean isAttribute() {
            return false;
        }

        String getOidBuilderExpression() {
            return oidBuilderExpression;
        }

        String getBooleanExpression() {
            return booleanExpression;
        }

        int getCompare() {
            return compare;
        }

        /**
         * Performs no validation. The other constructors delegate here and check their arguments
         * afterwards, because this() must come first.
         */
        public ClientTable(DefaultMibTable table, int compare, String oidBuilderExpression, String booleanExpression) {
            this.compare = compare;
            this.oidBuilderExpression = oidBuilderExpression;
            this.booleanExpression = booleanExpression;
            this.table = table;
        }

        /**
         * Creates a client table whose entries are assigned by comparing the value
         * of the given key with the result of the expression.
         *
         * @param table                the ClientTable
         * @param key                  value to compare
         * @param oidBuilderExpression expression for the clientTable value, that must match to the key
         * @throws java.lang.IllegalArgumentException if a parameter is null
         */
        public ClientTable(DefaultMibTable table, String key, String oidBuilderExpression) throws IllegalArgumentException {
            // Builds an RPN boolean expression that pushes the quoted key, applies getValue,
            // evaluates the given expression and compares with ==. Example: key ifIndex with
            // expression x gives "\"ifIndex\" getValue x == ". Compare is 0 and there is no OID
            // builder.
            this(table, 0, null, "\"" + key + "\" getValue " + oidBuilderExpression + " == ");


            if (table == null) {
                throw new IllegalArgumentException("table == null");
            }
            if (key == null) {
                throw new IllegalArgumentException("key == null");
            }
            if (oidBuilderExpression == null) {
                throw new IllegalArgumentException("expression == null");
            }
        }

        /**
         * Uses compare mode 1. The expression itself is not null-checked here.
         */
        public ClientTable(DefaultMibTable table, String oidBuilderExpression) throws IllegalArgumentException {
            this(table, 1, oidBuilderExpression, null);
            if (table == null) {
                throw new IllegalArgumentException("table == null");
            }
        }

        /**
         * Accepts only compare modes 1, 2 and 3, and requires both a table and an expression.
         */
        public ClientTable(DefaultMibTable table, int compare, String oidBuilderExpression) throws IllegalArgumentException {
            this(table, compare, oidBuilderExpression, null);
            if (table == null) {
                throw new IllegalArgumentException("table == null");
            }
            if (oidBuilderExpression == null) {
                throw new IllegalArgumentException("expression == null");
            }
            // only compare types 1, 2 and 3 are accepted
            if (compare != 2 && compare != 1 && compare != 3) {
                throw new IllegalArgumentException("instanceType has invalid value");
            }
        }

        /**
         * @return the assigned table
         */
        DefaultMibTable getTable() {
            return table;
        }

        /**
         * Copies the wrapped table through its own cloneTable and reuses the immutable compare
         * value and expression strings.
         */
        private ClientTable cloneTable() {
            return new ClientTable(table.cloneTable(), compare, oidBuilderExpression, booleanExpression);
        }

    }

    /**
     * A child belongs to a parent when its name is in the parent's index list (checked only for an
     * ObjectType parent) or when it is in the parent's child list.
     */
    private boolean containsChild(MibAttribute parent, MibAttribute child) {
        if (parent instanceof ObjectType) {
            ObjectType parentObjectType = (ObjectType) parent;
            Vector indexList = parentObjectType.getIndexList();
            if (indexList != null && indexList.contains(child.getName())) {
                return true;
            }
        }
        return parent.getChildList().contains(child);
    }

    /**
     * see MibTable
     */
    @Override
    public void getInvalidValueElements(List<OIDPath> invalidValueList, EntryFilter entryFilter, List<String> optionalTables) throws RPNExpression.InvalidRPNException {

        // Skips entries the filter rejects and lets each remaining joined entry report its own
        // invalid values.
        for (MibTableEntry entry : tableEntries) {

            if (entryFilter != null && entryFilter.isFiltered(entry)) {
                continue;
            }
            ((JoinedMibTableEntry) entry).getInvalidValueElements(invalidValueList, optionalTables);
        }
    }

    /**
     * Set attributes for JoinedMibTable.
     * Attributes for client tables or master tables are distributed according to the table
     * and added to the attributes those tables already have.
     *
     * @param attr attributes that specify which attributes of the joinedMibTable are valid
     * @throws java.lang.IllegalArgumentException if no table is found for an attribute
     */
    public void setAttributes(String[] attr) throws IllegalArgumentException {
        // After removing duplicates, each attribute is put into a bucket: bucket 0 is the master
        // and bucket j+1 is client j. The master is tried first, then the clients in order, and
        // the first table whose parent contains the attribute wins. Example: ["a","b"] with a
        // under the master and b under the second client gives v[0]=[a] and v[2]=[b]. Each bucket
        // is then merged with the table's existing names and set on it.
        attr = DefaultMibTable.getWithoutDuplicates(attr);
        int l = getClientTables().length + 1;
        ArrayList<Vector<String>> v = new ArrayList<Vector<String>>(l);
        for (int i = 0; i < l; i++) {
            v.add(i, new Vector<String>());
        }

        for (int i = 0; i < attr.length; i++) {
            // Reset for every attribute, because the client search below overwrites parent.
            MibAttribute parent = getMasterTable().getParentAttribute();
            MibAttribute child = Mib.getMib().getAttribute(attr[i]);

            // An unknown attribute name aborts with a RuntimeException before any table is
            // changed.
            if (child == null) {
                throw new RuntimeException("No Attribute found for: " + attr[i]);
            }

            if (!containsChild(parent, child)) {
                for (int j = 0; j < getClientTables().length; j++) {
                    parent = getClientTables()[j].getTable().getParentAttribute();
                    if (containsChild(parent, child)) {
                        v.get(j + 1).add(attr[i]);
                        // Nulling the slot marks the attribute as placed. The break keeps it out
                        // of any later client that could also contain it.
                        attr[i] = null;
                        break;
                    }
                }
            } else {
                v.get(0).add(attr[i]);
                attr[i] = null;
            }
        }

        // Any slot still non-null found no owning table. Nothing has been written to the tables
        // yet, so an error here leaves them unchanged.
        for (int i = 0; i < attr.length; i++) {
            if (attr[i] != null) {
                throw new IllegalArgumentException("Cannot find table for attribute: " + attr[i]);
            }
        }

        //fill the master table and the other tables
        v.get(0).addAll(Arrays.asList(getMasterTable().getAttributeNames()));
        ((DefaultMibTable) getMasterTable()).setAttributeNames(Mib.getMib(), v.get(0).toArray(new String[0]));

        // Bucket i belongs to client i - 1, matching the offset used during assignment.
        for (int i = 1; i < l; i++) {
            v.get(i).addAll(Arrays.asList(getClientTables()[i - 1].getTable().getAttributeNames()));
            getClientTables()[i - 1].getTable().setAttributeNames(Mib.getMib(), v.get(i).toArray(new String[0]));
        }
    }

    /**
     * see MibTable
     */
    @Override
    public void setAgent(Agent agent) {
        // Every member table talks to the same agent.
        getMasterTable().setAgent(agent);
        for (int i = 0; i < clientTables.length; i++) {
            clientTables[i].getTable().setAgent(agent);
        }
    }

    /**
     * @return the parent attribute of the master table
     */
    @Override
    public MibAttribute getParentAttribute() {
        return getMasterTable().getParentAttribute();
    }

    /**
     * see AbstractMibTable
     * {@inheritDoc}
     */
    @Override
    @GwtIncompatible
    public void refreshTable(final Integer retries, final Integer timeout) throws SnmpException, InterruptedException {
        // Refreshes all member tables and then rebuilds the joined rows once.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("TableName <" + getName() + ">");
        }

        // The listener is detached so that EntryCount events during the master refresh do not
        // trigger a rebuild for each change; a single rebuild follows at the end.
        masterTable.removePropertyChangeListener(this);
        // initTabs is refilled before any refresh so that every init event the refreshes raise
        // finds its source listed.
        initTabs.clear();
        initTabs.add(masterTable);
        for (int i = 0; i < clientTables.length; i++) {
            MibTable clientTable = clientTables[i].getTable();
            initTabs.add(clientTable);
            if (retries == null && timeout == null) {
                clientTable.refreshTable(retries, timeout);
            } else {
                clientTable.refreshTable(retries, timeout);
            }
        }

        // The start instance, if set, applies to the master only, since the master defines the
        // rows.
        if (startInstance != null) {
            masterTable.setStartInstance(startInstance);
        }
        // When neither retries nor timeout is given, the master uses its no-argument refresh.
        if (retries == null && timeout == null) {
            masterTable.refreshTable();
        } else {
            masterTable.refreshTable(retries, timeout);
        }

        masterTable.addPropertyChangeListener(this);
        // Rebuild once, with the listener attached again.
        refreshAssignment();

        // refreshAssignment appends rows in master order, so the optional comparator is applied
        // afterwards.
        if (comparator != null) {
            Collections.sort(tableEntries, comparator);
        }
    }

    /**
     * {@inheritDoc}
     */
    @GwtIncompatible
    @Override
    public void refreshTable() throws SnmpException, InterruptedException {
        refreshTable(null, null);
    }

    @Override
    public boolean containsAttributeName(String attributeName) {
        // True if any client or the master knows the name.
        for (int i = 0; i < clientTables.length; i++) {
            if (clientTables[i].getTable().containsAttributeName(attributeName)) {
                return true;
            }
        }
        return getMasterTable().containsAttributeName(attributeName);
    }

    /**
     * Locks this table, then the master. Other code holding both locks must take them in this same
     * order to avoid deadlock.
     */
    private void refreshAssignment() {
        LOGGER.finest("TableName <" + getName() + ">");
        synchronized (getTableLock()) {
            synchronized (masterTable.getTableLock()) {
                // Removal goes over a copy, because removeEntry changes tableEntries while the
                // loop runs. Each removal fires its own EntryCount and Removed events.
                HashSet<MibTableEntry> entriesToDelete = new HashSet<MibTableEntry>(tableEntries);

                Iterator it = entriesToDelete.iterator();
                while (it.hasNext()) {
                    removeEntry((MibTableEntry) it.next());
                }

                Iterator it1 = masterTable.getIterator();
                while (it1.hasNext()) {
                    MibTableEntry entry = (MibTableEntry) it1.next();
                    JoinedMibTableEntry newEntry = new JoinedMibTableEntry(this, entry);
                    int oldEntryCount = tableEntries.size();
                    // Appended directly, with no sorted insert or duplicate check as in
                    // addEntry(JoinedMibTableEntry), so the rows follow the master's iteration
                    // order.
                    tableEntries.add(newEntry);
                    // The entry is assigned once before its events fire, so listeners already see
                    // its client rows.
                    newEntry.refreshAssignment();
                    changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());
                    changes.firePropertyChange("Added", null, newEntry);
                    // assign again after the change events have been fired
                    newEntry.refreshAssignment();

                }
            }
        }
        // The entry dump is built only when FINEST logging is on.
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finest(dumpEntries());
        }
    }

    /**
     * @return the JoinedMibTables masterTable.
     *
     */
    public MibTable getMasterTable() {
        return masterTable;
    }

    /**
     * Master name first, then client names in array order.
     */
    public List<String> getTableNames() {
        Vector<String> v = new Vector<String>();
        v.add(masterTable.getName());
        for (int i = 0; i < clientTables.length; i++) {
            v.add(clientTables[i].getTable().getName());
        }
        return v;
    }

    /**
     * Compares with equals against the master and each client table.
     */
    public boolean containsTable(MibTable table) {
        if (masterTable.equals(table)) {
            return true;
        }
        for (int i = 0; i < clientTables.length; i++) {
            if (clientTables[i].getTable().equals(table)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the internal array itself, so changes made by the caller affect this table.
     */
    ClientTable[] getClientTables() {
        return clientTables;
    }

    /**
     * Union of master and client attribute names; duplicates are dropped and the order is
     * unspecified.
     */
    @Override
    public String[] getAttributeNames() {
        HashSet<String> attributeNames = new HashSet<String>(Arrays.asList(masterTable.getAttributeNames()));
        for (int i = 0; i < getClientTables().length; i++) {
            attributeNames.addAll(Arrays.asList(getClientTables()[i].getTable().getAttributeNames()));
        }
        return attributeNames.toArray(new String[attributeNames.size()]);
    }

    /**
     * Creates a new table that can be used to gather information from
     * the master table and its client tables.
     *
     * @param name table name
     * @param masterTable masterTable the masterTable of the JoinedMibTable
     * @param clientTables clientTables the clientTables of the JoinedMibTable
     */
    public JoinedMibTable(String name, MibTable masterTable, ClientTable... clientTables) throws IllegalArgumentException {
        // The name is set before the null check. clientTables is not checked and must be non-null,
        // because init walks it.
        setName(name);
        if (masterTable == null) {
            throw new IllegalArgumentException("masterTable == null");
        }
        this.masterTable = masterTable;
        this.clientTables = clientTables;
        initTabs = new Vector();
        // Registers the listeners and builds the rows right away, so the master's current entries
        // are joined during construction.
        init();
    }

    /**
     * @return a copy of this table with cloned master and client tables
     */
    @Override
    public JoinedMibTable cloneTable() {
        // Master and clients are cloned, and the new table registers its own listeners on those
        // clones through init.
        return new JoinedMibTable(getName(), masterTable.cloneTable(), cloneTables(clientTables));
    }

    private ClientTable[] cloneTables(ClientTable... clientTables) {
        ClientTable[] clonedTables = new ClientTable[clientTables.length];

        for (int i = 0; i < clientTables.length; i++) {
            clonedTables[i] = clientTables[i].cloneTable();
        }
        return clonedTables;
    }

    /**
     * Collects the attributes read by each client's boolean expression. Clients matched only by an
     * OID builder add nothing, and duplicates are kept.
     */
    public List<String> getRequiredAttributes() {
        List<String> requiredAttributes = new Vector<String>();

        for (int i = 0; i < clientTables.length; i++) {
            String upnAssignment = clientTables[i].getBooleanExpression();
            if (upnAssignment != null) {
                RPNEntryExpression expr = new RPNEntryExpression(upnAssignment);
                requiredAttributes.addAll(expr.getRequiredAttributes());
            }
        }
        return requiredAttributes;
    }

    /**
     * see AbstractMibTable
     */
    public void init() {
        // Init listeners go on the master and each client, but the property listener goes on the
        // master only. A client with a null table makes the method return before later clients are
        // registered and before any rows are built.
        masterTable.addInitListener(this);
        masterTable.addPropertyChangeListener(this);
        for (int i = 0; i < clientTables.length; i++) {
            if (clientTables[i].getTable() == null) {
                return;
            }
            clientTables[i].getTable().addInitListener(this);
        }
        refreshAssignment();
    }

    /**
     * @param index the index of the joinedMibTableEntry to be created
     * @return JoinedMibTableEntry
     */
    @Override
    public MibTableEntry createEntry(Oid index) {
        // The entry is created but not added to tableEntries.
        return new JoinedMibTableEntry(this, index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MibTableEntry getOrCreateEntry(Oid index) {
        // A negative index means the OID is absent. A new detached entry is then returned and the
        // table is left unchanged.
        int entryIndex = getIndexForEntry(index);
        return (entryIndex < 0) ? createEntry(index) : tableEntries.get(entryIndex);
    }

    /**
     * see MibTable
     */
    @Override
    public boolean isReady() {
        // Ready only when every client and the master are ready.
        for (int i = 0; i < clientTables.length; i++) {
            if (!clientTables[i].getTable().isReady()) {
                return false;
            }
        }
        return masterTable.isReady();
    }

    /**
     * see MibTable
     */
    @Override
    public boolean isNew() {
        // Reports new only when every client and the master report new.
        for (int i = 0; i < clientTables.length; i++) {
            if (!clientTables[i].getTable().isNew()) {
                return false;
            }
        }
        return masterTable.isNew();
    }

    /**
     * see MibTable
     */
    @Override
    public boolean isInitializing() {
        // Initializing only when every client and the master are initializing.
        for (int i = 0; i < clientTables.length; i++) {
            if (!clientTables[i].getTable().isInitializing()) {
                return false;
            }
        }
        return masterTable.isInitializing();
    }

    @Override
    public void initOk(InitEvent event) {

        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("JoinedMibTable.initOk called, TableName is: " + getName());
            LOGGER.finer("InitOk comes from: " + ((MibTable) event.getSource()).getName());
            LOGGER.finer("initTabs: " + initTabs);
        }

        // Vector.remove ignores a source that is not listed. The joined event fires when the last
        // awaited table reports, and its kind follows that last report. Example: the master fails
        // first, then a client reports ok last, and initOk fires.
        initTabs.remove(event.getSource());
        if (initTabs.isEmpty()) {
            fireInitOk(new InitEvent(this));
        }
    }

    @Override
    public void initFailed(InitEvent event) {
        // Same count as initOk, but the last report here makes the joined table fire initFailed.
        initTabs.remove(event.getSource());
        if (initTabs.isEmpty()) {
            fireInitFailed(new InitEvent(this));
        }
    }

    @Override
    public void removeEntry(MibTableEntry entryToDelete) {
        // The count is read before removal so the EntryCount event carries old and new sizes.
        int oldEntryCount = tableEntries.size();
        tableEntries.remove(entryToDelete);
        changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());

        // fire a remove event
        changes.firePropertyChange("Removed", entryToDelete, null);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (LOGGER.isLoggable(Level.FINER)) {
            LOGGER.finer("JoinedMibTable.propertyChange called, TableName is: " + getName());
        }
        //propagate entryCount events from masterTable
        if (event.getPropertyName().equals("EntryCount") && event.getSource().equals(masterTable)) {
            refreshAssignment();
        }
    }

    /**
     * see MibTable
     */
    @Override
    public void destroy() {
        // Only detaches this table's listeners; the member tables themselves are kept.
        masterTable.removeInitListener(this);
        masterTable.removePropertyChangeListener(this);
        for (int i = 0; i < clientTables.length; i++) {
            clientTables[i].getTable().removeInitListener(this);
        }
    }

    /**
     * see MibTable
     *
     */
    @Override
    @GwtIncompatible
    public SNMPAgent getAgent() {
        // The agent is taken from the master, as setAgent gives all members the same one.
        return getMasterTable().getAgent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addEntry(Oid instance) throws IllegalArgumentException {
        // Each client index is derived by evaluating the client's OID-builder expression against a
        // temporary entry wrapping the instance. The clients get their rows first and the master
        // last.
        for (ClientTable ct : clientTables) {
            String expr = ct.getOidBuilderExpression();
            ct.getTable().addEntry(OidBuilder.evaluate(expr, new DefaultMibTableEntry(instance)));
        }
        getMasterTable().addEntry(instance);

    }

    @Override
    public ObjectType getRowStatusAttribute() {
        // Requires the master's parent attribute to be an ObjectType.
        return ((ObjectType) getParentAttribute()).getRowStatusAttribute();
    }

    @Override
    public boolean isIndexAttribute(String attributeName) {

        // True if the master or any client treats the name as an index attribute.
        if (getMasterTable().isIndexAttribute(attributeName)) {
            return true;
        }
        for (ClientTable ct : getClientTables()) {
            if (ct.getTable().isIndexAttribute(attributeName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String[] getIndexAttributes() {
        // Master index attributes first, then each client's in order; duplicates are kept.
        List<String> list = new ArrayList<String>(Arrays.asList(getMasterTable().getIndexAttributes()));
        for (ClientTable ct : getClientTables()) {
            list.addAll(Arrays.asList(ct.getTable().getIndexAttributes()));
        }
        return list.toArray(new String[list.size()]);
    }

}
