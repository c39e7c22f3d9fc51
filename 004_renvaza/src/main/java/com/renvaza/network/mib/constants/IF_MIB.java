/*
 * Integer codes for the administrative status of a network interface: up, down and testing.
 */
package com.renvaza.network.mib.constants;

public abstract class IF_MIB {

	private IF_MIB(){}
	
	public static abstract class IF_ADMIN_STATUS{

		public static final int UP = 1;
		public static final int DOWN = 2;
		public static final int TESTING = 3;
	}
	
}
