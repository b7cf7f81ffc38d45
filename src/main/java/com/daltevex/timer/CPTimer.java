package com.daltevex.timer;

/**
 * A timer of the platform's user interface that calls its listener once its delay has passed.
 */
public interface CPTimer {

    /**
     * Starts the delay anew, dropping a pending trigger; used to coalesce bursts of changes into one trigger.
     */
    void restart();
}
