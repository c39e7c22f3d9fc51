package com.renvaza.deviceMgmt.dialog;

import com.renvaza.deviceMgmt.utils.LEDColorMapping;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

/**
 * A block of LEDs in rows and columns, drawn like the other parts of a vector image.
 * The LEDs are counted row by row: index = row * xCount + column.
 */
public class LEDBlock {

	/** The diameter of an LED. */
	private static final int LED_DIAMETER = 3;

	/** The distance from one LED to the next. */
	private static final int LED_PITCH = 5;

	/** The position of the upper left LED. */
	private Point pos = new Point(0, 0);

	/** The number of LEDs in a row. */
	private int xCount = 1;

	/** The number of rows. */
	private int yCount = 1;

	/** The colours of the LEDs that are not off, by index. */
	private final Map<Integer, Color> colors = new HashMap<Integer, Color>();

	/**
	 * Instantiates a block of one LED at (0, 0).
	 */
	public LEDBlock() {
	}

	/**
	 * Instantiates a new LED block.
	 *
	 * @param pos the position of the upper left LED
	 * @param xCount the number of LEDs in a row
	 * @param yCount the number of rows
	 */
	public LEDBlock(Point pos, int xCount, int yCount) {
		setPosition(pos);
		setXCount(xCount);
		setYCount(yCount);
	}

	/**
	 * Sets the position.
	 *
	 * @param pos the position of the upper left LED
	 */
	public void setPosition(Point pos) {
		this.pos = pos;
	}

	/**
	 * Sets the number of LEDs in a row.
	 *
	 * @param xCount the number of LEDs in a row
	 */
	public void setXCount(int xCount) {
		this.xCount = xCount;
	}

	/**
	 * Sets the number of rows.
	 *
	 * @param yCount the number of rows
	 */
	public void setYCount(int yCount) {
		this.yCount = yCount;
	}

	/**
	 * Sets the colour of an LED.
	 *
	 * @param index the index of the LED (row * xCount + column)
	 * @param color the colour, <code>null</code> for an LED that is off
	 */
	public void setLEDColor(int index, Color color) {
		if (color == null) {
			colors.remove(index);
		} else {
			colors.put(index, color);
		}
	}

	/**
	 * Paint.
	 *
	 * @param g the g
	 * @param zoomFactor the zoom factor
	 */
	public void paint(Graphics g, double zoomFactor) {
		int diameterZoomed = (int) (LED_DIAMETER * zoomFactor);
		for (int row = 0; row < yCount; row++) {
			for (int column = 0; column < xCount; column++) {
				// The colours are kept by index, so a later change of xCount moves them to other
				// places; an index of xCount * yCount or above is never drawn. E.g. with 4 in a
				// row, row 1 column 2 is index 6.
				Color color = colors.get(row * xCount + column);
				// The pitch is scaled with the position: pos.x 10, column 2 and zoom 1.5 give (10
				// + 10) * 1.5 = 30.
				int x = (int) ((pos.x + column * LED_PITCH) * zoomFactor);
				int y = (int) ((pos.y + row * LED_PITCH) * zoomFactor);
				// An LED without a colour is drawn in the colour of an LED that is off.
				g.setColor(color == null ? LEDColorMapping.OFF_COLOR : color);
				g.fillOval(x, y, diameterZoomed, diameterZoomed);
				g.setColor(Color.BLACK);
				// The black outline is drawn over the fill, so every LED keeps an edge even when
				// off.
				g.drawOval(x, y, diameterZoomed, diameterZoomed);
			}
		}
	}
}
