/*
 * Resolves localized strings for the VRRP wizard from a bundle named after this package plus
 * ".vrrp".
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

public abstract class Utilities
{
    public static int MAX_AUTH_KEY_LEN = 7;
    static final String myBundle = Utilities.class.getPackage().getName() +
        ".vrrp";

    public static String getString(String token)
    {
        return com.renvaza.deviceMgmt.utils.Utilities.getString(token,
            myBundle);
    }
}
