/*
 * Runs SNMP request and response exchanges over a datagram transport and leaves the socket work to
 * subclasses through initConnection, initPacket, setTimeout, sendIntern and receiveIntern.
 * performRequestIntern takes a fresh id from the static counter and stamps it into the PDU, and
 * for v3 also into the message. It then encodes the message once and hands the packet to perform.
 * perform loops through send and receive under the Repeater policy until a reply with the same id
 * arrives or the policy stops. Traps skip the loop and are sent once with no reply awaited.
 * Results are reported to getControl() as a response, a timeout or a version error.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.TransportAddress;
import com.renvaza.network.snmp.usm.USM;

import java.io.IOException;
import java.net.DatagramPacket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

/**
 * Abstraction for packet based protocols.
 */
public abstract class PacketBasedConnection extends LoggableConnection { 
    protected TAddress lastReceiverAddress;

    /**
     * Policy that decides whether perform tries again and how the timeout grows; perform reads it
     * without a null check, so it must be set before the first request.
     */
    protected Repeater repeater;

    /**
     * Sends a datagram built by initPacket; it is used for requests, possibly several times each,
     * and for traps.
     */
    protected abstract void sendIntern(final DatagramPacket packet) 
            throws SnmpException;

    protected abstract void initConnection(TransportAddress connector)
            throws SnmpException;

    /**
     * Called at the start of every trial with the current timeout, so a doubled value takes effect
     * on the retry.
     */
    protected abstract void setTimeout(int timeout, final TransportAddress target,
            int expectedVersion) throws SnmpException;

    /**
     * Blocks for the next datagram; a RepeatableException means no reply arrived in time and the
     * request may be retried, while an IOException ends the request.
     */
    protected abstract DatagramPacket receiveIntern()
            throws IOException, RepeatableException;

    public PacketBasedConnection() {
    }

    /**
     * Synchronized on the connection, so only one request or trap at a time uses it. Returns null
     * for a trap or when no matching reply came within the allowed trials.
     */
    @Override
    public synchronized Message performRequestIntern(final Message messageToSend,
            final TransportAddress transport, int numberOfTrials, int timeout)
            throws SnmpException, InterruptedException, IllegalArgumentException {
        Message responseMessage = null;
        long starttime = 0;

        String authentication = null;

        String authenticationPassword = null;

        String privacyPassword = null;

        String privacy = null;

        // The control is notified before the connection is set up or any argument is checked.
        getControl().doPerformRequest(messageToSend, transport, numberOfTrials,
                timeout);
        initConnection(transport);
        final PDU pdu = messageToSend.getPDU();
        if (pdu instanceof TrapPDU) {
            // Traps go out once, with no id, retries or reply, and numberOfTrials is not checked
            // on this path; the method then returns null.
            sendTrap(messageToSend, transport); // Trap-Pdu-Send
        } else { // Request-Pdu-send:
            if (numberOfTrials <= 0) {
                throw new IllegalArgumentException("numberOfTrials <= 0");
            }
            // The static counter is shared by every connection, and each request takes the next
            // value; Java int arithmetic wraps it to negative after Integer.MAX_VALUE.
            final int id = nextId++;

            if (LOGGER.isLoggable(Level.FINER)) {
                starttime = System.currentTimeMillis();
                LOGGER.log(
                        Level.FINER,
                        "enter: RequestId/MsgId: 0x{0}, {1} Retries, {2} "
                                + "sec Timeout, Threadname: {3}, IP: {4}",
                        new Object[]{Integer.toHexString(id), numberOfTrials,
                            timeout / 10f, Thread.currentThread().getName(),
                            transport});
            }

            if (pdu instanceof NonTrapPDU) {
                ((NonTrapPDU) pdu).setRequestId(id);
            }

            // For v3 the id also becomes the msgID, and the USM settings are kept so perform can
            // build a USM to decode the reply.
            if (messageToSend instanceof MessageV3) {
                ((MessageV3) messageToSend).setMsgID(id);

                authentication = ((MessageV3) messageToSend).getUSM()
                        .getAuthentication();

                authenticationPassword = ((MessageV3) messageToSend).getUSM()
                        .getAuthenticationPassword();

                privacyPassword = ((MessageV3) messageToSend).getUSM()
                        .getPrivacyPassword();

                ((MessageV3) messageToSend).getUSM().getMsgAuthoritativeEngineID();

                privacy = ((MessageV3) messageToSend).getUSM().getPrivacy();
            }
            if (LOGGER.isLoggable(Level.FINEST)) {
                LOGGER.fine(messageToSend.toString()); // Ausgabe Message
            }
            // The message is encoded once, and the same packet is resent on every retry.
            responseMessage = perform(
                    initPacket(messageToSend.toCodedByteBuffer(), transport),
                    transport, numberOfTrials, timeout, id, authentication,
                    authenticationPassword, privacyPassword, privacy,
                    messageToSend.getVersion());

            // When the sent message is a MessageV1, a reply whose PDU is not GET_RESPONSE raises
            // SnmpException; other message classes and a null reply pass through.
            if (responseMessage == null
                    || !(messageToSend instanceof MessageV1)
                    || responseMessage.getNonTrapPDU().getType() == PDU.GET_RESPONSE) {
                ;
            } else {
                throw new SnmpException("", 20);
            }

            if (LOGGER.isLoggable(Level.FINER)) {
                LOGGER.log(
                        Level.FINER,
                        "leaving: RequestId/MsgId: 0x{0}, after {1} "
                                + "sec, ResponseMsg {2}",
                        new Object[]{Integer.toHexString(id),
                            (System.currentTimeMillis() - starttime) / 1000f,
                            responseMessage == null ? "NOT received" : "received!",});
            }
        }
        return responseMessage;
    }

    /**
     * Loops over send and receive and returns the first reply carrying the request's id, or null.
     * Example with Repeatable, 3 trials and timeout 10: each RepeatableException doubles the
     * timeout and uses up one trial, so the waits are 10, 20 and 40. The loop stops at 0 trials,
     * and control.timeout receives 3 attempts and a timeout of 80.
     */
    private Message perform(final DatagramPacket packet, 
            final TransportAddress target,
            int numberOfTrials, 
            int timeout, 
            final int id,
            final String authentication, 
            final String authenticationPassword,
            final String privacyPassword, 
            final String privacy, 
            final int expectedVersion)
                    throws SnmpException, InterruptedException {
        // False after a reply with a foreign id, so the next pass only listens again and does not
        // resend.
        boolean sendMsg = true;
        DatagramPacket responseBuffer;
        int version = 0;
        Message responseMessage = null;

        long now;

        final long totalStart = System.currentTimeMillis();
        long trialStart = 0;
        final int initialAttempts = numberOfTrials;
        // Counts stray v1/v2c replies; Repeatable gives up after 5 of them even if trials remain.
        int messageWithWrongIdReceived = 0;

        while (repeater.shouldRepeat(numberOfTrials, messageWithWrongIdReceived)) {
            trialStart = System.currentTimeMillis();

            // Checked before each trial and again after a receive timeout, turning the interrupt
            // flag into InterruptedException.
            if (Thread.currentThread().isInterrupted()) {
                LOGGER.info("interrupted");
                throw new InterruptedException();
            }

            setTimeout(timeout, target, expectedVersion);

            if (sendMsg) {
                // Sent packets log the whole data array, while received ones log only getLength
                // bytes, because a received DatagramPacket's array can hold more bytes than
                // arrived.
                logSNMPPacket(packet.getData(), packet.getData().length);
                sendIntern(packet);
            }
            try {
                responseBuffer = receiveIntern();
                logSNMPPacket(responseBuffer.getData(), responseBuffer.getLength());
            } catch (final RepeatableException ex) {
                if (Thread.currentThread().isInterrupted()) {
                    LOGGER.info("interrupted_");
                    throw new InterruptedException();
                }

                // With NonRepeatable this call throws UnsupportedOperationException, because only
                // Repeatable overrides it.
                timeout = repeater.calculateTimeout(timeout);
                numberOfTrials--;
                sendMsg = true;
                LOGGER.log(Level.FINEST, "RequestId/MsgId: 0x{0}, Retry!", 
                        Integer.toHexString(id));
                continue;
            } catch (final IOException ioe) {
                throw new SnmpException(ioe, 3);
            }
            try {
                version = Message.getVersion(responseBuffer.getData(), responseBuffer
                        .getLength());
            } catch (final BERException e) {
                LOGGER.log(Level.WARNING, "Cannot decode message, BER exception");
                throw new SnmpException(e, responseBuffer.getData(), 
                        responseBuffer.getLength());
            }

            // A reply in another version ends the request at once, after being reported to the
            // control, instead of being skipped like a wrong id.
            if (version != expectedVersion) {
                getControl().error(target, expectedVersion);
                LOGGER.log(Level.WARNING, "Wrong PDU Version received");
                throw new SnmpException("Received SNMP-Version: " + version
                        + ", expected SNMP-Version: " + expectedVersion);
            }

            // Decoded version values 0 and 1 are handled as v1/v2c, and any other value is decoded
            // as v3.
            if (version == 0 || version == 1) {//Version 1 / 2c
                responseMessage = Message.parseCodedData(responseBuffer.getData(),
                        responseBuffer.getLength());
                // A stray reply does not decrement numberOfTrials, so it does not count as a
                // failed attempt.
                if (responseMessage.getNonTrapPDU().getRequestId() != id) {
                    LOGGER.log(Level.WARNING,
                            "received Msg with unexpected id, expected: 0x{0},"
                            + " received: 0x{1}, received PDU {2}", 
                            new Object[]{
                        Integer.toHexString(id),
                        Integer.toHexString(responseMessage.getNonTrapPDU().getRequestId()),
                        responseMessage.toString()
                    });
                    responseMessage = null;
                    sendMsg = false;
                    messageWithWrongIdReceived++;
                    continue;
                }
            } else {//Version 3
                try {
                    // The USM is rebuilt from the sent message's settings, so the reply is decoded
                    // with the same authentication and privacy settings.
                    responseMessage = new MessageV3(responseBuffer.getData(),
                            responseBuffer.getLength(), 
                            new USM(authentication, authenticationPassword, 
                                    privacyPassword,
                                    privacy));
                } catch (final SnmpException snmpE) {
                    LOGGER.log(
                            Level.FINEST, 
                            "Canot build V3 message from datagram: ",
                            snmpE);
                    throw snmpE;
                }
                // A v3 reply with another msgID is skipped as well, but unlike the v1/v2c case it
                // does not add to messageWithWrongIdReceived.
                if (((MessageV3) responseMessage).getMsgID() != id) {
                    LOGGER.log(
                            Level.FINE,
                            "received Msg with unexpected id, expected: 0x{0},"
                            + " received: 0x{1}, received PDU {2}",
                            new Object[]{
                                Integer.toHexString(id),
                                Integer.toHexString(((MessageV3) responseMessage)
                                .getMsgID()), responseMessage.toString()});
                    responseMessage = null;
                    sendMsg = false;
                    continue;
                }
            }
            break;
        }

        now = System.currentTimeMillis();

        if (responseMessage == null) { // no OK response
            // The timeout reported is the value after the last doubling, not the value first
            // given.
            getControl().timeout(target,
                    expectedVersion,
                    initialAttempts,
                    timeout,
                    now - totalStart);
        } else {                      // OK Response
            // initialAttempts minus numberOfTrials counts the timed-out trials: with 3 trials and
            // success on the second, 1 is reported. now minus trialStart covers only the last
            // trial.
            getControl().response(target, 
                    expectedVersion, 
                    initialAttempts
                            - numberOfTrials, now - trialStart, now - totalStart);
        }

        return responseMessage;
    }

    protected abstract DatagramPacket initPacket(byte[] messageBuffer,
                                                 TransportAddress target);

    /**
     * Public entry for sending a trap directly; it encodes and sends the message once and does not
     * notify the control.
     */
    public final synchronized void sendTrap(final Message messageToSend,
                                            final TransportAddress transport) 
            throws SnmpException {
        sendTrap(initPacket(messageToSend.toCodedByteBuffer(), transport));
    }
    
    private void sendTrap(DatagramPacket packet) 
            throws SnmpException {
        // Only the send time is logged, in 12-hour clock format.
        if (LOGGER.isLoggable(Level.FINEST)) {
            final SimpleDateFormat df = new 
                    SimpleDateFormat("hh:mm:ss.SSS");
            LOGGER.log(Level.FINEST, 
                    "send: RequestId/MsgId: Time: {0}",
                    df.format(new Date()));
        }

        sendTrapIntern(packet);
    }

    /**
     * Overridable last step of the trap path: it logs the bytes, then calls sendIntern.
     */
    protected void sendTrapIntern(DatagramPacket datagram) 
            throws SnmpException {
        logSNMPPacket(datagram.getData(), datagram.getData().length);
        sendIntern(datagram);
    }


    /**
     * Retry policy that perform consults once per pass through its loop.
     */
    protected abstract static class Repeater {

        abstract boolean shouldRepeat(int numberOfTrials, 
                int messageWithWrongIdReceived);

        /**
         * The base version throws, so any subclass used with a transport whose receiveIntern
         * throws RepeatableException must override it.
         */
        int calculateTimeout(int timeout) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }


    /**
     * Retries while trials remain and fewer than 5 stray replies have been seen, doubling the
     * timeout after each receive timeout.
     */
    public static class Repeatable extends Repeater {

        @Override
        boolean shouldRepeat(int numberOfTrials, int messageWithWrongIdReceived) {
            return numberOfTrials > 0 && messageWithWrongIdReceived < 5;
        }

        @Override
        int calculateTimeout(int timeout) {
            return timeout * 2;
        }
    }


    /**
     * Always answers true, so perform ends only on a matching reply or an exception, and keeps
     * listening past any number of stray replies.
     */
    public static class NonRepeatable extends Repeater {

        @Override
        boolean shouldRepeat(int numberOfTrials, int messageWithWrongIdReceived) {
            return true;
        }
    }


    /**
     * Thrown by receiveIntern to signal that no reply has come yet; perform catches it and retries
     * without ending the request.
     */
    protected static class RepeatableException extends Exception {

        public RepeatableException() {
            super("Connection repeats request after a timeout.");
        }
    }

    private static int nextId = 0x1;
}
