/*
 * Carries SNMP and MOPS payloads as HTTP POST requests over one keep-alive socket, which is plain
 * or TLS depending on the connection type, and runs form-encoded login, role and password-change
 * exchanges on that same socket. The credential calls write a request and read the reply
 * synchronously, turning its XML body into a ConnectionInfo. Payload traffic is asynchronous: send
 * opens the socket if needed, starts a daemon reader thread and writes the request. The reader
 * parks each successful reply in a one-slot buffer that receive collects through getMessage under
 * msgLock. Server-error replies are retried by resending the last request, and the reader reports
 * each way the connection ends to subclasses through connectionClosed.
 */
package com.renvaza.network.snmp.snmpOverHTTP;

import com.renvaza.network.http.HTTPMessage;
import com.renvaza.network.http.TrustfulManager;
import com.renvaza.network.snmp.ConnectionType;
import com.renvaza.network.snmp.LoginException;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.StreamPacketConnection;
import com.renvaza.network.snmp.TAddress;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.xml.sax.SAXException;

abstract class HTTPCommandGeneratorChannel2 extends StreamPacketConnection.StreamChannel {

    public static final String XML_CONTENT = "application/xml";
    private final static String SNMP_CONTENT = "application/x-snmp";
    /**
     * Single-slot hand-off from the reader thread to getMessage: the reader fills it on a
     * successful reply and getMessage empties it, so a reply arriving before the previous one is
     * collected overwrites it.
     */
    private HTTPMessage receivedMessage;
    /**
     * Monitor for the reader/receiver hand-off: the reader notifies it after storing a reply or
     * when it ends, getMessage waits on it, and readerEnded is read and written only while holding
     * it.
     */
    private final Object msgLock = new Object();
    private enum CloseType { Logout, Closed };
    /**
     * Set by logout or closeConnection just before the socket is closed, so the reader's
     * IOException from the closed socket is reported as Logout or Closed instead of ReadError;
     * null means no deliberate close has happened.
     */
    private CloseType closeType;
    /**
     * Complete bytes of the most recent request written by send, kept so the reader can write it
     * again after a server-error reply.
     */
    private byte[] lastSendMessage;
    /**
     * Opened lazily by checkConnection and shared by the credential calls, send, receive and the
     * reader thread; close sets it back to null.
     */
    private Socket connection;
    private ConnectionType connectionType;
    private Thread reader;
    /**
     * True once the current reader thread has finished, so getMessage fails instead of waiting for
     * a reply that will never be stored; startReader clears it before starting a new reader.
     */
    private boolean readerEnded;
    private static final Logger LOGGER = Logger.getLogger("SNMP-CONNECTION");
    private static final String USER_AGENT_VALUE = "WebInterface";
    private static final int TIMEOUT_FOR_SERVER_ERROR = 2000; // 2 seconds
    /**
     * Four server-error replies in a row, each followed by a pause and a resend, bring retry to 4,
     * and the reader's next loop check then reports ServerError without reading again.
     */
    private static final int RETRY_FOR_SERVER_ERROR = 4;

    HTTPCommandGeneratorChannel2(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    ConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * HTTPS sockets use this context with a TrustfulManager as the only trust manager and no key
     * managers; subclasses can override it to initialise the context differently.
     */
    protected void initSSLContext(SSLContext sslContext) throws KeyManagementException {
        sslContext.init(null, new TrustManager[] {new TrustfulManager()}, new SecureRandom());
    }

	@Override
	public void logout() throws IOException {
		// closeType is set before close so the reader thread, whose blocked read fails once the
		// socket closes, reports Logout rather than ReadError.
		closeType = CloseType.Logout;
		close();
	}

	@Override
	public void closeConnection() throws IOException {
		// Same as logout, except that the reader reports Closed.
		closeType = CloseType.Closed;
		close();
	}

    /**
     * Opens the socket if needed, posts the form-encoded credentials and reads one HTTP reply
     * directly from the socket input stream rather than through the reader thread, then parses its
     * body as ConnectionInfo XML. Failures map to LoginException types by stage: CONNECT, SEND,
     * RECEIVE, then RUN_OUT_OF_DATA for an empty body or an IOException while parsing, and
     * RESPONSE_PARSE_ERROR for a SAXException; the last three close the socket first.
     */
    @Override
    public ConnectionInfo login(TAddress address, String userName, String password) throws LoginException{
        try {
            checkConnection(address.getSocketAddress());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.CONNECT, ioe, address.getSocketAddress());
        }
        // The Host header takes the numeric address of the target, not a host name.
        HTTPMessage msg = buildLoginMessage(userName, password, address.getTransportAddress().getHostAddress());
        byte[] completeMsg = msg.getCompleteMsg();
        LOGGER.log(Level.FINEST, "Send login message");
        try {
            connection.getOutputStream().write(completeMsg);
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.SEND, ioe);
        }
        LOGGER.log(Level.FINEST, "ok, successfully send login message");
        // receive response connectionInfo
        HTTPMessage receivedMsg;
        try {
            receivedMsg = new HTTPMessage(connection.getInputStream());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.RECEIVE, ioe);
        }
        // A reply with no body cannot yield a ConnectionInfo, so the socket is closed before the
        // call fails.
        if (receivedMsg.getContent() == null) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA);
        }
        LOGGER.log(Level.FINEST, "Received HTTP content for login:\n {0}", new String(receivedMsg.getContent()));
        try {
            return new ConnectionInfo(new String(receivedMsg.getContent()));
        }
        catch (IOException ioe) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA, ioe);
        }
        catch (SAXException ex) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RESPONSE_PARSE_ERROR, ex);
        }
    }

    /**
     * Same exchange as login, with the role added as a third form field and posted to the
     * role-login page; the LoginException mapping is identical.
     */
    @Override
    public ConnectionInfo loginWithRole(TAddress address, String userName, String password, String role) throws LoginException {
        try {
            checkConnection(address.getSocketAddress());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.CONNECT, ioe, address.getSocketAddress());
        }
        HTTPMessage msg = buildLoginWithRoleMessage(userName, password, role, address.getTransportAddress().getHostAddress());
        byte[] completeMsg = msg.getCompleteMsg();
        LOGGER.log(Level.FINEST, "Send login with role message");
        try {
            connection.getOutputStream().write(completeMsg);
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.SEND, ioe);
        }
        LOGGER.log(Level.FINEST, "ok, successfully send login with role message");
        // receive response connectionInfo
        HTTPMessage receivedMsg;
        try {
            receivedMsg = new HTTPMessage(connection.getInputStream());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.RECEIVE, ioe);
        }
        if (receivedMsg.getContent() == null) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA);
        }
        LOGGER.log(Level.FINEST, "Received HTTP content for login with role:\n {0}", new String(receivedMsg.getContent()));
        try {
            return new ConnectionInfo(new String(receivedMsg.getContent()));
        }
        catch (IOException ioe) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA, ioe);
        }
        catch (SAXException ex) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RESPONSE_PARSE_ERROR, ex);
        }
    }

    /**
     * Same exchange as login, posted to the role-request page; the returned ConnectionInfo is
     * parsed from the reply body in the same way.
     */
    @Override
    public ConnectionInfo requestUserRoles(TAddress address, String userName, String password) throws LoginException {
        try {
            checkConnection(address.getSocketAddress());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.CONNECT, ioe, address.getSocketAddress());
        }
        HTTPMessage msg = buildRequestRolesMessage(userName, password, address.getTransportAddress().getHostAddress());
        byte[] completeMsg = msg.getCompleteMsg();
        LOGGER.log(Level.FINEST, "Send request roles message");
        try {
            connection.getOutputStream().write(completeMsg);
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.SEND, ioe);
        }
        LOGGER.log(Level.FINEST, "ok, successfully send request roles message");
        // receive response connectionInfo
        HTTPMessage receivedMsg;
        try {
            receivedMsg = new HTTPMessage(connection.getInputStream());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.RECEIVE, ioe);
        }
        if (receivedMsg.getContent() == null) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA);
        }
        LOGGER.log(Level.FINEST, "Received HTTP content for roles request:\n {0}", new String(receivedMsg.getContent()));
        try {
            return new ConnectionInfo(new String(receivedMsg.getContent()));
        }
        catch (IOException ioe) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA, ioe);
        }
        catch (SAXException ex) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RESPONSE_PARSE_ERROR, ex);
        }
    }

    /**
     * Same exchange as login, posting the old and the new password instead of a single password.
     */
    @Override
    public ConnectionInfo changePwd(TAddress address, String user, String oldPassword, String newPassword) throws LoginException {
        try {
            checkConnection(address.getSocketAddress());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.CONNECT, ioe, address.getSocketAddress());
        }
        HTTPMessage msg = buildChangePwdMessage(user, oldPassword, newPassword, address.getTransportAddress().getHostAddress());
        byte[] completeMsg = msg.getCompleteMsg();
        LOGGER.log(Level.FINEST, "Send pwd change message");
        try {
            connection.getOutputStream().write(completeMsg);
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.SEND, ioe);
        }
        LOGGER.log(Level.FINEST, "ok, successfully send pw change message");
        // receive response connectionInfo
        HTTPMessage receivedMsg;
        try {
            receivedMsg = new HTTPMessage(connection.getInputStream());
        }
        catch (IOException ioe) {
            throw new LoginException(LoginException.Type.RECEIVE, ioe);
        }
        if (receivedMsg.getContent() == null) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA);
        }
        LOGGER.log(Level.FINEST, "Received HTTP content for pwd change:\n {0}", new String(receivedMsg.getContent()));
        try {
            return new ConnectionInfo(new String(receivedMsg.getContent()));
        }
        catch (IOException ioe) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RUN_OUT_OF_DATA, ioe);
        }
        catch (SAXException ex) {
            closeFromLoginProcedure();
            throw new LoginException(LoginException.Type.RESPONSE_PARSE_ERROR, ex);
        }
    }

    private void startReader() {
        // A new reader is created only when none exists or the previous one has died, so repeated
        // send calls share one thread.
        if (reader == null || !reader.isAlive()) {
            reader = new Thread(new java.lang.Runnable() {
                @Override
                public void run() {
                    // Counts consecutive server-error replies; it returns to 0 after each
                    // successful reply.
                    int retry = 0;
                    try {
                        while (true) {
                            if (retry == RETRY_FOR_SERVER_ERROR) {
                                connectionClosed(StreamPacketConnection.CloseReason.ServerError, null);
                                return;
                            }
                            LOGGER.log(Level.FINEST, "Wait for message");
                            HTTPMessage receivedMsg = new HTTPMessage(connection.getInputStream());
                            LOGGER.log(Level.FINEST, "Received message, {0}", receivedMsg);
                            switch(receivedMsg.getStatusCode()) {
                                case ST_SUCCESS_OK:
                                    // Reaching here with the slot full means receive has not
                                    // collected the previous reply, which is then replaced.
                                    if (receivedMessage != null) {
                                        LOGGER.log(Level.SEVERE, "MsgBuffer is not empty");
                                    }
                                    receivedMessage = receivedMsg;
                                    synchronized (msgLock) {
                                        msgLock.notifyAll();
                                        retry = 0;
                                    }
                                    break;
                                // Both server-error codes are treated as transient: after a pause
                                // the last request is written again and reading continues, so a
                                // caller waiting in getMessage only sees the eventual successful
                                // reply.
                                case ST_SERV_ERR_INTERNAL_SERVER_ERROR:
		                        case ST_SERV_ERR_SERVICE_UNAVAILABLE:
                                    LOGGER.log(Level.WARNING, "Service temp not avail, retry request: {0}", receivedMsg.getStatusCode());
                                    try {
                                        Thread.sleep(TIMEOUT_FOR_SERVER_ERROR);
                                    }
                                    catch (InterruptedException ex) {
                                        LOGGER.log(Level.SEVERE, "https reader thread interrupted");
                                        connectionClosed(StreamPacketConnection.CloseReason.Interrupted, ex);
                                    }
                                    connection.getOutputStream().write(lastSendMessage);
                                    ++retry;
                                    break;
                                // Any other status ends the connection: subclasses are told first,
                                // then close clears reader so the finally block marks readerEnded
                                // and wakes waiting receivers.
                                default:
                                    LOGGER.log(Level.WARNING, "Received unhandled statusCode, close connection");
                                    connectionClosed(StreamPacketConnection.CloseReason.UnhandledStatusCode, null);
                                    close();
                                    return;
                            }
                        }
                    }
                    catch (IOException ex) {
                        // A read failure ends the loop; closeType tells whether it followed a
                        // deliberate close (Logout or Closed) or came from the connection itself
                        // (ReadError).
                        LOGGER.log(Level.FINEST, "IOException: {0}", ex.toString());
                        if (closeType == null) {
                            connectionClosed(StreamPacketConnection.CloseReason.ReadError, ex);
                        }
                        else {
                            switch (closeType) {
                                case Logout:
                                    connectionClosed(StreamPacketConnection.CloseReason.Logout, null);
                                    break;
                                case Closed:
                                    connectionClosed(StreamPacketConnection.CloseReason.Closed, null);
                                    break;
                            }
                        }
                    }
                    finally {
                        // a request still waiting for this reader's answer fails, unless a new reader has started
                        synchronized (msgLock) {
                            // After close sets reader to null this condition holds; once
                            // startReader has installed a newer thread it does not, so readerEnded
                            // stays false for that newer reader.
                            if (reader == null || reader == Thread.currentThread()) {
                                readerEnded = true;
                            }
                            // Notifies even when readerEnded is left unset, so each waiter
                            // re-checks its own condition.
                            msgLock.notifyAll();
                        }
                    }
                }
            });
            // Cleared under the lock before the thread starts, so getMessage cannot take the
            // previous reader's ended flag as belonging to this new reader.
            synchronized (msgLock) {
                readerEnded = false;
            }
            reader.setName("http(s) reader");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void checkConnection(InetSocketAddress address) throws IOException {
        LOGGER.log(Level.FINE, "Open connection to : {0}", address);
        // The socket is opened only when none is open; an open connection is reused whatever
        // address is passed in.
        if (connection == null) {
            if (connectionType.equals(ConnectionType.SNMP_OVER_HTTP)) {
                connection = new Socket(address.getHostString(), address.getPort());
            }
            else if (connectionType.equals(ConnectionType.SNMP_OVER_HTTPS)) {
                SSLContext sslContext;
                try {
                    sslContext = SSLContext.getInstance("TLS");
                    initSSLContext(sslContext);
                    // The context's socket factory creates and connects the TLS socket in one
                    // step, and only the two listed protocol versions are then enabled on it.
                    connection = sslContext.getSocketFactory().createSocket(address.getHostString(), address.getPort());
                    SSLSocket sslSocket = (SSLSocket) connection;
                    sslSocket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.2"});
                }
                catch (NoSuchAlgorithmException | KeyManagementException ex) {
                    throw new IOException(ex);
                }
            }
            // Nagle's algorithm is disabled so each small request goes out immediately instead of
            // being held back for coalescing.
            connection.setTcpNoDelay(true);
            LOGGER.log(Level.FINE, "ok, connected");
        }
    }

    /**
     * Invoked from the reader thread when it stops or gives up, with the reason and the causing
     * exception if there is one, so implementations run on that thread.
     */
    protected abstract void connectionClosed(StreamPacketConnection.CloseReason reason, Exception cause);

    @Override
    public void send(MIBMessage mibMsg) throws IOException {
        String requestURI = "";
        String contentType = null;
        String contentEncoding = null;
        String accept = null;
        
        // The message type selects the URI, Content-Type and Accept: SNMP posts to the CGI path,
        // while MOPS and JSON_MOPS both post to /x-mops with gzip encoding and accept either MOPS
        // form, preferring XML because JSON carries q=0.9.
        switch (mibMsg.getType()) {
	        case SNMP:
	            requestURI = "/cgi-bin/snmp.cgi";
	            contentType = "application/x-snmp";
	            accept = "application/x-snmp";
	            break;
	        case MOPS:
	            requestURI = "/x-mops";
	            contentType = "application/x-mops+xml";
	            accept = "application/x-mops+json; q=0.9, application/x-mops+xml";
	            contentEncoding = "gzip";
	            break;
	        case JSON_MOPS:
	            requestURI = "/x-mops";
	            contentType = "application/x-mops+json";
	            accept = "application/x-mops+json; q=0.9, application/x-mops+xml";
	            contentEncoding = "gzip";
	            break;
        }

        HTTPMessage msg = HTTPMessage.buildRequestMessage(HTTPMessage.Method.POST, requestURI);
        msg.setRequestProperty("Accept", accept);
        msg.setRequestProperty("Content-Type", contentType);
        msg.setRequestProperty("User-Agent", USER_AGENT_VALUE);
        msg.setRequestProperty("Host", mibMsg.getDatagramPacket().getAddress().getHostAddress());
        msg.setRequestProperty("Connection", "Keep-Alive");
        msg.setRequestProperty("Cache-Control", "no-cache");
        // Only the MOPS types set a Content-Encoding header.
        if (contentEncoding != null)
        	msg.setRequestProperty("Content-Encoding", contentEncoding);
        msg.setContent(mibMsg.getData());
        // The socket must exist before the reader starts, because the reader reads from the
        // connection's input stream.
        checkConnection((InetSocketAddress) mibMsg.getDatagramPacket().getSocketAddress());
        startReader();
        // Stored before writing so a server-error reply can trigger a resend of exactly this
        // request.
        lastSendMessage = msg.getCompleteMsg();
        connection.getOutputStream().write(lastSendMessage);
    }

    /**
     * Blocks until the reader has stored a reply, then takes it and empties the slot. The
     * readerEnded check inside the loop makes a waiter fail with IOException once the reader has
     * ended with nothing pending, while a reply stored before the reader ended is still returned.
     */
    private HTTPMessage getMessage() throws InterruptedException, IOException {
        HTTPMessage msg;
        synchronized(msgLock) {
            while(receivedMessage == null) {
                if (readerEnded) {
                    throw new IOException("The connection was closed before the answer came");
                }
                msgLock.wait();
            }
            msg = receivedMessage;
            receivedMessage = null;
        }
        return msg;
    }

    /**
     * Receive a MIB packet
     */
    @Override
    public MIBMessage receive() throws IOException {
        HTTPMessage receivedMsg;
        try {
            // An interrupt while waiting is passed on as an IOException wrapping the
            // InterruptedException.
            receivedMsg = getMessage();
        }
        catch (InterruptedException ex) {
            throw new IOException(ex);
        }
        // The reply's Content-Type header chooses the message type and must equal one of the three
        // strings exactly; any other value fails the receive.
        String contentType = receivedMsg.getStringParameterValue("Content-Type");
        MIBMessage.Type type;
        switch(contentType) {
            case  SNMP_CONTENT:
                type = MIBMessage.Type.SNMP;
                break;
            case "application/x-mops+xml":
                type = MIBMessage.Type.MOPS;
                break;
            case "application/x-mops+json":
                type = MIBMessage.Type.JSON_MOPS;
                break;
            default:
                throw new IOException("unknown content-type <" + contentType + ">");
        }
        byte[] content = receivedMsg.getContentData();
        // The sender address recorded in the message is the socket's remote peer.
        return new MIBMessage(content, (InetSocketAddress) connection.getRemoteSocketAddress(), type);
    }

    /**
     * Closing the socket makes a reader blocked on it fail with IOException, and clearing reader
     * lets the next send start a fresh thread and lets the old reader's finally block mark
     * readerEnded. With no open connection the call does nothing.
     */
    private void close() throws IOException {
        if (connection != null) {
            connection.close();
            connection = null;
            reader = null;
        }
    }

    /**
     * The credential calls throw their own LoginException right after this, so an IOException
     * while closing is dropped here.
     */
    private void closeFromLoginProcedure() {
        try {
            close();
        }
        catch (IOException e) {
        }
    }

    /**
     * Percent-encodes every byte of the string in the platform default charset, not only reserved
     * characters, then turns encoded spaces into '+'. For example "a b" gives bytes 0x61, 0x20,
     * 0x62, hence "%61%20%62", returned as "%61+%62"; the 0xff mask makes a high byte such as 0xc3
     * print as "c3" instead of a sign-extended value.
     */
    public static String urlReplaceReservedCharacters(String source)
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < source.getBytes().length ; i++)
        {
            sb.append("%").append(Integer.toHexString(source.getBytes()[i] & 0xff));
        }
        return sb.toString().replace("%20", "+");
    }

    /**
     * Builds the login POST with a form body; each field value goes through
     * urlReplaceReservedCharacters, and the body bytes use the platform default charset.
     */
    static HTTPMessage buildLoginMessage(String userName, String password, String host) {
        String credentials = "username=" + urlReplaceReservedCharacters(userName)
                + "&password=" + urlReplaceReservedCharacters(password);
        HTTPMessage msg = HTTPMessage.buildRequestMessage(HTTPMessage.Method.POST, "/base/hmlogin_snmp.html");
        msg.setRequestProperty("Accept", "text/html");
        msg.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        msg.setRequestProperty("User-Agent", "WebInterface");
        msg.setRequestProperty("Host", host);
        msg.setRequestProperty("Connection", "Keep-Alive");
        msg.setRequestProperty("Cache-Control", "no-cache");
        msg.setContent(credentials.getBytes());
        return msg;
    }

    /**
     * Same request layout as buildLoginMessage, posted to the role-request page.
     */
    static HTTPMessage buildRequestRolesMessage(String userName, String password, String host) {
        String credentials = "username=" + urlReplaceReservedCharacters(userName)
                + "&password=" + urlReplaceReservedCharacters(password);
        HTTPMessage msg = HTTPMessage.buildRequestMessage(HTTPMessage.Method.POST, "/base/hmRequestRole_snmp.html");
        msg.setRequestProperty("Accept", "text/html");
        msg.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        msg.setRequestProperty("User-Agent", "WebInterface");
        msg.setRequestProperty("Host", host);
        msg.setRequestProperty("Connection", "Keep-Alive");
        msg.setRequestProperty("Cache-Control", "no-cache");
        msg.setContent(credentials.getBytes());
        return msg;
    }

    /**
     * The form body carries username, oldPassword and newPassword, each encoded in the same way.
     */
    static HTTPMessage buildChangePwdMessage(String userName, String oldPassword, String newPassword, String host) {
        String credentials = "username=" + urlReplaceReservedCharacters(userName)
                + "&oldPassword=" + urlReplaceReservedCharacters(oldPassword)
                + "&newPassword=" + urlReplaceReservedCharacters(newPassword);
        HTTPMessage msg = HTTPMessage.buildRequestMessage(HTTPMessage.Method.POST, "/base/hmlogin_pwdChange_snmp.html");
        msg.setRequestProperty("Accept", "text/html");
        msg.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        msg.setRequestProperty("User-Agent", "WebInterface");
        msg.setRequestProperty("Host", host);
        msg.setRequestProperty("Connection", "Keep-Alive");
        msg.setRequestProperty("Cache-Control", "no-cache");
        msg.setContent(credentials.getBytes());
        return msg;
    }

    /**
     * The form body adds the role field after username and password.
     */
    static HTTPMessage buildLoginWithRoleMessage(String userName, String password, String role, String host) {
        String content = "username=" + urlReplaceReservedCharacters(userName)
                + "&password=" + urlReplaceReservedCharacters(password)
                + "&role=" + urlReplaceReservedCharacters(role);
        HTTPMessage msg = HTTPMessage.buildRequestMessage(HTTPMessage.Method.POST, "/base/hmlogin_withRole_snmp.html");
        msg.setRequestProperty("Accept", "text/html");
        msg.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        msg.setRequestProperty("User-Agent", "WebInterface");
        msg.setRequestProperty("Host", host);
        msg.setRequestProperty("Connection", "Keep-Alive");
        msg.setRequestProperty("Cache-Control", "no-cache");
        msg.setContent(content.getBytes());
        return msg;
    }
}
