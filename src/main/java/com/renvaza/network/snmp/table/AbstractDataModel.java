package com.renvaza.network.snmp.table;

import com.google.gwt.core.shared.GwtIncompatible;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.VarBindException;

import java.util.List;

/**
 * Basis of the {@link DataModel}s of the transports ({@link SNMPNativeUpdater}, {@link XMLUpdater}).
 * <p>
 * A transport implements reading a whole table ({@link #refresh(DefaultMibTable, Integer, Integer)}) and writing
 * values of an entry ({@link #writeValue(DefaultMibTableEntry, List, List, Integer, Integer)}). This class provides
 * on top of them:
 * <ul>
 * <li>the variants with a {@link TableCallback}: the request is performed and its outcome reported to the
 * callback,</li>
 * <li>reloading an entry or a single attribute of an entry: the table of the entry is read into a table of its
 * own and the values of the row with the index of the entry are set into the entry. A value the row does not
 * have (or a row that does not exist) is set to {@link VarBind#NO_SUCH_INSTANCE}, as an SNMP get would return
 * it. A transport with a request for single rows overrides these methods.</li>
 * </ul>
 */
public abstract class AbstractDataModel implements DataModel {

    /**
     * {@inheritDoc}
     */
    @Override
    public void refresh(final DefaultMibTable mibTable, final TableCallback callback) {
        // The casts select the overload that takes retries and timeout. Both are passed as null.
        report(callback, () -> refresh(mibTable, (Integer) null, (Integer) null));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeValue(final DefaultMibTableEntry tableEntry, final List<String> attributeNames,
            final List<Object> values, final TableCallback callback) {
        report(callback, () -> writeValue(tableEntry, attributeNames, values, (Integer) null, (Integer) null));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @GwtIncompatible
    public void reload(DefaultMibTableEntry tableEntry) throws TimeoutPduException, ErrorPduException, SnmpException,
            InterruptedException {
        // Reloads every column of the entry's table.
        load(tableEntry, tableEntry.getMibTable().getAttributeNames());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reload(DefaultMibTableEntry tableEntry, TableCallback callback) {
        report(callback, () -> reload(tableEntry));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @GwtIncompatible
    public void reloadValue2(DefaultMibTableEntry tableEntry, String attribute) throws TimeoutPduException,
            ErrorPduException, SnmpException, InterruptedException {
        // fails with an AttributeNotDefinedException if the table does not hold the attribute
        tableEntry.getMibTable().getAttribute(attribute);
        // Loads only this attribute; its other values in the entry stay as they are.
        load(tableEntry, new String[]{attribute});
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reloadValue2(final DefaultMibTableEntry tableEntry, final String attribute,
            final TableCallback callback) {
        report(callback, () -> reloadValue2(tableEntry, attribute));
    }

    /**
     * Reads the given attributes of the table of the entry from the agent and sets the values of the row with the
     * index of the entry into the entry.
     *
     * @param tableEntry     the entry to load
     * @param attributeNames the attributes to load, attributes of the table of the entry
     */
    @GwtIncompatible
    private void load(DefaultMibTableEntry tableEntry, String[] attributeNames) throws SnmpException,
            InterruptedException {
        DefaultMibTable table = tableEntry.getMibTable();
        // The rows are read into a separate table that holds only the requested attributes. The
        // entry's own table is neither refreshed nor cleared, but the whole table is read from the
        // agent even when only one row is needed.
        DefaultMibTable rows = new DefaultMibTable(table.getBasicAgent(), table.getName(), attributeNames);
        refresh(rows, (Integer) null, (Integer) null);

        // Exact index match. The result is null when the agent returned no row with this index.
        MibTableEntry row = rows.getEntry0(tableEntry.getIndex(), MibTable.COMPARE_EQUAL);
        for (String attributeName : attributeNames) {
            // Index attributes are left alone; they are part of the row index, not values to set.
            if (table.isIndexAttribute(attributeName)) {
                continue;
            }
            Object value = null;
            if (row != null) {
                try {
                    value = row.getValue2(attributeName);
                } catch (VarBindException.NoSuchObjectException ex) {
                    value = VarBind.NO_SUCH_OBJECT;
                } catch (VarBindException.NoSuchInstanceException ex) {
                    value = VarBind.NO_SUCH_INSTANCE;
                }
            }
            // A missing row and a null value both end up as NO_SUCH_INSTANCE, as an SNMP get would
            // report them.
            tableEntry.setValue(attributeName, value == null ? VarBind.NO_SUCH_INSTANCE : value);
        }
    }

    /** the blocking call behind a callback variant */
    private interface Call {
        /**
         * Unlike Runnable, this may throw checked exceptions, so the blocking methods can be
         * passed as lambdas.
         */
        void run() throws Exception;
    }

    /**
     * Runs a blocking call and tells the callback how it ended.
     */
    private static void report(TableCallback callback, Call call) {
        // Exactly one of onFailure and onSuccess is called. onSuccess runs outside the try, so an
        // exception it throws reaches the caller and is not reported as a failure of the call.
        try {
            call.run();
        } catch (InterruptedException ex) {
            // Restores the interrupt flag that catching cleared, so the thread still shows it was
            // interrupted.
            Thread.currentThread().interrupt();
            callback.onFailure(ex);
            return;
        } catch (Exception ex) {
            callback.onFailure(ex);
            return;
        }
        callback.onSuccess();
    }
}
