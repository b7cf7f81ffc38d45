/*
 * Draws the rows of a parallel-coordinates model as a stack of canvas layers, and answers
 * hit-testing queries against the same row shapes. setModel moves the change listener to the new
 * model, rebuilds the layers through createOverplots, empties the shape cache and restarts a timer
 * whose callback calls the subclass refresh once the component has a positive size. Each row-based
 * layer is an AbstractVisualLayerIDrawing that takes rows from one visual layer of the model and
 * draws each row's cached shape. It splits the rows across the shared executor when the graphics
 * context reports itself thread safe. getClosestRow and getRows walk those same cached polylines,
 * so one read/write-locked cache is shared by the painting threads and the calling thread.
 */
package com.daltevex.high_d.parallelcoordinates;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.filter.Filter;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.parallelcoordinates.layout.ParallelCoordinatesLayout;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Line2D;
import com.daltevex.igraphics.PathIterator;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.Shape;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.pressure.LogPressure;
import com.daltevex.igraphics.pressure.Pressure;
import com.daltevex.palette.FixedPalette;
import com.daltevex.common.properties.Property;
import com.daltevex.rubberband.RubberbandDrawing;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.timer.VisualizationExecutorService;
import com.daltevex.visual.VisualLayer;
import com.daltevex.visual.VisualListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Subclasses provide the widget size and the refresh and repaint hooks; this class builds the
 * layers, caches one shape per row and does hit testing on those shapes.
 */
@SuppressWarnings({"MagicConstant"})
public abstract class AbstractParallelCoordinatesComponent<Component, Color, Row, C> implements ParallelCoordinatesComponent<Component, Color, Row, C> {

    // Null until setModel is given a model; createOverplots, getClosestRow and getRows do nothing,
    // or return an empty result, while it is null.
    protected ParallelCoordinatesModel<Color, Row, C> model;
    // Layout level this component draws; it is passed to every layout query and shape creation so
    // that all layers and hit tests use the same level bounds.
    protected final int level;
    protected final CPCanvas canvas;
    private final CPFactory<?, ?, ?, Color> factory;

    // Line widths for the colored, probed, single-selected and axis layers; each drawing sets its
    // own width before drawing, so widths do not carry over between layers.
    private static final float coloredStroke = 1.5f;
    private static final float probingStroke = 4.0f;
    private static final float selectionStroke = 2f;
    private static final float axisStroke = 3f;

    private static final float rubberbandStroke = 1.0f;

    // Compile-time switch; painting goes parallel only when this is true and the graphics context
    // also reports itself thread safe.
    private static final boolean MULTITHREADED = true;
    // Static, so all component instances submit their drawing tasks to the same singleton
    // executor.
    private static final VisualizationExecutorService executor = VisualizationExecutorService.getInstance();

    // Keeps positive inputs unchanged and maps zero and negative inputs to 0, for example 2.5
    // gives 2.5 and -1 gives 0.
    private static final Pressure logPressure = new Pressure() {
        @Override
        public double transform(final double v) {
            if (v > 0) {
                return v;
            }
            return 0;
        }
    };

    protected final ParallelCoordinatesView<Component, CPColor, Row, C> view;

    // Shared by every visual-layer drawing, the annotation layers and both hit-testing methods;
    // setModel and clearCache empty it.
    private final Cache cache = new Cache();

    // A model change only triggers repaint; it neither rebuilds the layers nor clears the shape
    // cache.
    private final ParallelCoordinatesListener listener = new ParallelCoordinatesListener() {

        @Override
        public void pararallelCoordinatesChanged() {
            repaint();
        }
    };

    /**
     * Constructor.
     *
     * @param view    the view
     * @param canvas  the cross-platform canvas
     * @param factory the factory
     * @param level   the level
     */
    protected AbstractParallelCoordinatesComponent(final ParallelCoordinatesView view, final CPCanvas canvas, final CPFactory<?, ?, ?, Color> factory, final int level) {
        this.view = view;
        this.canvas = canvas;
        this.factory = factory;
        this.level = level;

        // The timer callback defers refresh until the component has a real size, so no layout runs
        // against a zero width or height.
        timer = factory.createTimer("ParallelCoordinates$Resizer", 10, true, new CPTimerListener() {
            @Override
            public void timerTriggered() {
                if (getWidth() > 0 && getHeight() > 0) {
                    refresh();
                }
            }
        });
    }

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract void refresh();

    protected abstract void repaint();

    @Override
    public void setModel(final ParallelCoordinatesModel<Color, Row, C> model) {
        // The listener is detached from the old model before the swap, so the old model stops
        // triggering repaints on this component.
        if (this.model != null) this.model.removeParallelCoordinateListener(listener);
        this.model = model;
        if (model != null) {
            // The layers are built before the listener is attached, so a change event cannot ask
            // for a repaint before any layers exist.
            createOverplots();
            model.addParallelCoordinatesListener(listener);
        }

        // Cached shapes were computed from the previous model and layout, so they are dropped even
        // when the new model is null.
        cache.clear();
        if (model != null) timer.restart();
    }


    @Override
    public void createOverplots() {
        if (model != null) {

            // All layers are removed first, so calling this again (for example after a setting
            // change) replaces the stack instead of adding duplicate layers.
            canvas.removeAllLayers();
            canvas.setAntialiasing(view.getAntialiasing().getValue());

            // Theme background
            canvas.addLayer(new AbstractIDrawing() {
                @Override
                public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {

                    // With no background color in the theme this layer draws nothing.
                    CPColor<CPColor> background = view.getColorTheme().getValue().getBackground();
                    if (background != null) {
                        g.setColor(background);
                        g.fillRectangle(new Rectangle2D.Double(0, 0, width, height));
                    }


                }
            });


            // Axis line
            canvas.addLayer(new AbstractIDrawing() {
                @Override
                public void draw(final IGraphics g, final Point point, final double gw, final double gh, final Rectangle clipBounds) {

                    // Axis lines are skipped for the Steps geometry and when the axis-line setting
                    // is off.
                    if (view.getGeometry().getValue() != Geometry.Steps && view.getAxisLine().getValue()) {
                        g.setColor(view.getColorTheme().getValue().getForeground());
                        g.setLineWidth(axisStroke);
                        final ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
                        for (AxisGroupModel<Row, C> axisGroup : layout.getAxisGroups(level)) {
                            for (AxisModel<Row, C> axisModel : axisGroup.getAxisOrder()) {
                                // The line is centred in the axis slot: with a preferred width of
                                // 20, it runs 10 pixels right of the axis x.
                                final int x = view.getAxisX(axisGroup, axisModel) + layout.getAxisPreferredWidth() / 2;
                                final Rectangle2D trackBounds = layout.getTrackBounds(axisGroup, axisModel);
                                g.drawLine(x, (int) trackBounds.getY(), x, (int) (trackBounds.getY() + trackBounds.getHeight()));
                            }
                        }
                    }
                }
            });

            // Ghosted density layer for filtered-out rows, drawn with the ghosted palette from the
            // current theme.
            canvas.addDensityLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getFiltered(), cache, 0, level) {

                @Override
                public boolean isActive() {
                    // Shown only when the show-filtered setting is on and the visual layer itself
                    // is active.
                    return view.getShowFiltered().getValue() && super.isActive();
                }

                @Override
                public void draw(final IGraphics g, final Shape shape, final Row row) {
                    g.drawShape(shape);
                }
            }, new LogPressure(), new CPCanvas.PaletteProvider() {
                @Override
                public FixedPalette getPalette() {
                    return view.getColorTheme().getValue().getGhostedPalette();
                }
            });

            // Density layer for the visible rows; the palette provider reads the theme on every
            // call, so a theme change takes effect without rebuilding.
            canvas.addDensityLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getVisible(), cache, 0, level) {
                @Override
                public void draw(final IGraphics g, final Shape shape, final Row row) {
                    g.drawShape(shape);
                }
            }, new LogPressure(), new CPCanvas.PaletteProvider() {
                @Override
                public FixedPalette getPalette() {
                    return view.getColorTheme().getValue().getVisiblePalette();
                }
            });

            // Averaging layer: each row is drawn in the color that the model's color mapping gives
            // for it.
            canvas.addAveragingLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getColorMapped(), cache, 0, level) {
                @Override
                public void draw(final IGraphics g, final Shape shape, final Row row) {
                    g.setColor(model.getColorMapping().getColor(row));
                    g.drawShape(shape);
                }
            });

            // Buffered layer that draws colored rows with the thicker colored stroke and each
            // row's own coloring color.
            canvas.addBufferedLayer(new AbstractVisualLayerIDrawing(model.getVisual().getColored(), cache, 0, level) {
                @Override
                public void draw(final IGraphics g, final Shape shape, final Row row) {
                    g.setLineWidth(coloredStroke);
                    g.setColor(model.getColoring().getColor(row));
                    g.drawShape(shape);
                }
            });

            // Density layer for rows in a multiple selection, drawn with the theme's selected
            // palette.
            canvas.addDensityLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getMultipleSelected(), cache, 0, level) {
                @Override
                public void draw(final IGraphics g, final Shape shape, final Row row) {
                    g.setColor(view.getColorTheme().getValue().getSelection());
                    g.drawShape(shape);
                }
            }, new LogPressure(), new CPCanvas.PaletteProvider() {
                @Override
                public FixedPalette getPalette() {
                    return view.getColorTheme().getValue().getSelectedPalette();
                }
            });

            // The single selected row is drawn as a plain layer at selection width, on top of the
            // density layers added before it.
            canvas.addLayer(new AbstractVisualLayerIDrawing(model.getVisual().getSingleSelected(), cache, 0, level) {
                @Override
                public void draw(final IGraphics g, final Shape shape, final Row row) {
                    g.setLineWidth(selectionStroke);
                    g.setColor(view.getColorTheme().getValue().getSelection());
                    g.drawShape(shape);
                }
            });

            // Probed rows get a wide probing-colored stroke; a probed row that is also selected
            // gets a thinner selection outline drawn over it, so both states stay visible.
            canvas.addLayer(new AbstractVisualLayerIDrawing(model.getVisual().getProbed(), cache, 0, level) {
                @Override
                public void draw(final IGraphics g, final Shape shape, final Row row) {
                    g.setLineWidth(probingStroke);
                    g.setColor(view.getColorTheme().getValue().getProbing());
                    g.drawShape(shape);

                    if (model.getVisual().getSelection().isSelected(row)) {
                        g.setLineWidth(selectionStroke);
                        g.setColor(view.getColorTheme().getValue().getSelection());
                        g.drawShape(shape);
                    }
                }
            });

            // Two annotation layers for probing and for selection, each with a fixed
            // semi-transparent color.
            canvas.addLayer(new AnnotationIDrawing(model.getVisual().getAnnotationProbing(), factory.createRGBAColor(0xFF, 0x96, 0, 200)));
            canvas.addLayer(new AnnotationIDrawing(model.getVisual().getAnnotationSelection(), factory.createRGBAColor(0xFF, 0x64, 0, 200)));

            // Probed values
            canvas.addLayer(new AbstractIDrawing() {
                @Override
                public boolean isActive() {
                    return view.getShowProbedValues().getValue();
                }

                @Override
                public void draw(final IGraphics g, final Point point, final double w, final double h, final Rectangle clipBounds) {
                    // Labels are drawn only while a probed row exists; collapsed axis groups get
                    // no labels.
                    final Row row = model.getProbing().getSelected();
                    if (row != null) {
                        final ParallelCoordinatesLayout layout = view.getParallelCoordinatesLayout();
                        for (AxisGroupModel<Row, C> axisGroup : layout.getAxisGroups(level)) {
                            if (axisGroup.isCollapsed()) {
                                continue;
                            }
                            for (AxisModel<Row, C> axisModel : axisGroup.getAxisOrder()) {
                                final Rectangle2D trackBounds = layout.getTrackBounds(axisGroup, axisModel);
                                final int x = (int) trackBounds.getX() + layout.getAxisPreferredWidth() / 2;

                                final Number value = axisModel.getValue(0, row);
                                // Axes on which the row has no value get no label.
                                boolean currentAvailable = value != null;

                                if (currentAvailable) {
                                    final int height = (int) trackBounds.getHeight();
                                    final Rectangle2D levelBounds = view.getParallelCoordinatesLayout().getLevelBounds(level);
                                    final int fullHeight = (int) levelBounds.getHeight();
                                    // The value is mapped to a y position inside the full level
                                    // height, so the label follows the point where the polyline
                                    // crosses this axis.
                                    double y = Geometry.getY(fullHeight, height, layout.getAxisAfterTrackGap(), value.doubleValue(), axisModel);

                                    final String formattedValue = axisModel.getFormattedValue(row);
                                    final Rectangle2D bounds = g.getStringBounds(formattedValue);

                                    if (view.getColorTheme().getValue().isDark()) {
                                        g.setColor(factory.createRGBAColor(0, 0, 0, 191));
                                    } else {
                                        g.setColor(factory.createRGBAColor(0, 0, 0, 191));
                                    }

                                    // The label is moved 16 pixels plus half the text height
                                    // toward the vertical centre. For example, with fullHeight
                                    // 400, y 300 and text height 12, y becomes 278, so labels near
                                    // the bottom or top are not clipped.
                                    if (y > fullHeight / 2) {
                                        y -= 16 + (bounds.getHeight() / 2);
                                    } else {
                                        y += 16 + (bounds.getHeight() / 2);
                                    }

                                    // The backing box pads the text by 2 pixels on each side: with
                                    // y 278 and text height 12 it starts at y 270 and is 16 pixels
                                    // tall, matching the middle baseline set next.
                                    g.fillRectangle(new Rectangle2D.Double(x - 2, y - (bounds.getHeight() / 2) - 2, (bounds.getWidth() + 4), (bounds.getHeight() + 4)));

                                    g.setTextBaseline(IGraphics.TextBaseline.Middle);
                                    g.setColor(view.getColorTheme().getValue().getProbing());
                                    g.drawString(formattedValue, x, (float) y);
                                }
                            }
                        }
                    }
                }
            });

            // Rubberband
            canvas.addLayer(new RubberbandDrawing((CPColorFactory) factory, view.getRubberBand()) {
                @Override
                protected Property<ColorTheme<CPColor>> getColorTheme() {
                    return view.getColorTheme();
                }
            });
        }
    }

    // The row is cast to Row without a check, so callers must pass objects of the model's row
    // type.
    protected Shape getShape(int layer, final Object row, int level) {
        return cache.getShape(layer, (Row) row, level);
    }

    @Override
    public void clearCache() {
        cache.clear();
    }

    @Override
    public Row getClosestRow(final int x, final int y) {
        // Linear scan over every unfiltered row. The result is the row whose layer-0 polyline
        // comes nearest to (x, y), or null when there is no model or no row has a shape.
        double bestdistance = Double.MAX_VALUE;
        Row bestrow = null;
        if (model != null) {
            for (int row = 0; row < model.getObjectCount(); row++) {
                Row rowObject = model.getObject(row);
                Filter<Row> filter = model.getFilter();
                // Filtered rows are skipped, so a hidden ghosted line can never be picked.
                if (!filter.isFiltered(rowObject)) {
                    Shape line = getShape(0, rowObject, level);
                    if (line != null) {
                        PathIterator pi = line.getPathIterator();
                        float[] data = new float[6];
                        int previousX = 0, previousY = 0;
                        boolean willNotImprove = false;
                        double lastdistance = Double.MAX_VALUE;
                        while (!willNotImprove && !pi.isDone()) {
                            final int segType = pi.currentSegment(data);
                            double distance;
                            switch (segType) {
                                case PathIterator.SEG_MOVETO:
                                    previousX = (int) data[0];
                                    previousY = (int) data[1];

                                    distance = distance(previousX, previousY, x, y);
                                    // The comparison is strict, so on equal distances the row with
                                    // the lower index is kept.
                                    if (distance < bestdistance) {
                                        bestdistance = distance;
                                        bestrow = rowObject;
                                    }

                                    lastdistance = distance;
                                    break;

                                case PathIterator.SEG_LINETO:
                                    // Path coordinates are truncated to int before measuring, so
                                    // distances are measured against whole-pixel vertices.
                                    final int currentX = (int) data[0];
                                    final int currentY = (int) data[1];
                                    // Distance to the whole segment, not just its endpoints: a
                                    // point halfway along a horizontal segment from (0,0) to
                                    // (10,0), at (5,3), is 3 away.
                                    distance = Line2D.ptSegDist(previousX, previousY, currentX, currentY, x, y);
                                    if (distance < bestdistance) {
                                        bestdistance = distance;
                                        bestrow = rowObject;
                                    }

                                    lastdistance = distance;

                                    previousX = currentX;
                                    previousY = currentY;
                                    break;
                                default:
                                    // Only move-to and line-to segments are handled; a shape with
                                    // curves or close segments raises an Error here.
                                    throw new Error("Segmented type unsupported");
                            }
                            pi.next();
                        }
                    }
                }
            }
        }
        return bestrow;
    }

    @Override
    public List<Row> getRows(final Rectangle2D r) {
        if (model != null) {
            final List<Row> list = new ArrayList<Row>();
            for (int row = 0; row < model.getObjectCount(); row++) {
                Row rowObject = model.getObject(row);
                Filter<Row> filter = model.getFilter();
                if (!filter.isFiltered(rowObject)) {
                    Shape line = getShape(0, rowObject, level);
                    if (line != null) {
                        PathIterator pi = line.getPathIterator();
                        float[] data = new float[6];
                        int previousX = 0, previousY = 0;
                        segments:
                        while (!pi.isDone()) {
                            final int segType = pi.currentSegment(data);
                            // A move-to only sets the start point; just the line-to segments are
                            // tested against the rectangle.
                            switch (segType) {
                                case PathIterator.SEG_MOVETO:
                                    previousX = (int) data[0];
                                    previousY = (int) data[1];
                                    break;
                                case PathIterator.SEG_LINETO:
                                    final int currentX = (int) data[0];
                                    final int currentY = (int) data[1];
                                    if (r.intersectsLine(previousX, previousY, currentX, currentY)) {
                                        list.add(rowObject);
                                        // The labeled break leaves the segment loop after the
                                        // first hit, so each row is added at most once.
                                        break segments;
                                    }
                                    previousX = currentX;
                                    previousY = currentY;
                                    break;
                                default:
                                    throw new Error("Segmented type unsupported");
                            }
                            pi.next();
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }

    // Euclidean distance between two points; for example (3,4) and (0,0) give 5. The parameters
    // are reused as the coordinate differences.
    public static double distance(double x1, double y1, double x2, double y2) {
        x1 -= x2;
        y1 -= y2;
        return Math.sqrt(x1 * x1 + y1 * y1);
    }

    // Base drawing for one visual layer of the model. It repaints when that layer changes, and
    // draws every row in the layer through the subclass's per-row draw using the cached shape for
    // its layer and level.
    public abstract class AbstractVisualLayerIDrawing extends AbstractIDrawing {

        private final VisualLayer<Row> visualLayer;
        private final Cache cache;
        private final int layer;
        private final int level;
        /**
         * Turns visual-layer changes into drawing-changed notifications so that the canvas
         * repaints this layer.
         */
        private final VisualListener visualListener = new VisualListener() {
            @Override
            public void visualChanged() {
                notifyIDrawingChanged();
            }
        };

        protected AbstractVisualLayerIDrawing(final VisualLayer<Row> visualLayer, final Cache cache, final int layer, final int level) {
            this.visualLayer = visualLayer;
            this.cache = cache;
            this.layer = layer;
            this.level = level;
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
            // The canvas asks this before drawing; subclasses can narrow it further, as the
            // filtered layer does.
            return visualLayer.isActive();
        }

        public void draw(final IGraphics g, final Point point, final double gw, final double gh, final Rectangle clipBounds) {
            // Empty layers skip drawing entirely; this also keeps nTasks below from being zero and
            // causing a division by zero.
            if (visualLayer.getObjectCount() > 0) {
                // Runs once per draw, before any row is drawn, on the calling thread.
                init(g);

                if (MULTITHREADED && g.isThreadSafe()) {

                    // One task per processor, but never more tasks than rows. For example, with 4
                    // processors and 10 rows this gives 4 tasks of 2 rows, with ranges 0-2, 2-4,
                    // 4-6 and 6-10.
                    final int nTasks = Math.min(executor.getAvailableProcessors(), visualLayer.getObjectCount());
                    final int nRowsPerTask = visualLayer.getObjectCount() / nTasks;
                    final List<Callable<Object>> todo = new ArrayList<Callable<Object>>(nTasks);

                    for (int nTask = 0; nTask < nTasks; nTask++) {
                        final int fromRow = nTask * nRowsPerTask;
                        // The last task runs to the full object count, so the rows left over by
                        // the integer division are not dropped.
                        final int toRow = (nTask < nTasks - 1) ? fromRow + nRowsPerTask : visualLayer.getObjectCount();

                        todo.add(new Callable<Object>() {
                            // The bounds are copied into fields of the task, so each callable
                            // keeps its own range.
                            private final int from = fromRow, to = toRow;

                            @Override
                            public Object call() throws Exception {
                                for (final Row row : visualLayer.iterable(from, to - 1)) {
                                    final Shape geometry = cache.getShape(layer, row, level);
                                    if (geometry != null) {
                                        draw(g, geometry, row);
                                    }
                                }
                                return null;
                            }
                        });

                    }

                    try {
                        // invokeAll blocks until every task has finished, so draw does not return
                        // while rows are still being painted.
                        final List<Future<Object>> answers = executor.getExecutor().invokeAll(todo);
                        for (Future<Object> answer : answers) {
                            try {
                                // Each failure is printed on its own and the remaining results are
                                // still collected, so one failing range does not stop the others
                                // from being reported.
                                answer.get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.getCause().printStackTrace();
                            }
                        }
                    } catch (InterruptedException e) {
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Sequential path, used when the graphics context is not thread safe; it
                    // iterates the whole layer on the calling thread.
                    for (final Row row : visualLayer) {
                        final Shape geometry = cache.getShape(layer, row, level);
                        if (geometry != null) {
                            draw(g, geometry, row);
                        }
                    }
                }
            }
        }

        /**
         * Hook run before any rows are drawn, for example to set shared graphics state once; it
         * does nothing by default.
         */
        public void init(IGraphics g) {
        }

        /**
         * Called once for each row that has a non-null shape, possibly from several threads at
         * once, so implementations must not depend on per-call state held elsewhere.
         */
        public abstract void draw(IGraphics g, Shape shape, Row row);
    }

    public class Cache {

        /**
         * Keyed by row only: the layer and level passed to getShape decide the shape only when the
         * row is first computed, and later calls return that shape whatever layer or level they
         * ask for.
         */
        private final Map<Row, Shape> shapes;

        private final ReadWriteLock lock = new ReentrantReadWriteLock();

        public Cache() {
            shapes = new HashMap<Row, Shape>();
        }

        /**
         * Returns the shape for a given instance
         *
         * @param layer the layer
         * @param row   instance
         * @param level the level
         * @return the shape
         */
        public Shape getShape(final int layer, final Row row, int level) {
            // The read lock is released before the shape is built, so several threads can build
            // the same missing row at once; the last put wins.
            lock.readLock().lock();
            try {
                // containsKey is checked rather than a null result, so a null shape stored for a
                // row is returned without being rebuilt.
                if (shapes.containsKey(row)) {
                    return shapes.get(row);
                }
            } finally {
                lock.readLock().unlock();
            }
            try {
                // The shape is built outside any lock from the current level height, so slow
                // geometry creation does not block readers.
                final Rectangle2D levelBounds = view.getParallelCoordinatesLayout().getLevelBounds(level);
                final int fullHeight = (int) levelBounds.getHeight();
                final Shape shape = createShape(fullHeight, layer, row, level);

                lock.writeLock().lock();
                try {
                    shapes.put(row, shape);
                } finally {
                    lock.writeLock().unlock();
                }

                return shape;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        private Shape createShape(final int fullHeight, final int layer, final Row row, final int level) {
            // Delegates to whichever geometry the view currently selects; changing the geometry
            // needs clear, because existing entries are not rebuilt on their own.
            return view.getGeometry().getValue().createGeometry(view, model, fullHeight, layer, row, level);
        }

        public void clear() {
            // The write lock waits for in-progress reads, but a shape built before the clear can
            // still be put back afterward by the thread that built it.
            lock.writeLock().lock();
            try {
                shapes.clear();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }


    // Draws the rows of an annotation selection in one fixed color, repainting whenever that
    // selection changes.
    private class AnnotationIDrawing extends AbstractIDrawing {

        private final Selection<Object> selection;
        private final CPColor<Color> color;

        private final SelectionListener<Object> selectionListener = new SelectionListener<Object>() {
            public void selectionChanged(final SelectionEvent<Object> event) {
                notifyIDrawingChanged();
            }
        };

        public AnnotationIDrawing(final Selection<Object> selection, final CPColor<Color> color) {
            this.selection = selection;
            this.color = color;

            // The listener is registered as a weak listener in the constructor, so the selection
            // does not hold this drawing on its own.
            selection.addWeakSelectionListener(selectionListener);
        }

        @Override
        public boolean isActive() {
            return selection.isActive();
        }

        @Override
        public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
            // Shapes here are built fresh with layer 1 through createShape, bypassing the cache,
            // so annotations never replace the cached layer-0 shapes.
            for (final Object row : selection) {
                g.setColor(color);
                final Rectangle2D levelBounds = view.getParallelCoordinatesLayout().getLevelBounds(level);
                final int fullHeight = (int) levelBounds.getHeight();
                final Shape shape = cache.createShape(fullHeight, 1, (Row) row, level);
                g.drawShape(shape);
            }
        }
    }

    // Created in the constructor and restarted by setModel whenever a non-null model is set.
    protected final CPTimer timer;

}
