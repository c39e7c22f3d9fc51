/*
 * Holds shared textual-convention constants: an ObjectName for the enabled-status type tagged with
 * this MIB's name, and Integer codes for action and enabled values.
 */
package com.renvaza.network.mib.constants;

import com.renvaza.network.mib.ObjectName;

public abstract class HM2_TC_MIB {

    private static final String MIBNAME = "HM2-TC-MIB";

    private HM2_TC_MIB() {
    }

    public static final ObjectName HM_ENABLED_STATUS = new ObjectName("HmEnabledStatus", MIBNAME);

    public static abstract class HmActionValue {
        public static final Integer NOOP = 1;
        public static final Integer ACTION = 2;
    }
    
    /**
     * Abstract, so it need not implement MIBEnumeration's methods. Its autoboxed 1 and 2 are
     * cached Integer instances.
     */
    public static abstract class HmEnabledStatus implements MIBEnumeration {
    	public static final Integer ENABLE = 1;
    	public static final Integer DISABLE = 2;
    }

}
