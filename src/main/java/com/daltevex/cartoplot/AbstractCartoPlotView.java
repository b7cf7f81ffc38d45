/*
 * Draws a model's rows as map geometry on a cross-platform canvas and maps mouse positions back to
 * rows. Longitudes go straight onto the x range, while latitudes pass through the spherical
 * Mercator formula (lat2y) before reaching the y range. Both ranges feed one screen transform
 * shared by point, shape, rubber-band and hit-test code. setModel rebuilds the canvas layers
 * through createOverplots and populateOverplots, which stack one drawing per visual layer of the
 * model. Model changes reset both axes, and transform changes restart a timer that refreshes the
 * canvas.
 */
package com.daltevex.cartoplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Point2D;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.Shape;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.igraphics.pressure.LinearPressure;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.palette.FixedPalette;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.transform.RangesScreenTransformCoordinator;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.twod.MutableTwoDScreenTransform;
import com.daltevex.transform.twod.SimpleTwoDScreenTransform;
import com.daltevex.transform.twod.TwoDScreenTransform;
import com.daltevex.utils.ConcurrentUtils;
import com.daltevex.visual.VisualLayer;
import com.daltevex.visual.VisualListener;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 *  Abstract implementation.
 */
public abstract class AbstractCartoPlotView<Component, Color, Row, Column> implements CartoPlotView<Component, Color, Row, Column> {

    /**
     * Null until setModel is called; getClosestRow, getRows and the drawings all dereference it,
     * so they assume a model has been set.
     */
    private CartoPlotModel<Color, Row, Column> model;

    protected CPCanvas<Component> canvas;

    /**
     * Kept for the rubber-band drawing, which asks it for translucent black or white colors.
     */
    private CPFactory<?, ?, ?, Color> factory;

    /**
     * Refreshes the canvas when triggered; transform changes restart it, and so does setModel.
     */
    protected final CPTimer timer;

    /**
     * Read once, when the converter below is built; field initializers run in declaration order,
     * so it already holds 0.0 at that point and later changes do not reach the converter.
     */
    private double resolution = 0.0;

    /**
     * Holds the rubber band in world coordinates, with its origin at the press point; its width
     * and height go negative when the drag moves left or up from the origin.
     */
    private MutableSingleSelection<Rectangle2D> rubberBand = new SimpleSingleSelection<Rectangle2D>();

    /**
     * Only stored and returned here.
     */
    private boolean isSelectionMode = true;

    /**
     * Non-null exactly while the aspect ratio is maintained; isMaintainAspectRatio reads its
     * presence rather than a separate flag.
     */
    private RangesScreenTransformCoordinator rangesScreenTransformCoordinator = null;

    private final static float rubberbandStroke = 1f;

    /**
     * One property per PropertyType key; the constructor gives each key its default, and the
     * setters below swap in whole property objects for a key.
     */
    protected final MutableProperties<CartoPlotView.PropertyType> properties = new EnumProperties<CartoPlotView.PropertyType>(CartoPlotView.PropertyType.class);

    private static final boolean MULTITHREADED = false;
    private static final int nAvailableProcessors = Math.max(Runtime.getRuntime().availableProcessors(), 1);
    private static final ExecutorService executor = ConcurrentUtils.newFixedThreadPool(AbstractCartoPlotView.class.getSimpleName(), nAvailableProcessors/2, nAvailableProcessors);

    /**
     * x is in degrees of longitude; y is in Mercator-projected degrees (see lat2y), so the y range
     * never holds raw latitudes once resetYAxis has run.
     */
    protected final MutableBoundedInterval xRangeModel;
    protected final MutableBoundedInterval yRangeModel;
    protected final MutableTwoDScreenTransform screenTransform;

    /**
     * Registered on the current model by setModel; any model change fits both ranges back to the
     * model's axes and then asks the subclass for an update.
     */
    private final CartoPlotListener listener = new CartoPlotListener() {
        public void cartoPlotChanged() {
            resetXAxis();
            resetYAxis();
            scheduleUpdate();
        }
    };

    /**
     * Turns a geometry into a screen shape; each model coordinate has its latitude projected by
     * lat2y and both axes mapped through the shared screen transform, so shapes always match the
     * current zoom.
     */
    private final Geometry2Shape converter = new Geometry2Shape(new Geometry2Shape.PointConverter() {
        public Point toViewPoint(Coordinate modelCoordinate) {
            double x = modelCoordinate.x;
            double y = modelCoordinate.y;
            y = lat2y(y);

            return new Point.Double(screenTransform.getX().worldToScreen(x),
                    screenTransform.getY().worldToScreen(y));
        }

        // Ratio of the full x span to the visible extent, e.g. a 360-degree range showing 90
        // degrees gives 4.
        public double getScale() {
            return (xRangeModel.getMaximum() - xRangeModel.getMinimum())/xRangeModel.getExtent();
        }
    }, resolution);

    /**
     * Builds the canvas from the factory, sets property defaults, and sets up the ranges,
     * transform, timer and listeners; the aspect ratio is locked last, once both ranges exist.
     */
    public AbstractCartoPlotView(CPFactory<Component, ?, ?, Color> factory) {
        canvas = factory.createCanvas();
        this.factory = factory;

        // initialize properties
        properties.createProperty(CartoPlotView.PropertyType.ShowFiltered, true);
        properties.createProperty(CartoPlotView.PropertyType.Antialiasing, true);
        properties.createProperty(CartoPlotView.PropertyType.Rendering, CPCanvas.Rendering.AlphaBlended);
        properties.createProperty(CartoPlotView.PropertyType.DoubleBuffered, true);
        properties.createProperty(CartoPlotView.PropertyType.ColorTheme, new LightColorTheme((CPColorFactory) factory));
        properties.createProperty(CartoPlotView.PropertyType.DrawTileGrid, false);
        properties.createProperty(CartoPlotView.PropertyType.TileEffect, CartoPlotView.TileEffect.None);
        properties.createProperty(CartoPlotView.PropertyType.Wrap, false);

        // Initially the full -180..180 longitude span and a -90..90 y span, until a model sets its
        // own bounds through resetXAxis and resetYAxis.
        xRangeModel = new SimpleBoundedInterval(-180.0, 360.0, -180.0, 180.0);
        yRangeModel = new SimpleBoundedInterval(-90.0, 180.0, -90.0, 90.0);
        screenTransform = new SimpleTwoDScreenTransform(xRangeModel, yRangeModel);

        // Refreshes only when the canvas has a real size, so a zero-sized canvas (for example
        // before layout) is never refreshed.
        timer = factory.createTimer("CartoPlotResizer", 10, true, new CPTimerListener() {
            public void timerTriggered() {
                if (canvas.getWidth() > 0 && canvas.getHeight() > 0)
                    canvas.refresh();
            }
        });

        canvas.addCanvasListener(new CPCanvas.CanvasListener() {
            public void sizeChange(int width, int height) {
                // Keeps the transform's screen size in step with the canvas, so world-to-screen
                // mapping tracks resizes.
                screenTransform.setScreenSize(width, height);
            }
        });

        screenTransform.addScreenTransformListener(new ScreenTransformListener() {
            public void transformChanged(ScreenTransformEvent event) {
                // Transform changes only restart the timer; the actual refresh happens later in
                // the timer callback.
                timer.restart();
            }
        });

        setMaintainAspectRatio(true);
    }

    /**
     * Order matters: the old model is detached first, layers are rebuilt while this.model already
     * holds the new model, and only then is the listener attached. With a null model,
     * createOverplots does nothing, so the canvas layers stay as they were.
     */
    public void setModel(final CartoPlotModel model) {
        if (this.model != null)
            this.model.removeCartoPlotListener(listener);

        this.model = model;

        createOverplots();

        if (this.model != null)
            this.model.addCartoPlotListener(listener);

        resetXAxis();
        resetYAxis();

        timer.restart();
    }

    public CartoPlotModel getModel() {
        return model;
    }

    public MutableBoundedInterval getXRangeModel() {
        return xRangeModel;
    }

    public MutableBoundedInterval getYRangeModel() {
        return yRangeModel;
    }

    public TwoDScreenTransform getScreenTransform() {
        return screenTransform;
    }

    /**
     * Creates or drops the coordinator only when the setting actually changes; before dropping it,
     * its ranges are set to null so it no longer follows the two range models. The transform's own
     * flag is set on every call.
     */
    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        if (maintainAspectRatio && rangesScreenTransformCoordinator == null) {
            rangesScreenTransformCoordinator = new RangesScreenTransformCoordinator(xRangeModel, yRangeModel);
        } else if (!maintainAspectRatio && rangesScreenTransformCoordinator != null) {
            rangesScreenTransformCoordinator.setRanges((MutableBoundedInterval) null, null);
            rangesScreenTransformCoordinator = null;
        }

        screenTransform.setMaintainAspectRatio(maintainAspectRatio);
    }

    public boolean isMaintainAspectRatio() {
        return rangesScreenTransformCoordinator != null;
    }

    /**
     * x1..x2 and y1..y2 become the visible windows as start plus extent; y values must already be
     * in projected units, since the y range is kept in Mercator degrees.
     */
    public void zoom(final boolean animate, final double x1, final double x2, final double y1, final double y2) {
        getXRangeModel().setValue(x1, x2 - x1);
        getYRangeModel().setValue(y1, y2 - y1);
    }

    /**
     * Uses the model's x axis bounds both as the allowed limits and as the visible window, so the
     * whole extent is shown; it does nothing without a model or x axis model.
     */
    public void resetXAxis() {
        if (model != null && model.getXAxisModel() != null) {
            double min = model.getXAxisModel().getMinimum();
            double max = model.getXAxisModel().getMaximum();
            xRangeModel.setMinMax(min, max);
            xRangeModel.setValue(min, max - min);
        }
    }

    /**
     * Projects the axis latitudes with lat2y before storing them, e.g. an axis of -45..45 gives a
     * y range of about -50.5..50.5.
     */
    public void resetYAxis() {
        if (model != null && model.getYAxisModel() != null) {
            double min = lat2y(model.getYAxisModel().getMinimum());
            double max = lat2y(model.getYAxisModel().getMaximum());
            yRangeModel.setMinMax(min, max);
            yRangeModel.setValue(min, max - min);
        }
    }

    protected abstract void scheduleUpdate();

    protected abstract void repaint();

    /**
     * x and y are screen pixels, because shapes and points come out in screen space. A first pass
     * returns the first active row whose shape contains the point, in the layer's iteration order.
     * Only if none does, a second pass picks the row whose centroid is nearest by straight-line
     * distance. The result is null when no active row has a geometry.
     */
    public Row getClosestRow(final int x, final int y) {
        double bestdistance = Double.MAX_VALUE;
        Row bestrow = null;
        VisualLayer<Row> visible = getModel().getVisual().getActive();
        for (Row row : visible) {
            Shape p = getShape(row);
            if (p != null && p.contains(new Point.Double(x, y))) {
                bestdistance = 0.0;
                bestrow = row;
                break;
            }
        }

        // bestdistance stays at Double.MAX_VALUE unless the containment pass found a hit, which
        // sets it to 0 and skips this pass.
        if (bestdistance > 0) {
            for (Row row : visible) {
                Point p = getPoint(row);
                if (p != null) {
                    double distance = Point2D.distance(p.getX(), p.getY(), x, y);
                    if (distance < bestdistance) {
                        bestdistance = distance;
                        bestrow = row;
                    }
                }
            }
        }

        return bestrow;
    }

    /**
     * rect is in screen pixels, like the shapes it is tested against; rows with no geometry are
     * skipped, and the list is empty when nothing intersects.
     */
    public List<Row> getRows(Rectangle2D rect) {
        VisualLayer<Row> visible = getModel().getVisual().getActive();

        List<Row> list = new ArrayList<Row>();
        for (Row row : visible) {
            Shape p = getShape(row);
            if (p != null) {
                // Rectangle shapes go through the local test below instead of the shape's own
                // intersects method.
                if (p instanceof Rectangle2D) {
                    if (intersects((Rectangle2D)p, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())) {
                        list.add(row);
                    }
                } else {
                    if (p.intersects(rect))
                        list.add(row);
                }
            }

        }
        return list;
    }

    /**
     * Edges that only touch do not count: for s = (0,0,10,10) and a rect at x=10, the test x < x0
     * + width is 10 < 10, so the result is false.
     */
    private boolean intersects(Rectangle2D s, double x, double y, double w,
            double h) {
        // same test as java.awt.geom.Rectangle2D.intersects
        if ((w <= 0) || (h <= 0)) {
            // A zero-sized rectangle, such as a rubber band that was pressed but not yet dragged,
            // intersects nothing.
            return false;
        }
        double x0 = s.getX();
        double y0 = s.getY();
        return (x + w > x0 &&
                y + h > y0 &&
                x < x0 + s.getWidth() &&
                y < y0 + s.getHeight());
    }

    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    public void setSelectionMode(final boolean value) {
        isSelectionMode = value;
    }

    /**
     * Stores the press point as a zero-sized world rectangle, which makes the rubber band active.
     */
    public void startRubberBand(final int x, final int y) {
        double xWorld = screenTransform.getX().screenToWorld(x);
        double yWorld = screenTransform.getY().screenToWorld(y);
        rubberBand.setSelected(new Rectangle2D.Double(xWorld, yWorld, 0, 0));
    }

    /**
     * Keeps the original corner and sets width and height to the signed distance to the current
     * point; moves are ignored unless a band was started.
     */
    public void stretchRubberBand(final int x, final int y) {
        if (rubberBand.isActive()) {
            double xWorld = screenTransform.getX().screenToWorld(x);
            double yWorld = screenTransform.getY().screenToWorld(y);

            Rectangle2D r = rubberBand.getSelected();
            rubberBand.setSelected(new Rectangle2D.Double(r.getX(), r.getY(), xWorld - r.getX(), yWorld - r.getY()));
        }
    }

    /**
     * Clearing the selection deactivates the band, so its drawing stops being active.
     */
    public void stopRubberBand() {
        rubberBand.clearSelection();
    }

    public SingleSelection<Rectangle2D> getRubberBand() {
        return rubberBand;
    }

    /**
     * Null when no band is active; otherwise the band is converted into a screen rectangle.
     */
    public Rectangle2D getRubberBandScreen() {
        if (rubberBand.isActive())
            return worldToScreen(rubberBand.getSelected()).normalize();
        else
            return null;
    }

    /**
     * Each corner is mapped and rounded separately, and min/max reorders them. The size therefore
     * comes out non-negative whatever direction the transform maps each axis, and whether the band
     * was dragged backwards.
     */
    public Rectangle worldToScreen(final Rectangle2D r) {
        int x1 =  (int)Math.round(screenTransform.getX().worldToScreenPrecise(r.getMinX()));
        int x2 =  (int)Math.round(screenTransform.getX().worldToScreenPrecise(r.getMaxX()));
        int y1 =  (int)Math.round(screenTransform.getY().worldToScreenPrecise(r.getMinY()));
        int y2 =  (int)Math.round(screenTransform.getY().worldToScreenPrecise(r.getMaxY()));

        int minX = Math.min(x1, x2);
        int maxX = Math.max(x1, x2);
        int minY = Math.min(y1, y2);
        int maxY = Math.max(y1, y2);

        int width = maxX - minX;
        int height = maxY - minY;

        return new Rectangle(minX, minY, width, height);
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(CartoPlotView.PropertyType.ShowFiltered);
    }

    public MutableProperty<Boolean> getAntialiasing() {
        return properties.getProperty(CartoPlotView.PropertyType.Antialiasing);
    }

    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return properties.getProperty(CartoPlotView.PropertyType.Rendering);
    }

    public MutableProperty<Boolean> getDoubleBuffered() {
        return properties.getProperty(CartoPlotView.PropertyType.DoubleBuffered);
    }

    public MutableProperty<Boolean> getDrawTileGrid() {
        return properties.getProperty(CartoPlotView.PropertyType.DrawTileGrid);
    }

    public MutableProperty<CartoPlotView.TileEffect> getTileEffect() {
        return properties.getProperty(CartoPlotView.PropertyType.TileEffect);
    }

    public MutableProperty<Boolean> getWrap() {
        return properties.getProperty(CartoPlotView.PropertyType.Wrap);
    }

    /**
     * Replaces the whole property object for the key rather than setting its value; the other
     * setters below do the same.
     */
    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(CartoPlotView.PropertyType.ShowFiltered, showFiltered);
    }

    public void setRendering(MutableProperty<CPCanvas.Rendering> rendering) {
        properties.replaceProperty(CartoPlotView.PropertyType.Rendering, rendering);
    }

    public void setAntialiasing(MutableProperty<Boolean> antialiasing) {
        properties.replaceProperty(CartoPlotView.PropertyType.Antialiasing, antialiasing);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(CartoPlotView.PropertyType.ColorTheme);
    }

    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(CartoPlotView.PropertyType.ColorTheme, colorTheme);
    }

    /**
     * Inverse of lat2y: maps a Mercator-projected y, in degrees, back to a latitude.
     */
    public static double y2lat(double aY) {
        return
                Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(
                    aY))) - Math.PI / 2);
    }

    /**
     * Spherical Mercator in degrees: 0 maps to 0, 45 to about 50.5, and about 85.0511 to 180, the
     * limit used by the tile math below.
     */
    public static double lat2y(double aLat) {
    return
            Math.toDegrees(Math.log(Math.tan(Math.PI / 4 +
            Math.toRadians(aLat) / 2)));
    }

    /**
     * The box has unprojected longitudes on x and projected latitudes on y, matching the range
     * models. For example, zoom 1, x=1, y=0 gives north 85.0511 (projected 180), south 0, west 0
     * and east 180, so the rectangle is (0, 0, 180, 180).
     */
    protected Rectangle2D tile2boundingBox(final int x, final int y, final int zoom) {
        double north = tile2lat(y, zoom);
        double south = tile2lat(y + 1, zoom);
        double west = tile2lon(x, zoom);
        double east = tile2lon(x + 1, zoom);
        north = lat2y(north);
        south = lat2y(south);
        Rectangle2D bb = new Rectangle2D.Double(west, south, east - west, north - south);
        return bb;
    }

    /**
     * Divides the world into 2^z columns, e.g. x=1 at z=1 gives 0 degrees.
     */
    static double tile2lon(int x, int z) {
        return x / Math.pow(2.0, z) * 360.0 - 180;
    }

    /**
     * Tile row y at zoom z gives the latitude of that row's top edge; y=0 gives about 85.0511 and
     * y=2^(z-1) gives 0.
     */
    static double tile2lat(int y, int z) {
        double n = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Compute the global tile coordinate with size=2^zoom from a latitude
     *
     * @param lat
     *            the latitude
     * @param zoom
     *            the zoom level
     * @return the global tile Y coordinate
     */
    protected static int getTileY(final double lat, final int zoom) {
        // Standard tile-row formula; for lat 0 at zoom 1 it gives (1 - 0) / 2 * 2 = 1, so tile row
        // 1.
        return (int) Math
                .floor((1.0 - Math.log(Math.tan(Math.toRadians(lat)) + 1.0
                        / Math.cos(Math.toRadians(lat)))
                        / Math.PI)
                        / 2.0 * (1 << zoom));
    }

    /**
     * Compute the global tile coordinate with size=2^zoom from a longitude
     *
     * @param lon
     *            the longitude
     * @param zoom
     *            the zoom level
     * @return the global tile X coordinate
     */
    protected static int getTileX(final double lon, final int zoom) {
        // For lon 0 at zoom 1 it gives 180 / 360 * 2 = 1, so tile column 1.
        return (int) Math.floor((lon + 180) / 360 * (1 << zoom));
    }

    /**
     * Antialiasing is read only here, when layers are rebuilt; with no model the existing layers
     * are left in place.
     */
    protected void createOverplots() {
        if (getModel() != null) {
            canvas.removeAllLayers();
            canvas.setAntialiasing(getAntialiasing().getValue());
            populateOverplots();
        }
    }

    /**
     * Builds one drawing per visual layer of the model and adds them to the canvas in a fixed
     * sequence: two density layers, an averaging layer, two buffered layers, two plain layers and
     * the rubber band. Points are drawn as circles around the projected centroid; other geometries
     * are filled or outlined as converted shapes.
     */
    protected void populateOverplots() {
        // Sets no color of its own; its density layer gets the theme's ghosted palette. It is also
        // inactive whenever ShowFiltered is off, even if the visual layer is active.
        IDrawing filteredDrawing = new AbstractVisualLayerIDrawing(getModel().getVisual().getFiltered()) {
            public boolean isActive() {
                return getShowFiltered().getValue() && super.isActive();
            }

            public void draw(IGraphics g, Row row, final double width, final double height) {
                if (getModel().isPointGeometry()) {
                    Point mp = getPoint(row);

                    if (mp != null) {
                        // Filtered points are drawn with half the radius of visible points, 2
                        // pixels against 4.
                        final int radius = 2;
                        g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                    }
                } else {
                    Shape mp = getShape(row);

                    if (mp != null) {
                        g.fillShape(mp);
                    }
                }
            }
        };


        IDrawing visibleDrawing = new AbstractVisualLayerIDrawing(getModel().getVisual().getVisible()) {
            public void draw(IGraphics g, Row row, final double width, final double height) {
                if (getModel().isPointGeometry()) {
                    Point mp = getPoint(row);

                    if (mp != null) {
                        final int radius = 4;
                        g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                    }
                } else {
                    Shape mp = getShape(row);

                    if (mp != null) {
                        g.fillShape(mp);
                    }
                }
            }
        };

        IDrawing colorMappedDrawing = new AbstractVisualLayerIDrawing(getModel().getVisual().getColorMapped()) {
            public void draw(IGraphics g, Row row, final double width, final double height) {
                if (getModel().isPointGeometry()) {
                    Point mp = getPoint(row);

                    if (mp != null) {
                        // Color comes per row from the model's color mapping; the colored drawing
                        // below uses getColoring instead.
                        g.setColor(getModel().getColorMapping().getColor(row));

                        final int radius = 4;
                        g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                    }
                } else {
                    Shape mp = getShape(row);

                    if (mp != null) {
                        g.setColor(getModel().getColorMapping().getColor(row));

                        g.fillShape(mp);
                    }
                }

            }
        };

        IDrawing coloredDrawing = new AbstractVisualLayerIDrawing(getModel().getVisual().getColored()) {
            public void draw(IGraphics g, Row row, final double width, final double height) {
                if (getModel().isPointGeometry()) {
                    Point mp = getPoint(row);

                    if (mp != null) {
                        g.setColor(getModel().getColoring().getColor(row));

                        final int radius = 4;
                        g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                    }
                } else {
                    Shape mp = getShape(row);

                    if (mp != null) {
                        g.setColor(getModel().getColoring().getColor(row));

                        g.fillShape(mp);

                    }
                }

            }
        };

        IDrawing singleSelectedDrawing = new AbstractVisualLayerIDrawing(getModel().getVisual().getSingleSelected()) {
            public void draw(IGraphics g, Row row, final double width, final double height) {
                if (getModel().isPointGeometry()) {
                    Point mp = getPoint(row);

                    if (mp != null) {
                        g.setColor(getColorTheme().getValue().getSelection());

                        final int radius = 6;
                        g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                    }
                } else {
                    Shape mp = getShape(row);

                    if (mp != null) {
                        g.setColor(getColorTheme().getValue().getSelection());

                        // fillSelected chooses between a filled shape and an outline in the
                        // selection color.
                        MutableProperty<Boolean> fillSelected = getModel().getFillSelected();
                        if (fillSelected.getValue()) {
                            g.fillShape(mp);
                        } else {
                            g.drawShape(mp);
                        }
                    }
                }

            }
        };

        IDrawing multiSelectedDrawing = new AbstractVisualLayerIDrawing(getModel().getVisual().getMultipleSelected()) {
            public void draw(IGraphics g, Row row, final double width, final double height) {
                if (getModel().isPointGeometry()) {
                    Point mp = getPoint(row);

                    if (mp != null) {
                        g.setColor(getColorTheme().getValue().getSelection());

                        final int radius = 6;
                        g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                    }

                } else {
                    Shape mp = getShape(row);

                    if (mp != null) {
                        g.setColor(getColorTheme().getValue().getSelection());

                        MutableProperty<Boolean> fillSelected = getModel().getFillSelected();
                        if (fillSelected.getValue()) {
                            g.fillShape(mp);
                        } else {
                            g.drawShape(mp);
                        }
                    }
                }

            }
        };

        // Probed rows that are also selected are drawn with both colors. A point gets a 6-pixel
        // probing circle with a 4-pixel selection circle inside, which leaves a ring. A shape gets
        // either a selection fill under a probing outline, or, when fillSelected is off, a 3-pixel
        // probing outline under a 1-pixel selection outline.
        IDrawing probedDrawing = new AbstractVisualLayerIDrawing(getModel().getVisual().getProbed()) {
            public void draw(IGraphics g, Row row, final double width, final double height) {
                if (getModel().isPointGeometry()) {
                    Point mp = getPoint(row);

                    if (mp != null) {
                        g.setColor(getColorTheme().getValue().getProbing());

                        int radius = 6;
                        g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                        if (getModel().getSelection().isSelected(row)) {
                            g.setColor(getColorTheme().getValue().getSelection());

                            radius = 4;
                            g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius*2, radius*2));
                        }
                    }
                } else {
                    Shape mp = getShape(row);

                    if (mp != null) {
                        MutableProperty<Boolean> fillSelected = getModel().getFillSelected();
                        if (fillSelected.getValue()) {
                            if (getModel().getSelection().isSelected(row)) {
                                g.setColor(getColorTheme().getValue().getSelection());
                                g.fillShape(mp);
                            }
                            g.setColor(getColorTheme().getValue().getProbing());
                            g.drawShape(mp);
                        } else {
                            if (getModel().getSelection().isSelected(row)) {
                                g.setLineWidth(3.0);
                                g.setColor(getColorTheme().getValue().getProbing());
                                g.drawShape(mp);
                                // Width goes back to 1.0 before the inner selection outline, which
                                // is what makes it thinner than the probing outline beneath.
                                g.setLineWidth(1.0);
                                g.setColor(getColorTheme().getValue().getSelection());
                                g.drawShape(mp);
                            } else {
                                g.setColor(getColorTheme().getValue().getProbing());
                                g.drawShape(mp);
                            }
                        }
                    }
                }
            }
        };

        // Both density layers use linear pressure, and their palettes are looked up from the color
        // theme through a provider rather than being fixed here.
        canvas.addDensityLayer(getRendering().getValue(), filteredDrawing, new LinearPressure(), new CPCanvas.PaletteProvider() {
            public FixedPalette getPalette() {
                return getColorTheme().getValue().getGhostedPalette();
            }
        });

        canvas.addDensityLayer(getRendering().getValue(), visibleDrawing, new LinearPressure(), new CPCanvas.PaletteProvider() {
            public FixedPalette getPalette() {
                return getColorTheme().getValue().getVisiblePalette();
            }
        });

        canvas.addAveragingLayer(getRendering().getValue(), colorMappedDrawing);

        canvas.addBufferedLayer(coloredDrawing);
        canvas.addBufferedLayer(multiSelectedDrawing);
        canvas.addLayer(singleSelectedDrawing);
        canvas.addLayer(probedDrawing);

        canvas.addLayer(new RubberbandDrawing(getRubberBand()));
    }

    /**
     * Returns null when the model has no geometry for the row.
     */
    protected Point getPoint(final Row row) {
        Geometry geometry = getModel().getGeometry(row);
        return getPoint(geometry);
    }

    /**
     * Uses the geometry's centroid, projects its latitude, then maps both axes to screen pixels;
     * null geometry gives null.
     */
    public Point getPoint(Geometry geometry) {
        if (geometry != null) {
            double y = geometry.getCentroid().getY();
            y = lat2y(y);

            return new Point.Double(
                screenTransform.getX().worldToScreen(geometry.getCentroid().getX()),
                screenTransform.getY().worldToScreen(y));
        } else {
            return null;
        }
    }

    protected Shape getShape(final Row row) {
        Geometry geometry = getModel().getGeometry(row);
        return getShape(geometry);
    }

    /**
     * Shapes come out in screen pixels at the transform's current state, so they must be rebuilt
     * after any zoom or resize.
     */
    public Shape getShape(Geometry geometry) {
        if (geometry != null) {
            Shape shape = converter.toShape(geometry);
            return shape;
        } else {
            return null;
        }
    }

    /**
     * Draws the rubber band outline; each change of the band's selection notifies the canvas that
     * this drawing changed.
     */
    private class RubberbandDrawing extends AbstractIDrawing {

        private final SingleSelection<Rectangle2D> rubberband;

        final SingleSelectionListener<Rectangle2D> rubberbandListener = new SingleSelectionListener<Rectangle2D>() {
            public void selectionChanged(final SingleSelectionEvent<Rectangle2D> event) {
                notifyIDrawingChanged();
            }
        };

        public RubberbandDrawing(SingleSelection<Rectangle2D> rubberband) {
            this.rubberband = rubberband;
            rubberband.addSingleSelectionListener(rubberbandListener);
        }

        public boolean isActive() {
            return rubberband.isActive();
        }

        public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
            // A dashed 1-pixel outline; the color is near-opaque white on dark themes and black
            // otherwise, to contrast with the map.
            float[] dashPattern = new float[]{10f, 2f, 2f, 2f};
            g.setLineWidth(1f);
            g.setLineDash(dashPattern);

            if (getColorTheme().getValue().isDark()) {
                g.setColor((Color) factory.createRGBAColor(255, 255, 255, 220));
            } else {
                g.setColor((Color) factory.createRGBAColor(0, 0, 0, 220));
            }

            g.drawShape(getRubberBandScreen());

        }
    }

    /**
     * Adapts a model visual layer to a canvas drawing: visibility follows the layer's active flag,
     * and each row is drawn by the subclass's per-row draw.
     */
    public abstract class AbstractVisualLayerIDrawing extends AbstractIDrawing {

        private final VisualLayer<Row> visualLayer;
        private final VisualListener visualListener = new VisualListener() {
            public void visualChanged() {
                notifyIDrawingChanged();
            }
        };

        protected AbstractVisualLayerIDrawing(VisualLayer<Row> visualLayer) {
            this.visualLayer = visualLayer;
        }

        /**
         * The drawing follows its visual layer while a canvas shows it, so the drawings that a
         * layer rebuild removes let go of the model's visual layers.
         */
        @Override
        public void addIDrawingListener(IDrawing.Listener listener) {
            super.addIDrawingListener(listener);
            visualLayer.addVisualListener(visualListener);
        }

        @Override
        public void removeIDrawingListener(IDrawing.Listener listener) {
            super.removeIDrawingListener(listener);
            visualLayer.removeVisualListener(visualListener);
        }

        public boolean isActive() {
            return visualLayer.isActive();
        }

        /**
         * Draws every row of the layer in iteration order, handing each to the per-row draw.
         */
        public void draw(final IGraphics g, Point point, final double gw, final double gh, Rectangle clipBounds) {
            if (visualLayer.getObjectCount() > 0) {
                for (Row row : visualLayer) {
                    draw(g, row, gw, gh);
                }
            }
        }

        public abstract void draw(IGraphics g, Row row, double width, double height);
    }

    /**
     * These methods forward input listeners to the canvas; coordinates they deliver are in the
     * same screen pixels used by getClosestRow and the rubber band.
     */
    public void addMouseListener(CPCanvas.MouseListener l) {
        canvas.addMouseListener(l);
    }

    public void addMouseMotionListener(CPCanvas.MouseMotionListener l) {
        canvas.addMouseMotionListener(l);
    }

    public void addMouseWheelListener(CPCanvas.MouseWheelListener l) {
        canvas.addMouseWheelListener(l);
    }

    public void addKeyListener(CPCanvas.KeyListener listener) {
        canvas.addKeyListener(listener);
    }

}
