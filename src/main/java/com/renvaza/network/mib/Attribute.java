package com.renvaza.network.mib;

import java.io.Serializable;

/**
 * Base class for the mib attributes defined in the MIB specific mappings
 */
public abstract class Attribute {

    public static final String NAMESPACE_SEPARATOR = "::";
    //not serialization save!
    private transient MIBDefinition mibDefinition;
    private String name;

    /**
     * Instances are compared by identity. The private constructor keeps the set fixed to the
     * constants below.
     */
    public static class StatusType implements Serializable {

        static final long serialVersionUID = 1L;
        public static final StatusType UNSET = new StatusType("unset");
        public static final StatusType MANDATORY = new StatusType("mandatory");
        public static final StatusType OPTIONAL = new StatusType("optional");
        //status types for objects
        public static final StatusType CURRENT = new StatusType("current");
        public static final StatusType DEPRECATED = new StatusType("deprecated");
        public static final StatusType OBSOLETE = new StatusType("obsolete");
        private final String id;

        private StatusType(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * The constructor. sets mibdefinition and names the attribute
     *
     * @param mibDefinition
     * @param name
     */
    Attribute(MIBDefinition mibDefinition, String name) {
        setName(name);
        this.mibDefinition = mibDefinition;
    }

    /**
     * @return The name of the attribute including the MIB namespace
     */
    public String getFullyQualifiedName() {
        // Namespace "IF-MIB" and name "ifIndex" give "IF-MIB::ifIndex".
        return getNamespace() + NAMESPACE_SEPARATOR + getName();
    }

    public ObjectName getFullyQualifiedName2() {
        return new ObjectName(getName(), getNamespace());
    }

    public String getNamespace() {
        return this.mibDefinition == null ? "" : this.mibDefinition.getName();
    }

    /**
     * @return The name of the attribute
     */
    public String getName() {
        return name;
    }

    /**
     * This setter sets the name of the attribute.
     */
    void setName(String name) {
        this.name = name;
    }

    /**
     * hashCode and equals both use the fully qualified name, so attributes of different subclasses
     * with the same namespace and name are equal. Renaming an attribute while it sits in a hash
     * set loses it.
     */
    @Override
    public int hashCode() {
        return getFullyQualifiedName().hashCode();
    }

    /**
     * check name and not the namespace too
     *
     * @param name
     * @return name is equal to the name of this attribute
     */
    public boolean hasName(String name) {
        return this.name.equals(name);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof Attribute)) {
            return false;
        } else {
            return getFullyQualifiedName().equals(((Attribute) other).getFullyQualifiedName());
        }
    }

    @Override
    public String toString() {
        return getName();
    }

    MIBDefinition getMIBDefintion() {
        return mibDefinition;
    }

    /**
     * analyze and format DescriptionText.<br> - remove blanks and tabs at the beginning of each line after a line break<br> -
     * remove the quotes at the beginning and end of the description<br>
     *
     * @param description
     * @return formatted description
     */
    static String formatDescriptionText(String description) {

        StringBuffer ret = new StringBuffer();

        if (description == null) {
            return null;
        }
        //remove whitespaces + tabs after a \n
        int len = description.length();
        for (int i = 0; i < len; i++) {
            char c;
            if ((c = description.charAt(i)) == '\n') {
                // Keeps the newline but skips the blanks and tabs after it. The i-- undoes the
                // extra step so the outer loop reads the first non-blank character next.
                i++;
                for (; i < len; i++) {
                    char ch = description.charAt(i);
                    if (!(ch == ' ' || ch == '\t')) {
                        break;
                    }
                }
                i--;
            }
            ret.append(c);
        }
        // Runs after indentation removal, so a quote preceded by whitespace stays.
        removeQuote(ret);
        return ret.toString();
    }

    /**
     * The trailing quote is removed only when a leading one was, so a lone '"' becomes empty and
     * an unmatched trailing quote stays.
     */
    private static void removeQuote(StringBuffer ret) {
        if (ret.length() > 0 && ret.charAt(0) == '"') {
            ret.replace(0, 1, "");
            int length = ret.length();
            if (length > 0 && ret.charAt(length - 1) == '"') {
                ret.replace(length - 1, length, "");
            }
        }
    }
}
