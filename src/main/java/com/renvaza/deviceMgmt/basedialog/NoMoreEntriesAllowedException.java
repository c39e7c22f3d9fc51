package com.renvaza.deviceMgmt.basedialog;

/**
 * Thrown when an entry is to be created in a table that already holds the maximum number of entries
 * the device allows. The message is the localized text shown to the user.
 *
 * @see SNMPEntryModel#create(com.renvaza.network.snmp.table.SNMPAgent, com.renvaza.common.utils.Oid)
 */
public class NoMoreEntriesAllowedException extends Exception {

    /**
     * Exception is Serializable, so the version is fixed explicitly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from the localized message so callers can use the limit as a number.
     */
    private final int maxEntryCount;

    /**
     * @param message the localized text for the user
     * @param maxEntryCount the maximum number of entries of the table
     */
    public NoMoreEntriesAllowedException(String message, int maxEntryCount) {
        super(message);
        this.maxEntryCount = maxEntryCount;
    }

    /**
     * @return the maximum number of entries of the table
     */
    public int getMaxEntryCount() {
        return maxEntryCount;
    }
}
