/*
 * Draws a TX port socket: a black body with a grey frame and a grey strip along one side that
 * carries a black stepped spring shape and, optionally, two black LED marks, all turned by a
 * SwingConstants orientation. paintPort(Graphics) takes the bitmap from a static cache keyed by
 * orientation and LED flag, rendering it on first use. It then scales the bitmap to getPortSize,
 * which swaps width and height for TOP and BOTTOM.
 */
package com.renvaza.deviceMgmt.dialog2.deviceView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TXPort extends Port implements SwingConstants {

    private static final Dimension SIZE = new Dimension(20, 24);

    private static final int FRAME_WIDTH = 3;

    private static final int FRAME_WIDTH_SPRING_POS = 6;

    private static final Dimension LED = new Dimension(2, 4);

    private static final Point LEDPOS = new Point(2, 2);

    private static final Point SPRING_POS = new Point(2, 9);

    private static final Dimension SPRING_GAP = new Dimension(4, 6);

    private static final Color GREY_COLOR = new Color(212, 208, 200);

    private static final Color LED_COLOR = Color.BLACK;

    /**
     * The first index is the orientation value (SwingConstants 0 to 4) and the second is 0 with
     * LEDs, 1 without, so all TXPort instances share ten slots.
     */
    private static BufferedImage[][] imageCache = new BufferedImage[5][2];

    private int springOrientation;

    private boolean withLED;

    /**
     * Draws the LEDs by default.
     */
    public TXPort(int springOrientation) {
        this(springOrientation, true);
    }

    public TXPort(int springOrientation, boolean withLED) {
        this.springOrientation = 1;
        setSpringOrientation(springOrientation);
        this.withLED = withLED;
    }

    public void setSpringOrientation(int springOrientation) {
        this.springOrientation = springOrientation;
    }

    private BufferedImage getBufferedImageFromCache() {
        return imageCache[springOrientation][withLED ? 0 : 1];
    }

    private BufferedImage writeImageToCache(BufferedImage image) {
        imageCache[springOrientation][withLED ? 0 : 1] = image;
        return image;
    }

    /**
     * Ports with and without LEDs in the same orientation use separate slots, so each variant is
     * rendered once.
     */
    @Override
    public void paintPort(Graphics g) {
        BufferedImage image = getBufferedImageFromCache();

        if (image == null) {
            image = paintPort();
            writeImageToCache(image);
        }
        g.drawImage(image, 0, 0, getPortSize().width, getPortSize().height, this);
    }

    /**
     * Coordinates below assume the unrotated 20 × 24 outline; e.g. RIGHT maps (x, y) to (20 - x,
     * 24 - y) and BOTTOM maps it to (y, 20 - x), keeping the shape inside the image.
     */
    public BufferedImage paintPort() {
        Dimension size = getPortSize();
        BufferedImage image = (BufferedImage) createImage(size.width, size.height);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        if (springOrientation == LEFT) {
            // nichts
        } else if (springOrientation == TOP) {
            g2.rotate(Math.toRadians(90));
            g2.translate(0, -SIZE.height);
        } else if (springOrientation == RIGHT) {
            g2.rotate(Math.toRadians(180));
            g2.translate(-SIZE.width, -SIZE.height);
        } else if (springOrientation == BOTTOM) {
            g2.rotate(Math.toRadians(270));
            g2.translate(-SIZE.width, 0);
        }

        g2.setColor(Color.BLACK);
        g2.fillRect(0, 0, SIZE.width, SIZE.height);

        g2.setColor(GREY_COLOR);
        for (int i = 0; i < FRAME_WIDTH; i++) {
            g2.drawRect(i, i, SIZE.width - (i * 2), SIZE.height - (i * 2));
        }

        g2.setColor(Color.gray);
        g2.drawRect(0, 0, SIZE.width, SIZE.height);

        // Fills columns x = 1 to 5 from y = 1 to 23 with grey to form the strip; the spring and
        // LEDs must be drawn after it to stay visible on it.
        g2.setColor(GREY_COLOR);
        for (int i = 1; i < FRAME_WIDTH_SPRING_POS; i++) {
            g2.drawLine(i, 1, i, SIZE.height - 1);
        }

        // Spring
        g2.setColor(Color.BLACK);
        // Three black rectangles form the stepped spring: a 4 × 6 base at (2, 9), a 4 × 6 piece at
        // (2 + 2, 9 - 3) = (4, 6) overlapping its top, and a 4 × 3 piece at (4, 15) just below it.
        g2.fillRect(SPRING_POS.x, SPRING_POS.y, SPRING_GAP.width, SPRING_GAP.height);
        g2.fillRect(SPRING_POS.x + SPRING_GAP.width / 2, SPRING_POS.y - SPRING_GAP.height / 2,
                SPRING_GAP.width, SPRING_GAP.height);
        g2.fillRect(SPRING_POS.x + SPRING_GAP.width / 2, SPRING_POS.y + SPRING_GAP.height,
                SPRING_GAP.width, SPRING_GAP.height / 2);

        if (withLED) {
            // upper LED
            g2.setColor(LED_COLOR);
            g2.fillRect(LEDPOS.x, LEDPOS.y, LED.width, LED.height);

            // lower LED
            g2.setColor(LED_COLOR);
            // Mirrors the upper LED: y = 24 - 4 - 2 = 18, so both LEDs keep a 2-pixel margin from
            // the short edges.
            g2.fillRect(LEDPOS.x, SIZE.height - LED.height - LEDPOS.y, LED.width, LED.height);
        }

        g2.dispose();
        return image;
    }

    @Override
    protected Dimension getPortSize() {
        // One pixel beyond SIZE on each axis since drawRect covers width + 1 pixels: 21 × 25
        // upright, 25 × 21 for TOP and BOTTOM.
        Dimension size = new Dimension(SIZE.width + 1, SIZE.height + 1);
        if (springOrientation == TOP || springOrientation == BOTTOM) {
            size = new Dimension(size.height, size.width);
        }
        return size;
    }

    @Override
    protected Point getIconLocation() {
        Dimension size = getPortSize();
        // Integer division rounds the centring offset down when the size difference is odd.
        return new Point((size.width - ICONSIZE.width) / 2, (size.height - ICONSIZE.height) / 2);
    }

    /**
     * Demo frame with one LED-equipped port for each of the four orientations.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();
        panel.add(new TXPort(SwingConstants.TOP));
        panel.add(new TXPort(SwingConstants.LEFT));
        panel.add(new TXPort(SwingConstants.BOTTOM));
        panel.add(new TXPort(SwingConstants.RIGHT));
        frame.setSize(800, 200);
        frame.setContentPane(panel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame.setVisible(true);
    }

}
