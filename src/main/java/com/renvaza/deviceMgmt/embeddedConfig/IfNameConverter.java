/*
 * Converts interface values between the numeric ifIndex form and the ifName display form by
 * looking them up in the supplied ifXTable, in both directions. Lookup failures are rethrown as
 * unchecked RuntimeExceptions without a message.
 */
package com.renvaza.deviceMgmt.embeddedConfig;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.mib.Converter;
import com.renvaza.network.mib.Syntax;
import com.renvaza.network.snmp.table.AttributeNotDefinedException;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntryException;

public class IfNameConverter extends Converter.AbstractConverter {

    private final MibTable ifXTable;

    public IfNameConverter(MibTable ifXTable) {
        this.ifXTable = ifXTable;
    }

    @Override
    public String toDisplayString(String value, Syntax syntax) {
        try {
            return ifXTable.getEntry("ifIndex", Integer.parseInt(value)).getOctetStringValue("ifName").toDisplayString();
        }
        catch (AttributeNotDefinedException ex) {
            throw new RuntimeException();
        }
        catch (MibTableEntryException ex) {
            throw new RuntimeException();
        }
    }

    @Override
    public String toAsn1String(String value, Syntax syntax) {
        try {
            // Reverse lookup: the row whose ifName equals the text supplies its table index as a
            // string.
            return ifXTable.getEntry("ifName", OctetString.valueOf(value)).getIndex().toString();
        }
        catch (AttributeNotDefinedException ex) {
            throw new RuntimeException();
        }
        catch (MibTableEntryException ex) {
            throw new RuntimeException();
        }
    }

    @Override
    public String getName() {
        return "ifname";
    }
}
