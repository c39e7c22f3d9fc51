package com.renvaza.network.mib.constants;

/**
 * Constants of the HMPRIV-MGMT-SNMP-MIB, the private module of the classic device families.
 */
public abstract class HMPRIV_MGMT_SNMP_MIB
{
    /**
     * The private constructor keeps the class from being instantiated; it only groups constants.
     */
    private HMPRIV_MGMT_SNMP_MIB()
    {
    }

    /** hmAction: the actions the device carries out when the object is written. */
    public abstract static class HM_ACTION
    {
        /**
         * Each value is the number of the MIB enumeration, written as the INTEGER value of the
         * object; the label in parentheses is its MIB name.
         */
        public static final Integer REBOOT = 2;      // reboot(2)
        public static final Integer RESET_ARP = 3;   // resetArp(3)
    }

    /** HmSenseState: whether a signal contact or the device state evaluates a condition. */
    public abstract static class HM_SENSE_STATE
    {
        public static final Integer IGNORE = 1;   // ignore(1)
        public static final Integer SENSE = 2;    // sense(2)
    }
}
