/*
 * Maps the integer codes of the hm2DlrService object to enum constants and back through
 * MIBEnumeration; getName gives the object name shared by all five constants, getValue boxes the
 * code, and fromValue does the reverse lookup.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_L2REDUNDANCY_DLR_MIB
{
    private HM2_L2REDUNDANCY_DLR_MIB()
    {
    }

    public static enum HM2_DLR_SERVICE implements MIBEnumeration
    {
        NO_SERVICE(0), 
        VERIFY_FAULT_LOCATION(1), 
        CLEAR_RAPID_FAULTS(2), 
        RESTART_SIGN_ON(3), 
        CLEAR_GATEWAY_PARTIAL_FAULT(4);
        
        public static final String NAME = "hm2DlrService";
        
        @Override
        public String getName() {
            return NAME;
        }

        private final int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_DLR_SERVICE(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order, so fromValue(2) returns CLEAR_RAPID_FAULTS,
         * while 5 or -1 match nothing and throw IllegalArgumentException.
         */
        public static HM2_DLR_SERVICE fromValue(int value) {
            for (HM2_DLR_SERVICE element : values()) {
                if (element.getValue().intValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }
}
