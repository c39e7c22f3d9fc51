/*
 * Unchecked exception for failures when reading a VarBind value, with three nested subclasses for
 * end-of-MIB-view, no-such-object and no-such-instance results, each built with an empty message.
 */
package com.renvaza.network.snmp;

public class VarBindException extends RuntimeException {

    public static class EndOfMibViewException extends VarBindException {

        /**
         * Constructor
         */
        public EndOfMibViewException() {
            // The detail message is empty, so callers tell the cases apart by the subclass type.
            super("");
        }
    }

    public static class NoSuchObjectException extends VarBindException {

        /**
         * Constructor
         */
        public NoSuchObjectException() {
            super("");
        }
    }

    public static class NoSuchInstanceException extends VarBindException {

        /**
         * Constructor
         */
        public NoSuchInstanceException() {
            super("");
        }
    }

    /**
     * Constructor
     *
     * @param detailMessage the detail message of this exception.
     */
    public VarBindException(String detailMessage) {
        super(detailMessage);
    }
}
