/*
 * Callable that draws one slice of a visual layer. call asks the layer for the elements from
 * startIndex up to endIndex minus one and hands each one, untyped, to the drawing's draw method
 * with the graphics, width and height captured at construction.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.igraphics.IGraphics;

import java.util.concurrent.Callable;

final class AbstractTimeSeriesPlotViewAbstractVisualLayerIDrawingClosure2 implements Callable<Object>
{
    private int start;
    private int end;
    private IGraphics graphics;
    private double graphWidth;
    private double graphHeight;
    private AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing drawing;
    private final int startIndex;
    private final int endIndex;

    AbstractTimeSeriesPlotViewAbstractVisualLayerIDrawingClosure2(final AbstractTimeSeriesPlotView.AbstractVisualLayerIDrawing drawing, final int start, final int end, final IGraphics graphics, final double graphWidth, final double graphHeight) {
        this.drawing = drawing;
        this.start = start;
        this.end = end;
        this.graphics = graphics;
        this.graphWidth = graphWidth;
        this.graphHeight = graphHeight;
        this.startIndex = this.start;
        this.endIndex = this.end;
    }

    @Override
    public final Object call() throws Exception {
        // Only the final copies taken in the constructor are read, and the end is passed minus
        // one, so an end of 5 asks the layer for elements up to index 4.
        final Iterable<Object> iterable = this.drawing.visualLayer.iterable(this.startIndex, this.endIndex - 1);
        for (final Object obj : iterable) {
            this.drawing.draw(this.graphics, obj, this.graphWidth, this.graphHeight);
        }
        return null;
    }
}
