package com.renvaza.network.mib.constants;

import com.renvaza.network.mib.ObjectName;

/**
 * There are no default mappings of these oid's<br>
 * InterfaceIndex -> int<br>
 * InterfaceIndexOrZero -> int<br>
 * 
 */
public abstract class IF_MIB {

	/**
	 * The MIB Module Name which define this Object
	 */
	private final static String MIBNAME = "IF-MIB";

	/**
	 * Not instantiable: the class is abstract and its constructor is private.
	 */
	private IF_MIB() {
	}

	/**
	 * Each ObjectName pairs a type name with the module name "IF-MIB".
	 */
	public static final ObjectName INTERFACE_INDEX = new ObjectName("InterfaceIndex", MIBNAME);
	public static final ObjectName INTERFACE_INDEX_OR_ZERO = new ObjectName("InterfaceIndexOrZero", MIBNAME);
	

	/**
	 * Primitive ints, so == works. Operational status runs from 1 to 7. Values 1 to 3 share their
	 * meaning with IF_ADMIN_STATUS.
	 */
	public static abstract class IF_OPER_STATUS {
		public static final int UP = 1;
		public static final int DOWN = 2;
		public static final int TESTING = 3;
		public static final int UNKNOWN = 4;
		public static final int DOMANT = 5;
		public static final int NOT_PRESENT = 6;
		public static final int LOWER_LAYER_DOWN = 7;
	}

	/**
	 * Admin status is the subset 1 to 3 of the operational numbering.
	 */
	public static abstract class IF_ADMIN_STATUS {
		public static final int UP = 1;
		public static final int DOWN = 2;
		public static final int TESTING = 3;
	}
}
