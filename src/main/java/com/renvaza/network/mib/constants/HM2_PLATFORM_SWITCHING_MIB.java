/*
 * Holds the integer codes of a platform switching MIB in two styles. Nested abstract classes hold
 * plain Integer constants; enums pair each constant with its code. The enums share one pattern:
 * fromValue scans values() in order and throws IllegalArgumentException for an unknown code, and
 * getName returns the enum-wide NAME. The outer class has no private constructor, but being
 * abstract it cannot be instantiated directly.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_PLATFORM_SWITCHING_MIB {
    /**
     * These fields are built with new Integer, so each is its own object outside the Integer
     * cache. Compare them with equals or intValue, because == against Integer.valueOf(1) or an
     * autoboxed 1 is false even when the numbers match.
     */
    public static abstract class HM2_AGENT_CABLE_TESTER_STATUS {
        public static final Integer ACTIVE = new Integer(1);
        public static final Integer SUCCESS = new Integer(2);
        public static final Integer FAILURE = new Integer(3);
        public static final Integer UNINITIALIZED = new Integer(4);
    }

    /**
     * Codes 1 to 4. The class is abstract and holds only static fields, so it acts purely as a
     * namespace.
     */
    public static abstract class HM2_AGENT_CABLE_TESTER_CABLE_STATUS {
        public static final Integer NORMAL = new Integer(1);
        public static final Integer OPEN = new Integer(2);
        public static final Integer SHORT = new Integer(3);
        public static final Integer UNKNOWN = new Integer(4);
    }

    /**
     * NONE, BOOTP and DHCP are 1, 2 and 3, and the same equals rule applies as for the cable
     * tester fields.
     */
    public static abstract class HM2_AGENT_NETWORK_CONFIG_PROTOCOL {
        public static final Integer NONE = new Integer(1);
        public static final Integer BOOTP = new Integer(2);
        public static final Integer DHCP = new Integer(3);
    }

    /**
     * ENABLE is 1 and DISABLE is 2, so a zero value matches neither field.
     */
    public static abstract class HM2_AGENT_CLEAR_VLAN {
        public static final Integer ENABLE = new Integer(1);
        public static final Integer DISABLE = new Integer(2);
    }

    /**
     * Codes 1 to 4 plus MRP_MMRP as 248, so the set is not contiguous. A range check of 1..4 would
     * reject MRP_MMRP; test each field instead.
     */
    public static abstract class HM2_AGENT_SWITCH_MFDB_PROTOCOL_TYPE {
        public static final Integer STATIC = new Integer(1);
        public static final Integer GMRP = new Integer(2);
        public static final Integer IGMP = new Integer(3);
        public static final Integer MLD = new Integer(4);
        public static final Integer MRP_MMRP = new Integer(248);
    }

    /**
     * Six voice VLAN modes coded 1 to 6. NONE (1) and DISABLE (6) are distinct codes, and
     * fromValue keeps them apart.
     */
    public static enum HM2_AGENT_PORT_VOICE_VLAN_MODE implements MIBEnumeration {

        NONE(1), VLAN_ID(2), DOT1_P(3), VLAN_ID_AND_DOT1_P(4), UNTAGGED(5), DISABLE(6);

        private int value;
        public static final String NAME = "hm2AgentPortVoiceVlanMode";

        public Integer getValue() {
            return this.value;
        }

        /**
         * fromValue(4) returns VLAN_ID_AND_DOT1_P; fromValue(0) throws because no mode uses 0.
         */
        public static HM2_AGENT_PORT_VOICE_VLAN_MODE fromValue(int value) {
            for (HM2_AGENT_PORT_VOICE_VLAN_MODE constant : HM2_AGENT_PORT_VOICE_VLAN_MODE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_PORT_VOICE_VLAN_MODE(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;


    /**
     * Unlike most enums here, the codes start at 0: NONE is 0 and RESET is 1, so fromValue(0)
     * succeeds and returns NONE.
     */
    public static enum HM2_AGENT_DHCP_SNOOPING_STATS_RESET implements MIBEnumeration {

        NONE(0), RESET(1);

        private int value;
        public static final String NAME = "hm2AgentDhcpSnoopingStatsReset";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_DHCP_SNOOPING_STATS_RESET fromValue(int value) {
            for (HM2_AGENT_DHCP_SNOOPING_STATS_RESET constant : HM2_AGENT_DHCP_SNOOPING_STATS_RESET.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DHCP_SNOOPING_STATS_RESET(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;

    /**
     * hm2AgentDaiStatsReset
     *
     */
    public static enum HM2_AGENT_DAI_STATS_RESET implements MIBEnumeration {

        /**
         * Same 0/1 layout as the DHCP snooping reset enum; fromValue(2) throws.
         */
        NONE(0), RESET(1);

        private int value;
        public static final String NAME = "hm2AgentDaiStatsReset";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_DAI_STATS_RESET fromValue(int value) {
            for (HM2_AGENT_DAI_STATS_RESET constant : HM2_AGENT_DAI_STATS_RESET.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DAI_STATS_RESET(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;


    public static enum HM2_AGENT_DHCP_L2_RELAY_STATS_RESET implements MIBEnumeration {

        /**
         * Also starts at 0. Its NONE and RESET match the other two stats-reset enums code for
         * code, but each enum is a separate type.
         */
        NONE(0), RESET(1);

        private int value;
        public static final String NAME = "hm2AgentDhcpL2RelayStatsReset";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_DHCP_L2_RELAY_STATS_RESET fromValue(int value) {
            for (HM2_AGENT_DHCP_L2_RELAY_STATS_RESET constant : HM2_AGENT_DHCP_L2_RELAY_STATS_RESET.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DHCP_L2_RELAY_STATS_RESET(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;

    public static enum HM2_AGENT_DHCP_L2_RELAY_VLAN_REMOTE_ID_TYPE implements MIBEnumeration {

        /**
         * Remote-id kinds coded 1 to 4, with OTHER as 4. An unknown code throws rather than
         * falling back to OTHER.
         */
        IP(1), MAC(2), CLIENT_ID(3), OTHER(4);

        private int value;
        public static final String NAME = "hm2AgentDhcpL2RelayVlanRemoteIdType";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_DHCP_L2_RELAY_VLAN_REMOTE_ID_TYPE fromValue(int value) {
            for (HM2_AGENT_DHCP_L2_RELAY_VLAN_REMOTE_ID_TYPE constant : HM2_AGENT_DHCP_L2_RELAY_VLAN_REMOTE_ID_TYPE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_DHCP_L2_RELAY_VLAN_REMOTE_ID_TYPE(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;


    public static enum HM2_AGENT_PORT_MIRROR_TYPE_TYPE implements MIBEnumeration {

        /**
         * NONE is 0, TX 1, RX 2 and TXRX 3. fromValue matches only exact codes, so 3 comes back as
         * TXRX and is never split into TX and RX.
         */
        NONE(0), TX(1), RX(2), TXRX(3);

        private int value;
        public static final String NAME = "hm2AgentPortMirrorTypeType";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_PORT_MIRROR_TYPE_TYPE fromValue(int value) {
            for (HM2_AGENT_PORT_MIRROR_TYPE_TYPE constant : HM2_AGENT_PORT_MIRROR_TYPE_TYPE.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_PORT_MIRROR_TYPE_TYPE(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;

    public static enum HM2_AGENT_LAG_SUMMARY_HASH_OPTION implements MIBEnumeration {

        /**
         * Seven hash options coded 1 to 7; the list wraps across two lines but is one declaration.
         */
        SOURCE_MAC_VLAN(1), DEST_MAC_VLAN(2), SOURCE_DEST_MAC_VLAN(3), SOURCE_IP_SOURCE_PORT(4), DEST_IP_DEST_PORT(5),
        SOURCE_DEST_IP_PORT(6), ENHANCED(7);

        private int value;
        public static final String NAME = "hm2AgentLagSummaryHashOption";

        public Integer getValue() {
            return this.value;
        }

        /**
         * fromValue(6) returns SOURCE_DEST_IP_PORT; codes outside 1..7 throw.
         */
        public static HM2_AGENT_LAG_SUMMARY_HASH_OPTION fromValue(int value) {
            for (HM2_AGENT_LAG_SUMMARY_HASH_OPTION constant : HM2_AGENT_LAG_SUMMARY_HASH_OPTION.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_LAG_SUMMARY_HASH_OPTION(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;

    public static enum HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION implements MIBEnumeration {

        /**
         * Same constants and codes as the summary hash option enum, with a different NAME. Moving
         * a value between the two goes through getValue and fromValue.
         */
        SOURCE_MAC_VLAN(1), DEST_MAC_VLAN(2), SOURCE_DEST_MAC_VLAN(3), SOURCE_IP_SOURCE_PORT(4), DEST_IP_DEST_PORT(5),
        SOURCE_DEST_IP_PORT(6), ENHANCED(7);

        private int value;
        public static final String NAME = "hm2AgentLagConfigGroupHashOption";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION fromValue(int value) {
            for (HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION constant : HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION.values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_LAG_CONFIG_GROUP_HASH_OPTION(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    /**
     * ENABLE is 1 and DISABLE is 2. From here on the value field is final, so the code cannot be
     * reassigned even inside the enum; otherwise these enums behave like the ones above.
     */
    public static enum HM2_AGENT_PORT_MIRROR_ADMIN_MODE implements MIBEnumeration {

        ENABLE( 1 ),
        DISABLE( 2 );

        private final int value;
        public static final String NAME = "hm2AgentPortMirrorAdminMode";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_PORT_MIRROR_ADMIN_MODE fromValue( int value ) {
            for ( final HM2_AGENT_PORT_MIRROR_ADMIN_MODE constant : HM2_AGENT_PORT_MIRROR_ADMIN_MODE.values() ) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_PORT_MIRROR_ADMIN_MODE( final int value ) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    /**
     * OTHER is 1 and RESET is 2, whereas the stats-reset enums above use 1 for RESET, so RESET's
     * code depends on which enum supplies it.
     */
    public static enum HM2_AGENT_PORT_MIRROR_RESET implements MIBEnumeration {

        OTHER( 1 ),
        RESET( 2 );

        private final int value;
        public static final String NAME = "hm2AgentPortMirrorReset";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_AGENT_PORT_MIRROR_RESET fromValue( int value ) {
            for ( final HM2_AGENT_PORT_MIRROR_RESET constant : HM2_AGENT_PORT_MIRROR_RESET.values() ) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_PORT_MIRROR_RESET( final int value ) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    /**
     * Template codes 0, 2, 3, 10 and 11, with gaps. fromValue(10) returns IPV4_ROUTING_UNICAST,
     * while fromValue(1) or fromValue(4) throws IllegalArgumentException.
     */
    public static enum HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE implements MIBEnumeration {

        DEFAULT( 0 ),
        IPV4_ROUTING_DEFAULT( 2 ),
        IPV4_DATA_CENTER( 3 ),
        IPV4_ROUTING_UNICAST( 10 ),
        IPV4_ROUTING_MULTICAST( 11 );

        private final int value;
        public static final String NAME = "hm2AgentSdmPreferNextTemplate";

        public Integer getValue() {
            return this.value;
        }

        /**
         * Because of the gaps, a constant's position in values() does not equal its code, so
         * lookup must compare codes as this loop does.
         */
        public static HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE fromValue( int value ) {
            for ( final HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE constant : HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE.values() ) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_AGENT_SDM_PREFER_NEXT_TEMPLATE( final int value ) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }
    }

    ;


}
