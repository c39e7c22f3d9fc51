/*
 * Maps SNMP user management settings between their MIB integer codes and Java constants. Each of
 * the three enums pairs every constant with its code, reports the MIB object name shared by all
 * its constants through getName, and turns a received code back into a constant with fromValue.
 * The nested class holds plain Integer codes for access list policies and has no reverse lookup.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_USERMGMT_MIB {

    /**
     * <b> hm2UserSnmpEncType </b>
     * <p>
     * The SNMP v3 encryption protocol method for this user.
     * </p>
     * 
     */
    public static enum HM2_USER_SNMP_ENC_TYPE implements MIBEnumeration {
        /**
         * Codes start at 0 for no encryption, and there is no code 3, so fromValue(3) finds no
         * match and throws.
         */
        NONE(0), DES(1), AESCFB128(2);

        public final static String NAME = "hm2UserSnmpEncType";

        private int value;

        public String getName() {
            return NAME;
        }

        public Integer getValue() {
            return value;
        }

        public static HM2_USER_SNMP_ENC_TYPE fromValue(int value) {
            // Scans values() in declaration order, and getValue's Integer is unboxed for the == so
            // the comparison is numeric; for example, fromValue(1) returns DES.
            for (HM2_USER_SNMP_ENC_TYPE constant : HM2_USER_SNMP_ENC_TYPE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            // An unknown code fails here with no message instead of returning null.
            throw new IllegalArgumentException();
        }

        HM2_USER_SNMP_ENC_TYPE(int value) {
            this.value = value;
        }
    };

    /**
     * <b> hm2UserSnmpAuthType </b>
     * <p>
     * The SNMP v3 authentication protocol method for this user.
     * </p>
     * 
     */
    public static enum HM2_USER_SNMP_AUTH_TYPE implements MIBEnumeration {
        /**
         * No constant has code 0, so fromValue(0) throws.
         */
        HMACMD5(1), HMACSHA(2);

        public final static String NAME = "hm2UserSnmpAuthType";

        public String getName() {
            return NAME;
        }

        private int value;

        public Integer getValue() {
            return value;
        }

        public static HM2_USER_SNMP_AUTH_TYPE fromValue(int value) {
            for (HM2_USER_SNMP_AUTH_TYPE constant : HM2_USER_SNMP_AUTH_TYPE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_USER_SNMP_AUTH_TYPE(int value) {
            this.value = value;
        }
    };

    /**
     * <b> Hm2UserAccessRoles </b>
     * <p>
     * The access role of the user.
     * </p>
     * 
     */
    public static enum HM2_USER_ACCESS_ROLES implements MIBEnumeration {
        /**
         * The codes are sparse: 3, 4, 8 to 12 and 14 have no role, so fromValue(4) throws.
         */
        UNAUTHORIZED(0), GUEST(1), AUDITOR(2), CUSTOM1(5), CUSTOM2(6), CUSTOM3(7), OPERATOR(13), ADMINISTRATOR(15);

        public final static String NAME = "Hm2UserAccessRoles";

        public String getName() {
            return NAME;
        }

        private final int value;

        public Integer getValue() {
            return value;
        }

        public static HM2_USER_ACCESS_ROLES fromValue(int value) {
            for (HM2_USER_ACCESS_ROLES constant : HM2_USER_ACCESS_ROLES.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_USER_ACCESS_ROLES(int value) {
            this.value = value;
        }
    };

    /**
     * <b> HM2User auth_list_policy_x </b>
     * <p>
     * Specifies the policy to use for Access Lists.
     * </p>
     * 
     */
    public static abstract class HM2_USER_AUTH_LIST_POLICY_X {
        /**
         * Each new Integer is a distinct object, so match received codes with equals, because ==
         * against another Integer holding the same number is false.
         */
        public static final Integer LOCAL = new Integer(3);
        public static final Integer RADIUS = new Integer(5);
        public static final Integer IAS = new Integer(7);
        public static final Integer CAM = new Integer(9);
        public static final Integer LDAP = new Integer(10);
        /**
         * Drop all users of this role.
         **/
        public static final Integer REJECT = new Integer(248);
    }

}
