/*
 * Keeps one agent's engine ID, boot count and engine time so that SNMPv3 requests carry values the
 * agent accepts. Each request first advances the cached time by the wall-clock seconds since the
 * previous call. If no context engine ID is known yet, it sends a bare GET to learn the IDs, boots
 * and time from the reply. It then stamps those values into the outgoing message and sends it. If
 * the reply is a not-in-time-window report, or its boots and time fall outside the window, the
 * engine adopts the reply's values and resends through requestResponsePDU. Cached state is only
 * touched from the synchronized request methods and the private helpers they call.
 */
package com.renvaza.network.snmp;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.TransportAddress;

import java.util.Vector;
import java.util.logging.Logger;

/**
 * Management of USMEngineID Syncronisation
 */
public class V3Engine {

    /**
     * Instance OIDs of the USM statistics counters. checkErrorOid compares the first varbind of a
     * report against them to choose the SnmpException to throw, with error codes 10 through 15.
     */
    public static final Oid OID_UNSUPPORTED_SEC_LEVELS =
            new Oid("1.3.6.1.6.3.15.1.1.1.0");
    public static final Oid OID_NOT_IN_TIME_WINDOWS =
            new Oid("1.3.6.1.6.3.15.1.1.2.0");
    public static final Oid OID_UNKNOWN_USER_NAMES =
            new Oid("1.3.6.1.6.3.15.1.1.3.0");
    public static final Oid OID_UNKNOWN_ENGINE_IDS =
            new Oid("1.3.6.1.6.3.15.1.1.4.0");
    public static final Oid OID_WRONG_DIGESTS =
            new Oid("1.3.6.1.6.3.15.1.1.5.0");
    public static final Oid OID_DECRYPTION_ERRORS =
            new Oid("1.3.6.1.6.3.15.1.1.6.0");

    private static final Logger LOGGER =
            Logger.getLogger("com.renvaza.snmp");

    /**
     * isOutsideTimeWindow treats a cached boot count equal to this value as outside the window for
     * every reply.
     */
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    /**
     * A value of -1 means no request has been timed yet, so the first updateEngineTime adds zero
     * seconds.
     */
    private long lastAccess = -1;
    private final SNMPSyncConnection connection;
    private final TransportAddress address;
    private int retries;
    private int timeout;
    /**
     * Stays null until a discovery handshake gets a reply; while it is null, every request repeats
     * discovery.
     */
    private OctetString contextEngineID;
    private OctetString msgAuthorativeEngineID;
    /**
     * The cached agent clock in seconds, together with the boot count below. A report replaces
     * both outright, while a normal reply moves them only forward through
     * updateEngineBootsAndTime.
     */
    private int engineTime;
    private int engineBoots;

    /**
     * Constructor
     *
     * @param connection The connection
     */
    public V3Engine(SNMPSyncConnection connection, TransportAddress address,
                    int retries, int timeout) {
        // No traffic is sent here; discovery is deferred to the first request.
        this.connection = connection;
        this.address = address;
        setRetries(retries);
        setTimeout(timeout);
    }

    /**
     * Returns the engine-id of the agent.
     */
    public OctetString getContextEngineID() {
        // Returns null until a request's discovery handshake has received a reply.
        return this.contextEngineID;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Discovers the engine settings of the agent if they are not known yet.
     *
     * @return false if no report message was received
     */
    private boolean performHandshake()
            throws SnmpException, InterruptedException {
        // Discovery runs only while no context engine ID is cached; otherwise this returns true
        // without sending anything.
        LOGGER.finer("entering");
        boolean ok = true;
        if (isEngineIDEmpty()) {
            // Only the USM header and context engine ID of the reply to this bare GET are used;
            // its PDU content is not inspected.
            MessageV3 getReportMsg =
                    new MessageV3(new NonTrapPDU(PDU.GET_REQUEST));

            MessageV3 reportMsg = (MessageV3) this.connection
                    .performRequest(getReportMsg, this.address, this.retries,
                                    this.timeout);

            if (reportMsg == null) {
                LOGGER.fine("No Report-Message received");
            }
            else {
                this.contextEngineID = reportMsg.getContextEngineID();
                this.msgAuthorativeEngineID =
                        reportMsg.getUSM().getMsgAuthoritativeEngineID();
                this.engineTime = reportMsg.getUSM().getMsgAuthoritativeEngineTime();
                this.engineBoots = reportMsg.getUSM()
                        .getMsgAuthoritativeEngineBoots();
                LOGGER.finest("ContextEngineID: " + this.contextEngineID +
                                      ", AuthorativeEngineID: " +
                                      this.msgAuthorativeEngineID);
            }
            // A false result makes request skip sending the real message and return null.
            ok = (reportMsg != null);
        }
        return ok;
    }

    /**
     * Only null counts as unknown here; an empty ID that the agent reported is handled in
     * setSecurityParameter instead.
     */
    private boolean isEngineIDEmpty() {
        return (this.contextEngineID == null);
    }

    public synchronized MessageV3 request(MessageV3 sendMsg)
            throws SnmpException, InterruptedException {
        // Automatic time-window synchronisation is enabled by default.
        return request(sendMsg, true);
    }

    /**
     * Sets the current engine settings.
     */
    private void setSecurityParameter(MessageV3 msg) {
        // This must follow a successful handshake, because with contextEngineID null the isEmpty()
        // call below would throw NullPointerException.
        msg.setContextEngineID(this.contextEngineID);
        // When the agent reported an empty context engine ID, the authoritative engine ID is used
        // as the context ID instead.
        if (this.contextEngineID.isEmpty()) {
            msg.setContextEngineID(this.msgAuthorativeEngineID);
        }
        msg.getUSM().setMsgAuthoritativeEngineID(this.msgAuthorativeEngineID);
        msg.getUSM().setMsgAuthoritativeEngineTime(this.engineTime);
        msg.getUSM().setMsgAuthoritativeEngineBoots(this.engineBoots);
    }

    /**
     * Advances the engine time by the seconds passed since the last access.
     */
    private void updateEngineTime() {
        // On the first call lastAccess is set to now, so the elapsed difference below is zero.
        if (this.lastAccess == -1) {
            this.lastAccess = System.currentTimeMillis();
        }
        long currentTime = System.currentTimeMillis();
        // Integer division drops partial seconds, and lastAccess then moves to now. For example,
        // 2,900 ms after the last call engineTime goes from 1000 to 1002, and the remaining 900 ms
        // is not carried over.
        this.engineTime += ((currentTime - this.lastAccess) / 1000);
        this.lastAccess = currentTime;
    }

    public synchronized MessageV3 request(MessageV3 sendMsg,
                                          boolean automaticTimeWindowSynchronisation)
            throws SnmpException, InterruptedException {
        // The result stays null if the handshake fails or the connection returns null; a null
        // reply skips every later check.
        MessageV3 rcvMsg = null;
        LOGGER.finer("entry");

        // check engines time
        updateEngineTime();

        // perform handshake if contextEngineID is null (snmp discovery)
        if (performHandshake()) {

            // set calculated snmpEngines-ID
            setSecurityParameter(sendMsg);

            rcvMsg = (MessageV3) this.connection
                    .performRequest(sendMsg, this.address, this.retries,
                                    this.timeout);

            // check for report messgae from connected engine
            if (rcvMsg != null) {
                // For a report this either throws or replaces rcvMsg with the reply to a resend.
                rcvMsg = checkReceiveMessage(rcvMsg, sendMsg,
                                             automaticTimeWindowSynchronisation);
            }
            // check timewindow from connected engine
            if (rcvMsg != null) {
                // This also runs on a reply obtained by the report resend, so a single call can
                // resend up to two times.
                rcvMsg = checkTimeWindow(rcvMsg, sendMsg,
                                         automaticTimeWindowSynchronisation);
            }

            // update timestamp
            if (rcvMsg != null) {
                // The final reply's boots and time replace the cache only if they are newer.
                updateEngineBootsAndTime(
                        rcvMsg.getUSM().getMsgAuthoritativeEngineBoots(),
                        rcvMsg.getUSM().getMsgAuthoritativeEngineTime());
            }

        }
        LOGGER.finer("return");
        return rcvMsg;
    }

    /**
     * Resends the message with the current engine settings and expects a
     * response-pdu. A SnmpException is thrown if a report-pdu is received or
     * the response lies outside the time window.
     */
    private synchronized MessageV3 requestResponsePDU(MessageV3 sendMsg)
            throws SnmpException, InterruptedException {
        MessageV3 rcvMsg = null;
        LOGGER.finer("entry");

        // The cached values were just replaced from the report or reply, so the resend carries the
        // agent's own clock.
        setSecurityParameter(sendMsg);

        rcvMsg = (MessageV3) this.connection
                .performRequest(sendMsg, this.address, this.retries,
                                this.timeout);

        if (rcvMsg != null) {
            // Any PDU type other than 162 is rejected with error code 20, so a second report ends
            // the exchange instead of triggering another resend.
            if (rcvMsg.getNonTrapPDU().getType() != 162) {
                // no response-pdu received but it should
                throw new SnmpException("Received Report-PDU instead of Data-PDU",
                                        20);
            }

            // This throws code 31 if the reply is still outside the window after the cached values
            // were adopted.
            checkTimeWindow(rcvMsg);
            // update timestamps, received message matches timewindow
            updateEngineBootsAndTime(
                    rcvMsg.getUSM().getMsgAuthoritativeEngineBoots(),
                    rcvMsg.getUSM().getMsgAuthoritativeEngineTime());
        }
        LOGGER.finer("return");
        return rcvMsg;
    }

    /**
     * If automaticSync is true it will use requestResponsePDU() to receive
     * the correct snmpEngine values from agent.
     */
    private MessageV3 checkReceiveMessage(MessageV3 rcvMsg, MessageV3 sendMsg,
                                          boolean automaticTimeWindowSynchronisation)
            throws SnmpException, InterruptedException {

        // Might be out-of-sync if message is a report-pdu
        if (rcvMsg.getNonTrapPDU().getType() ==
                PDU.REPORT_PDU) {
            // Only the first varbind is examined to decide the report's reason.
            Vector varBindList = rcvMsg.getPDU().getVarBindList();

            // A report without varbinds fails with an exception that carries no error code.
            if (varBindList.size() > 0) {
                VarBind vb = (VarBind) varBindList.elementAt(0);

                // throws SnmpException,
                // if not "outside timewindow for retry request"
                checkErrorOid(vb.getOid(), automaticTimeWindowSynchronisation);
                LOGGER.fine("outside timewindow from agent, perform retry with engineBoots: "
                                    + this.engineBoots + ", " + "EngineTime: " +
                                    this.engineTime);

                // The report's boots and time are adopted unconditionally, even if older than the
                // cache, unlike updateEngineBootsAndTime.
                this.engineBoots = rcvMsg.getUSM()
                        .getMsgAuthoritativeEngineBoots();
                this.engineTime = rcvMsg.getUSM()
                        .getMsgAuthoritativeEngineTime();

                // get response for sendMsg pdu
                rcvMsg = requestResponsePDU(sendMsg);
            }
            else {
                throw new SnmpException("Report-PDU with unknown Format received");
            }
        }
        return rcvMsg;
    }

    /**
     * If automaticSync is true it will use requestResponsePDU() to receive
     * the correct snmpEngine values from agent.
     */
    private MessageV3 checkTimeWindow(MessageV3 rcvMsg, MessageV3 sendMsg,
                                      boolean automaticTimeWindowSynchronisation)
            throws SnmpException, InterruptedException {
        // validate message against timeWindow
        int recEngineTime = rcvMsg.getUSM().getMsgAuthoritativeEngineTime();
        // These values are compared with the cache, which updateEngineTime advanced before
        // sending.
        int recEngineBoots = rcvMsg.getUSM().getMsgAuthoritativeEngineBoots();

        if (isOutsideTimeWindow(recEngineBoots, recEngineTime)) {
            // throw exception
            if (!automaticTimeWindowSynchronisation) {
                // With automatic synchronisation off, a reply outside the window fails with error
                // code 31 instead of being resent.
                throw new SnmpException("outside timewindow from management\n" +
                                                "ReceivedEngineBoots: " +
                                                recEngineBoots +
                                                ", EngineBoots: " +
                                                this.engineBoots +
                                                "\nReceivedEngineTime: " +
                                                recEngineTime +
                                                ", EngineTime: " +
                                                this.engineTime,
                                        31);
            }
            // The reply's values replace the cache before the resend so that requestResponsePDU
            // stamps them into the message.
            this.engineBoots = recEngineBoots;
            this.engineTime = recEngineTime;
            LOGGER.fine(
                    "outside timewindow from management, perform retry with " +
                            "engineBoots: " + this.engineBoots +
                            ", EngineTime: " + this.engineTime);
            rcvMsg = requestResponsePDU(sendMsg);
        }
        return rcvMsg;
    }

    private boolean isOutsideTimeWindow(int recEngineBoots,
                                        int recEngineTime) {
        // With cached boots 5 and time 1000, reply (5, 840) is outside because 840 < 850, while
        // (5, 900) is inside. Reply (4, anything) is outside, and (6, anything) is inside.
        return ((this.engineBoots == MAX_VALUE) ||
                (recEngineBoots < this.engineBoots) ||
                ((recEngineBoots == this.engineBoots) &&
                        (recEngineTime < this.engineTime - 150)));
    }

    /**
     * Throws a SnmpException if the message lies outside the time window.
     */
    private void checkTimeWindow(MessageV3 rcvMsg)
            throws SnmpException {
        // validate message against timeWindow
        int recEngineTime = rcvMsg.getUSM().getMsgAuthoritativeEngineTime();
        int recEngineBoots = rcvMsg.getUSM().getMsgAuthoritativeEngineBoots();

        // This is the final check, so there is no retry path: any reply outside the window ends
        // the request with code 31.
        if (isOutsideTimeWindow(recEngineBoots, recEngineTime)) {
            // throw exception because this is last retry
            throw new SnmpException("outside timewindow from management\n" +
                                            "ReceivedEngineBoots: " +
                                            recEngineBoots +
                                            ", EngineBoots: " +
                                            this.engineBoots +
                                            "\nReceivedEngineTime: " +
                                            recEngineTime + ", EngineTime: " +
                                            this.engineTime,
                                    31);
        }
    }

    /**
     * A not-in-time-window OID returns normally only when automatic synchronisation is on; every
     * other OID throws, with code 16 for any OID not listed.
     */
    private void checkErrorOid(Oid oid, boolean automaticTimeWindowSynchronisation)
            throws SnmpException {
        if (oid.equals(V3Engine.OID_NOT_IN_TIME_WINDOWS)) {
            // do not throw exception -> retry
            if (!automaticTimeWindowSynchronisation) {
                throw new SnmpException("outside timewindow from agent",
                                        10);
            }
            return;
        }
        if (oid.equals(V3Engine.OID_UNSUPPORTED_SEC_LEVELS)) {
            throw new SnmpException("unsupported Security level",
                                    11);
        }
        if (oid.equals(V3Engine.OID_UNKNOWN_USER_NAMES)) {
            throw new SnmpException("unknown user name",
                                    12);
        }
        if (oid.equals(V3Engine.OID_UNKNOWN_ENGINE_IDS)) {
            throw new SnmpException("unknown engine id",
                                    13);
        }
        if (oid.equals(V3Engine.OID_WRONG_DIGESTS)) {
            throw new SnmpException("wrong digests",
                                    14);
        }
        if (oid.equals(V3Engine.OID_DECRYPTION_ERRORS)) {
            throw new SnmpException("decryption error",
                                    15);
        }
        throw new SnmpException("undefined errorcode:" + oid,
                                16);
    }

    /**
     * updates the boots and time if necessary
     */
    private void updateEngineBootsAndTime(int recEngineBoots, int recEngineTime) {
        // The cache only moves forward. With cache (5, 1000), reply (5, 990) is ignored, while
        // reply (6, 3) is accepted even though its time is smaller.
        if ((recEngineBoots > this.engineBoots) ||
                ((recEngineBoots == this.engineBoots) &&
                        (recEngineTime > this.engineTime))) {
            this.engineBoots = recEngineBoots;
            this.engineTime = recEngineTime;
        }
    }
}
