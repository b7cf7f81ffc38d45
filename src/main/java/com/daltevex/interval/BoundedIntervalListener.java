/*
 * Callback receiving the events a bounded interval sends its listeners.
 */
package com.daltevex.interval;

public interface BoundedIntervalListener {

    public void boundedIntervalChanged(BoundedIntervalEvent event);

}
