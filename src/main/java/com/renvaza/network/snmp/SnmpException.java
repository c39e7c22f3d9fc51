package com.renvaza.network.snmp;

import com.renvaza.common.utils.OctetString;

/**
 * Signals an error in the SNMP communication.
 * <p>
 * Besides its message an SnmpException carries an error code that tells the
 * kind of the error, for example 3 for a failed transmission, 10 to 16 for the
 * report PDUs of a SNMPv3 agent (14: wrong digests), 20 for an unexpected PDU
 * type and 31 for a message outside the time window. 0 stands for an error
 * without a special code.
 */
public class SnmpException extends Exception {

    /**
     * Error code 0 means no special code. The other values are listed in the class comment.
     */
    private final int error;

    /**
     * Creates an exception without message and error code.
     */
    public SnmpException() {
        super();
        this.error = 0;
    }

    /**
     * Creates an exception without error code.
     *
     * @param message the detail message
     */
    public SnmpException(String message) {
        super(message);
        this.error = 0;
    }

    /**
     * Creates an exception with an error code.
     *
     * @param message the detail message
     * @param error the error code
     */
    public SnmpException(String message, int error) {
        super(message);
        this.error = error;
    }

    /**
     * Creates an exception without error code.
     *
     * @param message the detail message
     * @param cause the cause of this exception
     */
    public SnmpException(String message, Throwable cause) {
        super(message, cause);
        this.error = 0;
    }

    /**
     * Creates an exception with an error code.
     *
     * @param cause the cause of this exception
     * @param error the error code
     */
    public SnmpException(Throwable cause, int error) {
        // Throwable takes the message from cause.toString() here.
        super(cause);
        this.error = error;
    }

    /**
     * Creates an exception for received data that could not be decoded; the
     * message holds the data as hex string.
     *
     * @param cause the cause of this exception
     * @param data the received data
     * @param length the number of valid bytes in <code>data</code>
     */
    public SnmpException(Throwable cause, byte[] data, int length) {
        // The message starts with cause.toString() and appends the first length bytes of data as
        // hex. This makes undecodable packets visible in logs.
        super(cause + ", received data: " + new OctetString(data, length).toHexString(), cause);
        this.error = 0;
    }

    /**
     * @return the error code of this exception, 0 if it has none
     */
    public int getError() {
        return error;
    }
}
