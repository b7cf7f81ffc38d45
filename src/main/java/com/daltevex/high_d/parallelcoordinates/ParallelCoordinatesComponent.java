/*
 * Declares a cross-platform component that renders a parallel coordinates model, finds rows at a
 * point or inside a rubber-band rectangle, and exposes update scheduling, cache, reset and
 * overplot hooks along with its native widget.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.crossplatform.CPComponent;
import com.daltevex.igraphics.Rectangle2D;

import java.util.List;

/**
 * Parallel coordinates component.
 */
public interface ParallelCoordinatesComponent<Component, Color, Row, C> extends CPComponent<Component> {
    void scheduleUpdate();
    void setModel(ParallelCoordinatesModel<Color, Row, C> parallelCoordinatesModel);

    void waitUntilReady();

    Row getClosestRow(int x, int y);
    List<Row> getRows(Rectangle2D rubberbandRectangle);

    void clearCache();

    void reset();
    void createOverplots();

    /**
     * Native component.
     *
     * @return native component
     */
    Component getNativeComponent();
}
