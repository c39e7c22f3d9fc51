package com.renvaza.network.mib.constants;

/**
 * Constants of the HM2-DIAGNOSTIC-MIB: the causes of the device state and device security
 * traps and the modes of the signal contacts.
 */
public abstract class HM2_DIAGNOSTIC_MIB
{
    /**
     * Abstract with a private constructor, so this is only a holder of constants and is never
     * instantiated.
     */
    private HM2_DIAGNOSTIC_MIB()
    {
    }

    /** hm2DevMonStatusTrapCause: the cause of a device state trap. */
    public abstract static class HM2_DEV_MON_TRAP_CAUSE
    {
        /**
         * Values are the MIB enumeration numbers, and the trailing comments give the MIB labels,
         * which differ from some constant names. Compare with equals, because == on Integer
         * objects only matches reliably inside the boxing cache.
         */
        public static final Integer POWER_SUPPLY = 1;          // psState(1)
        public static final Integer LINK_FAILURE = 2;          // linkFailure(2)
        public static final Integer TEMPERATURE = 3;           // temperature(3)
        public static final Integer FAN_FAILURE = 4;           // fanFailure(4)
        public static final Integer MODULE_REMOVAL = 5;        // moduleRemoval(5)
        /**
         * The EXT_NVM constants stand for the aca labels of the MIB.
         */
        public static final Integer EXT_NVM_REMOVAL = 6;       // acaRemoval(6)
        public static final Integer EXT_NVM_NOT_IN_SYNC = 7;   // acaNotInSync(7)
        public static final Integer RING_REDUNDANCY = 8;       // redNotGuaranteed(8)
    }

    /**
     * hm2DevSecStatusTrapCause: the cause of a device security trap. Its values do not overlap
     * those of {@link HM2_DEV_MON_TRAP_CAUSE}, so that both can share one map.
     */
    public abstract static class HM2_DEV_SEC_TRAP_CAUSE
    {
        /**
         * Numbering starts at 10, so these causes stay distinct from the device state causes 1 to
         * 8 and both can be keys of one map. New values must stay clear of both ranges.
         */
        public static final Integer PASSWORD_CHANGE = 10;                  // passwordChange(10)
        public static final Integer PASSWORD_MIN_LENGTH = 11;              // passwordMinLenght(11)
        public static final Integer PASSWORD_STRENGTH_NOT_CONFIGURED = 12; // passwordStrengthNotConfigured(12)
        public static final Integer BYPASS_PASSWORD_STRENGTH = 13;         // byPassPasswordStrenght(13)
        public static final Integer TELNET_ENABLED = 14;                   // telnetEnabled(14)
        public static final Integer HTTP_ENABLED = 15;                     // httpEnabled(15)
        public static final Integer SNMP_UNSECURE = 16;                    // snmpUnsecure(16)
        public static final Integer SYSMON_ENABLED = 17;                   // sysMonEnabled(17)
        public static final Integer EXT_NVM_UPDATE_ENABLED = 18;           // extNVMUpdateEnabled(18)
        public static final Integer NO_LINK = 19;                          // noLink(19)
        public static final Integer HIDISC_WRITE_ENABLED = 20;             // hiDiscWriteEnabled(20)
        public static final Integer EXTNVM_LOAD_UNSECURE = 21;             // loadUnsecure(21)
        public static final Integer IEC_61850_MMS_ENABLED = 22;            // iec61850Enabled(22)
        public static final Integer HTTPS_CERTIFICATE_WARNING = 23;        // httpsCertificateWarning(23)
        public static final Integer MODBUS_TCP_ENABLED = 24;               // modbusTCPEnabled(24)
        public static final Integer ETHERNET_IP_ENABLED = 25;              // ethernetIPEnabled(25)
        public static final Integer PROFINET_IO_ENABLED = 26;              // profinetIOEnabled(26)
    }

    /** hm2SigConMode: what a signal contact follows. */
    public abstract static class HM2_SIG_CON_MODE
    {
        /**
         * Contact modes are a separate value space; 1 to 5 here may equal trap causes, so never
         * mix these into the cause map.
         */
        public static final Integer MANUAL = 1;                     // manual(1)
        public static final Integer MONITOR = 2;                    // monitor(2)
        public static final Integer DEVICE_STATE = 3;               // deviceState(3)
        public static final Integer DEVICE_SECURITY = 4;            // deviceSecurity(4)
        public static final Integer DEVICE_STATE_AND_SECURITY = 5;  // deviceStateAndSecurity(5)
    }
}
