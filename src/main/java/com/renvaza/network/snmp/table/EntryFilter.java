/*
 * Wraps an RPN expression evaluated against a MibTableEntry, where a true result means the entry
 * is filtered out. include returns the negation, while test, for the Characteristic contract,
 * returns the filtered flag itself. Static getters hand out ready-made expressions that compare
 * the entry's ifType value with IANA interface type constants.
 */
package com.renvaza.network.snmp.table;

import com.renvaza.common.utils.Characteristic;
import com.renvaza.common.utils.RPNExpression;
import com.renvaza.network.mib.constants.IANAifType_MIB;

import java.util.Collection;

/**
 * Filters table entries by an RPN expression evaluated on each entry.
 */
public class EntryFilter extends Characteristic<MibTableEntry> {

    /**
     * Each filter pushes the entry's ifType, then a type constant, then a comparison; combined
     * filters join two or three comparisons with postfix &&. E.g. NON_PHYSICAL_PORT is true, and
     * so filters out the entry, when ifType differs from ETHERNET_CSMACD.
     */
    private static final String IFTYPE_VALUE = "\"ifType\" getValue ";
    private static final String NON_PHYSICAL_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.ETHERNET_CSMACD + " != ";
    private static final String NON_CPU_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.OTHER + " != ";
    private static final String CPU_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.OTHER + " == ";
    private static final String NON_PHYSICAL_AND_NON_VLAN_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.ETHERNET_CSMACD + " != " + IFTYPE_VALUE + IANAifType_MIB.IANAifType.L2VLAN + " !=  && ";
    private static final String NON_PHYSICAL_AND_NON_LAG_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.ETHERNET_CSMACD + " != " + IFTYPE_VALUE + IANAifType_MIB.IANAifType.IEEE8023_ADLAG + " !=  && ";
    private static final String NON_PHYSICAL_AND_NON_LAG_AND_NON_VLAN_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.ETHERNET_CSMACD + " != " + IFTYPE_VALUE + IANAifType_MIB.IANAifType.IEEE8023_ADLAG + " !=  && " + IFTYPE_VALUE + IANAifType_MIB.IANAifType.L2VLAN + " !=  && ";

    private static final String NON_PHYSICAL_AND_NON_LRE_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.ETHERNET_CSMACD + " != " + IFTYPE_VALUE + IANAifType_MIB.IANAifType.LINEGROUP + " !=  && ";
    private static final String NON_PHYSICAL_AND_NON_LAG_AND_NON_LRE_PORT = IFTYPE_VALUE + IANAifType_MIB.IANAifType.ETHERNET_CSMACD + " != " + IFTYPE_VALUE + IANAifType_MIB.IANAifType.IEEE8023_ADLAG + " !=  && " + IFTYPE_VALUE + IANAifType_MIB.IANAifType.LINEGROUP + " !=  && ";

    public static String getNonPhysicalPortFilter() {
        return NON_PHYSICAL_PORT;
    }

    public static String getNonPhysicalAndNonVlanPortFilter() {
        return NON_PHYSICAL_AND_NON_VLAN_PORT;
    }

    public static String getNonPhysicalAndNonLagPortFilter() {
        return NON_PHYSICAL_AND_NON_LAG_PORT;
    }

    public static String getNonPhysicalAndNonLagAndNonVlanPortFilter() {
        return NON_PHYSICAL_AND_NON_LAG_AND_NON_VLAN_PORT;
    }

    public static String getNonPhysicalAndNonLREPortFilter() {
        return NON_PHYSICAL_AND_NON_LRE_PORT;
    }

    public static String getNonPhysicalAndNonLREAndNonLagPortFilter() {
        return NON_PHYSICAL_AND_NON_LAG_AND_NON_LRE_PORT;
    }

    public static String getNonCPUPortFilter() {
        return NON_CPU_PORT;
    }

    public static String getCPUPortFilter() {
        return CPU_PORT;
    }
    
    private final RPNEntryExpression upnExpression;

    public EntryFilter(String upnExpression) {
        if (upnExpression == null) {
            // The constant false marks no entry as filtered, so every entry is included.
            upnExpression = "false"; // Without an expression no entry is filtered.
        }

        this.upnExpression = new RPNEntryExpression(upnExpression);
    }

    /**
     * Returns the names of the attributes the filter expression needs.
     *
     * @return a List of all needed Attribute Names.
     */
    public Collection<String> getFilterNames() {
        return upnExpression.getRequiredAttributes();
    }

    /**
     * Is the entry included in the filter.
     *
     * @throws AttributeNotDefinedException
     * @throws RPNExpression.InvalidRPNException
     */
    public boolean include(MibTableEntry entry) throws AttributeNotDefinedException, RPNExpression.InvalidRPNException {
        return !isFiltered(entry);
    }

    @Override
    public boolean test(MibTableEntry entry) throws AttributeNotDefinedException {
        // InvalidRPNException is rethrown wrapped in a RuntimeException; true here means filtered,
        // the opposite of include.
        try {
            return isFiltered(entry);
        } catch (RPNExpression.InvalidRPNException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns true if the entry is filtered, else false if the entry is not
     * filtered.
     *
     * @throws AttributeNotDefinedException
     * @throws RPNExpression.InvalidRPNException
     */
    public boolean isFiltered(MibTableEntry entry) throws AttributeNotDefinedException, RPNExpression.InvalidRPNException {
        return this.upnExpression.isTrue(entry);
    }
}
