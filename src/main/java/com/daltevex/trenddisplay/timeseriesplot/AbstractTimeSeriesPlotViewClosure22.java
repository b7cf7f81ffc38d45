/*
 * Keeps the view's screen transform in step with the canvas by passing every canvas size change
 * straight to setScreenSize, with no filtering.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.crossplatform.CPCanvas;

final class AbstractTimeSeriesPlotViewClosure22 implements CPCanvas.CanvasListener {
    private AbstractTimeSeriesPlotView view;

    AbstractTimeSeriesPlotViewClosure22(AbstractTimeSeriesPlotView view) {
        this.view = view;
    }

    @Override
    public void sizeChange(int width, int height) {
        this.view.screenTransform.setScreenSize(width, height);
    }
}
