package com.daltevex.cartoplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPComponent;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.Shape;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.license.LicenseModel;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.SingleSelection;
import com.daltevex.transform.twod.TwoDScreenTransform;
import com.vividsolutions.jts.geom.Geometry;

import java.util.List;

/**
 * Draws the rows of a map plot's model on a map, and offers the selection, zoom and rubber band
 * the controller acts on.
 */
public interface CartoPlotView<Component, Color, Row, Column> extends CPComponent<Component> {

    /**
     * The view's settings.
     */
    enum PropertyType {
        ShowFiltered,
        Antialiasing,
        Rendering,
        DoubleBuffered,
        ColorTheme,
        DrawTileGrid,
        TileEffect,
        Wrap
    }

    /**
     * How the map tiles under the rows are drawn.
     */
    enum TileEffect {
        None,
        BlackWhite
    }

    void setModel(CartoPlotModel model);

    CartoPlotModel getModel();

    /**
     * The licence the view checks before it draws; null when none is set.
     */
    void setLicenseModel(LicenseModel licenseModel);

    MutableBoundedInterval getXRangeModel();

    MutableBoundedInterval getYRangeModel();

    TwoDScreenTransform getScreenTransform();

    /**
     * Moves the visible window to the world ranges x1 to x2 and y1 to y2.
     */
    void zoom(boolean animate, double x1, double x2, double y1, double y2);

    void resetXAxis();

    void resetYAxis();

    /**
     * The row drawn nearest to the screen point, or null.
     */
    Row getClosestRow(int x, int y);

    /**
     * The rows drawn within the screen rectangle.
     */
    List<Row> getRows(Rectangle2D rect);

    /**
     * True means input selects rows; false means it navigates by panning and zooming.
     */
    boolean isSelectionMode();

    void setSelectionMode(boolean value);

    /**
     * Calls come in order: start once, stretch any number of times, then stop, all in screen
     * coordinates.
     */
    void startRubberBand(int x, int y);

    void stretchRubberBand(int x, int y);

    void stopRubberBand();

    /**
     * The band in world coordinates; getRubberBandScreen gives the same band in pixels.
     */
    SingleSelection<Rectangle2D> getRubberBand();

    Rectangle2D getRubberBandScreen();

    MutableProperty<Boolean> getShowFiltered();

    MutableProperty<Boolean> getAntialiasing();

    MutableProperty<CPCanvas.Rendering> getRendering();

    MutableProperty<Boolean> getDoubleBuffered();

    MutableProperty<Boolean> getDrawTileGrid();

    MutableProperty<TileEffect> getTileEffect();

    MutableProperty<Boolean> getWrap();

    MutableProperty<ColorTheme<Color>> getColorTheme();

    /**
     * These replace the property object itself, so several views can share one setting.
     */
    void setShowFiltered(MutableProperty<Boolean> showFiltered);

    void setRendering(MutableProperty<CPCanvas.Rendering> rendering);

    void setAntialiasing(MutableProperty<Boolean> antialiasing);

    /**
     * Shares the colour theme property of another view.
     */
    void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme);

    /**
     * Screen position of a geometry under the current screen transform.
     */
    Point getPoint(Geometry geometry);

    Shape getShape(Geometry geometry);

    void addMouseListener(CPCanvas.MouseListener l);

    void addMouseMotionListener(CPCanvas.MouseMotionListener l);

    void addMouseWheelListener(CPCanvas.MouseWheelListener l);

    void addKeyListener(CPCanvas.KeyListener listener);
}
