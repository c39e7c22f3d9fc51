/*
 * Parses and validates MAR order numbers as fixed-width fields that the constructor reads in
 * sequence, then answers queries about the device type, its Gigabit port code and its twelve
 * two-character module codes. The Gigabit field is read before the modules so that FastEthernet
 * types carrying Gigabit ports are rejected early. The module count then gets one extra port for
 * certain types. Every malformed field ends in IllegalArgumentException, and the query methods
 * read only fields set during construction.
 */
package com.renvaza.deviceMgmt.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

public class MAROrderNumber extends OpenVariantOrderNumber
{
    /**
     * In the Gigabit field this code means no Gigabit ports, and in a module slot it counts zero
     * ports without raising an error.
     */
    public static final String INVALID_MODULE = "99";

    private String type;
    private String gigabitPort;
    /**
     * Holds one two-character module code per slot, filled in slot order by getFastEthernetPorts.
     */
    private String[] port = new String[12];


    private static final String[] ALLOWED_FAST_ETHERNET_MODULES = new String[]{
            "TT", "MM", "JJ", "NN", "VV", "UU", "LL", "GG", "ZZ", "RR", "FF"
    };

    protected static boolean isOrderNumber(String orderNumber)
    {
        // Numbers that MARGEOrderNumber also accepts are excluded here even though they start with
        // "MAR".
        return orderNumber.startsWith("MAR") && !MARGEOrderNumber.isOrderNumber(orderNumber);
    }

    protected MAROrderNumber(String orderNumber)
    {
        super(orderNumber);

        // Fields are read at fixed widths: 3 for design, 4 for type, one skipped character, 2 for
        // the Gigabit code, 12 slots of 2, then one each for temperature range and the two power
        // supplies, one skipped, and one for the software version, 39 characters in all.
        StringReader sr = new StringReader(orderNumber);
        try
        {
            design = read(sr, 3);
            type = read(sr, 4);
            sr.skip(1);
            numberOfGigabitEthernetPorts = getGigabitPorts(sr);
            // Because type is already set, a FastEthernet type such as 1020 whose Gigabit code is
            // not "99" is rejected before any module is read.
            if (isFastEthernet() && hasGigabitPorts())
            {
                throw new IllegalArgumentException("FastEthernetSwitch cannot contain Gigabit Ports");
            }
            numberOfFastEthernetPorts = getFastEthernetPorts(sr);
            temperatureRange = read(sr, 1);
            powersuppply = read(sr, 1);
            powersuppply2 = read(sr, 1);
            sr.skip(1);
            swVersion = read(sr, 1);

            // Only software version "P" is accepted, and any other letter rejects the whole
            // number.
            if (!swVersion.equals("P"))
            {
                throw new IllegalArgumentException("unknown or invalid ordernumber <" + orderNumber + ">");
            }


        }
        catch (IOException ioe)
        {
            // Reader failures are rethrown unchecked, so callers deal with a single exception
            // type.
            throw new IllegalArgumentException(ioe);
        }
    }

    private int getFastEthernetPorts(StringReader sr) throws IllegalArgumentException
    {
        int fastEthernetPorts = 0;
        Vector<String> allowedModules = new Vector<String>(Arrays.asList(ALLOWED_FAST_ETHERNET_MODULES));
        for (int i = 0; i < 12; i++)
        {
            try
            {
                port[i] = read(sr, 2);
            }
            catch (IOException ioe)
            {
                throw new IllegalArgumentException();
            }
            // A listed module adds two ports, "99" adds none and any other code throws. For
            // example, slots "TT", "MM" and ten "99" give 4 ports, which becomes 5 on a 1120.
            if (allowedModules.contains(port[i]))
            {
                fastEthernetPorts = fastEthernetPorts + 2;
            }
            else if (!port[i].equals(INVALID_MODULE))
            {
                throw new IllegalArgumentException("invalid port type <" + port[i] + ">");
            }
        }

        // This set of types is the same one hasExtraPort tests.
        if (is1120() || is1122() || is1130() || is1132())
        {
            // These devices have one extra FastEthernet port
            fastEthernetPorts++;
        }

        return fastEthernetPorts;
    }

    private int getGigabitPorts(StringReader sr) throws IllegalArgumentException
    {
        try
        {
            // The code is stored before validation because hasGigabitPorts reads the field.
            gigabitPort = read(sr, 2);
        }
        catch (IOException ioe)
        {
            throw new IllegalArgumentException();
        }
        // Returns 0 for "99", 2 for "CC" and 4 for "4T", "OT" or "4O"; any other code throws.
        if (!hasGigabitPorts())
        {
            return 0;
        }

        if (gigabitPort.equals("CC"))
        {
            return 2;
        }

        if (!gigabitPort.equals("4T") && !gigabitPort.equals("OT") && !gigabitPort.equals("4O"))
        {
            throw new IllegalArgumentException("invalid gigabitPort");
        }

        return 4;
    }

    public boolean isFastEthernet()
    {
        // Among the types tested in this class, only 1030, 1032, 1130 and 1132 are left out here,
        // so only those may carry Gigabit ports.
        return is1020() || is1022() || is1120() || is1122();
    }
    
    public boolean is1020()
    {
        return type.equals("1020");
    }
    
    public boolean is1030()
    {
    	return type.equals("1030");
    }

    public boolean is1022()
    {
        return type.equals("1022");
    }
    
    public boolean is1032()
    {
    	return type.equals("1032");
    }

    public boolean is1120()
    {
        return type.equals("1120");
    }

    public boolean is1130()
    {
    	return type.equals("1130");
    }
    public boolean is1122()
    {
        return type.equals("1122");
    }

    public boolean is1132()
    {
    	return type.equals("1132");
    }
    
    public boolean hasGigabitPorts()
    {
        return !gigabitPort.equals(INVALID_MODULE);
    }

    public String getGigabitPortId()
    {
        return gigabitPort;
    }
    
    public boolean hasExtraPort()
    {
    	return		is1120()
    			||	is1122()
    			||	is1130()
    			||	is1132();
    }

    /**
     * @return true, if the device has 2 Gigabit ports
     */
    public boolean has2GigabitPorts()
    {
        return gigabitPort.equals("CC");
    }

    /**
     * @return true, if the device has 4 Gigabit ports (SFP and RJ45)
     */
    public boolean has4G_SFP_RJ45_Ports()
    {
        return gigabitPort.equals("OT");
    }

    /**
     * @return true, if the device has 4 Gigabit SFP ports
     */
    public boolean has4G_SFP_Ports()
    {
        return gigabitPort.equals("4O");
    }

    /**
     * @return true, if the device has 4 Gigabit ports (RJ45)
     */
    public boolean has4G_RJ45_Ports()
    {
        return gigabitPort.equals("4T");
    }
    
    /**
	 * @return Array[12] of module codes; <tt>"99"</tt> marks an invalid module
	 */
    public String[] getPort()
    {
    	// Returns the internal array itself, so a caller's changes alter this object's module
    	// codes.
    	return port;
    }
    
    public static String[] getAllowedModules()
    {
    	// Returns the shared static array itself, so a caller's changes would alter the module
    	// check for every later parse.
    	return ALLOWED_FAST_ETHERNET_MODULES;
    }
}
