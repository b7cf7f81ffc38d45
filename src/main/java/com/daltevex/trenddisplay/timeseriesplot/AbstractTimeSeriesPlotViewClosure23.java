/*
 * Restarts the view's timer whenever the screen transform changes. The event contents are ignored,
 * so every kind of transform change has the same effect.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;

final class AbstractTimeSeriesPlotViewClosure23 implements ScreenTransformListener {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure23(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void transformChanged(ScreenTransformEvent screenTransformEvent) {
        this.view.timer.restart();
    }
}
