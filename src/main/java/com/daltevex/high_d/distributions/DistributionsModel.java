/*
 * Defines the model a distributions view reads: the visual with its probing, selection, filter and
 * coloring, indexed access to rows, axes with settable locations, change listeners, and creation
 * and removal of distribution dimensions for columns.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.coloring.MutableColoring;
import com.daltevex.colormapping.MutableColorMapping;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.molap.subset.DistributionDimension;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.visual.Visual;

/**
 * An interface for distributions models.
 */
public interface DistributionsModel<Color, Row, Column, Value, Bin> {

    /**
     * Source of the probing, selection, filter and coloring state returned by the other accessors.
     */
    Visual<Color, Row, Column> getVisual();

    /**
     * Returns the probed object.
     */
    MutableSingleSelection<Row> getProbing();

    /**
     * Returns the selected objects.
     */
    MutableSelection<Row> getSelection();

    /**
     * Returns the displayed objects.
     */
    Filter<Row> getFilter();

    MutableColorMapping<Color, Row, Column> getColorMapping();

    MutableColoring<Color, Row> getColoring();

    int getObjectCount();

    /**
     * Valid indices run from 0 to getObjectCount() - 1.
     */
    Row getObject(final int index);

    /**
     * Inverse of getObject for a given row key.
     */
    int getIndex(final Row key);

    /**
     * Location previously stored for the axis through setLocation.
     */
    Double getLocation(final AxisModel axisModel);

    int getAxisCount();

    AxisGroupModel<Row, Column> getAxisGroupModel();

    /**
     * Sets the location of the given axis.
     *
     * @param axisModel Axis Model
     * @param location  Location
     */
    void setLocation(AxisModel axisModel, double location);

    /**
     * Listeners are notified when the distributions change, for example after an axis location is
     * set.
     */
    void addDistributionsListener(DistributionsListener distributionsListener);

    void removeDistributionsListener(DistributionsListener distributionsListener);

    /**
     * Builds the distribution of one column according to the chosen binning strategy.
     */
    DistributionDimension<Row, Value, Bin> createDistributionDimension(Column column, DistributionDimension.DistributionStrategy histogramStrategy);

    void removeDistributionDimension(DistributionDimension<Row, Value, Bin> distributionDimension);
}
