package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;

/** The spanning tree and ring redundancy views, online and offline, against the demo agent in-process. */
class L2RedundancyViewsTest extends DemoAgentViewTest {

    @Test
    void eachViewLoadsTheDemoData() throws Exception {
        String[] ids = { "spanningTreePort", "spanningTreeMstp", "hiperring.RPC", "o_hiperring.RPC", "ringCoupling.rs",
                "o_ringCoupling", "srm" };
        int[] rows = { 4, 2, 1, 1, 1, 1, 2 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], rows(view(ids[i])).getRowCount(), ids[i]);
        }
        assertEquals(32768, record(view("spanningTreeGlobal")).getEditor(2).getValue());
        assertEquals(2, record(view("o_spanningTreeGlobal")).getEditor(1).getValue());
        assertEquals(8, record(view("srm")).getEditor(1).getValue());
        TableModel ring = rows(view("hiperring.RPC"));
        assertEquals(3, ring.getValueAt(0, 4));
        assertEquals(2, ring.getValueAt(0, 6));
        assertEquals(4, rows(view("ringCoupling.rs")).getValueAt(0, 4));
        assertEquals(19, rows(view("spanningTreePort")).getValueAt(1, 4));
        assertTrue(messages.isEmpty());
    }

    @Test
    void theSpanningTreeIsSwitchedOffInTheConfiguration() throws Exception {
        DataPanel dp = view("o_spanningTreeGlobal");
        edt(() -> {
            record(dp).getEditor(0).setValue(2);
            record(dp).getEditor(2).setValue(4096);
        });
        dp.writeSynchron();
        assertEquals(2, device("hmAgentStpAdminMode", "0"));
        assertEquals(4096, device("dot1dStpPriority", "0"));
    }

    @Test
    void aPortBecomesAnEdgePort() throws Exception {
        DataPanel dp = view("spanningTreePort");
        edt(() -> rows(dp).setValueAt(1, 1, 5));
        dp.writeSynchron();
        assertEquals(1, device("hmAgentStpCstPortEdge", "2"));
    }

    @Test
    void anMstInstanceIsCreatedAndRemoved() throws Exception {
        DataPanel dp = view("spanningTreeMstp");
        answer = pane -> {
            if (pane.getMessage() instanceof Container) {
                fields((Container) pane.getMessage()).get(0).setText("3");
            }
            return JOptionPane.OK_OPTION;
        };
        SwingUtilities.invokeLater(() -> find(dp, JButton.class, b -> b.getText().equals("Create")).doClick());
        await(() -> rows(dp).getRowCount() == 3 && !dp.isOperationPending());
        assertEquals(1, device("hmAgentStpMstRowStatus", "3"));

        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        edt(() -> table.setRowSelectionInterval(2, 2));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        assertNull(device("hmAgentStpMstRowStatus", "3"));
    }

    @Test
    void theDeviceBecomesARingSwitchInTheConfiguration() throws Exception {
        DataPanel dp = view("o_hiperring.RPC");
        edt(() -> rows(dp).setValueAt(1, 0, 4));
        dp.writeSynchron();
        assertEquals(1, device("hmRingRedMode", "1.2"));
    }

    @Test
    void aPortOfARunningLinkRedundancyEntityIsNoRingPort() throws Exception {
        DataPanel dp = view("hiperring.RPC");
        edt(() -> rows(dp).setValueAt(4, 0, 4));
        dp.writeSynchron();
        assertEquals(List.of(Dialog2Utilities.getFormattedString("dialog.hiperring.errorMessage.noRingPort",
                new Object[] { "1/4" })), messages);
        assertEquals(3, device("hmRingRedRedIfIndex", "1.2"));
    }

    @Test
    void aServiceOfTheDeviceLevelRingIsStarted() throws Exception {
        DataPanel dp = view("hiperring.RPC");
        edt(() -> record(dp).getEditor(0).setValue(2));
        dp.writeSynchron();
        assertEquals(2, device("hm2DlrService", "0"));
    }

    @Test
    void theCouplingIsSwitchedOnInTheConfiguration() throws Exception {
        DataPanel dp = view("o_ringCoupling");
        edt(() -> rows(dp).setValueAt(1, 0, 1));
        dp.writeSynchron();
        assertEquals(1, device("hmRingCplAdminState", "1"));
    }

    @Test
    void aSubRingGetsAnotherPortByItsName() throws Exception {
        DataPanel dp = view("srm");
        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        edt(() -> {
            table.editCellAt(1, 3);
            ((JTextField) table.getEditorComponent()).setText("1/3");
            table.getCellEditor().stopCellEditing();
        });
        dp.writeSynchron();
        assertEquals(3, device("hmSrmPortIfIndex", "2"));
    }
}
