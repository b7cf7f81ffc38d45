/*
 * Contract for a scatter plot matrix component: it wraps a native component, takes a
 * ScatterPlotMatrixModel, schedules updates, builds overplots and answers row queries by point or
 * rectangle.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.high_d.scatterplotmatrix.ScatterPlotMatrixModel;
import com.daltevex.igraphics.Rectangle2D;

import java.util.List;

public interface ScatterPlotMatrixComponent<Component, Color, Row, Column> extends CPComponent<Component> {
    @Override
    Component getNativeComponent();

    void scheduleUpdate();

    void createOverplots();

    Object getClosestRow(int x, int y);

    List<Row> getRows(Rectangle2D bounds);

    void setModel(ScatterPlotMatrixModel model);
}
