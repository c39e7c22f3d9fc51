package com.renvaza.network.snmp.messageProcessingModel;

import com.renvaza.common.utils.OctetString;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB;
import com.renvaza.network.snmp.Message;
import com.renvaza.network.snmp.NonTrapPDU;
import com.renvaza.network.snmp.VarBind;

import java.util.Vector;

public interface MessageProcessingModel {
	
	public boolean processIncomingMessage(Message incomingMesage);
	public boolean supportsRequest(int pduResponseType);
	
	/**
	 * Manipulates the request for a variable binding without a value.
	 * @return true, if processing of the request has to stop
	 */
	public boolean processVarBindNullValue(NonTrapPDU request, int varBindIndex, VarBind varBind, Vector<VarBind> varBindList);
	
	/**
	 * Modifies the request if the processed variable binding holds an error value.
	 * @return true, if processing of the request has to stop
	 */
	public boolean processVarBindValue(NonTrapPDU request, int varBindIndex, VarBind varBind, Vector<VarBind> varBindList);
	
	public void processOutgoingMessage(Message responseMessage);
	
	public OctetString getSecurityName(Message message) throws UserSubSystemException;
	/**
	 * Overload for when only the community string is at hand rather than a whole message.
	 */
	public OctetString getSecurityName(OctetString community) throws UserSubSystemException;
	public SNMP_FRAMEWORK_MIB.SnmpSecurityLevel getSecurityLevel(Message message);
	public SNMP_FRAMEWORK_MIB.SnmpSecurityModel getSecurityModel();
	
	/**
	 * Checked, so every getSecurityName caller must catch or declare it; the constructor keeps the
	 * causing exception as the cause for the stack trace.
	 */
	public static class UserSubSystemException extends Exception  {

		public UserSubSystemException(String msg, Exception e) {
			super(msg, e);
		}
		
		
	}
	
}
