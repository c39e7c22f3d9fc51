package com.renvaza.common.utils;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * An event queue that reports events whose dispatch blocks the event thread for long.
 * Install it with Toolkit.getDefaultToolkit().getSystemEventQueue().push(new DebugEventQueue()).
 */
public class DebugEventQueue extends EventQueue {

    private static final long LONG_DISPATCH_MILLIS = 500;

    private volatile boolean printLongDispatchEvents = true;

    /**
     * @param printLongDispatchEvents false while a nested event loop (a modal panel) dispatches on purpose
     */
    public void setPrintLongDispatchEvents(boolean printLongDispatchEvents) {
        this.printLongDispatchEvents = printLongDispatchEvents;
    }

    @Override
    protected void dispatchEvent(AWTEvent event) {
        long start = System.currentTimeMillis();
        super.dispatchEvent(event);
        long duration = System.currentTimeMillis() - start;
        if (printLongDispatchEvents && duration > LONG_DISPATCH_MILLIS) {
            System.err.println("Dispatch took " + duration + " ms: " + event);
        }
    }
}
