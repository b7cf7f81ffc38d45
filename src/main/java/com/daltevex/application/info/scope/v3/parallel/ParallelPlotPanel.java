/*
 * Paints a two-axis line plot in three layers: a density image of all row segments, then
 * individually drawn lines, then summary and highlight lines on top. Two BinCounter layers count
 * how many visible and how many filtered segments cross each pixel, and recomputeBuffer turns
 * those counts into colour indices in a colour-indexed back buffer. rebuildBuffers must create the
 * counters, gradients, buffer and per-row layers array before rebuildLayers fills them and
 * recomputeBuffer reads them. Two daemon threads run delayed tasks built from listener objects
 * that share this state, so the methods that touch it are synchronized on the panel. dispose
 * cancels the tasks, interrupts the threads and releases the buffer and counters.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.value.ValueModel;
import com.daltevex.application.info.scope.v3.permutation.Permutation;
import com.daltevex.application.info.scope.v3.parallel.line.LineDrawer;
import com.daltevex.application.info.scope.v3.parallel.line.LineRasterizer;
import com.daltevex.application.info.scope.v3.parallel.line.PixelSink;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.buffer.ColorIndexedImageBuffer;
import com.daltevex.buffer.ImageBuffer;
import com.daltevex.collection.ListFactory;
import com.daltevex.color.ColorGradient;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorModelSet;
import com.daltevex.color.RGBColorModel;
import com.daltevex.data.core.stats.Statistics;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.swing.Disposable;
import com.daltevex.util.task.CancellableRunnable;
import com.daltevex.util.task.DelayedRunnable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ParallelPlotPanel extends ParallelLineComponent implements Disposable {

    final ParallelData model;
    private final ColorScheme colorMapping;
    private final SelectionModel selectionState;
    private final RowFilter visibilityFilter;
    private final Permutation rowOrder;
    private final ValueModel activeSelection;
    private final boolean opaque = true;

    /**
     * Together with statsTask, built in the constructor and set to null by dispose; each runs on
     * its own daemon thread.
     */
    CancellableRunnable renderTask = null;
    private Thread statsThread;
    CancellableRunnable statsTask = null;
    private Thread renderThread;

    /**
     * Rows waiting to be redrawn; recomputeBuffer also uses this set as a lock and empties it,
     * because a full recompute covers every row.
     */
    Set dirtyRows;
    private ColorModel backgroundColorModel;
    /**
     * Light grey default, replaced only when the properties hold an averageLineColor entry.
     */
    private ColorModel averageLineColorModel = new RGBColorModel(new Color(200,200,200));
    private ColorModel medianLineColorModel = new RGBColorModel(new Color(200,200,200));

    /**
     * The layer each row is currently counted in, indexed by row.
     */
    private BinCounter[] layers;
    /**
     * Per-pixel counts of segments from rows that pass the visibility filter; in recomputeBuffer
     * these take priority over filteredLayer.
     */
    BinCounter visibleLayer;
    BinCounter filteredLayer;

    /**
     * Built with 16 colours for visible density, against 3 for filteredGradient, so hidden rows
     * show far fewer shades.
     */
    private ColorModelSet visibleGradient;
    ColorModelSet filteredGradient;

    private boolean showAverageLine = false;
    private boolean showMedianLine = false;
    /**
     * Mean and median of each axis, computed once in the constructor and converted to pixels at
     * paint time.
     */
    private double averageStartY;
    private double averageEndY;
    private double medianStartY;
    private double medianEndY;

    /**
     * Offscreen back buffer.
     */
    ImageBuffer backBuffer;
    private final PropertyStore properties;

    /**
     * Java 2D rendering hints.
     */
    private final RenderingHintsModel renderingHints;

    /**
     * Static, so a single rasterizer is shared by every panel instance.
     */
    static final LineRasterizer lineRenderer = new LineDrawer();

    /**
     * Width used only for the active selection line.
     */
    private static final BasicStroke highlightStroke = new BasicStroke(3.0f);

    /**
     * Supplies each row's segment in pixel coordinates; every drawing, counting and rasterizing
     * path reads segments from here and skips rows for which it returns null.
     */
    SegmentBoundsCache lineLayout = new SegmentBoundsCache(this);

    /**
     * Create a new parallel axis plot.
     */
    public ParallelPlotPanel(final Component parent, ParallelData model,
                             ColorScheme colorMapping,
                             SelectionModel selectionModel,
                             RowFilter visibilityModel,
                             Permutation permutation,
                             ValueModel activeSelection,
                             PropertyStore properties,
                             RenderingHintsModel renderingHints) {
        // Assigned first so that repaint(), which may already be called by the property listener,
        // forwards to the parent.
        this.parentComponent = parent;
        this.model = model;
        this.colorMapping = colorMapping;
        this.selectionState = selectionModel;
        this.visibilityFilter = visibilityModel;
        this.rowOrder = permutation;
        this.activeSelection = activeSelection;
        this.properties = properties;
        this.renderingHints = renderingHints;

        dirtyRows = new HashSet();

        // Set Background
        setOpaque(opaque);
        // Swing's own double buffering is turned off; the plot is drawn from the panel's back
        // buffer.
        setDoubleBuffered(false);

        // Set up lines
        averageStartY = Statistics.mean(model.getFirstAxis());
        averageEndY = Statistics.mean(model.getSecondAxis());
        medianStartY = Statistics.median(model.getFirstAxis());
        medianEndY = Statistics.median(model.getSecondAxis());
        showAverageLine = false;
        showMedianLine = false;

        // Colours are applied once before the listener is added, so the background is set even if
        // no property ever changes.
        applyColorProperties(properties);
        // Listen for change
        properties.addListener(new RepaintOnChangeListener(this, properties));

        // Start the rendering thread
        renderTask = new DelayedRunnable(300, new ResetActionListener(this));

        renderThread = new Thread(renderTask);
        renderThread.setDaemon(true);
        renderThread.start();

        statsTask = new DelayedRunnable(20, new PendingClearListener(this, model));
        statsThread = new Thread(statsTask);
        statsThread.setDaemon(true);
        statsThread.start();

        if (model != null) {
            model.addItem(new HostedListener(this));
        }

        // A resize leads to resizeBuffer, which builds the buffers at the new size.
        addComponentListener(new ResizeListener(this));

        if (model != null) {
            colorMapping.addListener(new ItemAddedListener(this));
            if (this.activeSelection != null) this.activeSelection.addListener(new RepaintListener(this));
        }
    }


    /**
     * Forwards to the parent when one is given, so the whole enclosing component repaints. While
     * the superclass constructor runs, parentComponent is still null and the normal repaint is
     * used.
     */
    @Override
    public void repaint() {
        if (parentComponent != null) parentComponent.repaint();
        else super.repaint();
    }

    /**
     * Takes both the panel monitor and the dirtyRows lock. For each pixel, a visible count picks
     * index 1 + count*(colours-2)/range; for example, with the 16-colour visible gradient, count 3
     * and range 6 give 1 + 3*14/6 = 8 using integer division. Otherwise a filtered count picks a
     * colour from filteredGradient by the same formula. Pixels with neither count are not written.
     */
    final synchronized void recomputeBuffer() {
        synchronized (dirtyRows) {

            dirtyRows.clear();

            if (backBuffer != null) {
                // Update background colors
                for (int n = 0; n < backBuffer.getWidth(); ++n) {
                    for (int m = 0; m < backBuffer.getHeight(); ++m) {
                        if (visibleLayer.getCount(n, m) > 0) {
                            final int range = visibleLayer.getMax() - visibleLayer.getTotal();
                            backBuffer.setPixel(n, m, 1 + (visibleLayer.getCount(n, m) *
                                    (backBuffer.getColorModelSet().getCount() - 2)) / range);

                        } else if (filteredLayer.getCount(n, m) > 0) {
                            final int range = filteredLayer.getMax() - filteredLayer.getTotal();
                            backBuffer.setPixel(n, m, filteredGradient.getColorModel(1 + (filteredLayer.getCount(n, m) *
                                    (filteredGradient.getCount() - 2)) / range));
                        }
                    }
                }
                // Called once, after every pixel has been written, rather than once per pixel.
                backBuffer.refresh();
            }
        }
    }

    /**
     * Sends one row's segment through the shared rasterizer, clipped to the buffer size, and each
     * covered pixel reaches lineUpdateListener. It does nothing when there is no buffer or the row
     * has no segment.
     */
    final synchronized void renderRow(final int itemIndex) {

        if (backBuffer != null) {
            final LineSegment bounds = lineLayout.getBounds(itemIndex);
            if (bounds != null) {

                lineRenderer.rasterize(bounds.getX1(), bounds.getY1(), bounds.getX2(), bounds.getY2(),
                        backBuffer.getWidth(), backBuffer.getHeight(),
                        lineUpdateListener);

            }
        }
    }

    @Override
    protected void printComponent(final Graphics g) {
        super.printComponent(g);
        paintPlot(g, true);
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        paintPlot(g, false);
    }

    /**
     * On screen, the existing buffer is stretched to the component size. When printing, the
     * buffers are first rebuilt at the current size, which also replaces the counters and buffer
     * used on screen.
     */
    protected void paintPlot(final Graphics g, final boolean isPrinting) {
        final Graphics2D graphics = (Graphics2D) g;

        graphics.setRenderingHints(renderingHints.getRenderingHints());

        if (isPrinting) {
            rebuildBuffers(getWidth(), getHeight());
            g.drawImage(backBuffer.getImage(), 0, 0, this);
        } else {
            if (backBuffer != null)
                g.drawImage(backBuffer.getImage(), 0, 0, getWidth(), getHeight(), this);
        }

        // Selected lines are collected here and drawn last, on top
        final List<Integer> highlightedLines = ListFactory.newList(selectionState.getSelectedCount());

        // Walks the row order from last to first. An unselected row is drawn here only if it is
        // visible and has a custom colour, because every other row already appears in the density
        // image.
        for (int n = rowOrder.size() - 1; n >= 0; --n) {

            final int itemIndex = rowOrder.getIndex(n);

            if (!selectionState.isSelected(itemIndex)) {
                if (!visibilityFilter.isVisible(itemIndex)) continue;
                if (!colorMapping.isCustom(itemIndex)) continue;

                g.setColor(colorMapping.getColorModel(itemIndex).getColor());
                final LineSegment bounds = lineLayout.getBounds(itemIndex);
                if (bounds != null) graphics.drawLine(bounds.getX1(), bounds.getY1(),
                        bounds.getX2(), bounds.getY2());
            } else {
                highlightedLines.add(itemIndex);
            }
        }

        // Selected rows are drawn after all others, whether or not they pass the visibility
        // filter, so they stay on top.
        for (final int itemIndex : highlightedLines) {
            g.setColor(colorMapping.getColorModel(itemIndex).getColor());
            final LineSegment bounds = lineLayout.getBounds(itemIndex);
            if (bounds != null) graphics.drawLine(bounds.getX1(), bounds.getY1(),
                    bounds.getX2(), bounds.getY2());
        }

        if (showAverageLine) {
            g.setColor(averageLineColorModel.getColor());
            // Runs from the left edge at the first-axis mean to the right edge at the second-axis
            // mean, each mapped with its own axis range.
            g.drawLine(getLeftX(), toPixelY(averageStartY), getRightX(), toPixelYAlt(averageEndY));
        }

        if (showMedianLine) {
            g.setColor(medianLineColorModel.getColor());
            g.drawLine(getLeftX(), toPixelY(medianStartY), getRightX(), toPixelYAlt(medianEndY));
        }

        // Active selection
        if (activeSelection != null && activeSelection.hasValue()) {
            final int activeLine = activeSelection.getValue();
            g.setColor(colorMapping.getColorModel(activeLine).brighter().getColor());

            final LineSegment bounds = lineLayout.getBounds(activeLine);
            if (bounds != null) {
                final Stroke oldStroke = graphics.getStroke();
                graphics.setStroke(highlightStroke);
                graphics.drawLine(bounds.getX1(), bounds.getY1(), bounds.getX2(), bounds.getY2());
                graphics.setStroke(oldStroke);
            }
        }
    }

    /**
     * Clearing every row's entry first makes assignLayer treat each row as new and simply add its
     * segment. Hidden rows are counted in index order, then visible rows in reverse permutation
     * order, so a visible row missing from rowOrder is not counted.
     */
    private synchronized void rebuildLayers() {
        filteredLayer.reset();
        visibleLayer.reset();

        for (int n = 0; n < model.getRowCount(); ++n) {
            layers[n] = null;
        }

        for (int n = 0; n < model.getRowCount(); ++n) {
            if (!visibilityFilter.isVisible(n)) {
                assignLayer(filteredLayer, n);
            }
        }
        for (int n = rowOrder.size() - 1; n >= 0; --n) {
            final int itemIndex = rowOrder.getIndex(n);
            if (visibilityFilter.isVisible(itemIndex)) {
                assignLayer(visibleLayer, itemIndex);
            }
        }
    }

    /**
     * Puts a single row into the counter that matches its current visibility without rebuilding
     * the others.
     */
    synchronized void updateRow(int n) {
        if (!visibilityFilter.isVisible(n)) {
            assignLayer(filteredLayer, n);
        } else {
            assignLayer(visibleLayer, n);
        }
    }

    /**
     * Does nothing before rebuildBuffers has created the layers array. A new row has its segment
     * added to the layer and is recorded even when it has no segment. A row already in a different
     * layer is moved and recorded only when it has a segment. A row already in this layer is left
     * alone, so repeated calls do not count it twice.
     */
    private void assignLayer(BinCounter layer, int n) {
        if (layers != null) {
            if (layers[n] == null) {
                final LineSegment bounds = lineLayout.getBounds(n);
                if (bounds != null)
                    layer.accumulate(null, bounds.getX1(), bounds.getY1(), bounds.getX2(), bounds.getY2());
                layers[n] = layer;
            } else if (layers[n] != null && layers[n] != layer) {
                final LineSegment bounds = lineLayout.getBounds(n);
                if (bounds != null) {
                    layers[n].accumulate(layer, bounds.getX1(), bounds.getY1(), bounds.getX2(), bounds.getY2());
                    layers[n] = layer;
                }
            }
        }
    }

    public int getLeftX() {
        return 0;
    }

    @Override
    public LineSegment getLine(final int itemIndex) {
        return lineLayout.getBounds(itemIndex);
    }

    /**
     * Maps the first axis so that its minimum lands on row height-2 and its maximum on row 1. For
     * example, with height 103 and range 0 to 10, y=5 gives 101 - (int)(5*100/10) = 51.
     */
    private int toPixelY(double y) {
        return getHeight() - 2 - (int) ((y - model.getMinFirst()) * ((getHeight() - 3) / (model.getMaxFirst() - model.getMinFirst())));

    }

    public int getRightX() {
        return getWidth() - 1;
    }

    /**
     * The same mapping as toPixelY, but over the second axis's range, for the right-hand end of a
     * line.
     */
    private int toPixelYAlt(double y) {
        return getHeight() - 2 - (int) ((y - model.getMinSecond()) * ((getHeight() - 3) / (model.getMaxSecond() - model.getMinSecond())));
    }

    /**
     * Repaints only when the flag actually changes.
     */
    public void setShowAverageLine(boolean showAverageLine) {
        if (this.showAverageLine != showAverageLine) {
            this.showAverageLine = showAverageLine;
            repaint();
        }
    }

    public void setShowMedianLine(boolean showMedianLine) {
        if (this.showMedianLine != showMedianLine) {
            this.showMedianLine = showMedianLine;
            repaint();
        }
    }

    /**
     * Tasks are cancelled before their threads are interrupted; after this call the
     * panel cannot be used again.
     */
    public void dispose() {
        statsTask.cancel();
        renderTask.cancel();
        statsTask = null;
        renderTask = null;

        // Force the threads down
        statsThread.interrupt();
        renderThread.interrupt();
        statsThread = null;
        renderThread = null;

        // Clean up the backbuffer
        if (backBuffer != null) {
            backBuffer.dispose();
            backBuffer = null;
        }

        if (visibleLayer != null) visibleLayer.release();
        if (filteredLayer != null) filteredLayer.release();
        visibleLayer = null;
        filteredLayer = null;
    }

    /**
     * The background falls back to a dark blue, while the two line colours keep their current
     * values unless their keys are present. The gradient colours are read only in rebuildBuffers,
     * so they change only at the next rebuild.
     */
    void applyColorProperties(PropertyStore p) {
        backgroundColorModel = (ColorModel) p.getOrDefault(this.getClass(), "backgroundColor",
                new RGBColorModel(0, 37, 74));
        if (p.contains(this.getClass(), "averageLineColor"))
            averageLineColorModel = p.get(this.getClass(), "averageLineColor", averageLineColorModel);
        if (p.contains(this.getClass(), "medianLineColor"))
            medianLineColorModel = p.get(this.getClass(), "medianLineColor", medianLineColorModel);

        setBackground(backgroundColorModel.getColor());

        repaint();
    }

    /**
     * A zero-sized panel drops its buffer, after which painting shows only the directly drawn
     * lines.
     */
    final synchronized void resizeBuffer() {
        if (getWidth() > 0 && getHeight() > 0) {
            rebuildBuffers(getWidth(), getHeight());
        } else {
            backBuffer = null;
        }
    }

    /**
     * Each call creates new counters, gradients, a new buffer and a new layers array sized to the
     * model's row count, then refills and recolours them. Without a model nothing is built.
     */
    private synchronized void rebuildBuffers(final int width, final int height) {
        if (model != null) {
            visibleLayer = new BinCounter(this, "visible", width, height);
            filteredLayer = new BinCounter(this, "filtered", width, height);

            visibleGradient = new ColorGradient(((ColorModel) properties.getOrDefault(this.getClass(), "visibleColorStart",
                    new RGBColorModel(0, 100, 176))).getColor(),
                    ((ColorModel) properties.getOrDefault(this.getClass(), "visibleColorEnd",
                            new RGBColorModel(0, 188, 228))).getColor(), 16);
            filteredGradient = new ColorGradient(((ColorModel) properties.getOrDefault(this.getClass(), "filteredColorStart",
                    new RGBColorModel(0, 55, 82))).getColor(),
                    ((ColorModel) properties.getOrDefault(this.getClass(), "filteredColorEnd",
                            new RGBColorModel(0, 75, 112))).getColor(), 3);
            // With showFiltered off, the filtered gradient runs from the background colour to
            // itself, so filtered pixels are still written but cannot be told apart from the
            // background.
            if (!properties.getOrDefault("showFiltered", Boolean.TRUE)) {
                // Filtered lines are not shown: they take the background colour.
                filteredGradient = new ColorGradient(backgroundColorModel.getColor(), backgroundColorModel.getColor(), 3);
            }

            backBuffer = new ColorIndexedImageBuffer(this, visibleGradient,
                    width, height, backgroundColorModel);
            layers = new BinCounter[model.getRowCount()];

            rebuildLayers();
            recomputeBuffer();
        }
    }

    /**
     * Receives the pixels of each rasterized line.
     */
    final PixelSink lineUpdateListener = new CellHighlightListener(this);

    /**
     * Set in the constructor; when it is null, repaint() falls back to the panel itself.
     */
    private Component parentComponent;
}
