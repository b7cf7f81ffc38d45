/*
 * Listens to a bounded interval and asks the plot view to update its intervals on any change. The
 * event's contents are not read.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.interval.BoundedIntervalEvent;
import com.daltevex.interval.BoundedIntervalListener;

final class AbstractTimeSeriesPlotViewClosure17 implements BoundedIntervalListener {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure17(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void boundedIntervalChanged(BoundedIntervalEvent boundedIntervalEvent) {
        this.view.updateIntervals();
    }
}
