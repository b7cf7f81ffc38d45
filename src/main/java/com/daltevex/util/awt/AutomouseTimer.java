/*
 * Repeats a mouse press on a background thread: once started, it passes the same stored event to
 * the listener's mousePressed once after the initial delay, then once per delay, until doStop is
 * called.
 */
package com.daltevex.util.awt;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AutomouseTimer extends Thread {

    public AutomouseTimer(final Component component, final java.awt.Rectangle selectedRectangle, final MouseListener mouseListener, final MouseEvent mouseEvent, final int initialDelay, final int delay) {
        this.component = component;
        this.selectedRectangle = selectedRectangle;
        this.mouseListener = mouseListener;
        this.mouseEvent = mouseEvent;
        this.initialDelay = initialDelay;
        this.delay = delay;
        stopped = false;
    }

    public void run() {
        // The work runs only when run executes on this thread itself, so calling run directly from
        // another thread does nothing and start() is needed.
        if (Thread.currentThread() == this) {
            try {
                sleep(initialDelay);
                postMouseEvent();
            } catch (final InterruptedException e) {
                // interruption - no consequences
            }
            // The stop flag is checked only between sleeps, and an interrupt merely skips that
            // cycle's press, so only doStop ends the loop.
            while (!stopped) {
                try {
                    sleep(delay);
                    postMouseEvent();
                } catch (final InterruptedException e) {
                    // interruption - no consequences
                }
            }
        }
    }

    public void postMouseEvent() {
        // Checking again here keeps a sleep that ends after doStop from posting one more press.
        if (!stopped) {
            mouseListener.mousePressed(mouseEvent);
        }
    }

    public void doStop() {
        stopped = true;
    }

    private final Component component;
    private final java.awt.Rectangle selectedRectangle;
    private final MouseListener mouseListener;
    private final MouseEvent mouseEvent;
    private final int initialDelay;
    private final int delay;
    private boolean stopped;
}
