package com.renvaza.deviceMgmt.basedialog.filter;

import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A Filter decides which entries of a MIB table (e.g. which interfaces of the
 * ifTable) are taken. A filter that needs data of the device to decide reads it
 * in {@link #load(SNMPAgent)}, which is called before the entries are filtered.
 */
public abstract class Filter {

    /**
     * Reads what the filter needs from the device. Does nothing by default.
     *
     * @param agent the agent of the device
     * @throws Exception if the data cannot be read
     */
    public void load(SNMPAgent agent) throws Exception {
    }

    /**
     * @param entry an entry of the filtered table
     * @return true if the entry is taken, false if it is filtered out
     */
    public abstract boolean include(MibTableEntry entry);

    /**
     * Returns a filter that takes an entry only if all given filters take it.
     * Loading it loads all given filters.
     *
     * @param filters the filters to combine
     * @return the combined filter
     */
    public static Filter andFilter(List<? extends Filter> filters) {
        // Copies the list, so filters added to or removed from the caller's list afterwards do not
        // change the combined filter. The copy also lets a list of any Filter subtype be held as
        // List<Filter>.
        final List<Filter> all = new ArrayList<Filter>(filters);
        return new Filter() {

            @Override
            public void load(SNMPAgent agent) throws Exception {
                // Filters are loaded in list order. The first one that throws ends the loop, and
                // the filters after it are not loaded.
                for (Filter filter : all) {
                    filter.load(agent);
                }
            }

            @Override
            public boolean include(MibTableEntry entry) {
                // Stops at the first filter that rejects the entry. With an empty list, every
                // entry is taken.
                for (Filter filter : all) {
                    if (!filter.include(entry)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
