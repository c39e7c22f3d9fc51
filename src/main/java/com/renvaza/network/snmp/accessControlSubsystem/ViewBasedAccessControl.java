package com.renvaza.network.snmp.accessControlSubsystem;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB;
import com.renvaza.network.mib.constants.SNMP_VIEW_BASED_ACM_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.util.BitSet;
import java.util.List;

/**
 * Checks if access to variableName is allowed for the current context, security model and groupName
 * This class is the main class of the View Based Access Control Model (VACM) with the 4 tables:
 * - vacmContextTable
 * - vacmSecurityToGroupTable
 * - vacmAccessTable
 * - vacmMIBViewTreeFamilyTable
 */
public class ViewBasedAccessControl implements SNMPAccessControl {

    /**
     * Column names here are the keys that getEntry lookups and getIntegerValue/getOctetStringValue
     * calls below use.
     */
    private DefaultMibTable vacmContextTable = new DefaultMibTable(new String[]{"vacmContextName"});
    private DefaultMibTable vacmSecurityToGroupTable = new DefaultMibTable(new String[]{"vacmSecurityModel",
            "vacmSecurityName", "vacmGroupName", "vacmSecurityToGroupStorageType", "vacmSecurityToGroupStatus"});
    private DefaultMibTable vacmAccessTable = new DefaultMibTable(new String[]{"vacmGroupName", "vacmAccessContextPrefix",
            "vacmAccessSecurityModel", "vacmAccessSecurityLevel", "vacmAccessContextMatch", "vacmAccessReadViewName",
            "vacmAccessWriteViewName", "vacmAccessNotifyViewName", "vacmAccessStorageType", "vacmAccessStatus"});
    private DefaultMibTable vacmMIBViewTreeFamilyTable = new DefaultMibTable(new String[]{"vacmViewTreeFamilyViewName",
            "vacmViewTreeFamilySubtree", "vacmViewTreeFamilyMask", "vacmViewTreeFamilyType",
            "vacmViewTreeFamilyStorageType", "vacmViewTreeFamilyStatus"});

    /**
     * Refreshes the VACM tables
     *
     * @throws SnmpException
     * @throws InterruptedException
     */
    public synchronized void refresh() throws SnmpException, InterruptedException {
        // Refreshed in the order checkAccess consults the tables. Both methods lock this object,
        // so a check never runs while a refresh is in progress.
        vacmContextTable.refreshTable();
        vacmSecurityToGroupTable.refreshTable();
        vacmAccessTable.refreshTable();
        vacmMIBViewTreeFamilyTable.refreshTable();
    }

    /**
     * Walks the tables in order: context, then group, then access entry, then view family. A
     * missing or inactive row at any step throws that step's error. Returning normally means
     * access is granted.
     */
    @Override
    public synchronized void checkAccess(SNMP_FRAMEWORK_MIB.SnmpSecurityModel securityModel, OctetString securityName, SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel, ViewType viewType, OctetString accessMatchContext, Oid variableName) throws AccessControlException {
        try {
            OctetString vacmGroupName = null;

            // Check if context exists
            try {
                // Only whether the row exists matters. The returned entry is not used.
                vacmContextTable.getEntry("vacmContextName", accessMatchContext);
            } catch (MibTableEntryException e) {
                throw new AccessControlException(AccessControlException.Error.NO_SUCH_CONTEXT);
            }

            // Only the first matching row counts. If it is not ACTIVE, the lookup fails with
            // NO_GROUP_NAME even when a later row is active.
            List<MibTableEntry> mibTableEntryList = vacmSecurityToGroupTable.getEntry(
                    new String[]{"vacmSecurityModel", "vacmSecurityName"},
                    new Object[]{securityModel.getValue(), securityName});

            if (mibTableEntryList.isEmpty()) {
                throw new AccessControlException(AccessControlException.Error.NO_GROUP_NAME);
            } else if (!mibTableEntryList.get(0).getIntegerValue("vacmSecurityToGroupStatus").equals(SNMPv2_TC.RowStatus.ACTIVE)) {
                throw new AccessControlException(AccessControlException.Error.NO_GROUP_NAME);
            } else {
                vacmGroupName = mibTableEntryList.get(0).getOctetStringValue("vacmGroupName");
            }

            // The requested context is compared for equality with vacmAccessContextPrefix. As with
            // the group lookup, only the first row is checked for ACTIVE status.
            mibTableEntryList = vacmAccessTable.getEntry(
                    new String[]{"vacmGroupName", "vacmAccessContextPrefix", "vacmAccessSecurityModel", "vacmAccessSecurityLevel"},
                    new Object[]{vacmGroupName, accessMatchContext, securityModel.getValue(), securityLevel.getValue()});

            if (mibTableEntryList.isEmpty()) {
                throw new AccessControlException(AccessControlException.Error.NO_ACCESS_ENTRY);
            } else if (!mibTableEntryList.get(0).getIntegerValue("vacmAccessStatus").equals(SNMPv2_TC.RowStatus.ACTIVE)) {
                throw new AccessControlException(AccessControlException.Error.NO_ACCESS_ENTRY);
            }

            OctetString viewName = null;
            MibTableEntry vacmAccessEntry = mibTableEntryList.get(0);
            // Any other ViewType leaves viewName null, which ends in NO_SUCH_VIEW below.
            if (viewType.equals(ViewType.READ_VIEW)) {
                viewName = vacmAccessEntry.getOctetStringValue("vacmAccessReadViewName");
            } else if (viewType.equals(ViewType.WRITE_VIEW)) {
                viewName = vacmAccessEntry.getOctetStringValue("vacmAccessWriteViewName");
            } else if (viewType.equals(ViewType.NOTIFY_VIEW)) {
                viewName = vacmAccessEntry.getOctetStringValue("vacmAccessNotifyViewName");
            }

            // If viewName is null or empty, no access is allowed
            if (viewName == null) {
                throw new AccessControlException(AccessControlException.Error.NO_SUCH_VIEW);
            } else if (viewName.getLength() == 0) {
                throw new AccessControlException(AccessControlException.Error.NO_SUCH_VIEW);
            }

            // Returns every row of the view, whatever its status. Inactive rows are skipped inside
            // the loop.
            mibTableEntryList = vacmMIBViewTreeFamilyTable.getEntry(new String[]{"vacmViewTreeFamilyViewName"},
                    new Object[]{viewName});

            // access stays null until an active matching row is found. length is the subtree size
            // of the row currently deciding access.
            Boolean access = null;
            Integer length = null;

            // Iterate through all view entries
            for (MibTableEntry vacmViewTreeFamilyEntry : mibTableEntryList) {
                Oid subTree = vacmViewTreeFamilyEntry.getObjectIdentifierValue("vacmViewTreeFamilySubtree");
                int type = vacmViewTreeFamilyEntry.getIntegerValue("vacmViewTreeFamilyType");
                int status = vacmViewTreeFamilyEntry.getIntegerValue("vacmViewTreeFamilyStatus");
                OctetString maskString = vacmViewTreeFamilyEntry.getOctetStringValue("vacmViewTreeFamilyMask");
                BitSet mask = maskString.toBitSet();
                // Positions beyond the mask length are treated as exact matches
                int maskBits = maskString.getLength() * 8;
                // For example, a one-byte mask covers nodes 0-7. For a 10-node subtree, bits 8 and
                // 9 are set, so those nodes must match exactly. An empty mask makes every node of
                // the subtree exact.
                if (maskBits < subTree.getSize()) {
                    mask.set(maskBits, subTree.getSize());
                }

                if (status == SNMPv2_TC.RowStatus.ACTIVE.intValue() && matches(variableName, subTree, mask)) {

                    // If access is not set, then this entry will define the access with the first matching entry
                    if (access == null) {
                        access = type == SNMP_VIEW_BASED_ACM_MIB.FamilyType.INCLUDED.intValue();
                        length = subTree.getSize();
                    } else {
                        // If "access" is already set, use the entry with the longest subtree only
                        if (subTree.getSize() > length) {
                            access = type == SNMP_VIEW_BASED_ACM_MIB.FamilyType.INCLUDED.intValue();
                            length = subTree.getSize();
                        }
                    }
                }
            }

            // At the end, if access is not set, then no view tree entry is defined for the given view
            if (access == null) {
                throw new AccessControlException(AccessControlException.Error.NO_SUCH_VIEW);
            } else {
                if (!access) {
                    throw new AccessControlException(AccessControlException.Error.NOT_IN_VIEW);
                }
            }
        } catch (Exception e) {
            // AccessControlException is rethrown unchanged so its specific error survives. Any
            // other failure, such as a lookup or value error, becomes OTHER_ERROR.
            if (e instanceof AccessControlException) {
                throw (AccessControlException) e;
            } else {
                throw new AccessControlException(AccessControlException.Error.OTHER_ERROR, e);
            }
        }
    }

    /**
     * Checks if given sub tree matches against the variable name with the help of the filter
     *
     * @param variableName The variable name that was configured by the user
     * @param subTree      The sub tree that is checked against 'variableName'
     * @param mask         The mask to apply on the 'subTree'
     * @return True, if variableName and subTree matches
     */
    private boolean matches(Oid variableName, Oid subTree, BitSet mask) {
        int len = subTree.getSize();

        // An empty OID on either side never matches.
        if (variableName.getSize() < 1 || len < 1) {
            return false;
        }

        if (variableName.getSize() < len) {
            return false;
        }

        // A mask with no bits set at all is handled like a full mask, so every node must then be
        // equal.
        for (int i = 0; i < len; i++) {
            // If mask bit for index i is 0, then match all values
            if (variableName.getNodeAt(i) != subTree.getNodeAt(i) && (mask.get(i) || mask.isEmpty())) {
                return false;
            }
        }

        return true;
    }

    // Getters

    DefaultMibTable getContextTable() {
        // Returns the table object itself, so changes made through it affect later checks.
        return vacmContextTable;
    }

    DefaultMibTable getSecurityToGroupTable() {
        return vacmSecurityToGroupTable;
    }

    DefaultMibTable getAccessTable() {
        return vacmAccessTable;
    }

    DefaultMibTable getMIBViewTreeFamilyTable() {
        return vacmMIBViewTreeFamilyTable;
    }

    // methods for creating VACM entries directly

    synchronized void addContextEntry(MibTableEntry entry) {
        // Synchronized like checkAccess, so a row is never added while a check is reading the
        // tables.
        vacmContextTable.addEntry(entry);
    }

    synchronized void addSecurityToGroupEntry(MibTableEntry entry) {
        vacmSecurityToGroupTable.addEntry(entry);
    }

    synchronized void addAccessEntry(MibTableEntry entry) {
        vacmAccessTable.addEntry(entry);
    }

    synchronized void addMIBViewTreeFamilyEntry(MibTableEntry entry) {
        vacmMIBViewTreeFamilyTable.addEntry(entry);
    }

    // methods for setting VACM tables directly

    public void setVacmContextTable(DefaultMibTable vacmContextTable) {
        this.vacmContextTable = vacmContextTable;
    }

    public void setVacmSecurityToGroupTable(DefaultMibTable vacmSecurityToGroupTable) {
        this.vacmSecurityToGroupTable = vacmSecurityToGroupTable;
    }

    public void setVacmAccessTable(DefaultMibTable vacmAccessTable) {
        this.vacmAccessTable = vacmAccessTable;
    }

    public void setVacmMIBViewTreeFamilyTable(DefaultMibTable vacmMIBViewTreeFamilyTable) {
        this.vacmMIBViewTreeFamilyTable = vacmMIBViewTreeFamilyTable;
    }

}
