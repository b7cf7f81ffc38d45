/*
 * Listener that forwards every visualChanged callback straight to the drawing's
 * notifyIDrawingChanged, with no filtering or batching, so each visual change gives exactly one
 * notification on the drawing it was built for.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.visual.VisualListener;

final class AbstractTimeSeriesPlotViewAbstractVisualLayerIDrawingClosure implements VisualListener
{
    private AbstractTimeSeriesPlotView view;
    private AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing drawing;

    AbstractTimeSeriesPlotViewAbstractVisualLayerIDrawingClosure(final AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing drawing, final AbstractTimeSeriesPlotView view) {
        this.drawing = drawing;
        this.view = view;
    }

    public final void visualChanged() {
        this.drawing.notifyIDrawingChanged();
    }
}
