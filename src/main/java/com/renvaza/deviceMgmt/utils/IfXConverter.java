/*
 * Answers IfIndexConverter queries from three SNMP tables read from one agent: ifXTable supplies
 * names and aliases, ifTable the interface type, and ifMauTable the media attachment type. load
 * binds each table to the agent and reads it, and refresh re-reads the same tables later. Port
 * names are expected in the form "module/port", and module and port values are cut from the name
 * at its first slash. Name, alias, type and MAU lookups that find no row return fixed fallbacks
 * instead of throwing.
 */
package com.renvaza.deviceMgmt.utils;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.network.mib.constants.IANAifType_MIB;
import com.renvaza.network.mib.constants.MAU_MIB;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.text.JTextComponent;

public class IfXConverter implements IfIndexConverter
{
    /**
     * Used in both directions for ifIndex 0: getPortID and getAlias return it for 0, and
     * getIfIndex maps it back to 0 without a table lookup.
     */
    static final String PORT_NAME_IFINDEX_ZERO = "no Port";

    /**
     * Returned by getPortID when ifXTable has no row for the index; it contains no slash, so the
     * module and port strings of such an index come out empty.
     */
    static final String NO_NAME_FOUND = "noName";
    
    
    /**
     * The listed columns are the ones each table reads; rows are found by their "ifIndex" value,
     * or by "ifMauIfIndex" in the MAU table.
     */
    private final DefaultMibTable ifXTable = new DefaultMibTable(new String [] {"ifName", "ifAlias"});
    private final DefaultMibTable ifTable = new DefaultMibTable(new String[]{"ifType"});
    private final DefaultMibTable ifMauTable = new DefaultMibTable(new String[]{"ifMauMediaAvailable", "ifMauType"});

    
    /**
     * Must run before refresh and before any lookup, since only here do the tables get their
     * agent; if one read throws, the tables after it stay unread.
     */
    public void load(AgentModel agent) throws SnmpException, InterruptedException
    {
        ifXTable.setAgent(agent);
        ifTable.setAgent(agent);
        ifMauTable.setAgent(agent);
        ifXTable.refreshTable();
        ifTable.refreshTable();
        ifMauTable.refreshTable();
    }
    
    public void refresh() throws SnmpException, InterruptedException
    {
        ifXTable.refreshTable();
        ifTable.refreshTable();
        ifMauTable.refreshTable();
    }

    /**
     * Returns 0 both for "no Port" and for a name with no matching ifName row, so the result alone
     * cannot tell these cases apart; a null portID throws NullPointerException.
     */
    @Override
    public int getIfIndex(String portID)
    {
        try
        {
            return portID.equals(PORT_NAME_IFINDEX_ZERO) ? 0 : ifXTable.getEntry("ifName", OctetString.valueOf(portID)).getIntegerValue("ifIndex");
        }
        catch(MibTableEntryException ex)
        {
            return 0;
        }
    }
    @Override
    public PhysicalPortFilter createPhysicalPortFilter()
    {
        return new PhysicalPortFilter(this);
    }
    
    /**
     * For example, ifIndex 0 gives "no Port", an index whose ifName is "1/3" gives "1/3", and an
     * index missing from ifXTable gives "noName".
     */
    @Override
    public String getPortID(int ifIndex)
    {   
        try
        {
            return (ifIndex == 0) ? PORT_NAME_IFINDEX_ZERO : ifXTable.getEntry("ifIndex", ifIndex).getOctetStringValue("ifName").toDisplayString();
        }
        catch(MibTableEntryException ex)
        {
            return NO_NAME_FOUND;
        }
    }
        
    @Override
    public boolean isPhysicalPort(int ifIndex)
    {
        return isPortType(ifIndex, IANAifType_MIB.IANAifType.ETHERNET_CSMACD);
    }
        
    @Override
    public boolean isLinkAggregationPort(int ifIndex)
    {
         return isPortType(ifIndex, IANAifType_MIB.IANAifType.IEEE8023_ADLAG);
    }
    
    /**
     * Compares the row's ifType with the given IANA type code; an index without an ifTable row
     * matches no type, so isPhysicalPort, isLinkAggregationPort and isCPUPort all answer false for
     * it.
     */
    private boolean isPortType(int ifIndex, int ifType)
    {
        try
        {
            return ifTable.getEntry("ifIndex", ifIndex).getIntegerValue("ifType").equals(ifType);
        }
        catch(MibTableEntryException ex)
        {
            return false;
        }
    }

    @Override
    public int getIfIndex(int modulNo, int portNo)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getIfIndex(String modStr, String portStr)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getIfIndex(JTextComponent modGui, JTextComponent portGui)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return the interface named "module/port" for a port id "module&lt;separator&gt;port", 0 if there is none
     */
    @Override
    public int getIfIndex(String portID, char separator)
    {
        // Only the first separator is replaced: "2-5" with '-' becomes "2/5", while an id without
        // the separator is looked up unchanged.
        int at = portID.indexOf(separator);
        return getIfIndex(at < 0 ? portID : portID.substring(0, at) + "/" + portID.substring(at + 1));
    }

    /**
     * @return the module part of the port's name (ifName "module/port"), "" if its name has none
     */
    @Override
    public String getModuleString(int ifIndex)
    {
        // For the name "1/3" this gives "1"; for "noName" it gives "".
        String name = getPortID(ifIndex);
        int separator = name.indexOf('/');
        return separator < 0 ? "" : name.substring(0, separator);
    }

    /**
     * @return the module number of the port's name (ifName "module/port")
     * @throws NumberFormatException if the name of the port has no module number
     */
    @Override
    public int getModuleNo(int ifIndex)
    {
        return Integer.parseInt(getModuleString(ifIndex));
    }

    /**
     * @return the number of modules that hold physical ports
     */
    @Override
    public int getPhysicalModuleCount()
    {
        // Collects the distinct module strings of ETHERNET_CSMACD interfaces: names "1/1", "1/2"
        // and "2/1" count as 2 modules, and all physical ports whose names lack a slash share the
        // single empty module "".
        Set<String> modules = new HashSet<String>();
        for (Iterator<MibTableEntry> it = ifTable.getIterator(); it.hasNext();)
        {
            int ifIndex = it.next().getIntegerValue("ifIndex");
            if (isPhysicalPort(ifIndex))
            {
                modules.add(getModuleString(ifIndex));
            }
        }
        return modules.size();
    }

    /**
     * @return the port part of the port's name (ifName "module/port"), "" if its name has none
     */
    @Override
    public String getPortString(int ifIndex)
    {
        String name = getPortID(ifIndex);
        int separator = name.indexOf('/');
        return separator < 0 ? "" : name.substring(separator + 1);
    }

    /**
     * @return the port number of the port's name (ifName "module/port")
     * @throws NumberFormatException if the name of the port has no port number
     */
    @Override
    public int getPortNo(int ifIndex)
    {
        return Integer.parseInt(getPortString(ifIndex));
    }

    @Override
    public int getOffsetForLinkAggregation()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getLastIndexForLinkAggregation()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return whether the interface is the CPU port (ifType other)
     */
    @Override
    public boolean isCPUPort(int ifIndex)
    {
        return isPortType(ifIndex, IANAifType_MIB.IANAifType.OTHER);
    }

    @Override
    public Integer getPhysicalModuleNo()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Integer getLinkAggregationModuleNo()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return the highest port number of a physical port within its module, at least 1
     */
    @Override
    public int getMaxPortsPerModule()
    {
        // Starting at 1 means a device with no physical port, or with none whose port part is
        // numeric, still reports 1; for the names "1/8" and "2/24" the result is 24.
        int max = 1;
        for (Iterator<MibTableEntry> it = ifTable.getIterator(); it.hasNext();)
        {
            int ifIndex = it.next().getIntegerValue("ifIndex");
            if (isPhysicalPort(ifIndex))
            {
                try
                {
                    max = Math.max(max, Integer.parseInt(getPortString(ifIndex)));
                }
                catch (NumberFormatException ex)
                {
                    // a port without a port number in its name
                }
            }
        }
        return max;
    }
    @Override
    public String getAlias(int ifIndex)
    {
        try
        {
            // Index 0 gives "no Port" as in getPortID, but an index without a row gives "-" rather
            // than "noName".
            return (ifIndex == 0) ? PORT_NAME_IFINDEX_ZERO : ifXTable.getEntry("ifIndex", 
                                                                               ifIndex).
                                                                      getOctetStringValue("ifAlias").
                                                                      toDisplayString();
        }
        catch(MibTableEntryException ex)
        {
            return "-";
        }
    }
    @Override
    public Oid getMauType(int ifIndex)
    {
        try
        {

            // When the media is not reported as available, or there is no row, the fixed Oid "0.1"
            // is returned instead of the stored ifMauType.
            MibTableEntry entry = ifMauTable.getEntry("ifMauIfIndex", ifIndex);
            if(!MAU_MIB.IF_MAU_MEDIA_AVAILABLE.AVAILABLE.equals(entry.getIntegerValue("ifMauMediaAvailable"))) 
            {
                return new Oid("0.1");
            }
            else
            {
                return entry.getObjectIdentifierValue("ifMauType");
            }
        }
        catch(MibTableEntryException ex)
        {
            return new Oid("0.1");
        } 
    }
}
