/*
 * Static factory for the per-version message processing models: the v1 and v2c models take a
 * community table, the v3 model a user table, and each call returns a new instance.
 */
package com.renvaza.network.snmp.messageProcessingModel;

import com.renvaza.network.snmp.table.DefaultMibTable;

public class MessageProcessingModelFactory {
	
	public static MessageProcessingModel getV1Model(DefaultMibTable snmpCommunityTable) {
		return new V1MessageProcessingModel(snmpCommunityTable);
	}
	
	public static MessageProcessingModel getV2cModel(DefaultMibTable snmpCommunityTable) {
		return new V2cMessageProcessingModel(snmpCommunityTable);
	}
	
	public static MessageProcessingModel getV3Model(DefaultMibTable usmUserTable) {
		return new V3MessageProcessingModel(usmUserTable);
	}
	
}
