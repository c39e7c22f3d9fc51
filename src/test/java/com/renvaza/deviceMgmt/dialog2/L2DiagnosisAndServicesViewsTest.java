package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.TableContainer;

/** The LLDP, signal contact, device status, MAC notification, rate limiter and link aggregation views
 * and the Power over Ethernet and industrial protocol views against the demo agent in-process. */
class L2DiagnosisAndServicesViewsTest extends DemoAgentViewTest {
    /** the table as shown: the port tables show the physical ports of the interface table */
    private static JTable table(DataPanel dp) {
        return ((TableContainer) dp.getModel(TableContainer.class)).getTable();
    }

    @Test
    void eachViewLoadsTheDemoData() throws Exception {
        String[] ids = { "lldp.withMED", "relayState.mar", "macNotification", "broadcastLimiter.NG", "linkAggregation",
                "powerOverEthernet" };
        int[] rows = { 4, 2, 4, 4, 2, 3 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], table(view(ids[i])).getRowCount(), ids[i]);
        }
        DataPanel lldp = view("lldp.withMED");
        assertEquals(30, record(lldp).getEditor(0).getValue());
        assertEquals(2, find(lldp, JTable.class, t -> t.getColumnCount() == 5).getRowCount());
        assertEquals(2, rows(view("relayState.mar")).getValueAt(0, 1));
        assertEquals(2, record(view("deviceState.mar")).getEditor(0).getValue());
        assertEquals(20, record(view("macNotification")).getEditor(1).getValue());
        String speed = Dialog2Utilities.getMibString("hmAgentLagDetailedPortSpeed");
        JTable members = find(view("linkAggregation"), JTable.class, t -> t.getColumnName(2).equals(speed));
        assertEquals(2, members.getRowCount());
        assertEquals(401, members.getValueAt(1, 1));
        assertEquals(60, record(view("powerOverEthernet")).getEditor(1).getValue());
        assertEquals(1, rows(view("powerOverEthernet")).getValueAt(1, 2));
        assertEquals(2, record(view("ethernetIPProtocol")).getEditor(0).getValue());
        assertEquals(OctetString.valueOf("m1000gel3p-demo"), record(view("profinetIO")).getEditor(1).getValue());
        assertEquals(102, record(view("IEC61850")).getEditor(2).getValue());
        assertTrue(messages.isEmpty());
    }

    @Test
    void theSecondSignalContactIsSwitchedToMonitoringAndSensesTheTemperature() throws Exception {
        DataPanel dp = view("relayState.mar");
        edt(() -> {
            rows(dp).setValueAt(2, 1, 1);
            rows(dp).setValueAt(2, 1, 6);
        });
        dp.writeSynchron();
        assertEquals(2, device("hm2SigConMode", "2"));
        assertEquals(2, device("hmSigConSenseTemperature", "2"));
    }

    @Test
    void theDeviceStateSensesTheControlLine() throws Exception {
        DataPanel dp = view("deviceState.mar");
        edt(() -> record(dp).getEditor(8).setValue(2));
        dp.writeSynchron();
        assertEquals(2, device("hmDevMonSenseControlLine", "0"));
    }

    @Test
    void aPoEPortGetsAHighPriority() throws Exception {
        DataPanel dp = view("powerOverEthernet");
        edt(() -> rows(dp).setValueAt(2, 0, 2));
        dp.writeSynchron();
        assertEquals(2, device("hm2PoeMgmtPortPowerPriority", "1"));
    }

    @Test
    void theProfinetNameOfStationIsWritten() throws Exception {
        DataPanel dp = view("profinetIO");
        edt(() -> record(dp).getEditor(1).setValue(OctetString.valueOf("line-4")));
        dp.writeSynchron();
        assertEquals(OctetString.valueOf("line-4"), device("hmPNIONameOfStation", "0"));
    }
}
