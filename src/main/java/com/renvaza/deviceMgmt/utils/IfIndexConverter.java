/*
 * Declares the lookups that turn an SNMP interface index (ifIndex) into port names, aliases,
 * module and port numbers, port kinds and MAU types, and back again from names, module/port values
 * or text fields to an ifIndex. The nested PhysicalPortFilter works with any implementation,
 * keeping only the table rows whose ifIndex that implementation reports as a physical port.
 */
package com.renvaza.deviceMgmt.utils;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.filter.Filter;
import com.renvaza.network.snmp.table.MibTableEntry;

import javax.swing.text.JTextComponent;

public interface IfIndexConverter
{
    public String getAlias
    (
        int ifIndex
    );

    public String getPortID
    (
        int ifIndex
    );
    
    /**
     * get the interface index of the port
     * 
     * @param portID internal port id so it can also refer to the virtual port
     */
    public int getIfIndex
    (
        String portID
    );

    public boolean isPhysicalPort
    (
        int ifIndex
    );
    
    public boolean isLinkAggregationPort
    (
        int ifIndex
    );

    public int getIfIndex
    (
        int modulNo,
        int portNo
    );
    
    public int getIfIndex
    (
        String modStr, 
        String portStr
    );
    
    public int getIfIndex
    (
        JTextComponent modGui, 
        JTextComponent portGui
    );

    public int getIfIndex
    (
        String portID,
        char separator
    );

    public String getModuleString
    (
        int ifIndex
    );

    public int getModuleNo
    (
        int ifIndex
    );

    public int getPhysicalModuleCount();

    public String getPortString
    (
        int ifIndex
    );

    public int getPortNo
    (
        int ifIndex
    );

    public int getOffsetForLinkAggregation();

    public int getLastIndexForLinkAggregation();
    
    public boolean isCPUPort
    (
        int ifIndex
    );
    
    public Integer getPhysicalModuleNo();
    public Integer getLinkAggregationModuleNo();
    
    public int getMaxPortsPerModule();
     
    public PhysicalPortFilter createPhysicalPortFilter();
    
    /** 
     * Returns the MAU type of the port.
     *             
     * @return oid defined in MAU_MIB.MAU_TYPE
     * @param ifIndex the ifIndex to read the type from
     */
     public Oid getMauType
     (
         int ifIndex
     );
     
    /**
     * Each row test is passed to the converter given at construction, so the filter's answers
     * follow whatever data that converter holds when include is called.
     */
    public static class PhysicalPortFilter 
        extends Filter
    { 
        private IfIndexConverter converter;

        public PhysicalPortFilter(IfIndexConverter converter)
        {
            this.converter = converter;
        }

        public boolean include(MibTableEntry mte)
        {
            // The row must carry an integer "ifIndex" column, which is the value handed to
            // isPhysicalPort.
            return  converter.isPhysicalPort(mte.getIntegerValue("ifIndex"));
        }
    }
}
