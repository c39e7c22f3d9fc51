/*
 * Checks the tracking configuration and tracking application views, the tracking wizard and the
 * secondary addresses view against the in-process demo agent. open builds a view on the event
 * thread, sets the agent there and then loads it synchronously from the test thread. Wizard tests
 * choose a configuration tab, open the wizard, enter the track id on the first page and fill the
 * kind's page. Dialogs are handled by the answer hook, and their texts are collected in messages.
 */
package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.Oid;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.TabbedPaneManager;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfXConverter;
import com.renvaza.deviceMgmt.utils.oem.AbstractConstants;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;

/** The tracking views, the tracking wizard and the secondary addresses against the demo agent in-process. */
class TrackingViewsTest extends DemoAgentViewTest {
    /** The view of an id, built as ResourceView builds it, with the agent, loaded. */
    private static DataPanel open(String id) throws Exception {
        // The reference carries the panel out of the invokeAndWait lambda, which cannot assign a
        // local variable.
        AtomicReference<DataPanel> dp = new AtomicReference<DataPanel>();
        SwingUtilities.invokeAndWait(() -> {
            // Only the two tracking ids get their own builder; any other id, such as
            // secondaryAddresses, is built by Multinetting.
            switch (id) {
            case "trackingConfiguration": dp.set((DataPanel) TrackingDialogs.createTrackingConfigurationDialog(id)); break;
            case "trackingApplication": dp.set((DataPanel) TrackingDialogs.createTrackingApplicationDialog(id)); break;
            default: dp.set((DataPanel) Multinetting.createSecondaryAddressesDialog(id));
            }
            dp.get().setAgent(agent);
        });
        // Loading starts only after invokeAndWait returns, so the panel already has its agent.
        dp.get().loadSynchron();
        return dp.get();
    }

    /** the table of a tab of the tracking configuration */
    private static JTable tab(DataPanel dp, int index) {
        TabbedPaneManager tabs = (TabbedPaneManager) dp.getModel(TabbedPaneManager.class);
        // The predicate accepts any table, so the first JTable found under the tab's component is
        // returned.
        return find((Container) tabs.getTabbedPane().getComponentAt(index), JTable.class, t -> true);
    }

    private static JTable table(DataPanel dp) {
        return ((TableContainer) dp.getModel(TableContainer.class)).getTable();
    }

    /** a button Multinetting adds (the data panel has its own, hidden "Remove") */
    private static JButton button(DataPanel dp, String text) {
        // The listener class name must start with Multinetting's class name, which also matches
        // its nested and lambda classes. This picks the added button over the panel's own button
        // with the same text.
        return find(dp, JButton.class, b -> b.getText().equals(text)
                && b.getActionListeners()[0].getClass().getName().startsWith(Multinetting.class.getName()));
    }

    /** opens the tracking wizard on a tab of the tracking configuration */
    private static AbstractWizard openWizard(DataPanel dp, int tab) throws Exception {
        edt(() -> ((TabbedPaneManager) dp.getModel(TabbedPaneManager.class)).getTabbedPane().setSelectedIndex(tab));
        return openWizard(dp);
    }

    /** the first page: the id of the new track; then the page of its kind */
    private static void newTrack(AbstractWizard wizard, String id) throws Exception {
        // The first text field of the first page takes the id; next then moves the wizard to the
        // page of the chosen kind.
        edt(() -> type(fields(page(wizard)).get(0), id));
        edt(wizard::next);
    }

    /** the operator and operands of the logical track page, as typed into its combo boxes */
    private static void operands(AbstractWizard wizard, String... operands) {
        List<JComboBox<?>> boxes = new ArrayList<JComboBox<?>>();
        // boxes.add always returns true, so the predicate is always false and find visits every
        // combo box on the page while collecting it.
        find(page(wizard), JComboBox.class, b -> !boxes.add(b));
        for (int i = 0; i < operands.length; i++) {
            @SuppressWarnings("unchecked")
            JComboBox<Object> box = (JComboBox<Object>) boxes.get(i + 1);
            box.setSelectedItem(operands[i]);
            // The value is set both as the selection and in the editor, so editable boxes hold it
            // as typed text too.
            box.getEditor().setItem(operands[i]);
            box.getEditor().getItem();
        }
    }

    @Test
    void eachViewLoadsTheDemoRows() throws Exception {
        DataPanel config = open("trackingConfiguration");
        // Each of the three tabs shows one demo track.
        assertEquals(1, tab(config, 0).getRowCount());
        assertEquals(1, tab(config, 1).getRowCount());
        assertEquals(1, tab(config, 2).getRowCount());
        assertEquals(3, table(open("trackingApplication")).getRowCount());
        assertEquals(6, table(open("secondaryAddresses")).getRowCount());
        // Column 2 of the ping tab holds the target as an InetAddress.
        assertEquals(InetAddress.getByName("192.168.1.254"), tab(config, 1).getValueAt(0, 2));
        // The interface track shows its number followed by the interface in brackets.
        assertEquals("1 (Interface 1/1)", tab(config, 2).getValueAt(0, 3));
        assertEquals("vrrp 9/2 vrid 2", table(open("trackingApplication")).getValueAt(2, 1).toString());
        JTable secondary = table(open("secondaryAddresses"));
        // Column 3 shows the address and mask in one string joined by " ,".
        assertEquals("192.168.2.1 ,255.255.255.0", secondary.getValueAt(0, 3));
        // The supplier builds the failure message only when the assertion fails.
        assertTrue(messages.isEmpty(), messages::toString);
    }

    @Test
    void theWizardCreatesAPingTrack() throws Exception {
        DataPanel dp = open("trackingConfiguration");
        // Tab 1 is the ping tab, so the wizard starts a ping track there.
        AbstractWizard wizard = openWizard(dp, 1);
        newTrack(wizard, "4");
        edt(() -> {
            List<JTextField> fields = fields(page(wizard));
            fields.get(0).setText("10.0.10.99");
            // The interval field is located from the end of the page's text fields, as the fifth
            // from the last.
            fields.get(fields.size() - 5).setText("5");
        });
        assertTrue(wizard.isFinishButtonEnabled());
        edt(wizard::finish);
        // The wizard closes on its own after a successful finish, and only then are the track's
        // values checked.
        await(() -> !wizard.isDisplayable());
        // The track is created with type 3, the address, interval 5 and row status 1.
        assertEquals(3, device("hmTrackType", "4"));
        assertEquals(InetAddress.getByName("10.0.10.99"), device("hmTrackPingIpAddress", "4"));
        assertEquals(5, device("hmTrackPingInterval", "4"));
        assertEquals(1, device("hmTrackRowStatus", "4"));
        assertTrue(messages.isEmpty(), messages::toString);
    }

    @Test
    void theWizardCreatesALogicalTrackOverTwoOthers() throws Exception {
        DataPanel dp = open("trackingConfiguration");
        AbstractWizard wizard = openWizard(dp, 2);
        newTrack(wizard, "5");
        edt(() -> operands(wizard, "1 (Interface)", "2 (Ping)"));
        edt(wizard::finish);
        await(() -> !wizard.isDisplayable());
        assertEquals(4, device("hmTrackType", "5"));
        assertEquals(1, device("hmTrackLogicInstRowStatus", "5.1"));
        assertEquals(1, device("hmTrackLogicInstRowStatus", "5.2"));
        assertEquals(1, device("hmTrackRowStatus", "5"));
        // A reload shows the new track next to the demo one, so the tab grows from 1 to 2 rows.
        dp.loadSynchron();
        assertEquals(2, tab(dp, 2).getRowCount());
    }

    @Test
    void aLogicalTrackOverItselfIsRefused() throws Exception {
        DataPanel dp = open("trackingConfiguration");
        AbstractWizard wizard = openWizard(dp, 2);
        newTrack(wizard, "5");
        // Track 5 is named as its own operand.
        edt(() -> operands(wizard, "1 (Interface)", "5"));
        edt(wizard::finish);
        // The refusal arrives as exactly one message, whose text comes from the wizard's tracking
        // bundle.
        await(() -> messages.size() == 1);
        assertEquals(List.of(ResourceBundle.getBundle("com.renvaza.deviceMgmt.wizard.tracking.tracking").getString("errorSubTrackIsTrack")), messages);
        // The wizard stays open and nothing of track 5 reaches the device.
        assertTrue(wizard.isDisplayable());
        assertNull(device("hmTrackType", "5"));
        edt(wizard::dispose);
    }

    @Test
    void editingATrackUnderAnUnusedIdStaysOnTheFirstPageWhenOverwritingIsRefused() throws Exception {
        DataPanel dp = open("trackingConfiguration");
        // With a row selected the wizard edits that track, so entering an unused id raises the
        // overwrite question.
        edt(() -> tab(dp, 1).setRowSelectionInterval(0, 0));
        AbstractWizard wizard = openWizard(dp, 1);
        // Answering NO keeps the wizard on its first page, whose identifier is SELECTOR.
        answer = pane -> JOptionPane.NO_OPTION;
        newTrack(wizard, "4");
        assertEquals(List.of(ResourceBundle.getBundle("com.renvaza.deviceMgmt.wizard.tracking.tracking").getString("Overwrite")), messages);
        assertEquals("SELECTOR", wizard.getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier());
        edt(wizard::dispose);
    }

    @Test
    void aSecondaryAddressIsAddedAndRemoved() throws Exception {
        DataPanel dp = open("secondaryAddresses");
        JTable table = table(dp);
        edt(() -> table.setRowSelectionInterval(0, 0));
        // The answer fills the add dialog's first two fields with address and mask and confirms
        // with OK.
        answer = pane -> {
            List<JTextField> fields = fields((Container) pane.getMessage());
            fields.get(0).setText("192.168.3.1");
            fields.get(1).setText("255.255.255.0");
            return JOptionPane.OK_OPTION;
        };
        // The click is queued with invokeLater, so the test thread does not wait for it and can
        // poll the device meanwhile.
        SwingUtilities.invokeLater(() -> button(dp, "Add").doClick());
        // Secondary objects are indexed by interface 1 followed by the address.
        await(() -> device("hmAgentSwitchSecondaryStatus", "1.192.168.3.1") != null);
        assertEquals(InetAddress.getByName("255.255.255.0"), device("hmAgentSwitchSecondaryNetMask", "1.192.168.3.1"));
        // The table's model shows the new address with its mask in column 4 of row 0 after the
        // reload.
        await(() -> "192.168.3.1 ,255.255.255.0".equals(table.getModel().getValueAt(0, 4)));
        // the view is reloaded: its buttons are disabled until the load ends, which clears the selection
        await(() -> button(dp, "Remove").isEnabled());

        // The selection is set again before Remove.
        edt(() -> table.setRowSelectionInterval(0, 0));
        answer = pane -> {
            JList<?> list = find((Container) pane.getMessage(), JList.class, l -> true);
            list.setSelectedIndex(1);
            return JOptionPane.OK_OPTION;
        };
        SwingUtilities.invokeLater(() -> button(dp, "Remove").doClick());
        await(() -> device("hmAgentSwitchSecondaryStatus", "1.192.168.3.1") == null);
        assertEquals(1, device("hmAgentSwitchSecondaryStatus", "1.192.168.2.1"));
    }
}
