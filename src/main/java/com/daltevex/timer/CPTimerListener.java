package com.daltevex.timer;

/**
 * Called when a timer goes off.
 */
public interface CPTimerListener {

    /**
     * Called once for each trigger, after the timer's delay has passed.
     */
    void timerTriggered();
}
