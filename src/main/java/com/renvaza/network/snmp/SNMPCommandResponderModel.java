/*
 * Declares one call that turns a MIB request message into a reply message.
 */
package com.renvaza.network.snmp;

public interface SNMPCommandResponderModel {

    MIBMessage performRequest(final MIBMessage message);
}
