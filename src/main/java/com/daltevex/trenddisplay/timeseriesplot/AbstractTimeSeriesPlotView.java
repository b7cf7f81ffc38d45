/*
 * Manages a time series plot on a canvas. It keeps the current model, a property bag with
 * defaults, x and y world ranges that drive a 2D screen transform and rubber band, and a timer.
 * setModel moves listeners from the old model and its axis selections to the new one, rebuilds the
 * canvas layers, and resets both ranges from the Mode and Layout properties. The layers are drawn
 * by the inner drawing classes, which walk a visual layer in order or split it across the shared
 * executor's threads. Subclasses supply the size, repaint, scheduling and axis-type hooks.
 */
package com.daltevex.trenddisplay.timeseriesplot;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.geom.Point;
import com.daltevex.geom.Point2D;
import com.daltevex.geom.Rectangle;
import com.daltevex.geom.Rectangle2D;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.igraphics.pressure.LinearPressure;
import com.daltevex.molap.aggregates.cube.Group;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.series.TimeSeries;
import com.daltevex.palette.PaletteFactory;
import com.daltevex.plot.guide.Guide;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.ScreenTransformRubberBand;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.VisualizationExecutorService;
import com.daltevex.transform.RangesScreenTransformCoordinator;
import com.daltevex.transform.twod.MutableTwoDScreenTransform;
import com.daltevex.transform.twod.SimpleTwoDScreenTransform;
import com.daltevex.visual.VisualLayer;
import com.daltevex.visual.VisualListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * {@link AbstractTimeSeriesPlotView} is an abstract implementation of a
 * {@link TimeSeriesPlotView}.
 * 
 * @param <Component>
 *            the native component type
 * @param <Color>
 *            the graphics library's color type
 * @param <Font>
 *            the graphics library's font type
 * @param <Row>
 *            the row type
 * @param <Column>
 *            the column type
 */
public abstract class AbstractTimeSeriesPlotView<Component, Color, Font, Row, Column> implements TimeSeriesPlotView<Component, Color, Font, Row, Column> {

    /**
     * Stays null until setModel; getClosestRow, getRows, toScreenPoint and getSizeInPixels read it
     * without a check, so they need a model to have been set first.
     */
    protected TimeSeriesPlotModel<Color, Row, Column> model;

    /**
     * Every property type used by the getters is created with a default in the constructor, so
     * each getter finds a property without creating one.
     */
    protected final MutableProperties<TimeSeriesPlotView.PropertyType> properties = new EnumProperties<>(TimeSeriesPlotView.PropertyType.class);

    protected CPCanvas<Component> canvas;

    /**
     * Used to make colors, the timer and the default light color theme.
     */
    final CPFactory<?, ?, ?, Color> factory;

    private final PaletteFactory<Color> paletteFactory;

    protected final CPTimer timer;

    /**
     * World range on the x axis; the reset methods give it bounds with setMinMax and a visible
     * window as start and extent with setValue.
     */
    private final MutableBoundedInterval xRange;

    private final MutableBoundedInterval yRange;

    /**
     * Maps xRange and yRange to pixels, so zooming or resetting a range changes where every row is
     * drawn and hit-tested.
     */
    protected final MutableTwoDScreenTransform screenTransform;

    /**
     * Null unless set elsewhere; updateIntervals hands it the two ranges only when it is non-null.
     */
    protected RangesScreenTransformCoordinator rangesScreenTransformCoordinator = null;

    protected Guide<Component, Color, Font> xGuide;

    protected Guide<Component, Color, Font> yGuide;

    /**
     * Only stored and returned by the selection mode accessors in this class.
     */
    private boolean selectionMode = true;

    /**
     * Rubber band.
     */
    private RubberBand rubberBand;

    /**
     * Static, so every view shares one executor for the parallel drawing in the inner drawing
     * classes.
     */
    private static final VisualizationExecutorService executorService = VisualizationExecutorService.getInstance();

    /**
     * Listens to every property in the bag; it is registered in the constructor after all the
     * defaults exist.
     */
    private final AbstractTimeSeriesPlotViewClosure propertiesListener = new AbstractTimeSeriesPlotViewClosure(this);

    private final AbstractTimeSeriesPlotViewClosure12 modelListener = new AbstractTimeSeriesPlotViewClosure12(this);

    /**
     * Attached only to the interval of the axis that is currently selected; setModel and
     * selectionListener move it when that axis changes.
     */
    private final AbstractTimeSeriesPlotViewClosure17 intervalListener = new AbstractTimeSeriesPlotViewClosure17(this);

    // Moves the interval listener from the previously selected axis to the newly selected one
    private final SingleSelectionListener<AxisModel<Row, Column>> selectionListener = new SingleSelectionListener<AxisModel<Row, Column>>() {
        // Either selection, or its interval, can be null, and each side is guarded. The axis type
        // is updated before the intervals, so the range reset and the scheduled update see the new
        // axis.
        @Override
        public final void selectionChanged(SingleSelectionEvent<AxisModel<Row, Column>> event) {
            if (event.getPreviousSelection() != null && event.getPreviousSelection().getInterval() != null) {
                event.getPreviousSelection().getInterval().removeBoundedIntervalListener(intervalListener);
            }
            if (event.getCurrentSelection() != null && event.getCurrentSelection().getInterval() != null) {
                event.getCurrentSelection().getInterval().addBoundedIntervalListener(intervalListener);
            }
            updateAxisType();
            updateIntervals();
        }
    };

    /**
     * Creates a new time series plot view.
     *
     * @param canvas        a native component
     * @param factory       graphics factory
     * @param paletteFactory color palette factory
     */
    public AbstractTimeSeriesPlotView(CPCanvas canvas, CPFactory<?, ?, ?, Color> factory, PaletteFactory<Color> paletteFactory) {
        this.canvas = canvas;
        this.factory = factory;
        this.paletteFactory = paletteFactory;

        // Properties
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.ShowGrid, Boolean.TRUE);
        properties.createProperty(PropertyType.Antialiasing, Boolean.TRUE);
        properties.createProperty(PropertyType.Rendering, CPCanvas.Rendering.AlphaBlended);
        properties.createProperty(PropertyType.GridThickness, 0.1f);
        // The default show color is mid grey, RGB 128, 128, 128.
        properties.createProperty(PropertyType.ShowColor, factory.createRGBColor(128, 128, 128));
        properties.createProperty(PropertyType.Regression, Boolean.TRUE);
        properties.createProperty(PropertyType.MarkerSize, 8d);
        
        // Color Theme
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>((CPColorFactory<Color>) factory));
        properties.createProperty(PropertyType.DisplayLabels, true);
        properties.createProperty(PropertyType.Style, TimeSeriesPlotView.Style.Straight);
        properties.createProperty(PropertyType.Mode, TimeSeries.TimeMode.Absolute);
        properties.createProperty(PropertyType.Layout, TimeSeriesPlotView.Layout.Overlay);

        properties.addPropertiesListener(propertiesListener);

        // Created once per view and restarted at the end of every setModel; the new closure is its
        // callback.
        timer = factory.createTimer("ScatterPlotResizer", 50, true, new AbstractTimeSeriesPlotViewClosure19(this));

        // Screen properties
        xRange = new SimpleBoundedInterval(0, 1, 0, 1);
        // Placeholder ranges of 0 to 1 until setModel resets them from the model's axes.
        yRange = new SimpleBoundedInterval(0, 1, 0, 1);
        screenTransform = new SimpleTwoDScreenTransform(xRange, yRange);

        // Keeps 8 pixels free at each end of both axes, so points at the range limits are not
        // drawn on the canvas edge.
        screenTransform.getX().setScreenMargins(8);
        screenTransform.getY().setScreenMargins(8);

        // Rubber band
        rubberBand = new ScreenTransformRubberBand(screenTransform);

        // Mode Listener
        getMode().addPropertyListener(new AbstractTimeSeriesPlotViewClosure20(this));

        // Mode and Layout each get their own listener because they choose how resetXAxis and
        // resetYAxis compute the ranges.
        getLayout().addPropertyListener(new AbstractTimeSeriesPlotViewClosure21(this));

        // The canvas listener and the screen transform listener follow canvas events and mapping
        // changes after construction.
        canvas.addCanvasListener(new AbstractTimeSeriesPlotViewClosure22(this));

        screenTransform.addScreenTransformListener(new AbstractTimeSeriesPlotViewClosure23(this));

    }

    @Override
    public Guide<Component, Color, Font> getXGuide() {
        return xGuide;
    }

    @Override
    public Guide<Component, Color, Font> getYGuide() {
        return yGuide;
    }

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract void refresh();

    protected abstract void repaint();

    protected abstract void scheduleUpdate();

    /**
     * Mouse, motion, wheel and key listeners are passed straight through to the canvas.
     */
    @Override
    public void addMouseListener(CPCanvas.MouseListener l) {
        canvas.addMouseListener(l);
    }

    @Override
    public void addMouseMotionListener(CPCanvas.MouseMotionListener l) {
        canvas.addMouseMotionListener(l);
    }

    @Override
    public void addMouseWheelListener(CPCanvas.MouseWheelListener l) {
        canvas.addMouseWheelListener(l);
    }

    @Override
    public void addKeyListener(CPCanvas.KeyListener listener) {
        canvas.addKeyListener(listener);
    }

    /**
     * Does nothing with a null model. Otherwise it clears every canvas layer before populating
     * again, so repeated calls rebuild the stack instead of adding duplicate layers.
     */
    public void createOverplots() {
        if (model != null) {
            canvas.removeAllLayers();
            populateOverplots();
        }
    }

    /**
     * Needs a non-null model, which createOverplots checks. Layer objects are built in the order
     * filtered, visible, color mapped, colored, single selected, multiple selected, probed, then
     * the master plot layers and the rubber band.
     */
    protected void populateOverplots() {
        // Filtered points layer
        new AbstractTimeSeriesPlotViewClosure2(this, model.getVisual().getFiltered());

        // Visible points layer
        new AbstractTimeSeriesPlotViewClosure3(this, model.getVisual().getVisible());

        // Color Mapped points layer
        new AbstractTimeSeriesPlotViewClosure4(this, model.getVisual().getColorMapped());

        // Colored points layer
        new AbstractTimeSeriesPlotViewClosure5(this, model.getVisual().getColored());

        // Single-selected points layer
        new AbstractTimeSeriesPlotViewClosure6(this, model.getVisual().getSingleSelected());

        // Multiple-selected points layer
        new AbstractTimeSeriesPlotViewClosure7(this, model.getVisual().getMultipleSelected());

        // Probed points layer
        new AbstractTimeSeriesPlotViewClosure8(this, model.getVisual().getProbed());

        canvas.addLayer(new AbstractTimeSeriesPlotViewClosure9(this));

        // Master plot rows are Groups from the master data frame, not Rows, so they use the group
        // drawing class.
        final AbstractTimeSeriesPlotViewClosure10 masterVisual = new AbstractTimeSeriesPlotViewClosure10(this, model.getMasterVisual().getVisible(), model.getMasterDataFrame());
        // The rendering mode is read when the layers are built; the density layer takes a linear
        // pressure and its own closure.
        canvas.addDensityLayer(getRendering().getValue(), masterVisual,
                        new LinearPressure(), new AbstractTimeSeriesPlotViewClosure11(this));

        // Master plot selected points layer.
        canvas.addLayer(new AbstractTimeSeriesPlotViewClosure13(this, model.getMasterVisual().getSelected(), model.getMasterDataFrame()));

        // Master plot probed points layer.
        canvas.addLayer(new AbstractTimeSeriesPlotViewClosure14(this, model.getMasterVisual().getProbed(), model.getMasterDataFrame()));

        // Rubber band layer
        canvas.addLayer(new AbstractTimeSeriesPlotViewClosure15(this, factory, getRubberBand()));

    }

    /**
     * Step is the only style that gets the Step line type. Straight and Curved both use the
     * Straight line type and differ only in renderer, a general path or a cardinal spline. Any
     * other style gets a heatmap renderer built from the palette factory. Every configuration uses
     * point markers and passes FALSE as the last flag. A null style throws NullPointerException at
     * the switch.
     */
    TimeSeriesPlotConfiguration createConfiguration(TimeSeriesPlotView.Style style, CPColor<Color> color) {
        switch (style) {

            case Step:
                final GeneralPathTimeSeriesRenderer step = new GeneralPathTimeSeriesRenderer();
                return new TimeSeriesPlotConfiguration(step, color, TimeSeriesPlotConfiguration.LineType.Step,TimeSeriesPlotConfiguration.MarkerType.Point, Boolean.FALSE);
            case Straight:
                final GeneralPathTimeSeriesRenderer renderer2 = new GeneralPathTimeSeriesRenderer();
                return new TimeSeriesPlotConfiguration(renderer2, color, TimeSeriesPlotConfiguration.LineType.Straight,TimeSeriesPlotConfiguration.MarkerType.Point, Boolean.FALSE);
            case Curved:
                final CardinalSplineTimeSeriesRenderer renderer3 = new CardinalSplineTimeSeriesRenderer();
                return new TimeSeriesPlotConfiguration(renderer3, color, TimeSeriesPlotConfiguration.LineType.Straight,TimeSeriesPlotConfiguration.MarkerType.Point, Boolean.FALSE);
            default:
                final HeatmapTimeSeriesRenderer renderer4 = new HeatmapTimeSeriesRenderer(paletteFactory);
                return new TimeSeriesPlotConfiguration(renderer4, color, TimeSeriesPlotConfiguration.LineType.Straight,TimeSeriesPlotConfiguration.MarkerType.Point, Boolean.FALSE);

        }
    }

    @Override
    public void setModel(TimeSeriesPlotModel model) {
        // The old model and both of its axis selections drop this view's listeners, so they stop
        // driving it once replaced.
        if (this.model != null) {
            this.model.removeTimeSeriesPlotListener(modelListener);
            if (this.model.getTime() != null) {
                this.model.getTime().removeSingleSelectionListener(selectionListener);
            }
            if (this.model.getY() != null) {
                this.model.getY().removeSingleSelectionListener(selectionListener);
            }

        }
        this.model = model;
        // Layers are rebuilt before the listeners are attached. With a null model createOverplots
        // does nothing, so the old layers stay on the canvas.
        createOverplots();
        if (this.model != null) {
            this.model.addTimeSeriesPlotListener(modelListener);
            if (this.model.getTime() != null) {
                final MutableSingleSelection<AxisModel<Row, Column>> xValue = this.model.getTime();
                xValue.addSingleSelectionListener(selectionListener);
                // Only an active selection has a selected axis whose interval is watched; later
                // changes of selection move the listener through selectionListener.
                if (xValue.isActive()) {
                    if (xValue.getSelected().getInterval() != null) {
                        xValue.getSelected().getInterval().addBoundedIntervalListener(intervalListener);
                    }
                }
            }
            if (this.model.getY() != null) {
                final MutableSingleSelection<AxisModel<Row, Column>> yValue = this.model.getY();
                yValue.addSingleSelectionListener(selectionListener);
                if (yValue.isActive()) {
                    if (yValue.getSelected().getInterval() != null) {
                        yValue.getSelected().getInterval().addBoundedIntervalListener(intervalListener);
                    }
                }
            }

        }

        // With a null model the ranges keep their last values.
        updateIntervals();
        // Here the axis type is updated after updateIntervals, the reverse of the order in
        // selectionChanged, so both axes are reset once more below with the final axis type in
        // place.
        updateAxisType();

        resetXAxis();
        resetYAxis();
        // Restarted on every model change, including a change to a null model.
        timer.restart();
    }

    @Override
    public TimeSeriesPlotModel getModel() {
        return model;
    }

    @Override
    public MutableBoundedInterval getXRangeModel() {
        return xRange;
    }

    @Override
    public MutableBoundedInterval getYRangeModel() {
        return yRange;
    }

    @Override
    public MutableTwoDScreenTransform getScreenTransform() {
        return screenTransform;
    }

    @Override
    public RubberBand getRubberBand() {
        return rubberBand;
    }

    /**
     * Does nothing without a model or time axis model. Relative and Sequential read the selected Y
     * column, so they also need model.getY() to have a selection.
     */
    public void resetXAxis() {
        if (model != null && model.getTimeAxisModel() != null) {
            switch (getMode().getValue()) {
                // Each series is measured from its own start, so the range runs from 0 to the
                // longest duration of the selected column, with the whole span visible.
                case Relative:
                    double duration = getModel().getMaxDuration(model.getY().getSelected().getColumn());
                    xRange.setMinMax(0, duration);
                    xRange.setValue(0, duration);
                    break;
                // Counts events instead of time, from 0 to the largest event count of the selected
                // column.
                case Sequential:
                    double rows = getModel().getMaxEvents(model.getY().getSelected().getColumn());
                    xRange.setMinMax(0, rows);
                    xRange.setValue(0, rows);
                    break;
                // Uses the time axis bounds directly. For example, min 10 and max 50 give bounds
                // 10 to 50 and a window that starts at 10 with extent 40.
                case Absolute:
                    double min = model.getTimeAxisModel().getMinimum();
                    double max = model.getTimeAxisModel().getMaximum();
                    xRange.setMinMax(min, max);
                    xRange.setValue(min, max-min);
                    break;
            }

        }
    }

    /**
     * Does nothing without a model or Y axis model; the Layout property chooses between the two
     * cases.
     */
    public void resetYAxis() {
        if (model != null && model.getYAxisModel() != null) {
            switch (getLayout().getValue()) {
                case Overlay:
                    double min = model.getYAxisModel().getMinimum();
                    double max = model.getYAxisModel().getMaximum();
                    yRange.setMinMax(min, max);
                    yRange.setValue(min, max-min);
                    break;
                // Stack gives each master data frame row one unit of height. For example, 5 rows
                // give bounds 0 to 5, all visible.
                case Stack:
                    double rows = model.getMasterDataFrame().getRowCount();
                    yRange.setMinMax(0, rows);
                    yRange.setValue(0, rows);
                    break;
            }

        }
    }

    /**
     * Converts the corners to start and extent. For example, x1 = 2 and x2 = 6 set the x window to
     * start 2 with extent 4.
     */
    @Override
    public void zoom(boolean animate, double x1, double x2, double y1, double y2) {
        getXRangeModel().setValue(x1, x2 - x1);
        getYRangeModel().setValue(y1, y2 - y1);
    }

    /**
     * Resets both ranges from the model, hands them to the coordinator if one is set, and asks the
     * subclass to schedule an update. With a null model the resets do nothing.
     */
    protected void updateIntervals() {
        if (model != null) {
            model.getTime();
            model.getY();
        }
        resetXAxis();
        resetYAxis();

        if (rangesScreenTransformCoordinator != null) {
            rangesScreenTransformCoordinator.setRanges(xRange, yRange);
        }
        scheduleUpdate();
    }

    protected abstract void updateAxisType();

    /**
     * Returns the closest row.
     *
     * @param x mouse position
     * @param y mouse position
     * @return row
     */
    @Override
    public Row getClosestRow(int x, int y) {
        // Scans every active row and measures the pixel distance to its screen point. Rows without
        // a point are skipped. The strict comparison keeps the first of equally close rows, and
        // null is returned when no row has a point.
        Row row = null;
        double minDistance = Double.MAX_VALUE;

        for (Row r : model.getVisual().getActive()) {
            final Point2D p;
            if ((p = toScreenPoint(0, r)) != null) {
                final double distance = Point2D.distance(p.getX(), p.getY(), x, y);
                if (distance < minDistance) {
                    minDistance = distance;
                    row = r;
                }
            }
        }
        return row;
    }

    /**
     * Returns the rows that intersect a rectangle.
     *
     * @param rect a rectangle
     * @return a list of rows
     */
    @Override
    public List<Row> getRows(Rectangle2D rect) {
        // Keeps the active rows whose screen point lies inside rect, in the layer's iteration
        // order; rows without a point are never included.
        final VisualLayer<Row> selected = model.getVisual().getActive();
        final List<Row> ret = new ArrayList<>();
        for (Row r : selected) {
            final Point p;
            if ((p = toScreenPoint(0, r)) != null && rect.contains(p)) {
                ret.add(r);
            }
        }
        return ret;
    }

    /**
     * Each getter returns the current property object from the bag, so a listener added to it
     * follows that object only until a setter replaces it.
     */
    @Override
    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    @Override
    public MutableProperty<Boolean> getShowGrid() {
        return properties.getProperty(PropertyType.ShowGrid);
    }

    @Override
    public MutableProperty<Boolean> getAntialiasing() {
        return properties.getProperty(PropertyType.Antialiasing);
    }

    @Override
    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return properties.getProperty(PropertyType.Rendering);
    }

    @Override
    public MutableProperty<Float> getGridThickness() {
        return properties.getProperty(PropertyType.GridThickness);
    }

    @Override
    public MutableProperty<CPColor<Color>> getShowColor() {
        return properties.getProperty(PropertyType.ShowColor);
    }

    @Override
    public MutableProperty<Boolean> getRegression() {
        return properties.getProperty(PropertyType.Regression);
    }
    
    @Override
    public MutableProperty<Double> getMarkerSize() {
        return properties.getProperty(PropertyType.MarkerSize);
    }

    @Override
    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    @Override
    public MutableProperty<Boolean> getDisplayLabels() {
        return properties.getProperty(PropertyType.DisplayLabels);
    }

    @Override
    public MutableProperty<TimeSeries.TimeMode> getMode() {
        return properties.getProperty(PropertyType.Mode);
    }

    @Override
    public MutableProperty<TimeSeriesPlotView.Layout> getLayout() {
        return properties.getProperty(PropertyType.Layout);
    }

    @Override
    public MutableProperty<TimeSeriesPlotView.Style> getStyle() {
        return properties.getProperty(PropertyType.Style);
    }

    /**
     * Replaces the whole property object for this key, not just its value.
     */
    @Override
    public void setShowFiltered(MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    @Override
    public void setRendering(MutableProperty<CPCanvas.Rendering> rendering) {
        properties.replaceProperty(PropertyType.Rendering, rendering);
    }

    @Override
    public void setAntialiasing(MutableProperty<Boolean> antialiasing) {
        properties.replaceProperty(PropertyType.Antialiasing, antialiasing);
    }

    @Override
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    @Override
    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * A visual iDrawing that represents a Group.
     */
    public abstract class AbstractMasterVisualLayerIDrawing extends AbstractIDrawing {

        /**
         * The group layer that this drawing iterates, both in draw and in the per-slice tasks.
         */
        final VisualLayer<Group> visualLayer;
        private final DataFrame<Group, String, Object> gp;
        /**
         * Both listeners are added together in addIDrawingListener and removed together in
         * removeIDrawingListener.
         */
        private final VisualListener visualListener = new AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure(this, AbstractTimeSeriesPlotView.this);
        private final DataFrameListener<Group, String> dataFrameListener = new AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure2(this, AbstractTimeSeriesPlotView.this);

        protected AbstractMasterVisualLayerIDrawing(final VisualLayer<Group> visualLayer, final DataFrame<Group, String, Object> gp) {
            this.visualLayer = visualLayer;
            this.gp = gp;
        }

        /**
         * While a canvas shows it, the drawing follows both the visual layer and the group data
         * frame, so edits to either cause a repaint; the drawings that a layer rebuild removes let
         * go of them.
         */
        @Override
        public void addIDrawingListener(IDrawing.Listener listener) {
            super.addIDrawingListener(listener);
            visualLayer.addVisualListener(visualListener);
            gp.addDataFrameListener(dataFrameListener);
        }

        @Override
        public void removeIDrawingListener(IDrawing.Listener listener) {
            super.removeIDrawingListener(listener);
            visualLayer.removeVisualListener(visualListener);
            gp.removeDataFrameListener(dataFrameListener);
        }

        /**
         * Follows the visual layer's active state, so an inactive layer can be skipped by whatever
         * checks this.
         */
        @Override
        public boolean isActive() {
            return visualLayer.isActive();
        }

        /**
         * Draws the visual.
         *
         * @param g          drawing context
         * @param gp         group to draw
         * @param gw         grid width in pixels
         * @param gh         grid height in pixels
         */
        public abstract void draw(IGraphics g, Group gp, double gw, double gh);

        @Override
        public void draw(final IGraphics g, Point2D viewOffset, final double gw, final double gh, Rectangle modelBounds) {
            // An empty layer draws nothing. This also keeps nProcs at least 1 below, since the
            // minimum is taken against a positive count, so the stride division never divides by
            // zero.
            if (visualLayer.getObjectCount() > 0) {
                // Graphics that are not thread-safe are drawn one group at a time on the calling
                // thread.
                if (!g.isThreadSafe()) {
                    for (Group row : visualLayer) {
                        draw(g, row, gw, gh);
                    }
                } else {
                    // Splits the objects into at most one slice per processor. For example, 4
                    // processors and 10 groups give stride 2 and slices [0,2), [2,4), [4,6) and
                    // [6,10), with the last slice taking the remainder.
                    final int nProcs = Math.min(executorService.getAvailableProcessors(), visualLayer.getObjectCount());
                    final int nStride = visualLayer.getObjectCount() / nProcs;
                    final List tasks = new ArrayList<>(nProcs);
                    for (int i = 0; i < nProcs; i++) {
                        final int from = i * nStride;
                        final int to = (i < nProcs - 1) ? from + nStride : visualLayer.getObjectCount();
                        tasks.add(new AbstractTimeSeriesPlotViewAbstractMasterVisualLayerIDrawingClosure3(this, from, to, g, gw, gh));
                    }

                    try {
                        // invokeAll blocks until every slice has finished, so draw returns only
                        // after the whole layer is painted.
                        List<Future<Object>> results = executorService.getExecutor().invokeAll(tasks);
                        for (Future<Object> result : results) {
                            try {
                                // A failure in one slice is printed and does not stop the results
                                // of the other slices from being collected.
                                result.get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.getCause().printStackTrace();
                            }
                        }
                    } catch (InterruptedException e) {
                        // silent catch
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A visual iDrawing that represents a layer.
     */
    public abstract class AbstractVisualLayerIDrawing extends AbstractIDrawing {

        /**
         * The row layer that this drawing walks, either in full or in slices handed to the tasks.
         */
        final VisualLayer<Row> visualLayer;
        private final VisualListener visualListener = new AbstractTimeSeriesPlotViewAbstractVisualLayerIDrawingClosure(this, AbstractTimeSeriesPlotView.this);

        protected AbstractVisualLayerIDrawing(final VisualLayer<Row> visualLayer) {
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

        @Override
        public boolean isActive() {
            return visualLayer.isActive();
        }

        /**
         * Draws the visual.
         *
         * @param g          drawing context
         * @param d          row to draw
         * @param gw         grid width in pixels
         * @param gh         grid height in pixels
         */
        public abstract void draw(IGraphics g, Row d, double gw, double gh);

        /**
         * Uses the same serial or sliced scheme as the group drawing. For example, 2 processors
         * and 7 rows give stride 3 and slices [0,3) and [3,7).
         */
        @Override
        public void draw(final IGraphics g, Point2D viewOffset, final double gw, final double gh, Rectangle modelBounds) {
            if (visualLayer.getObjectCount() > 0) {
                if (!g.isThreadSafe()) {
                    for (Row row : visualLayer) {
                        draw(g, row, gw, gh);
                    }
                } else {
                    final int nProcs = Math.min(executorService.getAvailableProcessors(), visualLayer.getObjectCount());
                    final int nStride = visualLayer.getObjectCount() / nProcs;
                    final List tasks = new ArrayList<>(nProcs);
                    for (int i = 0; i < nProcs; i++) {
                        final int from = i * nStride;
                        final int to = (i < nProcs - 1) ? from + nStride : visualLayer.getObjectCount();
                        tasks.add(new AbstractTimeSeriesPlotViewAbstractVisualLayerIDrawingClosure2(this, from, to, g, gw, gh));
                    }

                    try {
                        // Blocks until every row slice is drawn; task failures are printed per
                        // slice and do not stop the loop.
                        List<Future<Object>> results = executorService.getExecutor().invokeAll(tasks);
                        for (Future<Object> result : results) {
                            try {
                                result.get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.getCause().printStackTrace();
                            }
                        }
                    } catch (InterruptedException e) {
                        // silent catch
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Needs both a time axis model and a Y axis model. Reads each axis value with index 0 for the
     * row and maps it through screenTransform; it returns null when either axis or either value is
     * missing, and callers skip such rows.
     */
    final Point toScreenPoint(final int side, final Row r) {
        if (model.getTimeAxisModel() != null && model.getYAxisModel() != null) {
            final Number x = model.getTimeAxisModel().getValue(0, r);
            final Number y = model.getYAxisModel().getValue(0, r);
            return (x != null && y != null) ? new Point(screenTransform.getX().worldToScreen(x.doubleValue()), screenTransform.getY().worldToScreen(y.doubleValue())) : null;
        } else {
            return null;
        }
    }

    /**
     * With a size axis, marker area follows the value: the diameter grows with the square root of
     * the distance from the axis minimum, scaled so the axis maximum gives the marker size. For
     * example, range 0 to 100 and marker size 8: value 25 gives (int)(2·√(25/π)·7 / (2·√(100/π)))
     * + 1 = 3 + 1 = 4, value 100 gives 8 and the minimum gives 1.
     */
    final int getSizeInPixels(int side, final Row r) {
        final AxisModel<Row, Column> sizeAxis = model.getSizeAxisModel();
        if (sizeAxis != null) {
            Number size = sizeAxis.getValue(0, r);
            // A row with no size value gets 0 pixels.
            if (size != null) {
                final double minExpected = 2 * Math.sqrt((sizeAxis.getMaximum() - sizeAxis.getMinimum()) / Math.PI);
                return (int) ((2 * Math.sqrt((size.doubleValue() - sizeAxis.getMinimum()) / Math.PI) * (getMarkerSize().getValue().intValue() - 1d)) / minExpected) + 1;
            } else {
                return 0;
            }
        }else {
            // Without a size axis every row gets the marker size, truncated to an int.
            return getMarkerSize().getValue().intValue();
        }
    }

}
