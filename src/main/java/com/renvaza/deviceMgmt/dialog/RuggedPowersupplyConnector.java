/*
 * Draws a scaled power terminal connector: a black body with a dark grey outline, two yellow
 * screws at top and bottom and two dark grey pins between them. The position is set in unscaled
 * units, and paint multiplies position and every size by the zoom factor.
 */
package com.renvaza.deviceMgmt.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.SwingConstants;

/**
 * The Class RuggedPowersupplyConnector.
 */
public class RuggedPowersupplyConnector implements SwingConstants {

	/** The SIZE. */
	private static final  Dimension SIZE = new Dimension(8, 16);


	/** The pin diameter. */
	private static final int PIN_DIAMETER = 4;

	/** The screw diameter. */
	private static final int SCREW_DIAMETER = 2;

	/** The pos. */
	private Point pos = new Point(0, 0);

	/**
	 * Sets the position.
	 *
	 * @param pos the new position
	 */
	public void setPosition(Point pos) {
		// The Point is stored as given, so later changes to that same object move the connector.
		this.pos = pos;
	}

	/**
	 * Paint.
	 *
	 * @param g the g
	 * @param zoomFactor the zoom factor
	 */
	public void paint(Graphics g, double zoomFactor) {
		// Sizes are truncated after scaling, e.g. at 2.6 the 8x16 body becomes 20x41.
		Dimension zoomedSize = new Dimension((int) (SIZE.width * zoomFactor), (int) (SIZE.height * zoomFactor));
		Point zoomedPosition = new Point((int) (pos.x * zoomFactor), (int) (pos.y * zoomFactor));

        g.setColor(Color.BLACK);
        g.fillRect(zoomedPosition.x, zoomedPosition.y, zoomedSize.width, zoomedSize.height);
        g.setColor(Color.darkGray);
        // drawRect covers one pixel beyond the filled area on the right and bottom.
        g.drawRect(zoomedPosition.x, zoomedPosition.y, zoomedSize.width, zoomedSize.height);

        // draw screws
        int screwDiameterZoomed = (int) (SCREW_DIAMETER * zoomFactor);
        // Centres the screw horizontally, e.g. width 20 and screw 5 place it 8 pixels right of the
        // body's left edge.
        int screwHorizontalPositionZoomed = zoomedSize.width/2 - screwDiameterZoomed/2 + zoomedPosition.x;
        g.setColor(Color.YELLOW);
        // Vertical offsets are unscaled, with screws at 1 and 13, so a 2-unit screw ends at 15,
        // inside the 16-unit body.
        g.fillOval(screwHorizontalPositionZoomed,
        		(int)(zoomedPosition.y + (0+1) * zoomFactor), screwDiameterZoomed, screwDiameterZoomed);
        g.fillOval(screwHorizontalPositionZoomed,
        		(int)(zoomedPosition.y + (12+1) * zoomFactor), screwDiameterZoomed, screwDiameterZoomed);

        // draw pins
        int pinDiameterZoomed = (int)(PIN_DIAMETER * zoomFactor);
        // Pins sit at offsets 4 and 8, each 4 units tall, filling 4 to 12 between the screws.
        int pinHorizontalPositionZoomed = zoomedSize.width/2 - pinDiameterZoomed/2 + zoomedPosition.x;
        g.setColor(Color.darkGray);
        g.fillOval(pinHorizontalPositionZoomed,
        		(int)(zoomedPosition.y + (3+1) * zoomFactor), pinDiameterZoomed, pinDiameterZoomed);
        g.fillOval(pinHorizontalPositionZoomed,
        		(int)(zoomedPosition.y + (7+1) * zoomFactor), pinDiameterZoomed, pinDiameterZoomed);
	}

}
