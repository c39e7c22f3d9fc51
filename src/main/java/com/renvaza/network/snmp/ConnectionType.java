package com.renvaza.network.snmp;

/**
 * The transports that carry SNMP messages between manager and agent.
 */
public enum ConnectionType {
    /** SNMP datagrams over UDP */
    SNMP_OVER_UDP,
    /** SNMP (and MOPS) messages over a HTTP connection */
    SNMP_OVER_HTTP,
    /** SNMP (and MOPS) messages over a HTTPS connection */
    SNMP_OVER_HTTPS
}
