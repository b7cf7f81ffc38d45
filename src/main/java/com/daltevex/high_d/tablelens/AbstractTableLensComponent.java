/*
 * Draws a table lens: each row of the model is a horizontal strip whose y comes from its index,
 * and each axis in the current order gets a column where the row's value becomes a bar scaled
 * between the axis minimum and maximum. setModel moves the model, axis and order listeners to the
 * new model and calls createOverplots, which rebuilds the canvas layers from the background,
 * through row layers, to the rubber band. Each row layer is an AbstractVisualLayerIDrawing that
 * walks its visual layer, either split across the shared executor or one row at a time, and hands
 * each bar's pixel rectangle to a small draw override. Model changes restart a timer whose
 * callback calls the subclass's refresh, and the subclass also supplies width, height and repaint.
 * getIndex inverts the row-to-y mapping so hit tests and rectangle queries can turn pixels back
 * into rows.
 */
package com.daltevex.high_d.tablelens;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.AxisListener;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IDrawing;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.pressure.LogPressure;
import com.daltevex.order.MutableVisibleOrder;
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

/**
 * Holds the model, canvas and view that every layer drawing reads; subclasses supply the toolkit's
 * size, refresh and repaint.
 */
public abstract class AbstractTableLensComponent<Component, Color, Row, C> implements TableLensComponent<Component, Row, C> {

    /**
     * Null until setModel is given a model; the layer drawings and hit-test methods read it
     * without a null check, so they rely on a model being set.
     */
    protected TableLensModel<Color, Row, C> model;

    // fraction of each column's width left empty between bars
    private final double margin = 0.2;

    protected final CPCanvas canvas;

    /**
     * Used to build the timer and the layer colors, and cast to CPColorFactory for the rubber band
     * drawing.
     */
    private final CPFactory<?, ?, ?, Color> factory;

    /**
     * When true, the layer drawing splits rows across the executor, but only if the graphics
     * object also reports itself thread safe.
     */
    private static final boolean MULTITHREADED = true;

    /**
     * Static, so every table lens in the process shares one executor and its processor count.
     */
    private static final VisualizationExecutorService executor = VisualizationExecutorService.getInstance();

    protected final TableLensView<Component, Color, Row, C> view;

    /**
     * Table lens changes do not refresh at once; they restart the timer, and refresh runs from the
     * timer callback.
     */
    private final TableLensListener listener = new TableLensListener() {
        public void tableLensChanged() {
            timer.restart();
        }
    };

    private final AxisListener axisListener = new AxisListener() {
        @SuppressWarnings("unchecked")
        public void axisChanged() {
            AbstractTableLensComponent.this.scheduleUpdate();
        }
    };

    /**
     * All four order events, whether a move, a visibility change, an add or a remove, lead to the
     * same scheduleUpdate call, as axis changes do.
     */
    private final OrderListener<AxisModel<Row, C>> orderListener = new OrderListener<AxisModel<Row, C>>() {
        public void orderChanged(OrderEvent<AxisModel<Row, C>> orderEvent) {
            AbstractTableLensComponent.this.scheduleUpdate();
        }

        public void orderVisibility(OrderEvent<AxisModel<Row, C>> orderEvent) {
            AbstractTableLensComponent.this.scheduleUpdate();
        }

        public void orderAdded(OrderEvent<AxisModel<Row, C>> orderEvent) {
            AbstractTableLensComponent.this.scheduleUpdate();
        }

        public void orderRemoved(OrderEvent<AxisModel<Row, C>> orderEvent) {
            AbstractTableLensComponent.this.scheduleUpdate();
        }
    };

    protected final CPTimer timer;

    /**
     * The timer is created but not started here; setModel or the listeners restart it. Its
     * callback skips refresh while either size is zero or less, so a component with no area yet
     * does no drawing work.
     */
    protected AbstractTableLensComponent(final TableLensView view, final CPCanvas canvas, final CPFactory<?, ?, ?, Color> factory) {
        this.view = view;
        this.canvas = canvas;
        this.factory = factory;
        this.timer = factory.createTimer("TableLensResizer", 10, false, new CPTimerListener() {
            public void timerTriggered() {
                if (AbstractTableLensComponent.this.getWidth() > 0 && AbstractTableLensComponent.this.getHeight() > 0) {
                    refresh();
                }
            }
        });
    }

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract void refresh();

    protected abstract void repaint();

    /**
     * Detaches all three listeners from the old model before switching, so it stops driving
     * updates here. A null model only detaches and restarts the timer; otherwise the layers are
     * rebuilt before the new listeners are attached.
     */
    public void setModel(final TableLensModel model) {
        // remove listeners from old model
        if (this.model != null) {
            this.model.removeTableLensListener(listener);
            this.model.getAxisGroupModel().getAxisOrder().removeOrderListener(orderListener);
            this.model.getAxisGroupModel().removeAxisListener(axisListener);
        }
        this.model = model;
        if (this.model != null) {
            createOverplots();

            // add listeners to new model
            this.model.addTableLensListener(listener);
            this.model.getAxisGroupModel().getAxisOrder().addOrderListener(orderListener);
            this.model.getAxisGroupModel().addAxisListener(axisListener);
        }

        // Restarted in every case, so the component redraws for the new model, or for having none.
        timer.restart();
    }

    /**
     * Clears every canvas layer and adds them again in a fixed sequence; with no model it does
     * nothing and the existing layers stay. Antialiasing and the rendering setting are read only
     * here, so changing them needs another call, while the color theme is read at each draw.
     */
    public void createOverplots() {
        if (model != null) {
            canvas.removeAllLayers();
            canvas.setAntialiasing(view.getAntialiasing().getValue());
            canvas.addLayer(new AbstractIDrawing() {
                public void draw(final IGraphics g, final Point relativeStart, final double w, final double h, final Rectangle repaintBounds) {
                    // A null theme background leaves the area unfilled.
                    final CPColor<Color> background = view.getColorTheme().getValue().getBackground();
                    if (background != null) {
                        g.setColor(background);
                        g.fillRectangle(new Rectangle2D.Double(0, 0, w, h));
                    }
                }
            });

            // Multiple selected shadow
            canvas.addDensityLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getMultipleSelected()) {
                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    // Shadow layers pass getWidth() instead of the bar width, so the fill is not
                    // limited to the length of the value bar.
                    g.fillRectangle(x, y, getWidth(), height);
                }
            }, new LogPressure(), new CPCanvas.PaletteProvider() {
                public FixedPalette getPalette() {
                    return view.getColorTheme().getValue().getSelectedShadowPalette();
                }
            });

            // Single selected
            canvas.addLayer(new AbstractVisualLayerIDrawing(model.getVisual().getSingleSelected()) {
                // A fixed red made once per drawing, unlike the later single-selected layer, which
                // reads the theme's selection color on each draw.
                final CPColor<Color> color = factory.createRGBColor(255, 0, 0);

                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    g.setColor(color);
                    g.fillRectangle(x, y, getWidth(), height);

                }
            });

            // Probed
            canvas.addLayer(new AbstractVisualLayerIDrawing(model.getVisual().getProbed()) {
                final CPColor<Color> selectionColor = factory.createRGBColor(255, 0, 0);
                final CPColor<Color> color = factory.createRGBColor(255, 200, 0);

                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    g.setColor(color);
                    // Probed rows are drawn one pixel taller above and below, so this color stays
                    // visible as a rim around a selected fill drawn at normal height.
                    g.fillRectangle(x, y - 1, getWidth(), height + 2);
                    if (model.getVisual().getSelection().isSelected(row)) {
                        g.setColor(selectionColor);
                        g.fillRectangle(x, y, getWidth(), height);
                    }
                }
            });

            // Filtered
            canvas.addDensityLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getFiltered()) {
                @Override
                public boolean isActive() {
                    // Filtered rows are drawn only while the view's show-filtered flag is on and
                    // the visual layer itself is active.
                    return view.getShowFiltered().getValue() && super.isActive();
                }

                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    g.fillRectangle(x, y, width, height);
                }
            }, new LogPressure(), new CPCanvas.PaletteProvider() {
                public FixedPalette getPalette() {
                    return view.getColorTheme().getValue().getGhostedPalette();
                }
            });

            // Visible
            canvas.addDensityLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getVisible()) {
                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    g.fillRectangle(x, y, width, height);
                }
            }, new LogPressure(), new CPCanvas.PaletteProvider() {
                public FixedPalette getPalette() {
                    return view.getColorTheme().getValue().getVisiblePalette();
                }
            });

            // Color mapped
            canvas.addAveragingLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getColorMapped()) {
                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    // The color comes from the color mapping per row and is set before each fill,
                    // so each bar uses its own row's color.
                    g.setColor(model.getColorMapping().getColor(row));
                    g.fillRectangle(x, y, width, height);
                }
            });

            // Colored
            canvas.addBufferedLayer(new AbstractVisualLayerIDrawing(model.getVisual().getColored()) {
                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    g.setColor(model.getColoring().getColor(row));
                    g.fillRectangle(x, y, width, height);
                }
            });

            // Multiple selected
            canvas.addDensityLayer(view.getRendering().getValue(), new AbstractVisualLayerIDrawing(model.getVisual().getMultipleSelected()) {
                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    g.fillRectangle(x, y, width, height);
                }
            }, new LogPressure(), new CPCanvas.PaletteProvider() {
                public FixedPalette getPalette() {
                    return view.getColorTheme().getValue().getSelectedPalette();
                }
            });

            // Single selected
            canvas.addLayer(new AbstractVisualLayerIDrawing(model.getVisual().getSingleSelected()) {
                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    // The theme is looked up for every bar, so a theme change shows on the next
                    // paint without rebuilding layers.
                    g.setColor(view.getColorTheme().getValue().getSelection());
                    g.fillRectangle(x, y, width, height);
                }
            });

            // Probed
            canvas.addLayer(new AbstractVisualLayerIDrawing(model.getVisual().getProbed()) {
                @Override
                public void draw(IGraphics g, int x, int y, int width, int height, Row row) {
                    g.setColor(view.getColorTheme().getValue().getProbing());
                    g.fillRectangle(x, y - 1, width, height + 2);
                    if (model.getVisual().getSelection().isSelected(row)) {
                        g.setColor(view.getColorTheme().getValue().getSelection());
                        g.fillRectangle(x, y, width, height);
                    }
                }
            });

            // The rubber band reads the view's theme through this override rather than holding one
            // fixed theme.
            canvas.addLayer(new RubberbandDrawing((CPColorFactory) factory, (Property<Rectangle2D>) view.getRubberBand()) {
                protected Property<ColorTheme<Color>> getColorTheme() {
                    return view.getColorTheme();
                }
            });
        }
    }

    /**
     * Non-static so that it can read the outer model and sizes; subclasses paint only one
     * rectangle per bar, given the pixel box that draw below computes.
     */
    public abstract class AbstractVisualLayerIDrawing extends AbstractIDrawing {
        private final VisualLayer<Row> visualLayer;
        /**
         * Forwards every change of the visual layer as a drawing change, so the canvas learns that
         * this drawing must be painted again.
         */
        private final VisualListener visualListener = new VisualListener() {
            public void visualChanged() {
                AbstractVisualLayerIDrawing.this.notifyIDrawingChanged();
            }
        };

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

        public boolean isActive() {
            return visualLayer.isActive();
        }

        /**
         * Draws nothing when the visual layer is empty, which also keeps the task count below at
         * least one when the executor reports at least one processor.
         */
        public void draw(final IGraphics g, final Point relativeStart, double gw, double gh, final Rectangle repaintBounds) {
            if (visualLayer.getObjectCount() > 0) {
                int height = AbstractTableLensComponent.this.getHeight();
                final MutableVisibleOrder<AxisModel<Row, C>> axisOrder = model.getAxisGroupModel().getAxisOrder();
                final int objectCount = model.getObjectCount();
                // min row height is one
                final int rowHeight = (int) Math.max(Math.ceil(height / (double) objectCount), 1);

                if (MULTITHREADED && g.isThreadSafe()) {
                    // No more tasks than rows, so no task gets an empty range.
                    final int nTasks = Math.min(executor.getAvailableProcessors(), visualLayer.getObjectCount());
                    final int nRowsPerTask = visualLayer.getObjectCount() / nTasks;

                    List<Callable<Object>> todo = new ArrayList<Callable<Object>>(nTasks);
                    for (int nTask = 0; nTask < nTasks; nTask++) {
                        final int fromRow = nTask * nRowsPerTask;
                        // The last task takes the remainder: 10 rows on 4 tasks gives 2 per task,
                        // so the ranges are 0 to 2, 2 to 4, 4 to 6 and 6 to 10.
                        final int toRow = nTask < nTasks - 1 ? fromRow + nRowsPerTask : visualLayer.getObjectCount();
                        todo.add(new Callable<Object>() {
                            private final int from = fromRow;
                            private final int to = toRow;

                            @Override
                            public Object call() throws Exception {
                                // The end index is exclusive in the ranges above, so to - 1 is
                                // passed as the last row index of this task; every task draws into
                                // the same graphics object.
                                for (Row row : visualLayer.iterable(from, to - 1)) {
                                    draw(g, row, height, axisOrder, objectCount, rowHeight);
                                }
                                return null;
                            }
                        });
                    }
                    try {
                        // invokeAll returns only when all tasks are done; the loop over the
                        // futures only reports a task's exception and lets the other tasks'
                        // drawing stand.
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
                        // ignore
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Serial path, used when the flag is off or the graphics is not thread safe;
                    // it visits the same rows in the layer's own order.
                    for (Row row : visualLayer) {
                        draw(g, row, height, axisOrder, objectCount, rowHeight);
                    }
                }
            }
        }

        /**
         * Draws one bar per axis in the current order for this row, all at the row's y; axes with
         * no location, or a null value, draw nothing.
         */
        protected void draw(IGraphics g, Row row, int height, MutableVisibleOrder<AxisModel<Row, C>> axisOrder, int objectCount, int rowHeight) {
            int y = getY(row, objectCount, height);
            int axisCount = axisOrder.size();
            for (int i = 0; i < axisCount; i++) {
                AxisModel xAxisModel = axisOrder.get(i);
                final Double x1Location = model.getLocation(xAxisModel);
                final Double x2Location;
                if (i + 1 < axisCount) {
                    x2Location = model.getLocation(axisOrder.get(i + 1));
                } else {
                    // The last column extends to the right edge, at relative location 1.0.
                    x2Location = 1.0;
                }
                if (x1Location != null && x2Location != null) {
                    final Number value = xAxisModel.getValue(row);
                    if (value != null) {
                        int cw = getWidth();
                        int x = (int) (x1Location * cw);
                        // With locations 0.25 and 0.5 and a width of 800, x is 200 and the column
                        // is 200 pixels, of which 80 percent, 160, is left for the bar.
                        int w = (int) (((x2Location * cw - x) * (1.0 - margin)));
                        double range = xAxisModel.getMaximum() - xAxisModel.getMinimum();
                        // A value of 5 on an axis from 0 to 10 gives 160 * 5 / 10 = 80. With a
                        // zero range the quotient is infinite or NaN, which the int cast makes
                        // Integer.MAX_VALUE, Integer.MIN_VALUE or 0, and the clamps below turn
                        // into w or 1.
                        int width = (int) (w * (value.doubleValue() - xAxisModel.getMinimum()) / range);
                        width = Math.min(w, width);
                        // A value at or below the minimum still draws a one-pixel bar, so the row
                        // stays visible.
                        width = Math.max(1, width);
                        draw(g, x, y, width, rowHeight, row);
                    }
                }
            }
        }

        public abstract void draw(IGraphics g, int x, int y, int width, int height, Row row);
    }

    /**
     * Spreads indexes over height - 1 pixels: index 10 of 200 rows at a height of 401 gives 10 *
     * 400 / 200 = 20. With zero or one row every row is drawn at the top.
     */
    private int getY(Row row, int objectCount, int height) {
        if (objectCount > 1) {
            return model.getIndex(row) * (height - 1) / objectCount;
        } else {
            return 0;
        }
    }

    private int getIndex(int y) {
        // This maps pixel y back to a row index, the last row whose y from getY is not below it:
        // y = 100 at height 201 with 100 rows gives index 50. A height of 1 divides by zero.
        return Math.min(model.getObjectCount() - 1, ((y + 1) * model.getObjectCount() - 1) / (getHeight() - 1));
    }

    /**
     * Only y is used, so any x in the strip picks the same row; a row that the filter hides gives
     * null rather than a neighbour.
     */
    public Row getClosestRow(int x, int y) {
        Row row = model.getObject(getIndex(y));
        if (!model.getFilter().isFiltered(row)) {
            return row;
        }
        return null;
    }

    /**
     * Collects every unfiltered row from the index at the rectangle's top to the one at its
     * bottom, both ends included, by a linear walk over that range.
     */
    public List<Row> getRows(Rectangle2D rect) {
        // todo improve using binary search
        final List<Row> list = new ArrayList<Row>();
        int index1 = getIndex((int) rect.getMinY());
        int index2 = getIndex((int) rect.getMaxY());
        for (int i = index1; i <= index2; i++) {
            Row row = model.getObject(i);
            if (!model.getFilter().isFiltered(row)) {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Listeners go straight to the canvas, so its mouse coordinates are the ones the hit-test
     * methods above expect.
     */
    public void addMouseListener(CPCanvas.MouseListener l) {
        canvas.addMouseListener(l);
    }

    public void addMouseMotionListener(CPCanvas.MouseMotionListener l) {
        canvas.addMouseMotionListener(l);
    }

    /**
     * Removal is not supported, so a listener once added stays for the life of the canvas.
     */
    public void removeMouseListener(CPCanvas.MouseListener l) {
        throw new UnsupportedOperationException();
    }

    public void removeMouseMotionListener(CPCanvas.MouseMotionListener l) {
        throw new UnsupportedOperationException();
    }

}
