package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.TableContainer;

/** The port and port diagnosis views of L2Dialogs against the demo agent in-process. */
class L2PortViewsTest extends DemoAgentViewTest {

    /** the rows the table of a view shows: its filter leaves the ports */
    private static int shownRows(DataPanel dp) {
        return ((TableContainer) dp.getModel(TableContainer.class)).getTable().getRowCount();
    }

    @Test
    void eachViewShowsTheDemoPorts() throws Exception {
        String[] ids = { "portConfig", "portStatistic", "portUtilization", "portMirroring", "portMonitor", "autoDisable",
                "sfp" };
        for (String id : ids) {
            DataPanel dp = view(id);
            assertEquals(6, rows(dp).getRowCount(), id); // the four ports and the two VLAN router interfaces
            assertEquals(4, shownRows(dp), id);
        }
        TableModel config = rows(view("portConfig"));
        assertEquals(2, config.getValueAt(1, 3)); // 1/2 without auto-negotiation
        assertEquals(OctetString.valueOf("cell 1"), config.getValueAt(1, 1));
        assertEquals(2, config.getValueAt(1, 7)); // MDI-X
        assertEquals(1, config.getValueAt(0, 8)); // flow control on 1/1
        assertEquals(918273L, ((Number) rows(view("portStatistic")).getValueAt(0, 1)).longValue());
        assertEquals(12, rows(view("portUtilization")).getValueAt(0, 1));
        DataPanel mirroring = view("portMirroring");
        assertEquals("1/4", ((JTextField) record(mirroring).getEditor(1).getComponent()).getText());
        assertEquals(3, rows(mirroring).getValueAt(1, 1));
        assertEquals(3, rows(view("portMonitor")).getValueAt(2, 4)); // 1/3 auto-disabled
        DataPanel autoDisable = view("autoDisable");
        assertEquals(1, rows(autoDisable).getValueAt(2, 1)); // 1/3 disabled for link flaps
        assertEquals(9, find(autoDisable, JTable.class, t -> t.getColumnCount() == 3).getRowCount());
        assertEquals(OctetString.valueOf("M-SFP-SX/LC"), rows(view("sfp")).getValueAt(3, 1));
        assertEquals("1/2", ((JTextField) record(view("cableDiagnosis")).getEditor(0).getComponent()).getText());
        assertTrue(messages.isEmpty());
    }

    @Test
    void aPortIsSetToAFixedSpeedWithFlowControl() throws Exception {
        DataPanel dp = view("portConfig");
        edt(() -> {
            rows(dp).setValueAt(2, 2, 3);
            rows(dp).setValueAt(new Oid("1.3.6.1.2.1.26.4.15"), 2, 4);
            rows(dp).setValueAt(1, 2, 8);
        });
        dp.writeSynchron();
        assertEquals(2, device("ifMauAutoNegAdminStatus", "3.1"));
        assertEquals(new Oid("1.3.6.1.2.1.26.4.15"), device("ifMauDefaultType", "3.1"));
        assertEquals(1, device("hm2IfaceFlowControl", "3"));
    }

    @Test
    void anAlarmThresholdIsWritten() throws Exception {
        DataPanel dp = view("portUtilization");
        edt(() -> rows(dp).setValueAt(60, 2, 2));
        dp.writeSynchron();
        assertEquals(60, device("hm2DiagIfaceUtilizationAlarmUpperThreshold", "3"));
    }

    @Test
    void theMirrorGoesToAnotherPort() throws Exception {
        DataPanel dp = view("portMirroring");
        edt(() -> {
            type((JTextField) record(dp).getEditor(1).getComponent(), "1/3");
            rows(dp).setValueAt(2, 0, 1); // received traffic of 1/1
        });
        dp.writeSynchron();
        assertEquals(3, device("hm2AgentPortMirrorDestinationPort", "0"));
        assertEquals(2, device("hm2AgentPortMirrorTypeType", "1"));
    }

    @Test
    void thePortMonitorIsSwitchedOff() throws Exception {
        DataPanel dp = view("portMonitor");
        edt(() -> record(dp).getEditor(0).setValue(2));
        dp.writeSynchron();
        assertEquals(2, device("hm2PortMonitorAdminStatus", "0"));
    }

    @Test
    void aReasonDisablesPorts() throws Exception {
        DataPanel dp = view("autoDisable");
        edt(() -> find(dp, JTable.class, t -> t.getColumnCount() == 3).getModel().setValueAt(1, 2, 1));
        dp.writeSynchron();
        assertEquals(1, device("hm2AutoDisableReasonOperation", "3"));
    }

    @Test
    void theCableTestStartsOnTheTypedPort() throws Exception {
        DataPanel dp = view("cableDiagnosis");
        edt(() -> {
            type((JTextField) record(dp).getEditor(0).getComponent(), "1/3");
            find(dp, JButton.class, b -> b.getText().equals("Start cable test")).doClick();
        });
        await(() -> Integer.valueOf(1).equals(device("hm2AgentCableTesterStatus", "0")));
        assertEquals(3, device("hm2AgentCableTesterIfIndex", "0"));
    }
}
