/*
 * Checks the PTP views. eachViewLoadsTheDemoData reads the port tables and global records loaded
 * from the demo agent, partly through the text their converters display. The two other tests write
 * a delay mechanism and a port setting, then read them back from the agent.
 */
package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;

/** The PTP (IEEE 1588) views against the demo agent in-process. */
class PtpViewsTest extends DemoAgentViewTest {

    /**
     * Returns the text the editor's component shows rather than its value, so the converters are
     * covered; the component must be a JTextField.
     */
    private static String text(RecordContainer rc, int index) {
        return ((JTextField) rc.getEditor(index).getComponent()).getText();
    }

    @Test
    void eachViewLoadsTheDemoData() throws Exception {
        for (String id : new String[] { "ptpv1port", "ptpv2port", "ptpv2tcport" }) {
            assertEquals(4, rows(view(id)).getRowCount(), id);
        }
        RecordContainer global = record(view("ptpglobal"));
        assertEquals(4, global.getEditor(1).getValue());
        // the time interval and the PTP time as their converters show them
        assertEquals("25", text(global, 5));
        assertTrue(text(global, 6).endsWith(" 500000000"), text(global, 6));
        assertEquals("_DFLT", text(record(view("ptpv1Global")), 1).trim());
        assertEquals("830", text(record(view("ptpv2Global")), 4));
        assertEquals(2, rows(view("ptpv2port")).getValueAt(2, 3));
        assertEquals(120, rows(view("ptpv2tcport")).getValueAt(2, 2));
        RecordContainer tc = record(view("ptpv2tcGlobal.newDelayMechanisms"));
        assertEquals(1, tc.getEditor(0).getValue());
        // The delay mechanism editor is a combo box offering four choices.
        assertEquals(4, ((JComboBox<?>) tc.getEditor(0).getComponent()).getItemCount());
        assertTrue(messages.isEmpty());
    }

    @Test
    void aNewDelayMechanismOfTheTransparentClockIsWritten() throws Exception {
        DataPanel dp = view("ptpv2tcGlobal.newDelayMechanisms");
        edt(() -> record(dp).getEditor(0).setValue(3));
        dp.writeSynchron();
        assertEquals(3, device("hmPTPv2TCDelayMechanism", "0"));
    }

    @Test
    void aPortIsSwitchedToPeerToPeerAndReadBack() throws Exception {
        DataPanel dp = view("ptpv2port");
        edt(() -> {
            // Row 3 is the port with index 4: column 1 enables it and column 3 sets delay
            // mechanism 2, which the reload must show again in the same cell.
            rows(dp).setValueAt(1, 3, 1);
            rows(dp).setValueAt(2, 3, 3);
        });
        dp.writeSynchron();
        assertEquals(1, device("hmPTPv2PortEnable", "4"));
        assertEquals(2, device("hmPTPv2PortDelayMechanism", "4"));
        dp.loadSynchron();
        assertEquals(2, rows(dp).getValueAt(3, 3));
    }
}
