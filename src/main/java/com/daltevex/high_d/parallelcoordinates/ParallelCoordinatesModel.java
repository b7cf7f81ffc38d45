package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.MutableFilter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.axis.hierarchy.AxisHierarchy;
import com.daltevex.high_d.axis.locations.AxisLocations;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;
import com.daltevex.visual.VisualObjects;

/**
 * Parallel coordinates model.
 */
public interface ParallelCoordinatesModel<Color, O, C> extends VisualObjects<O> {
    Visual<Color, O, C> getVisual();

    MutableSingleSelection<O> getProbing();
    MutableSelection<O> getSelection();
    MutableFilter<O> getFilter();

    MutableColorMapping<Color, O, C> getColorMapping();
    MutableColoring<Color, O> getColoring();

    /**
     * Number of rows; valid indices for getObject are 0 up to this count minus one.
     */
    int getObjectCount();
    O getObject(final int objectIndex);

    ParallelCoordinatesSettings getSettings();

    AxisHierarchy<O, C> getAxisHierarchy();

    void addParallelCoordinatesListener(ParallelCoordinatesListener parallelCoordinatesListener);
    /**
     * Name differs from addParallelCoordinatesListener; implementations must keep this exact name.
     */
    void removeParallelCoordinateListener(ParallelCoordinatesListener parallelCoordinatesListener);

    /**
     * Axes whose header button property is set to true.
     */
    Iterable<AxisModel> getSelectedAxis();

    /**
     * An axis counts as hidden when its group's axis order marks it not visible.
     */
    boolean isHidden(AxisModel axisModel);

    /**
     * Changes the axis visibility in its group and notifies listeners.
     */
    void setHidden(AxisModel axisModel, boolean hidden);

    /**
     * Unhides all axis.
     */
    void unhideAllAxis();

    /**
     * Returns axis locations.
     *
     * @param axisGroup axis group
     * @return axis locations
     */
    AxisLocations getAxisLocations(AxisGroupModel axisGroup);

    /**
     * Shows all numerical axis.
     */
    void showAllNumerical();

    /**
     * Calculates and sets a common range for the given axis.
     *
     * @param axisModels axis to make common
     */
    void makeCommonRange(Iterable<AxisModel<O, C>> axisModels);

    /**
     * Sets each axis's minimum and maximum to the minimum and maximum of its data.
     *
     * @param axisModels axis models
     */
    void makeDataRange(Iterable<AxisModel<O, C>> axisModels);

    /**
     * Resets each axis's interval to its minimum and maximum.
     *
     * @param axisModels axis models
     */
    void resetRanges(Iterable<AxisModel<O, C>> axisModels);
}
