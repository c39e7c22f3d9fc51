/*
 * Adapts request processing to SNMPv1. It accepts only get, get-next and set requests, and it
 * turns a binding with no value or a bad value into an error response that stops processing.
 * Before a response goes out, it maps v2c error-status codes back to v1 codes. Security names come
 * from looking up the community string in the community table, while the security level and model
 * are fixed to noAuthNoPriv and SNMPv1.
 */
package com.renvaza.network.snmp.messageProcessingModel;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV1;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

class V1MessageProcessingModel implements MessageProcessingModel {
	
	/**
	 * Keys are v2c error-status values and values are the v1 status sent instead: 0 to 5 map to
	 * themselves, while 7, 8, 9, 10 and 12 become 3, and 6, 11, 16, 17 and 18 become 2.
	 */
	private static final Map<Integer, Integer> V2_TO_V1_ERRORCODE_MAPPING = new HashMap<Integer, Integer>();
	
	private DefaultMibTable snmpCommunityTable;

	static {
		
		// errorcodes that have the same values in SNMP V1 and V2c
		V2_TO_V1_ERRORCODE_MAPPING.put(0, 0);
		V2_TO_V1_ERRORCODE_MAPPING.put(1, 1);
		V2_TO_V1_ERRORCODE_MAPPING.put(2, 2);
		V2_TO_V1_ERRORCODE_MAPPING.put(3, 3);
		V2_TO_V1_ERRORCODE_MAPPING.put(4, 4);
		V2_TO_V1_ERRORCODE_MAPPING.put(5, 5);
		
		// errorcodes that have different values in SNMP V1 and V2c - mapping appropriate error state to those values
		V2_TO_V1_ERRORCODE_MAPPING.put(10, 3);
		V2_TO_V1_ERRORCODE_MAPPING.put(9, 3);
		V2_TO_V1_ERRORCODE_MAPPING.put(7, 3);
		V2_TO_V1_ERRORCODE_MAPPING.put(8, 3);
		V2_TO_V1_ERRORCODE_MAPPING.put(12, 3);
		
		V2_TO_V1_ERRORCODE_MAPPING.put(6, 2);
		V2_TO_V1_ERRORCODE_MAPPING.put(17, 2);
		V2_TO_V1_ERRORCODE_MAPPING.put(11, 2);
		V2_TO_V1_ERRORCODE_MAPPING.put(18, 2);
		
		V2_TO_V1_ERRORCODE_MAPPING.put(13, 5);
		V2_TO_V1_ERRORCODE_MAPPING.put(14, 5);
		V2_TO_V1_ERRORCODE_MAPPING.put(15, 5);
		V2_TO_V1_ERRORCODE_MAPPING.put(16, 2);
		
	}
	
	public V1MessageProcessingModel(DefaultMibTable snmpCommunityTable) {
		this.snmpCommunityTable = snmpCommunityTable;
	}
	
	@Override
	public boolean processIncomingMessage(Message responseMsg) {
		return true;
	}

	@Override
	public boolean supportsRequest(int pduResponseType) {
		return pduResponseType == PDU.GET_REQUEST || pduResponseType == PDU.SET_REQUEST 
				|| pduResponseType == PDU.GETNEXT_REQUEST;
	}
	
	@Override
	public boolean processVarBindNullValue(NonTrapPDU request, int varBindIndex, VarBind varBind, Vector<VarBind> varBindList) {
		// Reports noSuchName with errorIndex pointing at the failing binding, then replaces the
		// request's bindings with the given list so the response carries that list.
		request.setErrorStatus(NonTrapPDU.NO_SUCH_NAME);
		request.setErrorIndex(varBindIndex);
		request.clearVarBindList();
		request.setVarBindList(varBindList);
		// True tells the caller to stop processing the remaining bindings.
		return true;
	}
	
	@Override
	public boolean processVarBindValue(NonTrapPDU request, int varBindIndex, VarBind processedVarBind, Vector<VarBind> varBindList) {
		
		// Check for exception VarBinding
		if(processedVarBind.isNoSuchInstance()  || processedVarBind.isBadValue()) {
			
			// Set appropriate error status (noSuchName or badValue)
			request.setErrorStatus(processedVarBind.isNoSuchInstance()  ? 2 : 3);	
			
			// Since this is an exception, the errorIndex is set to the failing Object.
			request.setErrorIndex(varBindIndex);
            // As with a missing value, the bindings are swapped for varBindList, and true stops
            // processing; for example, a noSuchInstance binding yields status 2 and a bad value
            // yields 3.
            request.clearVarBindList();
            request.setVarBindList(varBindList);
            return true;
        }
		
		// Any other value is accepted, and the caller moves on to the next binding.
		return false;
	}
	
	@Override
	public void processOutgoingMessage(Message responseMessage) {
		
		NonTrapPDU pdu = responseMessage.getNonTrapPDU();
		
		// Rewrites the status in place on the outgoing PDU; for example, a v2c status of 17 is
		// sent as 2.
		pdu.setErrorStatus(V2_TO_V1_ERRORCODE_MAPPING.get(pdu.getErrorStatus()));
	}
	
	@Override
	public OctetString getSecurityName(Message message) throws UserSubSystemException {
		// Assumes the message is a MessageV1, since the cast throws ClassCastException for other
		// Message types.
		return getSecurityName(((MessageV1)message).getCommunity());
	}
	
	@Override
	public OctetString getSecurityName(OctetString community) throws UserSubSystemException {
		return getSecurityNameIntern(community, snmpCommunityTable);
	}
	
	/**
	 * Also used by the v2c model. It finds the row whose snmpCommunityName equals the community
	 * and returns its snmpCommunitySecurityName, wrapping any exception from the lookup or the
	 * read in a UserSubSystemException that names the community.
	 */
	static OctetString getSecurityNameIntern(OctetString community, DefaultMibTable snmpCommunityTable) throws UserSubSystemException {
		
		try {
			MibTableEntry snmpCommunityEntry = snmpCommunityTable.getEntry("snmpCommunityName", community);
			return snmpCommunityEntry.getOctetStringValue("snmpCommunitySecurityName");
		} catch (Exception ex) {
			throw new UserSubSystemException("No entry in snmpCommunityTable found for community: " + community, ex);
		}	
		
	}
	
	@Override
	public SNMP_FRAMEWORK_MIB.SnmpSecurityLevel getSecurityLevel(Message message) {
		// Community-based messages carry no authentication or privacy, so the level is constant.
		return SNMP_FRAMEWORK_MIB.SnmpSecurityLevel.NO_AUTH_NO_PRIV;
	}
	
	@Override
	public SNMP_FRAMEWORK_MIB.SnmpSecurityModel getSecurityModel() {
		return SNMP_FRAMEWORK_MIB.SnmpSecurityModel.SNMPv1;
	}
}
