/*
 * Draws a standard port as a black square inside a three-pixel grey frame, either upright or
 * turned 90 degrees depending on orientation. The bitmap is rendered once per orientation value
 * into a cache shared by all instances and then drawn on every paint. main opens a small window
 * showing orientation 0 next to orientation 1.
 */
package com.renvaza.deviceMgmt.dialog2.deviceView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DefaultPort extends Port {
	private static final Dimension SIZE = new Dimension(20, 24);
	/**
	 * 0 selects the rotated form that is wider than tall; any other value keeps the 20 by 24
	 * upright shape.
	 */
	private int orientation = 0;
	private static final int FRAME_WIDTH = 3;
	private static final Color GREY_COLOR = new Color(212, 208, 200);
	// one cached image per orientation
	private static Map<Integer, BufferedImage> imageCache = new HashMap<>();

	public DefaultPort(int orientation) {
		super();

		this.orientation = orientation;
	}

	public DefaultPort() {
		super();
	}

	@Override
	protected Dimension getPortSize() {
		// One pixel is added to each side because drawRect with width w covers w + 1 pixels.
		// Orientation 0 swaps the sides, giving 25 by 21 instead of 21 by 25.
		Dimension portSizeLocal = new Dimension(SIZE.width + 1, SIZE.height + 1);

		if (orientation == 0) {
			portSizeLocal = new Dimension(portSizeLocal.height, portSizeLocal.width);
		}
		return portSizeLocal;
	}

	@Override
	protected Point getIconLocation() {
		Dimension size = getPortSize();
		return new Point((size.width - ICONSIZE.width) / 2, (size.height - ICONSIZE.height) / 2);
	}

	private BufferedImage getBufferedImageFromCache() {
		return imageCache.get(orientation);
	}

	private BufferedImage writeImageToCache(BufferedImage bufferedImage) {
		imageCache.put(orientation, bufferedImage);
		return bufferedImage;
	}

	@Override
	public void paintPort(Graphics g) {
		BufferedImage img = getBufferedImageFromCache();
		// The image is rendered on the first paint of each orientation and then reused by every
		// instance with that orientation.
		if (img == null) {
			img = paintPort();
			writeImageToCache(img);
		}
		g.drawImage(img, 0, 0, getPortSize().width, getPortSize().height, this);
	}

	public BufferedImage paintPort() {
		Dimension d = getPortSize();
		BufferedImage img = (BufferedImage) createImage(d.width, d.height);
		Graphics2D g2 = img.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// Rotating by 90 degrees and then shifting by -24 maps a point (x, y) to (24 - y, x), so
		// the 20 by 24 drawing fills the 25 by 21 image sideways.
		if (orientation == 0) {
			g2.rotate(Math.toRadians(90));
			g2.translate(0, -SIZE.height);
		}
		g2.setColor(Color.BLACK);
		g2.fillRect(0, 0, SIZE.width, SIZE.height);
		g2.setColor(GREY_COLOR);
		// Three nested grey rectangles, each one pixel further in, form the frame around the black
		// centre; for example, the innermost is drawn at 2,2 with size 16 by 20.
		for (int i = 0; i < FRAME_WIDTH; i++) {
			g2.drawRect(i, i, SIZE.width - i * 2, SIZE.height - i * 2);
		}
		g2.setColor(Color.gray);
		// A darker outline is drawn over the outermost frame ring.
		g2.drawRect(0, 0, SIZE.width, SIZE.height);

		return img;
	}

	/**
	 * Opens a demo frame with one port of each orientation; closing it ends the program.
	 */
	public static void main(String[] args) {
		JFrame f;
		JPanel contentPanel;
		f = new JFrame();
		contentPanel = new JPanel();
		contentPanel.add(new DefaultPort(0));
		contentPanel.add(new DefaultPort(1));
		f.setSize(800, 200);
		f.setContentPane(contentPanel);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}
}
