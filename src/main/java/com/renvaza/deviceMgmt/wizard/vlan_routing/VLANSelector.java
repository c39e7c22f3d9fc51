package com.renvaza.deviceMgmt.wizard.vlan_routing;

/**
 * Implemented by anything that can report the currently chosen VLAN id.
 */
public interface VLANSelector {
  /**
   * Liefert die aktuelle VLAN ID.
   */
  public int getVLANId();
}
