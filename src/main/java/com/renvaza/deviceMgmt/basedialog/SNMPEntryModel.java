package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;
import com.renvaza.network.snmp.table.SNMPAgent;

/**
 * A SNMPEntryModel handles operations concering a specific entry in an SNMP table. Typical examples are
 * adding and removing entries.
 * A SNMPEntryModel always applies to one specific attribute in the SNMP table.
 * 
 * See also {@link AbstractEntryModel} for a basis implementation and {@link RowStatusModel}.
 * 
 */
public interface SNMPEntryModel {

  /**
   * Returns the name of the attribute which defines the maximum number of entries for the table.
   * @return name of the attribute or null if no such attribute exists.
   */
  public String getMaxEntryAttributeName();
  
  /**
   * Sets the name of the attribute which defines the maximum number of entries for the table.
   * @param name the name of maximum number of entries attribute for the table
   */
  public void setMaxEntryAttributeName(String name);
  
  /**
   * Returns the maximum number of entries for the table
   * @return maximum number of entries for the table 
   */
  public Integer getMaxEntryCount();
  
  /**
   * Sets the maximum number of entries for the table.
   * @param count the maximum number of entries for the table
   */
  public void setMaxEntryCount(Integer count);
  
	/**
	 * Creates a new record.
	 * @param agent the Agentmodel
	 * @param index the index of the new entry or null, if the "next free" index or no index is needed.
     * @return the new index.
	 * @throws InterruptedException
	 * @throws SnmpException if no SNMP answer.
	 * @throws NoMoreEntriesAllowedException if the maximum number of entries is reached. 
	 * @throws MibTableEntryException if something with the table failed.
	 */
  public Oid create(SNMPAgent agent, Oid index) throws InterruptedException, SnmpException, NoMoreEntriesAllowedException, MibTableEntryException;
  
  /**
   * Removes an entry from the SNMP table specified by this model from a given agent.
   * @param agent The agent.
   * @param index Index of the entry to be removed.
   * @throws InterruptedException
   * @throws SnmpException if no SNMP answer.
   */
  public void remove(SNMPAgent agent, Oid index) throws InterruptedException, SnmpException;
  
  /**
   * Removes an entry from the SNMP table specified by this model.
   * @param entry Entry tobe deleted
   * @throws InterruptedException
   * @throws SnmpException if no SNMP answer.
   */
  public void remove(MibTableEntry entry) throws InterruptedException, SnmpException;
    
  /**
   * Returns the short name of the attribute defining the entry. Example:
   * "hmSwCfgMemberIndex"
   * 
   * @return the name of the model, in particular to identify the effected "entry"-attribute.
   * Null, if no attribute.
   */
  public String getAttributeName();
  
  
}
