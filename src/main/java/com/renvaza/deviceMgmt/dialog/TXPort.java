package com.renvaza.deviceMgmt.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;

import javax.swing.SwingConstants;

/**
 * A twisted pair port (RJ45 socket) of a vector image, drawn like the TXPort of the device view:
 * the latch of the socket points to the side given by its spring orientation, and a port with LEDs
 * has its two LEDs at that side, above and below the latch.
 */
public class TXPort extends Port implements SwingConstants {

	/** The unscaled size of a port. */
	public static final Dimension SIZE = new Dimension(12, 14);

	/** The width of the frame around the opening. */
	private static final int FRAME = 1;

	/** The depth of the latch notch. */
	private static final int NOTCH_DEPTH = 2;

	/** The unscaled size of an LED, along the latch side and across it. */
	private static final Dimension LED = new Dimension(2, 1);

	/** The colour of the LEDs in the socket. */
	private static final Color LED_COLOR = new Color(0, 110, 0);

	/** The side the latch points to (SwingConstants TOP, LEFT, BOTTOM, RIGHT). */
	private int springOrientation;

	/** Whether the socket has LEDs. */
	private boolean withLED;

	/**
	 * Instantiates a new port without LEDs at (0, 0).
	 *
	 * @param springOrientation the side the latch points to
	 */
	public TXPort(int springOrientation) {
		// With no LED and at (0, 0); the position is to be set before painting.
		this(springOrientation, false, new Point(0, 0));
	}

	/**
	 * Instantiates a new port.
	 *
	 * @param springOrientation the side the latch points to
	 * @param withLED whether the socket has LEDs
	 * @param pos the position
	 */
	public TXPort(int springOrientation, boolean withLED, Point pos) {
		this.springOrientation = springOrientation;
		this.withLED = withLED;
		setPosition(pos);
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.Port#paint(java.awt.Graphics, double, java.awt.image.ImageObserver)
	 */
	@Override
	public void paint(Graphics g, double zoomFactor, ImageObserver observer) {
		int x = (int) (pos.x * zoomFactor);
		int y = (int) (pos.y * zoomFactor);
		int w = (int) (SIZE.width * zoomFactor);
		int h = (int) (SIZE.height * zoomFactor);
		// At least one pixel, so the frame does not vanish at zooms below 1, e.g. 0.5 gives 1, not
		// 0.
		int frame = (int) Math.max(1, FRAME * zoomFactor);
		// At small zooms the notch may be 0 wide, e.g. 2 * 0.4 truncates to 0.
		int notch = (int) (NOTCH_DEPTH * zoomFactor);
		// The LEDs keep at least one pixel each way at any zoom.
		int ledAlong = (int) Math.max(1, LED.width * zoomFactor);
		int ledAcross = (int) Math.max(1, LED.height * zoomFactor);

		g.setColor(Color.GRAY);
		g.fillRect(x, y, w, h);
		g.setColor(Color.darkGray);
		// drawRect covers one pixel more each way than fillRect, so the outline lies on the fill's
		// right and lower edges.
		g.drawRect(x, y, w, h);

		// the opening, leaving room for the latch at the spring side; then the latch notch and the LEDs
		g.setColor(Color.BLACK);
		// BOTTOM and any value that is not LEFT, RIGHT or TOP go to the default case and put the
		// latch at the bottom.
		switch (springOrientation) {
		case LEFT:
			// The opening leaves the notch depth free at the latch side: at zoom 1 it starts at x
			// + 3 and is 12 - 2 - 2 = 8 wide.
			g.fillRect(x + frame + notch, y + frame, w - 2 * frame - notch, h - 2 * frame);
			// The latch takes the middle third of the height: at zoom 1 it starts at y + 4 and is
			// 4 high.
			g.fillRect(x + frame, y + h / 3, notch, h / 3);
			if (withLED) {
				g.setColor(LED_COLOR);
				// At the left and right sides the LEDs are turned: ledAcross wide and ledAlong
				// high.
				g.fillRect(x + frame, y + frame, ledAcross, ledAlong);
				g.fillRect(x + frame, y + h - frame - ledAlong, ledAcross, ledAlong);
			}
			break;
		case RIGHT:
			g.fillRect(x + frame, y + frame, w - 2 * frame - notch, h - 2 * frame);
			g.fillRect(x + w - frame - notch, y + h / 3, notch, h / 3);
			if (withLED) {
				g.setColor(LED_COLOR);
				g.fillRect(x + w - frame - ledAcross, y + frame, ledAcross, ledAlong);
				g.fillRect(x + w - frame - ledAcross, y + h - frame - ledAlong, ledAcross, ledAlong);
			}
			break;
		case TOP:
			g.fillRect(x + frame, y + frame + notch, w - 2 * frame, h - 2 * frame - notch);
			// The latch takes the middle third of the width.
			g.fillRect(x + w / 3, y + frame, w / 3, notch);
			if (withLED) {
				g.setColor(LED_COLOR);
				g.fillRect(x + frame, y + frame, ledAlong, ledAcross);
				g.fillRect(x + w - frame - ledAlong, y + frame, ledAlong, ledAcross);
			}
			break;
		default:
			// The opening starts at the upper frame and leaves the notch depth free at the bottom.
			g.fillRect(x + frame, y + frame, w - 2 * frame, h - 2 * frame - notch);
			g.fillRect(x + w / 3, y + h - frame - notch, w / 3, notch);
			if (withLED) {
				g.setColor(LED_COLOR);
				g.fillRect(x + frame, y + h - frame - ledAcross, ledAlong, ledAcross);
				g.fillRect(x + w - frame - ledAlong, y + h - frame - ledAcross, ledAlong, ledAcross);
			}
			break;
		}
	}
}
