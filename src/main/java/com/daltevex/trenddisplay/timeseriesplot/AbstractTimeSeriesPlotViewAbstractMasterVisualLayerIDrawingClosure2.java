/*
 * Listens to a data frame keyed by Group and String. Each dataFrameChanged event becomes a
 * notifyIDrawingChanged call on the master visual layer drawing passed in at construction,
 * whatever the event holds.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;

final class AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure2 implements DataFrameListener<Group, String> {
    private AbstractTimeSeriesPlotView view;
    private AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing drawing;

    /**
     * The drawing must be non-null, because dataFrameChanged dereferences it without a check.
     */
    AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure2(AbstractTimeSeriesPlotView.AbstractMasterVisualLayerIDrawing drawing, AbstractTimeSeriesPlotView view) {
        this.drawing = drawing;
        this.view = view;
    }

    public void dataFrameChanged(DataFrameEvent<Group, String> event) {
        System.err.println(event);
        this.drawing.notifyIDrawingChanged();
    }
}
