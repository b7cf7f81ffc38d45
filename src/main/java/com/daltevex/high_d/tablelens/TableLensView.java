package com.daltevex.high_d.tablelens;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPInteractiveComponent;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.Property;
import com.daltevex.rubberband.RubberBand;

import java.util.List;

/**
 * Table lens presentation
 *
 * @param <Component> native implementation of the table lens presentation component.
 * @param <Color> the color type.
 * @param <Row> the row type.
 * @param <Column> the column type.
 */
public interface TableLensView<Component, Color, Row, Column> extends CPInteractiveComponent<Component> {
    /**
     * Returns native implementation of the table lens presentation component.
     *
     * @return native implementation of the table lens presentation component.
     */
    Component getNativeComponent();

    /**
     * Returns the row at the screen location (mx, my).
     *
     * @param mx  x-value of the screen location.
     * @param my y-value of the screen location.
     * @return the row object.
     */
    Row getClosestRow(int mx, int my);

    /**
     * Returns the rows intersecting with the specified screen location.
     *
     * @param rect the screen location.
     * @return list of rows.
     */
    List<Row> getRows(Rectangle2D rect);

    /**
     * Returns true if table is in selection mode.
     *
     * @return true if table is in selection mode.
     */
    boolean isSelectionMode();

    /**
     * Sets selection mode.
     *
     * @param selectionMode true to enable selection mode.
     */
    public void setSelectionMode(boolean selectionMode);

    /**
     * Returns the width of the presentation component.
     *
     * @return the width of the presentation component.
     */
    int getWidth();

    /**
     * Returns the height of the presentation component.
     *
     * @return the height of the presentation component.
     */
    int getHeight();

    /**
     * One constant for each configurable view property exposed by the getters below.
     */
    public static enum PropertyType {ShowTiming, ShowFiltered, Rendering, Antialiasing, ColumnSize, ColorTheme, RowSize}

    /**
     * Returns true when the view shows timing information.
     */
    boolean isShowTiming();

    /**
     * Enables or disables the timing display.
     */
    void setShowTiming(final boolean showTiming);

    /**
     * Sets the license model that the view consults.
     */
    void setLicenseModel(LicenseModel licenseModel);

    /**
     * Replaces the model that the view presents.
     */
    void setModel(TableLensModel model);

    /**
     * Returns the model currently presented.
     */
    TableLensModel getModel();

    /**
     * Returns the color theme property of the view.
     */
    MutableProperty<ColorTheme<Color>> getColorTheme();

    /**
     * Replaces the color theme property.
     */
    void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme);

    /**
     * Returns show filtered property.
     *
     * @return the show filtered property.
     */
    Property<Boolean> getShowFiltered();

    /**
     * Sets the show filtered property.
     *
     * @param showFiltered the show filtered property.
     */
    void setShowFiltered(final MutableProperty<Boolean> showFiltered);

    /**
     * Returns the canvas rendering mode property.
     */
    MutableProperty<CPCanvas.Rendering> getRendering();

    /**
     * Replaces the rendering mode property.
     */
    void setRendering(final MutableProperty<CPCanvas.Rendering> rendering);

    /**
     * Returns the antialiasing property.
     */
    MutableProperty<Boolean> getAntialiasing();

    /**
     * Replaces the antialiasing property.
     */
    void setAntialiasing(final MutableProperty<Boolean> antialiasing);

    /**
     * Returns the column size property.
     */
    MutableProperty<Integer> getColumnSize();

    /**
     * Returns the row size property.
     */
    MutableProperty<Integer> getRowSize();

    /**
     * Returns the rubber band used for area selection.
     */
    public RubberBand getRubberBand();

    void addMouseListener(CPCanvas.MouseListener listener);

    void addMouseMotionListener(CPCanvas.MouseMotionListener listener);
}
