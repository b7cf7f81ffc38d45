package com.daltevex.util.task;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Coalesces requests: run on its own thread, it waits for a request (trigger or refresh), then for
 * the delay without a further request, and then tells the listener once, on the Swing event
 * thread. Requests made meanwhile are folded into that one call. Cancelling (or stopping) ends the
 * thread; a pending request is dropped.
 */
public class DelayedRunnable implements CancellableRunnable, RepeatingTask {
    private final long delay;
    private final ActionListener listener;
    /**
     * requested, cancelled and lastRequest are read and written only under this object's monitor.
     */
    private boolean requested;
    private boolean cancelled;
    private long lastRequest;

    public DelayedRunnable(long delay, ActionListener listener) {
        this.delay = delay;
        this.listener = listener;
    }

    public synchronized void trigger() {
        requested = true;
        // Each request pushes the deadline back. With a delay of 500, requests at 0 and 300 ms
        // give one call at about 800 ms.
        lastRequest = System.currentTimeMillis();
        // Wakes the worker so it recomputes its wait from the new time.
        notifyAll();
    }

    public void refresh() {
        trigger();
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }

    public void stop() {
        cancel();
    }

    public void run() {
        while (awaitQuietRequest()) {
            // The worker does not wait for the listener, so a new request can start the next delay
            // while the listener is still running.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    listener.actionPerformed(new ActionEvent(DelayedRunnable.this, ActionEvent.ACTION_PERFORMED, "refresh"));
                }
            });
        }
    }

    /** Waits until a request is followed by the delay without another; false once cancelled. */
    private synchronized boolean awaitQuietRequest() {
        try {
            while (!cancelled) {
                if (!requested) {
                    wait();
                } else {
                    long left = lastRequest + delay - System.currentTimeMillis();
                    if (left <= 0) {
                        requested = false;
                        return true;
                    }
                    // wait can return early; the loop then recomputes the time left.
                    wait(left);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the worker just as cancel does.
            cancelled = true;
        }
        return false;
    }
}
