package com.renvaza.deviceMgmt.utils;

/**
 * The mode the program works in: on a device (online) or on a device
 * configuration file (offline), where nothing is loaded from or written to
 * a device.
 */
public enum WebInterfaceMode
{
    online,
    offline;

    /**
     * Only offline answers true.
     */
    public boolean isOffline()
    {
        return this == offline;
    }
}
