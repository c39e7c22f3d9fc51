package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.OctetString;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.httpDataExchange.Platform5URLBuilder;
import com.renvaza.deviceMgmt.products.WebIf.ProductDefaults;

import stubs.http.ConfigTransferStandIn;

/** The maintenance, time and diagnosis views of the system (and the offline time views) against the demo agent. */
class L2MaintenanceViewsTest extends DemoAgentViewTest {

    /** the file transfers the program offers for the demo device (see Main) */
    @BeforeEach
    void fileTransfers() {
        agent.addProperty("supportedFileTransferTypes", List.of(ProductDefaults.FileTransferType.FILE,
                ProductDefaults.FileTransferType.TFTP, ProductDefaults.FileTransferType.SFTP, ProductDefaults.FileTransferType.SCP));
    }

    private static void click(DataPanel dp, String text) {
        SwingUtilities.invokeLater(() -> find(dp, JButton.class, b -> b.getText().equals(text)).doClick());
    }

    @Test
    void eachViewLoadsTheDemoData() throws Exception {
        String[] ids = { "syslog", "eventLog", "selftest", "acd", "configurationErrors", "report" };
        int[] rows = { 2, 3, 4, 2, 2, 6 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], rows(view(ids[i])).getRowCount(), ids[i]);
        }
        assertEquals(InetAddress.getByName("10.0.10.50"), rows(view("syslog")).getValueAt(1, 0));
        assertEquals("Link up on port 1/1", rows(view("eventLog")).getValueAt(1, 3).toString());
        assertEquals(2, rows(view("selftest")).getValueAt(2, 1));
        assertEquals(1, record(view("acd")).getEditor(0).getValue());
        assertEquals(60, record(view("timeGlobal")).getEditor(1).getValue());
        assertEquals(2, record(view("timeGlobal")).getEditor(2).getValue());
        assertEquals(InetAddress.getByName("192.168.1.10"), record(view("sntp")).getEditor(1).getValue());
        assertEquals(3, record(view("sntp")).getEditor(6).getValue());
        assertEquals("L3P-01.0.00", field(view("software"), "Running version").getText());
        assertEquals(1, record(view("configuration")).getEditor(0).getValue());
        assertEquals("m1000geL3P-demo", field(view("report"), "Name").getText());
        assertEquals("SW: L3P-01.0.00 CH: 1.00 BP: 000", field(view("technicalSupport"), "Software version").getText());
        assertEquals("0 days, 1:00:00", field(view("reboot"), "System up time").getText());
        // offline: the settings without the states
        assertEquals(60, record(view("o_timeGlobal")).getEditor(0).getValue());
        assertEquals(InetAddress.getByName("10.0.10.10"), record(view("o_sntp")).getEditor(2).getValue());
        assertEquals(6, record(view("o_sntp")).getTableModel().getColumnCount());
        assertTrue(messages.isEmpty());
    }

    @Test
    void theLocalOffsetIsWrittenAndReadBack() throws Exception {
        DataPanel dp = view("timeGlobal");
        edt(() -> record(dp).getEditor(1).setValue(120));
        dp.writeSynchron();
        assertEquals(120, device("hmLocalOffset", "0"));
    }

    @Test
    void theTimeOfThePCIsSet() throws Exception {
        DataPanel dp = view("timeGlobal");
        click(dp, "Set time from PC");
        await(() -> !OctetString.valueOf("2026-06-01 08:30:00").equals(device("hmSystemTime", "0")));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertTrue(device("hmSystemTime", "0").toString().startsWith(utc.format(new Date())));
    }

    @Test
    void theOfflineSntpServerIsWrittenIntoTheConfiguration() throws Exception {
        DataPanel dp = view("o_sntp");
        InetAddress server = InetAddress.getByName("192.168.1.11");
        edt(() -> record(dp).getEditor(1).setValue(server));
        dp.writeSynchron();
        assertEquals(server, device("hmSNTPClientExternalServerIpAddr", "0"));
    }

    @Test
    void theSelfTestActionIsWrittenAndReadBack() throws Exception {
        DataPanel dp = view("selftest");
        edt(() -> rows(dp).setValueAt(1, 0, 1));
        dp.writeSynchron();
        assertEquals(1, device("hm2DiagSelfTestActionAction", "1"));
    }

    @Test
    void aSyslogServerIsCreatedAndRemoved() throws Exception {
        DataPanel dp = view("syslog");
        click(dp, "Create entry");
        await(() -> rows(dp).getRowCount() == 3 && !dp.isOperationPending());
        assertEquals(1, device("hm2LogSyslogServerRowStatus", "3"));
        assertEquals(514, device("hm2LogSyslogServerUdpPort", "3"));

        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        edt(() -> table.setRowSelectionInterval(2, 2));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        assertNull(device("hm2LogSyslogServerRowStatus", "3"));
    }

    @Test
    void theRestartIsConfirmedAndWritten() throws Exception {
        DataPanel dp = view("reboot");
        click(dp, "Restart");
        await(() -> Integer.valueOf(2).equals(device("hmAction", "0")));
        assertEquals(List.of(Dialog2Utilities.getString("dialog.reboot.restartQuestion")), messages);
    }

    @Test
    void theConfigurationIsSavedInTheNonVolatileMemory() throws Exception {
        DataPanel dp = view("configuration");
        click(dp, "Save");
        await(() -> Integer.valueOf(2).equals(device("hm2FMActionSaveConfig", "0")) && !dp.isOperationPending());
        assertTrue(messages.isEmpty());
    }

    @Test
    void theSoftwareIsLoadedFromAnSftpServerWithItsLogin() throws Exception {
        DataPanel dp = view("software");
        edt(() -> find(dp, JTextField.class, f -> f.isEditable()).setText("sftp://admin:secret@192.168.1.5/firmware.bin"));
        click(dp, "Update");
        await(() -> Integer.valueOf(2).equals(device("hm2FMActionCopyUrlToFirmware", "0")));
        assertEquals(OctetString.valueOf("sftp://192.168.1.5/firmware.bin"), device("hm2FMActionUrl", "0"));
        await(() -> OctetString.valueOf("admin").equals(device("hm2FMServerUserName", "0")));
        assertEquals(OctetString.valueOf("secret"), device("hm2FMServerPassword", "0"));
    }

    @Test
    void aConfigurationOfThePCIsUploadedToTheDevice() throws Exception {
        ConfigTransferStandIn webServer = new ConfigTransferStandIn(0, "admin", "private", new byte[0], new byte[0]);
        webServer.start();
        try {
            Platform5URLBuilder.setProtocol("http");
            Platform5URLBuilder.setPort(webServer.getPort());
            agent.getSnmpConfig().setTarget(InetAddress.getLoopbackAddress());
            agent.getSnmpConfig().setUsername("admin");
            agent.getSnmpConfig().setAuthenticationPassword("private");
            File file = File.createTempFile("config", ".xml");
            file.deleteOnExit();
            Files.copy(RenvazaDaemon.class.getResourceAsStream("m1000geL3P.xml"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);

            DataPanel dp = view("configuration");
            click(dp, "Load from PC...");
            AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
            await(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JFileChooser.class, c -> true) != null) {
                        chooser.set(find((JDialog) w, JFileChooser.class, c -> true));
                    }
                }
                return chooser.get() != null;
            });
            edt(() -> {
                chooser.get().setSelectedFile(file);
                chooser.get().approveSelection();
            });
            await(() -> !messages.isEmpty());
            assertEquals(List.of("The configuration was saved on the device as profile ."), messages);
            assertNotNull(webServer.getProfile(""));
        } finally {
            Platform5URLBuilder.setPort(-1);
            webServer.stop();
        }
    }
}
