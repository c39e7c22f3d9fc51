/*
 * Defines four SNMP object identifiers as static final Oid constants, each built once from a
 * dotted string when the class loads.
 */
package com.renvaza.network.mib.constants;

import com.renvaza.common.utils.Oid;

public class RENVAZA_SNMP_RETURN_SET_MIB
{
//	 ---  ****************************************************************************
//   ---  RENVAZA MANAGEMENT SPINLOCK | RETURN MESSAGES
//   ---  ****************************************************************************
//

	public final static Oid OID_HMMGMT_SES_OK_RETURN = new Oid("1.3.6.1.4.1.248.16.1.1.1.1");
	public final static Oid OID_HMMGMT_SES_PENDING_RETURN = new Oid("1.3.6.1.4.1.248.16.1.1.1.2");
	public final static Oid OID_HMMGMT_SES_FAILURE_RETURN = new Oid("1.3.6.1.4.1.248.16.1.1.1.3");

	/**
	 * The three return identifiers share the prefix ending in 1.1.1 and differ only in their last
	 * arc (1, 2, 3). This identifier is a sibling of that prefix, ending in 1.1.2.
	 */
	public final static Oid OID_HMMGMT_SES_SPINLOCK = new Oid("1.3.6.1.4.1.248.16.1.1.2");

}
