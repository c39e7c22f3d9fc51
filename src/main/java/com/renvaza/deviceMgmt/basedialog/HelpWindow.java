/*
 * Shows help HTML pages in one shared frame, loading each page on a background worker either from
 * the connected device over HTTP with the agent's credentials or from local localized resources.
 * Device downloads are cached by URL. Activated help links push the current page name and scroll
 * position onto a history stack before loading the target page. The Back button pops that stack
 * and restores the saved position once the page has loaded. setAgent must be called before show,
 * which reads the agent's properties.
 */
package com.renvaza.deviceMgmt.basedialog;

import com.renvaza.common.utils.LocaleExtension;
import com.renvaza.deviceMgmt.dialog.ResourceLoader;
import com.renvaza.deviceMgmt.httpDataExchange.Platform5URLBuilder;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.HTMLPanel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.http.HTTPSUtilities;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.StyleSheet;

public class HelpWindow extends JFrame implements HyperlinkListener, ActionListener {

    /**
     * Lazily created shared window. Access is synchronized on the class through getInstance and
     * destroy.
     */
    private static HelpWindow INSTANCE = null;
    /**
     * Pushed by hyperlinkUpdate, popped by goBack and emptied by cleanUp, so Back only walks pages
     * reached through links since the last close.
     */
    private final Stack<HistoryElement> history = new Stack<HistoryElement>();
    /**
     * Raw page bytes keyed by the full device URL, so the same page from another host or port is
     * fetched separately. Entries are never removed while the window lives.
     */
    private final Map<String, byte[]> cache = new HashMap<String, byte[]>();
    private final HTMLPanel htmlPanel = new HTMLPanel(getDefaultStyleSheet());
    private final WaitLayer waitLayer = new WaitLayer();
    private JButton dialogButton;
    private JButton closeButton;
    private JButton backButton;
    private String helpName;
    private AgentModel agent;
    /**
     * Scroll position handed from goBack to the next show call. show consumes it and resets it to
     * null, so later loads fall back to an anchor or the top.
     */
    private Rectangle pendingRect;

    private HelpWindow() {
        initGUI();
    }

    public static synchronized HelpWindow getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HelpWindow();
        }
        return INSTANCE;
    }

    /**
     * After this the next getInstance builds a fresh window with empty history and cache.
     */
    public static synchronized void destroy() {
        if (INSTANCE != null) {
            INSTANCE.dispose();
            INSTANCE = null;
        }
    }

    void setAgent(AgentModel agent) {
        this.agent = agent;
    }

    private void initGUI() {
        // Closing from the title bar clears state just like the Close button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cleanUp();
            }
        });
        htmlPanel.addHyperlinkListener(this);
        htmlPanel.setEditable(false);
        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, new JScrollPane(htmlPanel));
        // button bar
        JPanel buttonArea;
        add(BorderLayout.SOUTH, buttonArea = new JPanel());
        // All three buttons are routed to actionPerformed, which tells them apart by event source.
        buttonArea.add(dialogButton = new JButton(BaseDialogUtilities.getString("helpWindow.button.dialog.text")));
        dialogButton.addActionListener(this);
        buttonArea.add(backButton = new JButton(BaseDialogUtilities.getString("helpWindow.button.back.text")));
        backButton.addActionListener(this);
        buttonArea.add(closeButton = new JButton(BaseDialogUtilities.getString("helpWindow.button.close.text")));
        closeButton.addActionListener(this);
        // text area
        add(new JLayer<JScrollPane>(
                new JScrollPane(htmlPanel),
                waitLayer));
        setTitle(BaseDialogUtilities.getString("helpWindow.dialog.title"));
        setSize(800, 600);
        setLocationRelativeTo(null);
    }

    /**
     * Restoring a popped page pushes nothing, because show is called directly and not through
     * hyperlinkUpdate.
     */
    private void goBack() {
        if (history.empty()) {
            return;
        }
        final HistoryElement element = history.pop();
        pendingRect = element.visibleRect;
        show(element.title, null);
    }

    public synchronized void show(final String helpName, final String reference) {
        assert EventQueue.isDispatchThread();
        // Back is enabled only if history held entries when this call started.
        backButton.setEnabled(!history.empty());
        this.helpName = helpName;
        // Captured before the worker runs so that a later goBack cannot change which rectangle
        // this load restores.
        final Rectangle restoreRect = pendingRect;
        pendingRect = null;
        setVisible(true);
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                waitLayer.start();
                // Get file from the device
                if (((Boolean) agent.getProperty("deviceBasedHtmlFiles")).booleanValue()) {
                    int port = Platform5URLBuilder.getPort();
                    String userName = agent.getSnmpConfig().getOriginalUserName();
                    String password = agent.getSnmpConfig().getAuthenticationPassword();
                    // For example, page name setup is requested from the agent's host address and
                    // the builder's port and protocol as /content/htmlFiles/ followed by the
                    // localized file name.
                    URL contentURL = new URL(Platform5URLBuilder.getProtocol(), agent.getTransportAddress().getTransportAddress().getHostAddress(), port, "/content/htmlFiles/" + getHelpFileName(helpName));

                    String cacheKey = contentURL.toString();
                    if (cache.containsKey(cacheKey)) {
                        htmlPanel.setContents(new StringReader(new String(cache.get(cacheKey), "UTF-8")));
                    } else {
                        // Only a cache miss downloads, and the bytes are stored before decoding,
                        // so revisiting a page costs no network call.
                        byte[] content = HTTPSUtilities.downloadFile(contentURL, userName, password);
                        cache.put(cacheKey, content);
                        htmlPanel.setContents(new StringReader(new String(content, "UTF-8")));
                    }
                } else { // Get file from local app
                    htmlPanel.setContents(new InputStreamReader(ResourceLoader.readLocalizedHTMLContent(helpName, true), Charset.forName("UTF-8")));
                }
                return null;
            }

            @Override
            protected void done() {
                // get rethrows any failure from doInBackground as ExecutionException, which lands
                // in the fallback text below.
                try {
                    get();
                    // A saved rectangle from Back wins over an anchor, which wins over scrolling
                    // to the top. The restore is deferred with invokeLater so it runs after the
                    // new content has been laid out.
                    if (restoreRect != null) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                htmlPanel.scrollRectToVisible(restoreRect);
                            }
                        });
                    } else if (reference != null) {
                        htmlPanel.scrollToReference(reference);
                    } else {
                        htmlPanel.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
                    }
                } catch (InterruptedException ex) {
                    htmlPanel.setText("Nothing to display");
                } catch (ExecutionException ex) {
                    htmlPanel.setText("Nothing to display");
                } finally {
                    // Runs on success and failure alike, so the wait indicator never stays on.
                    waitLayer.stop();
                }
            }
        }.execute();
    }

    private String getHelpFileName(final String helpName) {
        // For name setup the result is setup, then the extension LocaleExtension gives for the
        // default locale with language, then .html.
        Locale locale = JPanel.getDefaultLocale();
        return helpName + LocaleExtension.getLocaleExtension(locale, LocaleExtension.Qualifier.WITH_LANGUAGE) + ".html";
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(backButton)) {
            goBack();
        } else if (e.getSource().equals(closeButton)) {
            // The window is only hidden, not disposed, so getInstance returns it again with its
            // cache intact.
            cleanUp();
            setVisible(false);
        } else if (e.getSource().equals(dialogButton)) {
            jumpToDialog(helpName);
        }
    }

    private void cleanUp() {
        htmlPanel.setText("");
        this.helpName = null;
        history.clear();
    }

    /**
     * Fires a synthetic activation through the panel's listeners, so those registered with
     * addHyperlinkListener receive the dialog URL. This window's own listener sees it too but acts
     * only if it is a help link.
     */
    private void jumpToDialog(final String helpName) {
        URL url = BaseDialogUtilities.buildDialogURL(helpName);
        htmlPanel.fireHyperlinkUpdate(new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED, url, null));
    }

    public void setHyperlinkResolver(final HTMLPanel.HyperlinkResolver hyperLinkResolver) {
        htmlPanel.setHyperlinkResolver(hyperLinkResolver);
    }

    /**
     * Listeners added here get every link event from the panel, including the ones fired by
     * jumpToDialog.
     */
    public void addHyperlinkListener(final HyperlinkListener hyperlinkListener) {
        htmlPanel.addHyperlinkListener(hyperlinkListener);
    }

    public void removeHyperlinkListener(final HyperlinkListener hyperlinkListener) {
        htmlPanel.removeHyperlinkListener(hyperlinkListener);
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover enter and exit events are ignored; only clicks navigate.
        if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
            URL url = e.getURL();
            if (BaseDialogUtilities.isHelpLink(url)) {
                // The first page opened after a close has no name yet, so nothing is pushed for
                // it.
                if (helpName != null) {
                    history.push(new HistoryElement(helpName, htmlPanel.getVisibleRect()));
                }
                // The link's file name becomes the next help name, and its fragment, if any, is
                // the anchor to scroll to.
                show(BaseDialogUtilities.getFileName(url), url.getRef());
            }
        }
    }

    /**
     * Return a default StyleSheet.
     */
    protected StyleSheet getDefaultStyleSheet() {
        // Called from a field initializer, so it runs before the constructor body and initGUI.
        StyleSheet ss = new StyleSheet();
        try {
            // If reading the rules fails, the error is logged and the stylesheet is returned
            // without those rules.
            ss.loadRules(new InputStreamReader(getClass().getResourceAsStream(CompanyDefaults.getString("GLOBAL_STYLESHEET"))), null);
        } catch (IOException ex) {
            Logger.getLogger(HelpWindow.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ss;
    }

    /**
     * Page name and visible rectangle recorded when a link led away from that page.
     */
    private static class HistoryElement {

        private String title;
        private Rectangle visibleRect;

        public HistoryElement(String title, Rectangle visibleRect) {
            this.title = title;
            this.visibleRect = visibleRect;
        }
    }
}
