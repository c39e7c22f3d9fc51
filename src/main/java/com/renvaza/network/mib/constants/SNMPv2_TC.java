/*
 * Names the SNMPv2-TC textual conventions as ObjectName constants that all share the module name,
 * and gives the integer codes of StorageType, RowStatus and TruthValue as nested Integer
 * constants. The nested classes only hold codes and offer no lookup from a code back to its name.
 */
package com.renvaza.network.mib.constants;

import com.renvaza.network.mib.ObjectName;

/**
 * There are no default mappings of these oid's<br>
 * <br>
 * 
 * <b>the following objecttypes are available:</b><br>
 * RowStatus, TruthValue, StorageType<br>
 * 
 */
public abstract class SNMPv2_TC {

    /**
     * The MIB Module Name which define this Object
     */
    private final static String MIBNAME = "SNMPv2-TC";

    /**
     * Together with abstract, the private constructor keeps the class from being instantiated or
     * subclassed elsewhere.
     */
    private SNMPv2_TC() {
    }

    /**
     * DISPLAY STRING 255
     */
    public final static ObjectName DISPLAY_STRING = new ObjectName("DisplayString", MIBNAME);
    /**
     * Autonomous Oid
     */
    public final static ObjectName AUTONOMOUS_TYPE = new ObjectName("AutonomousType", MIBNAME);
    /**
     * RowStatus
     */
    public final static ObjectName ROW_STATUS = new ObjectName("RowStatus", MIBNAME);
    /**
     * Row Pointer
     */
    public final static ObjectName ROW_POINTER = new ObjectName("RowPointer", MIBNAME);
    /**
     * Storagetype
     */
    public final static ObjectName STORAGE_TYPE = new ObjectName("StorageType", MIBNAME);
    /**
     * MACAddress
     */
    public final static ObjectName MACADDRESS = new ObjectName("MacAddress", MIBNAME);
    /**
     * TestAndIncr
     */
    public final static ObjectName TEST_AND_INCR = new ObjectName("TestAndIncr", MIBNAME);
    /**
     * TruthValue
     */
    public final static ObjectName TRUTH_VALUE = new ObjectName("TruthValue", MIBNAME);

    /**
     * Codes run from 1 to 5, and each is a fresh new Integer object, so compare received values
     * with equals, not ==.
     */
    public static abstract class StorageType {
        public final static Integer OTHER = new Integer(1);
        public final static Integer VOLATILE = new Integer(2);
        public final static Integer NON_VOLATILE = new Integer(3);
        public final static Integer PERMANENT = new Integer(4);
        public final static Integer READ_ONLY = new Integer(5);
    };

    /**
     * Codes 1 to 3 report a row's state, while 4 to 6 are requests a manager writes to create or
     * delete a row.
     */
    public static abstract class RowStatus{ 
        
        public final static Integer ACTIVE = new Integer(1); 
        public final static Integer NOT_IN_SERVICE = new Integer(2); 
        public final static Integer NOT_READY = new Integer(3); 
        public final static Integer CREATE_AND_GO = new Integer(4); 
        public final static Integer CREATE_AND_WAIT = new Integer(5); 
        public final static Integer DESTROY = new Integer(6); 
 

    }

    /**
     * TruthValue = INTEGER { true(1), false(2) }
     * 
     */
    public static abstract class TruthValue {
        /**
         * False is 2, not 0, so a plain boolean-to-int conversion produces wrong codes.
         */
        public final static Integer TRUE = new Integer(1);
        public final static Integer FALSE = new Integer(2);
    }

}
