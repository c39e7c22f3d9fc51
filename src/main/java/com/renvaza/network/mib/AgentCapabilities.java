/*
 * Models an AGENT-CAPABILITIES MIB entry: a named attribute with a product release, a list of
 * supported modules, and per-module variations. Each Module carries a name, group names and an
 * ordered list of Variation objects. Each Variation records a name, a creation cell list, a
 * default value and a formatted description. The status is restricted to current or obsolete, and
 * the module list stays null until setModuleList is called.
 */
package com.renvaza.network.mib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents an AGENT-CAPABILITIES macro.
 */
public class AgentCapabilities extends MibAttribute {

    private String productRelease;
    private List<Module> moduleList;

    public AgentCapabilities(MIBDefinition mibDefinition, String name) {
        super(mibDefinition, name);
    }

    /**
     * Rejects every status other than CURRENT or OBSOLETE with IllegalArgumentException before the
     * base class stores it.
     */
    @Override
    void setStatusType(Attribute.StatusType status) {
        if (status == Attribute.StatusType.CURRENT || status == Attribute.StatusType.OBSOLETE) {
            super.setStatusType(status);
        } else {
            throw new IllegalArgumentException("only allowed current or obsolete");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Name <").append(getName());
        return sb.toString();
    }

    public String getProductRelease() {
        return productRelease;
    }

    public void setProductRelease(String productRelease) {
        this.productRelease = productRelease;
    }

    public List<Module> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<Module> moduleList) {
        this.moduleList = moduleList;
    }

    public static class Module {
        private String name;
        private List<String> groupList;
        private List<Variation> variationList = new ArrayList<Variation>();

        public String getSupportModuleName() {
            return name;
        }

        public void setName(String name) {
            // A name starting with a character that is not upper case is rejected; an empty string
            // fails on charAt(0) with StringIndexOutOfBoundsException.
            if (!Character.isUpperCase(name.charAt(0))) {
                throw new IllegalArgumentException("ModuleIdentifier must start with an Uppercase letter");
            }
            this.name = name;
        }

        public Variation getVariationAt(int index) {
            // An index outside the list throws IndexOutOfBoundsException; variations keep the
            // order in which they were added.
            return variationList.get(index);
        }

        public void addVariation(Variation variation) {
            this.variationList.add(variation);
        }

        public List<String> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<String> groupList) {
            this.groupList = groupList;
        }
    }

    public static class Variation {
        private String name;
        private List<String> cellNameList;
        private Object defValue;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
        private String description = "";

        /**
         * The text is stored after Attribute.formatDescriptionText strips blanks and tabs after
         * each line break and removes one pair of surrounding quotes.
         */
        void setDescription(String description) {
            this.description = Attribute.formatDescriptionText(description);
        }

        void setCreationList(List<String> cellNameList) {
            this.cellNameList = cellNameList;
        }

        /**
         * Returns a read-only view; before setCreationList runs, the list is null and the call
         * throws NullPointerException.
         */
        public List<String> getCellNameList() {
            return Collections.unmodifiableList(cellNameList);   //not allowed to modify
        }

        void setDefValue(Object defValue) {
            this.defValue = defValue;
        }
    }

}
