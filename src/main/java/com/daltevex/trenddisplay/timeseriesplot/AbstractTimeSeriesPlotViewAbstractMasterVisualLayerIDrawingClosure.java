/*
 * Forwards visual-change callbacks to a master visual layer drawing. Each visualChanged call
 * becomes one notifyIDrawingChanged call on the drawing given to the constructor. Events are
 * neither filtered nor batched.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.visual.VisualListener;

final class AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure implements VisualListener {
    private AbstractTimeSeriesPlotView view;
    private AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing drawing;

    AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure(AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing drawing, AbstractTimeSeriesPlotView view) {
        this.drawing = drawing;
        this.view = view;
    }

    @Override
    public void visualChanged() {
        this.drawing.notifyIDrawingChanged();
    }
}
