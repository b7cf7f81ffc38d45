package com.daltevex.util.task;

/**
 * Work run on its own thread until it is cancelled.
 */
public interface CancellableRunnable extends Runnable {
    void cancel();
}
