/*
 * Holds the listeners of a scatter plot matrix model; subclasses call
 * firedScatterPlotMatrixChanged after a change, which notifies them in order of registration.
 */
package com.daltevex.high_d.scatterplotmatrix;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractScatterPlotMatrixModel<Color, O, C> implements ScatterPlotMatrixModel<Color, O, C> {

    /**
     * A list, so a listener added twice is notified twice.
     */
    private final List<ScatterPlotMatrixListener> listeners = new ArrayList<ScatterPlotMatrixListener>();

    public void addScatterPlotMatrixListener(final ScatterPlotMatrixListener listener) {
        listeners.add(listener);
    }

    public void removeScatterPlotMatrixListener(final ScatterPlotMatrixListener listener) {
        listeners.remove(listener);
    }


    protected void firedScatterPlotMatrixChanged() {
        for (ScatterPlotMatrixListener listener : listeners) {
            listener.scatterPlotMatrixChanged();
        }
    }
}
