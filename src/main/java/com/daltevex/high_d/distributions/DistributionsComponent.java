/*
 * Defines the contract for a drawable distributions plot that takes a model, answers
 * pixel-coordinate hit tests for distributions, bins and rows, and manages cached drawing state.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.molap.subset.DistributionDimension;

import java.util.List;

/**
 * An abstract component for distributions plot.
 */
public interface DistributionsComponent<Component, Color, Row, Column, Value, Bin> extends CPComponent<Component> {

    /**
     * Asynchronously update.
     */
    void scheduleUpdate();

    /**
     * Set the internal model.
     *
     * @param distributionsModel Model
     */
    void setModel(DistributionsModel<Color, Row, Column, Value, Bin> distributionsModel);

    /**
     * Returns the distribution nearest to the given pixel position.
     */
    DistributionDimension<Row, Value, Bin> getClosestDistribution(final int x, final int y);

    Bin getClosestBin(final int x, final int y);

    /**
     * Returns the bins that fall inside the given rectangle, which supports rubber-band style
     * picking.
     */
    List<Bin> getBins(Rectangle2D rectangle2d);

    Row getClosestRow(final int x, final int y);

    void clearCache();

    void createOverplots();

    @Override
    Component getNativeComponent();
}
