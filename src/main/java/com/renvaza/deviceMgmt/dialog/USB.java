package com.renvaza.deviceMgmt.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * The USB socket of a device, drawn like the other parts of a vector image.
 */
public class USB {

	/** The SIZE. */
	private static final Dimension SIZE = new Dimension(12, 4);

	/** The height of the contact tongue. */
	private static final int TONGUE_HEIGHT = 1;

	/** The pos. */
	private Point pos = new Point(0, 0);

	/**
	 * Sets the position.
	 *
	 * @param pos the new position
	 */
	public void setPosition(Point pos) {
		this.pos = pos;
	}

	/**
	 * Paint.
	 *
	 * @param g the g
	 * @param zoomFactor the zoom factor
	 */
	public void paint(Graphics g, double zoomFactor) {
		// Size and position are both scaled and truncated to whole pixels. At zoom 1.5 the 12 x 4
		// shell becomes 18 x 6.
		Dimension zoomedSize = new Dimension((int) (SIZE.width * zoomFactor), (int) (SIZE.height * zoomFactor));
		Point zoomedPosition = new Point((int) (pos.x * zoomFactor), (int) (pos.y * zoomFactor));

		// metal shell
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(zoomedPosition.x, zoomedPosition.y, zoomedSize.width, zoomedSize.height);
		g.setColor(Color.darkGray);
		g.drawRect(zoomedPosition.x, zoomedPosition.y, zoomedSize.width, zoomedSize.height);

		// opening with the contact tongue in its upper half
		int border = (int) Math.max(1, zoomFactor / 2);
		g.setColor(Color.BLACK);
		g.fillRect(zoomedPosition.x + border, zoomedPosition.y + border,
				zoomedSize.width - 2 * border, zoomedSize.height - 2 * border);
		g.setColor(Color.WHITE);
		// The tongue starts one zoom unit below the top, not one border. At zoom 2 the border is
		// 1, the opening spans y+1 to y+7 and the tongue y+2 to y+4, its upper half.
		g.fillRect(zoomedPosition.x + 2 * border, (int) (zoomedPosition.y + zoomFactor),
				zoomedSize.width - 4 * border, (int) (TONGUE_HEIGHT * zoomFactor));
	}
}
