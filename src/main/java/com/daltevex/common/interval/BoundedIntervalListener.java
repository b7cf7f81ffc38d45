/*
 * Callback for changes to a bounded interval's bounds or extent limits.
 */
package com.daltevex.common.interval;

public interface BoundedIntervalListener {
    void boundedIntervalChanged(BoundedIntervalEvent e);
}
