/*
 * Starts the product's management program against a demo agent on loopback and against a copy of
 * its configuration file. The tests check the tree of views, the section pages and about views,
 * link navigation and the message shown when a view cannot be built. The agent is started once on
 * free ports and stopped after all tests. Every window is disposed after each test, and the global
 * defaults changed while the program starts are restored at the end.
 */
package com.renvaza.deviceMgmt.products.WebIf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.basedialog.BaseDialogUtilities;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.HelpWindow;
import com.renvaza.deviceMgmt.dialog.ResourceLoader;
import com.renvaza.deviceMgmt.dialog2.DialogTextPanel;
import com.renvaza.deviceMgmt.dialog2.HTMLContainer;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.mib.Mib;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.products.apps.m1000geL3P.m1000geL3P_Main;

/** The start of the management program against the demo agent on loopback and on its configuration file. */
class MainTest {

    /**
     * Started once for the whole class and stopped in stopDemoAgentAndRemoveDefaults.
     */
    private static RenvazaDaemon daemon;
    /**
     * The SNMP port of the demo agent, used to build the online connection URL.
     */
    private static int udpPort;
    /**
     * The default locale before any test, restored after the last one.
     */
    private static final Locale LOCALE = JComponent.getDefaultLocale();

    @BeforeAll
    static void startDemoAgent() throws Exception {
        // The MIB is initialised only if IF-MIB is not yet defined.
        if (Mib.getMib().getMIBDefinition("IF-MIB") == null) {
            MIBUtils.initMib();
        }
        // Binding to port 0 on loopback gets a free port for each socket. The sockets close at the
        // end of the try block, so the agent can bind those ports.
        int httpPort, httpsPort;
        try (DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                ServerSocket http = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                ServerSocket https = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            udpPort = udp.getLocalPort();
            httpPort = http.getLocalPort();
            httpsPort = https.getLocalPort();
        }
        // The first daemon returned serves SNMP, HTTP and HTTPS on the ports found above.
        daemon = RenvazaDaemon.init(new String[] { "-p", "" + udpPort, "-http", "" + httpPort, "-https",
                "" + httpsPort }, null).get(0);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // the main window, and a message left open by a failed view
        SwingUtilities.invokeAndWait(() -> {
            // Every window is disposed on the event thread, so no window is left open for the next
            // test.
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    @AfterAll
    static void stopDemoAgentAndRemoveDefaults() throws Exception {
        // Shuts down what the tests started and undoes the global settings they changed: the help
        // window, the company defaults, the default locale and the jar path.
        daemon.stopRunning();
        SwingUtilities.invokeAndWait(HelpWindow::destroy);
        CompanyDefaults.setCompanyDefaults(null);
        JComponent.setDefaultLocale(LOCALE);
        ResourceLoader.jarPath = null;
    }

    /**
     * Each node's user object is a view id string.
     */
    private static List<String> ids(List<DefaultMutableTreeNode> nodes) {
        List<String> ids = new ArrayList<String>();
        for (DefaultMutableTreeNode node : nodes) {
            ids.add((String) node.getUserObject());
        }
        return ids;
    }

    private static List<DefaultMutableTreeNode> children(DefaultMutableTreeNode node) {
        List<DefaultMutableTreeNode> children = new ArrayList<DefaultMutableTreeNode>();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.add((DefaultMutableTreeNode) node.getChildAt(i));
        }
        return children;
    }

    /** opens a view as the tree or a link does and waits until it is loaded */
    private static Component open(MainWindowModel model, String id) throws Exception {
        // The view is opened on the event thread; a DataPanel is then polled every 50 ms while an
        // operation is pending, for at most 400 times, about 20 seconds.
        SwingUtilities.invokeAndWait(() -> model.open(id));
        Component view = model.getView();
        // A view that is not a DataPanel is returned at once.
        for (int i = 0; i < 400 && view instanceof DataPanel && ((DataPanel) view).isOperationPending(); i++) {
            Thread.sleep(50);
        }
        return view;
    }

    private static void texts(Component component, List<String> texts) {
        // Collects the text of each text component and label in the tree of components, depth
        // first.
        if (component instanceof JTextComponent) {
            texts.add(((JTextComponent) component).getText());
        } else if (component instanceof JLabel) {
            texts.add(((JLabel) component).getText());
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                texts(child, texts);
            }
        }
    }

    @Test
    void onlineTheTreeShowsTheViewsAndASectionPageAndAboutAreLoadedFromTheDevice() throws Exception {
        m1000geL3P_Main main = new m1000geL3P_Main();
        // An snmpv2c URL with the agent's UDP port makes the program start online, opening on the
        // view mainPanel.
        main.init(new String[] { "snmpv2c://127.0.0.1:" + udpPort + "/?community=private" });
        MainWindowModel model = main.getMainWindowModel();
        assertEquals("mainPanel", model.getViewId());

        // a section page links its sub-sections: the views below it in the tree
        DefaultMutableTreeNode routing = model.findNode("routing");
        DialogTextPanel page = (DialogTextPanel) open(model, "routing");
        String html = ((HTMLContainer) page.getModel(HTMLContainer.class)).getHTMLPanel().getText();
        List<String> links = new ArrayList<String>();
        Matcher link = Pattern.compile("href=\"http://0\\.0\\.0\\.1/([^\"]+)\"").matcher(html);
        while (link.find()) {
            links.add(link.group(1));
        }
        List<String> subSections = new ArrayList<String>();
        // The view names of the section's children, in tree order, must equal the links in page
        // order.
        for (String id : ids(children(routing))) {
            subSections.add(MainWindowModel.getViewName(id));
        }
        assertEquals(subSections, links);


        // about shows the software version the device reports
        DefaultMibTable system = new DefaultMibTable(model.getAgent(), new String[] { "hmSysVersion" });
        system.refreshTable();
        List<String> texts = new ArrayList<String>();
        texts(open(model, "about"), texts);
        assertTrue(texts.contains(system.getEntryAtIndex(0).getOctetStringValue("hmSysVersion").toDisplayString()),
                texts.toString());
    }

    @Test
    void offlineOnTheDeviceConfigurationFileTheTreeHoldsTheOfflineViewsServedFromTheFile(@TempDir Path dir)
            throws Exception {
        // The demo configuration is copied to a temporary directory, and the program is started on
        // that file path, which makes it offline.
        Path ocf = dir.resolve("m1000geL3P.xml");
        Files.copy(RenvazaDaemon.class.getResourceAsStream("m1000geL3P.xml"), ocf);
        m1000geL3P_Main main = new m1000geL3P_Main();
        main.init(new String[] { ocf.toString() });
        MainWindowModel model = main.getMainWindowModel();

        List<String> views = new ArrayList<String>();
        // The preorder walk collects the id of each leaf of the tree.
        Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) model.getTreeModel().getRoot()).preorderEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.isLeaf()) {
                views.add((String) node.getUserObject());
            }
        }
        assertTrue(views.contains("o_about"), views.toString());
        // Each view in the offline tree has an id starting with o_.
        for (String id : views) {
            assertTrue(id.startsWith("o_"), id);
        }
        // the offline views read the file
        DefaultMibTable system = new DefaultMibTable(model.getAgent(), new String[] { "hmSysVersion" });
        system.refreshTable();
        List<String> texts = new ArrayList<String>();
        texts(open(model, "o_about"), texts);
        assertTrue(texts.contains(system.getEntryAtIndex(0).getOctetStringValue("hmSysVersion").toDisplayString()),
                texts.toString());
    }

    @Test
    void aLinkToAViewByItsNameOpensTheViewOfTheTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        DefaultMutableTreeNode section = new DefaultMutableTreeNode("qosPriority");
        root.add(section);
        section.add(new DefaultMutableTreeNode("qosPriorityPort.L3EP"));
        // The view factory is JLabel::new, so each view is a label carrying its id.
        MainWindowModel model = new MainWindowModel(null, JLabel::new, new DefaultTreeModel(root));
        // The link names the view qosPriorityPort, and the view opened is the tree node
        // qosPriorityPort.L3EP below the section.
        model.hyperlinkUpdate(new HyperlinkEvent(this, HyperlinkEvent.EventType.ACTIVATED,
                BaseDialogUtilities.buildDialogURL("qosPriorityPort")));
        assertEquals("qosPriorityPort.L3EP", ((JLabel) model.getView()).getText());
    }

    @Test
    void aViewThatCannotBeBuiltIsShownAsItsFirstCause() {
        // The factory throws a RuntimeException that wraps an IllegalStateException.
        MainWindowModel model = new MainWindowModel(null, id -> {
            throw new RuntimeException(new IllegalStateException(id + " has no table"));
        }, new DefaultTreeModel(new DefaultMutableTreeNode()));
        model.open("srm");
        // The label shows the view id with the wrapped cause, not the outer RuntimeException.
        assertEquals("The view srm cannot be built: java.lang.IllegalStateException: srm has no table",
                ((JLabel) model.getView()).getText());
    }
}
