package com.renvaza.deviceMgmt.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.renvaza.deviceMgmt.HmProductConstants;
import com.renvaza.deviceMgmt.utils.LEDColorMapping;

/** The LEDs of the RSR image take the colour of the state the device reports. */
class VectorImageRSRTest {

    /**
     * Every unit is drawn as ZOOM = 2 pixels.
     */
    private static final double ZOOM = 2.0;

    /** @return the colour drawn at the centre of the LED in the given column and row of the RSR's LED block */
    private static Color led(BufferedImage image, int column, int row) {
        // LED block at (41, 20), LEDs of diameter 3 every 5 units
        int x = (int) ((41 + column * 5 + 1.5) * ZOOM);
        // Row 2 gives (20 + 10 + 1.5) × 2 = 63.
        int y = (int) ((20 + row * 5 + 1.5) * ZOOM);
        return new Color(image.getRGB(x, y));
    }

    @Test
    void eachLedShowsTheColourOfItsState() throws Exception {
        AtomicReference<BufferedImage> painted = new AtomicReference<BufferedImage>();
        SwingUtilities.invokeAndWait(() -> {
            VectorImageRSR image = new VectorImageRSR(HmProductConstants.RSR30_08TP, "", ZOOM);
            JPanel parent = new JPanel(null);
            parent.setPreferredSize(image.getPreferredSize());
            parent.add(image);
            JFrame frame = new JFrame();
            frame.setContentPane(parent);
            // pack gives the image its size. With a width or height of 0, the BufferedImage below
            // would throw.
            frame.pack();
            try {
                image.setRelay1LED(LEDColorMapping.GREEN);
                image.setLEDPowerSupply(LEDColorMapping.GREEN);
                image.setRelay2LED(LEDColorMapping.OFF);
                image.setRedundancyManagerLED(LEDColorMapping.YELLOW);
                image.setFaultLED(LEDColorMapping.RED);
                // A null state is unknown and is drawn in OFF_COLOR.
                image.setLEDStandby(null);

                BufferedImage buffer = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = buffer.createGraphics();
                image.paint(g);
                g.dispose();
                painted.set(buffer);
            } finally {
                // The frame is disposed even when painting throws.
                frame.dispose();
            }
        });

        BufferedImage image = painted.get();
        assertEquals(Color.GREEN, led(image, 0, 0));           // relay 1
        assertEquals(Color.GREEN, led(image, 1, 0));           // power supply
        assertEquals(LEDColorMapping.OFF_COLOR, led(image, 0, 1)); // relay 2
        assertEquals(Color.YELLOW, led(image, 1, 1));          // redundancy manager
        assertEquals(Color.RED, led(image, 0, 2));             // fault
        assertEquals(LEDColorMapping.OFF_COLOR, led(image, 1, 2)); // standby: state not known
    }
}
