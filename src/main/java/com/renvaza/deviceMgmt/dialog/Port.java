package com.renvaza.deviceMgmt.dialog;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.ImageObserver;

/**
 * A port socket of a device, drawn like the other parts of a vector image at an unscaled position.
 */
public abstract class Port {

	/** The pos. */
	protected Point pos = new Point(0, 0);

	/**
	 * Sets the position.
	 *
	 * @param pos the new position
	 */
	public void setPosition(Point pos) {
		// The point itself is kept, so a later change to it moves the port.
		this.pos = pos;
	}

	/**
	 * Paint.
	 *
	 * @param g the g
	 * @param zoomFactor the zoom factor
	 * @param observer the component the port is drawn for
	 */
	public abstract void paint(Graphics g, double zoomFactor, ImageObserver observer);
}
