/*
 * Builds an in-memory SNMP table from a list of MIB attribute names. The constructors resolve each
 * name to an ObjectType, find the one table (parent) attribute the columns belong to, following
 * AUGMENTS links or index-only columns when several parents appear, and load the index attributes
 * from that parent. Entries are kept in tableEntries sorted by index, using the negative insertion
 * point that getIndexForEntry returns, and each add or remove fires EntryCount and Added/Removed
 * property changes. Refreshing hands the table to a DataModel made by the Agent, then filters and
 * sorts the entries. A state field tracks loading, and deleteData resets it to NEW.
 */
package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.common.utils.CollectionHelper;
import com.renvaza.common.utils.FP;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.OidBuffer;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.common.utils.SystemPropertyHelper;
import com.renvaza.network.mib.Attribute;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.MibAttribute;
import com.renvaza.network.mib.MibException;
import com.renvaza.network.mib.OIDPath;
import com.renvaza.network.mib.ObjectName;
import com.renvaza.network.mib.ObjectType;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultMibTable extends AbstractMibTable implements Serializable {
    /**
     * Shared by all instances and keyed by namespace; element 0 of each value is the OID prefix to
     * match and element 1 is its replacement. While it is null, changeEnterpriseOid uses
     * DefaultMibTableEntry's rewrite instead.
     */
    private static Map<String, Oid[]> ENTERPRISE_MAP = null;

    private DataModel model;
    protected final static Logger LOGGER = Logger.getLogger(DefaultMibTable.class.getName());

    /**
     * Load states held in state: isNew, isInitializing and isReady each test for exactly one of
     * them, and deleteData returns the table to NEW.
     */
    static final int NEW = 1;
    static final int IDLE = 2;
    static final int INITIALIZING = 3;

    int state = NEW;

    private Agent agent;

    /**
     * Runs parallel to attributes, so position i names the column whose ObjectType is
     * attributes[i]; the order is the constructor's order after duplicates are dropped.
     */
    ObjectName[] attributeNames;
    // Die transiente Variable wird bei der Serialisierung nicht benötigt,
    // und bei der Deserialisierung wieder automatisch "re"-konstruiert.
    private transient Map<String, Integer> attributeNameTable;
    /**
     * Built lazily together with attributeNameTable; getIndexForAttributeName uses it when the
     * requested name carries a namespace.
     */
    private transient Map<ObjectName, Integer> attributeNameAndNamespaceTable;
    /**
     * Filled on the first getAttributeFromOid call from the columns' object ids after enterprise
     * rewriting, and reused after that.
     */
    private HashMap<Oid, ObjectType> oidToAttributeNameMap;

    ObjectType[] attributes;

    /**
     * Cached count of non-index columns; -1 means not yet counted.
     */
    private transient int nonIndexAttributes = -1;

    boolean singleVarBulkRequest = false;

    /**
     * setAgent runs after the MIB-based constructor, so the DataModel is created only once the
     * columns and parent are known.
     */
    public DefaultMibTable(Agent agent, String[] attributeNames)
            throws IllegalArgumentException {
        this(Mib.getMib(), attributeNames);
        setAgent(agent);
    }

    public DefaultMibTable(Agent agent, String[] attributeNames, Oid startInstance)
            throws IllegalArgumentException {
        this(Mib.getMib(), agent, attributeNames, startInstance);
    }

    /**
     * startInstance is stored after the full constructor chain has run; the other constructor
     * taking startInstance delegates here.
     */
    public DefaultMibTable(Mib mib, Agent agent, String[] attributeNames, Oid startInstance)
            throws IllegalArgumentException {
        this(mib, agent, attributeNames);
        this.startInstance = startInstance;
    }

    /**
     * setName runs after the constructor chain, so the given name replaces the parent attribute's
     * name set during construction.
     */
    public DefaultMibTable(Agent agent, String name, String[] attributeNames)
            throws IllegalArgumentException {
        this(name, attributeNames);
        setAgent(agent);
    }

    /**
     * Deletes through SNMP rather than in memory: a throwaway table holding only the parent's
     * RowStatus column gets an entry with the same index, and DESTROY is written to it. The entry
     * stays in this table's list until the next refresh or an explicit removal.
     */
    @Override
    @GwtIncompatible
    public void deleteEntry(MibTableEntry entry) throws SnmpException, InterruptedException {
        ObjectType rowStatusAttribute = ((ObjectType) getParentAttribute()).getRowStatusAttribute();
        DefaultMibTable table = new DefaultMibTable(getAgent(), new String[]{ rowStatusAttribute.getName() });
        MibTableEntry newEntry = table.createEntry(entry.getIndex());
        newEntry.writeValue(rowStatusAttribute.getName(), SNMPv2_TC.RowStatus.DESTROY);
    }

    /**
     * Only the first column whose syntax is RowStatus is used: every entry whose row status is
     * ACTIVE adds its value of attribute to the collection. With no RowStatus column, nothing is
     * added.
     */
    @Override
    public void collectActiveValues(final String attribute, Collection destinationCollection) {
        for (ObjectType attr : getAttributes()) {
            if (attr.getSyntax().isRowStatus()) {
                List<MibTableEntry> list = getEntry(new String[]{attr.getName()}, new Object[]{SNMPv2_TC.RowStatus.ACTIVE});
                for (MibTableEntry entry : list) {
                    destinationCollection.add(entry.getValue2(attribute));
                }
                return; // Only first rowstatus
            }
        }
    }

    // Attributnamen in der gleichen ref. Ordnung wie im Objekt, da
    // Attributzugriff mit deren Index
    DefaultMibTable(Mib mib, String[] attributeNames) throws IllegalArgumentException {
        // The parent is set only after setAttributeNames has run, so the name lookups in
        // setAttributeNames see parentAttribute as null.
        MibAttribute parent = setAttributeNames(mib, attributeNames);
        initNameAndParentAttribute(parent);
    }

    public DefaultMibTable(Mib mib, Agent agent, String[] attributeNames)
            throws IllegalArgumentException {
        this(mib, attributeNames);
        setAgent(agent);
    }

    // Attributnamen in der gleichen ref. Ordnung wie im Objekt, da
    // Attributzugriff mit deren Index
    public DefaultMibTable(String name, String[] attributeNames)
            throws IllegalArgumentException {
        MibAttribute parent = setAttributeNames(Mib.getMib(), attributeNames);
        initNameAndParentAttribute(parent);
        setName(name);
    }

    public DefaultMibTable(String parentAttributeName) throws IllegalArgumentException {
        this(Mib.getMib(), parentAttributeName);
    }

    /**
     * Makes a table with no columns. initIndices is not called here, so indexAttributes stays
     * empty until setAttributeNames runs, as createStandardMibTable does.
     */
    public DefaultMibTable(Mib mib, String parentAttributeName) throws IllegalArgumentException {
        MibAttribute parent = mib.getMibAttribute(parentAttributeName);
        if (parent == null) {
            throw new IllegalArgumentException("No Attribute for Parent found: " + parentAttributeName);
        }
        attributeNames = new ObjectName[0];
        initNameAndParentAttribute(parent);
    }

    public DefaultMibTable(String[] attributeNames) throws IllegalArgumentException {
        MibAttribute parent = setAttributeNames(Mib.getMib(), attributeNames);
        initNameAndParentAttribute(parent);
    }

    public DefaultMibTable(String[] attributeNames, Oid startInstance)
            throws IllegalArgumentException {
        this(attributeNames);
        this.startInstance = startInstance;
    }

    /**
     * Every accessible leaf object under the node becomes a column. setAttributeNames also loads
     * the index attributes; its returned parent is ignored, so the parent stays the node named
     * here.
     */
    public static DefaultMibTable createStandardMibTable(String nodeName) {
        DefaultMibTable table = new DefaultMibTable(nodeName);
        table.setAttributeNames(Mib.getMib(), table.getParentAttribute().getAccessibleLeafObjects());
        return table;
    }

    /**
     * Only an empty optionalTables list is accepted; any entry raises
     * UnsupportedOperationException before the filter runs.
     */
    @Override
    public void getInvalidValueElements(List<OIDPath> invalidValueList, EntryFilter entryFilter, List<String> optionalTables) throws RPNExpression.InvalidRPNException {
        if (!optionalTables.isEmpty()) {
            throw new UnsupportedOperationException("Optional tables not allowed in DefaultMibTable");
        } else {
            getInvalidValueElements(invalidValueList, entryFilter);
        }
    }

    /**
     * Keeps the first occurrence of each name in its original order. For example, {a,b,a,c} gives
     * the set {a,b,c} of size 3, not 4; the loop adds a, b, skips the second a because it was
     * already taken out of the set, then adds c. Without duplicates, the same array is returned.
     */
    static String[] getWithoutDuplicates(String[] attributeNames) {
        Set<String> set = new HashSet<String>(Arrays.asList(attributeNames));
        if (set.size() != attributeNames.length) {
            List<String> newList = new ArrayList<String>();
            for (int i = 0; i < attributeNames.length; i++) {
                if (set.contains(attributeNames[i])) {
                    newList.add(attributeNames[i]);
                    set.remove(attributeNames[i]);
                }
            }
            attributeNames = newList.toArray(new String[0]);
        }
        return attributeNames;
    }

    /**
     * Only an ObjectType parent gets index attributes; for any other parent, or a null index list,
     * indexAttributes keeps its current value.
     */
    protected final void initIndices(Mib mib, MibAttribute tableAttribute) {
        if (tableAttribute instanceof ObjectType) {
            ObjectType otTableAttribute = (ObjectType) tableAttribute;
            List<ObjectType.IndexElement> indexList = getIndexList(mib, otTableAttribute);
            if (indexList != null) {
                setIndex(mib, indexList, getIndexNamespace(mib, otTableAttribute));
            }
        }
    }

    /**
     * For an AUGMENTS table, the index columns live in the augmented table, so its namespace is
     * used; the augmented table is looked up inside the augmenting table's namespace.
     */
    private static String getIndexNamespace(Mib mib, ObjectType tableAttribute) {
        String namespace = tableAttribute.getNamespace();
        String augmented = tableAttribute.getAugments();
        if (augmented != null && !augmented.isEmpty()) {
            namespace = mib.getObjectType(tableAttribute.getNamespace(), augmented).getNamespace();
        }
        return namespace;
    }

    /**
     * An AUGMENTS table has no INDEX clause of its own, so the augmented table's index list is
     * returned; that lookup is by name only.
     */
    private static List<ObjectType.IndexElement> getIndexList(Mib mib, ObjectType tableAttribute) {
        String augmented = tableAttribute.getAugments();
        if (augmented != null && !augmented.isEmpty()) {
            tableAttribute = mib.getObjectType(augmented);
        }
        return tableAttribute.getIndexElementList();
    }

    @Override
    public MibAttribute getParentAttribute() {
        return parentAttribute;
    }

    /**
     * Null until initNameAndParentAttribute receives a non-null parent. setAttributeNames reads it
     * for its namespace fallback.
     */
    private MibAttribute parentAttribute;

    /**
     * A null parent, as setAttributeNames returns for an empty column list, leaves both the name
     * and the parent unchanged.
     */
    private void initNameAndParentAttribute(MibAttribute parent) {
        if (parent != null) {
            setName(parent.getName());
            this.parentAttribute = parent;
        }
    }

    void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isReady() {
        return state == IDLE;
    }

    @Override
    public boolean isNew() {
        return state == NEW;
    }

    @Override
    public boolean isInitializing() {
        return state == INITIALIZING;
    }

    /**
     * Read once from a system property, with 2 as the default. setDefaultMaxRepetitions changes
     * only tables constructed afterwards, because each instance copies the value into
     * maxRepetitions when it is built.
     */
    private static int MAX_REPETITIONS = SystemPropertyHelper.getSystemPropertyIntValue("ihv.snmpv3.bulk.maxrepetitions",
            2);

    int maxRepetitions = MAX_REPETITIONS;

    public static void setDefaultMaxRepetitions(final int defaultMaxRepetitions) {
        DefaultMibTable.MAX_REPETITIONS = defaultMaxRepetitions;
    }

    public static int getDefaultMaxRepetitions() {
        return DefaultMibTable.MAX_REPETITIONS;
    }

    public void setInitialMaxRepetitions(final int maxRepetitions) {
        this.maxRepetitions = maxRepetitions;
    }

    public int getInitialMaxRepetitions() {
        return maxRepetitions;
    }

    /**
     * Pairs an INDEX element's name and IMPLIED flag with its resolved ObjectType, so lookups can
     * also compare namespaces.
     */
    public static class IndexAttribute extends ObjectType.IndexElement {
        private ObjectType attr;

        public IndexAttribute(ObjectType attr, boolean implied) {
            super(attr.getName(), implied);
            this.attr = attr;
        }

        String getNamespace() {
            return getAttribute().getNamespace();
        }

        public ObjectType getAttribute() {
            return attr;
        }
    }

    /**
     * Empty by default; setIndex replaces it with one element per INDEX clause entry, in clause
     * order.
     */
    IndexAttribute indexAttributes[] = new IndexAttribute[0];

    /**
     * Each index name is resolved in indexNamespace; a name that can't be resolved raises
     * IllegalArgumentException. The resolved ObjectType has its OID rewritten in place, so the
     * change is visible to everything else that holds that MIB object.
     */
    private void setIndex(Mib mib, List<ObjectType.IndexElement> indexElementList, String indexNamespace)
            throws IllegalArgumentException {
        indexAttributes = new IndexAttribute[indexElementList.size()];
        for (int i = 0; i < indexElementList.size(); i++) {
            ObjectType.IndexElement indexElement = indexElementList.get(i);
            ObjectType attr = mib.getObjectType(indexNamespace, indexElement.getName());
            if (attr == null) {
                throw new IllegalArgumentException("No ObjectType found for Attribute <"
                        + indexElement.getName() + ">in namespace: <" + indexNamespace + "> ");
            }
            attr.setObjectId(changeEnterpriseOid(attr));
            indexAttributes[i] = new IndexAttribute(attr, indexElement.isImplied());
        }
    }

    public static void setEnterpriseMap(Map<String, Oid[]> enterpriseMap) {
        ENTERPRISE_MAP = enterpriseMap;
    }

    // Replaces the enterprise prefix of the attribute's OID as configured in the enterprise map
    public static Oid changeEnterpriseOid(MibAttribute attr) {
        // The rewrite applies only when a map entry exists for the attribute's namespace and the
        // OID begins with that entry's prefix. In that case the buffer removes the leading part
        // covered by the prefix, as OidBuffer.delete defines it, and inserts enterpriseOid[1] at
        // the front. Otherwise the OID is returned unchanged.
        Oid completeOid = attr.getObjectId();
        if (ENTERPRISE_MAP != null) {
            Oid[] enterpriseOid = ENTERPRISE_MAP.get(attr.getNamespace());
            if (enterpriseOid != null && completeOid.beginsWith(enterpriseOid[0])) {
                OidBuffer o = new OidBuffer(completeOid);
                o.delete(0, enterpriseOid[0].getSize() - 1);
                o.insert(0, enterpriseOid[1]);
                completeOid = o.getOid();
            }
        } else {
            completeOid = DefaultMibTableEntry.changeEnterpriseOid(completeOid);
        }
        return completeOid;
    }

    @Override
    public String[] getIndexAttributes() {
        // Names only, without namespaces, in INDEX clause order.
        String[] s = new String[indexAttributes.length];
        for (int i = 0; i < s.length; i++) {
            s[i] = indexAttributes[i].getName();
        }
        return s;
    }

    public IndexAttribute[] getIndexAttributesArray() {
        return indexAttributes;
    }

    /**
     * Resetting to NEW after the superclass clears the data lets callers use isNew to see that the
     * table must be loaded again.
     */
    @Override
    public void deleteData() {
        super.deleteData();
        setState(NEW);
    }

    /**
     * Checks the parent's declared INDEX list by plain name only. A non-ObjectType parent or a
     * missing list counts as no match.
     */
    private boolean isIndexAttribute(MibAttribute attribute, String indexAttribute) {
        if (attribute instanceof ObjectType) {
            ObjectType objectTypeAttribute = (ObjectType) attribute;
            List<String> l = objectTypeAttribute.getIndexList();
            return (l == null) ? false : l.contains(indexAttribute);
        } else {
            return false;
        }
    }

    /**
     * Valid when every name is either an index of the parent or the name of one of its direct
     * children. An empty name array is valid.
     */
    private boolean isValidTableDefinition(MibAttribute parentAttribute, String[] attributeNames) {
        for (int i = 0; i < attributeNames.length; i++) {
            if (!isIndexAttribute(parentAttribute, attributeNames[i])) {
                boolean found = false;
                Iterator<MibAttribute> it = parentAttribute.getChildList().iterator();
                while (it.hasNext()) {
                    MibAttribute child = it.next();
                    if (child.getName().equals(attributeNames[i])) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Steps: drop duplicate names, resolve each one first by global name and then in the parent's
     * namespace, rewrite its OID, and collect each column's parent. One distinct parent is the
     * table itself. Several parents are settled first by a single-table check and then by the
     * AUGMENTS/index rules. An empty list leaves parentSet empty, so toArray fills slot 0 of the
     * one-element array with null, initIndices ignores it and null is returned.
     */
    MibAttribute setAttributeNames(Mib mib, String[] attributeNames)
            throws IllegalArgumentException {
        attributeNames = getWithoutDuplicates(attributeNames);
        attributes = new ObjectType[attributeNames.length];
        this.attributeNames = new ObjectName[attributeNames.length];
        MibAttribute parent = null;
        Set<MibAttribute> parentSet = new HashSet<MibAttribute>(attributeNames.length);
        for (int i = 0; i < attributeNames.length; i++) {
            ObjectType attr = null;
            try {
                // A MIB object that is not an ObjectType shows up as a ClassCastException from
                // this lookup, which is reported as IllegalArgumentException.
                attr = mib.getObjectType(attributeNames[i]);
                if (attr == null) {
                    attr = mib.getObjectType(parentAttribute == null ? "" : parentAttribute.getNamespace(),
                            attributeNames[i]);
                    if (attr == null) {
                        throw new IllegalArgumentException("Attribute <" + attributeNames[i] + "> not found in MIB");
                    }
                }
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("Attribute is not an ObjectType <" + attributeNames[i] + "> ");
            }
            attr.setObjectId(changeEnterpriseOid(attr));
            try {
                // getParent's MibException is turned into an IllegalArgumentException with no
                // message.
                parentSet.add(attr.getParent());
            } catch (MibException e) {
                throw new IllegalArgumentException();
            }
            attributes[i] = attr;
            this.attributeNames[i] = new ObjectName(attr.getName(), attr.getNamespace());
        }
        // Example: a column of another table used only as an index here still passes the
        // single-table check, because isValidTableDefinition accepts index names of the candidate
        // parent.
        if (parentSet.size() > 1) {
            parent = getParentFromSingleTableDefinition(parentSet, attributeNames);
            if (parent == null) {
                try {
                    parent = getParentFromManyTableDefinition(parentSet, attributes);
                } catch (IllegalArgumentException e) {
                    StringBuilder sb = new StringBuilder();
                    Iterator<MibAttribute> it = parentSet.iterator();
                    while (it.hasNext()) {
                        MibAttribute ot = it.next();
                        sb.append(ot.getName());
                        sb.append(" ");
                    }
                    throw new IllegalArgumentException("Cannot determine a main table for these entries:  "
                            + sb.toString(), e);
                }
            }
        } else {
            parent = parentSet.toArray(new MibAttribute[1])[0];
        }
        initIndices(mib, parent);
        return parent;
    }

    /**
     * Returns the first valid candidate in HashSet iteration order, so when several parents
     * qualify, which one wins is not defined.
     */
    private MibAttribute getParentFromSingleTableDefinition(Set<MibAttribute> parentSet, String[] attributeNames) {
        Iterator<MibAttribute> it = parentSet.iterator();
        while (it.hasNext()) {
            MibAttribute parent = it.next();
            if (isValidTableDefinition(parent, attributeNames)) {
                return parent;
            }
        }
        return null;
    }

    /**
     * Each non-augmenting parent is tried in turn. Every other parent must either AUGMENT it by
     * name, as ifXEntry does with ifEntry, or be a non-augmenting table whose selected columns are
     * all index attributes of the candidate. One mismatch rejects the candidate. If none passes,
     * the last recorded failure is thrown.
     */
    private MibAttribute getParentFromManyTableDefinition(Set<MibAttribute> parentSet, ObjectType[] attributes) throws IllegalArgumentException {
        IllegalArgumentException throwable = null;
        List<ObjectType> nonAugmentParentList = getNonAugmentObjectTypeList(parentSet);
        if (nonAugmentParentList.isEmpty()) {
            throw new IllegalArgumentException("AttributeNames have different parents"
                    + Arrays.asList(attributeNames).toString());
        }
        for (ObjectType nonAugmentParent : nonAugmentParentList) {
            throwable = null;
            Set<MibAttribute> pS = new HashSet<MibAttribute>(parentSet);
            pS.remove(nonAugmentParent);
            Iterator<MibAttribute> it = pS.iterator();
            while (it.hasNext()) {
                MibAttribute attr = it.next();
                // A non-ObjectType parent ends the whole search at once instead of moving on to
                // the next candidate.
                if (!(attr instanceof ObjectType)) {
                    throw new IllegalArgumentException("Binding for Augments only valid for ObjectType-Parents");
                }
                ObjectType ot = (ObjectType) attr;
                if (nonAugmentParent.getName().equals(ot.getAugments())) {
                    // ok
                } else {
                    if (ot.getAugments() == null) {
                        if (!nonAugmentParent.areIndexAttributes(ot.getAttributeList(attributes)))
                            throwable = new IllegalArgumentException("Not an Index Attribute");
                    } else {
                        throwable = new IllegalArgumentException("Binding for Augments failed, Parentname <"
                                + nonAugmentParent.getName()
                                + ">, required name <" + ot.getAugments() + ">");
                    }
                }
            }
            if (throwable == null)
                return nonAugmentParent;
        }
        throw throwable;
    }

    /**
     * Keeps only ObjectType parents whose AUGMENTS value is null, that is, base tables.
     */
    private List<ObjectType> getNonAugmentObjectTypeList(Set<MibAttribute> set) {
        List<ObjectType> l = new ArrayList<ObjectType>();
        Iterator<MibAttribute> it = set.iterator();
        while (it.hasNext()) {
            MibAttribute attr = it.next();
            if (attr instanceof ObjectType) {
                ObjectType ot = (ObjectType) attr;
                if (ot.getAugments() == null) {
                    l.add(ot);
                }
            }
        }
        return l;
    }

    @Override
    public String[] getAttributeNames() {
        // Plain names without namespaces, in column order.
        String[] ret = new String[attributeNames.length];
        for (int i = 0; i < attributeNames.length; i++) {
            ret[i] = attributeNames[i].getName();
        }
        return ret;
    }

    public ObjectType[] getAttributes() {
        return attributes;
    }

    /**
     * The agent must not be null, since it is dereferenced at once. Each call replaces the model
     * with a new instance, so anything the previous model held is dropped.
     */
    @Override
    public void setAgent(Agent agent) {
        this.agent = agent;
        setModel(agent.newDataModelInstance());
    }

    /**
     * The map is keyed by column object ids, so only an OID equal to one of them matches; an OID
     * with an instance suffix still attached gets no match and raises
     * AttributeNotDefinedException.
     */
    ObjectType getAttributeFromOid(Oid oid) throws AttributeNotDefinedException {
        if (oidToAttributeNameMap == null) {
            oidToAttributeNameMap = new HashMap<Oid, ObjectType>(attributes.length);
            for (int i = 0; i < attributes.length; i++) {
                Oid o = attributes[i].getObjectId();
                oidToAttributeNameMap.put(o, attributes[i]);
            }
        }
        ObjectType ot = oidToAttributeNameMap.get(oid);
        if (ot != null) {
            return ot;
        }
        throw new AttributeNotDefinedException("No Attributename for Oid <" + oid + "> found");
    }

    /**
     * True for an alias, for any column name with or without a namespace, or for an index
     * attribute name; a failed column lookup just falls through to the index check.
     */
    @Override
    public boolean containsAttributeName(String attributeName) {
        if (isAlias(attributeName)) {
            return true;
        }
        try {
            this.getIndexForAttributeName(attributeName);
            return true;
        } catch (AttributeNotDefinedException e) {
        }
        return isIndexAttribute(attributeName);
    }

    public void setModel(DataModel model) {
        this.model = model;
    }

    DataModel getModel() {
        return model;
    }

    /**
     * The model loads entries synchronously. Filtering runs next so that rejected entries are
     * never sorted, and sorting happens only when a comparator is set.
     */
    @Override
    @GwtIncompatible
    public void refreshTable(Integer retries, Integer timeout)
            throws SnmpException, InterruptedException {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "TableName " + getName());
        model.refresh(this, retries, timeout);
        filterEntries();
        if (comparator != null) {
            Collections.sort(tableEntries, comparator);
        }
        if (LOGGER.isLoggable(Level.FINEST))
            LOGGER.finest(dumpEntries());
    }

    /**
     * Filtering, sorting and logging run inside the success callback, before the caller's
     * onSuccess, so the caller sees the final entry list; failures are passed through unchanged.
     */
    @Override
    public void refresh(final TableCallback callback) {
        if (LOGGER.isLoggable(Level.FINE))
            LOGGER.log(Level.FINE, "TableName " + getName());
        model.refresh(this, new TableCallback() {
            @Override
            public void onFailure(Throwable caught) {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess() {
                filterEntries();
                if (comparator != null) {
                    Collections.sort(tableEntries, comparator);
                }
                if (LOGGER.isLoggable(Level.FINEST))
                    LOGGER.finest(dumpEntries());
                callback.onSuccess();
            }
        });
    }

    /**
     * Retries and timeout come from the agent; getAgent casts it to SNMPAgent, so any other Agent
     * type causes a ClassCastException here.
     */
    @Override
    @GwtIncompatible
    public void refreshTable() throws SnmpException, InterruptedException {
        refreshTable(new Integer(getAgent().getRetries()), new Integer(getAgent().getTimeout()));
    }

    /**
     * The argument is parsed as an ObjectName. Without a namespace, a name match is enough; with
     * one, the index column's namespace must match too.
     */
    @Override
    public boolean isIndexAttribute(String attributeName) {
        if (indexAttributes == null) {
            return false;
        }

        ObjectName indexAttributeName = new ObjectName(attributeName);

        for (int i = 0; i < indexAttributes.length; i++) {
            if (indexAttributes[i].getName().equals(indexAttributeName.getName())) {
                if (!indexAttributeName.isNamespaceSet())
                    return true;
                if (indexAttributes[i].getNamespace().equals(indexAttributeName.getNamespace()))
                    return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return FP.forAllElementsToString(FP.ToString.INSTANCE, tableEntries).toString();
    }

    /**
     * getIndexForEntry returns a position of zero or more for an index already present, which is
     * rejected, or minus the insertion point minus one. For example, -3 inserts at position 2,
     * which keeps tableEntries sorted by index. EntryCount fires before Added.
     */
    public void addEntry(MibTableEntry newEntry) throws IllegalArgumentException {
        if (newEntry.getMibTable() != this)
            throw new IllegalArgumentException("cannot manage an entry from another table");
        final int index = getIndexForEntry(newEntry.getIndex());
        if (index >= 0) {
            throw new IllegalArgumentException("Entry with Instance exists: " + newEntry.getIndex());
        }
        final int oldEntryCount = tableEntries.size();
        tableEntries.add((-index) - 1, newEntry);
        changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());
        changes.firePropertyChange("Added", null, newEntry);
    }

    /**
     * Inserts at the same sorted position as addEntry, but fires only EntryCount, not Added. An
     * existing entry is returned as it is.
     */
    DefaultMibTableEntry getOrCreateEntry0(Oid instance) {
        final int index = getIndexForEntry(instance);
        DefaultMibTableEntry entry;
        if (index < 0) {
            entry = new DefaultMibTableEntry(this, instance);
            final int oldEntryCount = tableEntries.size();
            tableEntries.add((-index) - 1, entry);
            changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());
        } else {
            entry = (DefaultMibTableEntry) tableEntries.get(index);
        }
        return entry;
    }

    /**
     * Unlike getOrCreateEntry0, a missing entry is created without being inserted into
     * tableEntries.
     */
    @Override
    public MibTableEntry getOrCreateEntry(Oid index) {
        int entryIndex = getIndexForEntry(index);
        return entryIndex < 0 ? createEntry(index) : (DefaultMibTableEntry) tableEntries.get(entryIndex);
    }

    /**
     * The entry is bound to this table but is not added to its list; addEntry must be called for
     * that.
     */
    @Override
    public MibTableEntry createEntry(Oid index) {
        return new DefaultMibTableEntry(this, index);
    }

    public boolean removeEntry(Oid indexOfEntry) {
        return removeEntry(indexOfEntry, 1);
    }

    // compare: 1 = equal index, 2 = index starts with indexOfEntry, 3 = index ends with indexOfEntry
    public boolean removeEntry(Oid indexOfEntry, int compare) {
        // Mode 1 uses the positional lookup and does not take the table lock. Modes 2 and 3 scan
        // under getTableLock and remove only the first match. Any other compare value removes
        // nothing, though EntryCount is still fired.
        boolean found = false;
        final int oldEntryCount = tableEntries.size();
        MibTableEntry entry = null;
        if (compare == 1) {
            final int pos = getIndexForEntry(indexOfEntry);
            if (pos >= 0) {
                entry = tableEntries.get(pos);
                tableEntries.remove(pos);
                found = true;
            }
        } else {
            synchronized (getTableLock()) {
                Iterator it = tableEntries.iterator();
                while (it.hasNext()) {
                    entry = (MibTableEntry) it.next();
                    Oid entryOid = entry.getIndex();
                    if ((compare == 2 && entryOid.beginsWith(indexOfEntry))
                            || (compare == 3 && entryOid.endsWith(indexOfEntry))) {
                        it.remove();
                        found = true;
                        break;
                    }
                }
            }
        }
        changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());
        if (found) {
            changes.firePropertyChange("Removed", entry, null);
        }
        return found;
    }

    /**
     * List.remove matches by equals. Removed is fired even when the entry wasn't in the list.
     */
    @Override
    public void removeEntry(final MibTableEntry entryToDelete) {
        final int oldEntryCount = tableEntries.size();
        tableEntries.remove(entryToDelete);
        changes.firePropertyChange("EntryCount", oldEntryCount, tableEntries.size());
        changes.firePropertyChange("Removed", entryToDelete, null);
    }

    /**
     * A count of 0 is treated as not yet counted, so a table made only of index columns recounts
     * on every call.
     */
    int getAttributeNamesLengthWithoutIndexAttributes() {
        if (nonIndexAttributes <= 0) {
            nonIndexAttributes = 0;
            for (int i = 0; i < attributes.length; i++) {
                if (!isIndexAttribute(attributes[i].getName())) {
                    nonIndexAttributes++;
                }
            }
        }
        return nonIndexAttributes;
    }

    /**
     * Only the agent reference is dropped; the model and the entries stay.
     */
    @Override
    public void destroy() {
        if (agent != null) {
            agent = null;
        }
    }

    /**
     * pos is a column position in attributeNames; a value outside 0 to length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    ObjectName getAttributeNameForIndexPos(int pos) {
        return attributeNames[pos];
    }

    /**
     * Compares fully qualified names, so two columns with the same plain name in different
     * namespaces stay distinct; -1 means no column matches.
     */
    int getIndexForAttribute(Attribute attribute) {
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].getFullyQualifiedName().equals(attribute.getFullyQualifiedName())) {
                return i;
            }
        }
        return -1;
    }

    ObjectType getAttribute(String attributeName) throws AttributeNotDefinedException {
        return attributes[getIndexForAttributeName(attributeName)];
    }

    /**
     * Both maps are filled on first use. Because put overwrites, when two columns share a plain
     * name the later position is the one stored in the plain-name map, and only a
     * namespace-qualified name reaches the earlier column.
     */
    int getIndexForAttributeName(String attributeName) throws AttributeNotDefinedException {
        if (attributeNameTable == null) {
            attributeNameTable = CollectionHelper.synchronizedMap(new HashMap<String, Integer>());
            for (int i = 0; i < attributeNames.length; i++) {
                attributeNameTable.put(attributeNames[i].getName(), new Integer(i));
            }
            attributeNameAndNamespaceTable = CollectionHelper.synchronizedMap(new HashMap<ObjectName, Integer>());
            for (int i = 0; i < attributeNames.length; i++) {
                attributeNameAndNamespaceTable.put(attributeNames[i], new Integer(i));
            }
        }

        ObjectName objectName = new ObjectName(attributeName);

        Integer index = objectName.isNamespaceSet() ? attributeNameAndNamespaceTable.get(objectName)
                : attributeNameTable.get(attributeName);

        if (index != null) {
            return index.intValue();
        } else {
            throw new AttributeNotDefinedException(attributeName);
        }
    }

    @Override
    @GwtIncompatible
    public SNMPAgent getAgent() {
        return (SNMPAgent) agent;
    }

    public Agent getBasicAgent() {
        return agent;
    }

    /**
     * Blocked on purpose; cloneTable gives a fresh table with the same name and column names, but
     * no entries, agent or startInstance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public void setSingleVarBulkRequest(boolean singleVarBulkRequest) {
        this.singleVarBulkRequest = singleVarBulkRequest;
    }

    @Override
    public DefaultMibTable cloneTable() {
        return new DefaultMibTable(getName(), getAttributeNames());
    }

    /**
     * Entries are compared by position, so equal tables must hold their entries in the same order,
     * such as the shared sorted index order.
     */
    @Override
    public boolean isEqual(MibTable anotherTable) {
        if (getNoOfEntries() != anotherTable.getNoOfEntries()) {
            return false;
        }

        for (int i = 0; i < getNoOfEntries(); i++) {
            if (!getEntryAtIndex(i).isEqual(anotherTable.getEntryAtIndex(i))) {
                return false;
            }
        }

        return true;
    }

    private Collection getOidList() {
        List<Oid> l = new ArrayList<Oid>();
        for (MibTableEntry entry : tableEntries) {
            l.add(entry.getIndex());
        }
        return l;
    }

    @Override
    public void getDifference(List<MibTable.Delta> diffList, MibTable revisedTable) {
        TreeSet<Oid> set = new TreeSet<Oid>();
        set.addAll(this.getOidList());
        set.addAll(((DefaultMibTable) revisedTable).getOidList());

        Iterator<Oid> it = set.iterator();

        while (it.hasNext()) {
            Oid oid = it.next();

            try {
                MibTableEntry entry = getEntry(oid, 1);
                try {
                    entry.getDifference(diffList, revisedTable.getEntry(oid, 1));
                } catch (MibTableEntryException e) {
                    for (ObjectName s : attributeNames) {
                        diffList.add(new MibTable.Delta(s, oid, MibTable.Delta.Reason.REMOVED, entry.getValue2(s.getName()), null));
                    }
                }
            } catch (MibTableEntryException e) {

                for (ObjectName s : attributeNames) {
                    diffList.add(new MibTable.Delta(s, oid, MibTable.Delta.Reason.ADDED, null, revisedTable.getEntry0(oid, 1).getValue2(s.getName())));
                }
            }
        }
    }

    /**
     * A filter result of true removes the entry. The loop walks a copy, so removing from
     * tableEntries does not disturb the iteration; an undefined attribute aborts the refresh with
     * a RuntimeException.
     */
    private void filterEntries() {
        if (entryFiler != null) {
            List<MibTableEntry> entries = new ArrayList<MibTableEntry>();
            entries.addAll(tableEntries);
            for (MibTableEntry e : entries) {
                try {
                    if (entryFiler.test(e)) {
                        tableEntries.remove(e);
                    }
                } catch (AttributeNotDefinedException ex) {
                    throw new RuntimeException("Error during entry filtering " + ex.getCause());
                }
            }
        }
    }

    /**
     * Matches by plain name only and returns null when no index attribute has that name.
     */
    ObjectType getIndexAttribute(String name) {
        for (IndexAttribute indexAttribute : indexAttributes) {
            if (indexAttribute.getName().equals(name)) {
                return indexAttribute.getAttribute();
            }
        }
        return null;
    }

    /**
     * A duplicate instance raises IllegalArgumentException from addEntry(MibTableEntry); otherwise
     * the new entry fires EntryCount and Added.
     */
    @Override
    public void addEntry(Oid instance) throws IllegalArgumentException {
        addEntry(createEntry(instance));
    }

    /**
     * The parent must be an ObjectType, or the cast fails.
     */
    @Override
    public ObjectType getRowStatusAttribute() {
        return ((ObjectType) getParentAttribute()).getRowStatusAttribute();
    }
}
