/*
 * Draws a two-dimensional scatter plot of a model's rows onto a cross-platform canvas, using a
 * stack of drawing layers. There is one layer per visual subset of the rows (filtered, visible,
 * color-mapped, colored, selected, probed, annotated), plus a background layer and a rubber-band
 * overlay. Each row's world values come from the model's axis models and go through a shared
 * screen transform to become pixel positions. That transform is built on the x and y range models,
 * which are fed by the selected axes' intervals or by the axis extents. Any change to the
 * transform restarts a timer that refreshes the view. Property changes rebuild every layer, and
 * setModel rewires all model listeners.
 */
package com.daltevex.high_d.scatterplot;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Point2D;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.igraphics.pressure.LinearPressure;
import com.daltevex.interval.BoundedIntervalEvent;
import com.daltevex.interval.BoundedIntervalListener;
import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.common.interval.SimpleBoundedInterval;
import com.daltevex.palette.FixedPalette;
import com.daltevex.plot.guide.Guide;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.common.properties.PropertiesListener;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.RubberbandDrawing;
import com.daltevex.rubberband.ScreenTransformRubberBand;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.timer.VisualizationExecutorService;
import com.daltevex.transform.RangesScreenTransformCoordinator;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.twod.MutableTwoDScreenTransform;
import com.daltevex.transform.twod.SimpleTwoDScreenTransform;
import com.daltevex.visual.VisualLayer;
import com.daltevex.visual.VisualListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 2D scatter plot
 * 
 * @param <Component>  UI component type
 * @param <Color>  Color type
 * @param <Font>  Font type
 * @param <Row>  Row type
 * @param <Column>  Column type 
 */
public abstract class AbstractScatterPlotView<Component, Color, Font, Row, Column> implements ScatterPlotView<Component, Color, Font, Row, Column> {
    /**
     * Stays null until setModel is called. createOverplots, resetXAxis, resetYAxis and
     * updateIntervals check for null, but getClosestRow, getRows and the point and marker helpers
     * dereference the model directly, so those need a model first.
     */
    protected ScatterPlotModel<Color, Row, Column> model;

    /**
     * Enum-keyed view settings. Any change reaches propertiesListener, which rebuilds the whole
     * layer stack.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);
    protected CPCanvas<Component> canvas;
    private CPFactory<?, ?, ?, Color> factory;
    /**
     * Used to defer the refresh. The transform listener and setModel restart it, so a burst of
     * changes leads to refreshes driven by this one timer.
     */
    protected final CPTimer timer;

    /**
     * World interval shown along x. The screen transform is built on it, so setting its bounds or
     * window moves the x mapping.
     */
    private final MutableBoundedInterval xRangeModel;
    private final MutableBoundedInterval yRangeModel;
    /**
     * Maps world coordinates to pixels for every layer, for hit testing and for the rubber band.
     */
    protected final MutableTwoDScreenTransform screenTransform;
    /**
     * Null unless something outside the constructor assigns it. When it is set, updateIntervals
     * hands it both range models after each update.
     */
    protected RangesScreenTransformCoordinator rangesScreenTransformCoordinator = null;
    protected Guide<Component, Color, Font> xGuide;
    protected Guide<Component, Color, Font> yGuide;
    private boolean isSelectionMode = true;
    private RubberBand rubberBand;

    private static final boolean MULTITHREADED = true;
    /**
     * Shared pool that AbstractVisualLayerIDrawing.draw uses to split rows across tasks when the
     * graphics object is thread-safe.
     */
    private static final VisualizationExecutorService executor = VisualizationExecutorService.getInstance();

    @Override
    public Guide<Component, Color, Font> getXGuide() {
        return xGuide;
    }

    @Override
    public Guide<Component, Color, Font> getYGuide() {
        return yGuide;
    }

    /**
     * Together with getHeight, read by the timer so that refresh is skipped while the view has
     * zero width or height.
     */
    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract void refresh();

    protected abstract void repaint();

    /**
     * Called after a layer rebuild, after an axis reset caused by a model change, and at the end
     * of updateIntervals.
     */
    protected abstract void scheduleUpdate();

    /**
     * Reacts the same way whichever property changed. Antialiasing, rendering mode and the
     * presence of the filtered layer are fixed when layers are built, so a full rebuild is the way
     * such changes reach the canvas.
     */
    private final PropertiesListener<ScatterPlotView.PropertyType> propertiesListener = new PropertiesListener<ScatterPlotView.PropertyType>() {
        @Override
        public void propertyChanged(PropertyType name, PropertyEvent event) {
            createOverplots();
            scheduleUpdate();
        }
    };

    /**
     * A change in the model's data resets both ranges to the full extent of the x and y axis
     * models. Any zoom the user had applied is lost.
     */
    private final ScatterPlotListener listener = new ScatterPlotListener() {
        @Override
        public void scatterPlotChanged() {
            resetXAxis();
            resetYAxis();
            scheduleUpdate();
        }
    };

    /**
     * Attached only to the interval of the currently selected x or y axis. Any movement of that
     * interval is copied into the range models by updateIntervals.
     */
    private final BoundedIntervalListener intervalListener = new BoundedIntervalListener() {
        @Override
        public void boundedIntervalChanged(BoundedIntervalEvent event) {
            updateIntervals();
        }
    };

    /**
     * Moves intervalListener from the previously selected axis interval to the new one, so only
     * the current axes drive the ranges. Null selections or null intervals are skipped on either
     * side. The axis type is updated before the intervals.
     */
    private final SingleSelectionListener<AxisModel<Row, Column>> axisSelectionListener = new SingleSelectionListener<AxisModel<Row, Column>>() {
        @Override
        public void selectionChanged(SingleSelectionEvent<AxisModel<Row, Column>> event) {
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
     * The factory is cast to CPColorFactory for the color theme and the rubber band, so it must
     * implement that interface or construction throws ClassCastException. The canvas parameter is
     * a raw type.
     */
    public AbstractScatterPlotView(final CPCanvas canvas, CPFactory<?, ?, ?, Color> factory) {
        this.canvas = canvas;
        this.factory = factory;

        properties.createProperty(PropertyType.ShowFiltered, true);
        properties.createProperty(PropertyType.ShowGrid, true);
        properties.createProperty(PropertyType.Antialiasing, true);
        properties.createProperty(PropertyType.Rendering, CPCanvas.Rendering.AlphaBlended);
        properties.createProperty(PropertyType.GridThickness, 0.1f);
        properties.createProperty(PropertyType.ShowColor, factory.createRGBColor(128, 128, 128));
        properties.createProperty(PropertyType.Regression, true);
        properties.createProperty(PropertyType.MarkerSize, 8.0);
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme((CPColorFactory) factory));
        properties.createProperty(PropertyType.DisplayLabels, true);

        // Registered only after all defaults exist, so creating them cannot reach the listener.
        properties.addPropertiesListener(propertiesListener);

        // Whenever this timer fires, refresh runs only if both dimensions are positive. Before
        // layout, or while the view is collapsed, it does nothing.
        timer = factory.createTimer("ScatterPlotResizer", 10, true, new CPTimerListener() {
            @Override
            public void timerTriggered() {
                if (AbstractScatterPlotView.this.getWidth() > 0 && AbstractScatterPlotView.this.getHeight() > 0) {
                    refresh();
                }
            }
        });

        // Both ranges start with placeholder bounds of 0 and 1 until setModel or an axis interval
        // supplies real ones.
        xRangeModel = new SimpleBoundedInterval(0.0, 1.0, 0.0, 1.0);
        yRangeModel = new SimpleBoundedInterval(0.0, 1.0, 0.0, 1.0);

        // Holds the range models themselves, so the later setMinMax and setValue calls on them
        // change this mapping without any further wiring.
        screenTransform = new SimpleTwoDScreenTransform(xRangeModel, yRangeModel);
        screenTransform.getX().setScreenMargins(8);
        screenTransform.getY().setScreenMargins(8);

        // Converts dragged screen rectangles through the same transform that places the markers.
        rubberBand = new ScreenTransformRubberBand(screenTransform);

        // A canvas resize updates the transform's screen size. That counts as a transform change,
        // so the listener registered below restarts the timer.
        canvas.addCanvasListener(new CPCanvas.CanvasListener() {
            @Override
            public void sizeChange(int width, int height) {
                screenTransform.setScreenSize(width, height);
            }
        });

        // Resizes and range changes both arrive here. Each one restarts the timer instead of
        // refreshing at once.
        screenTransform.addScreenTransformListener(new ScreenTransformListener() {
            @Override
            public void transformChanged(ScreenTransformEvent event) {
                timer.restart();
            }
        });
    }

    /**
     * Input listeners are handed straight to the canvas; the view keeps no list of its own.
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
     * Clears every canvas layer and builds them again. With a null model it returns without
     * touching the canvas, so the layers built before stay in place.
     */
    public void createOverplots() {
        if (model != null) {
            canvas.removeAllLayers();
            // Antialiasing is applied before the layers are added, so every new layer is created
            // with the current setting.
            canvas.setAntialiasing(getAntialiasing().getValue());
            populateOverplots();
        }
    }

    /**
     * Builds one drawing per visual subset and then adds them to the canvas, with the background
     * first and the rubber band last. The order of the add calls sets the layer stack.
     */
    protected void populateOverplots() {

        // Its isActive also requires ShowFiltered. Without a size axis, the marker is half the
        // normal size and never smaller than 1. For example, a marker size of 8 gives size 4 and
        // radius 2, so the circle box is (x-2, y-2, 4, 4). A marker size of 1 gives 1/2 = 0, which
        // is raised to 1.
        final IDrawing filteredDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getFiltered()) {
            @Override
            public boolean isActive() {
                return getShowFiltered().getValue() && super.isActive();
            }

            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                // getPoint returns null when either axis model is missing or the row has no value,
                // and such rows are skipped.
                final Point.Integer mp = getPoint(0, row);
                if (mp != null) {
                    if (model.getSizeAxisModel() != null) {
                        int size = getMarkerSize(0, row);
                        int radius = size / 2;
                        g.fillCircle(new Rectangle2D.Double(mp.x - radius, mp.y - radius, size, size));
                    } else {
                        int size = Math.max(1, getMarkerSize(0, row) / 2);
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                    }
                }
            }
        };

        // No color is set here, because the density layer turns overlap counts into colors from
        // its palette. For a marker size of 8 the radius is 4, giving the box (x-4, y-4, 8, 8). An
        // odd size such as 7 gives radius 3, so the box starts at x-3 with width 7.
        final IDrawing visibleDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getVisible()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint(0, row);
                if (mp != null) {
                    int size = getMarkerSize(0, row);
                    int radius = size / 2;
                    g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                }
            }
        };

        // Draws the same visible rows against the Y2 axis through getPoint2, as a dark gray
        // horizontal dash instead of a circle. For a marker size of 8 the dash runs from x-4 to
        // x+4.
        final IDrawing visibleDrawing2 = new AbstractVisualLayerIDrawing(model.getVisual().getVisible()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint2(0, row);
                if (mp != null) {
                    int size = getMarkerSize(0, row);
                    int radius = size / 2;
                    g.setColor(factory.getDarkGray());
                    g.drawLine(mp.x - radius, mp.y, mp.x + radius, mp.y);
                }
            }
        };


        // Each row takes its own color from the model's color mapping. This drawing feeds the
        // averaging layer added below.
        final IDrawing colorMappedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getColorMapped()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint(0, row);
                if (mp != null) {
                    g.setColor(model.getColorMapping().getColor(row));
                    int size = getMarkerSize(0, row);
                    int radius = size / 2;
                    g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                }
            }
        };

        // Rows get the per-row color from the model's coloring. This drawing feeds a buffered
        // layer instead of a density layer.
        final IDrawing coloredDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getColored()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint(0, row);
                if (mp != null) {
                    g.setColor(model.getColoring().getColor(row));
                    int size = getMarkerSize(0, row);
                    int radius = size / 2;
                    g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                }
            }
        };

        // Both branches draw a circle two pixels wider than the normal marker, in the theme's
        // selection color. For a marker size of 8 the size is 10 and the radius 5, so the circle
        // covers the visible marker underneath.
        final IDrawing singleSelectedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getSingleSelected()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint(0, row);
                if (mp != null) {
                    g.setColor(getColorTheme().getValue().getSelection());
                    if (model.getSizeAxisModel() != null) {
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                    } else {
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                    }
                }
            }
        };

        // Marks a single selected row on the Y2 axis with a selection-colored dash, sized like the
        // enlarged marker. A marker size of 8 gives a dash from x-5 to x+5.
        final IDrawing singleSelectedDrawing2 = new AbstractVisualLayerIDrawing(model.getVisual().getSingleSelected()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint2(0, row);
                if (mp != null) {
                    g.setColor(getColorTheme().getValue().getSelection());
                    if (model.getSizeAxisModel() != null) {
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.drawLine(mp.x - radius, mp.y, mp.x + radius, mp.y);
                    } else {
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.drawLine(mp.x - radius, mp.y, mp.x + radius, mp.y);
                    }
                }
            }
        };


        // Enlarged circles for rows in a multiple selection. This drawing feeds the density layer
        // that uses the theme's selected palette.
        final IDrawing multiSelectedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getMultipleSelected()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint(0, row);
                if (mp != null) {
                    g.setColor(getColorTheme().getValue().getSelection());
                    if (model.getSizeAxisModel() != null) {
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                    } else {
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                    }
                }
            }
        };

        // Draws an enlarged circle in the probing color. If the row is also selected, a
        // normal-size circle in the selection color is drawn over it. For a marker size of 8 the
        // outer circle is 10 with radius 5 and the inner one is 8 with radius 4, which leaves a
        // one-pixel probing ring around a selected center.
        final IDrawing probedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getProbed()) {
            @Override
            public void draw(IGraphics g, Row row, double width, double height) {
                final Point.Integer mp = getPoint(0, row);
                if (mp != null) {
                    if (model.getSizeAxisModel() != null) {
                        g.setColor(getColorTheme().getValue().getProbing());
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                        if (model.getSelection().isSelected(row)) {
                            g.setColor(getColorTheme().getValue().getSelection());
                            int size2 = getMarkerSize(0, row);
                            int radius2 = size2 / 2;
                            g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius2, mp.y - radius2, size2, size2));
                        }
                    } else {
                        g.setColor(getColorTheme().getValue().getProbing());
                        int size = getMarkerSize(0, row) + 2;
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                        if (model.getSelection().isSelected(row)) {
                            g.setColor(getColorTheme().getValue().getSelection());
                            int size2 = getMarkerSize(0, row);
                            int radius2 = size2 / 2;
                            g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius2, mp.y - radius2, size2, size2));
                        }
                    }
                }
            }
        };

        // Fills the whole drawing area with the theme background. A null background leaves the
        // area unpainted.
        canvas.addLayer(new AbstractIDrawing() {
            @Override
            public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
                CPColor<Color> background = getColorTheme().getValue().getBackground();
                if (background != null) {
                    g.setColor(background);
                    g.fillRectangle(new Rectangle2D.Double(0, 0, width, height));
                }
            }
        });

        // Checked when the layers are built. Toggling ShowFiltered later changes a property, which
        // rebuilds the layers, so the filtered layer appears or disappears.
        if (getShowFiltered().getValue()) {
            // Each palette provider reads the theme property every time a palette is requested, so
            // it follows the current theme value.
            canvas.addDensityLayer(getRendering().getValue(), filteredDrawing, new LinearPressure(),
                    new CPCanvas.PaletteProvider() {
                        @Override
                        public FixedPalette getPalette() {
                            return getColorTheme().getValue().getGhostedPalette();
                        }
                    });
        }

        canvas.addDensityLayer(getRendering().getValue(), visibleDrawing, new LinearPressure(), new CPCanvas.PaletteProvider() {
            @Override
            public FixedPalette getPalette() {
                return getColorTheme().getValue().getVisiblePalette();
            }
        });


        // Color-mapped rows go through an averaging layer, which takes the rendering mode but no
        // palette, since each row supplies its own color.
        canvas.addAveragingLayer(getRendering().getValue(), colorMappedDrawing);

        canvas.addBufferedLayer(coloredDrawing);

        canvas.addDensityLayer(getRendering().getValue(), multiSelectedDrawing, new LinearPressure(), new CPCanvas.PaletteProvider() {
            @Override
            public FixedPalette getPalette() {
                return getColorTheme().getValue().getSelectedPalette();
            }
        });

        // The single-selected, probed and Y2 layers are added after the density layers, so the
        // highlights and Y2 dashes sit above the point clouds in the stack.
        canvas.addLayer(singleSelectedDrawing);

        canvas.addLayer(probedDrawing);

        canvas.addDensityLayer(getRendering().getValue(), visibleDrawing2, new LinearPressure(), new CPCanvas.PaletteProvider() {
            @Override
            public FixedPalette getPalette() {
                return getColorTheme().getValue().getVisiblePalette();
            }
        });

        canvas.addLayer(singleSelectedDrawing2);

        // Both annotation layers place rows using axis value copy 1, unlike the data layers, which
        // use copy 0. Each gets a fixed RGBA color.
        canvas.addLayer(new AnnotationIDrawing(model.getVisual().getAnnotationProbing(),
                factory.createRGBAColor(255, 150, 0, 200)));
        canvas.addLayer(new AnnotationIDrawing(model.getVisual().getAnnotationSelection(),
                factory.createRGBAColor(255, 100, 0, 200)));

        // The overlay reads the view's theme property through this override, so replacing the
        // property with setColorTheme also reaches the rubber band.
        canvas.addLayer(new RubberbandDrawing((CPColorFactory) factory, getRubberBand()) {
            @Override
            protected Property<ColorTheme<Color>> getColorTheme() {
                return AbstractScatterPlotView.this.getColorTheme();
            }
        });
    }

    /**
     * Detaches the listeners from the old model first, so the old model can no longer drive this
     * view. Then it assigns the new model, rebuilds the layers and attaches the listeners to the
     * new model. The parameter is a raw type.
     */
    public void setModel(final ScatterPlotModel model) {
        if (this.model != null) {
            this.model.removeScatterPlotListener(listener);
            if (this.model.getX() != null) {
                this.model.getX().removeSingleSelectionListener(axisSelectionListener);
            }
            if (this.model.getY() != null) {
                this.model.getY().removeSingleSelectionListener(axisSelectionListener);
            }
        }

        this.model = model;
        createOverplots();

        if (this.model != null) {
            this.model.addScatterPlotListener(listener);
            if (this.model.getX() != null) {
                // The selection listener only fires on later changes, so the interval of the axis
                // that is selected now has to be hooked here. This is done only when the selection
                // is active.
                MutableSingleSelection<AxisModel<Row,Column>> x = this.model.getX();
                x.addSingleSelectionListener(axisSelectionListener);
                if (x.isActive() && x.getSelected().getInterval() != null) {
                    x.getSelected().getInterval().addBoundedIntervalListener(intervalListener);
                }
            }
            if (this.model.getY() != null) {
                MutableSingleSelection<AxisModel<Row,Column>> y = this.model.getY();
                y.addSingleSelectionListener(axisSelectionListener);
                if (y.isActive() && y.getSelected().getInterval() != null) {
                    y.getSelected().getInterval().addBoundedIntervalListener(intervalListener);
                }
            }
        }

        // With a null model the ranges keep their last values.
        updateIntervals();
        // Runs after updateIntervals, which is the reverse of the order used by the axis selection
        // listener.
        updateAxisType();

        // These resets run last, so with a non-null model and axis models the ranges end up
        // spanning the full x and y axis extents, whatever updateIntervals set.
        resetXAxis();
        resetYAxis();

        // Forces a refresh even when none of the steps above changed the transform.
        timer.restart();
    }

    public ScatterPlotModel getModel() {
        return model;
    }

    @Override
    public MutableBoundedInterval getXRangeModel() {
        return xRangeModel;
    }

    @Override
    public MutableBoundedInterval getYRangeModel() {
        return yRangeModel;
    }

    public MutableTwoDScreenTransform getScreenTransform() {
        return screenTransform;
    }

    public RubberBand getRubberBand() {
        return rubberBand;
    }

    /**
     * Sets the bounds first, then the window, which starts at the minimum and spans the whole
     * range. For example, an axis from 2 to 10 gives setMinMax(2, 10) and then setValue(2, 8).
     * Nothing happens when the model or the x axis model is null.
     */
    public void resetXAxis() {
        if (model != null && model.getXAxisModel() != null) {
            double min = model.getXAxisModel().getMinimum();
            double max = model.getXAxisModel().getMaximum();

            xRangeModel.setMinMax(min, max);
            xRangeModel.setValue(min, max - min);
        }
    }

    public void resetYAxis() {
        if (model != null && model.getYAxisModel() != null) {
            double min = model.getYAxisModel().getMinimum();
            double max = model.getYAxisModel().getMaximum();

            yRangeModel.setMinMax(min, max);
            yRangeModel.setValue(min, max - min);
        }
    }

    /**
     * Turns the two world corners into a start and an extent. For example, x1 = 1 and x2 = 4 give
     * setValue(1, 3). The values are used as given, so an x2 below x1 passes a negative extent.
     */
    public void zoom(boolean animate, final double x1, final double x2, final double y1, final double y2) {
        getXRangeModel().setValue(x1, x2 - x1);
        getYRangeModel().setValue(y1, y2 - y1);
    }


    /**
     * For each axis, an active selection whose selected axis has an interval supplies both the
     * bounds and the full window. For example, an interval from 0 to 50 gives setMinMax(0, 50) and
     * setValue(0, 50). Otherwise the axis falls back to resetting from its axis model, which does
     * nothing with a null model.
     */
    protected void updateIntervals() {
        MutableSingleSelection<AxisModel<Row, Column>> x = this.model != null ? this.model.getX() : null;
        MutableSingleSelection<AxisModel<Row, Column>> y = this.model != null ? this.model.getY() : null;
        if (x != null && x.isActive() && x.getSelected().getInterval() != null) {
            double min = x.getSelected().getInterval().getMinimum();
            double max = x.getSelected().getInterval().getMaximum();
            xRangeModel.setMinMax(min, max);
            xRangeModel.setValue(min, max - min);
        } else {
            resetXAxis();
        }

        if (y != null && y.isActive() && y.getSelected().getInterval() != null) {
            double min = y.getSelected().getInterval().getMinimum();
            double max = y.getSelected().getInterval().getMaximum();
            yRangeModel.setMinMax(min, max);
            yRangeModel.setValue(min, max - min);
        } else {
            resetYAxis();
        }

        // The coordinator receives both ranges only after both axes are settled.
        if (rangesScreenTransformCoordinator != null) {
            rangesScreenTransformCoordinator.setRanges(xRangeModel, yRangeModel);
        }

        scheduleUpdate();
    }

    /**
     * Called before updateIntervals when the selected axis changes, and after it in setModel.
     */
    protected abstract void updateAxisType();

    /**
     * Scans every active row, measuring the straight-line pixel distance from its marker center to
     * (x, y). Because the comparison is strict, a tie keeps the first row reached. For example,
     * with a click at (10, 10), a marker at (13, 14) is 5 away and beats one at (10, 16), which is
     * 6 away. The result is null when no row has a screen point.
     */
    @Override
    public Row getClosestRow(final int x, final int y) {
        double bestdistance = Double.MAX_VALUE;
        Row bestrow = null;
        VisualLayer<Row> visible = model.getVisual().getActive();
        for (Row row : visible) {
            final Point p = getPoint(0, row);
            if (p != null) {
                double distance = Point2D.distance(p.getX(), p.getY(), x, y);
                if (distance < bestdistance) {
                    bestdistance = distance;
                    bestrow = row;
                }
            }
        }
        return bestrow;
    }

    /**
     * The rectangle is in screen pixels, because it is tested against transformed marker centers.
     * Rows appear in the active layer's iteration order. The result is an empty list, never null,
     * when nothing falls inside.
     */
    @Override
    public List<Row> getRows(Rectangle2D rect) {
        VisualLayer<Row> visible = model.getVisual().getActive();
        List<Row> list = new ArrayList<Row>();
        for (Row row : visible) {
            final Point p = getPoint(0, row);
            if (p != null && rect.contains(p)) {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Returns the property for showing filtered data.
     *
     * @return  property for showing filtered data
     */
    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    /**
     * Returns the property for showing a grid.
     *
     * @return  property for showing a grid
     */
    public MutableProperty<Boolean> getShowGrid() {
        return properties.getProperty(PropertyType.ShowGrid);
    }

    /**
     * Returns the property for showing antialiasing.
     *
     * @return  property for showing antialiasing
     */
    public MutableProperty<Boolean> getAntialiasing() {
        return properties.getProperty(PropertyType.Antialiasing);
    }

    /**
     * Returns the property for the rendering mode.
     *
     * @return  property for the rendering mode
     */
    public MutableProperty<CPCanvas.Rendering> getRendering() {
        return properties.getProperty(PropertyType.Rendering);
    }

    /**
     * Returns the property for grid thickness.
     *
     * @return  property for grid thickness
     */
    public MutableProperty<Float> getGridThickness() {
        return properties.getProperty(PropertyType.GridThickness);
    }

    /**
     * Returns the property for the show color.
     *
     * @return  property for the show color
     */
    public MutableProperty<CPColor<Color>> getShowColor() {
        return properties.getProperty(PropertyType.ShowColor);
    }

    /**
     * Returns the property the display of the regression.
     *
     * @return  property the display of the regression
     */
    public MutableProperty<Boolean> getRegression() {
        return properties.getProperty(PropertyType.Regression);
    }

    /**
     * Returns the property the marker size.
     *
     * @return  property the marker size
     */
    public MutableProperty<Double> getMarkerSize() {
        return properties.getProperty(PropertyType.MarkerSize);
    }

    /**
     * Returns the property for color theme selection.
     *
     * @return  property for color theme selection.
     */
    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    /**
     * Returns the property for showing labels.
     *
     * @return  property for showing labels
     */
    public MutableProperty<Boolean> getDisplayLabels() {
        return properties.getProperty(PropertyType.DisplayLabels);
    }

    /**
     * Replaces the property for showing filtered data.
     *
     * @param showFiltered  the property for showing filtered data
     */
    public void setShowFiltered(final MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    /**
     * Replaces the property for rendering mode.
     *
     * @param rendering the property for rendering mode
     */
    public void setRendering(MutableProperty<CPCanvas.Rendering> rendering) {
        properties.replaceProperty(PropertyType.Rendering, rendering);
    }

    /**
     * Replaces the property for antialiasing.
     *
     * @param antialiasing the property for antialiasing
     */
    public void setAntialiasing(MutableProperty<Boolean> antialiasing) {
        properties.replaceProperty(PropertyType.Antialiasing, antialiasing);
    }

    /**
     * Replaces the property for color theme selection.
     *
     * @param colorTheme  the property for color theme selection.
     */
    public void setColorTheme(MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    /**
     * Returns the selection mode.
     */
    public boolean isSelectionMode() {
        return isSelectionMode;
    }

    /**
     * Sets the selection mode.
     *
     * @param value Selection mode
     */
    public void setSelectionMode(final boolean value) {
        isSelectionMode = value;
    }

    /**
     * Binds a drawing to one visual layer of the model and walks that layer's rows. Subclasses
     * only decide how one row is drawn. It is an inner class, so the row drawings can use the
     * view's model, theme and point helpers.
     */
    public abstract class AbstractVisualLayerIDrawing extends AbstractIDrawing {
        private final VisualLayer<Row> visualLayer;
        /**
         * Turns changes in the visual layer into drawing-changed notifications, so the canvas
         * redraws this layer.
         */
        private final VisualListener visualListener = new VisualListener() {
            @Override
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
            // Mirrors addIDrawingListener and detaches the visual listener along with the drawing
            // listener.
            super.removeIDrawingListener(listener);
            visualLayer.removeVisualListener(visualListener);
        }

        @Override
        public boolean isActive() {
            // The drawing is active exactly when its visual layer is. Subclasses may narrow this
            // further.
            return visualLayer.isActive();
        }

        @Override
        public void draw(final IGraphics g, Point point, final double gw, final double gh, Rectangle clipBounds) {
            // An empty layer draws nothing. This also keeps nTasks below from being zero, which
            // would make the division by nTasks fail.
            if (visualLayer.getObjectCount() > 0) {
                // A graphics object that is not thread-safe gets every row drawn one after another
                // on the calling thread.
                if (!g.isThreadSafe()) {
                    // cannot run multithreaded
                    for (final Row row : visualLayer) {
                        draw(g, row, gw, gh);
                    }
                } else {
                    // There are never more tasks than rows, and at least one, since the count is
                    // positive. The per-task share is rounded down, and the last task takes the
                    // remainder. For example, 10 rows on 4 processors give 4 tasks of 2 rows:
                    // [0,2), [2,4), [4,6) and [6,10). With 3 rows on 8 processors there are 3
                    // tasks of one row each.
                    final int nTasks = Math.min(executor.getAvailableProcessors(), visualLayer.getObjectCount());
                    final int nRowsPerTask = visualLayer.getObjectCount() / nTasks;

                    List<Callable<Object>> todo = new ArrayList<>(nTasks);
                    for (int nTask = 0; nTask < nTasks; nTask++) {
                        final int fromRow = nTask * nRowsPerTask;
                        final int toRow = (nTask < nTasks - 1) ? fromRow + nRowsPerTask : visualLayer.getObjectCount();

                        todo.add(new Callable<Object> () {
                            private final int from = fromRow;
                            private final int to = toRow;

                            @Override
                            public Object call() throws Exception {
                                // The slice is passed as from and to - 1, the last row index of
                                // this task. For example, the slice [6,10) becomes iterable(6, 9).
                                for (final Row row : visualLayer.iterable(from, to - 1)) {
                                    draw(g, row, gw, gh);
                                }
                                return null;
                            }
                        });
                    }

                    try {
                        // invokeAll blocks until every task has finished, so draw returns only
                        // after all rows are drawn.
                        List<Future<Object>> answers = executor.getExecutor().invokeAll(todo);
                        // memory visibility is ensured by happens-before relationships
                        for (Future<Object> answer : answers)
                            try {
                                // A failing task surfaces here as an ExecutionException, and its
                                // cause is printed. The rows the other tasks drew stay drawn.
                                answer.get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.getCause().printStackTrace();
                            }
                    } catch (InterruptedException e) {
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Draws one row. When the graphics object is thread-safe it is called from several pool
         * threads at once, so implementations must tolerate concurrent calls.
         */
        public abstract void draw(IGraphics g, Row row, double width, double height);
    }


    /**
     * Gets the point on the screen corresponding to the given World row.
     *
     * @param layer The copy index
     * @param row the World row
     * @return point on the screen corresponding to the given World row
     */
    Point.Integer getPoint(final int layer, final Object row) {
        // The layer argument selects which copy of the axis values to read: 0 for the data layers,
        // 1 for annotations. Both axis models and both values must be present, otherwise the
        // result is null.
        if (model.getXAxisModel() != null && model.getYAxisModel() != null) {
            final Number v1 = model.getXAxisModel().getValue(layer, row);
            final Number v2 = model.getYAxisModel().getValue(layer, row);
            if (v1 != null && v2 != null) {
                return new Point.Integer(screenTransform.getX().worldToScreen(v1.doubleValue()), screenTransform.getY().worldToScreen(v2.doubleValue()));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Takes x from the X axis model and y from the Y2 axis model, and maps the y value through the
     * transform's y mapping. A missing axis model or value gives null.
     */
    Point.Integer getPoint2(final int layer, final Object row) {
        if (model.getXAxisModel() != null && model.getY2AxisModel() != null) {
            final Number v1 = model.getXAxisModel().getValue(layer, row);
            final Number v2 = model.getY2AxisModel().getValue(layer, row);
            if (v1 != null && v2 != null) {
                return new Point.Integer(screenTransform.getX().worldToScreen(v1.doubleValue()), screenTransform.getY().worldToScreen(v2.doubleValue()));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Used by annotations as a fallback when no full point exists. It returns the screen x for the
     * row, or null when the X axis model or the value is missing.
     */
    Integer getXLine(final int layer, final Object row) {
        if (model.getXAxisModel() != null) {
            final Number v1 = model.getXAxisModel().getValue(layer, row);
            if (v1 != null) {
                return screenTransform.getX().worldToScreen(v1.doubleValue());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the screen y from the Y axis model, or null, for the annotation fallback line.
     */
    Integer getYLine(final int layer, final Object row) {
        if (model.getYAxisModel() != null) {
            final Number v2 = model.getYAxisModel().getValue(layer, row);
            if (v2 != null) {
                return screenTransform.getY().worldToScreen(v2.doubleValue());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Gets the marker size on the screen of the given World row.
     *
     * @param layer The copy index
     * @param row the World row
     * @return marker size on the screen of the given World row
     */
    private int getMarkerSize(final int layer, final Object row) {
        // With a size axis, the marker's area grows linearly with value minus minimum, since the
        // diameter is 2·sqrt(area/π). A value at the maximum maps to the configured size and a
        // value at the minimum maps to 1. For example, with min 0, max 100, size 8 and value 25:
        // range ≈ 11.28 and v ≈ 5.64, then 5.64·7/11.28 = 3.5, truncated to 3, plus 1 gives 4. A
        // null value gives 0. Without a size axis the configured size is truncated, so 8.9 becomes
        // 8.
        final AxisModel sizeAxisModel = model.getSizeAxisModel();
        if (sizeAxisModel != null) {

            final Number v1 = sizeAxisModel.getValue(layer, row);
            if (v1 != null) {
                final double range = 2 * Math.sqrt((sizeAxisModel.getMaximum() - sizeAxisModel.getMinimum()) / Math.PI);
                final double v = 2 * Math.sqrt((v1.doubleValue() - sizeAxisModel.getMinimum()) / Math.PI);
                return (int) (v * (getMarkerSize().getValue().intValue() - 1) / range) + 1;
            } else {
                return 0;
            }
        } else {
            return getMarkerSize().getValue().intValue();
        }
    }

    /**
     * Draws a crosshair and a marker for each row in an annotation selection, using axis value
     * copy 1. Its selection listener is registered once, in the constructor, and the drawing
     * always reports itself active.
     */
    private class AnnotationIDrawing extends AbstractIDrawing {
        private final Selection<Object> selection;
        private final CPColor<Color> color;
        private final SelectionListener<Object> selectionListener = new SelectionListener<Object>() {
            @Override
            public void selectionChanged(SelectionEvent<Object> event) {
                notifyIDrawingChanged();
            }
        };

        public AnnotationIDrawing(final Selection<Object> selection, final CPColor<Color> color) {
            this.selection = selection;
            this.color = color;

            selection.addWeakSelectionListener(selectionListener);
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
            g.setColor(color);
            for (Object row : selection) {
                final Point.Integer mp = getPoint(1, row);
                if (mp != null) {
                    // The crosshair spans the full drawing width and height through the row's
                    // screen point.
                    g.drawLine(mp.x, 0, mp.x, (int) height);
                    g.drawLine(0, mp.y, (int) width, mp.y);

                    if (model.getSizeAxisModel() != null) {
                        int size = getMarkerSize(1, row);
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                    } else {
                        // Without a size axis the annotation marker is two pixels larger than the
                        // normal marker. For a size of 8 that gives 10, with radius 5.
                        int size = getMarkerSize(1, row) + 2;
                        int radius = size / 2;
                        g.fillCircle(new com.daltevex.igraphics.Rectangle(mp.x - radius, mp.y - radius, size, size));
                    }


                } else {
                    // When no full point exists, a horizontal line is drawn if the row has a y
                    // value. Only when it has no y value is a vertical line drawn from its x
                    // value. A row with neither draws nothing.
                    Integer y = getYLine(1, row);
                    if (y != null) {
                        g.drawLine(0, y, (int) width, y);
                    } else {
                        Integer x = getXLine(1, row);
                        if (x != null) {
                            g.drawLine(x, 0, x, (int) height);
                        }
                    }
                }
            }
        }
    }
}
