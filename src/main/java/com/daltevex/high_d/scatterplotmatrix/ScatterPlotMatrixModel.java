/*
 * Interface for the state behind a scatter plot matrix. It exposes the shared visual state
 * (probing, selection, filter, color mapping and coloring), the displayed objects by index and the
 * axes with their group. Each axis carries a location that can be read and set, and listeners can
 * be registered for changes.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;

/**
 * Model for the scatter plot matrix.
 *
 * @param <Color> color type
 * @param <O> object type
 * @param <C> column type
 */
public interface ScatterPlotMatrixModel<Color, O, C> {

    Visual<Color, O, C> getVisual();

    MutableSingleSelection<O> getProbing();

    MutableSelection<O> getSelection();

    MutableFilter<O> getFilter();

    MutableColorMapping<Color, O, C> getColorMapping();

    MutableColoring<Color, O> getColoring();

    int getObjectCount();

    /**
     * Object indices are expected to run from zero to below getObjectCount.
     */
    O getObject(int nodeIndex);    

    /**
     * The location is a boxed Double, while setLocation takes a primitive double.
     */
    Double getLocation(AxisModel node);

	int getAxisCount();

	AxisModel getAxisModel(int index);

	AxisGroupModel getAxisGroupModel();
    
    void setLocation(AxisModel node, double x);

    void addScatterPlotMatrixListener(final ScatterPlotMatrixListener listener);

    void removeScatterPlotMatrixListener(final ScatterPlotMatrixListener listener);

}
