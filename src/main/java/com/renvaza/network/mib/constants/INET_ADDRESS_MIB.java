/*
 * Names the INET-ADDRESS-MIB textual conventions as ObjectName constants and lists the
 * InetAddressType codes.
 */
package com.renvaza.network.mib.constants;

import com.renvaza.network.mib.ObjectName;

public class INET_ADDRESS_MIB {

	/**
	 * The MIB Module Name which define this Object
	 */
	private final static String MIBNAME = "INET-ADDRESS-MIB";

	private INET_ADDRESS_MIB() {
	}

	// Object Identifiers
	public final static ObjectName INET_ADDRESS = new ObjectName("InetAddress", MIBNAME);
	public final static ObjectName INET_ADDRESS_TYPE = new ObjectName("InetAddressType", MIBNAME);
	public final static ObjectName INET_ADDRESS_PEFIX_LENGTH = new ObjectName("InetAddressPrefixLength", MIBNAME);

	// MIB data types
	public static abstract class InetAddressType{ 
		
		/**
		 * Code 16 marks a DNS name rather than a numeric address, and codes 5 to 15 have no
		 * constant here.
		 */
		public static final Integer UNKNOWN = 0; 
		public static final Integer IPv4 = 1; 
		public static final Integer IPv6 = 2; 
		public static final Integer IPv4Z = 3; 
		public static final Integer IPv6Z = 4; 
		public static final Integer DNS = 16; 


	}

}
