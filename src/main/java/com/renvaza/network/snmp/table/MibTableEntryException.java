package com.renvaza.network.snmp.table;

/**
 * Thrown when a requested entry is not in a {@link MibTable}.
 */
public class MibTableEntryException extends Exception {

    /**
     * @param message a text naming the entry that was not found
     */
    public MibTableEntryException(String message) {
        super(message);
    }
}
