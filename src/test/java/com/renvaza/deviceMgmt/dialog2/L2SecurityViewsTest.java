package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.Gauge;
import com.renvaza.common.utils.OctetString;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;

/** The port security, 802.1X and RADIUS views against the demo agent in-process. */
class L2SecurityViewsTest extends DemoAgentViewTest {

    @Test
    void eachViewLoadsTheDemoData() throws Exception {
        String[] ids = { "portSecurity", "8021xPort", "8021xPortStatistic", "8021xClients", "radiusAuthenticationServer" };
        int[] rows = { 4, 4, 4, 2, 2 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], rows(view(ids[i])).getRowCount(), ids[i]);
        }
        assertEquals(1, record(view("portSecurity")).getEditor(0).getValue());
        assertEquals(3, rows(view("portSecurity")).getValueAt(3, 4));
        assertEquals(1, record(view("8021xGlobal.withOutSafeVlan")).getEditor(0).getValue());
        assertEquals(2, rows(view("8021xPort")).getValueAt(1, 1));
        assertEquals("24", String.valueOf(rows(view("8021xPortStatistic")).getValueAt(1, 1)));
        assertEquals(OctetString.valueOf("operator1"), rows(view("8021xClients")).getValueAt(0, 1));
        assertEquals(4, record(view("radiusGlobal")).getEditor(0).getValue());
        assertEquals(InetAddress.getByName("192.168.1.11"), rows(view("radiusAuthenticationServer")).getValueAt(1, 1));
        assertTrue(messages.isEmpty());
    }

    @Test
    void portSecurityModeAndActionAreWrittenAndReadBack() throws Exception {
        DataPanel dp = view("portSecurity");
        edt(() -> {
            record(dp).getEditor(0).setValue(2);
            rows(dp).setValueAt(2, 0, 4);
        });
        dp.writeSynchron();
        assertEquals(2, device("hmPortSecMode", "0"));
        assertEquals(2, device("hmPortSecAction", "1"));
    }

    @Test
    void dot1xIsSwitchedOffAndReadBack() throws Exception {
        DataPanel dp = view("8021xGlobal.withOutSafeVlan");
        edt(() -> record(dp).getEditor(0).setValue(2));
        dp.writeSynchron();
        assertEquals(2, device("dot1xPaeSystemAuthControl", "0"));
    }

    @Test
    void portControlAndQuietPeriodOfAPortAreWritten() throws Exception {
        DataPanel dp = view("8021xPort");
        edt(() -> {
            rows(dp).setValueAt(1, 2, 1);
            rows(dp).setValueAt(new Gauge(90), 2, 4);
        });
        dp.writeSynchron();
        assertEquals(1, device("hm2AgentDot1xPortControlMode", "3"));
        assertEquals("90", String.valueOf(device("dot1xAuthQuietPeriod", "3")));
    }

    @Test
    void theRadiusTimeoutIsWrittenAndReadBack() throws Exception {
        DataPanel dp = view("radiusGlobal");
        edt(() -> record(dp).getEditor(1).setValue(10));
        dp.writeSynchron();
        assertEquals(10, device("hm2AgentRadiusTimeout", "0"));
    }

    @Test
    void aRadiusServerIsCreatedGivenItsAddressAndRemoved() throws Exception {
        DataPanel dp = view("radiusAuthenticationServer");
        dp.doOperation(Operation.CREATE, SNMPContainer.Mode.SYNCHRON);
        await(() -> rows(dp).getRowCount() == 3 && !dp.isOperationPending());
        assertEquals(1, device("hm2AgentRadiusServerRowStatus", "3"));

        edt(() -> rows(dp).setValueAt(getAddress("192.168.1.12"), 2, 1));
        dp.writeSynchron();
        assertEquals(getAddress("192.168.1.12"), device("hm2AgentRadiusServerAddress", "3"));

        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        edt(() -> table.setRowSelectionInterval(2, 2));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        assertNull(device("hm2AgentRadiusServerRowStatus", "3"));
        assertEquals(1, device("hm2AgentRadiusServerRowStatus", "2"));
    }

    private static InetAddress getAddress(String address) {
        try {
            return InetAddress.getByName(address);
        } catch (java.net.UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
