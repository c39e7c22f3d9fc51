package com.renvaza.deviceMgmt.wizard.arp;

/**
 * Contains different helper methods.
 * 
 */
public abstract class Utilities
{
	/**
	 * For example "com.renvaza.deviceMgmt.wizard.arp" + ".arp" gives
	 * "com.renvaza.deviceMgmt.wizard.arp.arp".
	 */
	static final String myBundle = Utilities.class.getPackage().getName() + ".arp";

	/**
	 * Wrapper method for getString()
	 *
	 * @param token token which identified the string in the resource bundle.
	 * @return the string
	 */
	public static String getString(String token)
	{
		return com.renvaza.deviceMgmt.utils.Utilities.getString(token, myBundle);
	}
}
