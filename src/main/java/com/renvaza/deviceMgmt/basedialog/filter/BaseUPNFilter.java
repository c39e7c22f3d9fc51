/*
 * Hands each inclusion decision to an EntryFilter built once from the expression given to the
 * constructor.
 */
package com.renvaza.deviceMgmt.basedialog.filter;

import com.renvaza.network.snmp.table.EntryFilter;
import com.renvaza.network.snmp.table.MibTableEntry;

public class BaseUPNFilter extends Filter
{

    /**
     * Includes the entries matched by the given EntryFilter expression.
     * 
     */
    private EntryFilter entryFilter;

    public BaseUPNFilter(String expression)
    {
        entryFilter = new EntryFilter(expression);
    }

    @Override
    public boolean include(MibTableEntry mibEntry)
    {
        try
        {
            return entryFilter.include(mibEntry);
        }
        catch (Exception ex)
        {

            // Any exception from evaluating the expression is rethrown unchecked, so a bad
            // expression stops rendering instead of silently keeping or dropping entries.
            throw new RuntimeException(ex);
        }
    }
}
