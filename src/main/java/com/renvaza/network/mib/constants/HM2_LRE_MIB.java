/*
 * Plain boxed Integer codes for two objects; each new Integer is a distinct instance, so callers
 * must compare them with equals, not ==.
 */
package com.renvaza.network.mib.constants;

public abstract class HM2_LRE_MIB
{
    public abstract static class HM2_LRE_STATISTICS_CLEAR
    {
        public final static Integer NOOP = new Integer(0);
        public final static Integer CLEAR_STATISTICS = new Integer(1);
    }
    
    public abstract static class HM2_LRE_SPEED
    {
        public final static Integer LRE_SPEED_100_MBPS = new Integer(1);
        public final static Integer LRE_SPEED_1_GBPS = new Integer(2);
    }
    
    
    
}
