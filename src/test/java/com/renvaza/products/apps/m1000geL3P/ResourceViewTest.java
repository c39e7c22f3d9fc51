package com.renvaza.products.apps.m1000geL3P;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.HmProductConstants;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.HelpWindow;
import com.renvaza.deviceMgmt.dialog.AbstractImagePanel;
import com.renvaza.deviceMgmt.dialog.OSImagePanel;
import com.renvaza.deviceMgmt.dialog.ResourceLoader;
import com.renvaza.deviceMgmt.dialog2.Dialog2Utilities;
import com.renvaza.deviceMgmt.dialog2.DialogTextPanel;
import com.renvaza.deviceMgmt.dialog2.HTMLContainer;
import com.renvaza.deviceMgmt.products.WebIf.MainWindowModel;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.WebInterfaceMode;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.utils.RenvazaDefaults;

/** The views of the m1000geL3P's ResourceView against the demo agent in-process, with Renvaza's defaults. */
class ResourceViewTest {

    private static AgentModel agent;

    private static String jarPath;

    private final ResourceView views = new ResourceView();

    @BeforeAll
    static void startDemoAgent() throws Exception {
        CompanyDefaults.setCompanyDefaults(new RenvazaDefaults());
        // The old path is saved so removeDefaults can restore it for later test classes.
        jarPath = ResourceLoader.jarPath;
        ResourceLoader.jarPath = "/data/html";
        MIBUtils.initMib();
        RenvazaDaemon daemon = new RenvazaDaemon();
        daemon.setAccessControlEnabled(false);
        daemon.init(RenvazaDaemon.class.getResourceAsStream("m1000geL3P.xml"), null);
        agent = new AgentModel(daemon, true);
        agent.addProperty("deviceBasedHtmlFiles", Boolean.FALSE);
    }

    @AfterAll
    static void removeDefaults() {
        ResourceLoader.jarPath = jarPath;
        // This undoes the defaults installed in startDemoAgent.
        CompanyDefaults.setCompanyDefaults(null);
    }

    /** Builds the view of an id on the event dispatch thread, gives it the agent and loads it. */
    private DataPanel loaded(String id) throws Exception {
        AtomicReference<DataPanel> panel = new AtomicReference<DataPanel>();
        // The view is built and bound on the event dispatch thread. loadSynchron runs outside
        // invokeAndWait, so that thread is not blocked while the data loads.
        SwingUtilities.invokeAndWait(() -> {
            panel.set((DataPanel) views.getView(id));
            panel.get().setAgent(agent);
        });
        panel.get().loadSynchron();
        return panel.get();
    }

    /** The texts of the labels, text fields and combo boxes of a component and of those within it. */
    private static List<String> texts(Container c, List<String> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                found.add(((JLabel) child).getText());
            } else if (child instanceof JTextComponent) {
                found.add(((JTextComponent) child).getText());
            } else if (child instanceof JComboBox) {
                // String.valueOf turns a combo box with no selection into "null" instead of
                // throwing.
                found.add(String.valueOf(((JComboBox<?>) child).getSelectedItem()));
            }
            // Labels and text components are Containers too, so every child is searched in turn.
            if (child instanceof Container) {
                texts((Container) child, found);
            }
        }
        return found;
    }

    @Test
    void aboutShowsProductAndVersionOfTheDeviceAndTheVendor() throws Exception {
        DataPanel about = loaded("about");

        List<String> shown = texts(about, new ArrayList<String>());
        assertTrue(shown.contains("mach1100"), shown::toString);
        assertTrue(shown.contains("SW: L3P-01.0.00 CH: 1.00 BP: 000"), shown::toString);
        assertTrue(shown.contains("Renvaza m1000geL3P industrial layer-3 switch, SW 1.0.0 (demo agent)"), shown::toString);
        assertTrue(shown.contains("Examplecorp"), shown::toString);
        // This is the vendor link of the defaults installed in startDemoAgent.
        assertTrue(shown.contains(CompanyDefaults.getCompanyLink()), shown::toString);
    }

    @Test
    void sectionPageLinksItsSubSectionsAboveItsText() throws Exception {
        AtomicReference<DataPanel> panel = new AtomicReference<DataPanel>();
        SwingUtilities.invokeAndWait(() -> {
            DialogTextPanel page = (DialogTextPanel) views.getView("tracking");
            // The sub-sections are set before the agent, so the page's load builds their links.
            page.setSubSection(new String[] { "trackingConfiguration", "trackingApplication" });
            page.setAgent(agent);
            panel.set(page);
        });
        panel.get().loadSynchron();

        String html = ((HTMLContainer) panel.get().getModel(HTMLContainer.class)).getHTMLPanel().getText();
        int link = html.indexOf("href=\"http://0.0.0.1/trackingApplication\"");
        int text = html.indexOf("Tracking objects watch interfaces");
        // The link to a sub-section must come before the page's own text.
        assertTrue(link >= 0 && text > link, html);
    }

    /** The help names of the data panels of a component and of those within it. */
    private static Set<String> helpNames(Component c, Set<String> found) {
        if (c instanceof DataPanel && ((DataPanel) c).getHelpName() != null) {
            found.add(((DataPanel) c).getHelpName());
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                helpNames(child, found);
            }
        }
        return found;
    }

    @Test
    void everyViewsHelpPageIsHeadedByItsTitleAndHelpShowsIt() throws Exception {
        Set<String> names = new TreeSet<String>();
        // Both modes are read because their navigation trees can differ. The set merges help names
        // they share.
        for (WebInterfaceMode mode : new WebInterfaceMode[] { WebInterfaceMode.online, WebInterfaceMode.offline }) {
            Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) MainWindowModel.readNavigation(
                    ResourceView.class.getResourceAsStream("navigation.xml"), mode).getRoot()).preorderEnumeration();
            while (nodes.hasMoreElements()) {
                Object id = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
                // Nodes without an id have no view to build.
                if (id != null) {
                    SwingUtilities.invokeAndWait(() -> helpNames(views.getView((String) id), names));
                }
            }
        }
        // This keeps an empty set from letting the loop below pass without checking anything.
        assertTrue(names.contains("system") && names.contains("arp"), names::toString);
        for (String name : names) {
            try (InputStream page = ResourceLoader.readLocalizedHTMLContent(name, true)) {
                // The null check comes first, so a missing page fails with its name instead of a
                // NullPointerException.
                assertTrue(page != null && new String(page.readAllBytes(), StandardCharsets.UTF_8)
                        .contains("<h1>" + Dialog2Utilities.getTitleString(name) + "</h1>"), name);
            }
        }

        SwingUtilities.invokeAndWait(() -> {
            DataPanel vlanStatic = (DataPanel) views.getView("vlanStatic");
            vlanStatic.setAgent(agent);
            vlanStatic.showHelpWindow();
        });
        String shown = "";
        // The help window fills on its own. It is polled at most 50 times, 100 ms apart, about 5
        // seconds in all.
        for (int i = 0; i < 50 && !shown.contains("Static VLANs"); i++) {
            Thread.sleep(100);
            shown = texts(HelpWindow.getInstance().getContentPane(), new ArrayList<String>()).toString();
        }
        // The window is destroyed before the assertion, so a failure leaves no help window open
        // for later tests.
        SwingUtilities.invokeAndWait(HelpWindow::destroy);
        // The shown text holds the heading markup itself, with any whitespace around the title.
        assertTrue(shown.matches("(?s).*<h1>\\s*Static VLANs\\s*</h1>.*"), shown);
    }

    @Test
    void octopusProductGetsTheVendorsOctopusImage() {
        AbstractImagePanel panel = AbstractImagePanel.getImagePanel(HmProductConstants.OCTOPUS_16M);
        assertInstanceOf(OSImagePanel.class, panel);
    }
}
