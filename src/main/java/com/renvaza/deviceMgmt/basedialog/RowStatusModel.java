package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.logging14.LogHelper;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableUtilities;
import com.renvaza.network.snmp.table.SNMPAgent;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * RowStatus specific implementation of {@link SNMPEntryModel}.
 * 
 * 
 */
public class RowStatusModel extends AbstractEntryModel {

  /**
   * Specifies, the number of polling attempts in the waiting loop, until an new
   * entry is readable after a sync - creation.
   */
  private static final int POLLING_COUNT = 5;
  /**
   * the time to wait, before the next polling for new created values is started. Delay
   * in milliseconds.
   */
  private static final int POLLING_TIME = 500;
  
  /**
   * the number of retries used while polling
   */
  private static final Integer RETRY_COUNTER_FOR_POLLING = 6;
  

  /**
   * Null makes getNextFreeIndex return null and getAttributeName return null.
   */
  protected String rowStatusName;

  /**
   * the create mode, by default CREATE_AND_GO
   */
  private CreateMode createMode = CreateMode.CREATE_AND_GO;

  
  /**
   * Enum for the create mode of an entry.
   */
  public static enum CreateMode {
    /** Entry is ready for use immediately after creation. */
    CREATE_AND_GO(SNMPv2_TC.RowStatus.CREATE_AND_GO),
    /** Entry will not be ready for use after creation. */
    CREATE_AND_WAIT(SNMPv2_TC.RowStatus.CREATE_AND_WAIT);

    private final Integer mode;

    private CreateMode(Integer mode) {
      this.mode = mode;
    }

    public int getValue() {
      return mode.intValue();
    }
  }
  
  /**
   * if true, the create method is synchronized. This means, that the serverside must be ready
   * after the method returns.
   * else the clients has to listen for the entries to appear.
   */
  private boolean syncCreate = false;

  /**
   * logger
   */
  protected static final Logger LOGGER = LogHelper.getLogger(AbstractContainer.class.getPackage().getName());

  /**
   * {@inheritDoc}
   */
  @Override
  public String getAttributeName() {
    return rowStatusName;
  }

  /**
   * Empty Constructor.
   */
  public RowStatusModel() {

  };

  /**
   * Creates a model, which will operate on the given attribute.
   * 
   * @param rowStatusName
   *          Name of the RowStatus attribute.
   */
  public RowStatusModel(String rowStatusName) {
    this.rowStatusName = rowStatusName;
  }

  /**
   * Creates a model, which will operate on the given attribute.
   * 
   * @param rowStatusName
   *          Name of the RowStatus attribute.
   * @param createMode
   *          The mode of entry creation.
   */
  public RowStatusModel(String rowStatusName, CreateMode createMode) {
    this(rowStatusName);
    this.createMode = createMode;
  }

  /**
   * {@inheritDoc}
   * 
   */
  @Override
  public void remove(SNMPAgent agent, Oid index) throws InterruptedException, SnmpException {
    LOGGER.finer("Deleting RowStatus entry. Index: " + index + ", rowStatusName: " + rowStatusName);
    // Writes DESTROY to the RowStatus of the given index. Whether the row exists is not checked
    // here.
    MibTableUtilities.setInstanceVariable(agent, rowStatusName, index, SNMPv2_TC.RowStatus.DESTROY);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void remove(MibTableEntry entry) throws InterruptedException, SnmpException {
    entry.delete();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Oid create(SNMPAgent agent, Oid index) throws InterruptedException, SnmpException, NoMoreEntriesAllowedException {
    // The table holds only the RowStatus column. checkMaxEntryValue runs before any entry is
    // created.
    MibTable table = new DefaultMibTable(agent, new String[] { rowStatusName });
    table.setName(rowStatusName + "_refreshCheckMax");
    MibTableEntry entry;
    checkMaxEntryValue(agent, table);

    // A null index means the next free index is used.
    if (index == null) {
      entry = table.createEntry(getNextFreeIndex(agent));
    }
    else {
      entry = table.createEntry(index);
    }

    LOGGER.log(Level.FINER, "Creating RowStatus entry. Index: {0}, rowStatusName: {1}, createMode: {2}",
        new Object[] { entry.getIndex(), rowStatusName, this.createMode });
    // This write of the CREATE_AND_GO or CREATE_AND_WAIT value is what asks the agent to create
    // the row.
    entry.writeValue(rowStatusName, this.createMode.getValue());
    // The original retry count is saved so that finally can restore it even on timeout or
    // interrupt.
    int retries = agent.getRetries();
    if(syncCreate) {
    	
    	// check, that the new entry is really there
    	// the server may be busy, so the retry counter is increased
    	try {
    		
    		agent.setRetries(RETRY_COUNTER_FOR_POLLING);
        	int tries = 0;
        	// The loop sleeps before each read. With POLLING_COUNT 5 and POLLING_TIME 500 it makes
        	// up to 6 reads, about 3000 ms of sleep plus SNMP time, before giving up.
        	for (;;) {
        		Thread.sleep(POLLING_TIME );
        		// A null RowStatus means the new row is not yet readable.
        		Integer ret = (Integer) MibTableUtilities.getInstanceVariable(agent, entry.getIndex(), rowStatusName);
        		if (ret != null) {
        			// the new entry is readable
        			break;
        		}
        		if (tries >= POLLING_COUNT) {
        			// This is unchecked, so it is not among the exceptions create declares.
        			throw new RuntimeException("TimeOut");
        		}
        		tries++;
        	}
    		
    	} 
    	finally {
    		// reset old parameter
    		agent.setRetries(retries);
    	}
    	
    }
    // Returns the index actually used, including a generated one.
    return entry.getIndex();
  }

  /**
   * Returns the next free index for the rowstatus value. If the rowstatus is null, null will
   * be returned. 
   * @param agent the table agent.
   * @return the next free index or null, if there is no index.
   * @throws SnmpException
   * @throws InterruptedException
   */
  public Oid getNextFreeIndex(SNMPAgent agent) throws SnmpException, InterruptedException {
    return (rowStatusName == null)? null : MibTableUtilities.getNextFreeIndex(agent, rowStatusName, 1);
  }
  
  /**
   * Sets the create mode.
   * 
   * @param createMode
   *          One of the possible create mode values.
   */
  public void setCreateMode(CreateMode createMode) {
    this.createMode = createMode;
  }
  
  /**
   * Sets, if the create method is synchronized. It then blocks (polling) until the object is really created.
   * 
   * @param flag
   *          true, if synchron.
   */
  public void setSyncCreate(boolean flag) {
    this.syncCreate = flag;
  }

}
