package com.renvaza.deviceMgmt.dialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.deviceMgmt.HmProduct;
import com.renvaza.deviceMgmt.HmProductConstants;
import com.renvaza.deviceMgmt.utils.AgentModel;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;
import com.renvaza.network.snmp.SnmpException;
import com.renvaza.network.snmp.table.MibTable;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A panel that shows the vector image of a device ({@link DeviceImage}) with the state of its ports
 * ({@link IfMauViewPanel}) and LEDs, chosen by the product number the device reports
 * (<code>hmSysProduct</code>).
 * <p>
 * {@link #load()} reads the tables of the image from the device into the agent (not on the event
 * dispatch thread); {@link #showValues()} then shows them (on the event dispatch thread).
 */
public abstract class AbstractImagePanel extends JPanel {

	/** The name under which the agent holds the system scalars. */
	public static final String SYSTEM_TABLE = "hmSystemTable";

	/** The name under which the agent holds the MAU table of the ports. */
	public static final String MAU_TABLE = "ifMauTable";

	/** The name under which the agent holds the LEDs of the rail switches. */
	public static final String LED_RSR_TABLE = "hmLEDRSRGroup";

	/** The CompanyDefaults entry of the vendor's OCTOPUS image panel. */
	public static final String OS_IMAGE = "products.OSImage";

	/** The tables the images read: name, then the objects. */
	private static final String[][] TABLES = {
			{ SYSTEM_TABLE, "hmSysProduct" },
			{ MAU_TABLE, "ifMauMediaAvailable", "ifMauType" },
			{ LED_RSR_TABLE, "hmLEDRSRPowerSupply", "hmLEDRSRStandby", "hmLEDRSRRedundancyManager",
					"hmLEDRSRFault", "hmLEDRSRRelay1", "hmLEDRSRRelay2" } };

	/** The gap between the panel's edge and the image. */
	private static final int IMAGE_GAP = 2;

	/** The scale of the image. */
	protected double zoomfactor = 1.0;

	/** The views of the ports, by ifIndex - 1. */
	protected IfMauViewPanel[] vp = new IfMauViewPanel[0];

	/** The panel that holds the image and, above it, the views of the ports. */
	protected JPanel imagePanel = new JPanel(null);

	/** The agent. */
	protected AgentModel agent;

	/** The image shown. */
	protected DeviceImage deviceImage;

	/**
	 * Instantiates a new image panel.
	 */
	public AbstractImagePanel() {
		// The flow layout gives the image panel its preferred size, kept at the upper left rather
		// than stretched.
		super(new FlowLayout(FlowLayout.LEFT));
		add(imagePanel);
	}

	/**
	 * Returns the image panel of a product: the RSR image for the RSR30 rail switches, the vendor's
	 * OCTOPUS image (CompanyDefaults entry {@value #OS_IMAGE}) for the OCTOPUS devices.
	 *
	 * @param product the product number the device reports (hmSysProduct)
	 * @return the panel, <code>null</code> if there is no image of the product
	 */
	public static AbstractImagePanel getImagePanel(int product) {
		// Every number in this closed range is taken as an RSR30, so the RSR30 product numbers
		// must stay contiguous between these two constants.
		if (product >= HmProductConstants.RSR30_07SFP_03SFP && product <= HmProductConstants.RSR30_08TP) {
			return new RSRImagePanel();
		}
		if (HmProduct.isOctopus8M(product) || HmProduct.isOctopus16M(product) || HmProduct.isOctopus24M(product)
				|| HmProduct.isOSB(product) || HmProduct.isOS32_18(product) || HmProduct.isOS32_10(product)) {
			// A missing entry, or one that is no AbstractImagePanel, gives null, as an unknown
			// product does.
			Object panel = CompanyDefaults.getOEMObject(OS_IMAGE);
			return panel instanceof AbstractImagePanel ? (AbstractImagePanel) panel : null;
		}
		return null;
	}

	/**
	 * Sets the agent.
	 *
	 * @param agent the agent
	 */
	public void setAgent(AgentModel agent) {
		this.agent = agent;
	}

	/**
	 * Gets the agent.
	 *
	 * @return the agent
	 */
	public AgentModel getAgent() {
		return agent;
	}

	/**
	 * Reads the tables of the image from the device into the agent. Not on the event dispatch thread.
	 *
	 * @throws SnmpException if the device does not answer
	 * @throws InterruptedException if the thread is interrupted
	 */
	public void load() throws SnmpException, InterruptedException {
		// Only checked when assertions are enabled; the SNMP reads below block.
		assert !EventQueue.isDispatchThread();
		// setAgent must have been called first. An exception ends the loop, so the later tables
		// are then not refreshed.
		for (String[] table : TABLES) {
			MibTable mt = agent.getTable(table[0]);
			if (mt == null) {
				// The attributes are the row without its name, e.g. the MAU row gives
				// ifMauMediaAvailable and ifMauType.
				String[] attributes = new String[table.length - 1];
				System.arraycopy(table, 1, attributes, 0, attributes.length);
				mt = agent.createTable(table[0], attributes);
			}
			// Refreshed on every load, also right after the table was created, which holds no
			// values yet.
			mt.refreshTable();
		}
	}

	/**
	 * Shows the values read by {@link #load()}. On the event dispatch thread.
	 */
	public abstract void showValues();

	/**
	 * Builds the image of the product the device reports, with the views of its ports.
	 */
	protected abstract void checkImage();

	/**
	 * Gets the product number the device reports.
	 *
	 * @return hmSysProduct, <code>null</code> if not loaded
	 */
	protected Integer getSysProduct() {
		// Without an agent or a loaded system table the product is unknown.
		MibTable table = agent == null ? null : agent.getTable(SYSTEM_TABLE);
		if (table == null) {
			return null;
		}
		try {
			// hmSysProduct is a scalar: its row is the instance 0.
			MibTableEntry entry = table.getEntry(new Oid(0));
			return entry == null ? null : (Integer) entry.getValue("hmSysProduct");
		} catch (MibTableEntryException e) {
			return null;
		}
	}

	/**
	 * Creates the view of a port.
	 *
	 * @return the view
	 */
	protected IfMauViewPanel createIfMauViewPanel() {
		return new IfMauViewPanel();
	}

	/**
	 * Shows an image below the views of the ports.
	 *
	 * @param image the image
	 */
	protected void setDrawingArea(DeviceImage image) {
		// Only one image at a time: the former one is taken out before the new one is added.
		if (deviceImage != null) {
			imagePanel.remove(deviceImage.getComponent());
		}
		deviceImage = image;
		Component component = image.getComponent();
		// added last: drawn below the views of the ports
		imagePanel.add(component);
		Dimension size = component.getPreferredSize();
		// imagePanel has no layout manager, so its preferred size is set by hand; an image of 200
		// x 100 gives 202 x 102.
		imagePanel.setPreferredSize(new Dimension(size.width + IMAGE_GAP, size.height + IMAGE_GAP));
	}

	/**
	 * Creates the image of a product.
	 *
	 * @param product the product number
	 * @param name the name of the image
	 * @return the image
	 */
	protected abstract DeviceImage getDeviceImage(int product, String name);

	/**
	 * Gets the number of ports the image has views for.
	 *
	 * @return the number of ports
	 */
	protected abstract int getPortCount();

	/**
	 * Gets the positions of the port views of a module.
	 *
	 * @param product the product number
	 * @param rangeCode the range of the product
	 * @param moduleNumber the module
	 * @return the unscaled positions (x, y) of the ports in ifIndex order, <code>null</code> if the module has none
	 */
	protected abstract int[][] getPortPosition(int product, int rangeCode, int moduleNumber);
}
