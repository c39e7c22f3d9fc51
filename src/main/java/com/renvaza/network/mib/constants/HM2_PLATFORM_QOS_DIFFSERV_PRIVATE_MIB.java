/*
 * Maps the integer codes of a QoS differentiated-services MIB to named enum constants, one enum
 * per MIB object. The outer class only groups them: it is abstract and its constructor is private,
 * so it is never instantiated. Each of the nine enums follows one pattern. The constructor stores
 * the code, getValue returns it boxed, and fromValue finds a constant by a linear scan of
 * values(), throwing IllegalArgumentException when nothing matches. getName returns a NAME string
 * shared by all constants of that enum, so it tells which object a constant belongs to, not which
 * constant it is.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB {

    /**
     * Private, so code outside this class cannot create or extend it; callers only use the nested
     * enums.
     */
    private HM2_PLATFORM_QOS_DIFFSERV_PRIVATE_MIB() {
    }

    /**
     * Codes 1 and 2. The etype key enum below has its own IPv4 constant with code 5, so the two
     * IPv4 constants are different types with different codes and must not be mixed.
     */
    public enum HM2_AGENT_DIFF_SERV_CLASS_PROTO_TYPE implements MIBEnumeration {
        IPv4(1),
        IPv6(2);
        public static final String NAME = "hm2AgentDiffServClassProtoType";
        /**
         * Set only by the constructor and never reassigned, so each constant keeps the code it was
         * declared with.
         */
        private int value;

        /**
         * Returns the code boxed as an Integer; comparing it with == is numeric only when the
         * other side is an int, which forces unboxing.
         */
        public Integer getValue() {
            return value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals value.
         * For example, fromValue(2) returns IPv6, while fromValue(0) or fromValue(3) throws
         * IllegalArgumentException with no message, so callers decoding raw values must be ready
         * for it.
         */
        public static HM2_AGENT_DIFF_SERV_CLASS_PROTO_TYPE fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_CLASS_PROTO_TYPE constant : HM2_AGENT_DIFF_SERV_CLASS_PROTO_TYPE.values()) {
                // getValue() yields an Integer and value is an int, so Java unboxes and compares
                // numbers, not object references.
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_CLASS_PROTO_TYPE(int value) {
            this.value = value;
        }

        /**
         * Returns the same string for IPv4 and IPv6, because NAME is static and names the MIB
         * object rather than the constant.
         */
        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * Three class kinds coded 1 to 3; fromValue(3) yields ACL and any code outside 1..3 throws.
     */
    public enum HM2_AGENT_DIFF_SERV_CLASS_TYPE implements MIBEnumeration {
        ALL(1),
        ANY(2),
        ACL(3);
        public static final String NAME = "hm2AgentDiffServClassType";
        private int value;

        public Integer getValue() {
            return value;
        }

        public static HM2_AGENT_DIFF_SERV_CLASS_TYPE fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_CLASS_TYPE constant : HM2_AGENT_DIFF_SERV_CLASS_TYPE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_CLASS_TYPE(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * Twenty-one match kinds coded 1 through 21 without gaps, so code n sits at position n minus 1
     * in values(). Codes must stay unique, because fromValue returns the first constant that
     * matches and a duplicate would never be reached.
     */
    public enum HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE implements MIBEnumeration {
        COS(1),
        DST_IP(2),
        DST_L4_PORT(3),
        DST_MAC(4),
        EVERY(5),
        IP_DSCP(6),
        IP_PRECEDENCE(7),
        IP_TOS(8),
        PROTOCOL(9),
        REF_CLASS(10),
        SRC_IP(11),
        SRC_L4_PORT(12),
        SRC_MAC(13),
        VLAN(14),
        COS_2(15),
        ETYPE(16),
        VLAN_ID(17),
        VLAN_ID_2(18),
        FLOW_LABEL(19),
        SRC_PREFIX(20),
        DST_PREFIX(21);
        public static final String NAME = "hm2AgentDiffServClassRuleMatchEntryType";
        private int value;

        public Integer getValue() {
            return value;
        }

        /**
         * Linear lookup: fromValue(17) checks seventeen constants before returning VLAN_ID, and
         * fromValue(22) checks all 21 before throwing. values() also returns a fresh array copy on
         * every call.
         */
        public static HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE constant : HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ENTRY_TYPE(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * Seventeen statement kinds coded 1 through 17. Renaming a constant changes name() and
     * Enum.valueOf lookups, even though its code stays the same.
     */
    public enum HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE implements MIBEnumeration {
        BANDWITH(1),
        EXPEDITE(2),
        MARK_COS_VAL(3),
        MARK_IP_DSCP_VAL(4),
        MARK_IP_PRECEDENCE_VAL(5),
        POLICE_SIMPLE(6),
        POLICE_SINGLERATE(7),
        POLICE_TWORATE(8),
        RANDOMDROP(9),
        SHAPE_AVERAGE(10),
        SHAPE_PEAK(11),
        ASSIGN_QUEUE(12),
        DROP(13),
        MARK_COS2_VAL(14),
        REDIRECT(15),
        MIRROR(16),
        MARK_COS_AS_SEC_COS(17);
        public static final String NAME = "hm2AgentDiffServPolicyAttrStmtEntryType";
        private int value;

        public Integer getValue() {
            return value;
        }

        /**
         * fromValue(12) returns ASSIGN_QUEUE; 0, negative codes and codes of 18 or more throw
         * IllegalArgumentException.
         */
        public static HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE constant : HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_ENTRY_TYPE(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * Thirteen etype keys coded 1 to 13, with CUSTOM as 1. Its IPv4 and IPv6 constants carry codes
     * 5 and 6, unlike the protocol-type enum above, where the same names are 1 and 2.
     */
    public enum HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ETYPE_KEY implements MIBEnumeration {
        CUSTOM(1),
        APPLE_TALK(2),
        ARP(3),
        IBMSNA(4),
        IPv4(5),
        IPv6(6),
        IPX(7),
        MPSLM_CAST(8),
        MPSLU_CAST(9),
        NET_BIOS(10),
        NOVELL(11),
        PPPOE(12),
        RARP(13);
        public static final String NAME = "hm2AgentDiffServClassRuleMatchEtypeKey";
        private int value;

        public Integer getValue() {
            return value;
        }

        public static HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ETYPE_KEY fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ETYPE_KEY constant : HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ETYPE_KEY.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_CLASS_RULE_MATCH_ETYPE_KEY(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * The conform, non-conform and exceed action enums share the same seven constants and codes 1
     * to 7, but they are distinct types with different NAME strings. Converting between them goes
     * through the int code, e.g.
     * HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_EXCEED_ACT.fromValue(c.getValue()).
     */
    public enum HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_CONFORM_ACT implements MIBEnumeration {
        DROP(1),
        MARK_DSCP(2),
        MARK_PREC(3),
        SEND(4),
        MARK_COS(5),
        MARK_COS_2(6),
        MARK_COS_AS_SEC_COS(7);
        public static final String NAME = "hm2AgentDiffServPolicyAttrStmtPoliceConformAct";
        private int value;

        public Integer getValue() {
            return value;
        }

        /**
         * fromValue(4) returns SEND and fromValue(7) returns MARK_COS_AS_SEC_COS; any code outside
         * 1..7 throws.
         */
        public static HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_CONFORM_ACT fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_CONFORM_ACT constant : HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_CONFORM_ACT.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_CONFORM_ACT(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * Same constants and codes as the conform action enum; only NAME differs, so getName tells
     * which police action object a value belongs to.
     */
    public enum HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_NON_CONFORM_ACT implements MIBEnumeration {
        DROP(1),
        MARK_DSCP(2),
        MARK_PREC(3),
        SEND(4),
        MARK_COS(5),
        MARK_COS_2(6),
        MARK_COS_AS_SEC_COS(7);
        public static final String NAME = "hm2AgentDiffServPolicyAttrStmtPoliceNonConformAct";
        private int value;

        public Integer getValue() {
            return value;
        }

        public static HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_NON_CONFORM_ACT fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_NON_CONFORM_ACT constant : HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_NON_CONFORM_ACT.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_NON_CONFORM_ACT(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * Numbered the same as the other two action enums, so a code converted between them through
     * fromValue keeps its constant name only while all three stay in step.
     */
    public enum HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_EXCEED_ACT implements MIBEnumeration {
        DROP(1),
        MARK_DSCP(2),
        MARK_PREC(3),
        SEND(4),
        MARK_COS(5),
        MARK_COS_2(6),
        MARK_COS_AS_SEC_COS(7);
        public static final String NAME = "hm2AgentDiffServPolicyAttrStmtPoliceExceedAct";
        private int value;

        public Integer getValue() {
            return value;
        }

        public static HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_EXCEED_ACT fromValue(int value) {
            for (HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_EXCEED_ACT constant : HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_EXCEED_ACT.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DIFF_SERV_POLICY_ATTR_STMT_POLICE_EXCEED_ACT(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;

    /**
     * Two directions, IN as 1 and OUT as 2. Its NAME begins with an upper-case letter and is used
     * exactly as written.
     */
    public enum INTF_DIRECTION implements MIBEnumeration {
        IN(1),
        OUT(2);
        public static final String NAME = "IntfDirection";
        private int value;

        public Integer getValue() {
            return value;
        }

        /**
         * fromValue(1) returns IN; 0 or 3 throws IllegalArgumentException.
         */
        public static INTF_DIRECTION fromValue(int value) {
            for (INTF_DIRECTION constant : INTF_DIRECTION.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        INTF_DIRECTION(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;
}
