package com.renvaza.network.snmp;

import com.renvaza.common.utils.TransportAddress;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Dieses Objekt repräsentiert eine SNMP-Verbindung zu einem Agenten auf
 * ein und demselben Host.
 *
 */
public abstract class LoggableConnection implements SNMPSyncConnection {


    /**
     * One logger name shared with CommandResponderChannel.
     */
    protected final static Logger LOGGER = Logger.getLogger("SNMP-CONNECTION");
    /**
     * Receives raw packet contents at FINE through logSNMPPacket.
     */
    protected final static Logger MSG_LOGGER = Logger.getLogger("com.renvaza.snmp.msglogger");
    protected static final int DATAGRAM_LENGTH = 8192;
    /**
     * Static, so setControl affects every connection. The default Control ignores all callbacks.
     */
    private static Control CONTROL = new Control();

    /**
     * Base class for control interface.
     */
    public static class Control {

        /**
         * Called before it send a request
         * @param messageToSend a SNMP message that may be sent to the client
         * @param transport transport address
         * @param numberOfTrials number of retries
         * @param timeout timeout in milliseconds
         */
        public void doPerformRequest(Message messageToSend, TransportAddress transport, int numberOfTrials, int timeout) {
        }
        

        /**
         * Timeout occured for an snmp pdu
         * @param transport IP address and port of target
         * @param snmpVersion SNMP version of pdu
         * @param attempts number of attempts
         * @param maxTimeout timeout in milliseconds
         * @param totalTimeElapsed the total elapsed time
         */
        public void timeout(TransportAddress transport, int snmpVersion, int attempts, long maxTimeout, long totalTimeElapsed) {
        }

        /**
         * Response from target received
         * @param transport IP address and port of target
         * @param snmpVersion SNMP version of pdu
         * @param attempt number of attempts
         * @param time the time that this attempt needed
         * @param totalTimeElapsed the total elapsed time
         */
        public void response(TransportAddress transport, int snmpVersion, int attempt, long time, long totalTimeElapsed) {
        }

        /**
         * Exception
         * @param transport IP address and port of target
         * @param snmpVersion SNMP version of pdu
         */
        public void error(TransportAddress transport, int snmpVersion) {
        }
    }

    /**
     * Change the control for a connection
     * @param control control to use
     */
    public static void setControl(Control control) {
        CONTROL = control;
    }

    /**
     * The current connection control
     * @return a connection control
     */
    protected static Control getControl() {
        return CONTROL;
    }

    /**
     * Sendet eine Nachricht an den SNMP-Agenten auf dem Host, mit dem diese Klasse
     * verbunden ist.
     * @param messageToSend die Nachricht, die versendet werden soll.
     * @throws SnmpException geworfen, wenn ein Fehler bei der SNMP-Kommunikation
     * auftritt.
     * @throws InterruptedException wenn der Thread unterbrochen wird
     * @return die ermittelte Antwort auf den gegebenen Request.
     */
    @Override
    public final Message performRequest(Message messageToSend,
            TransportAddress transport, int retries, int timeout) throws SnmpException, InterruptedException {
        long totalStart = System.currentTimeMillis();
        // The level check avoids building the message string when FINE is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(messageToSend.toString());
        }

        // The Control sees the request before it is sent.
        getControl().doPerformRequest(messageToSend, transport, retries, timeout);
        Message response = performRequestIntern(messageToSend, transport, retries, timeout);
        long now = System.currentTimeMillis();
        if (response == null) {
            // A null response is reported as a timeout, with attempt 1, the configured timeout and
            // the total elapsed time.
            getControl().timeout(transport, messageToSend.getVersion(), 1, timeout, now - totalStart);
        } else {
            // The attempt count is always 1, and attempt time equals total time, because retries
            // happen inside performRequestIntern.
            getControl().response(transport, response.getVersion(), 1, now - totalStart, now - totalStart);
        }
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "received Message: {0}", response == null ? "NULL" : response.toString());
        }
        return response;
    }
    
    protected final void logSNMPPacket(byte[] data, int dataLength) {
        if (MSG_LOGGER.isLoggable(Level.FINE)) {
            try {
                // ISO-8859-1 maps each byte to exactly one char, so any byte sequence logs without
                // decoding errors.
                MSG_LOGGER.fine(new String(data, 0, dataLength, "ISO-8859-1"));
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public MIBMessage performRequest(MIBMessage msg) throws IOException {
        // Connections of this type serve only Message requests.
        throw new UnsupportedOperationException("MIBMessage request is not supported.");
    }

    /**
     * Send a multicast request to the network.
     * @param messageToSend the message to send to get all information about the devices.
     * @param transport defines the port, the group and the interface for the multicast. 
     * @param retries number of retries
     * @param timeout timeout in milliseconds
     * @param maxMessages maximum number of messages
     * @return a list of messages (which where received)
     * @throws SnmpException
     * @throws InterruptedException
     * @throws UnsupportedOperationException multicast request is unsupported by this implementation
     */
    @Override
    public final List<Message> performMulticastRequest(Message messageToSend,
            TransportAddress transport, int retries, int timeout, int maxMessages)
            throws SnmpException, InterruptedException, UnsupportedOperationException {
        // Unlike performRequest, this builds the strings at any log level and never notifies the
        // Control.
        LOGGER.fine(messageToSend.toString());
        List<Message> response = performMulticastRequestIntern(messageToSend,transport,retries,timeout,maxMessages);
        LOGGER.fine(response == null ? "NULL" : response.toString());
        return response;
    }

    /**
     * Performs the actual request; implemented by the concrete connection.
     * @return the response, or null when no response was received
     */
    public abstract Message performRequestIntern(Message messageToSend, TransportAddress transport, int retries, int timeout) throws SnmpException, InterruptedException;

    /**
     * Should be implemented when the Message supports Multicast. Not all implementation support this.
     * @throws UnsupportedOperationException multicast request is unsupported by this implementation
     */
    public List<Message> performMulticastRequestIntern(Message messageToSend, TransportAddress transport,
            int retries, int timeout, int maxMessages)
            throws SnmpException, InterruptedException, UnsupportedOperationException {
        // Default for connections without multicast; subclasses that support it override this.
        throw new UnsupportedOperationException("Multicast is not supported.");
    }
}
