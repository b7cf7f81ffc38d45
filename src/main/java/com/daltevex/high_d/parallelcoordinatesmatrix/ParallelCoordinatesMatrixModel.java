/*
 * Contract for a matrix model: the data and visual state a matrix view draws from, plus listener
 * registration. AbstractParallelCoordinatesMatrixView reads getDataFrame, getVisual,
 * getAxisHierarchy and the axis order of getAxisGroupModel to build its plots.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.parallelcoordinates.ParallelCoordinatesSettings;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;

public interface ParallelCoordinatesMatrixModel<Color, O, C> {

    Visual<Color, O, C> getVisual();
    MutableSingleSelection<O> getProbing();
    MutableSelection<O> getSelection();
    Filter<O> getFilter();

    MutableColorMapping<Color, O, ?> getColorMapping();
    MutableColoring<Color, O> getColoring();

    /**
     * In the default model these read the data frame's row count and row keys.
     */
    int getObjectCount();
    O getObject(final int index);

    AxisGroupModel getAxisGroupModel();
    DataFrame getDataFrame();
    AxisHierarchy getAxisHierarchy();
    ParallelCoordinatesSettings getSettings();

    /**
     * Registered listeners are called by the abstract base model's
     * firedParallelCoordinatesMatrixChanged.
     */
    void addParallelCoordinatesMatrixListener(final ParallelCoordinatesMatrixListener listener);
    void removeParallelCoordinatesMatrixListener(final ParallelCoordinatesMatrixListener listener);

}
