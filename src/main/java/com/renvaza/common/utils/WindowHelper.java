package com.renvaza.common.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Static helpers for placing, centring and sizing AWT and Swing windows across one or more
 * screens.
 */
public abstract class WindowHelper {
    private static Frame secretFrame = null;

    /**
     * Centers the given window relative to the screen (monitor).
     *
     * @param window the window to center.
     * @return the window.
     */
    public static Window center(final Window window)
    {
        return center(window, null);
    }

    /**
     * Centers the given window relative to the given component.
     * @param window the window to center.
     * @param component the component.
     * @return the window.
     */
    public static Window center(final Window window, final Component component)
    {
        window.setLocationRelativeTo(component);
        return window;
    }

    /**
     * Centers the given window relative to its owner (hosting window).
     * @param window the window to center.
     * @return the window.
     */
    public static Window centerToOwner(final Window window)
    {
        return center(window, window.getOwner());
    }

    /**
     * Return the hosting window of the given component.
     * @param c the component
     * @return window ancestor or null if not part of a Window tree. If given component is already a Window, itself is returned.
     */
    public static Window getWindowAncestor(final Component c)
    {
        // A Window passed in is returned as itself, because SwingUtilities.getWindowAncestor would
        // look above it to its owner instead.
        return (c instanceof Window) ? (Window)c : SwingUtilities.getWindowAncestor(c);
    }

    /**
     * Return a Frame for the given component.
     * <p>
     * If a frame can be discovered as component's ancestor it is returned, otherwise an invisible frame is used as fallback.
     *
     * @param component the component
     * @return the frame
     */
    public static Frame getFrame(final JComponent component) {
        // This is null when the component is not yet in a window tree, and then the shared
        // fallback frame is used.
        final Container c = component.getTopLevelAncestor();

        if (c instanceof Frame) {
            return (Frame) c;
        }
        else { // Create secretFrame as fallback:
            return getSecretFrame();
        }
    }

    /**
     * The fallback frame is created once and then reused for every caller. It is never made
     * visible here.
     */
    private static Frame getSecretFrame() {
        if (secretFrame == null) {
            secretFrame = new JFrame();
        }

        return secretFrame;
    }

    /**
     * Finds the monitor with the largest cut piece of our window.
     * <p>
     * Windows are not always completely on one monitor.
     */
    private static GraphicsDevice findMonitorforWindow(final Window w) {
        // get window bounds, i.e. rectangle of what we see on screen by knowning the outer frame of the window:
        final java.awt.Rectangle previousState = w.getBounds();
        long windowArea = previousState.width * previousState.height;

        // search all devices and find the one with largest overlap:
        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final GraphicsDevice[] gs = ge.getScreenDevices();

        GraphicsDevice bestMonitor = null;
        long bestOnMonitorArea = 0;

        for (final GraphicsDevice g : gs) {
            final java.awt.Rectangle screenBounds = g.getDefaultConfiguration().getBounds();
            final java.awt.Rectangle onMonitorRectangle = screenBounds.intersection(previousState);

            final long onMonitorArea = (onMonitorRectangle.width * onMonitorRectangle.height);
            // With ">=", a tie goes to the later device. A window that touches no screen (every
            // overlap 0) gets the last device, so the result is only null when there are no screen
            // devices.
            if (onMonitorArea >= bestOnMonitorArea) {
                bestMonitor = g;
                bestOnMonitorArea = onMonitorArea;
            }
        }

        return bestMonitor;
    }

    /**
     * maximize window on the currently used monitor device
     *
     * @param w the window
     * @return previously window bounds to be used to restore windowed mode if the window has been modified on screen!
     */
    public static java.awt.Rectangle maximizeToMonitor(final Window w) {
        // The bounds are taken before any change so the caller can hand them to
        // restoreWindowedMode later.
        final java.awt.Rectangle previousState = w.getBounds();

        final GraphicsDevice g = findMonitorforWindow(w);

        // With no screen device the window is left as is, but its old bounds are still returned.
        if (g != null) {
            final java.awt.Rectangle bounds = g.getDefaultConfiguration().getBounds();
            w.setLocation(bounds.getLocation());
            w.setSize(bounds.getSize());
        }

        return previousState;
    }

    /**
     * restore window from 'fullscreen' mode
     *
     * @param w the window
     * @param bounds the bounds to restore, ignored if null
     */
    public static void restoreWindowedMode(final Window w, final java.awt.Rectangle bounds) {
        findMonitorforWindow(w);

        if (bounds != null) {
            w.setBounds(bounds);
        }

        w.requestFocus();
        w.toFront();
    }
    
    /**
     * Calculates the maximum intersection of given Rectangle and the current active screens
     * It uses GraphicsEnvironment.getLocalGraphicsEnvironment() to create the list of all available screens.
     * 
     * @param rectangle Given Rectangle
     * @return Intersection of given Rectangle and the current active screens, an empty rectangle if they do no intersect
     */
    public static Rectangle calcMaxRectangle(Rectangle rectangle)
    {
        List<Rectangle> rectangleList = new ArrayList<Rectangle>();

        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        for (final GraphicsDevice gd : ge.getScreenDevices())
        {
            for (final GraphicsConfiguration configuration : gd.getConfigurations())
            {
                // Each bounds is copied so that growing the union later never alters a
                // configuration's own rectangle. Every configuration of every device is listed,
                // not just the default.
                rectangleList.add(new Rectangle(configuration.getBounds()));
            }
        }
        return calcMaxRectangle(rectangle, rectangleList);
    }

    /**
     * Calculates the maximum intersection of given Rectangle and the given screens
     * 
     * @param rectangle Given Rectangle
     * @param rectangleList List of screen properties
     * @return Intersection of given Rectangle and the given screens, an empty rectangle if they do no intersect
     */
    public static Rectangle calcMaxRectangle(Rectangle rectangle, List<Rectangle> rectangleList)
    {
        // The screens are merged into one bounding box, which also covers any gap between screens.
        // Example: 0,0,1920x1080 and 1920,0,1280x1024 give 0,0,3200x1080. A rectangle at 3000,900
        // of 400x300 is then cut to 3000,900 of 200x180.
        Rectangle screen = null;

        for(Rectangle rect : rectangleList)
        {
            if(screen == null)
                screen = rect;
            else
                screen.add(rect);
        }

        // An empty list or no overlap gives an empty rectangle at the origin, never null.
        if(screen != null && screen.intersects(rectangle))
            return screen.intersection(rectangle);
        else
            return new Rectangle(0, 0, 0, 0);   // empty rectangle
    }
}
