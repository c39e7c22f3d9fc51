package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Counter;
import com.renvaza.common.utils.Counter64;
import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidException;
import com.renvaza.common.utils.TimeTicks;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.VarBindException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * <code>ClientTable</code> extends {@link DefaultMibTable} with exact and next requests, row status processing and
 * default values for new entries.
 * 
 */
public class ClientTable extends DefaultMibTable {

    /** the lowest OID in the table of nonindex OIDs (assuming only those nodes are present) */
    private transient Oid lowestOid;

    /** the highest OID in the table of nonindex OIDs (assuming only those nodes are present) */
    private transient Oid highestOid;

    /**
     * Filled on first use by getIndexAttributes2 and kept, so it reflects the index attributes
     * present at that moment.
     */
    private ObjectType[] objectTypeIndexAttributes;

    /**
     * Initialise the table with an empty attribute name array. The attribute names can be set via 
     * {@link DefaultMibTable#setAttributeNames(Mib, String[])}.
     * 
     */
    public ClientTable() {
        super(Mib.getMib(), new String[] { });
    }

    /**
     * Initialise the table with the given set of attribute names.
     * 
     * @param attributeNames   the attribute names of the table.
     */
    public ClientTable(final String[] attributeNames) throws IllegalArgumentException {
        this(Mib.getMib(), attributeNames);
    }

    /**
     * Columns are taken from the leaf object types under parentName, leaving out the index
     * elements. An entry that augments another row uses that row's index list. If the parent is an
     * object type with no index list from either source, construction fails.
     */
    public ClientTable(final String parentName) {
        super(parentName);

        List<String> indexNameList = new ArrayList<>();
        MibAttribute attribute = Mib.getMib().getMibAttribute(parentName);
        if (attribute instanceof ObjectType) {
            ObjectType ot = (ObjectType) attribute;
            indexNameList = ot.getIndexList();
            if (indexNameList == null) {
                String augment = ot.getAugments();
                if (augment != null) {
                    MibAttribute attr = Mib.getMib().getMibAttribute(augment);
                    indexNameList = ((ObjectType) attr).getIndexList();
                }
            }
            if (indexNameList == null) {
                throw new IllegalArgumentException("Unknown parentName: " + parentName);
            }
        }

        List<String> attributeNameList = new ArrayList<>();
        for (MibAttribute child : attribute.getChildList()) {
            boolean isIndexElement = indexNameList.contains(child.getName());
            // Only childless object types become columns; nested nodes are skipped.
            if (!isIndexElement && child instanceof ObjectType && child.getChildList().isEmpty()) {
                attributeNameList.add(child.getFullyQualifiedName());
            }
        }

        // Sorted by object id so columns are registered in ascending OID order.
        Collections.sort(attributeNameList, new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                final Oid oid1 = Mib.getMib().getAttribute(o1).getObjectId();
                final Oid oid2 = Mib.getMib().getAttribute(o2).getObjectId();
                return oid1.compareTo(oid2);
            }
        });

        // a table consisting of index attributes only takes its base oids from the index elements
        if (attributeNameList.isEmpty()) {
            MibAttribute parent = Mib.getMib().getAttribute(parentName);
            initIndices(Mib.getMib(), parent);
            if (!(parent instanceof ObjectType)) {
                throw new RuntimeException("Parent: " + parent.getName() + " is not an ObjectType");
            }
            List<ObjectType.IndexElement> indexList = ((ObjectType) parent).getIndexElementList();
            setBaseOid(indexList, parent);
        } else {
            setAttributeNames(Mib.getMib(), attributeNameList.toArray(new String[] { }));
        }

    }

    /**
     * Zero or empty value chosen by wire encoding; the first matching test wins. Returns null when
     * no listed encoding matches, and callers then leave the value unset.
     */
    static Object getDefaultValue(final Syntax syntax) throws OidException, IllegalArgumentException {
        Object defValue = null;
        if (syntax.isEncodedAsObjectIdentifier()) {
            defValue = new Oid("0.0");
        } else if (syntax.isEncodedAsGauge()) {
            defValue = new Gauge(0L);
        } else if (syntax.isEncodedAsCounter()) {
            defValue = new Counter(0L);
        } else if (syntax.isEncodedAsCounter64()) {
            defValue = new Counter64(0L);
        } else if (syntax.isEncodedAsInteger()) {
            defValue = 0;
        } else if (syntax.isEncodedAsIpAddress()) {
            defValue = InetAddressUtility.NULL_ADDRESS;
        } else if (syntax.isEncodedAsOctetString()) {
            defValue = OctetString.EMPTY;
        } else if (syntax.isEncodedAsTimeTicks()) {
            defValue = new TimeTicks(0L);
        }
        return defValue;
    }

    /**
     * Sets the lowest and highest oid from the read-only index elements that are children of the parent.
     * 
     * @param indexList         the index elements of the parent.
     * @param parent            the parent attribute.
     */
    private void setBaseOid(final List<ObjectType.IndexElement> indexList, final MibAttribute parent) {
        try {
            for (ObjectType.IndexElement e : indexList) {
                ObjectName attrName = new ObjectName(e.getName(), parent.getNamespace());
                MibAttribute attribute = Mib.getMib().getMibAttribute(attrName);
                if (attribute != null) {
                    // Only read-only index elements that are direct children of this parent widen
                    // the range; indices borrowed from another table are ignored.
                    if (!attribute.isWriteable() && attribute.getParent().equals(parent)) {
                        if (lowestOid == null) {
                            lowestOid = attribute.getObjectId();
                        } else if (attribute.getObjectId().isLessThen(lowestOid)) {
                            lowestOid = attribute.getObjectId();
                        }
                        if (highestOid == null) {
                            highestOid = attribute.getObjectId();
                        } else if (highestOid.isLessThen(attribute.getObjectId())) {
                            highestOid = attribute.getObjectId();
                        }
                    }
                }

            }

        } catch (Exception ex) {
            // Any failure while resolving the index elements is rethrown with the parent's name.
            throw new RuntimeException("Base Oid of: " + parent.getName() + " cannot be defined", ex);
        }

    }

    /**
     * Initialise the table with the given mib and set of attribute names.
     * @param mib             the mib of the table.
     * @param attributeNames   the attribute names of the table.
     * @throws IllegalArgumentException
     */
    public ClientTable(final Mib mib, final String[] attributeNames) throws IllegalArgumentException {
        super(mib, attributeNames);
    }

    /** {@inheritDoc} */
    @Override
    public MibTableEntry createEntry(final Oid index) {
        return new ClientMibTableEntry(this, index);
    }

    /** {@inheritDoc} */
    @Override
    MibAttribute setAttributeNames(final Mib mib, final String[] attributeNames) throws IllegalArgumentException {
        MibAttribute parent = super.setAttributeNames(mib, attributeNames);

        // Index columns are excluded from the range. Values from earlier calls are kept, so a
        // repeated call can only widen the range.
        for (int i = 0; i < getAttributes().length; i++) {
            ObjectType attr = getAttributes()[i];
            if (!isIndexAttribute(attr.getName())) {
                if (lowestOid == null) {
                    lowestOid = attr.getObjectId();
                } else if (attr.getObjectId().isLessThen(lowestOid)) {
                    lowestOid = attr.getObjectId();
                }

                if (highestOid == null) {
                    highestOid = attr.getObjectId();
                } else if (highestOid.isLessThen(attr.getObjectId())) {
                    highestOid = attr.getObjectId();
                }
            }
        }

        if (lowestOid != null) {
            final int length = lowestOid.getSize();
            if (!lowestOid.getOidFromStart(length - 1).equals(highestOid.getOidFromStart(length - 1))) {
                throw new RuntimeException("DefaultMibTable.initialize: Can only manage Attributes of one subtree");
            }
        }

        return parent;
    }

    public void addTableEntry(final ClientMibTableEntry newEntry) throws IllegalArgumentException {
        addTableEntry(newEntry, true);
    }

    public void addTableEntry(final ClientMibTableEntry newEntry, final boolean useDefaultValue) throws IllegalArgumentException {
        if (getAttributes() != null) {
            for (ObjectType objectType : getAttributes()) {
                // Only attributes still null are filled, and only when useDefaultValue is true;
                // values already set are never overwritten.
                if (newEntry.getAttributeValue(objectType.getName()) == null && useDefaultValue) {
                    Object defValue = null;

                    // A NullPointerException here is treated like a missing MIB default.
                    try {
                        defValue = objectType.getDefaultValue();
                    } catch (NullPointerException e) {
                    }

                    if (defValue == null) {
                        LOGGER.log(Level.FINE, "no default value defined for: {0}", objectType.getFullyQualifiedName());
                        // Falls back to the type's zero value; if that is null too, the attribute
                        // stays unset.
                        defValue = getDefaultValue(objectType.getSyntax());
                    }
                    if (defValue != null) {
                        newEntry.setAttributeValue(objectType.getObjectId(), defValue);
                    }
                }
            }
        }

        // be sure that an entry with the given Index is not yet defined
        try {
            // getEntry throws MibTableEntryException when no entry has this index, so the
            // exception is the path that continues. The defaults above are already applied to
            // newEntry even when it is rejected here.
            getEntry(newEntry.getIndex(), 1);
            throw new IllegalArgumentException("Entry with instance is already defined: " + newEntry.getMibTable().getName());
        } catch (final MibTableEntryException e) {
        }

        final int oldEntryCount = tableEntries.size();

        // Entries stay sorted by index; the first and last instance lookups and successor search
        // depend on this order.
        synchronized (getTableLock()) {
            tableEntries.add(newEntry);
            Collections.sort(tableEntries, new MibTableEntry.IndexComparator());
        }
        // Listeners are notified outside the table lock.
        changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());
        changes.firePropertyChange("Added", null, newEntry);
    }

    /**
     * Null when the table is empty; otherwise the lowest index, because entries are kept sorted.
     */
    public Oid getSmallestInstance() {
        if (tableEntries.isEmpty()) {
            return null;
        }
        return getEntryAtIndex(0).getIndex();

    }

    public Oid getHighestInstance() {
        if (tableEntries.isEmpty()) {
            return null;
        }
        return getEntryAtIndex(tableEntries.size() - 1).getIndex();
    }

    public Oid getSmallestBaseOid() {
        return lowestOid;
    }

    public Oid getHighestBaseOid() {
        return highestOid;
    }

    /**
     * Does this table handles a mib object with the given oid.
     * 
     * @param oid               the requested oid.
     * @return {@code true}, if the OID handled by the table.
     */
    public boolean checkOid(final Oid oid) {
        // Matches by prefix, so any instance OID under a column or index column counts.
        if (getAttributes() != null) {
            for (ObjectType o : getAttributes()) {
                if (oid.beginsWith(o.getObjectId())) {
                    return true;
                }
            }
        }
        if (getIndexAttributesArray() != null) {
            for (IndexAttribute i : getIndexAttributesArray()) {
                if (oid.beginsWith(i.getAttribute().getObjectId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Request to get the value of the OID. If no entry handles the OID,
     * the value is set to {@link VarBind#NO_SUCH_INSTANCE}.
     * 
     * @param val           the VarBind for the request.
     * @param write         {@code true}, if called from set request.
     * @return {@code true}, if the OID belongs to this table.
     * @throws SnmpException 
     */
    public boolean requestExact(final VarBind val, final boolean write) throws SnmpException {
        // Returns true for every OID under the parent entry, including failures reported through
        // the VarBind. Returns false only for OIDs outside it.
        MibTableEntry entry = null;

        Object value = val.getValue();

        if (val.getOid().beginsWith(getParentAttribute().getObjectId())) {
            // A non-null value on a RowStatus column is a set. createAndGo, createAndWait and
            // destroy become row operations; other status values go on to the normal per-entry
            // write.
            if (value != null && ((ObjectType) Mib.getMib().getMibAttribute(val.getOid())).getSyntax().isRowStatus()) {
                if (!(value instanceof Integer)) {
                    val.setValue(VarBind.BAD_VALUE);
                    return true;
                }
                if (value.equals(SNMPv2_TC.RowStatus.CREATE_AND_GO) || value.equals(SNMPv2_TC.RowStatus.CREATE_AND_WAIT)
                        || value.equals(SNMPv2_TC.RowStatus.DESTROY)) {
                    return processRowStatus(Mib.getMib().getMibAttribute(val.getOid()).getObjectId(), val.getOid(), value);
                }
            }

            // An empty table answers noSuchInstance rather than passing the OID on.
            if (tableEntries.size() == 0) {
                val.setValue(VarBind.NO_SUCH_INSTANCE);
                return true;
            }
            final Oid o = val.getOid();

            // The first entry that accepts the request answers it.
            for (int i = 0; i < attributes.length; i++) {
                if (o.beginsWith(attributes[i].getObjectId())) {
                    for (int j = 0; j < tableEntries.size(); j++) {
                        entry = getEntryAtIndex(j);
                        if (((ClientMibTableEntry) entry).requestExact(write, val, attributes[i])) {
                            return true;
                        }
                    }
                }
            }
            val.setValue(VarBind.NO_SUCH_INSTANCE);
            return true;
        }

        return false;
    }

    private boolean processRowStatus(final Oid rowStatusOid, final Oid valOid, final Object value) throws SnmpException {

        // The index is every arc after the row status column. Column 1.2.3.1.5 with request
        // 1.2.3.1.5.7.1 gives index 7.1.
        final Oid entryIndex = valOid.subOid(rowStatusOid.getSize(), valOid.getSize());
        if (value.equals(SNMPv2_TC.RowStatus.CREATE_AND_GO) || value.equals(SNMPv2_TC.RowStatus.CREATE_AND_WAIT)) {

            final ClientMibTableEntry entry = new ClientMibTableEntry(this, entryIndex, new Object[]{ });

            // Unlike addTableEntry, a NullPointerException from getDefaultValue is not caught
            // here, and the warning goes to standard error.
            for (ObjectType objectType : getAttributes()) {
                Object defValue = objectType.getDefaultValue();
                if (defValue == null) {
                    System.err.println("WARNING: no default value defined for: " + objectType.getFullyQualifiedName());
                    defValue = getDefaultValue(objectType.getSyntax());
                }
                entry.setAttributeValue(objectType.getObjectId(), defValue);
            }

            // Index columns are decoded from the instance index so the new row reports its own
            // index values.
            for (IndexAttribute indexAttr : getIndexAttributesArray()) {
                entry.setValue(indexAttr.getName(), DefaultMibTableEntry.getValueFromIndex(indexAttr.getName(), entryIndex,
                        indexAttributes));
            }

            // The hook sees the requested createAndGo or createAndWait. Only afterwards is
            // createAndGo switched to active.
            entry.setAttributeValue(rowStatusOid, value);

            afterRowCreation(entry);

            if (value.equals(SNMPv2_TC.RowStatus.CREATE_AND_GO)) {
                entry.setAttributeValue(rowStatusOid, SNMPv2_TC.RowStatus.ACTIVE);
            }

            // Throws IllegalArgumentException if a row with this index already exists; defaults
            // fill only what is still null.
            addTableEntry(entry);

            return true;
        } else if (value.equals(SNMPv2_TC.RowStatus.DESTROY)) {
            removeEntry(entryIndex);
            return true;
        }

        // Reached only for status values other than the three row operations; requestExact never
        // passes those.
        return false;
    }

    /**
     * Do some actions with the entry after it has been created.
     * 
     * @param entry             the new entry
     */
    protected void afterRowCreation(final ClientMibTableEntry entry) {

    }

    /**
     * Determines if the table is between the Oids of an encircling table.
     * 
     * @param encirclingTable           the table to compare this table to.
     * @return {@code true}, if the tables have common Oids.
     */
    public boolean isBetween(final ClientTable encirclingTable) {
        // Only this table's smallest base OID is tested against the other table's range.
        return getSmallestBaseOid().isBetween(encirclingTable.getSmallestBaseOid(), encirclingTable.getHighestBaseOid());
    }

    /**
     * One cell: an entry paired with a column. Its OID is the column OID followed by the entry
     * index.
     */
    public static class Node {

        private MibTableEntry entry;

        private MibAttribute attribute;

        Node(final MibTableEntry entry, final MibAttribute attribute) {
            this.entry = entry;
            this.attribute = attribute;
        }

        public Oid getOid() {
            return new Oid(new Oid[]{attribute.getObjectId(), entry.getIndex()});
        }

        public Object getValue() {
            return entry.getValue2(attribute.getName());
        }
    }

    /**
     * Finds the next readable cell after requestedOID, walking columns in order and entries in
     * index order. Returns null when the table is empty or no cell follows.
     */
    public Node findSuccessorForOid(final Oid requestedOID) {

        if (tableEntries.isEmpty())
            return null;

        Oid indexOfLastEntry = getHighestInstance();
        // Quick exit: at or past the highest column's last instance, nothing in this table
        // follows.
        if (requestedOID.isLessThen(new Oid(new Oid[]{getHighestBaseOid(), indexOfLastEntry}))) {

            // Tables without columns walk their index columns instead.
            MibAttribute[] requestAttributes = (attributes == null ? getIndexAttributes2() : attributes);

            for (MibAttribute requestAttribute : requestAttributes) {
                if (requestAttribute.isReadable()) {

                    // Skips a column whose last instance is not after the request.
                    if (requestedOID.isLessThen(new Oid(new Oid[]{requestAttribute.getObjectId(), indexOfLastEntry}))) {

                        for (int j = 0; j < tableEntries.size(); j++) {
                            ClientMibTableEntry entry = (ClientMibTableEntry) getEntryAtIndex(j);
                            Oid o = new Oid(new Oid[]{requestAttribute.getObjectId(), entry.getIndex()});

                            if (requestedOID.isLessThen(o)) {
                                Node node = new Node(entry, requestAttribute);
                                try {
                                    // Cells without a value, or reported as missing, are skipped
                                    // so the next entry in the same column is tried.
                                    if (node.getValue() == null) {
                                        continue;
                                    }
                                } catch (VarBindException.NoSuchInstanceException | VarBindException.NoSuchObjectException e) {
                                    continue;
                                }
                                return node;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * @param requestOid            the requested oid.
     * @param requestAttributes     the attributes to check.
     * @return {@code true}, if the oid begins with the oid of one of the attributes.
     */
    private boolean matches(final Oid requestOid, final MibAttribute[] requestAttributes) {
        for (int i = 0; i < requestAttributes.length; i++) {
            if (requestOid.beginsWith(requestAttributes[i].getObjectId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets oid and value of the next readable object after the requested oid.
     * 
     * @param val           the VarBind for the request.
     * @return {@code true}, if a successor was found in this table.
     */
    public boolean requestNext(final VarBind val) throws SnmpException {
        // On success both the OID and the value of val are replaced; on false val is unchanged.
        ClientTable.Node node = findSuccessorForOid(val.getOid());
        if (node != null) {
            val.setOid(node.getOid());
            val.setValue(node.getValue());
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return the index attributes as object types.
     */
    private ObjectType[] getIndexAttributes2() {
        if (objectTypeIndexAttributes == null) {
            objectTypeIndexAttributes = new ObjectType[getIndexAttributesArray().length];
            for (int i = 0; i < objectTypeIndexAttributes.length; i++) {
                objectTypeIndexAttributes[i] = getIndexAttributesArray()[i].getAttribute();
            }
        }
        return objectTypeIndexAttributes;
    }

    /**
     * @param table             the table to convert.
     * @return a client table with the attributes and entries of the given table.
     */
    public static ClientTable morphInto(final MibTable table) {
        // Only DefaultMibTable instances can be converted; anything else throws.
        if (!(table instanceof DefaultMibTable)) {
            throw new RuntimeException();
        }
        final ClientTable ct = new ClientTable(table.getName());
        if (table.getName().equals("hm2UserConfigEntry")) {
            System.out.println("hm2UserConfigEntry");
        }
        // Widens the base OID range with the source table's columns on top of those found by the
        // constructor.
        ct.setAttributeNames(Mib.getMib(), table.getAttributeNames());
        for (final Iterator it = table.getIterator(); it.hasNext();) {
            MibTableEntry entry = (MibTableEntry) it.next();
            // Each copied entry gets default values and is rejected if its index already exists.
            ct.addTableEntry(ClientMibTableEntry.morphInto(ct, entry));
        }
        return ct;
    }

}
