/*
 * Drives DataPanel end to end against an in-process demo agent. Each test builds a container and
 * binds it to a panel through panel(), calls loadSynchron or writeSynchron, and checks the result
 * in the model and on the device through deviceValue. The agent set up once in startDemoAgent is
 * shared by all tests, so a value one test writes stays on the device for the others.
 */
package com.renvaza.deviceMgmt.basedialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.oem.AbstractConstants;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.snmp.table.DefaultMibTable;

/** The framework's containers in a DataPanel against the demo agent in-process. */
class DataPanelTest {

    /**
     * Shared by every test; panels read and write through it, and deviceValue reads back through
     * it independently of any panel.
     */
    private static AgentModel agent;

    @BeforeAll
    static void startDemoAgent() throws Exception {
        // The defaults are set before the MIBs load and the daemon starts; removeDefaults sets
        // them back to null once all tests have run.
        CompanyDefaults.setCompanyDefaults(new AbstractConstants() {
            {
                put("ENTERPRISE_OID", "248");
            }
        });
        MIBUtils.initMib();
        RenvazaDaemon daemon = new RenvazaDaemon();
        daemon.setAccessControlEnabled(false);
        daemon.init(RenvazaDaemon.class.getResourceAsStream("m1000geL3P.xml"), null);
        agent = new AgentModel(daemon, true);
    }

    @AfterAll
    static void removeDefaults() {
        CompanyDefaults.setCompanyDefaults(null);
    }

    /**
     * The panel is built, given its model and then its agent on the event thread, where Swing
     * components belong; invokeAndWait blocks until that is done, so the returned panel is
     * complete.
     */
    private static DataPanel panel(SNMPContainer container) throws Exception {
        AtomicReference<DataPanel> dp = new AtomicReference<DataPanel>();
        SwingUtilities.invokeAndWait(() -> {
            dp.set(new DataPanel("test", Operation.LOAD_WRITE_BUTTON_SET));
            dp.get().applyModel(container);
            dp.get().setAgent(agent);
        });
        return dp.get();
    }

    /**
     * Reads straight from the device through a fresh table, so a test can tell that a write really
     * arrived; row is the zero-based position in the refreshed table, not the SNMP index.
     */
    private static Object deviceValue(String name, int row) throws Exception {
        DefaultMibTable table = new DefaultMibTable(agent, new String[] { name });
        table.refreshTable();
        return table.getEntryAtIndex(row).getValue(name);
    }

    /** @return the model of a table of the interfaces' names and their aliases, written row by row */
    private static MtTableModel interfaceNamesAndAliases() {
        MtTableModel tm = new MtTableModel();
        tm.setTableName("ifEntry");
        tm.setAttributes(new BaseElement("ifDescr", "Name"), new BaseElement("ifAlias", "Alias"));
        tm.setEntryModel(null, new MtTableModel.RowBasedWrite());
        return tm;
    }

    @Test
    void tableContainerLoadsTheRowsAndWritesAChangedCell() throws Exception {
        MtTableModel tm = interfaceNamesAndAliases();
        DataPanel dp = panel(new TableContainer(tm));

        // The demo configuration yields six interfaces, and row 1 is the second port.
        dp.loadSynchron();
        assertEquals(6, tm.getRowCount());
        assertEquals(OctetString.valueOf("Module: 1 Port: 2 - 10/100/1000 Mbit TX"), tm.getValueAt(1, 0));

        // Editing through the model marks the cell modified; writeSynchron then sends it and
        // deviceValue confirms the device stored it.
        SwingUtilities.invokeAndWait(() -> tm.setValueAt(OctetString.valueOf("uplink"), 1, 1));
        assertTrue(tm.isCellModified(1, 1));
        dp.writeSynchron();
        assertEquals(OctetString.valueOf("uplink"), deviceValue("ifAlias", 1));

        // Reloading takes the device's value and clears the flag, so it only marks edits not yet
        // read back.
        dp.loadSynchron();
        assertEquals(OctetString.valueOf("uplink"), tm.getValueAt(1, 1));
        assertTrue(!tm.isCellModified(1, 1));
    }

    @Test
    void movingUpInASortedTableMovesTheRowShownAbove() throws Exception {
        MtTableModel tm = interfaceNamesAndAliases();
        TableContainer container = new TableContainer(tm);
        DataPanel dp = panel(container);
        dp.loadSynchron();

        JTableExt table = container.getTable();
        List<Object> before = new ArrayList<Object>();
        List<Object> after = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < tm.getRowCount(); row++) {
                // Distinct aliases let the two top rows of the sorted view be told apart after the
                // move.
                tm.setValueAt(OctetString.valueOf("alias " + row), row, 1);
            }
            // Sorting by name descending makes view order differ from model order, so the move
            // must act on the rows as shown, not as stored.
            table.getRowSorter().setSortKeys(List.of(new RowSorter.SortKey(0, SortOrder.DESCENDING)));
            before.addAll(List.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
            table.setRowSelectionInterval(1, 1);
            table.preAction(new SNMPContainer.Action(Operation.MOVEUP));
            after.addAll(List.of(table.getValueAt(0, 1), table.getValueAt(1, 1)));
        });
        assertEquals(List.of(before.get(1), before.get(0)), after);
    }

    @Test
    void recordContainerLoadsAndWritesAScalarGroupAndRefusesAValueOutOfRange() throws Exception {
        // Instance 0 is the scalar suffix of the group's attribute, and editor 0 is the text field
        // bound to it.
        RecordContainer rc = new RecordContainer();
        rc.setInstance(new Oid(0));
        rc.setTableName("hmAgentRouterRipConfigGroup");
        rc.setAttributeName(new BaseElement("hmAgentRouterRipUpdateTimerInterval", "Update timer"));
        DataPanel dp = panel(rc);
        JTextField field = (JTextField) rc.getEditor(0).getComponent();

        dp.loadSynchron();
        assertEquals(String.valueOf(deviceValue("hmAgentRouterRipUpdateTimerInterval", 0)), field.getText());

        SwingUtilities.invokeAndWait(() -> field.setText("45"));
        dp.writeSynchron();
        assertEquals(45, deviceValue("hmAgentRouterRipUpdateTimerInterval", 0));

        // a value outside the MIB's range: the write is refused with the bundle's text
        AtomicReference<Object> shown = new AtomicReference<Object>();
        // Windows already open are recorded so the watcher reacts only to a dialog this write
        // opens.
        java.util.List<Window> before = java.util.Arrays.asList(Window.getWindows());
        // A second thread polls for the new JOptionPane dialog, keeps its message and disposes it
        // on the event thread; after 200 tries of 50 ms it stops, so a dialog that never opens
        // leaves shown null and fails the assertion instead of hanging.
        Thread closer = new Thread(() -> {
            for (int i = 0; i < 200 && shown.get() == null; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && !before.contains(w)
                            && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        shown.set(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.start();
        SwingUtilities.invokeAndWait(() -> field.setText("99999999"));
        dp.writeSynchron();
        // join waits until the watcher has caught the dialog or given up, so shown is settled when
        // asserted.
        closer.join();
        assertEquals("The value of Update timer is out of range. Allowed: 10..3600", shown.get());
        // The refused write leaves the earlier 45 on the device.
        assertEquals(45, deviceValue("hmAgentRouterRipUpdateTimerInterval", 0));
    }
}
