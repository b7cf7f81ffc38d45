/*
 * Holds a list of plot listeners and lets subclasses notify each of them, in the order added, by
 * calling fireTimeSeriesPlotChanged.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTimeSeriesPlotModel<Color, Row, Column> implements TimeSeriesPlotModel<Color, Row, Column> {

    private final List<TimeSeriesPlotListener> listeners;

    public AbstractTimeSeriesPlotModel() {
        listeners = new ArrayList<TimeSeriesPlotListener>();
    }
    
    @Override
    public void addTimeSeriesPlotListener(final TimeSeriesPlotListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice; one removal drops only
        // one occurrence.
        listeners.add(listener);
    }

    @Override
    public void removeTimeSeriesPlotListener(final TimeSeriesPlotListener listener) {
        listeners.remove(listener);
    }

    protected void fireTimeSeriesPlotChanged() {
        for (TimeSeriesPlotListener listener : listeners) {
            listener.timeSeriesPlotChanged();
        }
    }
}
