/*
 * Abstract chart component that exposes everything a painter needs: the point model, the
 * selection, color, filter, sort, hover and layout models, display flags, the visible data bounds
 * and per-point screen positions. BasicSpringUI reads its painting state through these getters and
 * never through fields.
 */
package com.daltevex.application.info.scope.v3.spring;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.sorting.DataSelectionModel;
import com.daltevex.application.info.scope.v3.cursor.CursorModel;
import com.daltevex.application.info.scope.v3.selection.DataModel;
import com.daltevex.application.info.scope.v3.viewport.RangeModel;
import com.daltevex.util.rendering.HintsModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JComponent;

public abstract class SpringComponent extends JComponent {


    public abstract int getSelectionIndex(int index);

    public abstract int getHighlightIndex(int i);

    public abstract void setHighlighted(int i);

    protected abstract int toScreenX(double v);

    protected abstract int toScreenY(double v);

    public abstract SpringModel getModel();

    public abstract DataModel getSelectionModel();

    public abstract AxisModel getColorModel();

    public abstract FilterModel getFilterModel();

    public abstract DataSelectionModel getSortModel();

    /**
     * May return null, and BasicSpringUI checks for null before every use of the hover model.
     */
    public abstract CursorModel getHoverModel();

    public abstract Color getBackgroundColor();

    public abstract boolean isLabelsVisible();

    public abstract boolean isPointsVisible();

    public abstract boolean isAntialiased();

    public abstract RangeModel getLayoutModel();

    @Override
    public abstract Font getFont();

    /**
     * Visible data bounds: BasicSpringUI skips any point whose x or y lies outside them (bounds
     * inclusive) and scales dot size by the current x span.
     */
    public abstract double getMinX();

    public abstract double getMaxX();

    public abstract double getMinY();

    public abstract double getMaxY();

    public abstract HintsModel getRenderingHints();

    /**
     * Pixel position at which BasicSpringUI centers a row's dot and anchors its label.
     */
    public abstract Point getPointLocation(int index);

    /**
     * BasicSpringUI divides this by 1.7, truncates the result and clamps it to 6–11 to get the
     * label font size.
     */
    public abstract double getLabelSize(int index);
}
