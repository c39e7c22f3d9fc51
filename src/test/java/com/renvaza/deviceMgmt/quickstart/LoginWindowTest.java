package com.renvaza.deviceMgmt.quickstart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.demoAgent.basic.TableDaemon;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.snmp.table.DefaultMibTable;

import stubs.radius.RadiusServerStandIn;

/** The login window against the HTTP interface of the demo agent on loopback. */
class LoginWindowTest {

    private static RenvazaDaemon daemon;
    private static RadiusServerStandIn radius;
    private static int httpPort;

    @BeforeAll
    static void startDemoAgent() throws Exception {
        // Loads the MIB only if IF-MIB is absent, so a MIB already loaded by another test in the
        // same JVM is reused.
        if (Mib.getMib().getMIBDefinition("IF-MIB") == null) {
            MIBUtils.initMib();
        }
        int udpPort, httpsPort;
        // Each socket binds port 0 on loopback to get a free port number; try-with-resources
        // closes all three so the agent can bind those numbers itself.
        try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                ServerSocket http = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                ServerSocket https = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            udpPort = udp.getLocalPort();
            httpPort = http.getLocalPort();
            httpsPort = https.getLocalPort();
        }
        // the demo agent checks HTTP logins at the RADIUS server (stand-in) that knows admin/private
        radius = new RadiusServerStandIn("test");
        radius.addUser("admin", "private", "administrator");
        radius.start(true, false);
        daemon = RenvazaDaemon.init(new String[] { "-p", "" + udpPort, "-http", "" + httpPort, "-https",
                "" + httpsPort, "-radius" }, null).get(0);
    }

    @AfterAll
    static void stopDemoAgent() throws Exception {
        // TableDaemon.setAuthenticateOverRadius is static state that outlives the daemon;
        // resetting it keeps RADIUS logins from carrying into later tests.
        daemon.stopRunning();
        TableDaemon.setAuthenticateOverRadius(false);
        radius.stop();
    }

    /** types login name and password into the window, presses OK and waits for the answer */
    private static String tryLogin(LoginWindow window, String user, String password) throws Exception {
        // The fields are Swing components, so they are set and the button clicked on the event
        // dispatch thread; invokeAndWait returns only after the click has been handled there.
        LoginPanel panel = window.getLoginPanel();
        SwingUtilities.invokeAndWait(() -> {
            panel.loginNameComboBox.setSelectedItem(user);
            panel.passwordField.setText(password);
            panel.okButton.doClick();
        });
        // Polls until the OK button is enabled again, for at most 200 × 50 ms = 10 s; after that
        // the label is read whatever its state.
        for (int i = 0; i < 200 && !panel.okButton.isEnabled(); i++) {
            Thread.sleep(50);
        }
        return panel.informationLabel.getText();
    }

    @Test
    void aWrongPasswordIsRefusedAndTheWindowTakesASecondTryWithTheRightOne() throws Exception {
        LoginWindow window = new LoginWindow("m1000geL3P", new URL("http://127.0.0.1:" + httpPort + "/"));
        // waitForLogin blocks until a login succeeds, so it runs on a pool thread; the checked
        // InterruptedException is wrapped because the supplier cannot throw it.
        CompletableFuture<AgentModel> login = CompletableFuture.supplyAsync(() -> {
            try {
                return window.waitForLogin();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });

        assertEquals("Authentication Failure", tryLogin(window, "admin", "wrong"));
        // After the refused try the future is still open, which shows the window keeps waiting
        // instead of ending the login.
        assertFalse(login.isDone());

        tryLogin(window, "admin", "private");
        // Completes only after the right password; the 20 s timeout stops the test from hanging if
        // it never does.
        AgentModel agent = login.get(20, TimeUnit.SECONDS);
        // Reads sysName through the returned AgentModel, which proves the model talks to the agent
        // the window logged in to.
        DefaultMibTable system = new DefaultMibTable(agent, new String[] { "sysName" });
        system.refreshTable();
        assertEquals("m1000geL3P-demo", system.getEntryAtIndex(0).getOctetStringValue("sysName").toDisplayString());
    }
}
