/*
 * View contract for drawing a ScatterPlotModel on a cross-platform canvas. It exposes the native
 * component, the x and y guides, the x and y range models, and the screen transform that maps data
 * to pixels. Display options such as grid, markers, labels, regression, rendering and color theme
 * are exposed as MutableProperty objects, and each one is named by a PropertyType constant. Hit
 * testing maps screen input back to rows. A rubber band, together with the selection mode flag,
 * supports picking rows by area, and mouse and key listeners can be attached to the underlying
 * canvas.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.license.LicenseModel;
import com.daltevex.plot.guide.Guide;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.transform.twod.MutableTwoDScreenTransform;

import java.util.List;

public interface ScatterPlotView<Component, Color, Font, Row, Column> {
    Guide<Component,Color,Font> getXGuide();

    Guide<Component,Color,Font> getYGuide();

    /**
     * These setters take a MutableProperty rather than a plain value, and each has a matching
     * getter further down.
     */
    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    void setRendering(MutableProperty<CPCanvas.Rendering> rendering);

    void setAntialiasing(MutableProperty<Boolean> antialiasing);

    Component getNativeComponent();

    /**
     * These are the hit tests: one row closest to a point, or the list of rows inside a rectangle.
     */
    Row getClosestRow(int x, int y);

    List<Row> getRows(Rectangle2D rectangle);

    RubberBand getRubberBand();

    boolean isSelectionMode();

    void setSelectionMode(boolean selectionMode);

    boolean isShowTiming();

    void setShowTiming(final boolean showTiming);

    void setLicenseModel(LicenseModel licenseModel);

    void setModel(ScatterPlotModel model);

    ScatterPlotModel getModel();

    MutableProperty<ColorTheme<Color>> getColorTheme();
    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    MutableBoundedInterval getXRangeModel();

    MutableBoundedInterval getYRangeModel();

    MutableTwoDScreenTransform getScreenTransform();

    /**
     * Both corners are given as separate minimum and maximum values for x and y.
     */
    void zoom(boolean reset, double minX, double minY, double maxX, double maxY);


    MutableProperty<Boolean> getShowFiltered();

    MutableProperty<Boolean> getShowGrid();

    MutableProperty<Boolean> getAntialiasing();

    MutableProperty<CPCanvas.Rendering> getRendering();
    MutableProperty<Float> getGridThickness();
    MutableProperty<CPColor<Color>> getShowColor();
    MutableProperty<Boolean> getRegression();
    MutableProperty<Double> getMarkerSize();
    MutableProperty<Boolean> getDisplayLabels();

    MutableProperties getProperties();

    /**
     * This is a plain boolean flag, unlike the display options, which are held as MutableProperty
     * objects.
     */
    void setMaintainAspectRatio(boolean maintainAspectRatio);
    boolean isMaintainAspectRatio();

    void addMouseListener(CPCanvas.MouseListener listener);
    void addMouseMotionListener(CPCanvas.MouseMotionListener listener);
    void addMouseWheelListener(CPCanvas.MouseWheelListener listener);
    void addKeyListener(CPCanvas.KeyListener listener);

    /**
     * There are ten constants, each matching one property getter, for example ShowGrid for
     * getShowGrid and ColorTheme for getColorTheme.
     */
    enum PropertyType {
        ShowFiltered, ShowGrid, Antialiasing, Rendering, GridThickness, ShowColor, Regression, MarkerSize,ColorTheme,DisplayLabels
    }
}
