/*
 * Checks the bridge, VLAN, IGMP and GMRP views by loading each one and editing its record or table
 * on the Swing event thread. The edits are then written with writeSynchron or a create/remove
 * operation, and the objects are read back from the agent with device. Entries are created by
 * clicking Create entry on a later event-thread turn, while enter, set as answer, fills the entry
 * dialog and the test thread waits with await. The counts and values fixed in
 * eachViewLoadsTheDemoData are the demo data the other tests edit.
 */
package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;

/** The bridge, VLAN and multicast views and their offline forms against the demo agent in-process. */
class L2SwitchingViewsTest extends DemoAgentViewTest {

    @Test
    void eachViewLoadsTheDemoData() throws Exception {
        // ids and rows are parallel arrays: the expected count at index i belongs to the view at
        // index i. The id is the assertion message, so a failure names the view.
        String[] ids = { "staticAddressTable", "vlanStatic", "o_vlanStatic", "vlanCurrent", "vlanPort.with_doubleVlanTagging",
                "o_vlanPort", "vlanVoice", "igmp", "o_igmp", "gmrp", "o_gmrp" };
        int[] rows = { 2, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], rows(view(ids[i])).getRowCount(), ids[i]);
        }
        assertEquals(300, record(view("bridgeBasic.XCAT")).getEditor(0).getValue());
        assertEquals(34984, record(view("vlanGlobal.with_doubleVlanTagging")).getEditor(1).getValue());
        assertEquals(2, record(view("o_vlanGlobal")).getEditor(0).getValue());
        assertEquals(260, record(view("igmp")).getEditor(1).getValue());
        assertEquals(1, record(view("o_gmrp")).getEditor(0).getValue());

        TableModel vlans = rows(view("vlanStatic"));
        assertEquals(OctetString.valueOf("production"), vlans.getValueAt(1, 1));
        TableModel ports = rows(view("vlanPort.with_doubleVlanTagging"));
        assertEquals(1, ports.getValueAt(2, 5)); // double VLAN tagging on the trunk port 1/3
        assertEquals(20, rows(view("vlanVoice")).getValueAt(1, 2));
        // offline without the counters: the port number and its GMRP setting
        assertEquals(2, rows(view("o_gmrp")).getColumnCount());
        assertEquals(3, rows(view("gmrp")).getColumnCount());
    }

    @Test
    void theAgingTimeIsWrittenAndReadBack() throws Exception {
        DataPanel dp = view("bridgeBasic.XCAT");
        // The field is found by the MIB label of dot1dTpAgingTime and filled on the event thread;
        // the write then runs on the test thread, and the agent must hold 600 under the scalar
        // index 0.
        edt(() -> type(field(dp, Dialog2Utilities.getMibString("dot1dTpAgingTime")), "600"));
        dp.writeSynchron();
        assertEquals(600, device("dot1dTpAgingTime", "0"));
    }

    @Test
    void theDoubleVlanTagEthertypeIsWrittenWithTheVlanSettings() throws Exception {
        DataPanel dp = view("vlanGlobal.with_doubleVlanTagging");
        edt(() -> type(field(dp, Dialog2Utilities.getMibString("hmAgentSwitchDVlanTagEthertype")), "33024"));
        dp.writeSynchron();
        assertEquals(33024, device("hmAgentSwitchDVlanTagEthertype", "0"));
    }

    @Test
    void aPortGetsItsPvidAndDoubleVlanTagging() throws Exception {
        DataPanel dp = view("vlanPort.with_doubleVlanTagging");
        edt(() -> {
            // Table row 1 is the port with index 2, so the PVID of 20 and the mode in column 5
            // must arrive under "2". The PVID is compared through Number because the cell was
            // given a Gauge.
            rows(dp).setValueAt(new Gauge(20), 1, 1);
            rows(dp).setValueAt(1, 1, 5);
        });
        dp.writeSynchron();
        assertEquals(20, ((Number) device("dot1qPvid", "2")).intValue());
        assertEquals(1, device("hmAgentSwitchPortDVlanTagMode", "2"));
    }

    @Test
    void theMembersOfAStaticVlanAreTypedAsPortNames() throws Exception {
        DataPanel dp = view("vlanStatic");
        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        edt(() -> {
            // The member cell of row 1, VLAN 10, is edited as a user would: the port names are
            // typed as text, and stopCellEditing commits them to the model before the write.
            table.editCellAt(1, 2);
            ((JTextField) table.getEditorComponent()).setText("1/2, 1/4");
            table.getCellEditor().stopCellEditing();
        });
        dp.writeSynchron();
        // The typed ports 1/2 and 1/4 come back as the single byte 0x50, binary 01010000, with the
        // second and fourth bits from the top set. The current egress list under 0.10 must show
        // the same ports.
        assertEquals(new OctetString(new byte[] { 0x50 }), device("dot1qVlanStaticEgressPorts", "10"));
        assertEquals(new OctetString(new byte[] { 0x50 }), device("dot1qVlanCurrentEgressPorts", "0.10"));
    }

    @Test
    void aStaticVlanIsCreatedAndRemoved() throws Exception {
        DataPanel dp = view("vlanStatic");
        // The click goes through invokeLater because the dialog it opens would otherwise hold the
        // calling thread. await polls until the fourth row is loaded and no operation is pending.
        answer = pane -> enter(pane, "30", "lab");
        SwingUtilities.invokeLater(() -> find(dp, JButton.class, b -> b.getText().equals("Create entry")).doClick());
        await(() -> rows(dp).getRowCount() == 4 && !dp.isOperationPending());
        assertEquals(1, device("dot1qVlanStaticRowStatus", "30"));
        assertEquals(OctetString.valueOf("lab"), device("dot1qVlanStaticName", "30"));
        assertEquals(4, rows(view("vlanCurrent")).getRowCount()); // the device runs the new VLAN

        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        // VLAN 30 sorts after the three demo VLANs, so row 3 is selected for the remove. VLAN 20
        // must survive, and VLAN 30 must also leave the current table under 0.30.
        edt(() -> table.setRowSelectionInterval(3, 3));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        assertNull(device("dot1qVlanStaticRowStatus", "30"));
        assertEquals(1, device("dot1qVlanStaticRowStatus", "20"));
        assertNull(device("dot1qVlanStatus", "0.30"));
    }

    @Test
    void aVlanIdOutsideTheRangeOfDot1qVlanIndexIsRefused() throws Exception {
        DataPanel dp = view("vlanStatic");
        // 4095 lies outside the accepted range, so the test waits for the refusal text in messages
        // instead of a new row. It then reloads to show that the table kept its three rows.
        answer = pane -> enter(pane, "4095", "lab");
        SwingUtilities.invokeLater(() -> find(dp, JButton.class, b -> b.getText().equals("Create entry")).doClick());
        String refusal = Dialog2Utilities.getString("dialog.vlanStatic.errorMessage.invalidEntry");
        await(() -> messages.contains(refusal));
        assertNull(device("dot1qVlanStaticRowStatus", "4095"));
        dp.loadSynchron();
        assertEquals(3, rows(dp).getRowCount());
    }

    @Test
    void aStaticAddressIsAddedWithItsPortsAndRemoved() throws Exception {
        DataPanel dp = view("staticAddressTable");
        answer = pane -> enter(pane, "20", "00:11:22:33:44:55");
        SwingUtilities.invokeLater(() -> find(dp, JButton.class, b -> b.getText().equals("Create entry")).doClick());
        await(() -> rows(dp).getRowCount() == 3 && !dp.isOperationPending());
        // The index is the VLAN followed by the six address bytes in decimal: behind VLAN 20,
        // 00:11:22:33:44:55 becomes 0.17.34.51.68.85.
        String entry = "20.0.17.34.51.68.85";
        assertEquals(1, device("hmAgentSwitchStaticMacFilteringStatus", entry));

        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        edt(() -> { // the rows in the order of VLAN and address: the new entry is the second
            table.editCellAt(1, 3);
            ((JTextField) table.getEditorComponent()).setText("1/3");
            table.getCellEditor().stopCellEditing();
        });
        dp.writeSynchron();
        // Port 1/3 alone gives the byte 0x20, the third bit from the top.
        assertEquals(new OctetString(new byte[] { 0x20 }), device("hmAgentSwitchStaticMacFilteringDestPortMask", entry));

        edt(() -> table.setRowSelectionInterval(1, 1));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        assertNull(device("hmAgentSwitchStaticMacFilteringStatus", entry));
        assertEquals(1, device("hmAgentSwitchStaticMacFilteringStatus", "20.0.27.33.170.187.204"));
    }

    @Test
    void offlineIgmpSnoopingIsChangedInTheConfiguration() throws Exception {
        DataPanel dp = view("o_igmp");
        edt(() -> {
            // The global snooping mode goes through record editor 0, and the interface mode
            // through row 0, column 1, which is interface index 1.
            record(dp).getEditor(0).setValue(2);
            rows(dp).setValueAt(1, 0, 1);
        });
        dp.writeSynchron();
        assertEquals(2, device("hmAgentSwitchIGMPSnoopingAdminMode", "0"));
        assertEquals(1, device("hmAgentSwitchIGMPSnoopingIntfAdminMode", "1"));
    }

    /** fills the VLAN id and the second field (name, address) into the entry dialog, answers the other dialogs with OK */
    private static Object enter(JOptionPane pane, String vlanId, String second) {
        // Only the entry form has a Container as its message; any other pane, such as a
        // confirmation, is answered with OK. The first two text fields are filled in order, so the
        // VLAN id must be the form's first field.
        if (pane.getMessage() instanceof Container) {
            fields((Container) pane.getMessage()).get(0).setText(vlanId);
            fields((Container) pane.getMessage()).get(1).setText(second);
        }
        return JOptionPane.OK_OPTION;
    }
}
