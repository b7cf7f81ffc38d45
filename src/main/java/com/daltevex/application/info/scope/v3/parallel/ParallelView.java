/*
 * Draws a two-axis parallel-coordinates plot in which each row is a segment from its first-axis
 * value on the left edge to its second-axis value on the right. The back buffer is a density
 * image: two HistogramLayers count segment crossings per pixel, one for rows passing the filter
 * and one for filtered-out rows, and pixels are colored from those counts. Row changes move counts
 * between layers and queue the row for a repaint timer; a slower timer recolors the whole image;
 * resize and print rebuild everything. Painting draws the image first, then overlay lines on top.
 */
package com.daltevex.application.info.scope.v3.parallel;

import com.daltevex.application.info.scope.v3.axis.AxisModel;
import com.daltevex.application.info.scope.v3.filter.FilterModel;
import com.daltevex.application.info.scope.v3.linker.ScopeLinker;
import com.daltevex.application.info.scope.v3.highlight.CursorModel;
import com.daltevex.application.info.scope.v3.order.DataSelectionModel;
import com.daltevex.application.info.scope.v3.parallel.plaf.BasicParallelViewUI;
import com.daltevex.application.info.scope.v3.parallel.plaf.ParallelViewUI;
import com.daltevex.application.info.scope.v3.parallel.plaf.SynthParallelViewUI;
import com.daltevex.application.info.scope.v3.parallel.raster.CellListener;
import com.daltevex.application.info.scope.v3.data.DataModel;
import com.daltevex.color.ColorModel;
import com.daltevex.color.ColorScale;
import com.daltevex.color.GradientColorScale;
import com.daltevex.color.RGBColorModel;
import com.daltevex.image.IndexedPixelImage;
import com.daltevex.image.PixelImage;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.timing.Postponable;
import com.daltevex.timing.PostponingTimer;
import com.daltevex.util.rendering.HintsModel;
import com.app.ui.util.AppUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.UIManager;

/**
 * Parallel View.
 */
public final class ParallelView
        extends ParallelLineComponent {


    /**
     * Package-visible so that LineCache and RepaintTask can read axes, ranges and the row count
     * from it.
     */
    final ParallelDataModel2 dataModel;
    private final AxisModel colors;                                         // color settings
    private final DataModel selection;                                      // selection settings
    private final FilterModel visibility;                                   // visibility
    private final DataSelectionModel order;                                   // drawing order settings
    private final CursorModel highlight;

    // threading
    Postponable computeTask = null;
    Postponable repaintTask = null;
    /**
     * Rows awaiting incremental recolor; also the lock shared by ItemChangeListener, RepaintTask
     * and refreshImage. A row queued twice is drawn once.
     */
    Set dirtyItems;
    private Thread computeThread;
    private Thread repaintThread;

    private ColorModel backgroundColor;
    /**
     * Default gray for both overlay lines, replaced by loadColors only when the store has the key.
     */
    private ColorModel averageLineColor = new RGBColorModel(new Color(200, 200, 200));
    private ColorModel medianLineColor = new RGBColorModel(new Color(200, 200, 200));

    // histogram layers
    private HistogramLayer[] layers;    // layer each row is currently counted in
    /**
     * Counts for rows passing the filter; their colors come through the image's indexed scale.
     */
    HistogramLayer visibleLayer;
    /**
     * Counts for filtered-out rows, shown only on pixels where the visible count is zero.
     */
    HistogramLayer filteredLayer;
    private ColorScale visibleGradient;
    /**
     * Three-step scale, package-visible for CellUpdateListener, which sets filtered pixels as
     * direct colors.
     */
    ColorScale filteredGradient;
    /**
     * Null until a resize with positive size, and set back to null at zero size.
     */
    PixelImage image;             // this is the back buffer
    private final PreferenceStore settings;     // for color changes
    /**
     * Show the average line.
     */
    private boolean showAverage = false;
    /**
     * Show the median line.
     */
    private boolean showMedian = false;
    /**
     * Means of the first and second axis for the average line; the two scale fields below hold the
     * medians.
     */
    private double axisStartValue;
    private double axisEndValue;
    private double scaleStartValue;
    private double scaleEndValue;


    //hints
    private final HintsModel renderHints;

    // rasterizes lines into cell callbacks
    static final ScopeLinker lineDrawer = new ScopeLinker();

    // 2 line widths
    private static final BasicStroke thickStroke = new BasicStroke(3f);
    private static final BasicStroke thinStroke = new BasicStroke(2f);

    // cache of line segments per row
    LineCache lineCache = new LineCache(this);
    /**
     * When set, repaint requests go to this component instead of the view.
     */
    private Component owner;
    /**
     * Shared by every drawItem call to recolor the pixels a row's segment covers.
     */
    private CellListener pixelListener = new CellUpdateListener(this);


    public ParallelView(Component owner, ParallelDataModel2 dataModel, AxisModel colors, DataModel selection, FilterModel visibility, DataSelectionModel order, CursorModel highlight, PreferenceStore settings, HintsModel renderHints) {
        this.owner = owner;
        this.dataModel = dataModel;
        this.colors = colors;
        this.selection = selection;
        this.visibility = visibility;
        this.order = order;
        this.highlight = highlight;
        this.settings = settings;
        this.renderHints = renderHints;

        // Created before the timer threads start, since RepaintTask and the listeners read it and
        // lock on it.
        dirtyItems = new HashSet();

        setOpaque(true);
        setDoubleBuffered(false);

        // The "average" line joins the means of the two axes; the "median" line joins their
        // medians, both computed once at construction.
        axisStartValue = AppUtils.meanValue(dataModel.firstAxis());
        axisEndValue = AppUtils.meanValue(dataModel.secondAxis());
        scaleStartValue = AppUtils.computeMedian(dataModel.firstAxis());
        scaleEndValue = AppUtils.computeMedian(dataModel.secondAxis());
        showAverage = false;
        showMedian = false;

        // Sets the background and overlay colors before anything paints; later store changes rerun
        // it through SettingsChangeListener.
        loadColors(settings);
        settings.addListener(new SettingsChangeListener(this, settings));

        // postponed recomputation of the image
        computeTask = new PostponingTimer(300, new RecomputeTask(this));
        computeThread = new Thread(computeTask);
        computeThread.setDaemon(true);
        computeThread.start();

        // canvas updates
        repaintTask = new PostponingTimer(20, new RepaintTask(this, dataModel));
        // The repaint timer, with delay 20 against the compute timer's 300, drains dirtyItems
        // through RepaintTask and may wake the compute timer for large batches.
        repaintThread = new Thread(repaintTask);
        repaintThread.setDaemon(true);
        repaintThread.start();

        if (dataModel != null) {
            dataModel.addListener(new DataChangeListener(this));
        }
        // Added even without a data model, in which case createLayers does nothing.
        addComponentListener(new ResizeListener(this));

        if (dataModel != null) {
            colors.addListener(new ItemChangeListener(this));

            if (highlight != null) {
                highlight.addListener(new RepaintListener(this));
            }
        }

        updateUI();
    }


    @Override
    public final void repaint() {
        // Every repaint from listeners and setters goes through here, so with an owner set the
        // whole enclosing component is repainted.
        if (owner != null) {
            owner.repaint();
        } else {
            super.repaint();
        }
    }

    /**
     * override UI updating behavior
     */
    @Override
    public final void updateUI() {
        // A delegate registered in UIManager under ParallelViewUI takes precedence and must be a
        // ParallelViewUI; otherwise Synth or Basic is chosen by the current look and feel.
        if (UIManager.get(this.getUIClassID()) != null) {
            ParallelViewUI ui = (ParallelViewUI) UIManager.getUI(this);
            super.setUI(ui);
        }
        else {
            if (AppUtils.isSynthLookAndFeel()) {
                SynthParallelViewUI ui = new SynthParallelViewUI();
                super.setUI(ui);
            }
            else {
                BasicParallelViewUI ui = new BasicParallelViewUI();
                super.setUI(ui);
            }
        }

    }

    @Override
    public final String getUIClassID() {
        return "ParallelViewUI";
    }


    final synchronized void refreshImage() {
        // Holding the queue lock keeps RepaintTask from draining it meanwhile; a full pass covers
        // every pixel, so the queued rows need no separate redraw.
        synchronized(dirtyItems) {
            dirtyItems.clear();
            if (image != null) {
                // Image and layers share one size because createLayers builds them together;
                // pixels with zero in both layers are not written.
                for (int x = 0; x < image.getWidth(); x++) {
                    for (int y = 0; y < image.getHeight(); y++) {
                        if (visibleLayer.getCount(x, y) > 0) {
                            final int max = visibleLayer.getMaxCount();
                            image.setColorIndex(x, y, 1 + (visibleLayer.getCount(x, y) * (image.getColorScale().size() - 2) / max));
                        }
                        else if (filteredLayer.getCount(x, y) > 0) {
                            final int max = filteredLayer.getMaxCount();
                            // With the three-color filtered scale the index is 1 + count / max,
                            // which is 1 for any count below max and 2 at max.
                            image.setColor(x, y, filteredGradient.getModel(1 + (filteredLayer.getCount(x, y) * (filteredGradient.size() - 2) / max)));
                        }
                    }
                }
                // Flushed once after all pixel writes, as RepaintTask does after its batch.
                image.flush();
            }
        }


    }

    synchronized void drawItem(int row) {
        if (image != null) {
            // Only recolors the pixels under the row's segment from current counts, which
            // updateLayer has already moved. It does nothing without an image or a segment.
            LineSegment line = lineCache.computeLine(row);
            if (line != null) {
                lineDrawer.drawLine(line.getX1(), line.getY1(), line.getX2(), line.getY2(), pixelListener);
            }
        }
    }



    /**
     * Prints the view, rebuilding the image at the current size first.
     *
     * @param g the graphics object of the canvas
     */
    @Override
    protected final void printComponent(Graphics g) {
        // With print set, paintTo rebuilds the layers at the current size before drawing.
        super.printComponent(g);
        paintTo(g, true);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintTo(g, false);
    }

    private void paintTo(Graphics g, boolean print) {
        final Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHints(renderHints.getHints());

        // A print draws the freshly rebuilt image at its own size; the screen path skips a null
        // image and stretches it to the component.
        if (print) {
            createLayers(getWidth(), getHeight());
            // draw the imageCache
            g.drawImage(image.getImage(), 0, 0, this);
        }
        else if (image != null) {
            // draw the imageCache
            g.drawImage(image.getImage(), 0, 0, getWidth(), getHeight(), this);
        }

        // anti aliased lines
        Object antialiasingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        // The previous antialiasing hint is restored at the end.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // draw all polylines of the dataModel which might be visible
        final List selected = new ArrayList(selection.getSelectedCount());

        // draw polyline
        for (int i = order.getSize() - 1; i >= 0; i--) {
            // Walking from the last index to the first puts the row at index 0 on top. Unselected
            // rows are drawn only if they pass the filter and have a custom color; others appear
            // only in the density image.
            int row = order.getRow(i);

            if (!selection.isSelected(row)) {
                if (visibility.isPassing(row) && colors.isCustom(row)) {
                    g.setColor(colors.getColorModel(row).getColor());

                    LineSegment line = lineCache.computeLine(row);
                    if (line != null) {
                        g2.drawLine(line.getX1(), line.getY1(), line.getX2(), line.getY2());
                    }
                }
            }
            else {
                // selected rows are drawn last, on top
                selected.add(row);
            }
        }

        // This stroke is not reset, so the average and median lines also use it; only the
        // highlight saves and restores the stroke.
        g2.setStroke(thinStroke);
        for (Iterator it = selected.iterator(); it.hasNext();) {
            // Drawn in collection order regardless of filter or custom color, so the lowest order
            // index again ends on top.
            int row = (Integer) it.next();

            g.setColor(colors.getColorModel(row).getColor());

            LineSegment line = lineCache.computeLine(row);
            if (line != null) {
                g2.drawLine(line.getX1(), line.getY1(), line.getX2(), line.getY2());
            }
        }

        if (showAverage) {
            g.setColor(averageLineColor.getColor());
            // Same value-to-row mapping as LineCache, from the left edge to the last column.
            g.drawLine(0, toYFirstAxis(axisStartValue), getWidth() - 1, toYSecondAxis(axisEndValue));
        }

        if (showMedian) {
            g.setColor(medianLineColor.getColor());
            g.drawLine(0, toYFirstAxis(scaleStartValue), getWidth() - 1, toYSecondAxis(scaleEndValue));
        }

        // draw highlight line
        if (highlight != null && highlight.isActive()) {
            // Drawn last, in a brighter shade of the row's color with the width-3 stroke.
            int row = highlight.getRow();

            g.setColor(colors.getColorModel(row).brighter().getColor());

            LineSegment line = lineCache.computeLine(row);
            if (line != null) {
                Stroke saveStroke = g2.getStroke();
                g2.setStroke(thickStroke);
                g2.drawLine(line.getX1(), line.getY1(), line.getX2(), line.getY2());
                g2.setStroke(saveStroke);
            }
        }

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasingHint);
    }


    /**
     * Called only from createLayers, once fresh layers and a membership array sized to the row
     * count exist. Clearing memberships forces assignLayer down its first-assignment path.
     */
    private synchronized void rebuildLayers() {
        filteredLayer.clear();
        visibleLayer.clear();

        for (int row = 0; row < dataModel.getRowCount(); row++) { //for each row in table
            layers[row] = null;
        }
        // initialize layer membership for filtered-out items
        for (int row = 0; row < dataModel.getRowCount(); row++) {//for each row in table
            if (!visibility.isPassing(row)) {//item is filtered out
                assignLayer(filteredLayer, row);
            }
        }
        // rebuild the upper layers

        for (int i = order.getSize() - 1; i >= 0; i--) {
            // Passing rows are counted only if the order model lists them; any other passing row
            // stays unassigned. The totals do not depend on this loop's order.
            int row = order.getRow(i);

            if (visibility.isPassing(row)) {
                assignLayer(visibleLayer, row);
            }
        }
    }

    final synchronized void updateLayer(int row) {
        if (!visibility.isPassing(row)) {
            assignLayer(filteredLayer, row);
        }
        else {
            assignLayer(visibleLayer, row);
        }
    }

    private void assignLayer(HistogramLayer group, int row) {
        // Before the first createLayers there is no membership array, and nothing happens.
        if (layers != null) {
            if (layers[row] == null) {
                // first assignment of this row
                LineSegment line = lineCache.computeLine(row);
                // A null target adds the segment's cells to group itself; membership is recorded
                // even when the row has no segment.
                if (line != null) {
                    group.addSegment(null, line.getX1(), line.getY1(), line.getX2(), line.getY2());
                }
                layers[row] = group;
            }
            else if (layers[row] != null && layers[row] != group) {
                // move the row's cells to the new layer
                LineSegment line = lineCache.computeLine(row);
                // Example: a row leaving filteredLayer for visibleLayer adds one to each visible
                // cell and removes one from each filtered cell. Without a segment, the membership
                // stays as it was.
                if (line != null) {
                    layers[row].addSegment(group, line.getX1(), line.getY1(), line.getX2(), line.getY2());
                    layers[row] = group;
                }
            }
        }
    }


    @Override
    public final LineSegment getLine(int row) {
        return lineCache.computeLine(row);
    }



    private int toYFirstAxis(double value) {
        // Same mapping as LineCache.computeLine: the minimum lands on row height - 2 and the
        // maximum on row 1.
        return this.getHeight() - 2 - (int) ((value - dataModel.firstMin()) * ((this.getHeight() - 3) / (dataModel.firstMax() - dataModel.firstMin())));
    }

    private int toYSecondAxis(double value) {
        return this.getHeight() - 2 - (int) ((value - dataModel.secondMin()) * ((this.getHeight() - 3) / (dataModel.secondMax() - dataModel.secondMin())));
    }


    public final void setShowAverage(boolean showAverage) {
        if (this.showAverage != showAverage) {
            this.showAverage = showAverage;
            repaint();
        }
    }

    public final void setShowMedian(boolean showMedian) {
        if (this.showMedian != showMedian) {
            this.showMedian = showMedian;
            repaint();
        }
    }


    void loadColors(PreferenceStore settings) {

        // The background falls back to a default when missing; the two line colors keep their
        // current value unless the class-qualified key exists.
        this.backgroundColor = (ColorModel) settings.getClassValueOrDefault(getClass(), "backgroundColor", new RGBColorModel(0, 37, 74));
        if (settings.containsKey(getClass().getName() + ".averageLineColor")) {
            this.averageLineColor = (ColorModel) settings.getValueOf(getClass(), "averageLineColor");
        }
        if (settings.containsKey(getClass().getName() + ".medianLineColor")) {
            this.medianLineColor = (ColorModel) settings.getValueOf(getClass(), "medianLineColor");
        }

        this.setBackground(backgroundColor.getColor());

        repaint();
    }


    final synchronized void resizeImage() {
        // Zero width or height drops the image so painting skips it; ResizeListener clears the
        // segment cache before calling this.
        if (getWidth() > 0 && getHeight() > 0) {
            createLayers(getWidth(), getHeight());
        }
        else {
            image = null;
        }
    }

    private synchronized void createLayers(int width, int height) {
        // Replaces both layers, both gradients, the image and the membership array, discarding all
        // previous counts; this is the only place gradient colors are read from settings.
        if (dataModel != null) {

            visibleLayer = new HistogramLayer(this, "visible", width, height);
            filteredLayer = new HistogramLayer(this, "filtered", width, height);

            visibleGradient = new GradientColorScale(
                    ((ColorModel) settings.getClassValueOrDefault(getClass(), "visibleColorStart", new RGBColorModel(0, 100, 176))).getColor(),
                    ((ColorModel) settings.getClassValueOrDefault(getClass(), "visibleColorEnd", new RGBColorModel(0, 188, 228))).getColor(),
                    16);
            filteredGradient = new GradientColorScale(
                    ((ColorModel) settings.getClassValueOrDefault(getClass(), "filteredColorStart", new RGBColorModel(0, 55, 82))).getColor(),
                    ((ColorModel) settings.getClassValueOrDefault(getClass(), "filteredColorEnd", new RGBColorModel(0, 75, 112))).getColor(),
                    3);
            // The image indexes into the 16-step visible gradient; filtered pixels bypass it
            // through setColor.
            image = new IndexedPixelImage(this, visibleGradient, width, height);
            layers = new HistogramLayer[dataModel.getRowCount()];

            // Counts are rebuilt from scratch, then every pixel is recolored and the dirty queue
            // emptied.
            rebuildLayers();
            refreshImage();
        }

    }


}
