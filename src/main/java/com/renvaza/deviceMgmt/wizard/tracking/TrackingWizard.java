/*
 * Runs a Swing wizard that creates or replaces one tracking instance on an SNMP agent: interface,
 * ping or logical. performPreView first copies the row selected in the owner's current tab into
 * string fields for the panels to prefill, reads the track ID limit from the MIB, and registers
 * the selector panel. Before writing, performPreWrite checks the current panel's values, showing
 * dialogs for the IP, port and operand problems it finds. writeSynchron then rejects duplicate
 * interface or ping tracks, destroys any entry marked for deletion, and builds the new row step by
 * step. The operand IDs that check() validates are kept in ids through update() and clearOps(),
 * and setTrackID supplies the ID used to detect self-reference.
 */
package com.renvaza.deviceMgmt.wizard.tracking;

import com.renvaza.common.utils.InetAddressUtility;
import com.renvaza.common.utils.Oid;
import com.renvaza.common.utils.SwingUtilities3;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.TabbedPaneManager;
import com.renvaza.deviceMgmt.utils.IfIndexConverter;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.deviceMgmt.wizard.WizardPanelDescriptor;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.mib.constants.HMTRACKING_SNMP_MIB;
import com.renvaza.network.mib.constants.SNMPv2_TC;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class TrackingWizard extends AbstractWizard
{

    /**
     * First column of the selected row. It stays "" when no row was selected.
     */
    private String trackId = "";

    /**
     * The interface and ping readers fill this from the row's send-trap column, and so does the
     * logical reader.
     */
    private String sendTrap = "";

    /**
     * Filled only from the interface tab. An empty cell yields "" rather than null.
     */
    private String modulePort = "";

    private String linkUpDelay = "";

    private String linkDownDelay = "";

    /**
     * This field and the ping fields below are filled only from the ping tab, at columns 2 to 8.
     */
    private String iPAddress = "";

    private String pingInterface = "";

    private String pingInterval = "";

    private String miss = "";

    private String success = "";

    private String timeout = "";

    private String ttl = "";

    private String operator = "";

    /**
     * Stays null unless a logical row was read. Inside the array, a slot stays null where its
     * table cell was null.
     */
    private String[] operands = null;

    // 8 operands
    private String[] ids = new String[8];

    /**
     * ID of the track being edited. check(int, ...) rejects an operand equal to it, because that
     * would make a track depend on itself. It is 0 until setTrackID is called.
     */
    private int entryTrackID;

    static final String IF_UNDEF = "65535";

    /**
     * These names are used as MIB column names, both when building DefaultMibTable views and when
     * reading entry values.
     */
    static final String ATTR_TRACK_ID = "hmTrackId";

    static final String ATTR_TRACK_ROW_STATUS = "hmTrackRowStatus";

    static final String ATTR_STATE = "hmTrackState";

    static final String ATTR_TRACK_TYPE = "hmTrackType";

    static final String ATTR_TRACK_SEND_STATE_CHANGE_TRAP = "hmTrackSendStateChangeTrap";

    static final String ATTR_TRACK_PING_ADDRESS = "hmTrackPingIpAddress";

    static final String ATTR_TRACK_PING_INTERVAL = "hmTrackPingInterval";

    static final String ATTR_TRACK_PING_MISS = "hmTrackPingMiss";

    static final String ATTR_TRACK_PING_SUCCESS = "hmTrackPingSuccess";

    static final String ATTR_TRACK_PING_TIMEOUT = "hmTrackPingTimeout";

    static final String ATTR_TRACK_PING_TTL = "hmTrackPingTTL";

    static final String ATTR_TRACK_IF_LINKUP_DELAY = "hmTrackIfLinkUpDelay";

    static final String ATTR_TRACK_IF_LINKDOWN_DELAY = "hmTrackIfLinkDownDelay";

    static final String ATTR_IF_NUMBER = "hmTrackIfNumber";

    static final String ATTR_TRACK_LOGICAL_OPERATOR = "hmTrackLogicalOperator";

    static final String ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS = "hmTrackLogicInstRowStatus";

    static final String ATTR_INTERFACE_INDEX = "ifIndex";

    static final String ATTR_INTERFACE_DESCR = "ifDescr";

    /**
     * Created in performPreView. writeSynchron reads the new track ID and the send-trap flag from
     * it, so performPreView must run before any write.
     */
    private TrackingSelectorDescriptor selectionDescriptor;

    private JPanel actualPanel;

    /**
     * writeSynchron destroys this row before creating the new one. clear() resets it to null.
     */
    private MibTableEntry entryToDelete = null;

    /**
     * Set together with entryToDelete. checkInterfaces skips the row with this ID, so a replaced
     * entry is not counted as its own duplicate. The value -1 means no row is skipped.
     */
    private int trackIdToIgnore = -1;

    /**
     * Upper bound of the hmTrackId syntax size. It is 0 until performPreView runs, and until then
     * makeEntryCheck would reject every ID with -3.
     */
    private int maxNumberOfTracks;

    public TrackingWizard(final Component ownerPanel)
    {
        super(ownerPanel);
    }

    protected AbstractWizard getWizard()
    {
        return this;
    }

    /**
     * Sets the reference of the actual panel.
     *
     * @param actualPanel
     *         the actual panel
     */
    protected void setActualPanel(final JPanel actualPanel)
    {
        this.actualPanel = actualPanel;
    }

    /**
     * Marks the agent row to be replaced, along with the track ID the duplicate check must ignore.
     * Call this after performPreView, because clear() there resets entryToDelete.
     */
    protected void setEntryToDelete(final MibTableEntry entry, final int trackIDToIgnore)
    {
        this.entryToDelete = entry;
        this.trackIdToIgnore = trackIDToIgnore;
    }

    @Override
    protected boolean performPreView()
    {
        // The maximum is taken from the MIB object's size constraint as text and parsed to an int.
        // A non-numeric maximum would throw NumberFormatException.
        maxNumberOfTracks = Integer.parseInt(Mib.getMib().getObjectType(ATTR_TRACK_ID).getSyntax().getSize().getMax().toString());
        this.setTitle(this.agent.getInetAddress().getHostAddress() + " " + Utilities.getString("wizardTitle"));

        // Requires the owner to be a DataPanel that holds a TabbedPaneManager. Otherwise the cast
        // fails.
        TabbedPaneManager man = (TabbedPaneManager) ((DataPanel) this.ownerPanel).getModel(TabbedPaneManager.class);

        final int tabIndex = man.getTabbedPane().getSelectedIndex();
        final Component comp = man.getTabbedPane().getSelectedComponent();
        // Finds the JTable inside the component of the selected tab. The tab's position decides
        // which reader applies below.
        final JTable table = (JTable) SwingUtilities3.getComponentOfClass(JTable.class, (Container) comp);

        final int row = table.getSelectedRow();

        // Resetting before reading keeps values from an earlier preview out of the prefill. It
        // also empties the operand IDs and entryToDelete.
        this.clear();
        // index must be less than size of table (would be an error)
        if (row != -1 && table.getRowCount() > row)
        {
            this.trackId = table.getValueAt(row, 0).toString();
            // The tab index picks the reader: 0 interface, 1 ping, 2 logical. Any other index
            // keeps only trackId.
            switch (tabIndex)
            {
            case 0:
                getInterfaceData(row, table);
                break;
            case 1:
                getPingData(row, table);
                break;
            case 2:
                getLogicalData(row, table);
                break;
            default:
            }
        }

        // The selector is registered whether or not a row was selected, and it receives the tab
        // index to start from.
        this.selectionDescriptor = new TrackingSelectorDescriptor(this.agent, this, tabIndex);
        this.registerWizardPanel("SELECTOR", this.selectionDescriptor);
        this.setCurrentPanel("SELECTOR");
        this.setPreferredSize(new Dimension(550, 430));
        return true;
    }

    /**
     * Returns the interface table.
     *
     * @return the interface table
     */
    protected MibTable getIFTable()
    {
        // Builds a new, unrefreshed view on each call. getAllInterfaces refreshes it before
        // reading.
        return new DefaultMibTable(this.agent, new String[]{ATTR_INTERFACE_INDEX, ATTR_INTERFACE_DESCR});
    }

    /**
     * Returns the track table.
     *
     * @return the track table
     */
    private MibTable getTrackTable()
    {
        // Holds only the columns checkInterfaces needs to match an existing track against the new
        // one.
        return new DefaultMibTable(this.agent, new String[]{ATTR_TRACK_ID, ATTR_TRACK_TYPE, ATTR_IF_NUMBER, ATTR_TRACK_PING_ADDRESS});
    }


    /**
     * Returns the maximum number of tracks.
     *
     * @return the maximum number of tracks
     */
    protected int getMaxNumberOfTracks()
    {
        return this.maxNumberOfTracks;
    }

    /**
     * The pingInterface field should not be null within this
     * method.
     *
     * @param descriptor
     *
     * @return true if the pingInterface field is invalid, false otherwise.
     */
    private boolean checkPingPort(final PingDescriptor descriptor)
    {
        // Returns true when the entry is invalid, after showing the error dialog. A null interface
        // means no valid port was chosen.
        if (descriptor.getPingInterface() == null)
        {
            JOptionPane.showMessageDialog(descriptor.getPanelComponent(), Utilities.getString("portCellEditor.errorInvalidPort"),
                    Utilities.getString("portCellEditor.errorInvalidPortHeader"), JOptionPane.ERROR_MESSAGE);
            return true;
        }
        return false;
    }

    /**
     * Returns true on error. The empty case is tested first, so a blank field reports a missing IP
     * rather than an invalid format.
     */
    private boolean checkPingIP(final PingDescriptor descriptor)
    {
        if (descriptor.getPingAddressStr().equals(""))
        {
            JOptionPane.showMessageDialog(descriptor.getPanelComponent(), Utilities.getString("enterIP"), Utilities.getString("missingIP"),
                    JOptionPane.ERROR_MESSAGE);
            return true;
        }
        if (!InetAddressUtility.isValidHostAddress(descriptor.getPingAddressStr()))
        {
            JOptionPane.showMessageDialog(descriptor.getPanelComponent(), Utilities.getString("enterValidIP"), Utilities.getString("InvalidIPFormat"),
                    JOptionPane.ERROR_MESSAGE);
            return true;
        }
        return false;
    }

    /**
     * Counts the instances of a specific char c within a given String s.
     *
     * @param s     a String
     * @param c     a char to count within s
     *
     * @return number of occurrences of c in s
     */
    private static int countChar(String s, char c)
    {
        int count = 0;
        for (char ch : s.toCharArray())
        {
            if (ch == c)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads the live track table from the agent. It returns true when another track of the same
     * kind already watches the same interface, or for ping the same interface and address. For a
     * logical panel, kind stays -1, so no row matches and the result is false.
     */
    private boolean checkInterfaces()
            throws Exception
    {
        WizardPanelDescriptor panelDescriptor = this.getModel().getCurrentPanelDescriptor();
        boolean hit = false;
        InterfaceDescriptor iD = null;
        PingDescriptor pD = null;
        // 0 interface, 1 ping
        int kind = -1;

        if (panelDescriptor instanceof InterfaceDescriptor)
        {
            kind = 0;
            iD = (InterfaceDescriptor) panelDescriptor;
        }
        if (panelDescriptor instanceof PingDescriptor)
        {
            kind = 1;
            pD = (PingDescriptor) panelDescriptor;
        }
        MibTable options = this.getTrackTable();
        options.refreshTable();
        Iterator it = options.getIterator();
        while (it.hasNext())
        {
            MibTableEntry entry = (MibTableEntry) it.next();
            // Skips the row being replaced. Without this, editing an entry would always look like
            // a duplicate of itself.
            if (entry.getIntegerValue(ATTR_TRACK_ID).intValue() == this.trackIdToIgnore)
            {
                continue;
            }
            final int type = entry.getIntegerValue(ATTR_TRACK_TYPE);
            final Integer ifNum = entry.getIntegerValue(ATTR_IF_NUMBER);
            // Rows without an interface number, such as logical tracks, are never counted as
            // duplicates.
            if (ifNum != null)
            {
                if (kind == 0 && type == HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE.intValue() && ifNum.equals(iD.getIfNumber()))
                {
                    hit = true;
                    break;
                }
                else if (kind == 1 && type == HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING.intValue() && ifNum.equals(pD.getPingInterface()))
                {
                    final InetAddress insetAddressFromTable = (InetAddress) entry.getValue(ATTR_TRACK_PING_ADDRESS);

                    String trackingInstanceIPString = insetAddressFromTable.toString();
                    String ipAddressPingEntered = pD.getPingAddress().toString();
                    if (trackingInstanceIPString.equals(ipAddressPingEntered))
                    {
                        hit = true;
                        break;
                    }
                }
            }
        }
        return hit;
    }

    /**
     * Resets the prefill values, the logical operands, the operand ID slots and the pending
     * deletion. It is called at the start of every preview.
     */
    private void clear()
    {
        this.trackId = "";
        this.sendTrap = "";
        this.modulePort = "";
        this.linkUpDelay = "";
        this.linkDownDelay = "";
        this.iPAddress = "";
        this.pingInterface = "";
        this.pingInterval = "";
        this.miss = "";
        this.success = "";
        this.timeout = "";
        this.operator = "";
        this.operands = null;
        this.clearOps();
        this.entryToDelete = null;
    }

    /**
     * Gets the interface data from the registered table.
     *
     * @param row
     *         a row within a table
     * @param table
     *         table where the data is taken from
     */
    private void getInterfaceData(final int row, final JTable table)
    {
        // Interface tab layout: column 2 is the port, 3 the link-up delay, 4 the link-down delay
        // and 5 the send-trap flag. The port cell may be empty, so it is converted null-safely.
        this.sendTrap = table.getValueAt(row, 5).toString();
        this.modulePort = convertObjectToString(table.getValueAt(row, 2));
        this.linkUpDelay = table.getValueAt(row, 3).toString();
        this.linkDownDelay = table.getValueAt(row, 4).toString();
    }

    /**
     * Gets the ping data from the registered table.
     *
     * @param row
     *         a row within a table
     * @param table
     *         table where the data is taken from
     */
    private void getPingData(final int row, final JTable table)
    {
        // Ping tab layout: 2 address, 3 interface, 4 interval, 5 miss, 6 success, 7 timeout, 8
        // TTL, 9 send-trap flag.
        this.sendTrap = table.getValueAt(row, 9).toString();
        this.iPAddress = table.getValueAt(row, 2).toString();
        this.pingInterface = convertObjectToString(table.getValueAt(row, 3));
        this.pingInterval = table.getValueAt(row, 4).toString();
        this.miss = table.getValueAt(row, 5).toString();
        this.success = table.getValueAt(row, 6).toString();
        this.timeout = table.getValueAt(row, 7).toString();
        this.ttl = table.getValueAt(row, 8).toString();
    }

    /**
     * Gets the logical data from the registered table
     *
     * @param row
     *         a row within a table
     * @param table
     *         table where the data is taken from
     */
    private void getLogicalData(final int row, final JTable table)
    {
        // The layout depends on the column count. With 15 columns, the send-trap flag is at 11,
        // operands fill columns 3 to 10, and the array has 15 - 7 = 8 slots. This matches the
        // loop's 8 iterations.
        int columns = table.getColumnCount();

        // Send Trap Flag is the fourth-last Column of LogicalTrackingInstanceTab
        this.sendTrap = table.getValueAt(row, columns - 4).toString();
        // Operator Name is the Column at index 2 of LogicalTrackingInstanceTab
        this.operator = table.getValueAt(row, 2).toString();
        // Number of subTracks is the column count minus 7
        this.operands = new String[columns - 7];
        // Column 3 to columns-5 includes the subTracks
        for (int i = 3; i < columns - 4; ++i)
        {
            if (table.getValueAt(row, i) != null)
            {
                // Keeps only the leading ID of the cell text. For example, "3 (Ping)" becomes "3".
                this.operands[i - 3] = getTrackIDFromTable(table.getValueAt(row, i).toString());
            }
        }
    }

    /**
     * Converts an Object to a String Object. Returns empty string if input is null, otherwise
     * toString of the Object will be returned.
     *
     * @param object
     *         an Object
     *
     * @return the String representation
     */
    private String convertObjectToString(final Object object)
    {
        if (object == null)
        {
            return "";
        }
        else
        {
            return object.toString();
        }
    }

    /**
     * Gets the track ID from a table entry. Returns the value of the of the input string before the
     * "(".
     *
     * @return a track ID
     */
    private String getTrackIDFromTable(final String orig)
    {
        // All spaces are removed, not only the ones around the ID. So "1 2 (x)" yields "12", and a
        // string with no "(" is returned whole after spaces are stripped.
        String withoutSpaces = orig.replace(" ", "");
        int index = withoutSpaces.indexOf("(");
        if (index != -1)
        {
            return withoutSpaces.substring(0, index);
        }
        else
        {
            return withoutSpaces;
        }
    }

    @Override
    protected boolean performPreWrite()
    {
        // Returns false to stop the write. Null interface and ping values fail here without a
        // dialog from this method. Only checkPingIP, checkPingPort and the logical check show
        // messages.
        if (this.getModel().getCurrentPanelDescriptor() instanceof InterfaceDescriptor)
        {
            InterfaceDescriptor iD = (InterfaceDescriptor) this.getModel().getCurrentPanelDescriptor();
            if (iD.getIfNumber() == null)
            {
                return false;
            }
            else if (iD.getLinkUpDelay() == null)
            {
                return false;
            }
            else if (iD.getLinkDownDelay() == null)
            {
                return false;
            }
        }
        else if (this.getModel().getCurrentPanelDescriptor() instanceof PingDescriptor)
        {
            PingDescriptor pD = (PingDescriptor) this.getModel().getCurrentPanelDescriptor();
            // The IP text is validated before the parsed address is tested for null, so the user
            // gets a message for bad input first.
            if (checkPingIP((PingDescriptor) this.getModel().getCurrentPanelDescriptor()))
            {
                return false;
            }
            else if (pD.getPingAddress() == null)
            {
                return false;
            }
            else if (checkPingPort((PingDescriptor) this.getModel().getCurrentPanelDescriptor()))
            {
                return false;
            }
            else if (pD.getPingInterval() == null)
            {
                return false;
            }
            else if (pD.getPingMiss() == null)
            {
                return false;
            }
            else if (pD.getPingSuccess() == null)
            {
                return false;
            }
            else if (pD.getPingTimeout() == null)
            {
                return false;
            }
            else if (pD.getPingTTL() == null)
            {
                return false;
            }
        }
        else if (this.getModel().getCurrentPanelDescriptor() instanceof LogicalDescriptor)
        {
            // check returns true on the first operand error, which blocks the write.
            if (check((LogicalDescriptor) this.getModel().getCurrentPanelDescriptor()))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean writeSynchron()
            throws Exception
    {
        int counter = 0;
        boolean hit = false;

        // The duplicate check runs before anything is written. A rejected write therefore leaves
        // the agent's table untouched.
        hit = this.checkInterfaces();
        if (!hit)
        {
            DefaultMibTable table = new DefaultMibTable(this.agent,
                    new String[]{ATTR_TRACK_ID, ATTR_TRACK_ROW_STATUS, ATTR_TRACK_TYPE, ATTR_TRACK_IF_LINKUP_DELAY, ATTR_TRACK_IF_LINKDOWN_DELAY,
                            ATTR_TRACK_LOGICAL_OPERATOR, ATTR_IF_NUMBER, ATTR_TRACK_PING_ADDRESS, ATTR_TRACK_PING_INTERVAL,
                            ATTR_TRACK_PING_MISS, ATTR_TRACK_PING_SUCCESS, ATTR_TRACK_PING_TIMEOUT, ATTR_TRACK_PING_TTL,
                            ATTR_TRACK_SEND_STATE_CHANGE_TRAP});

            table.refreshTable();

            // The new row is indexed by the ID chosen in the selector. This is a single-component
            // OID.
            int trackIDToState = this.selectionDescriptor.getTrackId();
            Oid oid = new Oid(trackIDToState);
            MibTableEntry entryToChangeState = null;
            int type = -1;
            boolean changeEntry = true;
            Iterator it = table.getIterator();
            // Looks up the row already stored under the chosen ID, if there is one.
            while (it.hasNext())
            {
                MibTableEntry tmp = (MibTableEntry) it.next();
                if (tmp.getIntegerValue(ATTR_TRACK_ID).intValue() == trackIDToState)
                {
                    type = tmp.getIntegerValue(ATTR_TRACK_TYPE).intValue();
                    entryToChangeState = tmp;
                    break;
                }
            }
            // destroy the replaced entry first
            if (this.entryToDelete != null)
            {
                // Destroying first matters when the new ID equals the old one. Under SNMPv2-TC
                // RowStatus, createAndWait on an index that still exists is rejected.
                this.entryToDelete.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.DESTROY);
            }
            // create new entry
            if (changeEntry)
            {
                MibTableEntry entryToWrite = table.createEntry(oid);
                // CREATE_AND_WAIT lets the columns be set one by one before the row is switched to
                // ACTIVE at the end of each branch.
                entryToWrite.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_WAIT);

                if (this.getModel().getCurrentPanelDescriptor() instanceof InterfaceDescriptor)
                {
                    InterfaceDescriptor interfaceDescriptor = (InterfaceDescriptor) this.getModel().getCurrentPanelDescriptor();
                    entryToWrite.writeValue(ATTR_TRACK_TYPE, HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE);
                    entryToWrite.writeValue(ATTR_IF_NUMBER, interfaceDescriptor.getIfNumber());
                    entryToWrite.writeValue(ATTR_TRACK_IF_LINKUP_DELAY, interfaceDescriptor.getLinkUpDelay());
                    entryToWrite.writeValue(ATTR_TRACK_IF_LINKDOWN_DELAY, interfaceDescriptor.getLinkDownDelay());
                    entryToWrite.writeValue(ATTR_TRACK_SEND_STATE_CHANGE_TRAP, this.selectionDescriptor.getSendTrap());
                    entryToWrite.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.ACTIVE);
                }
                else if (this.getModel().getCurrentPanelDescriptor() instanceof PingDescriptor)
                {
                    PingDescriptor pingDescriptor = (PingDescriptor) this.getModel().getCurrentPanelDescriptor();
                    entryToWrite.writeValue(ATTR_TRACK_TYPE, HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING);
                    entryToWrite.writeValue(ATTR_TRACK_PING_ADDRESS, pingDescriptor.getPingAddress());
                    entryToWrite.writeValue(ATTR_IF_NUMBER, pingDescriptor.getPingInterface());
                    entryToWrite.writeValue(ATTR_TRACK_PING_INTERVAL, pingDescriptor.getPingInterval());
                    entryToWrite.writeValue(ATTR_TRACK_PING_MISS, pingDescriptor.getPingMiss());
                    entryToWrite.writeValue(ATTR_TRACK_PING_SUCCESS, pingDescriptor.getPingSuccess());
                    entryToWrite.writeValue(ATTR_TRACK_PING_TIMEOUT, pingDescriptor.getPingTimeout());
                    entryToWrite.writeValue(ATTR_TRACK_PING_TTL, pingDescriptor.getPingTTL());
                    entryToWrite.writeValue(ATTR_TRACK_SEND_STATE_CHANGE_TRAP, this.selectionDescriptor.getSendTrap());
                    entryToWrite.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.ACTIVE);
                }
                else if (this.getModel().getCurrentPanelDescriptor() instanceof LogicalDescriptor)
                {
                    LogicalDescriptor logicalDescriptor = (LogicalDescriptor) this.getModel().getCurrentPanelDescriptor();
                    entryToWrite.writeValue(ATTR_TRACK_TYPE, HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL);
                    entryToWrite.writeValue(ATTR_TRACK_LOGICAL_OPERATOR, logicalDescriptor.getLogicalOperator());
                    // create an entry for each of the 8 operands that is used
                    DefaultMibTable operandsTable = new DefaultMibTable(this.agent, new String[]{ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS});
                    boolean alreadyDone = true;
                    // Operand combo boxes are numbered 1 to 8. Each chosen operand gets a sub-row
                    // indexed by the track ID plus the operand ID, for example 5.3 for track 5
                    // with operand 3. That sub-row is created in one step with CREATE_AND_GO.
                    for (int i = 1; i <= 8; ++i)
                    {
                        Integer tmp = logicalDescriptor.getComboBoxEntry(i);
                        if (tmp != null)
                        {
                            MibTableEntry addEntry = operandsTable.createEntry(new Oid(oid, tmp.intValue()));
                            alreadyDone = false;
                            addEntry.writeValue(ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_GO);
                        }
                    }
                    entryToWrite.writeValue(ATTR_TRACK_SEND_STATE_CHANGE_TRAP, this.selectionDescriptor.getSendTrap());
                    // With no operand chosen, the logical row is never set ACTIVE and stays in its
                    // created-and-waiting state.
                    if (!alreadyDone)
                    {
                        entryToWrite.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.ACTIVE);
                    }
                }
            }
            return true;
        }
        else
        {
            // A duplicate interface or ping track was found. Returning false keeps the wizard
            // open, and nothing is written.
            this.showErrorMessageDialog(Utilities.getString("interface"));
            return false;
        }
    }

    protected String getTrackID()
    {
        return trackId;
    }

    protected String sendTrap()
    {
        return sendTrap;
    }

    protected String getModulePort()
    {
        return modulePort;
    }

    protected String getLinkUpDelay()
    {
        return linkUpDelay;
    }

    protected String getLinkDownDelay()
    {
        return linkDownDelay;
    }

    protected String getIPAddress()
    {
        return iPAddress;
    }

    protected String getPingInterface()
    {
        return pingInterface;
    }

    protected String getPingInterval()
    {
        return pingInterval;
    }

    protected String getMiss()
    {
        return miss;
    }

    protected String getSuccess()
    {
        return success;
    }

    protected String getTimeout()
    {
        return timeout;
    }

    protected String getTTL()
    {
        return ttl;
    }

    protected String getOperator()
    {
        return operator;
    }

    protected String[] getOperands()
    {
        return operands;
    }

    /**
     * Stores the operand text at slot index, from 0 to 7. An index outside that range throws
     * ArrayIndexOutOfBoundsException. A null id would throw at equals.
     */
    protected void update(int index, String id)
    {
        // An empty id clears the operand
        if (id.equals(""))
        {
            this.ids[index] = null;
        }
        else
        {
            this.ids[index] = id;
        }
    }

    /**
     * Replaces the array rather than nulling its slots, so every operand is forgotten.
     */
    protected void clearOps()
    {
        this.ids = new String[8];
    }

    protected void setTrackID(int trackID)
    {
        this.entryTrackID = trackID;
    }

    /**
     * Shows one dialog and returns true at the first error. For each non-empty slot, a valid ID is
     * first compared with all later slots, so "3 (x)" in slot 0 and "3" in slot 4 both parse to 3
     * and count as a duplicate. The ID, or its error code, then goes to check(int, ...).
     */
    private boolean check(LogicalDescriptor logicalDescriptor)
    {
        boolean ret = false;
        Integer newID;
        for (int i = 0; i < ids.length; ++i)
        {
            if (ids[i] != null)
            {
                newID = makeEntryCheck(ids[i]);

                if (newID >= 0)
                {
                    for (int j = i + 1; j < ids.length; ++j)
                    {
                        if (ids[j] != null && newID.equals(makeEntryCheck(ids[j])))
                        {
                            JOptionPane.showMessageDialog(logicalDescriptor.getPanelComponent(), Utilities.getString("operandDouble"),
                                    Utilities.getString("errorOperand"), JOptionPane.ERROR_MESSAGE);
                            return true;
                        }
                    }
                }
                ret = check(newID, logicalDescriptor);
                if (ret)
                {
                    return true;
                }
            }
        }
        return ret;
    }

    /**
     * Interprets the codes from makeEntryCheck: -1 passes silently, -2 reports a non-number and -3
     * reports an out-of-range ID using the current maximum. A positive value fails only when it
     * equals entryTrackID.
     */
    private boolean check(int number, LogicalDescriptor logicalDescriptor)
    {
        if (number != -1)
        {
            if (number == -2 || number == -3)
            {
                if (number == -2)
                {
                    JOptionPane.showMessageDialog(logicalDescriptor.getPanelComponent(), Utilities.getString("noNumber"),
                            Utilities.getString("WrongInput"), JOptionPane.ERROR_MESSAGE);
                    return true;
                }
                else if (number == -3)
                {
                    JOptionPane.showMessageDialog(logicalDescriptor.getPanelComponent(),
                            Utilities.getString("Track_ID_Out_of_Range") + this.getMaxNumberOfTracks() + Utilities.getString("Track_ID_Out_of_Range_2"),
                            Utilities.getString("Track_Info"), JOptionPane.ERROR_MESSAGE);
                    return true;
                }
            }
            else
            {
                if (number == this.entryTrackID)
                {
                    JOptionPane.showMessageDialog(logicalDescriptor.getPanelComponent(), Utilities.getString("errorSubTrackIsTrack"),
                            Utilities.getString("errorLoop"), JOptionPane.ERROR_MESSAGE);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets the track ID from a track String ID. Returns the value of the of the input string before
     * the "(".
     *
     * @param orig
     *         a String ID
     *
     * @return a track ID
     */
    private String getTrackIDFromTrackIDString(final String orig)
    {
        String withoutSpaces = orig.replace(" ", "");
        int index = withoutSpaces.indexOf("(");
        if (index != -1)
        {
            return withoutSpaces.substring(0, index);
        }
        else
        {
            return withoutSpaces;
        }
    }

    /**
     * Turns operand text into a track ID or an error code. "" after stripping gives -1.
     * Non-numeric text such as "abc" gives -3 through NumberFormatException. "0" or maximum+1
     * gives -3, and "7 (Ping)" gives 7. Any other exception, such as a null input, gives -1.
     */
    private Integer makeEntryCheck(String in)
    {
        String tmp = "";
        try
        {
            tmp = getTrackIDFromTrackIDString(in);
            if (tmp.equals(""))
            {
                return -1;
            }
            else
            {
                int trackID = Integer.parseInt(tmp);
                if (trackID <= 0 || trackID > getMaxNumberOfTracks())
                {
                    return -3;
                }
                else
                {
                    return trackID;
                }
            }
        }
        catch (NumberFormatException e)
        {
            return -3;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Refresh failures are only logged, and the loop then reads whatever the table holds, possibly
     * nothing. CPU ports and interfaces whose port ID is "0.0" are left out of the list.
     */
    protected List<String> getAllInterfaces(IfIndexConverter converter)
    {
        final List<String> result = new LinkedList<String>();

        DefaultMibTable table = (DefaultMibTable) this.getIFTable();
        try
        {
            table.refreshTable();
        }
        catch (SnmpException ex)
        {
            Logger.getLogger(InterfaceDescriptor.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(InterfaceDescriptor.class.getName()).log(Level.SEVERE, null, ex);
        }

        for (Iterator it = table.getIterator(); it.hasNext(); )
        {
            int ifIndex = ((MibTableEntry) it.next()).getIntegerValue(ATTR_INTERFACE_INDEX);
            if (!converter.isCPUPort(ifIndex))
            {
                String extName = converter.getPortID(ifIndex);
                if (!extName.equals("0.0"))
                {
                    result.add(extName);
                }
            }
        }
        return result;
    }
}
