package com.renvaza.network.mib.constants;

/**
 * Constants of the HM-MMP4-ROUTING-MIB, the routing module of the platform-4 device families.
 */
public abstract class HM_MMP4_ROUTING_MIB
{
    /**
     * The private constructor keeps the class from being instantiated; the nested classes only
     * hold enumeration numbers.
     */
    private HM_MMP4_ROUTING_MIB()
    {
    }

    /** hmAgentSwitchIpRoutingMode: routing on the device. */
    public abstract static class HM_AGENT_SWITCH_IP_ROUTING_MODE
    {
        /**
         * Only enable(1) has a constant here; other numbers of this enumeration are not defined in
         * this class.
         */
        public static final Integer ENABLE = 1;    // enable(1)
    }

    /** hmAgentSwitchIpInterfaceRoutingMode: routing on an interface. */
    public abstract static class HM_AGENT_SWITCH_IP_INTERFACE_ROUTING_MODE
    {
        /**
         * disable is 2 here and for the two interface objects below, so the numbers of sibling
         * objects can be compared directly.
         */
        public static final Integer DISABLE = 2;   // disable(2)
    }

    /** hmAgentSwitchIpInterfaceProxyARPMode: proxy ARP on an interface. */
    public abstract static class HM_AGENT_SWITCH_IP_INTERFACE_PROXY_ARP_MODE
    {
        public static final Integer DISABLE = 2;   // disable(2)
    }

    /** hmAgentSwitchIpInterfaceNetdirectedBCMode: forwarding of net-directed broadcasts on an interface. */
    public abstract static class HM_AGENT_SWITCH_IP_INTERFACE_NETDIRECTEDBC_MODE
    {
        public static final Integer DISABLE = 2;   // disable(2)
    }

    /** hmAgentRip2InterfaceSendVersion: the RIP version an interface sends. */
    public abstract static class HM_AGENT_RIP2_INTERFACE_SEND_VERSION
    {
        /**
         * ripVersion2 is 4, not 2: the number is the position in the MIB enumeration, so it must
         * not be derived from the RIP version.
         */
        public static final Integer RIP_VERSION2 = 4;   // ripVersion2(4)
    }

    /** hmAgentRip2InterfaceAuthType: the authentication of the RIP packets of an interface. */
    public abstract static class HM_AGENT_RIP2_INTERFACE_AUTH_TYPE
    {
        /**
         * Only these two authentication types have constants; any other enumeration number must be
         * written as a plain integer.
         */
        public static final Integer SIMPLE_PASSWORD = 2;   // simplePassword(2)
        public static final Integer MD5 = 3;               // md5(3)
    }

    /** hmAgentRipRouteRedistMatchInternal: redistribution of OSPF internal routes into RIP. */
    public abstract static class HM_AGENT_RIP_ROUTE_REDIST_MATCH_INTERNAL
    {
        /**
         * These objects use the SNMP TruthValue numbering, true(1) and false(2); 0 is not a valid
         * value, so a Java boolean cannot be mapped to 0 and 1.
         */
        public static final Integer TRUE = 1;    // true(1)
        public static final Integer FALSE = 2;   // false(2)
    }

    /** hmAgentRipRouteRedistMatchExternal1: redistribution of OSPF external type 1 routes into RIP. */
    public abstract static class HM_AGENT_RIP_ROUTE_REDIST_MATCH_EXTERNAL1
    {
        public static final Integer TRUE = 1;    // true(1)
        public static final Integer FALSE = 2;   // false(2)
    }

    /** hmAgentRipRouteRedistMatchExternal2: redistribution of OSPF external type 2 routes into RIP. */
    public abstract static class HM_AGENT_RIP_ROUTE_REDIST_MATCH_EXTERNAL2
    {
        public static final Integer TRUE = 1;    // true(1)
        public static final Integer FALSE = 2;   // false(2)
    }

    /** hmAgentRipRouteRedistMatchNSSAExternal1: redistribution of OSPF NSSA external type 1 routes into RIP. */
    public abstract static class HM_AGENT_RIP_ROUTE_REDIST_MATCH_NSSA_EXTERNAL1
    {
        public static final Integer TRUE = 1;    // true(1)
        public static final Integer FALSE = 2;   // false(2)
    }

    /** hmAgentRipRouteRedistMatchNSSAExternal2: redistribution of OSPF NSSA external type 2 routes into RIP. */
    public abstract static class HM_AGENT_RIP_ROUTE_REDIST_MATCH_NSSA_EXTERNAL2
    {
        public static final Integer TRUE = 1;    // true(1)
        public static final Integer FALSE = 2;   // false(2)
    }
}
