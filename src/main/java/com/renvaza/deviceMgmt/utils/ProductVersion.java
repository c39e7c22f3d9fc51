package com.renvaza.deviceMgmt.utils;

/**
 * The software level of a device, where a view depends on it.
 */
public enum ProductVersion
{
    /** The view does not depend on the software level. */
    unset,
    /** Layer 3 (routing) software. */
    L3
}
