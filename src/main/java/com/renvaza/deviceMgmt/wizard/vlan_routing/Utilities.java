/*
 * Looks up this package's strings in the "vlanRouting" bundle under its package name.
 */
package com.renvaza.deviceMgmt.wizard.vlan_routing;

public abstract class Utilities {
  static final String myBundle= com.renvaza.deviceMgmt.wizard.vlan_routing.Utilities.class.getPackage().getName()+".vlanRouting";
  public static String getString(String key){
    return com.renvaza.deviceMgmt.utils.Utilities.getString(key, myBundle);
  }
}
