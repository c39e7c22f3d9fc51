package com.renvaza.deviceMgmt.utils;

import java.util.Arrays;
import java.util.List;

/**
 * The order numbers of the Gigabit Ethernet devices of the MAR family
 * (MAR1040, MAR1042, MAR1140, MAR1142), whose order numbers differ from those
 * of the Fast Ethernet devices ({@link MAROrderNumber}).
 */
public final class MARGEOrderNumber
{
    private static final List<String> TYPES = Arrays.asList("1040", "1042", "1140", "1142");

    private MARGEOrderNumber()
    {
    }

    /**
     * @param orderNumber an order number
     * @return true if it is the order number of a Gigabit Ethernet device of the MAR family
     */
    protected static boolean isOrderNumber(String orderNumber)
    {
        // The length check keeps substring(3, 7) in range. Characters 4 to 7 name the type, so
        // "MAR1042" followed by anything matches, while "MAR104" does not.
        return orderNumber.startsWith("MAR") && orderNumber.length() >= 7
                && TYPES.contains(orderNumber.substring(3, 7));
    }
}
