/*
 * Checks the QoS/priority views and the DHCP relay and server views against the demo agent running
 * in the same process. Each test opens a view, changes cells or record editors on the Swing event
 * thread, and writes synchronously. It then reads the object back from the device by name and
 * index string. The table row or column edited decides which device index changes. The load test
 * pairs each view id with its expected row count by array position.
 */
package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;

/** The QoS/priority views and the DHCP relay agent and server views against the demo agent in-process. */
class QosAndDhcpViewsTest extends DemoAgentViewTest {

    /** the rows the table of a view shows */
    private static JTable shown(DataPanel dp) {
        // Reads the JTable through the panel's TableContainer model. The counts and values are
        // therefore those of the table the user sees.
        return ((TableContainer) dp.getModel(TableContainer.class)).getTable();
    }

    @Test
    void eachViewLoadsTheDemoRows() throws Exception {
        // The entry at each position here belongs to the count at the same position in rows, so
        // both arrays must stay the same length and order.
        String[] ids = { "qosPriorityPort.L3EP", "o_qosPriorityPort.L3EP", "qosPriorityQueueManagement",
                "qosPriorityVlanMapping", "qosPriorityDSCP", "dhcpRelayAgentConfig", "dhcpRelayAgentServer",
                "dhcpServerGlobal", "dhcpServerPool.withOutVlan", "dhcpLeaseTable" };
        // For example, qosPriorityDSCP shows 64 rows, one for each DSCP value, and
        // dhcpServerPool.withOutVlan shows 2.
        int[] rows = { 4, 4, 4, 8, 64, 3, 4, 4, 2, 3 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], shown(view(ids[i])).getRowCount(), ids[i]);
        }
        // The global QoS view is a record, not a table: editor 0 holds 1 and editor 1 holds 4
        // after the load.
        assertEquals(1, record(view("qosPriorityGlobal")).getEditor(0).getValue());
        assertEquals(4, record(view("qosPriorityGlobal")).getEditor(1).getValue());
        assertEquals(1, record(view("dhcpServerGlobal")).getEditor(0).getValue());
        assertEquals(1, record(view("dhcpRelayAgentConfig")).getEditor(0).getValue());
        TableModel ports = rows(view("qosPriorityPort.L3EP"));
        assertEquals(4, ports.getColumnCount());
        // Row 2, column 2 of the port table holds 4, and row 3, column 3 holds 2; the model has 4
        // columns while the offline variant has 3.
        assertEquals(4, ports.getValueAt(2, 2));
        assertEquals(2, ports.getValueAt(3, 3));
        assertEquals(3, rows(view("o_qosPriorityPort.L3EP")).getColumnCount());
        // Row 7 of the VLAN mapping is the last of its 8 rows.
        assertEquals(3, shown(view("qosPriorityVlanMapping")).getValueAt(7, 1));
        // The relay server table keeps its addresses as InetAddress values, so the comparison uses
        // a parsed address rather than text.
        assertEquals(InetAddress.getByName("10.0.20.5"), rows(view("dhcpRelayAgentServer")).getValueAt(1, 1));
        // No message may be raised while any of these views loads.
        assertTrue(messages.isEmpty());
    }

    @Test
    void trafficClassesAreSwitchedOff() throws Exception {
        DataPanel dp = view("qosPriorityGlobal");
        // The editor is set on the event thread, and writeSynchron then sends the change to the
        // device; the scalar is read back at index 0.
        edt(() -> record(dp).getEditor(0).setValue(2));
        dp.writeSynchron();
        assertEquals(2, device("dot1dTrafficClassesEnabled", "0"));
    }

    @Test
    void aPortTrustsTheDscpValueWithAnotherPriority() throws Exception {
        DataPanel dp = view("qosPriorityPort.L3EP");
        edt(() -> {
            // Row 1 is the second port, so both changes land at index 2 on the device: column 1
            // carries the default priority and column 2 the trust mode.
            rows(dp).setValueAt(3, 1, 1);
            rows(dp).setValueAt(4, 1, 2);
        });
        dp.writeSynchron();
        assertEquals(3, device("dot1dPortDefaultUserPriority", "2"));
        assertEquals(4, device("hm2AgentCosMapIntfTrustMode", "2"));
    }

    @Test
    void aQueueGetsMoreBandwidth() throws Exception {
        DataPanel dp = view("qosPriorityQueueManagement");
        // Cell (0, 2) is the bandwidth column of the first queue, read back at index "0.0".
        edt(() -> rows(dp).setValueAt(40, 0, 2));
        dp.writeSynchron();
        assertEquals(40, device("hm2AgentCosQueueMinBandwidth", "0.0"));
    }

    @Test
    void theVlanPriorityMappingChangesOnEveryPort() throws Exception {
        DataPanel dp = view("qosPriorityVlanMapping");
        // Changing priority 0 (row 0) to traffic class 2 is written to each of the 4 ports under
        // index port.0.
        edt(() -> rows(dp).setValueAt(2, 0, 1));
        dp.writeSynchron();
        for (int port = 1; port <= 4; port++) {
            assertEquals(2, device("dot1dTrafficClass", port + ".0"));
        }
        // Priority 1 on port 4 keeps class 0, so only the edited priority is written.
        assertEquals(0, device("dot1dTrafficClass", "4.1"));
    }

    @Test
    void aDscpValueGoesToAnotherTrafficClass() throws Exception {
        DataPanel dp = view("qosPriorityDSCP");
        // Row 46 is DSCP value 46 because the table holds one row per value in order.
        edt(() -> rows(dp).setValueAt(3, 46, 1));
        dp.writeSynchron();
        assertEquals(3, device("hm2AgentCosMapIpDscpTrafficClass", "46"));
    }

    @Test
    void theRelayIsSwitchedOffAndAVlanGetsItsOwnRemoteId() throws Exception {
        DataPanel dp = view("dhcpRelayAgentConfig");
        edt(() -> {
            record(dp).getEditor(0).setValue(2);
            // One edit goes to the record and one to the table, and both are sent by a single
            // writeSynchron. Row 2 of the VLAN table is VLAN 20 on the device.
            rows(dp).setValueAt(OctetString.valueOf("plant-relay"), 2, 4);
        });
        dp.writeSynchron();
        assertEquals(2, device("hm2AgentDhcpL2RelayAdminMode", "0"));
        assertEquals(OctetString.valueOf("plant-relay"), device("hm2AgentDhcpL2RelayVlanRemoteId", "20"));
    }

    @Test
    void aThirdRelayServerIsSet() throws Exception {
        DataPanel dp = view("dhcpRelayAgentServer");
        InetAddress server = InetAddress.getByName("10.0.30.5");
        // Row 2 is the third server entry, written at index 3.
        edt(() -> rows(dp).setValueAt(server, 2, 1));
        dp.writeSynchron();
        assertEquals(server, device("hm2AgentDhcpL2RelayServerIpAddress", "3"));
    }

    @Test
    void theDhcpServerAnswersOnTheFourthPort() throws Exception {
        DataPanel dp = view("dhcpServerGlobal");
        // Row 3 is the fourth port; its configuration mode is read back at index 4.
        edt(() -> rows(dp).setValueAt(1, 3, 1));
        dp.writeSynchron();
        assertEquals(1, device("hmDHCPServerIfConfigMode", "4"));
    }

    @Test
    void aPoolIsWidenedCreatedAndRemoved() throws Exception {
        DataPanel dp = view("dhcpServerPool.withOutVlan");
        InetAddress end = InetAddress.getByName("192.168.1.199");
        edt(() -> rows(dp).setValueAt(end, 0, 2));
        dp.writeSynchron();
        assertEquals(end, device("hmDHCPServerPoolEndAddress", "1"));
        // Changing the end address leaves the pool row status at 1.
        assertEquals(1, device("hmDHCPServerPoolRowStatus", "1"));

        // CREATE makes a third pool at index 3 whose row status is 1.
        dp.doOperation(Operation.CREATE, SNMPContainer.Mode.SYNCHRON);
        assertEquals(1, device("hmDHCPServerPoolRowStatus", "3"));
        // The table is polled until it shows the new pool, because its row must be there before it
        // can be selected.
        await(() -> rows(dp).getRowCount() == 3);
        // REMOVE acts on the selected row, so the new pool at row 2 is selected first.
        edt(() -> shown(dp).setRowSelectionInterval(2, 2));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        // Once removed, the row status has no value on the device.
        assertNull(device("hmDHCPServerPoolRowStatus", "3"));
    }
}
