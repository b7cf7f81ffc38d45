/*
 * Resets the plot view's y axis whenever the layout property changes. Only the fact of the change
 * matters; the new layout in the event is not read.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

final class AbstractTimeSeriesPlotViewClosure21 implements PropertyListener<TimeSeriesPlotView.Layout> {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure21(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void propertyChanged(PropertyEvent<TimeSeriesPlotView.Layout> layoutPropertyEvent) {
        this.view.resetYAxis();
    }
}
