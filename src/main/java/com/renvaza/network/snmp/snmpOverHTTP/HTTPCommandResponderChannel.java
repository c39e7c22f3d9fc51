/*
 * Runs one HTTP connection as an SNMP command responder channel, turning POST requests into
 * MIBMessage packets and packets back into HTTP responses. receiveDatagramPacket blocks on the
 * input stream and loops. It answers CORS preflights, wrong methods, login pages, unknown URIs and
 * unauthenticated calls itself, and it only returns once an authorised POST to the SNMP or MIB/XML
 * URI arrives. prepareSendPacket then wraps the reply data in an HTTP envelope with status,
 * content type, optional gzip header and CORS headers, and send writes that envelope. The loggedIn
 * flag is state shared by every request on the connection.
 */
package com.renvaza.network.snmp.snmpOverHTTP;

import com.renvaza.common.utils.Base64;
import com.renvaza.network.http.Coding;
import com.renvaza.network.http.CodingList;
import com.renvaza.network.http.HTTPMessage;
import com.renvaza.network.http.Query;
import com.renvaza.network.http.cors.CORSResourceSharingPolicy;
import com.renvaza.network.http.cors.CORSResponseFilter;
import com.renvaza.network.http.cors.CORSUtils;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB.SnmpSecurityLevel;
import com.renvaza.network.snmp.CommandResponderChannel;
import com.renvaza.network.snmp.MIBMessage;
import com.renvaza.network.snmp.SNMPCommandResponderModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HTTPCommandResponderChannel extends CommandResponderChannel {

    /**
     * Set to true by performLogin, checkParameterAccess or checkBasicAuthentication and never
     * reset here, so after one successful login every later POST on this connection passes without
     * credentials.
     */
    private boolean loggedIn = false;
    private final InputStream in;
    private final OutputStream out;

    final protected static Logger LOGGER = Logger.getLogger("SNMP-CONNECTION");

    /* parametrized login at accessing a protected resource */
    private final boolean USE_PARAMETER_LOGIN_ACCESS = true;

    /**
     * Creates a new command responder channel.
     *
     * @param responderModel responder model
     * @param in             input stream of the network connection
     * @param out            output stream of the network connection
     */
    public HTTPCommandResponderChannel(SNMPCommandResponderModel responderModel, InputStream in, OutputStream out) {
        super(responderModel);
        this.in = in;
        this.out = out;
    }

    /**
     * A 401 response carrying a Basic challenge; Content-Length 0 tells the client that no body
     * follows, so the connection can carry the next request.
     */
    private byte[] buildAuthRequiredMessage() {
        HTTPMessage msg = HTTPMessage.buildResponseMessage(HTTPMessage.StatusCode.CT_UNAUTHORIZED);
        msg.setRequestProperty("WWW-Authenticate", "Basic realm=RealmName");
        msg.setRequestProperty("Content-Length", "0");
        return msg.getCompleteMsg();
    }

    private byte[] buildNotFoundMessage() {
        HTTPMessage msg = HTTPMessage.buildResponseMessage(HTTPMessage.StatusCode.CT_NOT_FOUND);
        return msg.getCompleteMsg();
    }

    /**
     * A 405 response whose Allow header names POST, the only method receiveDatagramPacket accepts
     * for real requests.
     */
    private byte[] buildMethodNotAllowedMessage() {
        HTTPMessage msg = HTTPMessage.buildResponseMessage(HTTPMessage.StatusCode.CT_METHOD_NOT_ALLOWED);
        msg.setRequestProperty("Allow", "POST");
        return msg.getCompleteMsg();
    }

    /**
     * Flushing after each write makes the response leave before the receive loop blocks again
     * reading the next request.
     */
    private void send(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    private byte[] buildOkMessage(byte[] content) {
        HTTPMessage msg = HTTPMessage.buildResponseMessage(HTTPMessage.StatusCode.ST_SUCCESS_OK);
        msg.setRequestProperty("Server", "Demo WebServer for WebIf-Test");
        msg.setContent(content);
        return msg.getCompleteMsg();
    }

    @Override
    public void send(MIBMessage packet) throws IOException {
        // Writes the HTTP envelope attached to the packet, which for replies is the one
        // prepareSendPacket builds.
        send(packet.getEnvelopeMsg().getCompleteMsg());
    }

    /**
     * Subclasses override this to reject a user by returning null. The default ignores the
     * password and accepts any user at NO_AUTH_NO_PRIV, returning connect info that becomes the
     * body of the 200 reply.
     */
    protected String checkLogin(String user, String password) {
        return new ConnectionInfo(user, null, SnmpSecurityLevel.NO_AUTH_NO_PRIV).buildConnectInfo();
    }

    /**
     * As with checkLogin, null leads to a 401 reply and any other string becomes the OK body.
     */
    protected String returnRequestedRoles(String user, String password) {
        return "no Role";
    }

    /**
     * Only URIs under the MIB/XML prefix get a policy that allows any origin, the POST method and
     * the Content-Type header; every other URI gets an unconfigured policy.
     */
    protected CORSResourceSharingPolicy returnCORSPolicy(String resourceURI) {
        CORSResourceSharingPolicy policy = new CORSResourceSharingPolicy();
        if (resourceURI.startsWith(SNMPoverHTTPConnection.MIB_XML_REQUEST_URI)) {
            policy.setOrigins(Arrays.asList("*"));
            policy.setMethods(Arrays.asList("POST"));
            policy.setHeaders(Arrays.asList("Content-Type"));
        }
        return policy;
    }

    @Override
    protected void prepareSendPacket(MIBMessage receivedPacket, MIBMessage packet) {
        assert packet.getType() == MIBMessage.Type.MOPS || packet.getType() == MIBMessage.Type.JSON_MOPS || packet.getType() == MIBMessage.Type.SNMP;

        // A packet flagged with an error is sent as 400 Bad Request, all others as 200 OK, and the
        // packet data is the body in both cases.
        HTTPMessage msg = packet.hasError()
                ? HTTPMessage.buildResponseMessage(HTTPMessage.StatusCode.CT_BAD_REQUEST)
                : HTTPMessage.buildResponseMessage(HTTPMessage.StatusCode.ST_SUCCESS_OK);
        msg.setRequestProperty("Server", "Demo WebServer for WebIf-Test");
        // SNMP maps to application/x-snmp, MOPS to application/x-mops+xml, and JSON_MOPS to
        // application/x-mops+json.
        msg.setRequestProperty("Content-Type", packet.getType() == MIBMessage.Type.SNMP ? "application/x-snmp" : "application/x-mops+" + (packet.getType() == MIBMessage.Type.MOPS ? "xml" : "json"));
        msg.setContent(packet.getData());

        // set the "Content-Encoding" header if the request has a "Accept-Encoding" header that prefers "gzip"
        String acceptEncoding = receivedPacket.getEnvelopeMsg().getStringParameterValue("Accept-Encoding");
        // Only the first coding that CodingList reports as preferred is compared, so gzip listed
        // behind another preferred coding adds no header.
        if (acceptEncoding != null && ((Coding) CodingList.parse(acceptEncoding).getPreferredCoding().get(0)).getType().equalsIgnoreCase("gzip")) {
            msg.setRequestProperty("Content-Encoding", "gzip");
        }

        // check CORS access
        corsFilter(receivedPacket.getEnvelopeMsg(), msg);

        // set envelope to send
        packet.setEnvelopeMsg(msg);
    }

    private void corsFilter(HTTPMessage receivedMsg, HTTPMessage responseContainer) {
        // The policy is chosen from the request URI of the received message, so the same response
        // gets different CORS headers depending on what was asked for.
        new CORSResponseFilter(returnCORSPolicy(receivedMsg.getRequestURI())).filter(receivedMsg, responseContainer);
    }

    @Override
    protected MIBMessage receiveDatagramPacket() throws IOException {
        HTTPMessage receivedMsg;
        String requestURI;

        // Each pass reads one complete request; only the break below leaves the loop, and every
        // other branch answers and waits for the next request.
        do {
            // waiting for next complete message
            receivedMsg = new HTTPMessage(in);
            LOGGER.log(Level.FINEST, "Received HTTP message: {0}", receivedMsg);

            // handling CORS preflight request
            if (CORSUtils.isCORSPreflightRequest(receivedMsg)) {
                // Preflights are answered before any method or login check, so browsers can probe
                // without credentials.
                HTTPMessage responseContainer = HTTPMessage.buildResponseMessage(HTTPMessage.StatusCode.ST_SUCCESS_OK);
                corsFilter(receivedMsg, responseContainer);
                send(responseContainer.getCompleteMsg());
                continue;
            }

            // method using POST for SNMP over HTTP? If not: return with a 405 error code
            if (!receivedMsg.getMethod().equals(HTTPMessage.Method.POST)) {
                LOGGER.log(Level.WARNING, "unsupported method: {0}", receivedMsg.getMethod());
                send(buildMethodNotAllowedMessage());
                continue;
            }

            requestURI = receivedMsg.getRequestURI();

            LOGGER.log(Level.FINE, "Received POST for {0}", requestURI);

            // Handling of demo authentication
            if (requestURI.equals("/base/hmlogin_snmp.html")) {
                // The login pages answer on their own and set loggedIn on success; the loop goes
                // on waiting for the actual SNMP or MIB/XML request.
                String authParameter[] = getAuthParameter(receivedMsg.getContent());
                performLogin(authParameter[0], authParameter[1]);
                continue;
            } else if (requestURI.equals("/base/hmRequestRole_snmp.html")) {
                String authParameter[] = getAuthParameter(receivedMsg.getContent());
                performRequestRoles(authParameter[0], authParameter[1]);
                continue;
            } else if (requestURI.equals("/base/hmlogin_withRole_snmp.html")) {
                // The role part of this page's body is parsed only for logging, so it logs in
                // exactly like the plain login page.
                String authParameter[] = getAuthParameter(receivedMsg.getContent());
                performLogin(authParameter[0], authParameter[1]);
                continue;
            }

            // HTTP POST /cgi-bin/snmp.cgi || /x-mops
            if (requestURI.equals(SNMPoverHTTPConnection.SNMP_REQUEST_URI) ||
                    requestURI.startsWith(SNMPoverHTTPConnection.MIB_XML_REQUEST_URI)) {
                // In parameter mode the credentials come from the query string of the request URI
                // rather than from an Authorization header.
                if (USE_PARAMETER_LOGIN_ACCESS) checkParameterAccess(requestURI);
                else                            checkBasicAuthentication(receivedMsg);
                // This is the only exit from the loop; an unauthorised request gets a 401 and the
                // loop goes on reading.
                if (loggedIn) break;

                LOGGER.log(Level.FINEST, "Send Auth-Required-Message");
                send(buildAuthRequiredMessage());
            } else {
                LOGGER.log(Level.INFO, "unsupported request URI {0}", requestURI);
                send(buildNotFoundMessage());
            }
        } while (true);

        // The raw body bytes become the packet data; the received HTTP message is kept with the
        // packet, so prepareSendPacket can read its headers and URI later.
        byte[] content = receivedMsg.getContentData();



        // determine SNMP or MIB/XML type
        MIBMessage.Type type = requestURI.equals(SNMPoverHTTPConnection.SNMP_REQUEST_URI) ?
                MIBMessage.Type.SNMP : MIBMessage.Type.MOPS;
        LOGGER.log(Level.FINE, "received: {0}", type);
        // Anything other than the exact SNMP URI reached this point by the MIB/XML prefix test, so
        // it is typed MOPS.
        MIBMessage packet = new MIBMessage(content, type, receivedMsg);
        return packet;
    }

    /**
     * A null from checkLogin gives a 401 and leaves loggedIn unchanged; otherwise the connect info
     * is sent as the 200 body and the connection counts as logged in.
     */
    private void performLogin(String user, String password) throws IOException {
        String loginInfo = checkLogin(user, password);
        if(loginInfo == null)  {
            LOGGER.log(Level.FINEST, "Send Auth-Required-Message");
            send(buildAuthRequiredMessage());
        } else {
            LOGGER.log(Level.FINEST, "Send OK Message: {0}", loginInfo);
            send(buildOkMessage(loginInfo.getBytes()));
            loggedIn = true;
        }

    }

    private void performRequestRoles(String user, String password) throws IOException {
        String request = returnRequestedRoles(user, password);
        if (request == null) {
            LOGGER.log(Level.FINEST, "Send Auth-Required-Message");
            send(buildAuthRequiredMessage());
        } else {
            LOGGER.log(Level.FINEST, "Send OK Message: {0}", request);
            send(buildOkMessage(request.getBytes()));
        }
    }

    /**
     * Closes the connection.
     */
    @Override
    public void destroy() throws IOException {
        // Closing both streams makes any receiveDatagramPacket blocked on the input stream fail
        // rather than wait.
        in.close();
        out.close();
    }

    /*
     * checks basic authentication in a "Authorization" header
     */
    private void checkBasicAuthentication(HTTPMessage receivedMsg) throws IOException {
        try {
            String authorizationInfo = receivedMsg.getStringParameterValue("Authorization");
            if (authorizationInfo != null) {
                // If "Basic " is absent, indexOf yields -1, so decoding starts at index 5 of the
                // header value.
                int startIndex = authorizationInfo.indexOf("Basic ") + "Basic ".length();
                byte authData[] = Base64.decode(authorizationInfo.substring(startIndex));
                // new String without a charset decodes with the platform default charset.
                String credentials = new String(authData);
                String user = credentials.substring(0, credentials.indexOf(":"));
                String password = credentials.substring(credentials.indexOf(":") + 1);
                LOGGER.log(Level.FINEST, "Credentials(user): {0}", user);
                // The decoded pair is compared with a fixed user/password pair; a header whose
                // decoding throws IllegalArgumentException is ignored and loggedIn stays as it
                // was.
                loggedIn = user.equals("admin") && password.equals("private");
            }
        } catch (IllegalArgumentException e) {
            // ignore
        }

    }

    /**
     * Expects a form body that starts with username=, then &password= and optionally &role=.
     * Example: "username=op&password=x%21&role=r" gives sepIndex 11, username "op", roleSepIndex
     * 25, password "x%21" and role "r". A body without any '&' makes substring throw
     * StringIndexOutOfBoundsException, which leaves receiveDatagramPacket.
     */
    private String[] getAuthParameter(byte[] content) {
        String authorizationInfo = new String(content);
        // Format : {username=admin&password=secret}
        int sepIndex = authorizationInfo.indexOf("&");
        String username = authorizationInfo.substring("username=".length(), sepIndex); // pos: "username=".length()
        int roleSepIndex = authorizationInfo.indexOf("&", sepIndex + 1);
        String password = roleSepIndex == -1
                ? authorizationInfo.substring(sepIndex + 1 + "password=".length())
                : authorizationInfo.substring(sepIndex + 1 + "password=".length(), roleSepIndex);
        String role = null;
        sepIndex = roleSepIndex;
        if (sepIndex != -1)
            role = authorizationInfo.substring(sepIndex + 1).substring("role=".length());
        LOGGER.log(Level.FINE, "getAuthParameter: Credentials(user/role): {0}/{1}", new Object[]{username, role});
        // Only the user and password are URL-decoded and returned, so "x%21" becomes "x!"; the
        // role is dropped after logging.
        return new String[] {URLDecoder.decode(username, StandardCharsets.UTF_8), URLDecoder.decode(password, StandardCharsets.UTF_8)};
    }

    /*
     * checks parameter access at the first (and only) access to a resource in a "resourceURI", if no parameters were found
     * there, access is denied (loggedIn is false)
     */
    private boolean checkParameterAccess(String requestURI) {
        // Once the connection is logged in the query is not checked again. The keys are tried in
        // order: community first, then username with password, then username with authPassword and
        // privPassword, so the third case applies only when no password key is present.
        if(!loggedIn)
        {
            Query query = getQuery(requestURI);
            if (query != null) {
                if (query.containsKey("community")) {
                    loggedIn = checkAccess(query.getStringValue("community"));
                } else if (query.containsKey("username") && query.containsKey("password")) {
                    loggedIn = checkAccess(query.getStringValue("username"), query.getStringValue("password"));
                } else if (query.containsKey("username") && query.containsKey("authPassword") && query.containsKey("privPassword")) {
                    loggedIn = checkAccess(query.getStringValue("username"), query.getStringValue("authPassword"), query.getStringValue("privPassword"));
                }
            }
        }
        return loggedIn;
    }

    /**
     * @return whether the community gives access; the agent knows its communities
     */
    protected boolean checkAccess(String community) {
        // Subclasses override this to accept known communities; the default denies every
        // community.
        System.out.println("check community");
        return false;
    }

    private boolean checkAccess(String username, String password) {
        System.out.println("check username/password: " + username);
        return checkLogin(username, password) != null;
    }

    private boolean checkAccess(String username, String authPassword, String privPassword) {
        System.out.println("check username/authPassword/privPassword: " + username);
        // Only the auth password reaches checkLogin; privPassword does not affect the result.
        return checkLogin(username, authPassword) != null;
    }

    private Query getQuery(String requestURI) {
        int questionMarkIndex = requestURI.indexOf("?");
        // For "/p?username=u&password=v" the query text is "username=u&password=v"; a URI without
        // '?' gives null, so access is denied.
        return (questionMarkIndex == -1) ? null : Query.parse(requestURI.substring(questionMarkIndex + 1, requestURI.length()));
    }
}
