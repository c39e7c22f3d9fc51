/*
 * Base for view tests. It builds views the way ResourceView does, binds them to a demo daemon
 * started fresh from m1000geL3P.xml before every test, and answers any JOptionPane dialog they
 * open. loadMibs sets the enterprise OID default, loads the MIBs and starts a background thread
 * that polls the window list every 50 ms. Each option pane it finds is answered on the EDT with
 * the value of answer, and its message is appended to messages. startDemoAgentAgain resets agent,
 * messages and answer before each test, so a test may set answer and read messages afterwards.
 */
package com.renvaza.deviceMgmt.dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.OctetString;
import com.renvaza.common.utils.Oid;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.basedialog.RecordContainer;
import com.renvaza.deviceMgmt.basedialog.SNMPContainer;
import com.renvaza.deviceMgmt.basedialog.TableContainer;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfXConverter;
import com.renvaza.deviceMgmt.utils.oem.AbstractConstants;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.deviceMgmt.wizard.AbstractWizard;
import com.renvaza.deviceMgmt.wizard.arp.ARPTablePanel;
import com.renvaza.deviceMgmt.wizard.vrrp.VRRPSelectionDescriptor;
import com.renvaza.network.mib.MIBUtils;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.products.apps.m1000geL3P.ResourceView;

/** Views as ResourceView builds them against a fresh demo agent in-process, with the dialogs they show answered. */
abstract class DemoAgentViewTest {


    /**
     * Replaced before every test. Helpers and subclasses read it from this static field.
     */
    protected static AgentModel agent;

    /** the answer given to the message and option dialogs that show up; their messages */
    protected static volatile Function<JOptionPane, Object> answer;
    /**
     * A copy-on-write list, because it is appended to on the EDT and read from the test thread.
     */
    protected static final List<Object> messages = new CopyOnWriteArrayList<Object>();
    protected static Thread answerer;

    @BeforeAll
    protected static void loadMibs() throws Exception {
        CompanyDefaults.setCompanyDefaults(new AbstractConstants() {
            {
                put("ENTERPRISE_OID", "248");
            }
        });
        MIBUtils.initMib();
        // Runs as a daemon thread so it cannot keep the JVM alive; stop ends it with an interrupt.
        answerer = new Thread(DemoAgentViewTest::answerDialogs);
        answerer.setDaemon(true);
        answerer.start();
    }

    @AfterAll
    protected static void stop() {
        answerer.interrupt();
        CompanyDefaults.setCompanyDefaults(null);
    }

    /** each test works on the demo data as shipped */
    @BeforeEach
    protected void startDemoAgentAgain() throws Exception {
        RenvazaDaemon daemon = new RenvazaDaemon();
        daemon.setAccessControlEnabled(false);
        daemon.init(RenvazaDaemon.class.getResourceAsStream("m1000geL3P.xml"), null);
        agent = new AgentModel(daemon, true);
        // The ifIndex converter is loaded from the new agent and set on it before any view is
        // built.
        IfXConverter converter = new IfXConverter();
        converter.load(agent);
        agent.setIfIndexConverter(converter);
        messages.clear();
        // By default every dialog is answered with OK.
        answer = pane -> JOptionPane.OK_OPTION;
    }

    protected static void answerDialogs() {
        // Loops until interrupted. An interrupt that arrives during the sleep also ends the loop.
        while (!Thread.currentThread().isInterrupted()) {
            for (Window w : Window.getWindows()) {
                // Checking the component count first keeps getComponent(0) from being called on an
                // empty content pane.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    // The same dialog is found again on every poll until it is disposed. The check
                    // for a still-unset value keeps a pane from being recorded and answered twice.
                    SwingUtilities.invokeLater(() -> {
                        if (w.isShowing() && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                            messages.add(pane.getMessage());
                            try {
                                // answer is read at this moment, so a test can change it between
                                // dialogs. The dialog is disposed even if answer throws.
                                pane.setValue(answer.apply(pane));
                            } finally {
                                w.dispose();
                            }
                        }
                    });
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The view of an id, as ResourceView builds it, with the agent, loaded. */
    protected static DataPanel view(String id) throws Exception {
        AtomicReference<DataPanel> dp = new AtomicReference<DataPanel>();
        SwingUtilities.invokeAndWait(() -> {
            // The view is created and given the agent on the EDT. The load then runs on the
            // caller's thread and finishes before the panel is returned.
            dp.set((DataPanel) new ResourceView().getView(id));
            dp.get().setAgent(agent);
        });
        dp.get().loadSynchron();
        return dp.get();
    }

    protected static TableModel rows(DataPanel dp) {
        // The model of the JTable inside the panel's TableContainer.
        return ((TableContainer) dp.getModel(TableContainer.class)).getTable().getModel();
    }

    protected static RecordContainer record(DataPanel dp) {
        return (RecordContainer) dp.getModel(RecordContainer.class);
    }

    /** the field beside a label of a record */
    protected static JTextField field(Container page, String label) {
        // Finds the label with exactly that text, then the JTextField in the same GridBagLayout
        // row (gridy) among the label's siblings. The label's parent must use a GridBagLayout.
        JLabel l = find(page, JLabel.class, k -> label.equals(k.getText()));
        GridBagLayout layout = (GridBagLayout) l.getParent().getLayout();
        return find(l.getParent(), JTextField.class, f -> layout.getConstraints(f).gridy == layout.getConstraints(l).gridy);
    }

    /** opens the wizard of a view as its Wizard button does */
    protected static AbstractWizard openWizard(DataPanel dp) throws Exception {
        // showWizard is queued on the EDT without waiting. await then polls for a showing
        // AbstractWizard window.
        SwingUtilities.invokeLater(dp::showWizard);
        AtomicReference<AbstractWizard> wizard = new AtomicReference<AbstractWizard>();
        await(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof AbstractWizard && w.isShowing()) {
                    wizard.set((AbstractWizard) w);
                }
            }
            return wizard.get() != null;
        });
        return wizard.get();
    }

    protected static Object device(String attribute, String index) throws Exception {
        DefaultMibTable table = new DefaultMibTable(agent, new String[] { attribute });
        table.refreshTable();
        // Looks the row up by its index OID. Returns null when the table has no row for that
        // index.
        MibTableEntry entry = table.getEntry0(new Oid(index), 1);
        return entry == null ? null : entry.getValue(attribute);
    }

    protected static void await(Callable<Boolean> condition) throws Exception {
        // Up to 200 checks 50 ms apart, about 10 s. The final assertTrue calls the condition once
        // more and fails the test if it is still false.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    protected static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Depth-first search through nested containers. It returns the first component of the given
     * type that passes the test, or null.
     */
    protected static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && test.test(type.cast(k))) {
                return type.cast(k);
            }
            if (k instanceof Container) {
                T found = find((Container) k, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static List<JTextField> fields(Container c) {
        List<JTextField> list = new ArrayList<JTextField>();
        // The predicate adds each field and returns false, so find never stops early and the list
        // collects every text field in search order.
        find(c, JTextField.class, f -> !list.add(f));
        return list;
    }

    /** types into a field as the user does: the page sees the key released */
    protected static void type(JTextField field, String text) {
        field.setText(text);
        // dispatchEvent runs on the calling thread after the text is set, so the page's key
        // listeners see the new text.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
    }

    protected static Container page(AbstractWizard wizard) {
        // The component of the wizard page that is currently shown.
        return (Container) wizard.getModel().getCurrentPanelDescriptor().getPanelComponent();
    }
}
