package com.renvaza.network.snmp;

/**
 * Signals data that cannot be encoded or decoded by the Basic Encoding Rules (BER).
 */
public class BERException extends SnmpException {

    /**
     * @param message the detail message
     */
    public BERException(String message) {
        // Only the message is passed; unlike AuthenticationFailedException, no error code is
        // given.
        super(message);
    }
}
