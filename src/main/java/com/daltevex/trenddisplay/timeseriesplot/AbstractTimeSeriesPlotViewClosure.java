/*
 * Reacts to a change of any plot view property by rebuilding the view's overplots and then
 * scheduling an update of the view.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.PropertyEvent;

final class AbstractTimeSeriesPlotViewClosure implements PropertiesListener<TimeSeriesPlotView.PropertyType> {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    /**
     * The property type and the event are both ignored, so every property change takes the same
     * rebuild-then-update path.
     */
    public final void propertyChanged(TimeSeriesPlotView.PropertyType propertyType, PropertyEvent propertyEvent) {
        this.view.createOverplots();
        this.view.scheduleUpdate();
    }
}
