package com.daltevex.crossplatform.swing;

import com.daltevex.timer.CPExecutor;

import javax.swing.SwingUtilities;

/**
 * Runs incremental commands on the Swing event thread: one step per event, so that the user
 * interface stays responsive between the steps.
 */
public class SwingExecutor implements CPExecutor {

    public Cancelable scheduleIncremental(final Command command) {
        final Cancelable cancelable = new Cancelable() {
            // Volatile, because cancel may be called from a thread other than the event thread
            // that reads the flag.
            private volatile boolean cancelled;

            public void cancel() {
                cancelled = true;
            }

            public boolean isCancelled() {
                return cancelled;
            }
        };
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A command asks for another step by returning true.
                if (!cancelable.isCancelled() && command.execute()) {
                    // Re-posting this runnable queues the next step as a new event, so other
                    // events run between steps and a cancel takes effect before the next step.
                    SwingUtilities.invokeLater(this);
                }
            }
        });
        return cancelable;
    }
}
