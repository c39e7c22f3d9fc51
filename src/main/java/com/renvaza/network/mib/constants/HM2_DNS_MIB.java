/*
 * Holds the constants of a MIB module in a holder class that cannot be instantiated. Its nested
 * enum pairs each configuration source with its integer value, and all constants share one object
 * name.
 */
package com.renvaza.network.mib.constants;

/**
 * Constants of the HM2-DNS-MIB.
 */
public abstract class HM2_DNS_MIB
{
    private HM2_DNS_MIB()
    {
    }

    /** hm2DnsClientConfigSource: where the name server addresses come from. */
    public static enum HM2_DNS_CLIENT_CONFIG_SOURCE implements MIBEnumeration
    {
        USER(1),
        MGMT_DHCP(2);

        public static final String NAME = "hm2DnsClientConfigSource";

        private final int value;

        private HM2_DNS_CLIENT_CONFIG_SOURCE(int value)
        {
            this.value = value;
        }

        /**
         * Boxes the int value into an Integer on each call.
         */
        @Override
        public Integer getValue()
        {
            return value;
        }

        @Override
        public String getName()
        {
            return NAME;
        }
    }
}
