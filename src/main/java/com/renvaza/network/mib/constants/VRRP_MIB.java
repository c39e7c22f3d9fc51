package com.renvaza.network.mib.constants;

/**
 * The VRRP MIB contains all constants to manipulate the VRRP table. 
 * 
 */
public abstract class VRRP_MIB {
    /**
     * Constants holder only; it cannot be instantiated.
     */
    private VRRP_MIB() {}
    
    //********************************************************************
    // vrrpOperAuthType
    //********************************************************************

    /** The authentication type used for a virtual router. */
    public abstract static class VRRP_OPER_AUTH_TYPE {
        /**
         * Values 1 to 3 are distinct Integer objects; compare with equals.
         */
        public final static Integer NO_AUTHENTICATION = new Integer(1);
        public final static Integer SIMPLE_TEXT_PASSWORD = new Integer(2);
        public final static Integer IP_AUTHENTICATION_HEADER = new Integer(3);   
    }
}
