/*
 * Excludes any table entry whose ifIndex appears in the LAG detail table and keeps every other
 * entry. The LAG table is filled only by load, so load must run before include for the lookup to
 * see agent data. If the table cannot be created, there is no lookup table and every entry passes.
 */
package com.renvaza.deviceMgmt.basedialog.filter;

import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.SNMPAgent;

public class BaseLAGFilter extends Filter {

	/**
	 * Filters for Link aggregation groups
	 * 
	 */

	private static final String MATTR_LAG_PORT_SPEED = "hm2AgentLagDetailedPortSpeed";
	private static final String MATTR_LAG_IF_INDEX = "hm2AgentLagDetailedIfIndex" ;
	private static final String MATTR_IF_INDEX = "ifIndex";
	
	/**
	 * Null when construction failed; both load and include check for null first.
	 */
	private MibTable lagTable = null;
	
	public BaseLAGFilter(){
		try
		{
			lagTable=new DefaultMibTable(new String[]{MATTR_LAG_PORT_SPEED});
		}
		catch (IllegalArgumentException e)
		{
			// lagTable stays null, so include() accepts every entry
		}
	}

	@Override
	public void load(SNMPAgent agent) throws Exception {
		if (lagTable != null)
		{
			lagTable.setAgent(agent);
			// The agent is set first so the refresh reads from this agent.
			lagTable.refreshTable();
			
		}
	}

	@Override
	public boolean include(final MibTableEntry mibEntry) {
		if(lagTable == null){
			return true;
		}
			try
			{
				// A MibTableEntryException thrown here or by the lookup counts as "not a LAG
				// member", so the entry is kept.
				Integer ifIndex=mibEntry.getIntegerValue(MATTR_IF_INDEX);
				// ports that are members of a LAG are excluded
				lagTable.getEntry(BaseLAGFilter.MATTR_LAG_IF_INDEX, ifIndex);
				return false;
			}
			catch (MibTableEntryException e)
			{
				return true;
			}
	}

}
