package com.renvaza.deviceMgmt.utils;

import java.awt.Color;

/**
 * The colours in which the device pictures draw the LEDs of a device, by the LED state the device
 * reports (HMPRIV-MGMT-SNMP-MIB <code>HmLEDState</code>: off(1), green(2), yellow(3), red(4)).
 */
public final class LEDColorMapping
{
    /** The state of an LED that is off. */
    public static final int OFF = 1;

    /** The state of an LED that lights green. */
    public static final int GREEN = 2;

    /** The state of an LED that lights yellow. */
    public static final int YELLOW = 3;

    /** The state of an LED that lights red. */
    public static final int RED = 4;

    /** The colour of an LED that is off, or whose state is not known. */
    public static final Color OFF_COLOR = Color.DARK_GRAY;

    private LEDColorMapping()
    {
    }

    /**
     * @param value the state of the LED as the device reports it (a number), <code>null</code> if not known
     * @return the colour the LED is drawn in; {@link #OFF_COLOR} for an LED that is off or whose state is not known
     */
    public static Color getColor(Object value)
    {
        // This also covers null and values of other types, which are drawn as off.
        if (!(value instanceof Number))
        {
            return OFF_COLOR;
        }
        // intValue truncates, so 2.9 counts as green. OFF and every number outside 2..4 fall to
        // the default.
        switch (((Number) value).intValue())
        {
            case GREEN:
                return Color.GREEN;
            case YELLOW:
                return Color.YELLOW;
            case RED:
                return Color.RED;
            default:
                return OFF_COLOR;
        }
    }
}
