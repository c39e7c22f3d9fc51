package com.renvaza.deviceMgmt.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;

/**
 * A fibre port with two SC sockets (transmit above, receive below) of a vector image.
 */
public class FXPort extends Port {

	/** The unscaled size of one socket. */
	private static final Dimension SOCKET = new Dimension(12, 13);

	/** The gap between the two sockets. */
	private static final int GAP = 2;

	/** The width of the frame around a socket opening. */
	private static final int FRAME = 2;

	/** The diameter of the ferrule. */
	private static final int FERRULE_DIAMETER = 3;

	/**
	 * Instantiates a new FX port.
	 *
	 * @param pos the position
	 */
	public FXPort(Point pos) {
		setPosition(pos);
	}

	/* (non-Javadoc)
	 * @see com.renvaza.deviceMgmt.dialog.Port#paint(java.awt.Graphics, double, java.awt.image.ImageObserver)
	 */
	@Override
	public void paint(Graphics g, double zoomFactor, ImageObserver observer) {
		paintSocket(g, zoomFactor, pos.y);
		// The receive socket lies 15 units below the transmit socket: its height 13 plus the gap
		// 2.
		paintSocket(g, zoomFactor, pos.y + SOCKET.height + GAP);
	}

	/**
	 * Paints one SC socket.
	 *
	 * @param g the g
	 * @param zoomFactor the zoom factor
	 * @param socketY the unscaled upper edge of the socket
	 */
	private void paintSocket(Graphics g, double zoomFactor, int socketY) {
		// Each size is scaled and truncated on its own, so at odd zooms the parts may be a pixel
		// off each other.
		int x = (int) (pos.x * zoomFactor);
		int y = (int) (socketY * zoomFactor);
		int w = (int) (SOCKET.width * zoomFactor);
		int h = (int) (SOCKET.height * zoomFactor);
		int frame = (int) (FRAME * zoomFactor);
		int d = (int) (FERRULE_DIAMETER * zoomFactor);

		g.setColor(Color.darkGray);
		g.fillRect(x, y, w, h);
		g.setColor(Color.BLACK);
		// At zoom 1 the opening is 8 x 9 inside the 12 x 13 socket.
		g.fillRect(x + frame, y + frame, w - 2 * frame, h - 2 * frame);
		g.setColor(Color.WHITE);
		// The ferrule is centred; the integer division may put it half a pixel up and left.
		g.fillOval(x + (w - d) / 2, y + (h - d) / 2, d, d);
	}
}
