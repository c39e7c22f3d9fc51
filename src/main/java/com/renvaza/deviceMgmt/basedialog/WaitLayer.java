package com.renvaza.deviceMgmt.basedialog;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.Timer;
import javax.swing.plaf.LayerUI;

/**
 * Decoration of a {@link JLayer} telling the user to wait while work goes on in the background: the
 * view is veiled and a turning wheel is drawn in its middle.
 * <p>
 * While the work goes on, the layer shows the view as it was when the work started, so that the view
 * is not painted from data the background work is changing.
 * <p>
 * {@link #start()} and {@link #stop()} may be called from any thread; the veil fades in and out on the
 * event dispatch thread.
 *
 * @param <V> the type of the view of the layer
 */
@SuppressWarnings("serial")
public class WaitLayer<V extends JComponent> extends LayerUI<V> implements ActionListener {

    /** property fired to repaint the layers */
    private static final String TICK_PROPERTY = "tick";

    /** frames per second of the animation */
    private static final int FRAME_RATE = 24;

    /** number of frames to fade the veil in or out */
    private static final int FADE_LIMIT = 15;

    /** number of spokes of the wheel */
    private static final int SPOKES = 12;

    /** the length of a spoke of the wheel is between these */
    private static final int MIN_SPOKE_LENGTH = 4;
    private static final int MAX_SPOKE_LENGTH = 16;

    /** the space kept free for a text in the middle of the view */
    private static final int TEXT_SPACE = 12;

    private boolean running;

    private boolean fadingOut;

    private Timer timer;

    private int angle;

    private int fadeCount;

    /** the layers this decoration is installed on */
    private final List<JLayer<?>> layers = new ArrayList<JLayer<?>>();

    /** the views of the layers as they were when the work started */
    private final Map<JLayer<?>, BufferedImage> snapshots = new HashMap<JLayer<?>, BufferedImage>();

    /**
     * @return true while the layer shows that work goes on
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Starts to veil the view.
     */
    public void start() {
        // Runs itself again on the event dispatch thread, so the state fields are only ever
        // touched there. It returns at once, so the veil is not up yet when start() returns.
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
            return;
        }
        // A second start while running is ignored, but a start during the fade-out cancels the
        // fade-out and takes fresh snapshots.
        if (running && !fadingOut) {
            return;
        }
        running = true;
        fadingOut = false;
        // Taken before the timer starts, so the first veiled frame already shows the frozen view.
        takeSnapshots();
        if (timer == null) {
            // 1000 / 24 gives 41 ms per frame by integer division.
            timer = new Timer(1000 / FRAME_RATE, this);
        }
        // fadeCount is reset only when the timer had stopped. A start during the fade-out fades
        // back in from the current count, so the veil does not jump.
        if (!timer.isRunning()) {
            fadeCount = 0;
            timer.start();
        }
    }

    /**
     * Stops to veil the view; the veil fades out.
     */
    public void stop() {
        if (!EventQueue.isDispatchThread()) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            });
            return;
        }
        if (running) {
            fadingOut = true;
        }
        // Cleared even when not running. The fading veil then lies over the live view.
        snapshots.clear();
    }

    private void takeSnapshots() {
        snapshots.clear();
        for (JLayer<?> layer : layers) {
            JComponent view = (JComponent) layer.getView();
            // Views that are not laid out yet get no snapshot, since BufferedImage refuses a zero
            // size; they are painted live.
            if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
                continue;
            }
            BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            try {
                view.paint(g);
            } finally {
                g.dispose();
            }
            snapshots.put(layer, image);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void installUI(JComponent c) {
        super.installUI(c);
        layers.add((JLayer<V>) c);
    }

    @Override
    public void uninstallUI(JComponent c) {
        layers.remove(c);
        // Drops the image, so the map holds nothing for a layer that is gone.
        snapshots.remove(c);
        super.uninstallUI(c);
    }

    /**
     * Advances the animation by one frame.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (!running) {
            return;
        }
        // Old and new values differ so that the event is always fired, for every installed layer.
        firePropertyChange(TICK_PROPERTY, 0, 1);
        // 360 / 12 / 2 = 15 degrees per frame; at 24 frames a second that is one turn in 24
        // frames, i.e. one second.
        angle = (angle + 360 / SPOKES / 2) % 360;
        if (fadingOut) {
            // Counts down from wherever the fade-in got to, so a short run fades out as quickly as
            // it faded in.
            if (--fadeCount <= 0) {
                running = false;
                fadingOut = false;
                timer.stop();
                // Last repaint after running is false, so the veil is removed from the layers.
                firePropertyChange(TICK_PROPERTY, 0, 1);
            }
        } else if (fadeCount < FADE_LIMIT) {
            fadeCount++;
        }
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        BufferedImage snapshot = snapshots.get(c);
        if (snapshot != null) {
            // the view as it was when the work started
            g.setColor(c.getBackground());
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            g.drawImage(snapshot, 0, 0, null);
        } else {
            super.paint(g, c);
        }
        // A fadeCount of 0 is a fully transparent veil, so there is nothing to draw.
        if (!running || fadeCount <= 0) {
            return;
        }
        int w = c.getWidth();
        int h = c.getHeight();
        // Ranges from 1/15 to 1; at full fade the veil has alpha 0.4.
        float fade = (float) fadeCount / (float) FADE_LIMIT;

        // A copy, so that the antialiasing, composite and transform changes stay out of g; it is
        // disposed in finally, also on the early return.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // veil over the view
            Composite composite = g2.getComposite();
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f * fade));
            g2.setColor(Color.GRAY);
            g2.fillRect(0, 0, w, h);
            g2.setComposite(composite);

            // the turning wheel
            int s = Math.min(Math.min(w, h) / 16, MAX_SPOKE_LENGTH);
            if (s < MIN_SPOKE_LENGTH) {
                return;
            }
            // below the middle, where a lock text may stand (see LockPane)
            int cx = w / 2;
            // For example h = 300 and s = 16 gives min(150 + 48 + 12, 268) = 210. The bound keeps
            // the outer spoke ends (2 * s) inside the bottom.
            int cy = Math.min(h / 2 + 3 * s + TEXT_SPACE, h - 2 * s);
            // Integer division, e.g. s = 6 gives a stroke 1 pixel wide.
            g2.setStroke(new BasicStroke(s / 4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2.setColor(Color.WHITE);
            g2.translate(cx, cy);
            g2.rotate(Math.toRadians(angle));
            for (int i = 0; i < SPOKES; i++) {
                // Spoke alphas rise from 1/12 to 12/12 of the fade.
                float alpha = fade * (float) (i + 1) / (float) SPOKES;
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                g2.drawLine(s, 0, s * 2, 0);
                g2.rotate(-2 * Math.PI / SPOKES);
            }
        } finally {
            g2.dispose();
        }
    }

    @Override
    public void applyPropertyChange(PropertyChangeEvent evt, JLayer<? extends V> layer) {
        if (TICK_PROPERTY.equals(evt.getPropertyName())) {
            layer.repaint();
        }
    }
}
