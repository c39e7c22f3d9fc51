package com.renvaza.deviceMgmt.dialog;

import com.renvaza.deviceMgmt.HmProduct;

import java.awt.EventQueue;

/**
 * The image panel of the OCTOPUS (OS) devices: it shows the {@link VectorImageOctopus} of the product the device
 * reports. The vendor defaults ({@code RenvazaDefaults}) offer it under the key
 * {@value AbstractImagePanel#OS_IMAGE}, where {@link AbstractImagePanel#getImagePanel(int)} takes it for an
 * OCTOPUS product.
 * <p>
 * The OCTOPUS picture draws its ports itself (M12 sockets), so the panel places no port views on it.
 */
public class OSImagePanel extends AbstractImagePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new OCTOPUS image panel.
	 */
	public OSImagePanel() {
		// Set before any image is built; getDeviceImage passes it on, so a later change only
		// affects images built after it.
		zoomfactor = 1.5;
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.AbstractImagePanel#showValues()
	 */
	@Override
	public void showValues() {
		assert EventQueue.isDispatchThread();
		checkImage();
	}

	/**
	 * Shows the picture of the product the device reports; nothing if it has not been read or is no OCTOPUS.
	 */
	@Override
	protected void checkImage() {
		Integer sysProduct = getSysProduct();
		// A product that is no OCTOPUS leaves the panel as it is, with a former image still shown.
		if (sysProduct == null || getPortCount(sysProduct) == 0) {
			return;
		}
		// The name is not used by this panel.
		setDrawingArea(getDeviceImage(sysProduct, ""));
		// The preferred size has changed with the new image, so the layout must be redone.
		revalidate();
		repaint();
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.AbstractImagePanel#getDeviceImage(int, java.lang.String)
	 */
	@Override
	protected DeviceImage getDeviceImage(int product, String name) {
		return new VectorImageOctopus(product, zoomfactor, false);
	}

	/**
	 * @return the number of ports of the product the device reports, 0 if it has not been read
	 */
	@Override
	protected int getPortCount() {
		Integer sysProduct = getSysProduct();
		return sysProduct == null ? 0 : getPortCount(sysProduct);
	}

	/**
	 * @param product the product number (hmSysProduct)
	 * @return the number of ports of the OCTOPUS product, 0 if it is none
	 */
	static int getPortCount(int product) {
		// The checks run in this order; a product more than one of them matches gets the first
		// count.
		if (HmProduct.isOctopus8M(product)) {
			return 8;
		} else if (HmProduct.isOSB(product)) {
			return 9;
		} else if (HmProduct.isOS32_10(product)) {
			return 10;
		} else if (HmProduct.isOctopus16M(product)) {
			return 16;
		} else if (HmProduct.isOS32_18(product)) {
			return 18;
		} else if (HmProduct.isOctopus24M(product)) {
			return 24;
		}
		return 0;
	}

	/**
	 * @return <code>null</code>: the OCTOPUS picture draws its ports itself
	 */
	@Override
	protected int[][] getPortPosition(int product, int rangeCode, int moduleNumber) {
		// checkImage places no port views, so nothing asks for positions here.
		return null;
	}
}
