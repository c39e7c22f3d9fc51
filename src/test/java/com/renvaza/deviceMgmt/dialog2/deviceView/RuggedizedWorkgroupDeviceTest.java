package com.renvaza.deviceMgmt.dialog2.deviceView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.snmp.table.DefaultMibTable;
import com.renvaza.demoAgent.basic.RenvazaDaemon;
import com.renvaza.deviceMgmt.basedialog.DataPanel;
import com.renvaza.deviceMgmt.basedialog.Operation;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.IfXConverter;
import com.renvaza.deviceMgmt.utils.oem.AbstractConstants;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.mib.MIBUtils;

/** The picture of the demo device (product 1100: two combo ports, then the module slots) loaded from the demo agent in-process. */
class RuggedizedWorkgroupDeviceTest {

    private static AgentModel agent;

    @BeforeAll
    static void startDemoAgent() throws Exception {
        // The company defaults are set before the MIB and the agent are built, and cleared after
        // all tests so later classes do not see them.
        CompanyDefaults.setCompanyDefaults(new AbstractConstants() {
            {
                put("ENTERPRISE_OID", "248");
            }
        });
        MIBUtils.initMib();
        RenvazaDaemon daemon = new RenvazaDaemon();
        // The in-process agent is queried without access control.
        daemon.setAccessControlEnabled(false);
        daemon.init(RenvazaDaemon.class.getResourceAsStream("m1000geL3P.xml"), null);
        agent = new AgentModel(daemon, true);
        IfXConverter converter = new IfXConverter();
        // The converter is loaded from the agent before it is set, so ifIndex mapping is ready for
        // the first load.
        converter.load(agent);
        agent.setIfIndexConverter(converter);
    }

    @AfterAll
    static void removeDefaults() {
        CompanyDefaults.setCompanyDefaults(null);
    }

    /** @return the ports of the picture that have a port model, by ifIndex */
    private static Map<Integer, Port> ports(Container container, Map<Integer, Port> ports) {
        // A Port without a port model falls to the container branch and is searched like any
        // container; a second port with the same ifIndex replaces the first.
        for (Component c : container.getComponents()) {
            if (c instanceof Port && ((Port) c).getPortModel() != null) {
                ports.put(((Port) c).getPortModel().getPort(), (Port) c);
            } else if (c instanceof Container) {
                ports((Container) c, ports);
            }
        }
        return ports;
    }

    @Test
    void eachPortShowsTheStateOfItsRows() throws Exception {
        // The panel is built on the event dispatch thread; loadSynchron runs after it, off that
        // thread.
        AtomicReference<DataPanel> dp = new AtomicReference<DataPanel>();
        RuggedizedWorkgroupDevice device = new RuggedizedWorkgroupDevice();
        SwingUtilities.invokeAndWait(() -> {
            dp.set(new DataPanel("system", Operation.LOAD_BUTTON_SET));
            dp.get().applyModel(device);
            dp.get().setAgent(agent);
        });
        dp.get().loadSynchron();

        Map<Integer, Port> ports = ports((Container) device.getComponent(), new HashMap<Integer, Port>());
        // combo ports 1/1, 1/2 of module 1; module 2 (ifIndex 9..16) and the slots 3 and 4 (17..32)
        assertEquals(2 + 8 + 8 + 8, ports.size());

        // 1/1: up at 1 Gbit/s FDX with auto-negotiation, router interface
        assertEquals("Port: Combo 1\nPort enabled: yes\nCurrent settings: 1 Gbit/s FDX\nAuto-negotiation: yes\n"
                + "Router interface, IP address: 192.168.1.1", ports.get(1).buildToolTipText());
        // 1/2: up at 100 Mbit/s FDX, fixed, switching and forwarding
        assertEquals("Port: Combo 2\nPort enabled: yes\nCurrent settings: 100 Mbit/s FDX\nAuto-negotiation: no\n"
                + "Spanning tree state: forwarding", ports.get(2).buildToolTipText());
        // a port of module 2 that the device does not report
        assertEquals("Port: 9\nPort enabled: unknown\nCurrent settings: unknown\nAuto-negotiation: unknown\n"
                + "Spanning tree state: unknown", ports.get(9).buildToolTipText());

        // module 2 is plugged, the slots 3 and 4 are empty
        assertTrue(ports.get(9).isVisible());
        // 17 and 25 are the first ports of the empty slots 3 and 4.
        assertFalse(ports.get(17).isVisible());
        assertFalse(ports.get(25).isVisible());

        // 1/2 switched off on the device: the next load shows it down
        new DefaultMibTable(agent, new String[] { "ifAdminStatus" }).getOrCreateEntry(new Oid(2)).writeValue("ifAdminStatus", 2);
        dp.get().loadSynchron();
        assertEquals("Port: Combo 2\nPort enabled: no\nCurrent settings: 100 Mbit/s FDX\nAuto-negotiation: no\n"
                + "Spanning tree state: forwarding", ports.get(2).buildToolTipText());
    }
}
