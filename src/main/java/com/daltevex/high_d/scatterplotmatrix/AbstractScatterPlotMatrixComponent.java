/*
 * Draws a scatter plot matrix onto a cross-platform canvas and maps screen positions back to rows.
 * Each axis owns a band from its model location to the next axis's location, or to 1.0 for the
 * last axis. Every ordered pair of distinct axes forms a cell whose points come from getPoint.
 * setModel moves the listeners to the new model and rebuilds the canvas layers through
 * createOverplots. Each layer wraps one visual layer of the model and draws every row once per
 * cell. getClosestRow and getRows repeat the same cell geometry to hit-test points.
 */
package com.daltevex.high_d.scatterplotmatrix;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.parallelcoordinatesmatrix.ScatterPlotMatrixComponent;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Point2D;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.pressure.LogPressure;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.palette.FixedPalette;
import com.daltevex.common.properties.Property;
import com.daltevex.rubberband.RubberbandDrawing;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.timer.VisualizationExecutorService;
import com.daltevex.visual.VisualLayer;
import com.daltevex.visual.VisualListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class AbstractScatterPlotMatrixComponent<Component, Color, Row, Column> implements ScatterPlotMatrixComponent<Component, Color, Row, Column> {
    private ScatterPlotMatrixView<Component, Color, Row, Column> view;

    protected final CPCanvas<Component> canvas;
    private CPFactory<?, ?, ?, Color> factory;


    /**
     * Together with the graphics' isThreadSafe, this decides whether AbstractVisualLayerIDrawing
     * splits a draw across the executor.
     */
    private final static boolean MULTITHREADED = true;
    /**
     * One executor instance is shared by every component of this class.
     */
    private final static VisualizationExecutorService executor = VisualizationExecutorService.getInstance();


    /**
     * Null until setModel is called; createOverplots does nothing while it is null.
     */
    protected ScatterPlotMatrixModel<Color, Row, Column> model;

    protected final CPTimer timer;

    /**
     * Model changes go through the timer instead of refreshing the canvas directly.
     */
    private final ScatterPlotMatrixListener listener = new ScatterPlotMatrixListener() {

        public void scatterPlotMatrixChanged() {
            timer.restart();
        }

    };

    private final AxisListener axisListener = new AxisListener() {
        public void axisChanged() {
            scheduleUpdate();
        }
    };


    /**
     * Every order event (reorder, visibility, add or remove) is treated alike and schedules an
     * update.
     */
    private final OrderListener<AxisModel> orderListener = new OrderListener<AxisModel>() {
        public void orderChanged(OrderEvent<AxisModel> event) {
            scheduleUpdate();
        }


        public void orderVisibility(OrderEvent<AxisModel> event) {
            scheduleUpdate();
        }


        public void orderAdded(OrderEvent<AxisModel> event) {
            scheduleUpdate();
        }


        public void orderRemoved(OrderEvent<AxisModel> event) {
            scheduleUpdate();
        }
    };


    public AbstractScatterPlotMatrixComponent(ScatterPlotMatrixView<Component, Color, Row, Column> view, CPFactory<Component, ?, ?, Color> factory) {
        this.view = view;
        this.canvas = factory.createCanvas();
        this.factory = factory;

        // The listener refreshes only when the component has a positive width and height, so a
        // trigger before layout or while collapsed draws nothing.
        timer = factory.createTimer("ScatterPlotMatrixResizer", 10, true, new CPTimerListener() {
            public void timerTriggered() {
                if (getWidth() > 0 && getHeight() > 0) {
                    refresh();
                }
            }
        });
    }

    protected void refresh() {
        canvas.refresh();
    }


    protected abstract int getWidth();
    protected abstract int getHeight();
    protected abstract void repaint();

    public void setModel(final ScatterPlotMatrixModel model) {
        // Listeners come off the old model before the field changes. Otherwise the old model, its
        // axis order and its axis group would keep scheduling updates on this component.
        if (this.model != null) {
            this.model.removeScatterPlotMatrixListener(listener);
            this.model.getAxisGroupModel().getAxisOrder().removeOrderListener(orderListener);
            this.model.getAxisGroupModel().removeAxisListener(axisListener);
        }

        this.model = model;

        if (this.model != null) {
            // Layers are rebuilt for the new model first. The listeners added after it only
            // trigger refreshes and updates of those layers.
            createOverplots();

            this.model.addScatterPlotMatrixListener(listener);
            this.model.getAxisGroupModel().getAxisOrder().addOrderListener(orderListener);
            this.model.getAxisGroupModel().addAxisListener(axisListener);
        }

        // Restarted even when the model becomes null, so the canvas is refreshed after detaching.
        timer.restart();
    }

    public void createOverplots() {
        if (model != null) {
            // Clearing first keeps repeated calls from stacking a second copy of every layer.
            canvas.removeAllLayers();
            // The view's antialiasing property is read here, when the layers are rebuilt.
            canvas.setAntialiasing(view.getAntialiasing().getValue());

            IDrawing filteredDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getFiltered()) {

                // Filtered rows show only while the view's showFiltered property is true and the
                // wrapped visual layer is active. Each row is a single point.
                public boolean isActive() {
                    return (boolean) view.getShowFiltered().getValue() && super.isActive();
                }

                @Override
                public void draw(IGraphics g, Point mp, Row row) {
                    g.drawPoint(mp);
                }

            };

            IDrawing visibleDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getVisible()) {

                @Override
                public void draw(IGraphics g, Point mp, Row row) {
                    // The circle's 4 by 4 bounding box is centred on the point. For a point at
                    // (50, 20) it covers (48, 18) to (52, 22).
                    int radius = 2;

                    g.fillCircle(new Rectangle2D.Double(
                            mp.getX() - radius, mp.getY() - radius, radius * 2, radius * 2));
                }
            };


            IDrawing colorMappedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getColorMapped()) {
                @Override
                public void draw(IGraphics g, Point mp, Row row) {
                    // Each row gets its own colour from the model's colour mapping. This drawing
                    // goes into an averaging layer below.
                    g.setColor(model.getColorMapping().getColor(row));
                    int radius = 2;

                    g.fillCircle(new Rectangle2D.Double(
                            mp.getX() - radius, mp.getY() - radius, radius * 2, radius * 2));
                }
            };

            IDrawing coloredDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getColored()) {
                @Override
                public void draw(IGraphics g, Point mp, Row row) {
                    // The per-row colour comes from the model's coloring, not from its colour
                    // mapping.
                    g.setColor(model.getColoring().getColor(row));
                    int radius = 2;
                    g.fillCircle(new Rectangle2D.Double(mp.getX() - radius, mp.getY() - radius, radius * 2, radius * 2));
                }
            };

            IDrawing singleSelectedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getSingleSelected()) {
                @Override
                public void draw(IGraphics g, Point mp, Row row) {
                    // The selection colour is read from the view's current colour theme on every
                    // draw.
                    g.setColor(view.getColorTheme().getValue().getSelection());
                    int radius = 2;
                    g.fillCircle(new Rectangle2D.Double(
                            mp.getX() - radius, mp.getY() - radius, radius * 2, radius * 2));
                }
            };

            IDrawing multiSelectedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getMultipleSelected()) {
                @Override
                public void draw(IGraphics g, Point mp, Row row) {
                    g.setColor(view.getColorTheme().getValue().getSelection());
                    int radius = 2;

                    g.fillCircle(new Rectangle2D.Double(
                            mp.getX() - radius, mp.getY() - radius, radius * 2, radius * 2));
                }
            };

            IDrawing probedDrawing = new AbstractVisualLayerIDrawing(model.getVisual().getProbed()) {
                @Override
                public void draw(IGraphics g, Point mp, Row row) {
                    // A probed row is a radius-3 circle in the probing colour. If the row is also
                    // selected, a radius-2 selection-colour circle is painted over its centre.
                    g.setColor(view.getColorTheme().getValue().getProbing());
                    int radius = 3;

                    g.fillCircle(new Rectangle2D.Double(
                            mp.getX() - radius, mp.getY() - radius, radius * 2, radius * 2));

                    if (model.getSelection().isSelected(row)) {
                        g.setColor(view.getColorTheme().getValue().getSelection());
                        radius = 2;

                        g.fillCircle(new Rectangle2D.Double(
                                mp.getX() - radius, mp.getY() - radius, radius * 2, radius * 2));
                    }
                }
            };


            canvas.addLayer(new AbstractIDrawing() {
                public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
                    // Paints the background, then draws 3-pixel grid lines. Axes without a
                    // location are skipped.
                    g.setColor(view.getColorTheme().getValue().getBackground());
                    g.fillRectangle(0, 0, getWidth(), getHeight());

                    for (int i = 0; i < model.getAxisCount(); i++) {
                        AxisModel xAxisModel = model.getAxisModel(i);


                        Double location = model.getLocation(xAxisModel);
                        if (location == null) {
                            continue;
                        }
                        g.setColor(view.getColorTheme().getValue().getForeground());
                        g.setLineWidth(3);
                        // A location is a fraction of the size. With 0.25 on an 800 by 600
                        // component, the vertical line falls at x 200 and the horizontal line at y
                        // 150, marking where that axis's band starts in both directions.
                        int x = (int) (location * getWidth());
                        int y = (int) (location * getHeight());
                        g.drawLine(x, 0, x, getHeight());
                        g.drawLine(0, y, getWidth(), y);
                    }
                }

            });

            // Layers are added in this order: background, filtered and visible density,
            // colour-mapped averaging, colored buffered, multi-selected density, single-selected,
            // probed, and rubber band. Each palette provider reads the view's colour theme
            // whenever getPalette is called. The rendering value is read once, here.
            canvas.addDensityLayer(view.getRendering().getValue(), filteredDrawing, new LogPressure(), new CPCanvas.PaletteProvider() {
                public FixedPalette getPalette() {
                    return (view.getColorTheme().getValue()).getGhostedPalette();
                }
            });
            canvas.addDensityLayer(view.getRendering().getValue(), visibleDrawing, new LogPressure(), new CPCanvas.PaletteProvider() {
                public FixedPalette getPalette() {
                    return (view.getColorTheme().getValue()).getVisiblePalette();
                }
            });

            canvas.addAveragingLayer(view.getRendering().getValue(), colorMappedDrawing);
            canvas.addBufferedLayer(coloredDrawing);

            canvas.addDensityLayer(view.getRendering().getValue(), multiSelectedDrawing, new LogPressure(), new CPCanvas.PaletteProvider() {
                public FixedPalette getPalette() {
                    return (view.getColorTheme().getValue()).getSelectedPalette();
                }
            });
            canvas.addLayer(singleSelectedDrawing);
            canvas.addLayer(probedDrawing);
            // The factory is cast to CPColorFactory for the rubber band. Its colour theme always
            // comes from the view.
            canvas.addLayer(new RubberbandDrawing((CPColorFactory) factory, view.getRubberBand()) {
                protected Property<ColorTheme<Color>> getColorTheme() {
                    return view.getColorTheme();
                }
            });
        }
    }

    /**
     * Finds the first off-diagonal cell, in axis order, whose bounds hold (x, y). It scans every
     * row of the active visual layer and returns the one whose mapped point is nearest by
     * straight-line distance. It returns null when no cell holds the point, or when no row in that
     * cell has both values. A point that falls only inside a diagonal cell therefore yields null.
     */
    public Object getClosestRow(final int x, final int y) {
        for (int i = 0; i < model.getAxisCount(); i++) {
            AxisModel<Row, Column> xAxisModel = model.getAxisModel(i);


            Double x1Location = model.getLocation(xAxisModel);
            Double x2Location;
            if (i + 1 < model.getAxisCount()) {
                x2Location = model.getLocation(model.getAxisModel(i + 1));
            } else {
                x2Location = 1.0;
            }

            if (x1Location != null && x2Location != null) {
                for (int j = 0; j < model.getAxisCount(); j++) {
                    if (i != j) {
                        AxisModel yAxisModel = model.getAxisModel(j);

                        Double y1Location = model.getLocation(yAxisModel);
                        Double y2Location;
                        if (j + 1 < model.getAxisCount()) {
                            y2Location = model.getLocation(model.getAxisModel(j + 1));
                        } else {
                            y2Location = 1.0;
                        }

                        if (y1Location != null && y2Location != null) {

                            // Cell edges are truncated to whole pixels. For example, locations 0.5
                            // and 1.0 on a width of 801 give x1 400 and x2 801.
                            int x1 = (int) (x1Location * getWidth());
                            int y1 = (int) (y1Location * getHeight());

                            int x2 = (int) (x2Location * getWidth());
                            int y2 = (int) (y2Location * getHeight());

                            int width = x2 - x1;
                            int height = y2 - y1;

                            // Both bounds are inclusive, so a point on a shared edge belongs to
                            // the first matching cell in loop order. The method returns here even
                            // if no row is found.
                            if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
                                double minDistance = Double.MAX_VALUE;
                                Row closest = null;
                                VisualLayer<Row> visible = model.getVisual().getActive();
                                for (Row row : visible) {
                                    // Hit-testing always reads layer 0, whatever getLayer a
                                    // drawing uses.
                                    Point mp = getPoint(0, row, xAxisModel, yAxisModel, x1, y1, width, height);
                                    if (mp != null) {
                                        double distance = Point2D.distance(x, y, mp.getX(), mp.getY());
                                        if (distance < minDistance) {
                                            closest = row;
                                            minDistance = distance;
                                        }
                                    }
                                }

                                return closest;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects the active rows whose mapped points lie inside rect, within one off-diagonal cell.
     * It returns an empty list when no cell matches.
     */
    public List<Row> getRows(Rectangle2D rect) {
        List<Row> list = new ArrayList<Row>();
        for (int i = 0; i < model.getAxisCount(); i++) {
            AxisModel<Row, Column> xAxisModel = model.getAxisModel(i);


            Double x1Location = model.getLocation(xAxisModel);
            Double x2Location;
            if (i + 1 < model.getAxisCount()) {
                x2Location = model.getLocation(model.getAxisModel(i + 1));
            } else {
                x2Location = 1.0;
            }

            if (x1Location != null && x2Location != null) {
                for (int j = 0; j < model.getAxisCount(); j++) {
                    if (i != j) {
                        AxisModel yAxisModel = model.getAxisModel(j);

                        Double y1Location = model.getLocation(yAxisModel);
                        Double y2Location;
                        if (j + 1 < model.getAxisCount()) {
                            y2Location = model.getLocation(model.getAxisModel(j + 1));
                        } else {
                            y2Location = 1.0;
                        }

                        if (y1Location != null && y2Location != null) {

                            int x1 = (int) (x1Location * getWidth());
                            int y1 = (int) (y1Location * getHeight());

                            int x2 = (int) (x2Location * getWidth());
                            int y2 = (int) (y2Location * getHeight());

                            int width = x2 - x1;
                            int height = y2 - y1;

                            // The cell is chosen only by the rectangle's top-left corner. Rows are
                            // gathered from that cell alone, even if rect extends into
                            // neighbouring cells.
                            if (rect.getX() >= x1 && rect.getX() <= x2 && rect.getY() >= y1 && rect.getY() <= y2) {
                                VisualLayer<Row> visible = model.getVisual().getActive();
                                for (Row row : visible) {
                                    Point mp = getPoint(0, row, xAxisModel, yAxisModel, x1, y1, width, height);
                                    if (mp != null && rect.contains(mp)) {
                                        list.add(row);
                                    }
                                }
                                return list;
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Maps a row's two axis values into the cell after shrinking it by 5 pixels on each side. The
     * y value is flipped so larger values sit higher. Example: cell (100, 0, 210, 110) becomes
     * (105, 5, 200, 100). A mid-range x value maps to 105 + (int)(199 × 0.5) = 204. A y value at
     * the axis minimum maps to 5 + 100 − 0 = 105, and one at the maximum maps to 5 + 100 − 99 = 6.
     */
    Point getPoint(final int layer, final Row row, AxisModel xAxisModel, AxisModel yAxisModel, int x, int y, int width, int height) {
        int inset = 5;

        x += inset;
        width -= 2 * inset;
        y += inset;
        height -= 2 * inset;

        Number v1 = xAxisModel.getValue(layer, row);
        Number v2 = yAxisModel.getValue(layer, row);
        // A row missing either value has no point and is skipped by every caller.
        if (v1 != null && v2 != null) {
            return new Point.Double(x + (int) ((width - 1) * ((v1.doubleValue() - xAxisModel.getMinimum())
                    / (xAxisModel.getMaximum() - xAxisModel.getMinimum()))),
                    y + height - (int) ((height - 1) * ((v2.doubleValue() - yAxisModel.getMinimum())
                            / (yAxisModel.getMaximum() - yAxisModel.getMinimum()))));
        } else {
            return null;
        }
    }

    /**
     * Adapts one of the model's visual layers to a canvas drawing. Activity follows the visual
     * layer, and draw walks its rows either inline or in parallel chunks. Subclasses supply only
     * how a single point is painted.
     */
    public abstract class AbstractVisualLayerIDrawing extends AbstractIDrawing {
        private final VisualLayer<Row> visualLayer;
        /**
         * Turns a change in the visual layer into a drawing-changed notification for the canvas
         * listeners.
         */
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

        public void draw(final IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
            // The count check keeps nTasks at least 1, as long as the executor reports a
            // processor, so the division below never divides by zero.
            if (visualLayer.getObjectCount() > 0) {
                if (!MULTITHREADED || !g.isThreadSafe()) {
                    for (Row row : visualLayer) {
                        draw(g, row);
                    }
                } else {
                    // Rows are split into contiguous chunks, with the last chunk taking the
                    // remainder. For 10 rows and 4 processors, the chunks are 0–2, 2–4, 4–6 and
                    // 6–10.
                    int nTasks = Math.min(executor.getAvailableProcessors(), visualLayer.getObjectCount());
                    int nRowsPerTask = visualLayer.getObjectCount() / nTasks;
                    List<Callable<Object>> todo = new ArrayList<Callable<Object>>(nTasks);

                    for (int nTask = 0; nTask < nTasks; nTask++) {
                        int fromRow = nTask * nRowsPerTask;
                        int toRow = nTask < nTasks - 1 ? fromRow + nRowsPerTask : visualLayer.getObjectCount();

                        todo.add(new Callable<Object>() {
                            private final int from = fromRow;
                            private final int to = toRow;

                            public Object call() throws Exception {
                                // The chunk's end is exclusive here, so to − 1 is passed as the
                                // range's second bound.
                                for (Row row : visualLayer.iterable(from, to - 1)) {
                                    draw(g, row);
                                }

                                return null;
                            }
                        });
                    }

                    try {
                        // invokeAll waits for every task. Each get then rethrows that task's
                        // failure, which is printed, and the remaining results are still checked.
                        List<Future<Object>> answers = executor.getExecutor().invokeAll(todo);

                        for (Future<Object> answer : answers) {
                            try {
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
                }
            }
        }

        /**
         * Draws the row once in each off-diagonal cell, which is n × (n − 1) calls for n axes that
         * have locations. It uses the same cell bounds as the hit tests.
         */
        protected void draw(IGraphics g, Row row) {
            for (int i = 0; i < model.getAxisCount(); i++) {
                AxisModel xAxisModel = model.getAxisModel(i);


                Double x1Location = model.getLocation(xAxisModel);
                Double x2Location;
                if (i + 1 < model.getAxisCount()) {
                    x2Location = model.getLocation(model.getAxisModel(i + 1));
                } else {
                    x2Location = 1.0;
                }

                if (x1Location != null && x2Location != null) {
                    for (int j = 0; j < model.getAxisCount(); j++) {
                        if (i != j) {
                            AxisModel yAxisModel = model.getAxisModel(j);

                            Double y1Location = model.getLocation(yAxisModel);
                            Double y2Location;
                            if (j + 1 < model.getAxisCount()) {
                                y2Location = model.getLocation(model.getAxisModel(j + 1));
                            } else {
                                y2Location = 1.0;
                            }

                            if (y1Location != null && y2Location != null) {

                                int x = (int) (x1Location * getWidth());
                                int y = (int) (y1Location * getHeight());

                                // Width and height come from subtracting truncated edges. Adjacent
                                // cells therefore start and end on the same pixel.
                                int width = (int) (x2Location * getWidth()) - x;
                                int height = (int) (y2Location * getHeight()) - y;

                                Point mp = getPoint(getLayer(), row, xAxisModel, yAxisModel, x, y, width, height);
                                if (mp != null) {
                                    draw(g, mp, row);
                                }
                            }
                        }
                    }
                }
            }
        }


        /**
         * Chooses which value layer getPoint reads while drawing. This base version returns layer
         * 0.
         */
        public int getLayer() {
            return 0;
        }

        public abstract void draw(IGraphics g, Point point, Row row);
    }
}
