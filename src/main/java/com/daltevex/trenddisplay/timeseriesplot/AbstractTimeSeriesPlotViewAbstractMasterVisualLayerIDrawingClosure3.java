/*
 * Callable that draws one slice of a master visual layer. call asks the layer for the groups from
 * startIndex up to endIndex minus one. It passes each group to the drawing's draw method, together
 * with the graphics, width and height captured at construction. For start 0 and end 10, the layer
 * is asked for 0 to 9.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.igraphics.IGraphics;
import com.daltevex.molap.aggregates.cube.Group;

import java.util.concurrent.Callable;

final class AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure3 implements Callable<Object>
{
    private int start;
    private int end;
    private IGraphics graphics;
    private double graphWidth;
    private double graphHeight;
    private AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing drawing;
    private final int startIndex;
    private final int endIndex;

    AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure3(final AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing drawing, final int start, final int end, final IGraphics graphics, final double graphWidth, final double graphHeight) {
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
        // The Iterable<Group> cast is unchecked, so an element of another type fails with
        // ClassCastException inside the loop, not on this line.
        final Iterable<Group> iterable = (Iterable<Group>) this.drawing.visualLayer.iterable(this.startIndex, this.endIndex - 1);
        for (final Group group : iterable) {
            this.drawing.draw(this.graphics, group, this.graphWidth, this.graphHeight);
        }
        return null;
    }
}
