/*
 * Declares the SNMP object identifiers for device product families and individual models. Each
 * identifier is rooted at the standard private-enterprises arc 1.3.6.1.4.1, followed by an
 * enterprise number that CompanyDefaults returns for the key GLOBAL_ENTERPRISE_OID. Family
 * identifiers end in 11.2.1.<family>, and each model adds one more arc below its family, either by
 * spelling out the whole dotted suffix or by concatenating onto a family constant declared
 * earlier. The JVM builds every value once, in textual order, when the interface is initialized,
 * so the enterprise lookup must succeed at that moment. If it throws, initialization fails with
 * ExceptionInInitializerError, and later accesses to the interface fail with NoClassDefFoundError.
 */
package com.renvaza.deviceMgmt;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

/**
 * Serves only as a holder of constants and declares no methods. Every field is public static
 * final, so none can be reassigned, and a class that implements the interface can use the names
 * without qualification. Because Oid is not a compile-time constant type, reading any field
 * triggers initialization of the whole interface, and with it every CompanyDefaults lookup below.
 */
public interface HmProductId
{
    /**
     * Family root for the EES group, built as 1.3.6.1.4.1, then the enterprise arcs, then
     * 11.2.1.1. The two model constants that follow extend the same path by one arc, giving .1 and
     * .2.
     */
    public static final Oid EES_FAMILY = new Oid("1.3.6.1.4.1")
                                             .concat(new Oid(CompanyDefaults
                                                           .getString("GLOBAL_ENTERPRISE_OID")))
                                             .concat(new Oid("11.2.1.1"));
    
    /**
     * Builds the full path from scratch rather than from EES_FAMILY, so it calls
     * CompanyDefaults.getString again. All constants built this way agree on the enterprise arcs
     * only if that lookup returns the same string on every call during initialization. For an
     * enterprise number n, the result is 1.3.6.1.4.1.n.11.2.1.1.1.
     */
    public static final Oid EES_20_0600    = new Oid("1.3.6.1.4.1")
                                          .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                                          .concat(new Oid("11.2.1.1.1"));
    /**
     * Same EES prefix with final arc 2, giving 1.3.6.1.4.1.n.11.2.1.1.2 for enterprise number n.
     */
    public static final Oid EES_25_0600    = new Oid("1.3.6.1.4.1")
                                          .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                                          .concat(new Oid("11.2.1.1.2"));
    /**
     * Family root for the RED group at product arc 12. Unlike the EES, RSP, Eagle and MSP groups,
     * its models are derived from this constant instead of repeating the prefix, so changing this
     * one initializer moves both RED models with it.
     */
    public static final Oid RED_FAMILY = new Oid("1.3.6.1.4.1")
        .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
        .concat(new Oid("11.2.1.12"));

    /**
     * Appends arc 1 to RED_FAMILY, giving 1.3.6.1.4.1.n.11.2.1.12.1 for enterprise number n.
     * RED_FAMILY must stay declared above this line: a simple-name reference to a later static
     * field inside an initializer is an illegal forward reference and will not compile.
     */
    public static final Oid RED_TT = RED_FAMILY.concat(new Oid("1"));
    /**
     * Appends arc 2 to the same family, giving 1.3.6.1.4.1.n.11.2.1.12.2, so the two RED models
     * differ only in their last arc.
     */
    public static final Oid RED_YT = RED_FAMILY.concat(new Oid("2"));
    
    /**
     * Family root for the RSP group at product arc 2. The model constants below each rebuild the
     * full prefix and end in their own suffix string.
     */
    public static final Oid RSP_FAMILY = new Oid("1.3.6.1.4.1")
                                             .concat(new Oid(CompanyDefaults
                                                           .getString("GLOBAL_ENTERPRISE_OID")))
                                             .concat(new Oid("11.2.1.2"));
    /**
     * Ends in 11.2.1.2.1. The _TT model here and the _ZT model on the next entry, which ends in
     * 11.2.1.2.2, form a pair with the same number part of the name.
     */
    public static final Oid RSP_20_1100_3Z6_TT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid("11.2.1.2.1"));
    public static final Oid RSP_20_1100_3Z6_ZT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid("11.2.1.2.2"));
    /**
     * Continues the RSP numbering with suffixes ending in .3 for this _TT entry and .4 for the _ZT
     * entry after it. The names keep the RSP25 spelling without an underscore, and code that
     * refers to them must use that exact spelling.
     */
    public static final Oid RSP25_1100_3Z6_TT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid("11.2.1.2.3"));
    public static final Oid RSP25_1100_3Z6_ZT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid("11.2.1.2.4"));
    
    public static final Oid RSP_30_0803_3O6_TT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid(".11.2.1.2.5"));
    /**
     * Ends in 11.2.1.2.6. Its suffix string starts directly with 11, as the strings of the other
     * RSP models do.
     */
    public static final Oid RSP30_0803_3O6_ZT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid("11.2.1.2.6"));
    /**
     * The RSP35 pair ends in 11.2.1.2.7 for _TT and 11.2.1.2.8 for _ZT, completing the RSP model
     * identifiers in this interface.
     */
    public static final Oid RSP35_0803_3O6_TT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid("11.2.1.2.7"));
    public static final Oid RSP35_0803_3O6_ZT = new Oid("1.3.6.1.4.1")
                                                    .concat(new Oid(CompanyDefaults
                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                    .concat(new Oid("11.2.1.2.8"));

    /**
     * Family root at product arc 5. Together with the RSPL, EESX and RSPE roots that follow at
     * arcs 6, 7 and 8, it has no model constants here, so callers can only match these families as
     * a whole.
     */
    public static final Oid RSPS_FAMILY = new Oid("1.3.6.1.4.1")
        .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
        .concat(new Oid("11.2.1.5"));

    /**
     * Family root at product arc 6, built the same way as the other roots: 1.3.6.1.4.1.n.11.2.1.6
     * for enterprise number n.
     */
    public static final Oid RSPL_FAMILY = new Oid("1.3.6.1.4.1")
        .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
        .concat(new Oid("11.2.1.6"));

    /**
     * Family root at product arc 7.
     */
    public static final Oid EESX_FAMILY = new Oid("1.3.6.1.4.1")
        .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
        .concat(new Oid("11.2.1.7"));

    /**
     * Family root at product arc 8.
     */
    public static final Oid RSPE_FAMILY = new Oid("1.3.6.1.4.1")
        .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
        .concat(new Oid("11.2.1.8"));

    /**
     * Family root for the GRS group at product arc 10. Its models are derived from this constant
     * by concat, so the initializer order rule described for RED_TT also applies here.
     */
    public static final Oid GRS_FAMILY = new Oid("1.3.6.1.4.1")
        .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
        .concat(new Oid("11.2.1.10"));
    /**
     * The first eight GRS models take consecutive last arcs 1 to 8, alternating between a _16_T9
     * and an _8T_8Z name for each of the 1020, 1120, 1030 and 1130 number parts. For example,
     * GRS_1030_8T_8Z ends in 11.2.1.10.6.
     */
    public static final Oid GRS_1020_16_T9 = GRS_FAMILY.concat(new Oid("1"));
    public static final Oid GRS_1020_8T_8Z = GRS_FAMILY.concat(new Oid("2"));
    public static final Oid GRS_1120_16_T9 = GRS_FAMILY.concat(new Oid("3"));
    public static final Oid GRS_1120_8T_8Z = GRS_FAMILY.concat(new Oid("4"));
    public static final Oid GRS_1030_16_T9 = GRS_FAMILY.concat(new Oid("5"));
    public static final Oid GRS_1030_8T_8Z = GRS_FAMILY.concat(new Oid("6"));
    public static final Oid GRS_1130_16_T9 = GRS_FAMILY.concat(new Oid("7"));
    public static final Oid GRS_1130_8T_8Z = GRS_FAMILY.concat(new Oid("8"));
    /**
     * A second GRS range starts at last arc 1000 and runs to 1003. For enterprise number n, this
     * constant is 1.3.6.1.4.1.n.11.2.1.10.1000, and GRS_1142_6T_6Z is
     * 1.3.6.1.4.1.n.11.2.1.10.1003. Code that tests the last arc by range must allow for the gap
     * between 8 and 1000.
     */
    public static final Oid GRS_1042_AT_2Z = GRS_FAMILY.concat(new Oid("1000"));
    public static final Oid GRS_1142_AT_2Z = GRS_FAMILY.concat(new Oid("1001"));
    public static final Oid GRS_1042_6T_6Z = GRS_FAMILY.concat(new Oid("1002"));
    public static final Oid GRS_1142_6T_6Z = GRS_FAMILY.concat(new Oid("1003"));



    
    /**
     * Family root at product arc 11, with no model constants in this interface.
     */
    public static final Oid OS2_FAMILY = new Oid("1.3.6.1.4.1")
        .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
        .concat(new Oid("11.2.1.11"));

    /**
     * Family root for the Eagle models at product arc 3. Use the name EAGLER_FAMILY as it stands,
     * since the model constants below are spelled EAGLE_ instead.
     */
    public static final Oid EAGLER_FAMILY = new Oid("1.3.6.1.4.1")
                                                .concat(new Oid(CompanyDefaults
                                                              .getString("GLOBAL_ENTERPRISE_OID")))
                                                .concat(new Oid("11.2.1.3"));
    
    public static final Oid EAGLE_20_04_00_999_TT_9_99 = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.1"));
    public static final Oid EAGLE_20_04_00_999_TT_C_99 = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.2"));
    public static final Oid EAGLE_20_04_00_999_TT_C_AA = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.3"));
    public static final Oid EAGLE_20_04_00_999_TT_C_AB = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.4"));
    public static final Oid EAGLE_20_04_00_999_TT_C_VA = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.5"));
    public static final Oid EAGLE_20_04_00_999_TT_C_VB = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.6"));
    public static final Oid EAGLE_20_04_00_999_TT_C_H2 = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.7"));
    public static final Oid EAGLE_20_04_00_999_TT_C_P2 = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.8"));

    /**
     * The EAGLE_20 _9_ variants with the AA, AB, VA, VB, H2 and P2 endings take last arcs 20 to
     * 25. For example, EAGLE_20_04_00_999_TT_9_VB is 1.3.6.1.4.1.n.11.2.1.3.23. Their suffixes
     * repeat the C-series endings, shifted to a block that starts at 20.
     */
    public static final Oid EAGLE_20_04_00_999_TT_9_AA = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.20"));
    public static final Oid EAGLE_20_04_00_999_TT_9_AB = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.21"));
    public static final Oid EAGLE_20_04_00_999_TT_9_VA = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.22"));
    public static final Oid EAGLE_20_04_00_999_TT_9_VB = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.23"));
    public static final Oid EAGLE_20_04_00_999_TT_9_H2 = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.24"));
    public static final Oid EAGLE_20_04_00_999_TT_9_P2 = new Oid("1.3.6.1.4.1")
                                                                    .concat(new Oid(CompanyDefaults
                                                                                  .getString("GLOBAL_ENTERPRISE_OID")))
                                                                    .concat(new Oid("11.2.1.3.25"));
    
    /**
     * The EAGLE_30 models mirror the EAGLE_20 layout, offset by 40. The 9_99 entry is at 40, and
     * the C entries with the 99, AA, AB, VA, VB, H2 and P2 endings are at 41 to 47. So
     * EAGLE_30_04_02_999_TT_C_AA is 1.3.6.1.4.1.n.11.2.1.3.42, and the matching EAGLE_20 constant
     * ends in .3.
     */
    public static final Oid EAGLE_30_04_02_999_TT_9_99 = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.40"));
    public static final Oid EAGLE_30_04_02_999_TT_C_99 = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.41"));
    public static final Oid EAGLE_30_04_02_999_TT_C_AA = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.42"));
    public static final Oid EAGLE_30_04_02_999_TT_C_AB = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.43"));
    public static final Oid EAGLE_30_04_02_999_TT_C_VA = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.44"));
    public static final Oid EAGLE_30_04_02_999_TT_C_VB = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.45"));
    public static final Oid EAGLE_30_04_02_999_TT_C_H2 = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.46"));
    public static final Oid EAGLE_30_04_02_999_TT_C_P2 = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.47"));

    /**
     * The EAGLE_30 _9_ variants take last arcs 60 to 65, which is the EAGLE_20 block of 20 to 25
     * shifted by 40. For example, EAGLE_30_04_02_999_TT_9_H2 is 1.3.6.1.4.1.n.11.2.1.3.64.
     */
    public static final Oid EAGLE_30_04_02_999_TT_9_AA = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.60"));
    public static final Oid EAGLE_30_04_02_999_TT_9_AB = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.61"));
    public static final Oid EAGLE_30_04_02_999_TT_9_VA = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.62"));
    public static final Oid EAGLE_30_04_02_999_TT_9_VB = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.63"));
    public static final Oid EAGLE_30_04_02_999_TT_9_H2 = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.64"));
    public static final Oid EAGLE_30_04_02_999_TT_9_P2 = new Oid("1.3.6.1.4.1")
                                                                 .concat(new Oid(CompanyDefaults
                                                                               .getString("GLOBAL_ENTERPRISE_OID")))
                                                                 .concat(new Oid("11.2.1.3.65"));
    
    /**
     * Family root for the MSP group at product arc 4. Its six models follow with suffixes
     * 11.2.1.4.1 to 11.2.1.4.6, each rebuilding the full prefix.
     */
    public static final Oid MSP_FAMILY = new Oid("1.3.6.1.4.1")
                                             .concat(new Oid(CompanyDefaults
                                                           .getString("GLOBAL_ENTERPRISE_OID")))
                                             .concat(new Oid("11.2.1.4"));
    
    /**
     * The MSP models alternate between the 30 and 32 name parts while the second number rises by
     * 8, 16 and 24 for each pair. Their last arcs run 1 to 6 in declaration order, so MSP_30_16
     * ends in .3 and MSP_32_24 ends in .6.
     */
    public static final Oid MSP_30_08 = new Oid("1.3.6.1.4.1")
                            .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                            .concat(new Oid("11.2.1.4.1"));
    public static final Oid MSP_32_08 = new Oid("1.3.6.1.4.1")
                            .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                            .concat(new Oid("11.2.1.4.2"));
    public static final Oid MSP_30_16 = new Oid("1.3.6.1.4.1")
                            .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                            .concat(new Oid("11.2.1.4.3"));
    public static final Oid MSP_32_16 = new Oid("1.3.6.1.4.1")
                            .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                            .concat(new Oid("11.2.1.4.4"));
    public static final Oid MSP_30_24 = new Oid("1.3.6.1.4.1")
                            .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                            .concat(new Oid("11.2.1.4.5"));
    public static final Oid MSP_32_24 = new Oid("1.3.6.1.4.1")
                            .concat(new Oid(CompanyDefaults.getString("GLOBAL_ENTERPRISE_OID")))
                            .concat(new Oid("11.2.1.4.6"));
    
} //end of interface HmProductId
