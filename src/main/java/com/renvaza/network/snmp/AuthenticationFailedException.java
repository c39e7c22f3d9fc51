package com.renvaza.network.snmp;

/**
 * Signals a SNMPv3 message that cannot be authenticated: its digest does not
 * match the key of the user. The error code is 14 (wrong digests).
 */
public class AuthenticationFailedException extends SnmpException {

    /** The error code of an authentication failure: wrong digests. */
    private static final int WRONG_DIGESTS = 14;

    /**
     * Both constructors fix the error code to WRONG_DIGESTS; no other code can be passed.
     */
    public AuthenticationFailedException() {
        super("Authentication failed", WRONG_DIGESTS);
    }

    /**
     * @param message the detail message
     */
    public AuthenticationFailedException(String message) {
        super(message, WRONG_DIGESTS);
    }
}
