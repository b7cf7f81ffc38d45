/*
 * When the time series plot changes, resets the x axis, then the y axis, and then schedules an
 * update of the view.
 */
package com.daltevex.trenddisplay.timeseriesplot;

final class AbstractTimeSeriesPlotViewClosure12 implements TimeSeriesPlotListener {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure12(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void timeSeriesPlotChanged() {
        this.view.resetXAxis();
        this.view.resetYAxis();
        this.view.scheduleUpdate();
    }
}
