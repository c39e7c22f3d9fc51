/*
 * Integer codes for IANA interface types.
 */
package com.renvaza.network.mib.constants;

public class IANAifType_MIB {

	private IANAifType_MIB() {
	}

	// MIB types
	public static abstract class IANAifType{ 
		
		public static final Integer OTHER = new Integer(1); 
		/**
		 * Unlike new Integer above, this is an autoboxed literal; compare with equals in both
		 * cases.
		 */
		public static final Integer ETHERNET_CSMACD = 6; 
		public static final Integer SOFTWARE_LOOPBACK = 24; 
		public static final Integer L2VLAN = new Integer(135); 
		public static final Integer IEEE8023_ADLAG = new Integer(161);
		public static final Integer LINEGROUP = 210;


	}

}
