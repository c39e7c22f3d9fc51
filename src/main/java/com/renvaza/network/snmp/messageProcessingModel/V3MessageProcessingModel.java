/*
 * Handles SNMPv3 messages by extending the v2c model and resolving security details from the USM
 * user table passed to the constructor. An incoming message with an empty context engine ID is
 * rewritten in place into a report and rejected; any other message is accepted. Security names
 * come from looking up the message's user name in that table, and the security level comes from
 * the message's privacy and authentication flags.
 */
package com.renvaza.network.snmp.messageProcessingModel;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB.SnmpSecurityLevel;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB.SnmpSecurityModel;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV3;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

class V3MessageProcessingModel extends V2cMessageProcessingModel {

    private DefaultMibTable usmUserTable;

    public V3MessageProcessingModel(DefaultMibTable usmUserTable) {
        this.usmUserTable = usmUserTable;
    }

    @Override
    public boolean processIncomingMessage(Message incomingMessage) {
        MessageV3 v3Msg = (MessageV3) incomingMessage;
        // On an empty context engine ID, both the authoritative engine ID and the context engine
        // ID get the same fixed value and the PDU type becomes REPORT; returning false signals
        // that the message is not processed further as a normal request.
        if (v3Msg.getContextEngineID().equals(OctetString.valueOf(""))) {
            v3Msg.getUSM().setMsgAuthoritativeEngineID(OctetString.valueOf("1"));
            v3Msg.setContextEngineID(OctetString.valueOf("1"));
            incomingMessage.getNonTrapPDU().setType(PDU.REPORT_PDU);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public OctetString getSecurityName(Message message) throws UserSubSystemException {
        return getSecurityName(((MessageV3) message).getUSM().getMsgUserName());
    }

    @Override
    public OctetString getSecurityName(OctetString name) throws UserSubSystemException {
        // Any failure in the lookup, including a missing row, is rethrown as
        // UserSubSystemException with the original exception as its cause.
        try {
            MibTableEntry entry = usmUserTable.getEntry("usmUserName", name);
            return entry.getOctetStringValue("usmUserSecurityName");
        } catch (Exception ex) {
            throw new UserSubSystemException("No entry found for message username: " + name.toDisplayString(), ex);
        }
    }

    @Override
    public SnmpSecurityLevel getSecurityLevel(Message message) {
        MessageV3 v3Msg = (MessageV3) message;
        // The privacy flag is tested first, so a message with both flags set yields AUTH_PRIV, one
        // with only the authentication flag yields AUTH_NO_PRIV, and one with neither yields
        // NO_AUTH_NO_PRIV.
        if (v3Msg.isPrivacyFlagSet()) {
            return SnmpSecurityLevel.AUTH_PRIV;
        } else if (v3Msg.isAuthenticatedFlagSet()) {
            return SnmpSecurityLevel.AUTH_NO_PRIV;
        } else {
            return SnmpSecurityLevel.NO_AUTH_NO_PRIV;
        }
    }

    @Override
    public SnmpSecurityModel getSecurityModel() {
        return SnmpSecurityModel.USM;
    }
}
