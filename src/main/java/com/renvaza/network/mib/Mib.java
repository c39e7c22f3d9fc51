package com.renvaza.network.mib;

import com.renvaza.common.utils.Oid;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Represents an entire MIB structure.
 */
public class Mib {

    public static final String PROP_MIB_DEFINITION_ADDED = "mibDefinitionAdded";
    public static final String PROP_MIB_DEFINITION_UNLOAD_ALL = "unloadAll";

    private final Object parserLock = new Object();

    public static final String ROOT_NODE_CCITT_NAME = "ccitt";
    public static final String ROOT_NODE_ISO_NAME   = "iso";
    public static final String ROOT_NODE_JOINT_ISO_CCITT_NAME   = "joint-iso-ccitt";



    /** Names defined by more than one MIB */
    private HashSet<String> ambiguousNames = new HashSet<String>();

    private static Mib staticInstance;

    private static boolean useAsSingletonAllowed = true;

    private ObjectIdentifier ccittAttrib;

    private ObjectIdentifier isoAttrib;

    private ObjectIdentifier joint_iso_ccittAttrib;

    /** the file compilation mechanism associates entries with MIB files */
    private HashMap<String, MIBDefinition>  mibStructureToEntry = new HashMap<String, MIBDefinition>();

    /**
     * A Map which maps Attribute names to Attributes. A separate map is needed because multiple MIBs may
     * provide attributes with the same names. These could then consistently be resolved with a namespace.
     * This map is necessary in situation where ambigous attribute names can be quickly resolved. */
    private HashMap<String, Attribute>           nameToAttribute = new HashMap<String, Attribute>();
    private PropertyChangeSupport changes;


    public Mib ()
    {
        init();
    }


    /**
     * Checks all RowStatus structures of all MibStructures for row specific consistency
     *
     * @return empty string if all checks are ok
     * error and termination status string if check was broken
     */
    public String checkRowStatusEntries()
    {
        // The per-definition results are concatenated in HashMap order. With no definitions, or no
        // failing checks, the result is the empty string.
        StringBuilder sb = new StringBuilder();

        for (MIBDefinition mibDef: mibStructureToEntry.values()) {
            sb.append(mibDef.checkRowStatusEntries());
        }

        return sb.toString();
    }


    /**
     * Creates the root nodes ccitt, iso and joint-iso-ccitt of this MibTree.
     */
    public final void init()
    {
        // The sub ids 0, 1 and 2 match the cases in getRootNode(int). New root objects replace
        // earlier ones, so any tree hung below the old roots is no longer reachable from this Mib.
        ccittAttrib = new ObjectIdentifier(null, ROOT_NODE_CCITT_NAME);
        ccittAttrib.setSubId(0);
        isoAttrib = new ObjectIdentifier(null, ROOT_NODE_ISO_NAME);
        isoAttrib.setSubId(1);
        joint_iso_ccittAttrib = new ObjectIdentifier(null, ROOT_NODE_JOINT_ISO_CCITT_NAME);
        joint_iso_ccittAttrib.setSubId(2);
    }


    public void unloadAll()
    {
        // Listeners stay registered across unloadAll because changes is not reset. They are
        // notified after all maps have been emptied.
        this.init();
        ambiguousNames            = new HashSet<String>();
        nameToAttribute           = new HashMap<String, Attribute>();
        mibStructureToEntry       = new HashMap<String, MIBDefinition>();

        getPropertyChangeSupport().firePropertyChange(new PropertyChangeEvent(this, PROP_MIB_DEFINITION_UNLOAD_ALL, null, null));
    }

    /**
     * Checks whether a MIBDefinition exists or not.
     *
     * @param mibName The name of the MIB file (without extension) that saved the definition.
     * @return true if the HashMap structure contains an object for name.
     */
    boolean containsMIB(String mibName)
    {
        // A key mapped to null counts as absent.
        return mibStructureToEntry.get(mibName) == null ? false : true;
    }

    boolean containsAttribute(String mibName, String attributeName)
    {
        boolean found = false;
        MIBDefinition entry = getMIBDefinition(mibName);
        if (entry != null)
            found = entry.containsAttribute(attributeName);
        return found;
    }

    /**
     * Returns a MIBDefinition object associated with a specific MIB.
     * @return A MIBDefinition or null, if there is no MIBDefinition associated with mibName
     */
    public MIBDefinition getMIBDefinition(String mibName)
    {
        return mibStructureToEntry.get(mibName);
    }

    /**
     * Associates a new MIBDefinition object with a specific MIB. Should only be called during the MIB loading process.
     * @param entry An entry, not null.
     */
    public void newMIBDefinition(MIBDefinition entry)
    {
        // Unlike addMIBDefinition, this neither fills the name cache nor fires an event. A
        // definition with the same name replaces the earlier one in the map.
        mibStructureToEntry.put(entry.getName(), entry);
        entry.setOwner(this);
    }


    /**
     * Re-runs the cache step for every registered definition. Names already cached come back as
     * earlier values and are marked ambiguous.
     */
    void initializeAttributeCache() {
        Iterator it = mibStructureToEntry.values().iterator();
        MIBDefinition def;
        while (it.hasNext()) {
            def = (MIBDefinition) it.next();
            this.initializeAttributeCache(def);
        }
    }


    /**
     * Associates a new MIBDefinition object with a specific MIB. Should only be called during the MIB loading process.
     *
     * @param entry An entry, not null.
     */
    void addMIBDefinition(MIBDefinition entry) {
        // performAssignment runs before the definition is visible in the map or the name cache.
        // The event is fired last, so listeners see the definition both registered and cached.
        entry.performAssignment(this);
        mibStructureToEntry.put(entry.getName(), entry);
        initializeAttributeCache(entry);
        getPropertyChangeSupport().firePropertyChange(new PropertyChangeEvent(this, PROP_MIB_DEFINITION_ADDED, null, null));
    }


    /**
     *  Performs initialization for the Attribute cache in form of HashMaps. The with name
     * and id caches this ensures access in constant time O(1).
     * @param entry A MIB definition.
     */
    private void initializeAttributeCache(MIBDefinition entry)
    {

        // cache edge entries with the attribute names.
        Attribute attribute;
        Enumeration e = entry.getAttributeEnumeration();
        Object soFar;

        while (e.hasMoreElements()) {
            attribute = (Attribute) e.nextElement();

            // Only names not already marked ambiguous are cached. The first definition to supply a
            // name owns the cache entry. A later put that returns any earlier value drops the
            // entry and marks the name ambiguous, so each definition's attributes should pass
            // through here only once.
            if (!ambiguousNames.contains(attribute.getName())) { //to ensure cardinality
                soFar = nameToAttribute.put(attribute.getName(), attribute);
                if (soFar != null) {
                    // Once a name is ambiguous it stays out of nameToAttribute until unloadAll, so
                    // an unqualified lookup of it finds nothing and must use a namespace instead.
                    nameToAttribute.remove(attribute.getName());
                    ambiguousNames.add(attribute.getName());
                }
            }
        }


    }


    public MibAttribute getMibAttribute(ObjectName attrName) {
        // Throws ClassCastException if the resolved attribute is not a MibAttribute. Returns null
        // if nothing is found.
        return (MibAttribute)getAttribute(attrName);
    }

    /**
     * Returns an Attribute for an ObjectName.
     * @param attrName An ObjectName object.
     * @return Attribute, null on failure.
     */
    public Attribute getAttribute(ObjectName attrName)
    {
        Attribute attribute = null;
        MIBDefinition mibDefintion;
        // if not specified resolve in Attribute cache
        if (!attrName.isNamespaceSet()) {
            attribute = nameToAttribute.get(attrName.getName());
            if (attribute == null) {
                // iso and ccitt
                attribute = getRootNode(attrName.getName());
            }
        } else {
            // look up MIB for namespace
            if ((mibDefintion = this.getMIBDefinition(attrName.getNamespace())) != null) {
                attribute = mibDefintion.getAttribute(attrName.getName());
            }
        }
        return attribute;
    }

    /**
     * Returns an MibAttribute for an attribute name with an optional namespace.
     * @param name An attribute name.
     * @return MibAttribute, null on failure.
     */
    public MibAttribute getMibAttribute(String name)
    {
        return (MibAttribute) getAttribute(new ObjectName(name));
    }


    /**
     * Any id other than 0, 1 or 2 yields null.
     */
    public MibAttribute getRootNode (int id) {
        switch (id) {
            case 0 : return ccittAttrib;
            case 1 : return isoAttrib;
            case 2 : return joint_iso_ccittAttrib;
        }
        return null;
    }

    private MibAttribute getRootNode (String name) {
        if (name.equals(ROOT_NODE_ISO_NAME)) {
            return isoAttrib;
        } else if (name.equals(ROOT_NODE_CCITT_NAME)) {
            return ccittAttrib;
        } else if (name.equals(ROOT_NODE_JOINT_ISO_CCITT_NAME)) {
            return joint_iso_ccittAttrib;
        } else {
            return null;
        }
    }

    MibAttribute getRootNode (Oid oid) {
        if (isoAttrib.getObjectId().equals(oid)) {
            return isoAttrib;
        } else if (ccittAttrib.getObjectId().equals(oid)) {
            return ccittAttrib;
        } else if (joint_iso_ccittAttrib.getObjectId().equals(oid)) {
            return joint_iso_ccittAttrib;
        } else {
            return null;
        }
    }
    static boolean isRootNode (String name) {
        if (name.equals(ROOT_NODE_CCITT_NAME) ||
                name.equals(ROOT_NODE_ISO_NAME) ||
                name.equals(ROOT_NODE_JOINT_ISO_CCITT_NAME) ) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Use getMibAttribute instead...
     * @param name
     * @return
     */
    public MibAttribute getAttribute(String name)
    {
        return getMibAttribute(name);
    }

    /**
     * Looks up the trap type for a trap oid and a specific trap id.
     *
     * @param trapOid an <code>Oid</code> value
     * @param specId an <code>int</code> value
     * @return a <code>TrapType</code> value
     */
    public TrapType getTrapAttribute(Oid trapOid, int specId)
    {
        // The root's own prefix is removed before delegating. For example, with an iso prefix of
        // length 1, 1.3.6.1.4 is passed on as 3.6.1.4.
        if (trapOid.beginsWith(isoAttrib.getObjectId())) {
            return isoAttrib.getTrapAttribute(trapOid.subOid(isoAttrib.getObjectId().getSize()), specId);
        } else if (trapOid.beginsWith(ccittAttrib.getObjectId())) {
            return ccittAttrib.getTrapAttribute(trapOid.subOid(ccittAttrib.getObjectId().getSize()), specId);
        } else if (trapOid.beginsWith(joint_iso_ccittAttrib.getObjectId())) {
            return joint_iso_ccittAttrib.getTrapAttribute(trapOid.subOid(joint_iso_ccittAttrib.getObjectId().getSize()), specId);
        }
        return null;

    }

    /**
     * Looks up the TrapType for the given enterprise attribute.
     *
     * @param enterprise the name of the enterprise attribute
     * @param specId an <code>int</code> value
     * @return a <code>TrapType</code> value
     */
    public TrapType getTrapAttribute(String enterprise, int specId)
    {
        MibAttribute parent = getMibAttribute(enterprise);
        // Null if the enterprise name cannot be resolved, for example when it is ambiguous and
        // given without a namespace.
        return parent == null ? null : parent.getTrapAttribute(specId);
    }

    public String toString()
    {
        return mibStructureToEntry.toString();
    }

    public TextualConvention getTextualConvention(String namespace, String name) {
        return (TextualConvention) this.getAttribute(new ObjectName(name, namespace));
    }

    public boolean isMibLoaded(String name) {
        return containsMIB(name);
    }

    public List<String> getMibList() {
        // A new list is returned, so callers can change it without touching the registered MIBs.
        List<String> list = new ArrayList<String>();
        list.addAll(mibStructureToEntry.keySet());
        return list;
    }

    /**
     * Looks for an attribute by Oid in the entire tree of nodes
     * starting at the root node and descending as far as possible until no
     * children match anymore.
     * @param oid
     * @return The deepest node matching the oid.
     */
    public MibAttribute getMibAttribute(Oid oid){
        return getMibAttribute(oid, false);
    }

    /**
     * Looks for an attribute by Oid in a mib tree.
     * If param exact is true then the exact node matching oid is returned if found.
     * If param exact is false then the deepest node containing oid is returned.
     * @param oid
     * @param exact
     * @return The deepest node containing oid or the exactly matching node if found.
     */
    public MibAttribute getMibAttribute(Oid oid, boolean exact){
        // Root nodes are checked first. After that, definitions are searched in HashMap order and
        // the first match is returned, so the order is unspecified when more than one definition
        // holds the oid.
        if(exact) {
            if(oid.equals(isoAttrib.getObjectId())) {
                return isoAttrib;
            } else if(oid.equals(ccittAttrib.getObjectId())) {
                return ccittAttrib;
            } else if(oid.equals(joint_iso_ccittAttrib.getObjectId())) {
                return joint_iso_ccittAttrib;
            } else {
                MibAttribute attr;
                Iterator it = mibStructureToEntry.values().iterator();
                MIBDefinition def;
                while(it.hasNext()) {
                    def = (MIBDefinition)it.next();
                    attr = def.getMibAttribute(oid);
                    if(attr != null) {
                        return attr;
                    }
                }
                return null;
            }
        }
        else {
            MibAttribute attribute = getRootNode(oid.subOid(0,1));
            if (attribute == null) {
                return null;
            }

            List path = attribute.getDeepestPath(oid);
            // The last element of the path is the deepest node that still matched the oid.
            MibAttribute attr = (MibAttribute) path.get(path.size() - 1);

			return attr;
        }
    }


    public ObjectType getObjectType(String attributeName) throws ClassCastException {
        return (ObjectType) this.getMibAttribute(attributeName);
    }

    /**
     * Returns an Attribution for a given MIB file name and attribute name. If the attriubuteName itself cannot be
     * found in the namespace, the true namespace is obtained and the attribute is returned from the new namespace.
     * @param namespace The MIB file name.
     * @param attributeName The attribute name as defined in the MIB file.
     * @return A Attribute, or NULL if the Attribute could not be found.
     * @exception IllegalArgumentException if either argument is null.
     * @exception ClassCastException if the return type is not an ObjectType.
     */
    public ObjectType getObjectType(String namespace, String attributeName) throws ClassCastException, IllegalArgumentException {
        return (ObjectType)this.getAttribute(namespace, attributeName);
    }


    public Attribute getAttribute(String namespace, String attributeName) throws ClassCastException, IllegalArgumentException {
        // Both arguments are checked before any lookup, so a null never reaches the map.
        if (namespace == null)
        {
            throw new IllegalArgumentException("namesapce == null, Attriubte name is: " + attributeName);
        }
        if (attributeName == null)
        {
            throw new IllegalArgumentException("attributeName == null, Namespace is: " + namespace);
        }

        MIBDefinition def = this.getMIBDefinition(namespace);
        if (def == null) {
            // Unknown namespace yields null rather than an exception.
            return null;
        }

        // now search for the attribute
        Attribute attribute = def.getAttribute(attributeName);
        // If the attribute is not in this definition, the name is resolved in whatever namespace
        // the definition reports for it.
        if (attribute == null)
        {
            // Attribute not found in current namespace
            namespace = def.getNamespace(attributeName);
            if (namespace == null)
            {
                return null;
            }
            else
            {
                return getMIBDefinition(namespace).getAttribute(attributeName);
            }
        }
        else
        {
            return attribute;
        }
    }

    /** Registers a PropertyChangeListener that is notified about changes of the given property.
     *
     * @param l
     * @param propertyName
     */
    public void addPropertyChangeListener(PropertyChangeListener l, String propertyName)
    {
        this.getPropertyChangeSupport().addPropertyChangeListener(propertyName, l);
    }

    private PropertyChangeSupport getPropertyChangeSupport()
    {
        // The support object is created on first use, either by a listener registration or by the
        // first fired event.
        if (changes == null) {
            changes = new PropertyChangeSupport(this);
        }
        return changes;
    }

    /**
     * @see PropertyChangeSupport
     * @param l
     * @param propertyName
     */
    public void removePropertyChangeListener(PropertyChangeListener l, String propertyName)
    {
        this.getPropertyChangeSupport().removePropertyChangeListener(propertyName, l);
    }

    /**
     * Creates the shared instance on the first call when none has been set. Throws when singleton
     * use is disallowed.
     */
    public static Mib getMib() {
        checkSingletonAllowedAccess();
        if (Mib.staticInstance == null) {
            Mib.staticInstance = new Mib();
        }
        return Mib.staticInstance;
    }

    /**
     * Bypasses the singleton check. Passing null makes the next getMib create a fresh instance.
     */
    public static void setMib(Mib mib) {
        Mib.staticInstance = mib;
    }

    public static boolean isInitialized() {
        checkSingletonAllowedAccess();
        return Mib.staticInstance != null;
    }

    private static void checkSingletonAllowedAccess() {
        // All static accessors except setMib go through this check.
        if (!useAsSingletonAllowed) {
            throw new RuntimeException("Use of staticInstance as Singleton, even though Attribute useAsSingletonAllowed is false");
        }
    }
}
