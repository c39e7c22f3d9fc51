package com.renvaza.network.snmp.table;

import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.SnmpException;

/**
 * Thrown when the agent did not answer a request in time.
 */
public class TimeoutPduException extends SnmpException {

    /**
     * The request is kept so a caller catching the timeout can tell which message went unanswered,
     * for example to resend it.
     */
    private final Message message;

    /**
     * @param message the request message that got no response
     */
    public TimeoutPduException(Message message) {
        super("No response from the agent (timeout)");
        this.message = message;
    }

    /**
     * @return the request message that got no response
     */
    public Message getSNMPMessage() {
        return this.message;
    }
}
