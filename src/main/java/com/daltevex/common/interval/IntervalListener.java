/*
 * Callback receiving an interval's old and new values after it changes.
 */
package com.daltevex.common.interval;

public interface IntervalListener {
    void intervalChanged(IntervalEvent e);
}
