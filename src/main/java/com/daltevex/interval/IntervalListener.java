/*
 * Callback receiving an event with old and new interval values.
 */
package com.daltevex.interval;

public interface IntervalListener {

    public void intervalChanged(IntervalEvent event);

}
