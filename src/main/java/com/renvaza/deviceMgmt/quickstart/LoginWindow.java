package com.renvaza.deviceMgmt.quickstart;

import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.network.http.Query;
import com.renvaza.network.snmp.LoginException;
import com.renvaza.network.snmp.snmpOverHTTP.ConnectionInfo;

import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingWorker;

/**
 * The login window of the management program for a device reached over HTTP or HTTPS: the {@link LoginPanel}
 * asks for the login name and the password, and OK (or Enter in the password field) logs in on the device
 * with {@link AgentModel#login()}. The device's answer decides: a device that refuses the access (or cannot
 * be reached) is shown with the panel's message that access is not allowed, a login the device answers
 * without login information (a wrong login name or password) with the panel's message of an authentication
 * failure, and the window stays open for another try. A login name or password given in the
 * query of the device URL is filled in.
 */
public class LoginWindow {

    private static final Logger LOGGER = Logger.getLogger(LoginWindow.class.getName());

    private final URL deviceUrl;

    private final LoginPanel panel;

    private final JFrame frame;

    /**
     * Completed once: by a successful login or by closing the window. Later complete calls return
     * false and change nothing.
     */
    private final CompletableFuture<AgentModel> result = new CompletableFuture<AgentModel>();

    /**
     * @param productName the product name the window shows
     * @param deviceUrl the URL of the device, <code>http(s)://host:port/...</code>
     */
    public LoginWindow(String productName, URL deviceUrl) {
        this.deviceUrl = deviceUrl;
        panel = new LoginPanel(productName, null, true, null, false);
        // Values in the URL query are URL-decoded before they are filled in, e.g. "p%40ss" gives
        // "p@ss".
        Query query = Query.parse(deviceUrl.getQuery());
        if (query.getStringValue("username") != null) {
            panel.loginNameComboBox.setSelectedItem(decode(query.getStringValue("username")));
        }
        if (query.getStringValue("password") != null) {
            panel.passwordField.setText(decode(query.getStringValue("password")));
        }
        panel.okButton.addActionListener(e -> login());
        panel.passwordField.addActionListener(e -> login());

        frame = new JFrame(productName + " - " + deviceUrl.getHost());
        // DISPOSE_ON_CLOSE is needed for windowClosed to fire. With HIDE_ON_CLOSE the result would
        // never complete and waitForLogin would block for good.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                result.complete(null);
            }
        });
    }

    /**
     * Shows the window and waits until the user has logged in or has closed the window.
     *
     * @return the agent of the device, logged in; <code>null</code> if the window was closed
     * @throws InterruptedException the waiting was interrupted
     */
    public AgentModel waitForLogin() throws InterruptedException {
        // result.get() blocks the calling thread. It must not be the event dispatch thread, which
        // has to run the worker's done() that completes the result.
        EventQueue.invokeLater(() -> frame.setVisible(true));
        try {
            return result.get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /**
     * @return the language chosen in the window
     */
    public Locale getSelectedLocale() {
        return panel.getSelectedLocale();
    }

    LoginPanel getLoginPanel() {
        return panel;
    }

    /**
     * Logs in with the login name and password of the panel, in the background.
     */
    void login() {
        Object item = panel.loginNameComboBox.getEditor().getItem();
        // The login name is trimmed, and a null editor item counts as empty; the password is taken
        // as typed.
        final String user = item == null ? "" : item.toString().trim();
        final String password = new String(panel.passwordField.getPassword());
        if (user.isEmpty()) {
            panel.showLauncherError("USERNAME NEEDED");
            return;
        }
        if (password.isEmpty()) {
            panel.showLauncherError("PASSWORD NEEDED");
            return;
        }
        panel.showAccessCheckInfo();
        // OK is enabled again in done(), whatever the outcome.
        panel.okButton.setEnabled(false);
        new SwingWorker<AgentModel, Void>() {
            @Override
            protected AgentModel doInBackground() throws Exception {
                // The credentials go into the query URL-encoded, so that e.g. "a&b" becomes
                // "a%26b" and does not split the query. The original query is dropped, and a
                // missing port stays -1.
                AgentModel agent = new AgentModel(new URL(deviceUrl.getProtocol(), deviceUrl.getHost(),
                        deviceUrl.getPort(), deviceUrl.getPath() + "?username=" + encode(user) + "&password="
                                + encode(password)));
                agent.setConnectionListener((reason, exception) -> LOGGER.log(Level.INFO,
                        "The connection to the device is closed: " + reason, exception));
                ConnectionInfo info = agent.login();
                // A device that answers but denies access gives null, which done() shows as access
                // not allowed.
                return info.isAccessAllowed() ? agent : null;
            }

            @Override
            protected void done() {
                panel.okButton.setEnabled(true);
                AgentModel agent;
                try {
                    // get() does not block here, since done() runs after the background work has
                    // ended.
                    agent = get();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that get() cleared.
                    Thread.currentThread().interrupt();
                    return;
                } catch (ExecutionException e) {
                    showFailure(e.getCause());
                    return;
                }
                if (agent == null) {
                    panel.showAccessNotAllowedInfo();
                    return;
                }
                panel.showLoadingApplicationInfo();
                // The result must be completed before dispose: dispose fires windowClosed, whose
                // complete(null) is then ignored. The other order would report a closed window.
                result.complete(agent);
                frame.dispose();
            }
        }.execute();
    }

    private void showFailure(Throwable failure) {
        LOGGER.log(Level.FINE, "login failed", failure);
        // Any failure other than a LoginException is shown as an internal error.
        if (!(failure instanceof LoginException)) {
            panel.showLauncherError(LoginPanel.INTERNAL_ERROR);
            return;
        }
        switch (((LoginException) failure).getType()) {
        // A device that cannot be reached is shown with the same message as one that forbids the
        // access.
        case CONNECT:
        case SEND:
        case RECEIVE:
        case ACCESS_FORBIDDEN:
            panel.showAccessNotAllowedInfo();
            break;
        case RUN_OUT_OF_DATA:
        case RESPONSE_PARSE_ERROR:
            // the device answered the login without login information: it refused the login name or password
            panel.showLauncherError("AUTHENTICATION FAILURE");
            break;
        default:
            panel.showLauncherError(LoginPanel.INTERNAL_ERROR);
            break;
        }
    }

    private static String encode(String text) {
        // Form encoding: a space becomes "+".
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }
}
