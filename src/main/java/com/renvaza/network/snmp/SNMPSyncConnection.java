/*
 * Declares blocking SNMP request calls: a single-target message exchange with trials and a
 * timeout, a multicast variant that returns a list of replies, and a MIBMessage exchange.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.TransportAddress;

import java.io.IOException;
import java.util.List;

public interface SNMPSyncConnection {

    Message performRequest(final Message messageToSend,
            final TransportAddress transport,
            int numberOfTrials, 
            int timeout)
            throws SnmpException, 
            InterruptedException;
    
    /**
     * Declares UnsupportedOperationException, so implementations may refuse the multicast form.
     */
    List<Message> performMulticastRequest(
            final Message messageToSend,
            final TransportAddress transport, 
            int numberOfTrials,
            int timeout, 
            int maxEntries) 
            throws SnmpException, 
            InterruptedException,
            UnsupportedOperationException;
    
    MIBMessage performRequest(final MIBMessage message) throws IOException;
}
