package com.renvaza.network.mib.constants;

import com.renvaza.network.mib.ObjectName;

/**
 * Constants of the RMON MIB.
 * 
 */
public abstract class RMON_MIB {

	/**
	 * The MIB Module Name which define this Object
	 */
	private final static String MIBNAME = "RMON-MIB";

	/**
	 * Names the EntryStatus textual convention in module "RMON-MIB".
	 */
	public static final ObjectName ENTRY_STATUS = new ObjectName("EntryStatus", MIBNAME);

	/**
	 * RMON MIB Entry Status type
	 * 
	 */
	public static abstract class EntryStatus { // TEXTUAL-CONVENTION
		/**
		 * Status codes are 1 to 4. Compare with equals(), because each is a distinct Integer
		 * object.
		 */
		public static final Integer VALID = new Integer(1);
		public static final Integer CREATE_REQUEST = new Integer(2);
		public static final Integer UNDER_CREATION = new Integer(3);
		public static final Integer INVALID = new Integer(4);
	}
}
