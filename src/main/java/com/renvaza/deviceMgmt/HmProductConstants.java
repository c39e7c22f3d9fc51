package com.renvaza.deviceMgmt;

/**
 * The product numbers that devices of the classic families report in <code>hmSysProduct</code>
 * (HMPRIV-MGMT-SNMP-MIB), for the families whose pictures are drawn by product number.
 */
public interface HmProductConstants
{
    // rail switches RSR30
    public static final int RSR30_07SFP_03SFP = 1000;
    /**
     * Devices are told apart by value alone, so each variant needs a number no other constant of
     * this interface has.
     */
    public static final int RSR30_06TP_03COMBO = 1001;
    public static final int RSR30_06TP_02SFP_02COMBO = 1002;
    public static final int RSR30_06TP_02SFP_02SFP = 1003;
    public static final int RSR30_08TP_02COMBO = 1004;
    public static final int RSR30_08TP_02SFP = 1005;
    public static final int RSR30_06TP_03FX = 1006;
    public static final int RSR30_06TP_02FX = 1007;
    public static final int RSR30_08TP = 1008;

    // OCTOPUS (IP 67 switches with M12 connectors)
    public static final int OCTOPUS_8M = 800;
    /**
     * HmProduct.isOctopus16M and its siblings compare hmSysProduct against these values with ==,
     * so a changed value changes what those checks match.
     */
    public static final int OCTOPUS_16M = 801;
    public static final int OCTOPUS_24M = 802;
    /** OCTOPUS OS-B with 9 ports */
    public static final int OCTOPUS_OS_B_9M = 820;
    /** OCTOPUS OS-B with 9 ports and two LED columns per port row */
    public static final int OCTOPUS_OS_B_9M_2LED = 821;
    /** OCTOPUS OS32 with 18 ports */
    public static final int OCTOPUS_OS32_18 = 830;
    /** OCTOPUS OS32 with 10 ports */
    public static final int OCTOPUS_OS32_10 = 831;
}
