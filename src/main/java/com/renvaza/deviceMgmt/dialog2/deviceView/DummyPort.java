package com.renvaza.deviceMgmt.dialog2.deviceView;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Dummy Port class.
 * Provides an empty space for a port on the devicePanel (e.g. for row or column breaks).
 */
public class DummyPort extends Port {

	/**
	 * A fixed 24 by 20 gap in the layout; this size is all the dummy contributes.
	 */
	private static final Dimension SIZE = new Dimension(24, 20);

	@Override
	protected Point getIconLocation() {
		return new Point(0, 0);
	}

	@Override
	public void paintPort(Graphics graphics) {
		// nothing to do, since its dummy
	}

	/**
	 * Overriding paint stops the superclass painting from running.
	 */
	@Override
	public void paint(Graphics g) {
		// nothing to do, since its dummy
	}

	@Override
	protected Dimension getPortSize() {
		return SIZE;
	}
}
