/*
 * Contract for a scatter plot's data and state: the rows to plot, the Visual carrying probing,
 * selection, filter and coloring, the axis group to choose from, and four axis roles. Each role is
 * exposed twice: as a mutable single selection used to change it, and as the axis currently
 * chosen. Registered listeners hear about plot changes.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;

public interface ScatterPlotModel<Color, Row, Column> {
    Visual<Color, Row, Column> getVisual();

    AxisGroupModel getAxisGroupModel();
    MutableSingleSelection<Row> getProbing();
    MutableSelection<Row> getSelection();
    Filter<Row> getFilter();
    MutableColorMapping<Color, Row, Column> getColorMapping();
    MutableColoring<Color, Row> getColoring();

    int getObjectCount();

    /**
     * In DefaultScatterPlotModel the index is a data frame row position and the result is that
     * row's key.
     */
    Row getObject(int index);

    // x axis
    AxisModel getXAxisModel();

    // y axis
    AxisModel getYAxisModel();

    // second y axis
    AxisModel getY2AxisModel();

    // size axis
    AxisModel getSizeAxisModel();

    // x axis
    MutableSingleSelection<AxisModel<Row, Column>> getX();

    // y axis
    MutableSingleSelection<AxisModel<Row, Column>> getY();

    // second y axis
    MutableSingleSelection<AxisModel<Row, Column>> getY2();

    // size axis
    MutableSingleSelection<AxisModel> getSize();

    DataFrame getDataFrame();

    DataFrame getAnnotationDataFrame();

    /**
     * In DefaultScatterPlotModel, a change to any of the four axis selections fires a change to
     * these listeners.
     */
    void addScatterPlotListener(ScatterPlotListener listener);

    void removeScatterPlotListener(ScatterPlotListener listener);

}
