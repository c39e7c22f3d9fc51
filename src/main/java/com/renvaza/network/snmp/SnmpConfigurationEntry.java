package com.renvaza.network.snmp;

import com.renvaza.common.utils.InetAddressUtility;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.InetAddress;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The settings to reach a SNMP agent: its address and port, the SNMP version
 * ("1", "2c" or "3"), the communities of SNMPv1/v2c, the user based security
 * settings of SNMPv3, and the timeout (in tenths of a second) and number of
 * retries of a request.
 * <p>
 * The text form of {@link #toString()} and {@link #fromString(String)} lists
 * the settings separated by colons:
 * <code>target:port:version:getCommunity:setCommunity:timeOut:retries:username:authentication:authenticationPassword:privacy:privacyPassword</code>.
 */
public class SnmpConfigurationEntry {

    protected static final Logger LOGGER = Logger.getLogger("com.renvaza.snmp");

    protected final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /**
     * The default agent is InetAddressUtility.NULL_ADDRESS on port 161, the standard SNMP agent
     * port. Target and port live together in one immutable TAddress.
     */
    protected TAddress transportAddress = new TAddress(InetAddressUtility.NULL_ADDRESS, 161);
    private String version = "1";
    private String getCommunity = "public";
    private String setCommunity = "private";
    /**
     * The value is in tenths of a second, so the default of 8 means 0.8 seconds per request.
     */
    private int timeOut = 8;
    private int retries = 3;
    private String username = "";
    private String authentication = MessageV3.AUTH_NO_AUTH;
    private String authenticationPassword = "";
    private String privacy = MessageV3.PRIV_NONE;
    private String privacyPassword = "";

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    /**
     * Copies all settings of the given entry into this one.
     *
     * @param a_source the entry to copy
     */
    public void set(SnmpConfigurationEntry a_source) {
        // setTarget and setPort each build a new TAddress from their own argument and the other's
        // current value, so after both calls both parts come from the source. Each setter fires
        // its own event, so listeners may see the new target with the old port in between.
        setTarget(a_source.getTarget());
        setPort(a_source.getPort());
        setVersion(a_source.getVersion());
        setGetCommunity(a_source.getGetCommunity());
        setSetCommunity(a_source.getSetCommunity());
        setTimeOut(a_source.getTimeOut());
        setRetries(a_source.getRetries());
        setUsername(a_source.getUsername());
        setAuthentication(a_source.getAuthentication());
        setAuthenticationPassword(a_source.getAuthenticationPassword());
        setPrivacy(a_source.getPrivacy());
        setPrivacyPassword(a_source.getPrivacyPassword());
    }

    /**
     * @return the IP address of the agent
     */
    public InetAddress getTarget() {
        return transportAddress.getTransportAddress();
    }

    public void setTarget(InetAddress target) {
        InetAddress oldValue = getTarget();
        // TAddress is immutable, so changing the target replaces the whole address and carries
        // over the current port.
        transportAddress = new TAddress(target, getPort());
        // PropertyChangeSupport fires no event when the old and new values are equal and non-null,
        // so setting the same value again stays silent.
        changes.firePropertyChange("target", oldValue, target);
    }

    /**
     * @return the port of the agent
     */
    public int getPort() {
        return transportAddress.getTransportDomain();
    }

    public void setPort(int port) {
        int oldValue = getPort();
        transportAddress = new TAddress(getTarget(), port);
        changes.firePropertyChange("port", oldValue, port);
    }

    /**
     * @return the SNMP version: "1", "2c" or "3"
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        String oldValue = this.version;
        this.version = version;
        changes.firePropertyChange("version", oldValue, version);
    }

    /**
     * @return the community of read requests
     */
    public String getGetCommunity() {
        return getCommunity;
    }

    public void setGetCommunity(String getCommunity) {
        String oldValue = this.getCommunity;
        this.getCommunity = getCommunity;
        changes.firePropertyChange("getCommunity", oldValue, getCommunity);
    }

    /**
     * @return the community of set requests
     */
    public String getSetCommunity() {
        return setCommunity;
    }

    public void setSetCommunity(String setCommunity) {
        String oldValue = this.setCommunity;
        this.setCommunity = setCommunity;
        changes.firePropertyChange("setCommunity", oldValue, setCommunity);
    }

    /**
     * @return the timeout of a request in tenths of a second
     */
    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        int oldValue = this.timeOut;
        this.timeOut = timeOut;
        changes.firePropertyChange("timeOut", oldValue, timeOut);
    }

    /**
     * @return the number of times a request is sent
     */
    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        int oldValue = this.retries;
        this.retries = retries;
        changes.firePropertyChange("retries", oldValue, retries);
    }

    /**
     * @return the SNMPv3 user name
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return the user name as it was given; the same user name logs in to
     *          the web server of the device
     */
    public String getOriginalUserName() {
        // This reads the same field as getUsername; no separate original value is stored.
        return username;
    }

    public void setUsername(String username) {
        String oldValue = this.username;
        this.username = username;
        changes.firePropertyChange("username", oldValue, username);
    }

    /**
     * @return the authentication protocol: "MD5", "SHA" or "" for none
     */
    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        String oldValue = this.authentication;
        this.authentication = authentication;
        changes.firePropertyChange("authentication", oldValue, authentication);
    }

    public String getAuthenticationPassword() {
        return authenticationPassword;
    }

    public void setAuthenticationPassword(String authenticationPassword) {
        String oldValue = this.authenticationPassword;
        this.authenticationPassword = authenticationPassword;
        // Only a fixed mask is logged, never the password itself. The event fired next does carry
        // the old and new password to the listeners.
        LOGGER.log(Level.FINEST, "<{0}>", "********");
        changes.firePropertyChange("authenticationPassword", oldValue, authenticationPassword);
    }

    /**
     * @return the privacy protocol: "DES", "AES128" or "" for none
     */
    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        String oldValue = this.privacy;
        this.privacy = privacy;
        changes.firePropertyChange("privacy", oldValue, privacy);
    }

    public String getPrivacyPassword() {
        return privacyPassword;
    }

    public void setPrivacyPassword(String privacyPassword) {
        String oldValue = this.privacyPassword;
        this.privacyPassword = privacyPassword;
        LOGGER.log(Level.FINEST, "<{0}>", "********");
        changes.firePropertyChange("privacyPassword", oldValue, privacyPassword);
    }

    /**
     * Every field takes part in the comparison, including both passwords. Two entries that differ
     * only in a password are therefore not equal.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (!(anotherObject instanceof SnmpConfigurationEntry)) {
            return false;
        }
        SnmpConfigurationEntry other = (SnmpConfigurationEntry) anotherObject;
        return Objects.equals(transportAddress, other.transportAddress)
                && Objects.equals(version, other.version)
                && Objects.equals(getCommunity, other.getCommunity)
                && Objects.equals(setCommunity, other.setCommunity)
                && timeOut == other.timeOut
                && retries == other.retries
                && Objects.equals(username, other.username)
                && Objects.equals(authentication, other.authentication)
                && Objects.equals(authenticationPassword, other.authenticationPassword)
                && Objects.equals(privacy, other.privacy)
                && Objects.equals(privacyPassword, other.privacyPassword);
    }

    /**
     * This hashes exactly the fields that equals compares, so equal entries get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(transportAddress, version, getCommunity, setCommunity, timeOut, retries,
                username, authentication, authenticationPassword, privacy, privacyPassword);
    }

    @Override
    public String toString() {
        // The field order here must match the order in which fromString reads the tokens.
        return getTarget().getHostAddress()
                + ":" + getPort()
                + ":" + version
                + ":" + getCommunity
                + ":" + setCommunity
                + ":" + timeOut
                + ":" + retries
                + ":" + username
                + ":" + authentication
                + ":" + authenticationPassword
                + ":" + privacy
                + ":" + privacyPassword;
    }

    /**
     * Reads the settings from their text form, as {@link #toString()} writes it.
     *
     * @param data the text form of the settings
     */
    public void fromString(String data) {
        StringBuffer sb = new StringBuffer(data);
        try {
            // Every token is parsed before any setter runs. If a host lookup or a number fails,
            // the exception is raised before anything is assigned and the entry keeps its old
            // settings. getByName resolves a host name but takes an IP literal as it is.
            InetAddress t = InetAddress.getByName(getNextToken(sb, ":"));
            int po = Integer.parseInt(getNextToken(sb, ":"));
            String v = getNextToken(sb, ":");
            String c = getNextToken(sb, ":");
            String sc = getNextToken(sb, ":");
            int to = Integer.parseInt(getNextToken(sb, ":"));
            int r = Integer.parseInt(getNextToken(sb, ":"));
            String u = getNextToken(sb, ":");
            String a = getNextToken(sb, ":");
            String ap = getNextToken(sb, ":");
            String p = getNextToken(sb, ":");
            String pp = getNextToken(sb, ":");

            // The setters run in the same order as in set(SnmpConfigurationEntry), and each one
            // fires its own change event.
            setTarget(t);
            setPort(po);
            setVersion(v);
            setGetCommunity(c);
            setSetCommunity(sc);
            setTimeOut(to);
            setRetries(r);
            setUsername(u);
            setAuthentication(a);
            setAuthenticationPassword(ap);
            setPrivacy(p);
            setPrivacyPassword(pp);
        } catch (Exception e) {
            // Any failure is printed and not rethrown, so the caller gets no exception either way.
            e.printStackTrace();
        }
    }

    /**
     * Removes the next token and its separator from the front of the buffer.
     *
     * @param sb the buffer to read from
     * @param separator the separator that ends the token
     * @return the text before the separator, or the whole rest of the buffer
     *          if it holds no separator
     */
    protected static String getNextToken(StringBuffer sb, String separator) {
        // For example, the buffer "a::b" yields "a", then "", then "b", then "" once it is empty.
        // An empty field between two separators therefore reads as "".
        int index = sb.indexOf(separator);
        String token;
        if (index == -1) {
            token = sb.toString();
            sb.setLength(0);
        } else {
            token = sb.substring(0, index);
            // The separator is removed along with the token. Its length is used, so separators
            // longer than one character work too.
            sb.delete(0, index + separator.length());
        }
        return token;
    }
}
