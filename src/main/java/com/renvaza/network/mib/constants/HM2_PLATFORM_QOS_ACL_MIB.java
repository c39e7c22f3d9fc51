/*
 * Groups the enumerated ACL objects of the hm2AgentAcl family, each as an enum implementing
 * MIBEnumeration. Every enum has the same shape: a private constructor stores the code, getValue
 * returns it boxed, getName returns a NAME string shared by all of that enum's constants, and
 * fromValue walks values() in declaration order and throws IllegalArgumentException when nothing
 * matches. Callers turn a raw integer into a constant with fromValue and back with getValue, while
 * getName tells which object the code belongs to.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_PLATFORM_QOS_ACL_MIB
{
    /**
     * Rule action codes 1 and 2; fromValue(2) returns DENY, while 0 or 3 throw.
     */
    public static enum HM2_AGENT_ACL_RULE_ACTION implements MIBEnumeration
    {
        PERMIT(1), 
        DENY(2);

        /**
         * NAME is static, so every constant returns the same string; it identifies the object, not
         * the individual constant.
         */
        public static final String NAME = "hm2AgentAclRuleAction";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_RULE_ACTION(int value) {
            this.value = value;
        }

        /**
         * Returns the first constant whose code equals value; because the codes are unique, the
         * first match is the only one.
         */
        public static HM2_AGENT_ACL_RULE_ACTION fromValue(int value) {
            for (HM2_AGENT_ACL_RULE_ACTION element : values()) {
                // getValue returns an Integer, and == against the int parameter unboxes it, so
                // this compares numbers rather than object identity.
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Holds the same PERMIT and DENY codes as the rule action, but as its own type under a
     * different NAME, so the two are not interchangeable.
     */
    public static enum HM2_AGENT_ACL_MAC_RULE_ACTION implements MIBEnumeration
    {
        PERMIT(1), 
        DENY(2);

        public static final String NAME = "hm2AgentAclMacRuleAction";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_MAC_RULE_ACTION(int value) {
            this.value = value;
        }

        public static HM2_AGENT_ACL_MAC_RULE_ACTION fromValue(int value) {
            for (HM2_AGENT_ACL_MAC_RULE_ACTION element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes 1 to 3 select the kind of ACL bound to an interface; the constant IPv6 keeps its
     * mixed-case spelling, so Enum.valueOf needs that exact text.
     */
    public static enum HM2_AGENT_ACL_IF_ACL_TYPE implements MIBEnumeration
    {
        IP(1), 
        MAC(2), 
        IPv6(3);

        public static final String NAME = "hm2AgentAclIfAclType";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_IF_ACL_TYPE(int value) {
            this.value = value;
        }

        public static HM2_AGENT_ACL_IF_ACL_TYPE fromValue(int value) {
            for (HM2_AGENT_ACL_IF_ACL_TYPE element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Mirrors the interface ACL type codes; its NAME differs, so a constant decoded here reports
     * hm2AgentAclVlanAclType.
     */
    public static enum HM2_AGENT_ACL_VLAN_ACL_TYPE implements MIBEnumeration
    {
        IP(1), 
        MAC(2), 
        IPv6(3);

        public static final String NAME = "hm2AgentAclVlanAclType";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_VLAN_ACL_TYPE(int value) {
            this.value = value;
        }

        /**
         * fromValue(3) gives IPv6; the lookup relies on codes being unique, otherwise the constant
         * declared earlier would win.
         */
        public static HM2_AGENT_ACL_VLAN_ACL_TYPE fromValue(int value) {
            for (HM2_AGENT_ACL_VLAN_ACL_TYPE element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Codes run contiguously from 1 to 18 and then jump to 248 for PPPOE, so fromValue(19) through
     * fromValue(247) all throw, while fromValue(248) returns PPPOE.
     */
    public static enum HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY implements MIBEnumeration
    {
        CUSTOM(1), 
        APPLE_TALK(2), 
        ARP(3), 
        IBM_SNA(4), 
        IPv4(5), 
        IPv6(6), 
        IPX_OLD(7), 
        MPLSM_CAST(8), 
        MPLSU_CAST(9), 
        NETBIOS(10), 
        NOVELL(11), 
        PPPOE_DISC(12), 
        RARP(13), 
        PPPOE_SESS(14), 
        IPX_NEW(15), 
        PROFINET(16), 
        POWER_LINK(17), 
        ETHERCAT(18), 
        PPPOE(248);

        public static final String NAME = "hm2AgentAclMacRuleEtypeKey";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY(int value) {
            this.value = value;
        }

        /**
         * For 248 the scan passes all eighteen lower constants before reaching PPPOE, the last one
         * declared; values() also returns a fresh array on each call.
         */
        public static HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY fromValue(int value) {
            for (HM2_AGENT_ACL_MAC_RULE_ETYPE_KEY element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Two-value unit selector: fromValue(1) yields PPS, fromValue(2) yields KBPS, and any other
     * code throws.
     */
    public static enum HM2_AGENT_ACL_RULE_RATE_LIMIT_CRATE_UNIT implements MIBEnumeration
    {
        PPS(1), //PACKETS_PER_SECOND 
        KBPS(2); //KILO_BITS_PER_SECOND

        public static final String NAME = "hm2AgentAclRuleRateLimitCrateUnit";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_RULE_RATE_LIMIT_CRATE_UNIT(int value) {
            this.value = value;
        }

        public static HM2_AGENT_ACL_RULE_RATE_LIMIT_CRATE_UNIT fromValue(int value) {
            for (HM2_AGENT_ACL_RULE_RATE_LIMIT_CRATE_UNIT element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the same codes as the rule rate-limit unit, kept as a separate type whose getName
     * reports hm2AgentAclMacRuleRateLimitCrateUnit.
     */
    public static enum HM2_AGENT_ACL_MAC_RULE_RATE_LIMIT_CRATE_UNIT implements MIBEnumeration
    {
        PPS(1), 
        KBPS(2);

        public static final String NAME = "hm2AgentAclMacRuleRateLimitCrateUnit";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_MAC_RULE_RATE_LIMIT_CRATE_UNIT(int value) {
            this.value = value;
        }

        public static HM2_AGENT_ACL_MAC_RULE_RATE_LIMIT_CRATE_UNIT fromValue(int value) {
            for (HM2_AGENT_ACL_MAC_RULE_RATE_LIMIT_CRATE_UNIT element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Action codes: 1 is OTHER and 2 is FLUSH_ACL_HIT_COUNT; the value field is final, so each
     * constant's code is fixed once the constructor runs.
     */
    public static enum HM2_AGENT_ACL_STATS_ACTION implements MIBEnumeration
    {
        OTHER(1),
        FLUSH_ACL_HIT_COUNT(2);

        public static final String NAME = "hm2AgentAclStatsAction";

        @Override
        public String getName() {
            return NAME;
        }

        private final int value;

        @Override
        public Integer getValue() {
            return value;
        }

        /**
         * Runs once per constant when the enum class initializes, binding each declared code to
         * its constant.
         */
        private HM2_AGENT_ACL_STATS_ACTION(int value) {
            this.value = value;
        }

        public static HM2_AGENT_ACL_STATS_ACTION fromValue(int value) {
            for (HM2_AGENT_ACL_STATS_ACTION element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Uses the same two codes as the ACL stats action, but the flush constant is
     * FLUSH_RULE_HIT_COUNT and getName reports the per-rule object name.
     */
    public static enum HM2_AGENT_ACL_RULE_STATS_ACTION implements MIBEnumeration
    {
        OTHER(1),
        FLUSH_RULE_HIT_COUNT(2);

        public static final String NAME = "hm2AgentAclRuleStatsAction";

        @Override
        public String getName() {
            return NAME;
        }

        private final int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_RULE_STATS_ACTION(int value) {
            this.value = value;
        }

        public static HM2_AGENT_ACL_RULE_STATS_ACTION fromValue(int value) {
            for (HM2_AGENT_ACL_RULE_STATS_ACTION element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * Shares constant names and codes with the ACL stats action; only NAME distinguishes them, and
     * the two types cannot be mixed.
     */
    public static enum HM2_AGENT_ACL_MAC_STATS_ACTION implements MIBEnumeration
    {
        OTHER(1),
        FLUSH_ACL_HIT_COUNT(2);
        public static final String NAME = "hm2AgentAclMacStatsAction";

        @Override
        public String getName() {
            return NAME;
        }

        private final int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_MAC_STATS_ACTION(int value) {
            this.value = value;
        }

        public static HM2_AGENT_ACL_MAC_STATS_ACTION fromValue(int value) {
            for (HM2_AGENT_ACL_MAC_STATS_ACTION element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

    /**
     * getName reports hm2AgentAclMacRuleStatsAction for this type; fromValue(2) returns
     * FLUSH_RULE_HIT_COUNT, and codes other than 1 and 2 throw.
     */
    public static enum HM2_AGENT_MAC_RULE_STATS_ACTION implements MIBEnumeration
    {
        OTHER(1),
        FLUSH_RULE_HIT_COUNT(2);

        public static final String NAME = "hm2AgentAclMacRuleStatsAction";

        @Override
        public String getName() {
            return NAME;
        }

        private final int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_MAC_RULE_STATS_ACTION(int value) {
            this.value = value;
        }

        public static HM2_AGENT_MAC_RULE_STATS_ACTION fromValue(int value) {
            for (HM2_AGENT_MAC_RULE_STATS_ACTION element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }
    
    /**
     * Direction of an ACL binding: 1 is INBOUND and 2 is OUTBOUND; fromValue(0) throws rather than
     * defaulting to either.
     */
    public static enum HM2_AGENT_ACL_IF_DIRECTION implements MIBEnumeration
    {
        INBOUND(1),
        OUTBOUND(2);
        
        public static final String NAME = "hm2AgentAclIfDirection";

        @Override
        public String getName() {
            return NAME;
        }

        private final int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_ACL_IF_DIRECTION(int value) {
            this.value = value;
        }

        /**
         * With only two constants, the scan makes at most two comparisons before returning or
         * throwing.
         */
        public static HM2_AGENT_ACL_IF_DIRECTION fromValue(int value) {
            for (HM2_AGENT_ACL_IF_DIRECTION element : values()) {
                if (element.getValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }
}
