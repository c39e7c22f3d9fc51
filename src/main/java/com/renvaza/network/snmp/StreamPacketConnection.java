package com.renvaza.network.snmp;

import com.renvaza.common.utils.TransportAddress;
import com.renvaza.network.snmp.snmpOverHTTP.ConnectionInfo;
import com.renvaza.network.snmp.usm.USM;

import java.io.IOException;
import java.util.logging.Level;

/**
 * A connection that carries SNMP messages over a stream, one request and
 * its response at a time. The stream itself is handled by a
 * {@link StreamChannel}, which also performs the login at the agent.
 * <p>
 * The stream is reliable, so a request is sent once and the connection waits
 * for the response the channel delivers; the number of trials and the timeout
 * of a request are not used.
 */
public class StreamPacketConnection extends LoggableConnection {

    /**
     * The reasons why the channel closed the stream.
     */
    public enum CloseReason {
        /** the agent answered repeatedly with a server error */
        ServerError,
        /** the reading thread was interrupted */
        Interrupted,
        /** the agent answered with a status code that is not handled */
        UnhandledStatusCode,
        /** reading from the stream failed */
        ReadError,
        /** the stream was closed after a logout */
        Logout,
        /** the stream was closed */
        Closed
    }

    /**
     * The transport of a stream connection: sends and receives the messages
     * and performs the login, logout and password change at the agent.
     */
    public abstract static class StreamChannel {

        /**
         * Logs in at the agent.
         *
         * @return the connection info the agent answers with
         */
        public abstract ConnectionInfo login(TAddress address, String userName, String password)
                throws LoginException;

        /**
         * Logs in at the agent with the given role.
         *
         * @return the connection info the agent answers with
         */
        public abstract ConnectionInfo loginWithRole(TAddress address, String userName, String password,
                String role) throws LoginException;

        /**
         * Asks the agent for the roles of the user.
         *
         * @return the connection info with the roles of the user
         */
        public abstract ConnectionInfo requestUserRoles(TAddress address, String userName, String password)
                throws LoginException;

        /**
         * Changes the password of the user at the agent.
         *
         * @return the connection info the agent answers with
         */
        public abstract ConnectionInfo changePwd(TAddress address, String user, String oldPassword,
                String newPassword) throws LoginException;

        /**
         * Logs out and closes the stream.
         */
        public abstract void logout() throws IOException;

        /**
         * Closes the stream.
         */
        public abstract void closeConnection() throws IOException;

        /**
         * Sends a message to the destination of its datagram packet.
         */
        public abstract void send(MIBMessage message) throws IOException;

        /**
         * Waits for the next message from the agent.
         *
         * @return the received message
         */
        public abstract MIBMessage receive() throws IOException;
    }

    /**
     * This must be set through setStreamChannel before login or any request. Every method here
     * calls it directly.
     */
    private StreamChannel streamChannel;

    /**
     * This counter is static, so all connections share it. It starts at 1 and wraps to
     * Integer.MIN_VALUE after Integer.MAX_VALUE requests.
     */
    private static int nextId = 0x1;

    protected void setStreamChannel(StreamChannel streamChannel) {
        this.streamChannel = streamChannel;
    }

    protected StreamChannel getStreamChannel() {
        return streamChannel;
    }

    /**
     * Logs in at the agent.
     *
     * @param address the address of the agent
     * @param userName the user name
     * @param password the password
     * @return the connection info the agent answers with
     * @throws LoginException the login failed
     */
    public ConnectionInfo login(TAddress address, String userName, String password) throws LoginException {
        return streamChannel.login(address, userName, password);
    }

    /**
     * Called when the channel closed the stream.
     *
     * @param reason the reason
     * @param exception the exception that closed the stream, or null
     */
    protected void connectionClosed(CloseReason reason, Exception exception) {
        // The close is only logged here, at FINE. Subclasses can override this to react to the
        // reason.
        LOGGER.log(Level.FINE, "Connection closed: " + reason, exception);
    }

    @Override
    public synchronized Message performRequestIntern(Message messageToSend, TransportAddress transport,
            int retries, int timeout) throws SnmpException, InterruptedException {
        // The same id goes into the PDU request-id and, for SNMPv3, into msgID. Trap PDUs carry no
        // request-id, so only a NonTrapPDU gets one.
        final int id = nextId++;
        if (messageToSend.getPDU() instanceof NonTrapPDU) {
            messageToSend.getNonTrapPDU().setRequestId(id);
        }
        if (messageToSend instanceof MessageV3) {
            ((MessageV3) messageToSend).setMsgID(id);
        }

        // The message is encoded only after the ids are set, because they are part of the coded
        // bytes.
        final byte[] request = messageToSend.toCodedByteBuffer();
        logSNMPPacket(request, request.length);

        final MIBMessage received;
        try {
            // The transport must be a TAddress, or the cast throws ClassCastException. retries and
            // timeout are never used, because the stream is reliable.
            streamChannel.send(new MIBMessage(request, ((TAddress) transport).getSocketAddress(),
                    MIBMessage.Type.SNMP));
            // The next message from the channel is taken as the response. The method is
            // synchronized, so only one request is on the stream at a time.
            received = streamChannel.receive();
        } catch (final IOException ioe) {
            // The channel reports an interrupted wait as the cause of an IOException. Rethrowing
            // it lets callers stop. Every other I/O failure becomes error code 3, a failed
            // transmission.
            if (ioe.getCause() instanceof InterruptedException) {
                throw (InterruptedException) ioe.getCause();
            }
            throw new SnmpException(ioe, 3);
        }

        final byte[] response = received.getData();
        logSNMPPacket(response, response.length);

        // The version is read from the raw bytes before full decoding. A mismatch is first
        // reported to the control and then thrown.
        final int version = Message.getVersion(response, response.length);
        if (version != messageToSend.getVersion()) {
            getControl().error(transport, messageToSend.getVersion());
            throw new SnmpException("Received SNMP-Version: " + version
                    + ", expected SNMP-Version: " + messageToSend.getVersion());
        }
        if (version == Message.VERSION3) {
            final USM usm = ((MessageV3) messageToSend).getUSM();
            // The response is decoded with a fresh USM built from the request's authentication and
            // privacy settings, so it is checked with the same credentials.
            return new MessageV3(response, response.length, new USM(usm.getAuthentication(),
                    usm.getAuthenticationPassword(), usm.getPrivacyPassword(), usm.getPrivacy()));
        }
        return Message.parseCodedData(response, response.length);
    }

    /**
     * Sends the message over the stream and waits for the response.
     */
    @Override
    public synchronized MIBMessage performRequest(MIBMessage message) throws IOException {
        // This shares the instance monitor with performRequestIntern, so raw and SNMP exchanges
        // never interleave on the stream.
        streamChannel.send(message);
        return streamChannel.receive();
    }
}
