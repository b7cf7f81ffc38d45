/*
 * Keeps the listeners of a scatter plot model and notifies each one, in the order added, when a
 * subclass calls fireScatterPlotChanged.
 */
package com.daltevex.high_d.scatterplot;

import java.util.ArrayList;
import java.util.List;

/**
 * A base {@link ScatterPlotModel} that manages its scatter plot listeners.
 *
 */
public abstract class AbstractScatterPlotModel<Color, Row, Column> implements ScatterPlotModel<Color, Row, Column> {

    /**
     * Duplicates are allowed: a listener added twice is notified twice, and one remove drops only
     * its first entry.
     */
    private final List<ScatterPlotListener> listeners = new ArrayList<ScatterPlotListener>();

    @Override
    public void addScatterPlotListener(final ScatterPlotListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeScatterPlotListener(final ScatterPlotListener listener) {
        listeners.remove(listener);
    }

    protected void fireScatterPlotChanged() {
        // A listener that adds or removes listeners during this loop makes the ArrayList iterator
        // throw ConcurrentModificationException.
        for (ScatterPlotListener listener : listeners) {
            listener.scatterPlotChanged();
        }
    }

}
