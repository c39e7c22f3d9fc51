package com.renvaza.network.snmp.table;

/**
 * Thrown when an attribute is used on a {@link MibTable} or a
 * {@link MibTableEntry} that does not hold it.
 */
public class AttributeNotDefinedException extends RuntimeException {

    /**
     * @param message the name of the attribute or a text describing what is missing
     */
    public AttributeNotDefinedException(String message) {
        // Unchecked, so methods that look up attributes need not declare it.
        super(message);
    }
}
