package com.daltevex.timing;

/**
 * A time-delayed callback.
 */
public interface Callback {

    /**
     * Called on the timer's thread once the delay passes with no further wake.
     */
    void execute();
}
