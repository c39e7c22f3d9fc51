/*
 * Groups the boxed Integer codes used for tracking-entry columns: logical operator, row status,
 * change-trap switch, state and track type. The same numbers recur across groups (AND, ACTIVE,
 * ENABLE and UP are all 1), so a value means something only together with the column it came from.
 * Each constant is its own Integer object, so compare it with equals, not ==.
 */
package com.renvaza.network.mib.constants;

public abstract class HMTRACKING_SNMP_MIB {

	private HMTRACKING_SNMP_MIB(){}
	
	public static abstract class HM_TRACK_LOGICAL_OPERATOR{

		public static final Integer AND = new Integer(1);
		public static final Integer OR = new Integer(2);
	}

	public static abstract class HM_TRACK_ROW_STATUS{

		public static final Integer ACTIVE = new Integer(1);
		public static final Integer NOT_IN_SERVICE = new Integer(2);
	}

	public static abstract class HM_TRACK_SEND_CHANGE_TRAP{

		public static final Integer ENABLE = new Integer(1);
		public static final Integer DISABLE = new Integer(2);
	}
	
	public static abstract class HM_TRACK_STATE{

		public static final Integer UP = new Integer(1);
		public static final Integer DOWN = new Integer(2);
	}

	public static abstract class HM_TRACK_TYPE{

		public static final Integer UNDEFINED = new Integer(1);
		public static final Integer INTERFACE = new Integer(2);
		public static final Integer PING = new Integer(3);
		public static final Integer LOGICAL = new Integer(4);
	}
	
}
