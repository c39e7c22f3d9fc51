package com.renvaza.deviceMgmt.utils;

/**
 * The switching chip family of a device, where a view depends on it.
 */
public enum SwitchFamily
{
    /** The view does not depend on the chip family. */
    unset,
    /** Marvell Prestera xCat. */
    Prestera_XCAT;

    /**
     * True only for Prestera_XCAT; unset counts as not xCat.
     */
    public boolean isXCAT()
    {
        return this == Prestera_XCAT;
    }
}
