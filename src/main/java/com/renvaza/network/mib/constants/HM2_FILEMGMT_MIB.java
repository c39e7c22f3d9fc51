package com.renvaza.network.mib.constants;

/**
 * Constants of the HM2-FILEMGMT-MIB.
 */
public abstract class HM2_FILEMGMT_MIB
{
    private HM2_FILEMGMT_MIB()
    {
    }

    /** hm2FMNvmState: the state of the non-volatile memory of the device. */
    public abstract static class HM2_FM_NVM_STATE
    {
        public static final Integer OK = 1;     // ok(1)
        /**
         * There is no constant for 2; values follow the MIB, not a contiguous sequence.
         */
        public static final Integer BUSY = 3;   // busy(3)
    }
}
