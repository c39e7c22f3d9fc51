/*
 * Implements SNMPAccessControl with a checkAccess that returns without examining any of its
 * arguments, so every access check passes.
 */
package com.renvaza.network.snmp.accessControlSubsystem;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.constants.SNMP_FRAMEWORK_MIB;

/**
 * Dummy implementation for not supporting access control
 */
public class NoAccessControl implements SNMPAccessControl {

    /**
     * The empty body throws no AccessControlException for any security model, name, level, view
     * type, context or variable.
     */
    @Override
    public void checkAccess(SNMP_FRAMEWORK_MIB.SnmpSecurityModel securityModel, OctetString securityName, SNMP_FRAMEWORK_MIB.SnmpSecurityLevel securityLevel, ViewType viewType, OctetString contextName, Oid variableName) throws SNMPAccessControl.AccessControlException {

    }

}
