/*
 * Maps the hm2AgentDot1xPortControlMode codes 1 to 4 to constants and back through MIBEnumeration,
 * with getName giving the object name common to all four constants.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_PLATFORM_DOT1X_ADVANCED_MIB
{
    public static enum HM2_AGENT_DOT1X_PORT_CONTROL_MODE implements MIBEnumeration
    {
        FORCE_UNAUTHORIZED(1), 
        AUTO(2), 
        FORCE_AUTHORIZED(3), 
        MULTI_CLIENT(4);

        public static final String NAME = "hm2AgentDot1xPortControlMode";

        @Override
        public String getName() {
            return NAME;
        }

        private int value;

        @Override
        public Integer getValue() {
            return value;
        }

        private HM2_AGENT_DOT1X_PORT_CONTROL_MODE(int value) {
            this.value = value;
        }

        /**
         * Runs a linear scan of values() in declaration order; fromValue(4) gives MULTI_CLIENT,
         * and any code outside 1 to 4 throws IllegalArgumentException with no message.
         */
        public static HM2_AGENT_DOT1X_PORT_CONTROL_MODE fromValue(int value) {
            for (HM2_AGENT_DOT1X_PORT_CONTROL_MODE element : HM2_AGENT_DOT1X_PORT_CONTROL_MODE.values()) {
                if (element.getValue().intValue() == value)
                    return element;
            }
            throw new IllegalArgumentException();
        }
    }

}
