package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableUtilities;
import com.renvaza.network.snmp.table.SNMPAgent;

/**
 * Basis implementation of {@link SNMPEntryModel}: holds the limit of the number of entries of the
 * table, either as a fixed count or as the name of the (scalar) attribute the device tells it by, and
 * checks it before an entry is created.
 *
 * @see RowStatusModel
 */
public abstract class AbstractEntryModel implements SNMPEntryModel {

    /** the resource key of the message telling that the table is full */
    private static final String NO_MORE_ENTRIES_TEXT = "errorDialog.noMoreEntriesAllowed.text";

    /** name of the attribute telling the maximum number of entries, or null */
    private String maxEntryAttributeName;

    /** the maximum number of entries, or null */
    private Integer maxEntryCount;

    @Override
    public String getMaxEntryAttributeName() {
        return maxEntryAttributeName;
    }

    @Override
    public void setMaxEntryAttributeName(String name) {
        this.maxEntryAttributeName = name;
    }

    @Override
    public Integer getMaxEntryCount() {
        return maxEntryCount;
    }

    @Override
    public void setMaxEntryCount(Integer count) {
        this.maxEntryCount = count;
    }

    /**
     * Checks that the table can take one more entry. The limit is read from the device if a maximum
     * entry attribute is set, else the maximum entry count is used; without either there is no limit.
     * The given table is read to count the present entries.
     *
     * @param agent the agent of the table
     * @param table a table over (at least) one attribute of the entries to count
     * @throws SnmpException if the device cannot be read
     * @throws InterruptedException if reading is interrupted
     * @throws NoMoreEntriesAllowedException if the table holds the maximum number of entries
     */
    protected void checkMaxEntryValue(SNMPAgent agent, MibTable table)
            throws SnmpException, InterruptedException, NoMoreEntriesAllowedException {
        // The fixed count is the fallback. The device value replaces it only if the device returns
        // a Number.
        Integer max = maxEntryCount;
        if (maxEntryAttributeName != null) {
            Object value = MibTableUtilities.getScalarVariable(agent, maxEntryAttributeName);
            // A value that is not a Number, null included, leaves the fixed count in force. With
            // neither a number nor a fixed count, there is no limit.
            if (value instanceof Number) {
                max = ((Number) value).intValue();
            }
        }
        if (max == null) {
            return;
        }
        // The table gets the agent only if it has none; an agent already set on it is kept.
        if (table.getAgent() == null) {
            table.setAgent(agent);
        }
        table.refreshTable();
        // The check uses >=. With max 10 and 10 entries, an 11th entry is refused; max 0 refuses
        // every entry.
        if (table.getNoOfEntries() >= max.intValue()) {
            throw new NoMoreEntriesAllowedException(
                    BaseDialogUtilities.getFormattedString(NO_MORE_ENTRIES_TEXT, new Object[] { max }), max);
        }
    }
}
