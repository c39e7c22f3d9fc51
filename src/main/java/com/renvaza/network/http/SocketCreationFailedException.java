package com.renvaza.network.http;

/**
 * Signals that a socket for a HTTP connection could not be created or connected.
 */
public class SocketCreationFailedException extends Exception {

    /**
     * @param cause the reason of the failure
     */
    public SocketCreationFailedException(Throwable cause) {
        // Throwable then takes the message from the cause's toString().
        super(cause);
    }
}
