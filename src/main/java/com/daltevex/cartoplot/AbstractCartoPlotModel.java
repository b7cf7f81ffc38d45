/*
 * Keeps the registered CartoPlotListener objects and, when a subclass calls
 * firedScatterPlotChanged, notifies each of them in registration order.
 */
package com.daltevex.cartoplot;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractCartoPlotModel<Color, R, C> implements CartoPlotModel<Color, R, C> {

    /**
     * Being a list, it notifies a listener added twice twice, and remove drops only its first
     * entry.
     */
    private final List<CartoPlotListener> listeners = new ArrayList<CartoPlotListener>();

    @Override
    public void addCartoPlotListener(final CartoPlotListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeCartoPlotListener(final CartoPlotListener listener) {
        listeners.remove(listener);
    }

    protected void firedScatterPlotChanged() {
        for (CartoPlotListener listener : listeners) {
            listener.cartoPlotChanged();
        }
    }

}
