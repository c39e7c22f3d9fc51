/*
 * Maps named states, information codes, rule actions and traffic directions of a MIB module to
 * their integer values. The four nested enums follow one pattern. Each constant stores its
 * explicit value, and getValue returns it boxed as an Integer. getName returns the one object name
 * that all constants of that enum share, as MIBEnumeration requires.
 */
package com.renvaza.network.mib.constants;

/**
 * Constants of the HM2-FW-MIB.
 */
public abstract class HM2_FW_MIB
{
    /**
     * Only code inside the class can call this constructor, so together with the abstract modifier
     * no instance of the holder is created.
     */
    private HM2_FW_MIB()
    {
    }

    /** hm2FLMAppState: the state of the firewall learning mode application. */
    public static enum HM2_FLM_APPSTATE implements MIBEnumeration
    {
        /**
         * The values are written out rather than taken from ordinal(), so reordering the constants
         * keeps OFF at 1 and PENDING at 5.
         */
        OFF(1),
        STOPPEDDATANOTPRESENT(2),
        STOPPEDDATAPRESENT(3),
        LEARNING(4),
        PENDING(5);

        public static final String NAME = "hm2FLMAppState";

        private final int value;

        private HM2_FLM_APPSTATE(int value)
        {
            this.value = value;
        }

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

    /** hm2FLMAppInfoEnum: information on the firewall learning mode application. */
    public static enum HM2_FLM_APP_INFO_ENUM implements MIBEnumeration
    {
        NONE(1),
        NORMAL(2),
        RAMLOW(3),
        RAMEMPTY(4),
        CONNDROP(5);

        /**
         * Names the object, not a single constant, so NORMAL.getName() and CONNDROP.getName() both
         * return it.
         */
        public static final String NAME = "hm2FLMAppInfoEnum";

        private final int value;

        private HM2_FLM_APP_INFO_ENUM(int value)
        {
            this.value = value;
        }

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

    /** hm2L3Action: what a layer-3 firewall rule does with matching packets. */
    public static enum HM2_L3_ACTION implements MIBEnumeration
    {
        ACCEPT(1),
        DROP(2),
        REJECT(3),
        ENFORCE_MODBUS(4),
        ENFORCE_OPC(5);

        public static final String NAME = "hm2L3Action";

        private final int value;

        private HM2_L3_ACTION(int value)
        {
            this.value = value;
        }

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

    /** hm2L3IfmDirection: the direction of the traffic a layer-3 firewall rule filters. */
    public static enum HM2_L3_IFM_DIRECTION implements MIBEnumeration
    {
        /**
         * INGRESS has the value 1 and EGRESS the value 2, while their ordinals are 0 and 1.
         */
        INGRESS(1),
        EGRESS(2);

        public static final String NAME = "hm2L3IfmDirection";

        private final int value;

        private HM2_L3_IFM_DIRECTION(int value)
        {
            this.value = value;
        }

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
