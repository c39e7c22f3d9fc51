/*
 * Looks up this wizard's display strings in the bundle named by the package name plus
 * ".vlanRouting".
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

public abstract class Utilities
{
    static final String myBundle = Utilities.class.getPackage().getName() + ".vlanRouting";
    
    public static String getString(String token)
    {
        return com.renvaza.deviceMgmt.utils.Utilities.getString(token, myBundle);
    }
}
