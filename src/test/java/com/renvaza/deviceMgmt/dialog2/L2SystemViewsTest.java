/*
 * Checks the system and management views. eachViewLoadsTheDemoData reads the values the demo agent
 * starts with, including the status causes shown as labels and the offline forms. The other tests
 * write a system name, a user password and an SNMP community, and read the result back from the
 * agent with device.
 */
package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;

/** The system and management views (system, network, access, users, SNMP, traps, banner, CLI) against the demo agent in-process. */
class L2SystemViewsTest extends DemoAgentViewTest {

    /**
     * Reads the value of the record editor at the given position, so the tests depend on the order
     * of the editors in each view.
     */
    private static Object value(DataPanel dp, int editor) throws Exception {
        return record(dp).getEditor(editor).getValue();
    }

    @Test
    void eachViewLoadsTheDemoData() throws Exception {
        DataPanel system = view("system.ruggedized_workgroup");
        assertEquals(OctetString.valueOf("m1000geL3P-demo"), value(system, 0));
        // the device status and its causes: power supply 2, no link on 1/4
        assertNotNull(find(system, JLabel.class, l -> l.getText().contains("Power supply 2")));
        assertNotNull(find(system, JLabel.class, l -> l.getText().contains("Link failure on port 1/4")));
        // offline: the name, location and contact of the configuration, without status and uptime
        DataPanel offline = view("o_system");
        assertEquals(OctetString.valueOf("Hall 2, cabinet 5"), value(offline, 1));
        assertNull(offline.getModel(SystemDeviceStatusPanel.class));
        assertEquals(3, record(offline).getTableModel().getColumnCount());

        assertEquals(OctetString.valueOf("Network operations, ext. 4711"), value(view("systemInfo"), 2));
        DataPanel report = view("systemInformation");
        assertEquals(OctetString.valueOf("SW: L3P-01.0.00 CH: 1.00 BP: 000"), value(report, 2));
        assertEquals(4, rows(report).getRowCount());
        assertEquals(2, value(view("managementAccess"), 3)); // SSH off
        for (String id : new String[] { "network", "o_network" }) {
            // The online and offline network views must show the same address in editor 1 and the
            // same value in editor 4; the id names the failing view.
            assertEquals(InetAddress.getByName("192.168.100.10"), value(view(id), 1), id);
            assertEquals(1, value(view(id), 4), id);
        }
        for (String id : new String[] { "authenticationWeb", "o_authenticationWeb" }) {
            assertEquals(443, value(view(id), 1), id);
            assertEquals(22, value(view(id), 3), id);
        }
        assertEquals(15, rows(view("password")).getValueAt(0, 1)); // admin is administrator
        for (String id : new String[] { "v1SNMPAccess", "o_v1SNMPAccess", "trap", "o_trap" }) {
            assertEquals(2, rows(view(id)).getRowCount(), id);
        }
        assertEquals(2, value(view("trap"), 4)); // no port security trap
        assertEquals(OctetString.valueOf("Authorized access only. Hall 2, cabinet 5."), value(view("loginBanner"), 1));
        assertEquals(OctetString.valueOf("(m1000geL3P) #"), value(view("cli"), 0));
        // messages must stay empty, so any message raised while these views load fails the test.
        assertTrue(messages.isEmpty());
    }

    @Test
    void theOfflineSystemNameIsWrittenIntoTheConfiguration() throws Exception {
        DataPanel dp = view("o_system");
        edt(() -> record(dp).getEditor(0).setValue(OctetString.valueOf("cell-7")));
        dp.writeSynchron();
        assertEquals(OctetString.valueOf("cell-7"), device("sysName", "0"));
    }

    @Test
    void aNewPasswordIsWrittenForItsUser() throws Exception {
        DataPanel dp = view("password");
        // Row 1, column 2 is the password of the second user. Only that user may change, so the
        // admin row keeps private.
        edt(() -> rows(dp).setValueAt(OctetString.valueOf("s3cret!"), 1, 2));
        dp.writeSynchron();
        assertEquals(OctetString.valueOf("s3cret!"), device("hm2UserPassword", "117.115.101.114")); // user
        assertEquals(OctetString.valueOf("private"), device("hm2UserPassword", "97.100.109.105.110")); // admin
    }

    @Test
    void aCommunityIsCreatedAndRemoved() throws Exception {
        DataPanel dp = view("v1SNMPAccess");
        // CREATE runs synchronously without an entry dialog. The agent gets the next index, 2,
        // with the placeholder name <new>, and await waits until the table shows the third row.
        dp.doOperation(Operation.CREATE, SNMPContainer.Mode.SYNCHRON);
        await(() -> rows(dp).getRowCount() == 3);
        assertEquals(OctetString.valueOf("<new>"), device("hmAgentSnmpCommunityName", "2"));

        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        // Selecting row 2, the new community, before REMOVE must delete index 2 and leave the
        // community at index 1.
        edt(() -> table.setRowSelectionInterval(2, 2));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        assertNull(device("hmAgentSnmpCommunityName", "2"));
        assertEquals(OctetString.valueOf("private"), device("hmAgentSnmpCommunityName", "1"));
    }
}
