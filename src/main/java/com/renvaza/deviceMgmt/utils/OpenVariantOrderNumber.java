package com.renvaza.deviceMgmt.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

/**
 * The order number of a device of an open variant family: the order number
 * spells out how the device is built (design, port modules, temperature range,
 * power supplies, software version). A subclass parses the order numbers of
 * one family into the fields of this class.
 */
public abstract class OpenVariantOrderNumber
{
    /**
     * Kept unchanged for getOrderNumber and toString. The parsed fields stay at their defaults
     * (null or 0) until a subclass sets them.
     */
    private final String orderNumber;

    protected String design;
    protected int numberOfGigabitEthernetPorts;
    protected int numberOfFastEthernetPorts;
    protected String temperatureRange;
    protected String powersuppply;
    protected String powersuppply2;
    protected String swVersion;

    protected OpenVariantOrderNumber(String orderNumber)
    {
        if (orderNumber == null)
        {
            throw new IllegalArgumentException("order number is null");
        }
        this.orderNumber = orderNumber;
    }

    /**
     * Parses an order number of one of the supported families.
     *
     * @param orderNumber the order number
     * @return the parsed order number
     * @throws IllegalArgumentException if the order number is of no supported family or invalid
     */
    public static OpenVariantOrderNumber valueOf(String orderNumber)
    {
        // Only the MAR family is recognised here. A null number goes straight to the exception
        // rather than to a subclass constructor.
        if (orderNumber != null && MAROrderNumber.isOrderNumber(orderNumber))
        {
            return new MAROrderNumber(orderNumber);
        }
        throw new IllegalArgumentException("unknown or invalid ordernumber <" + orderNumber + ">");
    }

    /**
     * Reads the next characters of an order number.
     *
     * @param sr the order number being read
     * @param length the number of characters to read
     * @return the characters read
     * @throws IOException if the order number has fewer characters left
     */
    protected static String read(StringReader sr, int length) throws IOException
    {
        // A length of 0 reads nothing and returns "".
        char[] chars = new char[length];
        int count = 0;
        // A single read may deliver fewer characters than asked, so this loops. A result of -1
        // means the number ended before length characters were read; the characters already
        // consumed are not given back to the reader.
        while (count < length)
        {
            int n = sr.read(chars, count, length - count);
            if (n < 0)
            {
                throw new EOFException("order number too short");
            }
            count += n;
        }
        return new String(chars);
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public String getDesign()
    {
        return design;
    }

    public int getNumberOfGigabitEthernetPorts()
    {
        return numberOfGigabitEthernetPorts;
    }

    public int getNumberOfFastEthernetPorts()
    {
        return numberOfFastEthernetPorts;
    }

    public String getTemperatureRange()
    {
        return temperatureRange;
    }

    public String getPowerSupply()
    {
        return powersuppply;
    }

    public String getPowerSupply2()
    {
        return powersuppply2;
    }

    public String getSwVersion()
    {
        return swVersion;
    }

    @Override
    public String toString()
    {
        return orderNumber;
    }
}
