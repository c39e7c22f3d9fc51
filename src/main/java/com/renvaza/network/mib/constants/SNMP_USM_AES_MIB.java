package com.renvaza.network.mib.constants;

import com.renvaza.common.utils.Oid;

/**
 * Constants of the SNMP-USM-AES-MIB.
 *
 */
public class SNMP_USM_AES_MIB {
    
    /** usmAesCfb128Protocol OID: 1.3.6.1.6.3.10.1.2.4
     * 
     * The CFB128-AES-128 Privacy Protocol.
     */
    public final static Oid OID_USM_AES_CFB128_PROTOCOL = new Oid("1.3.6.1.6.3.10.1.2.4");

}
