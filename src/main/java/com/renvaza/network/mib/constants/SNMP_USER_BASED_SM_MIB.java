package com.renvaza.network.mib.constants;

/**
 * The statistics OIDs end in ".0" because each names the instance of a scalar counter that is
 * read. The protocol OIDs have no ".0" because they are identities written as values. The AES
 * privacy protocol is kept in SNMP_USM_AES_MIB as an Oid, not as a String.
 */
public abstract class SNMP_USER_BASED_SM_MIB {

    /***************************************************************************************************************
     * GET the value from the imported MIB
     **************************************************************************************************************/

    /**
     * usmStatsUnsupportedSecLevels OID: 1.3.6.1.6.3.15.1.1.1
     * 
     * The total number of packets received by the SNMP engine which were dropped because they requested a
     * securityLevel that was unknown to the SNMP engine or otherwise unavailable.
     */
    public static final String OID_UNSUPPORTED_SEC_LEVELS = "1.3.6.1.6.3.15.1.1.1.0";

    /**
     * usmStatsNotInTimeWindows OID: 1.3.6.1.6.3.15.1.1.2
     * 
     * The total number of packets received by the SNMP engine which were dropped because they appeared outside of the
     * authoritative SNMP engine's window.
     */
    public static final String OID_NOT_IN_TIME_WINDOWS = "1.3.6.1.6.3.15.1.1.2.0";

    /**
     * usmStatsUnknownUserNames OID: 1.3.6.1.6.3.15.1.1.3
     * 
     * The total number of packets received by the SNMP engine which were dropped because they referenced a user that
     * was not known to the SNMP engine.
     */
    public static final String OID_UNKNOWN_USER_NAMES = "1.3.6.1.6.3.15.1.1.3.0";

    /**
     * usmStatsUnknownEngineIDs OID: 1.3.6.1.6.3.15.1.1.4
     * 
     * The total number of packets received by the SNMP engine which were dropped because they referenced an SNMP engine
     * ID that was not known to the SNMP engine.
     */
    public static final String OID_UNKNOWN_ENGINE_IDS = "1.3.6.1.6.3.15.1.1.4.0";

    /**
     * usmStatsWrongDigests OID: 1.3.6.1.6.3.15.1.1.5
     * 
     * The total number of packets received by the SNMP engine which were dropped because they didn't contain the
     * expected digest value.
     */
    public static final String OID_WRONG_DIGESTS = "1.3.6.1.6.3.15.1.1.5.0";

    /**
     * usmStatsDecryptionErrors OID: 1.3.6.1.6.3.15.1.1.6
     * 
     * The total number of packets received by the SNMP engine which were dropped because they could not be decrypted.
     */
    public static final String OID_DECRYPTION_ERRORS = "1.3.6.1.6.3.15.1.1.6.0";

    /***************************************************************************************************************
     * SET the value from the imported MIB
     **************************************************************************************************************/
    /**
     * usmNoAuthProtocol OID: 1.3.6.1.6.3.10.1.1.1
     * 
     * No Authentication.
     */
    public static final String OID_USM_NO_AUTH_PROTOCOL = "1.3.6.1.6.3.10.1.1.1";

    /**
     * usmHMACMD5AuthProtocol OID: 1.3.6.1.6.3.10.1.1.2
     * 
     * HMAC-MD5-96 Authentication.
     */
    public static final String OID_USM_HMACMD5_AUTHPROTOCOL = "1.3.6.1.6.3.10.1.1.2";

    /**
     * usmHMACSHAAuthProtocol OID: 1.3.6.1.6.3.10.1.1.3
     * 
     * HMAC-SHA-96 Authentication.
     */
    public static final String OID_USM_HMACSHA_AUTHPROTOCOL = "1.3.6.1.6.3.10.1.1.3";

    /**
     * usmNoPrivProtocol OID: 1.3.6.1.6.3.10.1.2.1
     * 
     * No Privacy.
     */
    public static final String OID_USM_NO_PRIVPROTOCOL = "1.3.6.1.6.3.10.1.2.1";

    /**
     * usmDESPrivProtocol OID: 1.3.6.1.6.3.10.1.2.2
     * 
     * The CBC-DES Symmetric Encryption Protocol.
     */
    public static final String OID_DES_PRIVPROTOCOL = "1.3.6.1.6.3.10.1.2.2";

    /***************************************************************************************************************
     * AES Constants in SNMP_USM_AES_MIB
     **************************************************************************************************************/

    private SNMP_USER_BASED_SM_MIB() {
    }
}
