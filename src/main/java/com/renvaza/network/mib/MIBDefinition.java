/*
 * Holds one parsed MIB module as two tables: imported names mapped to the module each comes from,
 * and the module's own attributes keyed by name. addImport, setImports and addEntry fill these
 * tables. semanticTestAndRemoveUnusedImports checks that every trap enterprise, parent, index and
 * syntax name is local, imported or a root node, and it prunes built-in and unused imports.
 * canLoad then checks each remaining import against the enclosing Mib, and performAssignment
 * stores that Mib as owner and links each attribute to its parent. Lookups that miss locally go
 * through the import table to the owner, so the owner must be set before checkRowStatusEntries or
 * getTextualConvention are used.
 */
package com.renvaza.network.mib;

import com.renvaza.common.utils.Oid;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class MIBDefinition {
    private String name;
    /**
     * Maps an imported name to its source module after addImport's remapping; as a Hashtable it
     * accepts no null key or value, and the semantic pass removes entries from it.
     */
    private Hashtable<String, String> importObjects = new Hashtable<String, String>();
    /**
     * Local attributes keyed by their simple name; addEntry never stores root nodes and rejects a
     * second attribute with the same name.
     */
    private Hashtable<String, Attribute> nameToAttribute = new Hashtable<String, Attribute>();
    /**
     * Stays null until setOwner or performAssignment runs; checkRowStatusEntries and the import
     * fallback of getTextualConvention dereference it.
     */
    private Mib owner;
    /**
     * Names treated as built in: the semantic pass drops them from the import table and never
     * requires them as syntax definitions. "OBJECTIDENTIFIER" and "OCTETSTRING" match only in that
     * spelling, without a space.
     */
    private final static HashSet<String> DEFINED_IMPORTS = new HashSet<String>();

    static {
        DEFINED_IMPORTS.add("NetworkAddress");
        DEFINED_IMPORTS.add("IpAddress");
        DEFINED_IMPORTS.add("Gauge");
        DEFINED_IMPORTS.add("Counter");
        DEFINED_IMPORTS.add("TimeTicks");
        DEFINED_IMPORTS.add("Opaque");
        DEFINED_IMPORTS.add("iso");
        DEFINED_IMPORTS.add("ccitt");
        DEFINED_IMPORTS.add("joint-iso-ccitt");
        DEFINED_IMPORTS.add("Counter32");
        DEFINED_IMPORTS.add("Counter64");
        DEFINED_IMPORTS.add("Gauge32");
        DEFINED_IMPORTS.add("Integer32");
        DEFINED_IMPORTS.add("TimeTicks");
        DEFINED_IMPORTS.add("Unsigned32");
        DEFINED_IMPORTS.add("INTEGER");
        DEFINED_IMPORTS.add("OBJECTIDENTIFIER");
        DEFINED_IMPORTS.add("OBJECT-IDENTITY");
        DEFINED_IMPORTS.add("MODULE-IDENTITY");
        DEFINED_IMPORTS.add("OBJECT-TYPE");
        DEFINED_IMPORTS.add("TRAP-TYPE");
        DEFINED_IMPORTS.add("OCTETSTRING");
        DEFINED_IMPORTS.add("BITS");
        DEFINED_IMPORTS.add("TEXTUAL-CONVENTION");
        DEFINED_IMPORTS.add("MODULE-COMPLIANCE");
        DEFINED_IMPORTS.add("OBJECT-GROUP");
        DEFINED_IMPORTS.add("ObjectSyntax");
        DEFINED_IMPORTS.add("NOTIFICATION-TYPE");
        DEFINED_IMPORTS.add("NOTIFICATION-GROUP");
    }

    MIBDefinition(String name) {
        this.name = name;
    }

    /**
     * For each local ObjectType holding a RowStatus, looks up every index through the owner and
     * reports the indexes that are children of that object and are writeable. For example, an
     * entry indexed by a writeable child "xIndex" adds the line "<entry full name>: xIndex".
     * Returns an empty string when nothing matches.
     */
    String checkRowStatusEntries() {
        StringBuilder sb = new StringBuilder();
        for (Attribute attribute : nameToAttribute.values()) {
            if (attribute instanceof ObjectType) {
                ObjectType ot = (ObjectType) attribute;
                if (ot.containsRowStatus()) {
                    List<String> indexList = ot.getIndexList();
                    if (indexList != null) {
                        for (String indexName : indexList) {
                            final ObjectType indexElement = owner.getObjectType(name, indexName);
                            if (indexElement.isParent(ot) && indexElement.isWriteable()) {
                                sb.append(ot.getFullyQualifiedName())
                                        .append(": ")
                                        .append(indexElement.getName())
                                        .append("\n");
                            }
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    public Mib getOwner() {
        return owner;
    }

    public void setOwner(Mib owner) {
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public Enumeration<Attribute> getAttributeEnumeration() {
        return nameToAttribute.elements();
    }

    /**
     * Sets the owner first, because getMibAttribute may resolve parents through it. Then each
     * local MibAttribute is registered as an entry of its parent.
     */
    void performAssignment(Mib mib) {
        setOwner(mib);
        Iterator it = nameToAttribute.values().iterator();
        while (it.hasNext()) {
            Attribute attribute = (Attribute) it.next();
            if (attribute instanceof MibAttribute) {
                String parentName;
                MibAttribute parent;
                MibAttribute mibAttribute = (MibAttribute) attribute;
                // A non-trap attribute with no parent name is skipped here; the semantic pass
                // rejects such attributes.
                if ((parentName = mibAttribute.getParentName()) == null) {                       
                    if (mibAttribute instanceof TrapType) {
                        // TrapTypes have no parent definition; they are attached to their enterprise
                        parentName = ((TrapType) mibAttribute).getEnterprise();
                        parent = getMibAttribute(mib, parentName);
                        parent.addEntry((MibAttribute) attribute);
                    }
                } else {
                    // The parent is searched locally first and then in the Mib under the module
                    // this name was imported from.
                    parent = getMibAttribute(mib, parentName);
                    parent.addEntry((MibAttribute) attribute);
                    ((MibAttribute) attribute).setParent(parent);
                }
            }
        }
    }

    /**
     * Runs the reference checks and throws on the first name that cannot be resolved. It then
     * edits importObjects in place, which changes what canLoad and getNamespace see afterwards.
     */
    void semanticTestAndRemoveUnusedImports(Properties props) throws SemanticMIBException {
        Set<String> unUsedImports = new HashSet<String>();
        Set<String> textualConventionSet = new HashSet<String>();
        // Every import starts out unused; each reference that resolves only through the import
        // table removes that name from this set.
        unUsedImports.addAll(importObjects.keySet());
        Iterator it = nameToAttribute.values().iterator();
        Map<SemanticMIBException.SemanticMapKeysType, String> exceptionData = null;
        while (it.hasNext()) {
            Attribute attribute = (Attribute) it.next();
            if (attribute instanceof TrapType) {
                TrapType trap = (TrapType) attribute;
                String enterprise = trap.getEnterprise();
                if (enterprise == null) {
                    throw SemanticMIBException.singleValueException(SemanticMIBException.SemanticType.ENTERPRISE_IS_NULL_FOR_TRAP_TYPE,
                        attribute.getFullyQualifiedName(),
                        "TrapType <" + attribute.getFullyQualifiedName() + "> Enterprise is NULL");
                }
                // A name is resolved in a fixed order: local attribute, then import, then root
                // node. An exception is thrown only when all three fail, and only an import match
                // marks the import as used.
                if (!containsAttribute(enterprise)) {
                    String importedMIBName = importObjects.get(enterprise);
                    if (importedMIBName == null) {
                        if (!isRootNode(enterprise)) {
                            exceptionData = new HashMap<SemanticMIBException.SemanticMapKeysType, String>();
                            exceptionData.put(SemanticMIBException.SemanticMapKeysType.ATTRIBUTE, attribute.getFullyQualifiedName());
                            exceptionData.put(SemanticMIBException.SemanticMapKeysType.ERROR_DETAIL, enterprise);
                            throw SemanticMIBException.notFoundException(SemanticMIBException.SemanticType.COULD_NOT_FIND_ENTERPRISE,
                                exceptionData,
                                "TrapType <" + attribute.getFullyQualifiedName()
                                    + ">, Could not find enterprise <"
                                    + enterprise
                                    + ">: neither locally defined nor imported");
                        }
                    } else {
                        unUsedImports.remove(enterprise);
                    }
                }
            } else {
                // check all used attribute of the current attribute is defined
                // and
                // if the attribute is extended it has a parent
                // TrapType don't have a parent in MIB
                if (attribute instanceof ObjectType) {
                    ObjectType ot = (ObjectType) attribute;
                    // Every syntax name is recorded, even local or built-in ones; the check after
                    // the loop decides which of them must be defined.
                    String textualConventionName = ot.getSyntax().getName();
                    String importedMIBName = importObjects.get(textualConventionName);
                    if (importedMIBName != null) {
                        unUsedImports.remove(textualConventionName);
                    }
                    textualConventionSet.add(textualConventionName);
                }
                if (attribute instanceof MibAttribute) {
                    MibAttribute mibAttribute = (MibAttribute) attribute;
                    String parentName = mibAttribute.getParentName();
                    if (parentName == null) {
                        throw SemanticMIBException.singleValueException(SemanticMIBException.SemanticType.PARENT_IS_NULL_FOR_ATTRIBUTE,
                            attribute.getFullyQualifiedName(),
                            "Attribute <" + attribute.getFullyQualifiedName() + "> Parent is NULL");
                    }
                    if (!containsAttribute(parentName)) {
                        String importedMIBName = importObjects.get(parentName);
                        if (importedMIBName == null) {
                            if (!isRootNode(parentName)) {
                                exceptionData = new HashMap<SemanticMIBException.SemanticMapKeysType, String>();
                                exceptionData.put(SemanticMIBException.SemanticMapKeysType.ATTRIBUTE, attribute.getFullyQualifiedName());
                                exceptionData.put(SemanticMIBException.SemanticMapKeysType.ERROR_DETAIL, parentName);
                                throw SemanticMIBException.notFoundException(SemanticMIBException.SemanticType.COULD_NOT_FIND_PARENT,
                                    exceptionData,
                                    "Attribute <" + attribute.getFullyQualifiedName()
                                        + ">, Could not find parent <"
                                        + parentName
                                        + ">: neither locally defined nor imported");
                            }
                        } else {
                            unUsedImports.remove(parentName);
                        }
                    }
                }
                // check correctness of indices if the attribute is an object
                if (attribute instanceof ObjectType) {
                    ObjectType ot = (ObjectType) attribute;
                    List indexList = ot.getIndexList();
                    if (indexList != null) {
                        Iterator indexIt = indexList.iterator();
                        while (indexIt.hasNext()) {
                            String indexName = (String) indexIt.next();
                            if (!containsAttribute(indexName)) {
                                String importedMIBName = importObjects.get(indexName);
                                if (importedMIBName == null) {
                                    if (!isRootNode(indexName)) {
                                        exceptionData = new HashMap<SemanticMIBException.SemanticMapKeysType, String>();
                                        exceptionData.put(SemanticMIBException.SemanticMapKeysType.ATTRIBUTE, attribute.getFullyQualifiedName());
                                        exceptionData.put(SemanticMIBException.SemanticMapKeysType.ERROR_DETAIL, indexName);
                                        throw SemanticMIBException.notFoundException(SemanticMIBException.SemanticType.COULD_NOT_FIND_INDEX,
                                            exceptionData,
                                            "Attribute <" + attribute.getFullyQualifiedName()
                                                + ">, Could not find Index <"
                                                + indexName
                                                + ">: neither locally defined nor imported");
                                    }
                                } else {
                                    unUsedImports.remove(indexName);
                                }
                            }
                        }
                    }
                    // An AUGMENTS target counts as a used import without being resolved here.
                    if (ot.getAugments() != null) {
                        unUsedImports.remove(ot.getAugments());
                    }
                }
            }
        }
        // Built-in names are removed whether or not pruning is enabled, so canLoad never looks
        // them up in another module.
        importObjects.keySet().removeAll(DEFINED_IMPORTS);
        // Pruning and the textual-convention check run only when the system property allows them.
        if (isRemoveUnusedImports()) {
            importObjects.keySet().removeAll(unUsedImports);
            Iterator it1 = textualConventionSet.iterator();
            while (it1.hasNext()) {
                final String tcName = it1.next().toString();
                if (!isAsn1Type(tcName)) {
                    Attribute attr = getAttribute(tcName);
                    if (attr == null && importObjects.get(tcName) == null) {
                        exceptionData = new HashMap<SemanticMIBException.SemanticMapKeysType, String>();
                        exceptionData.put(SemanticMIBException.SemanticMapKeysType.ATTRIBUTE, getName());
                        exceptionData.put(SemanticMIBException.SemanticMapKeysType.ERROR_DETAIL, tcName);
                        throw SemanticMIBException.notFoundException(SemanticMIBException.SemanticType.TEXTUAL_CONVENSION_NOT_DEFINED,
                            exceptionData,
                            "MIB: " + getName() + ", TextualConvention not defined: " + tcName);
                    }
                }
            }
        }
    }

    private static boolean isAsn1Type(String syntaxName) {

        return DEFINED_IMPORTS.contains(syntaxName);
    }

    /**
     * Throws at the first import whose source module is missing from the Mib, or whose name that
     * module does not define. Otherwise it returns normally.
     */
    void canLoad(Mib mib) throws MibException {
        Set<String> usedImports = new HashSet<String>();
        Iterator it = importObjects.keySet().iterator();
        while (it.hasNext()) {
            String importedName = (String) it.next();
            String fromMIB = getNamespace(importedName);
            // A missing module is reported before the attribute lookup, so the Mib is never asked
            // about a module it does not hold.
            if (!mib.containsMIB(fromMIB)) {
                throw new MIBNotFoundException(getName(), fromMIB, importedName);
            }
            if (!mib.containsAttribute(fromMIB, importedName)) {
                Map<MibException.ImportNotFound, String> importNotFoundMap = new HashMap<MibException.ImportNotFound, String>();
                importNotFoundMap.put(MibException.ImportNotFound.MIB_NAME, getName());
                importNotFoundMap.put(MibException.ImportNotFound.IMPORT_NAME, importedName);
                importNotFoundMap.put(MibException.ImportNotFound.FROM_MIB, fromMIB);
                throw MibException.importNotFound(MibException.Type.IMPORT_NOT_FOUND,
                    importNotFoundMap,
                    getName() + ": Required Import <" + importedName + "> in <" + fromMIB + ">-MIB not found");
            } else {
                usedImports.add(importedName);
            }
        }
    }

    private static boolean isRootNode(String attributeName) {
        return Mib.isRootNode(attributeName);
    }

    public boolean containsAttribute(String attributeName) {
        return getAttribute(attributeName) != null;
    }

    public Attribute getAttribute(String attributeName) {
        return nameToAttribute.get(attributeName);
    }

    /**
     * The cast throws ClassCastException when the name belongs to a local attribute of another
     * kind. A local miss recurses into the owner's definition of the source module, which in turn
     * may follow its own imports. Returns null when the name is neither local nor imported.
     */
    public TextualConvention getTextualConvention(String name) {
        TextualConvention t = (TextualConvention) getAttribute(name);
        if (t == null) {
            String importedFrom = getNamespace(name);
            if (importedFrom != null) {
                t = getOwner().getMIBDefinition(importedFrom).getTextualConvention(name);
            }
        }
        return t;
    }

    /**
     * Linear scan over all local attributes by object id; with duplicate ids the first in
     * Hashtable order wins, and null means no match.
     */
    MibAttribute getMibAttribute(Oid oidPath) {
        Enumeration<String> it = nameToAttribute.keys();
        while (it.hasMoreElements()) {
            Attribute attribute = nameToAttribute.get(it.nextElement());
            if (attribute instanceof MibAttribute) {
                MibAttribute attr = (MibAttribute) attribute;
                if (attr.getObjectId().equals(oidPath)) {
                    return attr;
                }
            }
        }
        return null;
    }

    public MibAttribute getMibAttribute(Mib mib, String attributeName) {
        MibAttribute attribute = getMibAttribute(attributeName);
        if (attribute == null) {
            // The namespace is null when the name was not imported; the Mib receives it as-is.
            attribute = mib.getMibAttribute(new ObjectName(attributeName, getNamespace(attributeName)));
        }
        return attribute;
    }

    /**
     * Returns the source module recorded for the name, or null when the name is not imported.
     */
    String getNamespace(String importedName) {
        return importObjects.get(importedName);
    }

    /**
     * Throws ClassCastException if the name maps to an Attribute that is not a MibAttribute.
     */
    public MibAttribute getMibAttribute(String attributeName) {
        return (MibAttribute) getAttribute(attributeName);
    }

    /**
     * Raw table: every key and value must be a String, or the casts throw. Each pair passes
     * through addImport, so it is remapped the same way.
     */
    void setImports(Hashtable imports) {
        Iterator it = imports.keySet().iterator();
        while (it.hasNext()) {
            String importedName = (String) it.next();
            String fromMIB = (String) imports.get(importedName);
            addImport(importedName, fromMIB);
        }
    }

    /**
     * Rewrites legacy source modules. For example, ("mib-2", "RFC1213-MIB") is stored as
     * SNMPv2-SMI, ("ifIndex", "RFC1213-MIB") as IF-MIB, ("DisplayString", "RFC1213-MIB") as
     * SNMPv2-TC, and any name from RFC1155-SMI as SNMPv2-SMI. A null fromMIB throws
     * NullPointerException.
     */
    void addImport(String importedName, String fromMIB) {
        if (fromMIB.equals("RFC1213-MIB")) {
            if (importedName.equals("mib-2")) {
                fromMIB = "SNMPv2-SMI";
            } else if (importedName.equals("ifIndex")) {
                fromMIB = "IF-MIB";
            } else {
                fromMIB = "SNMPv2-TC";
            }
        } else if (fromMIB.equals("RFC1155-SMI")) {
            fromMIB = "SNMPv2-SMI";
        }
        // Importing the same name again replaces the earlier source module.
        importObjects.put(importedName, fromMIB);
    }

    /**
     * Returns a new list, so changes to it do not touch the import table.
     */
    List<String> getImportList() {
        List<String> list = new ArrayList<String>();
        list.addAll(importObjects.keySet());
        return list;
    }

    /** @return true, if the MIBDefinition uses an import from one of the given
     * MIBDefinitions
     */
    public boolean usesMIBDefinition(String[] mibDefinitionName) {
        // Returns true at the first matching module; an empty array gives false.
        for (int i = 0; i < mibDefinitionName.length; i++) {
            if (usesMIBDefinition(mibDefinitionName[i])) {
                return true;
            }
        }
        return false;
    }

    /** @return true, if the MIBDefinition uses an import from a given
     * MIBDefinition
     */
    public boolean usesMIBDefinition(String mibModuleName) {
        // Compares against stored module names after remapping, so asking for "RFC1213-MIB" or
        // "RFC1155-SMI" always returns false.
        return importObjects.containsValue(mibModuleName);
    }

    void addEntry(Attribute attribute) {
        // root nodes are not stored
        if (isRootNode(attribute.getName())) {
            return;
        }
        // put returns the previous value for the name, which is how a duplicate declaration is
        // detected.
        if (nameToAttribute.put(attribute.getName(), attribute) != null) {
            throw new IllegalArgumentException("Attributename is doubled declared: " + attribute.getName());
        }
    }

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer("MIBName: ").append(name);
        ret.append("\n").append("NameToAttribute: ").append(nameToAttribute.toString());
        ret.append("\n").append("Imported: ").append(importObjects.toString());
        ret.append("\n");
        return ret.toString();
    }

    private boolean isRemoveUnusedImports() {
        // The property is read on every call and defaults to "TRUE". Boolean.parseBoolean accepts
        // only "true" in any case, so any other value, such as "yes", turns pruning off.
        return Boolean.parseBoolean(System.getProperty("network.mib.removeUnusedImports", "TRUE"));
    }
}
