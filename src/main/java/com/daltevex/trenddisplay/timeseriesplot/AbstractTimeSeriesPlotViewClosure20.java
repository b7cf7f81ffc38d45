package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.molap.series.TimeSeries;

/**
 * A change of time mode resets the x axis and its type (dates are absolute times).
 */
final class AbstractTimeSeriesPlotViewClosure20 implements PropertyListener<TimeSeries.TimeMode> {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure20(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void propertyChanged(PropertyEvent<TimeSeries.TimeMode> timeModePropertyEvent) {
        this.view.resetXAxis();
        this.view.updateAxisType();
    }
}
