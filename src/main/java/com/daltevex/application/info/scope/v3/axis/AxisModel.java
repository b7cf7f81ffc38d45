package com.daltevex.application.info.scope.v3.axis;

import com.daltevex.application.info.scope.v3.highlight.DataModel;
import com.daltevex.color.ColorModel;

import java.awt.Color;
import java.io.Serializable;

/**
 * <p>The model that contains the scope of data points in the chart.
 * For the selected case, there are three cases:</p>
 * <p><pre>(a) The point is visible and is selected in the <code>DataModel</code></pre></p>
 * <p><pre>(b) Alternatively, the point is visible and is not selected</pre></p>
 * <p><pre>(c) The point is not visible.</pre></p>
 *
 */
public interface AxisModel extends Serializable {

    /**
     * All index arguments in this interface are row indexes into the model's arrays, from zero to
     * the row count minus one.
     */
    boolean isCustom(int row);

    /**
     * Returns the color to paint, which can differ from the stored color when the point is
     * selected or hidden.
     */
    public Color getColor(int index);

    public ColorModel getColorModel(int index);

    /**
     * Marks the point as selected in this model only; the stored color is kept and takes effect
     * again once the point is deselected.
     */
    void select(int index);

    /**
     * Removes the visual emphasis of the object.
     * @param index object index.
     */
    void deselect(int index);

    /**
     * Hiding a point only changes the color returned, not the stored color or the selection flag.
     */
    void setVisible(int index, boolean visible);

    /**
     * Resets the scope of this object. The color will be
     * set to the default color.
     * @param index object index.
     */
    void resetColor(int index);

    /**
     * Sets the color of this object. The state
     * of this object remains unchanged.
     * @param index object index.
     * @param color the color of this object.
     */
    void setColor(int index, Color color);

    /**
     * The palette index is relative to the user colors, so zero maps to the first color after the
     * reserved palette slots.
     */
    void setPaletteColor(int index, int paletteIndex);

    /**
     * Returns the size setting loaded from the preferences.
     * @return the size setting.
     */
    int size();

    /**
     * Resets the color of all points.
     */
    void resetAllColors();

    /**
     * Adds a <code>ScopeListener</code> for change of
     * scope of an object.
     * @param listener the scope listener.
     */
    void addListener(ScopeListener listener);

    /**
     * Updates the <code>scope</code> of the objects in the model
     * based on the data model <code>dataModel</code>.<p>
     * Note that this function is not a transactional method but
     * will change the color of the objects incrementally.
     * @param   dataModel   the data model with the selection
     */
    void setSelection(DataModel dataModel);
}
