package com.daltevex.high_d.tablelens;

import com.daltevex.crossplatform.CPInteractiveComponent;
import com.daltevex.igraphics.Rectangle2D;

import java.util.List;

/**
 * Table lens presentation component.
 *
 * @param <Component> the native component representing the table lens presentation.
 * @param <Row> the row type.
 * @param <C> the column type.
 */
public interface TableLensComponent<Component, Row, C> extends CPInteractiveComponent<Component> {
    /**
     * Returns native implementation of the table lens presentation component.
     *
     * @return native implementation.
     */
    Component getNativeComponent();

    /**
     * Schedule update of the table lens presentation.
     */
    void scheduleUpdate();

    /**
     * Sets the model.
     *
     * @param model the model.
     */
    void setModel(TableLensModel model);

    /**
     * Generate over plots (highlights).
     */
    void createOverplots();

    /**
     * Returns the row closest to the specified screen location.
     *
     * @param mx x value of the screen location.
     * @param my y value of the screen location.
     * @return the closest row object.
     */
    Row getClosestRow(int mx, int my);

    /**
     * Returns list of rows located at the screen location.
     *
     * @param rect the location.
     * @return list of rows.
     */
    List<Row> getRows(Rectangle2D rect);
}
