package com.renvaza.network.mib.constants;

/**
 * The Track MIB contains an object that can check up on things periodically.
 * This MIB contains the objects that control the ping and polling. 
 * 
 */
public abstract class HMTRACKING_SNMP_MIB {
    /**
     * The private constructor and abstract class prevent instances; the class only holds
     * constants.
     */
    private HMTRACKING_SNMP_MIB() {}

    
    //********************************************************************
    // hmTrackType
    //********************************************************************
    /** This objects sets the selected sensor to type 
     * interface object, ping object, logical object. */
    public abstract static class HM_TRACK_TYPE {
        /**
         * Each constant is a distinct Integer object built with new, so compare values with
         * equals, not ==.
         */
        public final static Integer UNDEFINED = new Integer(1);
        public final static Integer INTERFACE = new Integer(2);
        public final static Integer PING = new Integer(3);
        public final static Integer LOGICAL = new Integer(4);
    }
    
    //********************************************************************
    // hmTrackRowStatus
    //********************************************************************
    /** Row status values of a track entry. */
    public abstract static class HM_TRACK_ROW_STATUS {
        /**
         * Only the active and not-in-service row states are defined here.
         */
        public final static Integer ACTIVE = new Integer(1);
        public final static Integer NOT_IN_SERVICE = new Integer(2);   
    }
   
    //********************************************************************
    // hmTrackState
    //********************************************************************
    /** This objects shows the result of the object up or down.  */
    public abstract static class HM_TRACK_STATE {
        /**
         * Values read from hmTrackState.
         */
        public final static Integer UP = new Integer(1);
        public final static Integer DOWN = new Integer(2);   
    }
    
    //********************************************************************
    // hmTrackLogicalOperator
    //********************************************************************
    /** This objects sets the logical operator used to determine the actual track state.  */
    public abstract static class HM_TRACK_LOGICAL_OPERATOR {
        /**
         * AND is 1 and OR is 2; compare with equals.
         */
        public final static Integer AND = new Integer(1);
        public final static Integer OR = new Integer(2);   
    }
    
    //********************************************************************
   // hmTrackSendChangeTrap
   //********************************************************************
   /** Enables or disables sending a trap when the track state changes. */
    public abstract static class HM_TRACK_SEND_CHANGE_TRAP {
        /**
         * ENABLE is 1 and DISABLE is 2.
         */
        public final static Integer ENABLE = new Integer(1);
        public final static Integer DISABLE = new Integer(2);   
    }
}
