package com.daltevex.util.task;

/**
 * Work run on its own thread that does its job each time it is triggered, until it is stopped.
 */
public interface RepeatingTask extends Runnable {
    void trigger();

    void stop();
}
