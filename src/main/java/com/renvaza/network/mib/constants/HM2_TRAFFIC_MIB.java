/*
 * Defines one enum for the unit of an ingress storm-control threshold, with PERCENT as 1 and PPS
 * as 2. getValue returns the code, fromValue looks it up and throws IllegalArgumentException when
 * nothing matches, and getName returns the shared NAME string.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_TRAFFIC_MIB {

    public static enum HM2_TRAFFIC_MGMT_IF_INGRESS_STORM_CTL_TRESHOLD_UNIT implements
            MIBEnumeration {

        PERCENT(1), PPS(2);

        private int value;
        public static final String NAME = "hm2TrafficMgmtIfIngressStormCtlThresholdUnit";

        public Integer getValue() {
            return this.value;
        }

        public static HM2_TRAFFIC_MGMT_IF_INGRESS_STORM_CTL_TRESHOLD_UNIT fromValue(
                int value) {
            // fromValue(2) returns PPS, while 0 or 3 throws; the scan covers both constants in
            // declaration order.
            for (HM2_TRAFFIC_MGMT_IF_INGRESS_STORM_CTL_TRESHOLD_UNIT constant : HM2_TRAFFIC_MGMT_IF_INGRESS_STORM_CTL_TRESHOLD_UNIT
                    .values()) {
                if (constant.getValue() == value) {
                    return constant;
                }
            }
            throw new IllegalArgumentException();
        }

        HM2_TRAFFIC_MGMT_IF_INGRESS_STORM_CTL_TRESHOLD_UNIT(int value) {
            this.value = value;
        }

        public String getName() {
            return NAME;
        }

    }

    ;

}
