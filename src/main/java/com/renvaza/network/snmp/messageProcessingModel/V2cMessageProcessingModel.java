/*
 * Adapts request processing to SNMPv2c, which also accepts get-bulk requests. A binding with no
 * value does not stop the request; instead, a copy carrying an exception value is added and
 * processing continues. Only a bad value ends processing, with wrongType. Security names use the
 * same community lookup as the v1 model, outgoing error codes pass through unchanged, and the
 * level and model are fixed to noAuthNoPriv and SNMPv2c.
 */
package com.renvaza.network.snmp.messageProcessingModel;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.MessageV2c;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.PDU;
import com.renvaza.network.snmp.VarBind;
import com.renvaza.network.snmp.table.DefaultMibTable;

import java.util.Vector;

class V2cMessageProcessingModel implements MessageProcessingModel {
	
	private DefaultMibTable snmpCommunityTable;

	/**
	 * Leaves the community table unset (null).
	 */
	V2cMessageProcessingModel() {
		
	}
	
	public V2cMessageProcessingModel(DefaultMibTable snmpCommunityTable) {
		this.snmpCommunityTable = snmpCommunityTable;
	}
	
	@Override
	public boolean processIncomingMessage(Message responseMsg) {
		return true;
	}

	@Override
	public boolean supportsRequest(int pduResponseType) {
		return pduResponseType == PDU.GET_REQUEST || pduResponseType == PDU.SET_REQUEST 
				|| pduResponseType == PDU.GETNEXT_REQUEST || pduResponseType == PDU.GETBULK_REQUEST;
	}
	
	@Override
	public boolean processVarBindNullValue(NonTrapPDU request, int varBindIndex, VarBind varBind, Vector<VarBind> varBindList) {
		// In case of an SNMPv2c frame, the value of the binding is replaced by an exception:
		// "noSuchObject" for get requests, "endOfMibView" otherwise.
		// Processing of the other bindings of the request continues.
		
		VarBind newVarBind = (VarBind)varBind.clone();
		// For example, a GET_REQUEST binding gets NO_SUCH_OBJECT, while a GETNEXT or GETBULK
		// binding gets END_OF_MIB_VIEW; the original binding object is left unchanged.
		newVarBind.setValue((request.getType() == PDU.GET_REQUEST) ? VarBind.NO_SUCH_OBJECT : VarBind.END_OF_MIB_VIEW);
		
		// Appends the copy to the request's bindings and returns false so the caller continues
		// with the next binding.
		request.addVarBind(newVarBind);
		
		return false;
	}
	
	@Override
	public boolean processVarBindValue(NonTrapPDU request, int varBindIndex, VarBind varBind, Vector<VarBind> varBindList) {
		
		// Check for exception VarBinding
		if(varBind.isBadValue()) {
			// Unlike the v1 model, noSuchInstance is not checked here; only a bad value ends
			// processing, reported as wrongType with the failing index and the bindings replaced
			// by varBindList.
			request.setErrorStatus(NonTrapPDU.WRONG_TYPE);			
			request.setErrorIndex(varBindIndex);
            request.clearVarBindList();
            request.setVarBindList(varBindList);
            return true;
        }
		
		return false;
	}
	
	@Override
	public void processOutgoingMessage(Message responseMessage) {
		// nothing to do
	}
	
	@Override
	public OctetString getSecurityName(Message message) throws UserSubSystemException {
		// Assumes the message is a MessageV2c, since the cast throws ClassCastException otherwise.
		return getSecurityName(((MessageV2c)message).getCommunity());
	}
	
	@Override
	public OctetString getSecurityName(OctetString community) throws UserSubSystemException {
		// Reuses the v1 lookup, so an unknown community raises the same UserSubSystemException.
		return V1MessageProcessingModel.getSecurityNameIntern(community, snmpCommunityTable);
	}
	
	@Override
	public SNMP_FRAMEWORK_MIB.SnmpSecurityLevel getSecurityLevel(Message message) {
		return SNMP_FRAMEWORK_MIB.SnmpSecurityLevel.NO_AUTH_NO_PRIV;
	}
	
	@Override
	public SNMP_FRAMEWORK_MIB.SnmpSecurityModel getSecurityModel() {
		return SNMP_FRAMEWORK_MIB.SnmpSecurityModel.SNMPv2c;
	}
	
}
