/*
 * Creates or replaces tracking entries on an SNMP agent through a multi-panel wizard.
 * performPreView reads the largest allowed track ID from the MIB, copies the selected row of the
 * active tab (interface, ping or logical) into string fields that the panels read back through
 * getters, and opens a selector panel. performPreWrite checks the values of the current panel
 * descriptor and shows error dialogs. writeSynchron then rejects a conflicting track, can destroy
 * an older row, and builds the new row with CREATE_AND_WAIT, type-specific columns and ACTIVE.
 * Logical operands go into the ids array through update and are checked before the write.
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

/**
 * Tracking wizard main. Initialises and registers the wizard panels.
 *
 */

public class TrackingWizard extends AbstractWizard {

    /**
     * This and the following string fields hold values copied as text from the selected table row
     * in performPreView. clear empties them first, so they stay empty when no row is selected.
     */
    private String trackId = "";
    private String sendTrap = "";
    private String modulePort = "";
    private String linkUpDelay = "";
    private String linkDownDelay = "";
    private String iPAddress = "";
    private String pingInterface = "";
    private String pingInterval = "";
    private String miss = "";
    private String success = "";
    private String timeout = "";
    private String ttl = "";
    private String operator = "";
    /**
     * Stays null unless a logical-tab row was read. Its length is columnCount - 7, and a slot
     * stays null when its table cell was null.
     */
    private String[] operands = null;
    /**
     * Eight operand slots, indexed 0..7, that the logical panel fills through update. A null slot
     * counts as empty, and check(LogicalDescriptor) validates the slots before writing.
     */
    private String ids[] = new String[8];
    /**
     * Track ID that no operand may equal, so a logical track cannot contain itself. It is set
     * through setTrackID.
     */
    private int entryTrackID;
    static final String IF_UNDEF = "65535";
    // SNMP Strings used to abbreviate SNMP attributes in SNMP Table Reading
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
     * Created in performPreView. writeSynchron takes the track ID and the send-trap setting from
     * it, so performPreView must run before any write.
     */
    private TrackingSelectorDescriptor selectionDescriptor;
    private JPanel actualPanel;
    // at write, if this is set and not null the entry is deleted before writing
    private MibTableEntry entryToDelete = null;
    // at write, if this is set and not -1 the ID is ignored while checking
    private int trackIdToIgnore = -1;
    // read from the MIB in performPreView
    private int maxNumberOfTracks;


    /**
     * Method to initialise the tracking wizard.
     *
     * @param   ownerPanel  the parent component
     */
    public TrackingWizard(Component ownerPanel) {

        super(ownerPanel);

    }


    protected AbstractWizard getWizard() {

        return this;

    }


    protected void setActualPanel(JPanel actualPanel) {

        this.actualPanel = actualPanel;

    }


    /**
     * Both values are set together: the row to destroy at write time, and the ID that
     * checkInterfaces skips, so the track being replaced is not reported as a conflict with
     * itself.
     */
    protected void setEntryToDelete(MibTableEntry entryToDelete, int trackIdToIgnore) {

        this.entryToDelete = entryToDelete;
        this.trackIdToIgnore = trackIdToIgnore;

    }


    @Override
    protected boolean performPreView() {

        // The largest allowed track ID is the upper bound of the size range of the hmTrackId
        // syntax. If that bound is not integer text, parseInt throws NumberFormatException.
        // makeEntryCheck also uses this value as its range limit.
        maxNumberOfTracks = Integer.parseInt(Mib.getMib().getObjectType(ATTR_TRACK_ID).getSyntax().getSize()
                                             .getMax().toString());
        setTitle(agent.getInetAddress().getHostAddress() + " " + Utilities.getString("wizardTitle"));
        // Expects ownerPanel to be a DataPanel whose model includes a TabbedPaneManager; otherwise
        // a cast fails.
        TabbedPaneManager mspm = (TabbedPaneManager) ((DataPanel) ownerPanel).getModel(TabbedPaneManager.class);
        int tabNo = mspm.getTabbedPane().getSelectedIndex();
        Component tab = mspm.getTabbedPane().getSelectedComponent();
        // The table is searched inside the selected tab, and tabNo decides which column layout the
        // getXData methods below expect.
        JTable table = (JTable) SwingUtilities3.getComponentOfClass(JTable.class, (Container) tab);
        int selectedRow = table.getSelectedRow();
        // Runs before reading, so no values from an earlier run carry over. It also drops
        // entryToDelete, but trackIdToIgnore keeps its value.
        clear();
        // -1 means nothing is selected. The row-count guard keeps getValueAt inside the table.
        if (selectedRow != -1 && table.getRowCount() > selectedRow) {
            // Column 0 is read as the track ID for every tab.
            trackId = table.getValueAt(selectedRow, 0).toString();
            switch (tabNo) {
            case 0:
                // INTERFACE tab
                getInterfaceData(selectedRow, table);
                break;
            case 1:
                // PING tab
                getPingData(selectedRow, table);
                break;
            case 2:
                // LOGICAL 
                getLogicalData(selectedRow, table);
                break;
            default:
                break;
            }
        }
        // The selector is registered and made current whether or not a row was read; it receives
        // tabNo.
        selectionDescriptor = new TrackingSelectorDescriptor(agent, this, tabNo);
        registerWizardPanel("SELECTOR", selectionDescriptor);
        setCurrentPanel("SELECTOR");
        setPreferredSize(new Dimension(550, 430));
        return true;

    }


    /**
     * Reads only the ifIndex and ifDescr columns. The table is not refreshed here, so the caller
     * must call refreshTable before iterating.
     */
    protected MibTable getIFTable() {

        DefaultMibTable trackTable = new DefaultMibTable(agent, new String[] { ATTR_INTERFACE_INDEX, ATTR_INTERFACE_DESCR });
        return trackTable;

    }


    /**
     * Holds only the columns that checkInterfaces compares: ID, type, interface number and ping
     * address.
     */
    private MibTable getTrackTable() {

        DefaultMibTable trackTable =
            new DefaultMibTable(agent, new String[] { ATTR_TRACK_ID, ATTR_TRACK_TYPE, ATTR_IF_NUMBER, ATTR_TRACK_PING_ADDRESS });
        return trackTable;

    }


    protected int getMaxNumberOfTracks() {

        return maxNumberOfTracks;

    }


    /**
     * Returns true when an error dialog was shown, meaning the input is invalid, so callers stop
     * on true.
     */
    private boolean checkPingPort(PingDescriptor pid) {

        if (pid.getPingInterface() == null) {
            JOptionPane.showMessageDialog(pid.getPanelComponent(), Utilities.getString("portCellEditor.errorInvalidPort"),
                                          Utilities.getString("portCellEditor.errorInvalidPortHeader"), JOptionPane.ERROR_MESSAGE);
            return true;
        }
        return false;

    }


    /**
     * Returns true after a dialog for either an empty address string or one that
     * InetAddressUtility rejects. The address string must not be null, because equals is called on
     * it.
     */
    private boolean checkPingIP(PingDescriptor pid) {

        if (pid.getPingAddressStr().equals("")) {
            JOptionPane.showMessageDialog(pid.getPanelComponent(), Utilities.getString("enterIP"), Utilities
                                          .getString("missingIP"), JOptionPane.ERROR_MESSAGE);
            return true;
        } else if (!InetAddressUtility.isValidHostAddress(pid.getPingAddressStr())) {
            JOptionPane.showMessageDialog(pid.getPanelComponent(), Utilities.getString("enterValidIP"), Utilities
                                          .getString("InvalidIPFormat"), JOptionPane.ERROR_MESSAGE);
            return true;
        }
        return false;

    }


    /**
     * Counts matching characters in a single pass. For example, countChar("1.2.3", '.') returns 2.
     */
    private static int countChar(String input, char toCount) {

        int counter = 0;

        for (char c : input.toCharArray()) {

            if (c == toCount) {

                counter++;
            }
        }
        return counter;

    }


    /**
     * Returns true when a track of the same kind already uses the chosen interface. For a ping
     * track, the ping address must also match. With any other descriptor, descr stays -1, no row
     * can match, and the result is false.
     */
    private boolean checkInterfaces() throws Exception {

        WizardPanelDescriptor wzp = getModel().getCurrentPanelDescriptor();
        InterfaceDescriptor id = null;
        PingDescriptor pid = null;
        final int IF = 0;
        final int PING = 1;
        int descr = -1;
        if (wzp instanceof InterfaceDescriptor) {
            descr = IF;
            id = (InterfaceDescriptor) wzp;
        }
        if (wzp instanceof PingDescriptor) {
            descr = PING;
            pid = (PingDescriptor) wzp;
        }
        // an existing track of the same type on the same interface (and ping address) is a conflict
        MibTable mib = getTrackTable();
        // Fetches the current rows from the agent, which can throw; the exception reaches
        // writeSynchron.
        mib.refreshTable();

        Iterator<MibTableEntry> iter = mib.getIterator();
        while (iter.hasNext()) {
            MibTableEntry e = (MibTableEntry) iter.next();
            int trackID = ((Integer) e.getIntegerValue(ATTR_TRACK_ID)).intValue();
            // Skips the row set through setEntryToDelete. With the default -1, no row is skipped.
            if (trackID != trackIdToIgnore) {
                int type = ((Integer) e.getIntegerValue(ATTR_TRACK_TYPE)).intValue();
                Integer IfNumber = e.getIntegerValue(ATTR_IF_NUMBER);
                // Rows without an interface number can never conflict.
                if (IfNumber != null) {
                    if (descr == IF && type == HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE.intValue()) {
                        if (IfNumber.equals(id.getIfNumber())) {
                            return true;
                        }
                    }
                    if (descr == PING && type == HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING.intValue()) {
                        if (IfNumber.equals(pid.getPingInterface())) {
                            InetAddress pingAddress = (InetAddress) e.getValue(ATTR_TRACK_PING_ADDRESS);
                            // Compares the InetAddress.toString forms, which hold a host-name
                            // part, a slash and the literal address. Both parts must be equal for
                            // a match.
                            if (pingAddress.toString().equals(pid.getPingAddress().toString())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;

    }


    /**
     * Resets the row-derived strings, the operand slots and entryToDelete; maxNumberOfTracks and
     * trackIdToIgnore keep their values.
     */
    private void clear() {

        trackId = "";
        sendTrap = "";
        modulePort = "";
        linkUpDelay = "";
        linkDownDelay = "";
        iPAddress = "";
        pingInterface = "";
        pingInterval = "";
        miss = "";
        success = "";
        timeout = "";
        operator = "";
        operands = null;
        clearOps();
        entryToDelete = null;

    }


    /**
     * Interface tab layout: column 2 is the module/port (a null cell becomes ""), 3 is the link-up
     * delay, 4 is the link-down delay and 5 is the send-trap flag.
     */
    private void getInterfaceData(int selectedRow, JTable table) {

        sendTrap = table.getValueAt(selectedRow, 5).toString();
        modulePort = convertObjectToString(table.getValueAt(selectedRow, 2));
        linkUpDelay = table.getValueAt(selectedRow, 3).toString();
        linkDownDelay = table.getValueAt(selectedRow, 4).toString();

    }


    /**
     * Ping tab layout: 2 is the address, 3 the interface (null becomes ""), 4 to 8 are interval,
     * miss, success, timeout and TTL, and 9 is the send-trap flag.
     */
    private void getPingData(int selectedRow, JTable table) {

        sendTrap = table.getValueAt(selectedRow, 9).toString();
        iPAddress = table.getValueAt(selectedRow, 2).toString();
        pingInterface = convertObjectToString(table.getValueAt(selectedRow, 3));
        pingInterval = table.getValueAt(selectedRow, 4).toString();
        miss = table.getValueAt(selectedRow, 5).toString();
        success = table.getValueAt(selectedRow, 6).toString();
        timeout = table.getValueAt(selectedRow, 7).toString();
        ttl = table.getValueAt(selectedRow, 8).toString();

    }


    /**
     * Logical tab layout: the operator is in column 2, operands are in columns 3 up to columnCount
     * - 5, and the send-trap flag is in columnCount - 4. For example, with 15 columns the flag is
     * at 11 and columns 3..10 fill operands[0..7], which matches the array length 15 - 7 = 8.
     */
    private void getLogicalData(int selectedRow, JTable table) {

        int columnCount = table.getColumnCount();
        sendTrap = table.getValueAt(selectedRow, columnCount - 4).toString();
        operator = table.getValueAt(selectedRow, 2).toString();
        operands = new String[columnCount - 7];
        for (int i = 3; i < columnCount - 4; i++) {
            Object op = table.getValueAt(selectedRow, i);
            if (op != null) {
                // Keeps only the ID part of the cell text, so "3 (abc)" gives "3".
                operands[i - 3] = getTrackIDFromTable(table.getValueAt(selectedRow, i).toString());
            }
        }

    }


    /**
     * Turns a null cell into "" so getters never return null for these columns.
     */
    private String convertObjectToString(Object convObj) {

        if (convObj == null) {
            return "";
        }

        return convObj.toString();

    }


    /**
     * Removes every space, then cuts everything from the first "(" onward. For example, "12 (a b)"
     * becomes "12(ab)" and then "12". Text without "(" is returned with only its spaces removed.
     */
    private String getTrackIDFromTable(String extractFrom) {

        String retStr = extractFrom.replace(" ", "");
        int pos = retStr.indexOf("(");
        if (pos != -1) {
            return retStr.substring(0, pos);
        } else {
            return retStr;
        }

    }


    /**
     * Returning false stops the write. Ping and logical failures show a dialog first; the
     * interface null checks fail without a message. A descriptor of any other type passes.
     */
    @Override
    protected boolean performPreWrite() {

        WizardPanelDescriptor wzp = getModel().getCurrentPanelDescriptor();
        if (wzp instanceof InterfaceDescriptor) {
            InterfaceDescriptor id = (InterfaceDescriptor) wzp;
            if (id.getIfNumber() == null) {
                return false;
            }
            if (id.getLinkUpDelay() == null) {
                return false;
            }
            if (id.getLinkDownDelay() == null) {
                return false;
            }
        } else if (wzp instanceof PingDescriptor) {
            PingDescriptor pid = (PingDescriptor) wzp;
            // The address text is checked before the null test on the parsed address, so the user
            // gets a message about empty or malformed input.
            if (checkPingIP(pid)) {
                return false;
            }
            if (pid.getPingAddress() == null) {
                return false;
            }
            if (checkPingPort(pid)) {
                return false;
            }
            if (pid.getPingInterval() == null) {
                return false;
            }
            if (pid.getPingMiss() == null) {
                return false;
            }
            if (pid.getPingSuccess() == null) {
                return false;
            }
            if (pid.getPingTimeout() == null) {
                return false;
            }
            if (pid.getPingTTL() == null) {
                return false;
            }
        } else if (wzp instanceof LogicalDescriptor) {
            LogicalDescriptor ld = (LogicalDescriptor) wzp;
            // check returns true after showing its first error.
            if (check(ld)) {
                return false;
            }
        }
        return true;

    }


    @Override
    protected boolean writeSynchron() throws Exception {

        boolean ret = false;
        // A conflict skips every SNMP write, shows a message and returns false.
        if (!checkInterfaces()) {

            DefaultMibTable trackTable =
                new DefaultMibTable(agent, new String[] { ATTR_TRACK_ID, ATTR_TRACK_ROW_STATUS, ATTR_TRACK_TYPE,
                                    ATTR_TRACK_IF_LINKUP_DELAY, ATTR_TRACK_IF_LINKDOWN_DELAY, ATTR_TRACK_LOGICAL_OPERATOR,
                                    ATTR_IF_NUMBER, ATTR_TRACK_PING_ADDRESS, ATTR_TRACK_PING_INTERVAL, ATTR_TRACK_PING_MISS,
                                    ATTR_TRACK_PING_SUCCESS, ATTR_TRACK_PING_TIMEOUT, ATTR_TRACK_PING_TTL,
                                    ATTR_TRACK_SEND_STATE_CHANGE_TRAP });
            trackTable.refreshTable();
            // The new row is indexed by the track ID chosen in the selector panel, as a
            // single-part Oid.
            int trackID = selectionDescriptor.getTrackId();
            Oid index = new Oid(trackID);

            int type = -1;
            MibTableEntry entry = null;
            boolean cont = true;
            Iterator<MibTableEntry> iter = trackTable.getIterator();
            while (iter.hasNext()) {
                entry = iter.next();
                int id = ((Integer) entry.getIntegerValue(ATTR_TRACK_ID)).intValue();
                if (id == trackID) {
                    type = ((Integer) entry.getIntegerValue(ATTR_TRACK_TYPE)).intValue();
                    break;
                }
            }
            // The old row is destroyed before createEntry, so when the replacement reuses the same
            // track ID the old row is gone first.
            if (entryToDelete != null) {
                // delete the entry
                entryToDelete.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.DESTROY);
            }
            if (cont) {
                entry = trackTable.createEntry(index);
                // CREATE_AND_WAIT creates the row without putting it in service, so its columns
                // can be set before it is activated.
                entry.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_WAIT);
                WizardPanelDescriptor wzp = getModel().getCurrentPanelDescriptor();
                if (wzp instanceof InterfaceDescriptor) {
                    InterfaceDescriptor id = (InterfaceDescriptor) wzp;
                    entry.writeValue(ATTR_TRACK_TYPE, HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.INTERFACE);

                    entry.writeValue(ATTR_IF_NUMBER, id.getIfNumber());
                    entry.writeValue(ATTR_TRACK_IF_LINKUP_DELAY, id.getLinkUpDelay());
                    entry.writeValue(ATTR_TRACK_IF_LINKDOWN_DELAY, id.getLinkDownDelay());
                    entry.writeValue(ATTR_TRACK_SEND_STATE_CHANGE_TRAP, selectionDescriptor.getSendTrap());
                    // ACTIVE is written last, after every column has been set.
                    entry.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.ACTIVE);
                } else if (wzp instanceof PingDescriptor) {
                    PingDescriptor pid = (PingDescriptor) wzp;
                    entry.writeValue(ATTR_TRACK_TYPE, HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.PING);
                    entry.writeValue(ATTR_TRACK_PING_ADDRESS, pid.getPingAddress());
                    entry.writeValue(ATTR_IF_NUMBER, pid.getPingInterface());
                    entry.writeValue(ATTR_TRACK_PING_INTERVAL, pid.getPingInterval());
                    entry.writeValue(ATTR_TRACK_PING_MISS, pid.getPingMiss());
                    entry.writeValue(ATTR_TRACK_PING_SUCCESS, pid.getPingSuccess());
                    entry.writeValue(ATTR_TRACK_PING_TIMEOUT, pid.getPingTimeout());
                    entry.writeValue(ATTR_TRACK_PING_TTL, pid.getPingTTL());
                    entry.writeValue(ATTR_TRACK_SEND_STATE_CHANGE_TRAP, selectionDescriptor.getSendTrap());
                    entry.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.ACTIVE);
                } else if (wzp instanceof LogicalDescriptor) {
                    LogicalDescriptor ld = (LogicalDescriptor) wzp;
                    entry.writeValue(ATTR_TRACK_TYPE, HMTRACKING_SNMP_MIB.HM_TRACK_TYPE.LOGICAL);
                    entry.writeValue(ATTR_TRACK_LOGICAL_OPERATOR, ld.getLogicalOperator());
                    // A separate table holds one row per operand, each indexed from the track
                    // index and the operand's track ID.
                    DefaultMibTable trackInstTable =
                        new DefaultMibTable(agent, new String[] { ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS });
                    Integer logicalInstance;
                    boolean noOperands = true;
                    // The combo boxes are numbered 1 to 8, and empty ones return null and are
                    // skipped.
                    for (int i = 1; i <= 8; i++) {
                        logicalInstance = ld.getComboBoxEntry(i);
                        if (logicalInstance != null) {
                            Oid logIndex = new Oid(index, logicalInstance.intValue());
                            MibTableEntry logEntry = trackInstTable.createEntry(logIndex);
                            noOperands = false;
                            // CREATE_AND_GO creates and activates each operand row in one step.
                            logEntry.writeValue(ATTR_TRACK_LOGICAL_INSTANCE_ROW_STATUS, SNMPv2_TC.RowStatus.CREATE_AND_GO);
                        }
                    }

                    entry.writeValue(ATTR_TRACK_SEND_STATE_CHANGE_TRAP, selectionDescriptor.getSendTrap());
                    // The track row is made ACTIVE only if at least one operand row was created;
                    // otherwise it stays in its CREATE_AND_WAIT state.
                    if (!noOperands) {
                        entry.writeValue(ATTR_TRACK_ROW_STATUS, SNMPv2_TC.RowStatus.ACTIVE);
                    }
                }
            }

            ret = true;
        } else {
            showErrorMessageDialog(Utilities.getString("interface"));
            ret = false;
        }
        return ret;

    }


    protected String getTrackID() {

        return trackId;

    }


    protected String sendTrap() {

        return sendTrap;

    }


    protected String getModulePort() {

        return modulePort;

    }


    protected String getLinkUpDelay() {

        return linkUpDelay;

    }


    protected String getLinkDownDelay() {

        return linkDownDelay;

    }


    protected String getIPAddress() {

        return iPAddress;

    }


    protected String getPingInterface() {

        return pingInterface;

    }


    protected String getPingInterval() {

        return pingInterval;

    }


    protected String getMiss() {

        return miss;

    }


    protected String getSuccess() {

        return success;

    }


    protected String getTimeout() {

        return timeout;

    }


    protected String getTTL() {

        return ttl;

    }


    protected String getOperator() {

        return operator;

    }


    protected String[] getOperands() {

        return operands;

    }


    /**
     * pos must be 0..7 or the array access throws. An empty string is stored as null, so check
     * treats the slot as unused.
     */
    protected void update(int pos, String id) {

        if (id.equals("")) {
            ids[pos] = null;
        } else {
            ids[pos] = id;
        }

    }


    /**
     * Replaces the slots with a new array of eight nulls.
     */
    protected void clearOps() {

        ids = new String[8];

    }


    protected void setTrackID(int id) {

        entryTrackID = id;

    }


    /**
     * Stops at the first problem, shows a dialog and returns true. Each filled slot is converted
     * by makeEntryCheck: a positive value is a valid ID, -1 means empty and -3 means out of range
     * or not a number. Valid IDs are compared with all later slots, so "3" and "3 (x)" are both
     * read as 3 and reported as duplicates. Every code then goes to check(int), which reports
     * range errors and self-reference.
     */
    private boolean check(LogicalDescriptor descr) {

        boolean ret = false;
        for (int pos = 0; pos < ids.length; pos++) {
            // first: no error for empty string!
            Object subTrackId = ids[pos];
            if (subTrackId != null) {
                // now check entry (number, parameter, or empty)
                subTrackId = makeEntryCheck((String) subTrackId);
                // if ok, then:
                // - test for double operands (only for numbers...not for empty entrys)
                // - test for self reference
                if (((Integer) subTrackId).intValue() >= 0) {
                    // test for double
                    for (int pos2 = pos + 1; pos2 < ids.length; pos2++) {
                        Object subTrackId2 = ids[pos2];
                        if (subTrackId2 != null) {
                            subTrackId2 = makeEntryCheck((String) subTrackId2);
                            if (subTrackId.equals(subTrackId2)) {
                                JOptionPane.showMessageDialog(descr.getPanelComponent(), Utilities.getString("operandDouble"),
                                                              Utilities.getString("errorOperand"), JOptionPane.ERROR_MESSAGE);
                                return true;
                            }
                        }
                    }
                }
                // test for self reference
                ret = check(((Integer) subTrackId).intValue(), descr);
                if (ret) {
                    return true;
                }
            }
        }
        return ret;

    }


    /**
     * -1 passes. -2 and -3 each show their own message, and the -3 message includes the maximum
     * track ID. Any other value that equals entryTrackID is reported as a loop.
     */
    private boolean check(int no, LogicalDescriptor descr) {

        if (no != -1) {
            if (no == -2 || no == -3) {
                if (no == -2) {
                    JOptionPane.showMessageDialog(descr.getPanelComponent(), Utilities.getString("noNumber"), Utilities
                                                  .getString("WrongInput"), JOptionPane.ERROR_MESSAGE);
                    return true;
                }
                if (no == -3) {
                    JOptionPane.showMessageDialog(descr.getPanelComponent(), Utilities.getString("Track_ID_Out_of_Range")
                                                  + getMaxNumberOfTracks() + Utilities.getString("Track_ID_Out_of_Range_2"),
                                                  Utilities.getString("Track_Info"), JOptionPane.ERROR_MESSAGE);
                    return true;
                }
            }
            // an operand must not be the track itself
            if (no == entryTrackID) {
                JOptionPane.showMessageDialog(descr.getPanelComponent(), Utilities.getString("errorSubTrackIsTrack"),
                                              Utilities.getString("errorLoop"), JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }
        return false;

    }


    /**
     * Same extraction as getTrackIDFromTable: remove spaces, then cut at the first "(".
     */
    private String getTrackIDFromTrackIDString(String extractFrom) {

        String retStr = extractFrom.replace(" ", "");
        int pos = retStr.indexOf("(");
        if (pos != -1) {
            return retStr.substring(0, pos);
        } else {
            return retStr;
        }

    }


    /**
     * Maps operand text to a code. "" gives -1. A parsed value that is 0 or less, or above
     * getMaxNumberOfTracks, gives -3; if the maximum were 8, "9" gives -3 and "5 (a)" gives 5.
     * Text that does not parse, such as "x", also gives -3.
     */
    private Integer makeEntryCheck(String enteredId) {

        try {
            String idStr = getTrackIDFromTrackIDString(enteredId);
            if (idStr.equals("")) {
                // empty row...
                return -1;
            } else {
                int id = Integer.parseInt(idStr);
                if (id <= 0 || id > getMaxNumberOfTracks()) {
                    return -3;
                } else {
                    return id;
                }
            }
        } catch (java.lang.NumberFormatException e) {
            return -3;
        } catch (Exception e) {
            // Any other exception makes the slot count as empty.
            return -1;
        }

    }


    /**
    *
    * @param   converter
    * @return the port IDs of all non-CPU interfaces
    */
    protected List<String> getAllInterfaces(IfIndexConverter converter) {

        // Collects the port IDs of interfaces that are not CPU ports and whose ID is not "0.0", in
        // table order.
        LinkedList<String> ll = new LinkedList<String>();
        DefaultMibTable mib = (DefaultMibTable) getIFTable();

        try {
            // A failed refresh is only logged, not passed on, so the caller can get a shorter or
            // empty list instead of an error.
            mib.refreshTable();
        } catch (SnmpException ex) {
            Logger.getLogger(InterfaceDescriptor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(InterfaceDescriptor.class.getName()).log(Level.SEVERE, null, ex);
        }

        Iterator<MibTableEntry> iter = mib.getIterator();
        String port;
        while (iter.hasNext()) {
            MibTableEntry e = (MibTableEntry) iter.next();
            // Despite its name, trackID here holds the ifIndex that the converter maps to a port
            // ID.
            int trackID = ((Integer) e.getIntegerValue(ATTR_INTERFACE_INDEX)).intValue();
            if (!converter.isCPUPort(trackID)) {
                port = converter.getPortID(trackID);
                if (!port.equals("0.0")) {
                    ll.add(port);
                }
            }
        }

        return ll;

    }

}
