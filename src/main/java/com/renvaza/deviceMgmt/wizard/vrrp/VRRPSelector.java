package com.renvaza.deviceMgmt.wizard.vrrp;

/**
 * Interface for all VRID selectors shown in the wizard.
 * 
 * 
 */
public interface VRRPSelector
{
    /**
     * Returns the VRRP ID.
     * 
     * 
     * @return the VRRP ID, not null
     */
    int getVRID();

    /**
     * Returns the ifIndex.
     * 
     * 
     * @return the ifIndex index, not null
     */
    int getIfIndex();
}
