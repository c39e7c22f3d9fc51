/*
 * Draws an SFP port as a black socket with a grey frame and a grey spring bar, turned to the side
 * given by a SwingConstants orientation. paintPort(Graphics) renders the bitmap once per
 * orientation into a static cache shared by every SFPPort. After that it only scales the cached
 * image to getPortSize, which swaps width and height for TOP and BOTTOM.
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

public class SFPPort extends Port implements SwingConstants {

    private static final Dimension SIZE = new Dimension(20, 24);

    private static final int FRAME_WIDTH = 3;

    private static final Point SPRING_POS = new Point(6, 7);

    private static final Dimension SPRING_GAP = new Dimension(2, 10);

    private static final Color GREY_COLOR = new Color(212, 208, 200);

    /**
     * Indexed directly by springOrientation, so the orientation must be a SwingConstants value
     * from 0 to 4; CENTER gets no rotation but its own slot.
     */
    private static BufferedImage[] imageCache = new BufferedImage[5];

    private int springOrientation;

    public SFPPort(int springOrientation) {
        this.springOrientation = 1;
        setSpringOrientation(springOrientation);
    }

    public void setSpringOrientation(int springOrientation) {
        this.springOrientation = springOrientation;
    }

    private BufferedImage getBufferedImageFromCache() {
        return imageCache[springOrientation];
    }

    private BufferedImage writeImageToCache(BufferedImage image) {
        imageCache[springOrientation] = image;
        return image;
    }

    /**
     * The first port painted in a given orientation fills the cache, and every later port with
     * that orientation reuses the same image.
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
     * All drawing uses the unrotated 20 × 24 outline and the transform maps it into the image,
     * e.g. for TOP a point (x, y) lands at (24 - y, x), filling the 25 × 21 image.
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

        // Redraws the outermost of the three frame rectangles in darker gray.
        g2.setColor(Color.gray);
        g2.drawRect(0, 0, SIZE.width, SIZE.height);

        g2.setColor(GREY_COLOR);
        g2.fillRect(SPRING_POS.x, SPRING_POS.y, SPRING_GAP.width, SPRING_GAP.height);

        g2.dispose();
        return image;
    }

    @Override
    protected Point getIconLocation() {
        Dimension size = getPortSize();
        return new Point((size.width - ICONSIZE.width) / 2, (size.height - ICONSIZE.height) / 2);
    }

    /**
     * One pixel larger than SIZE on each axis because drawRect with width w covers w + 1 pixels:
     * 21 × 25 for LEFT and RIGHT, 25 × 21 for TOP and BOTTOM.
     */
    @Override
    protected Dimension getPortSize() {
        Dimension size = new Dimension(SIZE.width + 1, SIZE.height + 1);
        if (springOrientation == TOP || springOrientation == BOTTOM) {
            size = new Dimension(size.height, size.width);
        }
        return size;
    }

    /**
     * Demo frame showing one port for each of the four orientations.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        JPanel panel = new JPanel();
        panel.add(new SFPPort(SwingConstants.TOP));
        panel.add(new SFPPort(SwingConstants.LEFT));
        panel.add(new SFPPort(SwingConstants.BOTTOM));
        panel.add(new SFPPort(SwingConstants.RIGHT));
        frame.setSize(800, 200);
        frame.setContentPane(panel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame.setVisible(true);
    }
}
