/*
 * Checks the routing, ARP, RIP and VRRP views and the wizards they open. Each test drives the view
 * or wizard on the Swing event thread, writes or finishes it, and then checks the agent's objects
 * with device. Wizards are opened with openWizard, stepped with next, filled through page and
 * find, and closed with finish. Refused input is checked two ways: by the exact list of messages
 * raised, and by the agent value staying unchanged.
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

/** The routing, ARP, RIP and VRRP views and their wizards against the demo agent in-process. */
class L3DialogsTest extends DemoAgentViewTest {
    /**
     * Finish must be enabled, or an earlier page was left invalid. The helper then polls until the
     * wizard is no longer displayable, so the caller's reads run only after it has closed.
     */
    private static void finish(AbstractWizard wizard) throws Exception {
        assertTrue(wizard.isFinishButtonEnabled());
        edt(wizard::finish);
        await(() -> !wizard.isDisplayable());
    }

    @Test
    void eachViewLoadsTheDemoRows() throws Exception {
        String[] ids = { "routingPortsConfiguration.XCAT", "arp", "routerDiscovery", "ripPortConfig", "ripRedist",
                "ripPortStatistic", "routingTableCurrent", "routingTableStatic", "routerPreferences", "vrrpConfiguration",
                "vrrpDomain", "vrrpStatistic", "vrrpTracking" };
        int[] rows = { 6, 4, 3, 6, 3, 6, 7, 2, 7, 2, 2, 2, 2 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(rows[i], rows(view(ids[i])).getRowCount(), ids[i]);
        }
        assertEquals(64, record(view("routingGlobal")).getEditor(1).getValue());
        // the ARP settings lie around the ARP table in the MIB: a walk of the group reads them
        assertEquals(1200, record(view("arp")).getEditor(0).getValue());
        assertEquals(1, record(view("vrrpConfiguration")).getEditor(2).getValue());
        TableModel ports = rows(view("routingPortsConfiguration.XCAT"));
        assertEquals(10, ports.getValueAt(4, 2));
        assertEquals(InetAddress.getByName("10.0.10.1"), ports.getValueAt(4, 3));
        assertTrue(messages.isEmpty());
    }

    @Test
    void routingIsSwitchedOffAndReadBack() throws Exception {
        DataPanel dp = view("routingGlobal");
        // Editor 0 holds the routing mode. Writing 2 and reloading checks both the write and that
        // the view reads the scalar back.
        edt(() -> record(dp).getEditor(0).setValue(2));
        dp.writeSynchron();
        assertEquals(2, device("hmAgentSwitchIpRoutingMode", "0"));
        dp.loadSynchron();
        assertEquals(2, record(dp).getEditor(0).getValue());
    }

    @Test
    void aStaticRouteIsCreatedAndRemoved() throws Exception {
        DataPanel dp = view("routingTableStatic");
        // A pane with a form gets the destination, mask, next hop and track id in field order;
        // every other pane is confirmed with OK.
        answer = pane -> {
            if (!(pane.getMessage() instanceof Container)) {
                return JOptionPane.OK_OPTION;
            }
            String[] input = { "10.1.2.3", "255.255.0.0", "192.168.1.254", "1" };
            for (int i = 0; i < input.length; i++) {
                fields((Container) pane.getMessage()).get(i).setText(input[i]);
            }
            return JOptionPane.OK_OPTION;
        };
        SwingUtilities.invokeLater(() -> find(dp, JButton.class, b -> b.getText().equals("Create entry")).doClick());
        String route = "10.1.0.0.255.255.0.0.192.168.1.254";
        await(() -> rows(dp).getRowCount() == 3 && !dp.isOperationPending());
        assertEquals(1, device("hmAgentSwitchIpRouteStaticStatus", route));
        assertEquals(1, device("hmAgentSwitchIpRouteStaticTrackId", route));

        JTable table = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        // The new route is the second of the three rows and is selected for the synchronous
        // remove.
        edt(() -> table.setRowSelectionInterval(1, 1));
        dp.doOperation(Operation.REMOVE, SNMPContainer.Mode.SYNCHRON);
        assertNull(device("hmAgentSwitchIpRouteStaticStatus", route));
    }

    @Test
    void aRouterInterfaceInTheSubnetOfAnotherIsRefused() throws Exception {
        DataPanel dp = view("routingPortsConfiguration.XCAT");
        edt(() -> {
            rows(dp).setValueAt(getAddress("192.168.1.20"), 1, 3);
            rows(dp).setValueAt(getAddress("255.255.255.0"), 1, 4);
        });
        dp.writeSynchron();
        assertEquals(List.of(Dialog2Utilities.getString(
                "dialog.routingPortsConfiguration.errorMessage.ipNetmaskRoutingPortConfigurationError")), messages);
        assertEquals(getAddress("0.0.0.0"), device("hmAgentSwitchIpInterfaceIpAddress", "2"));
    }

    @Test
    void routePreferencesMustDiffer() throws Exception {
        DataPanel dp = view("routerPreferences");
        // A preference of 0 in row 1 breaks the preference rules. Exactly that message is
        // expected, and the agent keeps 1 under index 2.
        edt(() -> rows(dp).setValueAt(0, 1, 1));
        dp.writeSynchron();
        assertEquals(List.of(Dialog2Utilities.getString("dialog.routerPreferences.errorMessage.breachOfRoutingPreferenceRules")),
                messages);
        assertEquals(1, device("hmAgentSwitchIpRoutePreferenceValue", "2"));
    }

    @Test
    void resetOfTheArpCacheRemovesTheDynamicEntries() throws Exception {
        DataPanel dp = view("arp");
        edt(() -> find(dp, JButton.class, b -> b.getText().equals("Reset ARP table")).doClick());
        await(() -> device("hmAgentSwitchArpType", "192.168.1.254") == null);
        assertEquals(3, device("hmAgentSwitchArpType", "10.0.10.20"));
        dp.loadSynchron();
        assertEquals(3, rows(dp).getRowCount());
    }

    @Test
    void theVlanRouterWizardCreatesTheVlanItsRoutingInterfaceAndAddress() throws Exception {
        answer = pane -> JOptionPane.NO_OPTION; // keep the ports in their other VLANs
        DataPanel dp = view("routingPortsConfiguration.XCAT");
        AbstractWizard wizard = openWizard(dp);
        // The first page takes the VLAN id in its first text field. On the second page, row 1 is
        // port 1/2: column 2 makes it an untagged member and column 3 sets its PVID to 30.
        edt(() -> find(page(wizard), JTextField.class, f -> true).setText("30"));
        edt(wizard::next);
        edt(() -> {
            JTable ports = find(page(wizard), JTable.class, t -> true);
            ports.setValueAt(Boolean.TRUE, 1, 2); // port 1/2 untagged member
            ports.setValueAt(30, 1, 3);
        });
        edt(wizard::next);
        edt(() -> {
            type(find(page(wizard), JTextField.class, f -> true), "10.0.30.1");
            // The mask goes into the field still empty after the address was typed.
            type(find(page(wizard), JTextField.class, f -> f.getText().isEmpty()), "255.255.255.0");
        });
        finish(wizard);

        // Port 1/2 alone is the byte 0x40, the second bit from the top. The routing interface gets
        // ifIndex 1003 and the name 9/3, following 1001 and 1002, and port 2 takes the PVID 30.
        assertEquals(new OctetString(new byte[] { 0x40 }), device("dot1qVlanStaticUntaggedPorts", "30"));
        assertEquals(1003, device("hmAgentSwitchIpVlanIfIndex", "30"));
        assertEquals(getAddress("10.0.30.1"), device("hmAgentSwitchIpInterfaceIpAddress", "1003"));
        assertEquals(OctetString.valueOf("9/3"), device("ifName", "1003"));
        assertEquals(30, ((Number) device("dot1qPvid", "2")).intValue());
    }

    @Test
    void theVlanRouterWizardCreatesASecondaryAddress() throws Exception {
        answer = pane -> JOptionPane.NO_OPTION;
        AbstractWizard wizard = openWizard(view("routingPortsConfiguration.XCAT"));
        edt(() -> find(page(wizard), JTextField.class, f -> true).setText("40"));
        edt(wizard::next);
        edt(() -> find(page(wizard), JTable.class, t -> true).setValueAt(Boolean.TRUE, 2, 2)); // port 1/3
        edt(wizard::next);
        edt(() -> {
            // The address page holds the primary address and mask in fields 0 and 1 and the
            // secondary pair in fields 2 and 3. Add puts the secondary pair in the list before
            // finish.
            List<JTextField> fields = fields(page(wizard));
            type(fields.get(0), "10.0.40.1");
            type(fields.get(1), "255.255.255.0");
            fields.get(2).setText("10.0.41.1");
            fields.get(3).setText("255.255.255.0");
            find(page(wizard), JButton.class, b -> b.getText().equals("Add")).doClick();
        });
        finish(wizard);

        // Secondary entries are indexed by the routing interface 1003 followed by the address.
        assertEquals(1, device("hmAgentSwitchSecondaryStatus", "1003.10.0.41.1"));
        assertEquals(getAddress("255.255.255.0"), device("hmAgentSwitchSecondaryNetMask", "1003.10.0.41.1"));
    }

    @Test
    void theArpWizardAddsAndRemovesAStaticEntry() throws Exception {
        DataPanel dp = view("arp");
        AbstractWizard wizard = openWizard(dp);
        edt(() -> ((ARPTablePanel) page(wizard)).addEntry("10.0.20.50", "00:11:22:33:44:55"));
        finish(wizard);
        assertEquals(3, device("hmAgentSwitchArpType", "10.0.20.50"));
        assertEquals(1002, device("hmAgentSwitchArpInterface", "10.0.20.50"));

        AbstractWizard again = openWizard(dp);
        edt(() -> {
            ARPTablePanel page = (ARPTablePanel) page(again);
            int row = page.secondaryAddressTable.getRowCount() - 1;
            assertEquals(getAddress("10.0.20.50"), page.secondaryAddressTable.getValueAt(row, 0));
            page.secondaryAddressTable.setRowSelectionInterval(row, row);
            find(page, JButton.class, b -> b.getText().equals("Remove")).doClick();
        });
        finish(again);
        assertNull(device("hmAgentSwitchArpType", "10.0.20.50"));
        assertEquals(3, device("hmAgentSwitchArpType", "10.0.10.20"));
    }

    @Test
    void theArpWizardWritesTheNewMacOfAStaticEntryRemovedAndAddedAgain() throws Exception {
        AbstractWizard wizard = openWizard(view("arp"));
        edt(() -> {
            ARPTablePanel page = (ARPTablePanel) page(wizard);
            // Row 0 is the static demo entry 10.0.10.20. Removing it and adding the same address
            // with another MAC in one wizard must leave the new MAC on the agent, still of type 3;
            // neither deleting the entry nor keeping the old MAC passes.
            assertEquals(getAddress("10.0.10.20"), page.secondaryAddressTable.getValueAt(0, 0));
            page.secondaryAddressTable.setRowSelectionInterval(0, 0);
            find(page, JButton.class, b -> b.getText().equals("Remove")).doClick();
            page.addEntry("10.0.10.20", "00:1B:1B:10:0A:99");
        });
        finish(wizard);
        assertEquals(new OctetString(new byte[] { 0x00, 0x1B, 0x1B, 0x10, 0x0A, (byte) 0x99 }),
                device("hmAgentSwitchArpMacAddress", "10.0.10.20"));
        assertEquals(3, device("hmAgentSwitchArpType", "10.0.10.20"));
    }

    @Test
    void theVrrpWizardCreatesAVirtualRouterWithAnAddressAndATrack() throws Exception {
        DataPanel dp = view("vrrpConfiguration");
        AbstractWizard wizard = openWizard(dp);
        edt(() -> {
            // the interface is chosen in the list of the interfaces and their virtual routers
            JTable interfaces = find(page(wizard), JTable.class, t -> t.getRowCount() == 8);
            assertEquals("1.1", interfaces.getValueAt(0, 0));
            interfaces.setRowSelectionInterval(0, 0);
            find(page(wizard), JTextField.class, f -> true).setText("3");
        });
        assertEquals(1, ((VRRPSelectionDescriptor) wizard.getModel().getCurrentPanelDescriptor()).getIfIndex());
        edt(wizard::next);
        assertFalse(wizard.isNextButtonEnabled());
        edt(() -> type(field(page(wizard), Dialog2Utilities.getMibString("vrrpOperPrimaryIpAddr")), "192.168.1.10"));
        edt(wizard::next);
        edt(() -> {
            // On the tracking page, the first text field gets track 2, and the field showing the
            // default decrement 20 is changed to 15 before Add.
            find(page(wizard), JTextField.class, f -> true).setText("2");
            find(page(wizard), JTextField.class, f -> f.getText().equals("20")).setText("15");
            find(page(wizard), JButton.class, b -> b.getText().equals("Add")).doClick();
        });
        edt(wizard::next);
        edt(() -> {
            // the secondary addresses of the interface are shown, not edited
            assertFalse(find(page(wizard), JTable.class, t -> t.getRowCount() == 1).isCellEditable(0, 1));
            find(page(wizard), JTextField.class, f -> true).setText("192.168.2.254");
            find(page(wizard), JButton.class, b -> b.getText().equals("Add")).doClick();
        });
        finish(wizard);

        assertEquals(getAddress("192.168.1.10"), device("vrrpOperPrimaryIpAddr", "1.3"));
        assertEquals(1, device("vrrpAssoIpAddrRowStatus", "1.3.192.168.2.254"));
        assertEquals(15, device("hmVrrpTrackDecrement", "1.3.2"));
        assertEquals(1000, device("hmVrrpExtAdvertTimer", "1.3"));
        await(() -> rows(dp).getRowCount() == 3);
        assertTrue(messages.isEmpty());
    }

    @Test
    void finishingAVirtualRouterOnItsSettingsPageKeepsItsTrackAndAddress() throws Exception {
        DataPanel dp = view("vrrpConfiguration");
        JTable routers = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        // With router 1001.1 selected, the wizard opens on its settings page. Finishing there
        // after changing only the preemption delay must keep the track 1001.1.1 and the associated
        // address 10.0.10.254.
        edt(() -> routers.setRowSelectionInterval(0, 0));
        AbstractWizard wizard = openWizard(dp);
        assertEquals("VRRPEntry", wizard.getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier());
        edt(() -> type(field(page(wizard), Dialog2Utilities.getMibString("hmVrrpExtPreemptionDelay")), "7"));
        finish(wizard);
        assertEquals(7, device("hmVrrpExtPreemptionDelay", "1001.1"));
        assertEquals(20, device("hmVrrpTrackDecrement", "1001.1.1"));
        assertEquals(1, device("vrrpAssoIpAddrRowStatus", "1001.1.10.0.10.254"));
    }

    @Test
    void theVrrpTrackingViewLoadsATrackTheVrrpWizardAdded() throws Exception {
        AbstractWizard wizard = openWizard(view("vrrpConfiguration"));
        edt(() -> {
            find(page(wizard), JTable.class, t -> t.getRowCount() == 8).setRowSelectionInterval(0, 0);
            find(page(wizard), JTextField.class, f -> true).setText("3");
        });
        edt(wizard::next);
        edt(() -> type(field(page(wizard), Dialog2Utilities.getMibString("vrrpOperPrimaryIpAddr")), "192.168.1.10"));
        edt(wizard::next);
        edt(() -> {
            find(page(wizard), JTextField.class, f -> true).setText("1");
            find(page(wizard), JButton.class, b -> b.getText().equals("Add")).doClick();
        });
        finish(wizard);

        TableModel tracks = rows(view("vrrpTracking"));
        // The rows are expected in index order: the new track (interface 1, router 3, track 1,
        // default decrement 20) comes first, followed by the two demo tracks.
        Object[][] expected = { { 1, 3, 1, 20, 1 }, { 1001, 1, 1, 20, 1 }, { 1002, 2, 2, 10, 2 } };
        assertEquals(expected.length, tracks.getRowCount());
        for (int row = 0; row < expected.length; row++) {
            for (int column = 0; column < expected[row].length; column++) {
                assertEquals(expected[row][column], tracks.getValueAt(row, column));
            }
        }
        assertTrue(messages.isEmpty());
    }

    @Test
    void nextOnTheSettingsOfAHiVrrpRouterOwningTheInterfaceAddressLeadsToItsTracks() throws Exception {
        // 1001.1 has HiVRRP on, its primary address is the address of its interface, its advertisements go to 224.0.0.18
        DataPanel dp = view("vrrpConfiguration");
        JTable routers = ((TableContainer) dp.getModel(TableContainer.class)).getTable();
        edt(() -> routers.setRowSelectionInterval(0, 0));
        AbstractWizard wizard = openWizard(dp);
        // From the settings page of 1001.1, a single next must land on the tracking page; dispose
        // then closes the wizard without finish.
        edt(wizard::next);
        assertEquals("tracking", wizard.getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier());
        edt(wizard::dispose);
    }

    @Test
    void theVrrpWizardKeepsTheAddressesOfTheSameRouterIdOnAnotherInterface() throws Exception {
        AbstractWizard wizard = openWizard(view("vrrpConfiguration"));
        edt(() -> {
            find(page(wizard), JTable.class, t -> t.getRowCount() == 8).setRowSelectionInterval(0, 0);
            // Router id 1 on interface 1 repeats the id of router 1001.1. After stepping to the
            // associated address page and finishing, the new router's primary address lies under
            // 1.1, and 1001.1 keeps 10.0.10.254.
            find(page(wizard), JTextField.class, f -> true).setText("1"); // as the router 1001.1 of interface 9/1
        });
        edt(wizard::next);
        edt(() -> type(field(page(wizard), Dialog2Utilities.getMibString("vrrpOperPrimaryIpAddr")), "192.168.1.10"));
        edt(wizard::next);
        edt(wizard::next);
        assertEquals("VRRPAssoIPAddress", wizard.getModel().getCurrentPanelDescriptor().getPanelDescriptorIdentifier());
        finish(wizard);

        assertEquals(getAddress("192.168.1.10"), device("vrrpOperPrimaryIpAddr", "1.1"));
        assertEquals(1, device("vrrpAssoIpAddrRowStatus", "1001.1.10.0.10.254"));
    }

    private static InetAddress getAddress(String address) {
        // Turns the checked exception into an unchecked one so the helper can be called inside
        // lambdas. For the literal addresses used here, no name lookup is made.
        try {
            return InetAddress.getByName(address);
        } catch (java.net.UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
