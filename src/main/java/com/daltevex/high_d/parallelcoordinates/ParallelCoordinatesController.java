/*
 * Declares the controller that connects user interaction to a parallel coordinates view: it holds
 * the interaction mode, an opaque locksmith object, the view it drives, and two boolean properties
 * for reordering and reversing that callers can read or replace.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.CPColor;
import com.daltevex.common.properties.MutableProperty;

/**
 * Parallel coordinates controller.
 *
 * @param <Component> component type
 * @param <Row> row type
 * @param <Column> column type
 */
public interface ParallelCoordinatesController<Component, Row, Column> {

    /**
     * Names for the reordering and reversing properties returned by getReordering and
     * getReversing.
     */
    String PROPERTY_REORDERING = "reordering";
    String PROPERTY_REVERSING = "reversing";

    InteractionMode getMode();
    void setMode(InteractionMode mode);

    void setLocksmith(Object locksmith);

    void setView(ParallelCoordinatesView<Component, CPColor, Row, Column> parallelCoordinatesView);
    ParallelCoordinatesView<Component, CPColor, Row, Column> getView();

    MutableProperty<Boolean> getReordering();
    void setReordering(MutableProperty<Boolean> reordering);

    MutableProperty<Boolean> getReversing();
    void setReversing(MutableProperty<Boolean> reversing);
}
