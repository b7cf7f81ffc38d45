/*
 * Timer callback that refreshes the plot view on each tick.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.timer.CPTimerListener;

final class AbstractTimeSeriesPlotViewClosure19 implements CPTimerListener {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure19(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void timerTriggered() {
        // The refresh is skipped unless both dimensions are positive, so a 0 by 300 view is not
        // refreshed.
        if (this.view.getWidth() > 0 && this.view.getHeight() > 0) {
            this.view.refresh();
        }
    }
}
