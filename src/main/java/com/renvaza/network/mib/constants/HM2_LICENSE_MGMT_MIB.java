/*
 * Maps the hm2LMFeatureStatus codes 1 to 4 to constants and back; getName reports the object name
 * common to every constant, and getValue reports the code given to the constructor.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_LICENSE_MGMT_MIB
{
    public static enum HM2_LM_FEATURE_STATUS implements MIBEnumeration
    {
        ACTIVE(1), 
        INACTIVE(2), 
        EXPIRED(3), 
        ERROR(4);
        private int value;
        
        public static final String NAME = "hm2LMFeatureStatus";
        
        @Override
        public String getName() {
            return NAME;
        }

        @Override
        public Integer getValue() {
            return value;
        }
        
        public static HM2_LM_FEATURE_STATUS fromValue(int value) {
            for (HM2_LM_FEATURE_STATUS element : HM2_LM_FEATURE_STATUS.values()) {
                // The Integer from getValue is unboxed against the int parameter, so codes compare
                // by number; 0 or 5 fall through to the exception.
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
        
        private HM2_LM_FEATURE_STATUS(int value) {
            this.value = value;
        }
    }

}
