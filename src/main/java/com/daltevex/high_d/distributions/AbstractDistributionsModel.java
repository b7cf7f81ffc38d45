/*
 * Keeps a list of distributions listeners and calls each one in registration order when package
 * code invokes firedDistributionsChanged.
 */
package com.daltevex.high_d.distributions;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDistributionsModel<Color, Row, Column, Value, Bin> implements DistributionsModel<Color, Row, Column, Value, Bin> {
    /**
     * Duplicates are allowed, so a listener added twice is called twice, and one remove call drops
     * one occurrence.
     */
    private final List<DistributionsListener> listeners = new ArrayList();

    public void addDistributionsListener(final DistributionsListener listener) {
        listeners.add(listener);
    }

    public void removeDistributionsListener(final DistributionsListener listener) {
        listeners.remove(listener);
    }

    void firedDistributionsChanged() {
        for (DistributionsListener listener : listeners) {
            listener.distributionsChanged();
        }
    }
}
