/*
 * Interface for an interactive component that draws a scatter plot matrix from a
 * ScatterPlotMatrixModel. It maps screen coordinates and rectangles back to rows for hit testing.
 * It also holds the display settings as shared mutable properties and exposes a rubber band
 * together with mouse listener hooks.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPInteractiveComponent;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.license.LicenseModel;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.rubberband.RubberBand;

import java.util.List;

/**
 * Renders a scatter plot matrix.
 *
 */
public interface ScatterPlotMatrixView<Component, Color, Row, Column> extends CPInteractiveComponent<Component> {

	/**
	 * Hit test that maps a pixel position to the nearest drawn row.
	 */
	Row getClosestRow(int x, int y);

	/**
	 * Returns every row whose drawn point falls inside the given rectangle, as used with the
	 * rubber band in selection mode.
	 */
	List<Row> getRows(final Rectangle2D rect);

    boolean isSelectionMode();

	int getWidth();

	int getHeight();

    void setSelectionMode(boolean selectionMode);

    void setLicenseModel(LicenseModel licenseModel);

    /**
     * The model is taken as a raw type, so its generic parameters are not checked against this
     * view's Color, Row and Column.
     */
    void setModel(ScatterPlotMatrixModel model);

    ScatterPlotMatrixModel getModel();

    /**
     * Display settings are passed as MutableProperty objects rather than plain values, so a
     * property object can be shared with other components and changed in one place.
     */
    MutableProperty<ColorTheme<Color>> getColorTheme();

    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    MutableProperty<Boolean> getShowTiming();

    MutableProperty<Boolean> getShowFiltered();

    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    MutableProperty<CPCanvas.Rendering> getRendering();

    void setRendering(MutableProperty<CPCanvas.Rendering> rendering);

    MutableProperty<Boolean> getAntialiasing();

    void setAntialiasing(MutableProperty<Boolean> antialiasing);

	RubberBand getRubberBand();

    /**
     * Names the five display properties. ShowTiming has only a getter here, while the other four
     * have getters and setters.
     */
    public enum PropertyType {
        ShowTiming, ShowFiltered, Rendering, ColorTheme, Antialiasing
    }

    void addMouseListener(CPCanvas.MouseListener listener);

    void removeMouseListener(CPCanvas.MouseListener listener);

    void addMouseMotionListener(CPCanvas.MouseMotionListener listener);

    void removeMouseMotionListener(CPCanvas.MouseMotionListener listener);
}
