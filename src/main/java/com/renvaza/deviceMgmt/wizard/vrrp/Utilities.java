/*
 * Resolves localized wizard text from a bundle named after this package plus ".vrrp", and sets the
 * authentication key length limit to 7.
 */
package com.renvaza.deviceMgmt.wizard.vrrp;

public abstract class Utilities
{
    static final String myBundle;
    public static int MAX_AUTH_KEY_LEN;

    public static String getString(String msgKey)
    {
        return com.renvaza.deviceMgmt.utils.Utilities.getString(msgKey,myBundle);
    }
    static
    {
        myBundle = Utilities.class.getPackage().getName() + ".vrrp";
    }

    static
    {
        MAX_AUTH_KEY_LEN = 7;
    }
}
