/*
 * Builds the interactive device view: it looks up the product code, places a view panel over each
 * port position and attaches a vector drawing of the front plate whose LEDs are then set from SNMP
 * values. showValues must run on the event dispatch thread and only calls checkImage. checkImage
 * clears the panel, lays out port panels module by module from the product's position table,
 * creates the device image, and finally reads the LED group from the agent and pushes each value
 * into the drawing. Port positions are stored in unscaled units and multiplied by zoomfactor when
 * placed.
 */
package com.renvaza.deviceMgmt.dialog;

import com.renvaza.common.utils.Oid;
import com.renvaza.network.snmp.table.MibTableEntry;
import com.renvaza.network.snmp.table.MibTableEntryException;

import java.awt.EventQueue;

/**
 * The Class RSRImagePanel.
 */
public class RSRImagePanel extends AbstractImagePanel {

	/** The Constant X0. */
	public static final int X0 = 10;

	/** The Constant X1. */
	public static final int X1 = 25;

	/** The Constant X2. */
	public static final int X2 = 44;

	/** The Constant Y0. */
	public static final int Y0 = 20;

	/** The Constant Y1. */
	public static final int Y1 = 40;

	/** The Constant Y2. */
	public static final int Y2 = 65;

	/** The Constant Y3. */
	public static final int Y3 = 80;

	/** The Constant Y4. */
	public static final int Y4 = 100;

	/** The port height. */
	private static final int PORT_HEIGHT = TXPort.SIZE.height;

	/** The port width. */
	private static final int PORT_WIDTH = TXPort.SIZE.width;

	/** Position of port 1 in the 8 port block. */
	private static final int[] BLOCK8PORT1 = new int[] { X2, Y2 };

	/** Position of port 2 in the 8 port block. */
	private static final int[] BLOCK8PORT2 = new int[] { X2 + PORT_WIDTH, Y2 };

	/** Position of port 3 in the 8 port block. */
	private static final int[] BLOCK8PORT3 = new int[] { X2, Y2 + PORT_HEIGHT };

	/** Position of port 4 in the 8 port block. */
	private static final int[] BLOCK8PORT4 = new int[] { X2 + PORT_WIDTH, Y2 + PORT_HEIGHT };

	/** Position of port 5 in the 8 port block. */
	private static final int[] BLOCK8PORT5 = new int[] { X2, Y2 + PORT_HEIGHT * 2 };

	/** Position of port 6 in the 8 port block. */
	private static final int[] BLOCK8PORT6 = new int[] { X2 + PORT_WIDTH, Y2 + PORT_HEIGHT * 2 };

	/** Position of port 7 in the 8 port block. */
	private static final int[] BLOCK8PORT7 = new int[] { X2, Y2 + PORT_HEIGHT * 3 };

	/** Position of port 8 in the 8 port block. */
	private static final int[] BLOCK8PORT8 = new int[] { X2 + PORT_WIDTH, Y2 + PORT_HEIGHT * 3 };

	/**
	 * Ten positions in two columns (X0, X1) across all five rows Y0 to Y4, listed row by row, left
	 * then right.
	 */
	private static final int[][] RSR30_07SFP_03SFP =     { { X0, Y0 },
																							   { X1, Y0 },
																							   { X0, Y1 },
																							   { X1, Y1 },
																							   { X0, Y2 },
																							   { X1, Y2 },
																							   { X0, Y3 },
																							   { X1, Y3 },
																							   { X0, Y4 },
																							   { X1, Y4 } };

	/** The RSR30_06TP_03COMBO port positions. */
	private static final int[][] RSR30_06TP_03COMBO =    { { X1, Y0 },
																							   { X1, Y1 },
																							   { X1, Y2 },
																							   BLOCK8PORT3,
																							   BLOCK8PORT4,
																							   BLOCK8PORT5,
																							   BLOCK8PORT6,
																							   BLOCK8PORT7,
																							   BLOCK8PORT8 };

	/** The RSR30_06TP_02SFP_02COMBO port positions. */
	private static final int[][] RSR30_06TP_02SFP_02COMBO = { { X1, Y0 },
																							   { X1, Y1 },
																							   { X1, Y3 },
																							   { X1, Y4 },
																							   BLOCK8PORT3,
																							   BLOCK8PORT4,
																							   BLOCK8PORT5,
																							   BLOCK8PORT6,
																							   BLOCK8PORT7,
																							   BLOCK8PORT8 };

	/** The RSR30_08TP_02COMBO port positions. */
	private static final int[][] RSR30_08TP_02COMBO =    { { X1, Y0 },
																														 { X1, Y1 },
																														 BLOCK8PORT1,
																														 BLOCK8PORT2,
																														 BLOCK8PORT3,
																														 BLOCK8PORT4,
																														 BLOCK8PORT5,
																														 BLOCK8PORT6,
																														 BLOCK8PORT7,
																														 BLOCK8PORT8 };

	/** The RSR30_06TP_03FX port positions. */
	private static final int[][] RSR30_06TP_03FX =       { { X1, Y0 },
																														 { X1, 55 },
																														 { X1, 90 },
																														 BLOCK8PORT3,
																														 BLOCK8PORT4,
																														 BLOCK8PORT5,
																														 BLOCK8PORT6,
																														 BLOCK8PORT7,
																														 BLOCK8PORT8 };

	/**
	 * Two positions at fixed heights 55 and 90 in column X1, then the lower six cells of the
	 * 8-port block, eight entries in all.
	 */
	private final static int[][] RSR30_06TP_02FX =       { { X1, 55 },
																														 { X1, 90 },
																														 BLOCK8PORT3,
																														 BLOCK8PORT4,
																														 BLOCK8PORT5,
																														 BLOCK8PORT6,
																														 BLOCK8PORT7,
																														 BLOCK8PORT8 };

	/**
	 * The full 8-port block, two columns by four rows starting at (X2, Y2).
	 */
	private static final int[][] RSR30_08TP =       { BLOCK8PORT1,
																					  BLOCK8PORT2,
																					  BLOCK8PORT3,
																					  BLOCK8PORT4,
																					  BLOCK8PORT5,
																					  BLOCK8PORT6,
																					  BLOCK8PORT7,
																					  BLOCK8PORT8 };

	/**
	 * Refers to the same array as the 02COMBO layout, so both products get identical port
	 * positions.
	 */
	private static final int[][] RSR30_06TP_02SFP_02SFP = RSR30_06TP_02SFP_02COMBO;

	/**
	 * Shares its array with the 08TP_02COMBO layout.
	 */
	private static final int[][] RSR30_08TP_02SFP = RSR30_08TP_02COMBO;

	/**
	 * Instantiates a new RSR image panel.
	 */
	public RSRImagePanel() {
		// Every unscaled position is multiplied by this value, e.g. X2 = 44 becomes 114 pixels
		// (114.4 truncated), and the same factor is passed to the device image.
		zoomfactor = 2.6;
		// checkImage writes into vp starting at each module's first port index, so this length
		// caps the highest port index that can hold a view panel.
		vp = new IfMauViewPanel[28];
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.AbstractImagePanel#showValues()
	 */
	@Override
	public void showValues() {
		// Components are removed and added below, which Swing requires on the event thread; the
		// check only runs when assertions are enabled.
		assert EventQueue.isDispatchThread();
		checkImage();
	}

	/**
	 * Check image.
	 */
	@Override
	protected void checkImage() {
		// Product codes 1000 to 1008 select a layout in getPortPosition; null leaves the panel
		// exactly as it was.
		Integer sysProduct = getSysProduct();


		if (sysProduct == null) {
			return;
		}

		// Clearing first keeps repeated calls from stacking duplicate view panels.
		imagePanel.removeAll();
		int portCount = getPortCount();
		// Each pass handles one module, with portNo as that module's first 0-based port.
		for (int portNo=0; portNo<portCount; portNo+= agent.getIfIndexConverter().getMaxPortsPerModule()) {
			// The module number comes from the 1-based port number, but getPortPosition currently
			// selects by product alone.
			int modNo = agent.getIfIndexConverter().getModuleNo(portNo+1);
			int[][] ports = getPortPosition(sysProduct, 0, modNo);

			// Unknown product codes yield null, so that module gets no view panels.
			if (ports != null) {
				// index - portNo is the offset into the position table, e.g. product 1007 has
				// eight entries, so the first module fills indices 0 to 7.
				for (int index = portNo; ((index-portNo) < ports.length); index++) {
					vp[index] = createIfMauViewPanel();
					// The panel index is the 1-based port number.
					vp[index].setIndex(index + 1, 1);
					vp[index].setAgent(agent);
					imagePanel.add(vp[index]);
					// Position is scaled but the 16x16 size is not, e.g. BLOCK8PORT1 (44, 65)
					// lands at (114, 169).
					vp[index].setBounds((int) (ports[index - portNo][0] * zoomfactor), (int) (ports[index - portNo][1] * zoomfactor),16,16);
				}
			}
		}

		// The drawing is built after the port panels so that both reflect the same product code.
		setDrawingArea(getDeviceImage(sysProduct, ""));
		revalidate();
		repaint();

		// The cast relies on deviceImage holding the VectorImageRSR made by getDeviceImage.
		VectorImageRSR imageRSR = (VectorImageRSR) deviceImage;
		try {

			// Each setter below maps the value to a colour, drops the drawing's cached image and
			// asks its parent to repaint; if any read throws, the remaining LEDs keep their
			// previous colours.
			MibTableEntry mibTable = agent.getTable("hmLEDRSRGroup").getEntry(new Oid(0));

			imageRSR.setLEDPowerSupply(mibTable.getValue("hmLEDRSRPowerSupply"));

			imageRSR.setLEDStandby(mibTable.getValue("hmLEDRSRStandby"));

			imageRSR.setRedundancyManagerLED(mibTable.getValue("hmLEDRSRRedundancyManager"));

			imageRSR.setFaultLED(mibTable.getValue("hmLEDRSRFault"));

			imageRSR.setRelay1LED(mibTable.getValue("hmLEDRSRRelay1"));

			imageRSR.setRelay2LED(mibTable.getValue("hmLEDRSRRelay2"));

		} catch (MibTableEntryException e) {
		}

		repaint();

	}


	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.AbstractImagePanel#getDeviceImage(int, java.lang.String)
	 */
	@Override
	protected DeviceImage getDeviceImage(int product, String name) {
		// A fresh drawing is built for each call, laid out by product code at this panel's zoom.
		return new VectorImageRSR(product, name, zoomfactor);
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.AbstractImagePanel#getPortCount()
	 */
	@Override
	protected int getPortCount() {
		// Used as the loop bound in checkImage; the largest position table has ten entries.
		return 11;
	}


	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.AbstractImagePanel#getPortPosition(int, int, int)
	 */
	@Override
	protected int[][] getPortPosition(int product, int rangeCode, int moduleNumber) {
		// Stays null for product codes outside 1000 to 1008; rangeCode and moduleNumber are not
		// consulted.
		int [][] ports = null;
	    switch (product) {
    		case 1000:  ports = RSR30_07SFP_03SFP; break;
    		case 1001:  ports = RSR30_06TP_03COMBO; break;
    		case 1002:  ports = RSR30_06TP_02SFP_02COMBO; break;
    		case 1003:  ports = RSR30_06TP_02SFP_02SFP; break;
    		case 1004:  ports = RSR30_08TP_02COMBO; break;
    		case 1005:  ports = RSR30_08TP_02SFP; break;
    		case 1006:  ports = RSR30_06TP_03FX; break;
    		case 1007:  ports = RSR30_06TP_02FX; break;
    		case 1008:  ports = RSR30_08TP; break;
	    }
		return ports;
	}

}
