package com.daltevex.treemap;

/**
 * Handle on one run of grouping and layout; cancelling it makes the running steps stop at their
 * next check.
 */
public class TreeMapWorker {
    /**
     * Volatile, so a cancel from one thread is seen by the thread doing the work.
     */
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
