package com.renvaza.deviceMgmt.dialog;

import com.renvaza.deviceMgmt.utils.LEDColorMapping;
import com.renvaza.deviceMgmt.utils.oem.CompanyDefaults;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The Class VectorImageRSR.
 */
public class VectorImageRSR extends JPanel implements DeviceImage {

	/** The Constant LED_FAULT_INDEX. */
	private static final int LED_FAULT_INDEX = 4;

	/** The Constant LED_STANDBY_INDEX. */
	private static final int LED_STANDBY_INDEX = 5;

	/** The Constant LED_RELAY1_INDEX. */
	private static final int LED_RELAY1_INDEX = 0;

	/** The Constant LED_REDMANAGER_INDEX. */
	private static final int LED_REDMANAGER_INDEX = 3;

	/** The Constant LED_RELAY2_INDEX. */
	private static final int LED_RELAY2_INDEX = 2;

	/** The Constant LED_PS_INDEX. */
	private static final int LED_PS_INDEX = 1;

	/** The Constant TPY_OFFSET. */
	private static final int TPY_OFFSET = 8;
	
	/** The act image. */
	private BufferedImage actImage; // buffer for drawing image

	/** The unscaled device size. */
	private Dimension device = null;

	/** The led. */
	private LEDBlock led = new LEDBlock();

	/** The usb. */
	private USB usb = new USB();

	/** The ps connector. */
	//	power supply
	private RuggedPowersupplyConnector[] psConnector = new RuggedPowersupplyConnector[4];

	/** The v24 port. */
	private Port v24Port = new TXPort(2);

	/** The Constant LED_Y. */
	private static final int LED_Y = 20;

	/** The Constant USB_Y. */
	private static final int USB_Y = 35;

	/** The Constant V24_Y. */
	private static final int V24_Y = 40;

	/** The Constant PS_X. */
	private static final int PS_X = 80;

	/** The Constant MAX_PORT_NO. */
	private static final int MAX_PORT_NO = 10;
	
	/** The ports. */
	private Port[] ports = new Port[MAX_PORT_NO];

	/** The Constant X_OFFSET. */
	private final static int X_OFFSET = 4;

	/** The port labels. */
	private VectorImageRS.PortLabel[] portLabels = new VectorImageRS.PortLabel[MAX_PORT_NO];

	/** The Constant X0. */
	private final static int X0 = 7;

	/** The Constant X1. */
	private final static int X1 = 22;

	/** The Constant X2. */
	private final static int X2 = 41;

	/** The Constant Y0. */
	private final static int Y0 = 15;

	/** The Constant Y1. */
	private final static int Y1 = 35;

	/** The Constant Y2. */
	private final static int Y2 = 60;

	/** The Constant Y3. */
	private final static int Y3 = 75;

	/** The Constant Y4. */
	private final static int Y4 = 95;

	/** The Constant LED_POS. */
	private static final Point LED_POS = new Point(X2, LED_Y);

	/** The Constant USB_POINT. */
	private static final Point USB_POINT = new Point(X2, USB_Y);

	/** The Constant V24_POINT. */
	private static final Point V24_POINT = new Point(X2, V24_Y);

	/** The Constant PS_POS1. */
	private static final Point PS_POS1 = new Point(PS_X, Y0);

	/** The Constant PS_POS2. */
	private static final Point PS_POS2 = new Point(PS_X, Y1);

	/** The Constant PS_POS3. */
	private static final Point PS_POS3 = new Point(PS_X, Y3);

	/** The Constant PS_POS4. */
	private static final Point PS_POS4 = new Point(PS_X, Y4);

	/** The scale factor. */
	private double scaleFactor;

	/** The Constant DEVICE_COLOR. */
	private static final Color DEVICE_COLOR = new Color(228,228,228);

	/**
	 * Unscaled outline. At factor 2.6 the component is 278 x 327 px.
	 */
	private static final Dimension DEVICESIZE = new Dimension(107,126);

	/**
	 * Product codes 1000 to 1008 must match RSRImagePanel.getPortPosition. Any other code leaves
	 * every port and label null, so only the housing, LEDs, connectors, USB and V24 port are
	 * drawn.
	 */
	VectorImageRSR(int product, String name, double factor) {

		scaleFactor = factor;

		if (factor != 1.0) {
			Dimension scaledDeviceSize = new Dimension((int)(DEVICESIZE.width*factor),
					(int)(DEVICESIZE.height*factor));
			setPreferredSize(scaledDeviceSize);
			// Placed at (1, 1) with the scaled size. A factor of 1.0 uses DEVICESIZE unchanged.
			setBounds(1, 1, scaledDeviceSize.width,
					scaledDeviceSize.height);
		}
		else {
			setPreferredSize(DEVICESIZE);
			setBounds(1, 1, DEVICESIZE.width, DEVICESIZE.height);
		}

		switch (product) {
		// Label numbers are the 1-based form of the 0-based array index throughout. The X and Y
		// constants here are 3 less in x and 5 less in y than the same-named RSRImagePanel
		// constants.
		case 1000:
			initLeftPort(0, 1, false, X0, Y0);
			initRightPort(1, 2, false, X1, Y0);

			initLeftPort(2, 3, false, X0, Y1);
			initRightPort(3, 4, false, X1, Y1);

			initLeftPort(4, 5, false, X0, Y2);
			initRightPort(5, 6, false, X1, Y2);

			initLeftPort(6, 7, false, X0, Y3);
			initRightPort(7, 8, false, X1, Y3);

			initLeftPort(8, 9, false, X0, Y4);
			initRightPort(9, 10, false, X1, Y4);
			break;
		case 1001:
			initLeftPort(0, 1, false, X1, Y0);
			initLeftPort(1, 2, false, X1, Y1);
			initLeftPort(2, 3, false, X1, Y2);
			// The six-port block starts one row down, like BLOCK8PORT3 to BLOCK8PORT8 in
			// RSRImagePanel, and fills indices 3 to 8.
			init6Block(3, 4, X2, Y2 + TXPort.SIZE.height);
			break;
		case 1002:
			// fall through
		case 1003:
			initLeftPort(0, 1, false, X1, Y0);
			initLeftPort(1, 2, false, X1, Y1);
			initLeftPort(2, 3, false, X1, Y3);
			initLeftPort(3, 4, false, X1, Y4);
			// Fills indices 4 to 9, the last slot of the ten-element arrays.
			init6Block(4, 5, X2, Y2 + TXPort.SIZE.height);
			break;
		case 1004:
			// fall through
		case 1005:
			initLeftPort(0, 1, false, X1, Y0);
			initLeftPort(1, 2, false, X1, Y1);
			// Eight ports at indices 2 to 9.
			init8Block(2, 3, X2, Y2);
			break;
		case 1006:
			initLeftFXPort(0, 1, X1, Y0);
			// FX ports at y 50 and 85, each 5 above the 55 and 90 used for the matching view
			// panels.
			initLeftFXPort(1, 2, X1, 50);
			initLeftFXPort(2, 3, X1, 85);
			init6Block(3, 4, X2, Y2 + TXPort.SIZE.height);
			break;
		case 1007:
			initLeftFXPort(0, 1, X1, 50);
			initLeftFXPort(1, 2, X1, 85);
			init6Block(2, 3, X2, Y2 + TXPort.SIZE.height);
			break;
		case 1008:
			init8Block(0, 1, X2, Y2);
			break;

		}

		// paint reads device, so it must be set before the first paint.
		initSize(DEVICESIZE);

		led.setPosition(LED_POS);
		// Two columns by three rows give six slots, matching LED indices 0 to 5 used by the
		// setters.
		led.setXCount(2);
		led.setYCount(3);

		// paint draws all four connectors without a null check, so every slot must be filled here.
		for(int index = 0; index < psConnector.length; index++) {
			psConnector[index] = new RuggedPowersupplyConnector();
		}

		psConnector[0].setPosition(PS_POS1);
		psConnector[1].setPosition(PS_POS2);
		psConnector[2].setPosition(PS_POS3);
		psConnector[3].setPosition(PS_POS4);

		usb.setPosition(USB_POINT);
		v24Port.setPosition(V24_POINT);

	}

	/**
	 * Inits two horizontally adjacent ports.
	 *
	 * @param portIndex the port index
	 * @param portNo the port no
	 * @param x the x
	 * @param y the y
	 * @param fxLeft the fx left
	 * @param fxRight the fx right
	 */
	private void init2PortsHorizontal(int portIndex, int portNo, int x, int y, boolean fxLeft, boolean fxRight) {
		// The right port sits one TXPort width to the right of the left one.
		initLeftPort(portIndex, portNo, fxLeft, x, y);
		initRightPort(portIndex + 1, portNo + 1, fxRight, x+ TXPort.SIZE.width, y);
	}

	/**
	 * Inits the left port.
	 *
	 * @param portIndex the port index
	 * @param portNo the port no
	 * @param fibre the fibre
	 * @param x the x
	 * @param y the y
	 */
	private void initLeftPort(int portIndex, int portNo, boolean fibre, int x, int y) {
		ports[portIndex] = new TXPort(2, fibre, new Point(x, y));
		int offset = 0;
		// Two-digit numbers shift 2 more units left so the wider label still clears the port. Port
		// 10 at X1 = 22 gets its label at x = 22 - 4 - 2 = 16.
		if (portNo > 9) {
			offset = 2;
		}
		portLabels[portIndex] = new VectorImageRS.PortLabel(portNo, new Point(x - X_OFFSET-offset, y + 8));
	}

	/**
	 * Inits the left fx port.
	 *
	 * @param portIndex the port index
	 * @param portNo the port no
	 * @param x the x
	 * @param y the y
	 */
	private void initLeftFXPort(int portIndex, int portNo, int x, int y) {
		ports[portIndex] = new FXPort(new Point(x, y));
		int offset = 0;
		if (portNo > 9) {
			offset = 2;
		}
		portLabels[portIndex] = new VectorImageRS.PortLabel(portNo, new Point(x - X_OFFSET-offset, y + 8));
	}

	/**
	 * Inits the right port.
	 *
	 * @param portIndex the port index
	 * @param portNo the port no
	 * @param fibre the fibre
	 * @param x the x
	 * @param y the y
	 */
	private void initRightPort(int portIndex, int portNo, boolean fibre, int x, int y) {
		ports[portIndex] = new TXPort(4, fibre, new Point(x, y));
		// Right labels start 2 units past the port's right edge and need no width adjustment.
		portLabels[portIndex] = new VectorImageRS.PortLabel(portNo, new Point(x + 2 + TXPort.SIZE.width, y + 8));
	}

	/**
	 * Inits the size.
	 *
	 * @param deviceSize the device size
	 */
	private void initSize(Dimension deviceSize) {
		device = deviceSize;
	}

	/**
	 * Inits the 8 port block.
	 *
	 * @param portIndex the port index
	 * @param portNo the port no
	 * @param x the x
	 * @param y the y
	 */
	private void init8Block(int portIndex, int portNo, int x, int y) {
		// Four rows of two fill portIndex to portIndex + 7, which must stay below MAX_PORT_NO.
		for (int i = 0; i < 4; i++) {
			init2PortsHorizontal(portIndex + i * 2, portNo + i * 2, x, y + i * TXPort.SIZE.height, false, true);
		}
	}

	/**
	 * Inits the 6 port block.
	 *
	 * @param portIndex the port index
	 * @param portNo the port no
	 * @param x the x
	 * @param y the y
	 */
	private void init6Block(int portIndex, int portNo, int x, int y) {
		// Three rows of two fill portIndex to portIndex + 5.
		for (int i = 0; i < 3; i++) {
			init2PortsHorizontal(portIndex + i * 2, portNo + i * 2, x, y + i * TXPort.SIZE.height, false, true);
		}
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.DeviceImage#getComponent()
	 */
	@Override
	public Component getComponent() {
		return this;
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.DeviceImage#deleteModule(int)
	 */
	@Override
	public void deleteModule(int moduleNo) {
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.DeviceImage#showModule(int, int, int, boolean, int)
	 */
	@Override
	public void showModule(int moduleNo, int portNo, int speed, boolean fibre, int state) { 
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {

		if (actImage == null) {
			// The whole picture is drawn once into actImage and reused until an LED setter clears
			// it.
			actImage = (BufferedImage) this.createImage(getWidth(), getHeight());

			Graphics buff = actImage.createGraphics();
			// paint subcomponent container
			super.paint(buff);

			Dimension zoomedDeviceSize = new Dimension((int)(device.width*scaleFactor),
					(int)(device.height*scaleFactor));

			// fill device
			buff.setColor(DEVICE_COLOR);
			buff.fillRect(0, 0, zoomedDeviceSize.width, zoomedDeviceSize.height);

			// print frame
			printFrame(buff, zoomedDeviceSize);

			if (CompanyDefaults.getBoolean("OPENRAIL_SHOW_LOGO")) {
				buff.drawString("h", (int)(9*scaleFactor), (int)(5*scaleFactor));
				buff.drawString("Acmetronic", (int)(13*scaleFactor), (int)(5*scaleFactor));
				buff.drawOval((int)(7.7*scaleFactor), (int)(1.5*scaleFactor), (int)(4*scaleFactor), (int)(4*scaleFactor));
			}

			led.paint(buff,scaleFactor);

			//	draw power supplies
			for(int i = 0; i < psConnector.length; i++) {
				psConnector[i].paint(buff, scaleFactor);
			}

			// draw USB port
			usb.paint(buff, scaleFactor);
			v24Port.paint(buff,scaleFactor,this);

			// draw ports
			for (int index = 0; index < ports.length; index++) {
				// Layouts with fewer than ten ports leave slots null. Product 1008, for example,
				// fills only 0 to 7.
				if (ports[index] != null) {
					ports[index].paint(buff, scaleFactor, this);
				}
			}
			
			paintPortLabels(buff, scaleFactor);

		}

		// Stretches the cached image to the current size. It was created at the size in effect
		// when it was last rebuilt.
		g.drawImage(actImage, 0, 0, getWidth(), getHeight(), this);
	}

	/**
	 * Paint port labels.
	 *
	 * @param buff the buff
	 * @param zoomFactor the zoom factor
	 */
	public void paintPortLabels(Graphics buff, double zoomFactor) {
		buff.setColor(Color.BLACK);
		for (int i = 0; i < portLabels.length; i++) {
			if (portLabels[i] != null) {
				buff.drawString(Integer.toString(portLabels[i].portNo), (int) (zoomFactor* portLabels[i].position.x),
						(int) (zoomFactor* portLabels[i].position.y));
			}
		}
	}
	
	/**
	 * Sets the power supply LED.
	 *
	 * @param color the new power supply LED value
	 */
	public void setLEDPowerSupply(Object color) {
		led.setLEDColor(LED_PS_INDEX, LEDColorMapping.getColor(color));
		// Clearing the cache makes the next paint rebuild with the new colour. The same pattern is
		// used by every LED setter.
		actImage = null;
		repaintParent();
	}

	/**
	 * Sets the standby LED.
	 *
	 * @param color the new standby LED value
	 */
	public void setLEDStandby(Object color) {
		led.setLEDColor(LED_STANDBY_INDEX, LEDColorMapping.getColor(color));
		actImage = null;
		repaintParent();
	}

	/**
	 * Sets the redundancy manager led.
	 *
	 * @param color the new redundancy manager led
	 */
	public void setRedundancyManagerLED(Object color) {
		led.setLEDColor(LED_REDMANAGER_INDEX, LEDColorMapping.getColor(color));
		actImage = null;
		repaintParent();
	}

	/**
	 * Sets the fault led.
	 *
	 * @param color the new fault led
	 */
	public void setFaultLED(Object color) {
		led.setLEDColor(LED_FAULT_INDEX, LEDColorMapping.getColor(color));
		actImage = null;
		repaintParent();
	}

	/**
	 * Sets the relay1 led.
	 *
	 * @param color the new relay1 led
	 */
	public void setRelay1LED(Object color) {
		led.setLEDColor(LED_RELAY1_INDEX, LEDColorMapping.getColor(color));
		actImage = null;
		repaintParent();
	}

	/**
	 * Sets the relay2 led.
	 *
	 * @param color the new relay2 led
	 */
	public void setRelay2LED(Object color) {
		led.setLEDColor(LED_RELAY2_INDEX, LEDColorMapping.getColor(color));
		actImage = null;
		repaintParent();
	}

	/**
	 * Repaint parent.
	 */
	public void repaintParent() {
		// Asks the parent to repaint within 100 ms. The image must already be inside a container,
		// or getParent() returns null.
		getParent().repaint(100L);
	}
	
	/**
	 * Prints the frame.
	 *
	 * @param g the g
	 * @param zoomedDeviceSize the zoomed device size
	 */
	private static void printFrame(Graphics g, Dimension zoomedDeviceSize) {
		// Frame widths are pixels of the zoomed image and are not scaled. The defaults are 16 top,
		// 6 bottom and 8 per side.
		int RSR_UPPER_FRAME_SIZE = CompanyDefaults.getInt("RSR_UPPER_FRAME_SIZE", 2*8);
		int RSR_LOWER_FRAME_SIZE = CompanyDefaults.getInt("RSR_LOWER_FRAME_SIZE", 6);
		int RSR_SIDE_FRAME_SIZE = CompanyDefaults.getInt("RSR_SIDE_FRAME_SIZE", 8);
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, zoomedDeviceSize.width, RSR_UPPER_FRAME_SIZE);		
		g.fillRect(0, zoomedDeviceSize.height-RSR_LOWER_FRAME_SIZE, zoomedDeviceSize.width, RSR_LOWER_FRAME_SIZE);		
		g.setColor(CompanyDefaults.getColor("FRAME_DEVICE_COLOR"));
		// The side bars are drawn after the top and bottom strips, so their colour covers the
		// corners.
		g.fillRect(0, 0, RSR_SIDE_FRAME_SIZE, zoomedDeviceSize.height);		
		g.fillRect(zoomedDeviceSize.width-RSR_SIDE_FRAME_SIZE, 0, RSR_SIDE_FRAME_SIZE, zoomedDeviceSize.height);		
	}
	
}
