package com.renvaza.deviceMgmt.utils;

/**
 * The port speed class of a device, where a view depends on it.
 */
public enum SwitchSpeed
{
    /** The view does not depend on the speed class. */
    unset
}
