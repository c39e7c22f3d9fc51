package com.renvaza.network.snmp;

/**
 * Provides additional methods for the security check of version 3 snmp-messages
 * To implement an security model it is necessary to implement the interface
 */
public interface V3SecurityModel {

    /**
     * parses the security parameters from an incoming message
     */
    int parse(BERBuffer buf) throws BERException;

    /**
     * serializes the security parameters into an outgoing message
     */
    int build(BERBuffer buf);

    /**
     * performs an authentication of an incoming message
     * @param startMsg start of snmp
     * @param msgLength length of snmp-message
     */
    void authenticateIncomingMsg(byte[] buffer, int startMsg, int msgLength)
            throws AuthenticationFailedException;

    /**
     * performs an authentication of an outgoing message
     * @param msgLength length of complete message
     */
    byte[] authenticateOutgoingMsg(byte[] buf, int msgLength)
            throws SnmpException;

    /**
     * Returns the decrypted data for the given privacy parameters; a failure is reported as
     * SnmpException.
     */
    byte[] decryptData(byte[] privParameters)
            throws SnmpException;

    /**
     * @param data actual data
     */
    byte[] encryptData(BERBuffer data)
            throws SnmpException;

    /**
     * Returns true if a privacy protocol is enabled.
     */
    boolean isPrivacyProtocolEnabled();

    /**
     * Returns true if authentication protocol is enabled.
     */
    boolean isAuthenticationProtocolEnabled();

    /**
     * Sets the message authentication parameter to its default value.
     */
    void setDefaultMsgAuthenticationParameter();

}
