/*
 * Renders, for each axis in the model's axis order, a histogram of bars laid out by value from
 * bottom to top, with bar widths proportional to bin counts, and maps mouse positions back to the
 * axis, bin or row under them. Each axis owns the horizontal span from its model location to the
 * next axis's location, or to the right edge for the last axis, shortened by a margin. Model,
 * distribution, bin count and order changes all end in a restart of one timer, whose callback
 * clears the histogram cache and repaints once the component has a positive size. setModel must be
 * called before hit testing or drawing, since both dereference the model; createOverplots rebuilds
 * the canvas layers as a histogram drawing followed by a rubber band overlay.
 */
package com.daltevex.high_d.distributions;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.CPColorFactory;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.molap.subset.DimensionEvent;
import com.daltevex.molap.subset.DimensionListener;
import com.daltevex.molap.subset.DistributionDimension;
import com.daltevex.molap.subset.SingleBinningDimension;
import com.daltevex.order.MutableVisibleOrder;
import com.daltevex.order.OrderEvent;
import com.daltevex.order.OrderListener;
import com.daltevex.palette.Palette;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.rubberband.RubberbandDrawing;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.utils.RandomAccessIterable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply the pixel size and repaint; this class owns the canvas, the refresh timer and
 * the per-axis histogram cache.
 */
public abstract class AbstractDistributionsComponent<Component, Color, Row, Column, Value, Bin> implements DistributionsComponent<Component, Color, Row, Column, Value, Bin> {

    /**
     * Null until setModel is called; the hit-test methods and the histogram drawing read it
     * without a null check.
     */
    protected DistributionsModel<Color, Row, Column, Value, Bin> model;

    /**
     * Supplies the distribution dimension for each axis, plus probing, color theme, show-filtered
     * flag, antialiasing and rubber band state.
     */
    protected final DistributionsView<? extends Component, Color, Row, Column, Value, Bin> view;

    /**
     * Created once in the constructor; createOverplots replaces its layers but never the canvas
     * itself.
     */
    protected final CPCanvas canvas;

    private final CPFactory<?, ?, ?, Color> factory;

    private enum Scale {
        /** All bars are scaled based on the maximum count of the visible dimensions. */
        Global,
        /** Each bar is scaled based on the maximum count of that dimensions. */
        Local
    }

    /**
     * Filled lazily by getHistogram and read only by getClosestRow. It is emptied on each refresh
     * and in setModel, and a single entry is dropped when that axis's bin count changes.
     */
    private final Map<AxisModel, Histogram> axisHistogramCache = new HashMap<AxisModel, Histogram>();

    /**
     * Bin count properties that already carry a listener; Set.add returns false for a repeat, so
     * no property gets a second listener.
     */
    private final Set<Property<Integer>> observedBinCounts = new HashSet<Property<Integer>>();

    /**
     * Fraction of the gap to the next axis left empty; with 0.2 a bar may use 80% of the gap.
     */
    private final double margin = .2;

    /**
     * Pixels per bin for a numerical axis without a bin count property, so a 400 px tall component
     * gets 400 / 10 = 40 bins.
     */
    private final int binSize = 10;

    /**
     * With Local, each axis scales its bars by its own maximum count instead of the maximum over
     * all visible axes.
     */
    private final Scale scale = Scale.Local;

    /**
     * Every listener here restarts this timer instead of refreshing directly, so refresh runs from
     * the timer callback.
     */
    protected final CPTimer timer;

    /**
     * Computed per bin by getState; in draw it selects the fill color and whether a probing
     * outline is drawn.
     */
    protected enum State {Active, Probed, Selected, ProbedSelected, Selectable, ProbedSelectable, Inactive}

    /**
     * Any change to the model's distributions restarts the timer.
     */
    private final DistributionsListener listener = new DistributionsListener() {
        public void distributionsChanged() {
            timer.restart();
        }
    };

    /**
     * Each of the four order events, covering reordering, visibility, additions and removals,
     * delegates to scheduleUpdate.
     */
    private final OrderListener<AxisModel<Row, Column>> orderListener = new OrderListener<AxisModel<Row, Column>>() {
        public void orderChanged(OrderEvent<AxisModel<Row, Column>> event) {
            scheduleUpdate();
        }

        public void orderVisibility(OrderEvent<AxisModel<Row, Column>> event) {
            scheduleUpdate();
        }

        public void orderAdded(OrderEvent<AxisModel<Row, Column>> event) {
            scheduleUpdate();
        }

        public void orderRemoved(OrderEvent<AxisModel<Row, Column>> event) {
            scheduleUpdate();
        }
    };

    public AbstractDistributionsComponent(DistributionsView<? extends Component, Color, Row, Column, Value, Bin> view, CPFactory<?, ?, ?, Color> factory) {
        this.view = view;
        this.canvas = factory.createCanvas();
        this.factory = factory;

        // The refresh is skipped while either dimension is zero, because axis locations and value
        // ranges are scaled by the pixel size.
        timer = factory.createTimer("DistributionResizer", 10, true, new CPTimerListener() {
            public void timerTriggered() {
                if (getWidth() > 0 && getHeight() > 0) {
                    refresh();
                }
            }
        });
    }

    /**
     * Pixel width used to turn axis locations, given as fractions of the width, into x
     * coordinates.
     */
    protected abstract int getWidth();

    /**
     * Pixel height used to map each axis's value range onto y and to size the default bin count.
     */
    protected abstract int getHeight();
    
    /**
     * Called by refresh after the histogram cache has been emptied.
     */
    protected abstract void repaint();

    /**
     * Passing null detaches from the current model and leaves the canvas layers as they were.
     * Histograms belong to the old data, so the cache is cleared in every case, and the timer is
     * restarted only when a model is present.
     */
    public void setModel(final DistributionsModel<Color, Row, Column, Value, Bin> model) {
        if (this.model != null) {
            this.model.removeDistributionsListener(listener);
            // This must come before the assignment below, because the listeners have to be removed
            // from the old model's axis order.
            this.model.getAxisGroupModel().getAxisOrder().removeOrderListener(orderListener);
        }
        this.model = model;
        if (model != null) {
            // createOverplots reads the model field, so the assignment has to happen first; the
            // layers are built before the listeners are attached.
            createOverplots();
            this.model.addDistributionsListener(listener);
            this.model.getAxisGroupModel().getAxisOrder().addOrderListener(orderListener);
        }
        axisHistogramCache.clear();

        if (model != null) {
            timer.restart();
        }
    }

    /**
     * Builds and caches a histogram for one axis. A numerical axis uses its bin count property, or
     * height / binSize without one. A categorical axis gets one bin per integer step between its
     * minimum and maximum. The model's filter is handed to the histogram, and rows whose value is
     * null are not counted.
     */
    private Histogram<Row> getHistogram(final AxisModel<Row, Column> axisModel) {
        if (!axisHistogramCache.containsKey(axisModel)) {
            FixedBinsHistogram histogram;
            if (axisModel.isNumerical()) {
                Property<Integer> binCount = axisModel.getBinCount();
                // Only the first sighting of a property registers a listener, even when the cache
                // is cleared and the histogram is rebuilt.
                if (binCount != null && observedBinCounts.add(binCount)) {
                    // A listener is added once per bin count property. When the bin count
                    // changes, only this axis's histogram is dropped and a refresh is scheduled.
                    binCount.addPropertyListener(new PropertyListener<Integer>() {
                        public void propertyChanged(PropertyEvent<Integer> event) {
                            axisHistogramCache.remove(axisModel);
                            timer.restart();
                        }
                    });
                }

                // Without a property, a 95 px tall component gives 95 / 10 = 9 bins, and any
                // height under 10 px gives 0 bins.
                histogram = new FixedBinsHistogram<Row>(binCount != null ? binCount.getValue() : getHeight() / binSize, axisModel.getMinimum(), axisModel.getMaximum(), model.getFilter());
            } else {
                // The cast truncates the range, so a minimum of 0 and a maximum of 4 give 4 + 1 =
                // 5 bins.
                histogram = new FixedBinsHistogram<Row>((int) (axisModel.getMaximum() - axisModel.getMinimum()) + 1, axisModel.getMinimum(), axisModel.getMaximum(), model.getFilter());
            }
            assert axisModel != null;
            for (final Row row : axisModel) {
                Number value = axisModel.getValue(row);
                if (value != null) {
                    histogram.addValue(row, value.doubleValue());
                }
            }

            axisHistogramCache.put(axisModel, histogram);
        }

        return axisHistogramCache.get(axisModel);
    }

    /**
     * Clearing first makes the next getClosestRow rebuild histograms against the current data and
     * component height.
     */
    protected void refresh() {
        clearCache();
        repaint();
    }


    public void clearCache() {
        axisHistogramCache.clear();

    }

    /**
     * Only x is tested; y is ignored. Axes are checked in order and the first whose span holds x
     * is returned, or null when none does. An axis with a null location is skipped, and so is the
     * axis just before it, whose span would end at that location.
     */
    public DistributionDimension<Row, Value, Bin> getClosestDistribution(int x, int y) {
        final MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = model.getAxisGroupModel().getAxisOrder();
        for (int i = 0; i < axisOrder.size(); i++) {
            AxisModel xAxisModel = axisOrder.get(i);
            Double x1Location = model.getLocation(xAxisModel);
            Double x2Location;
            if (i + 1 < axisOrder.size()) {
                x2Location = model.getLocation(axisOrder.get(i + 1));
            } else {
                // The last axis extends toward the right edge of the component.
                x2Location = 1.0;
            }

            if (x1Location != null && x2Location != null) {
                // For a width of 500, a location of 0.2 and a next location of 0.4: x1 = 100 + 1 =
                // 101, w = (200 - 101) * 0.8 = 79.2, truncated to 79, so the span is 101 to 180
                // inclusive.
                int x1 = (int) (x1Location * getWidth()) + 1;
                int w = (int) ((x2Location * getWidth() - x1) * (1 - margin));
                int x2 = x1 + w;

                if (x >= x1 && x <= x2) {
                    return view.getDistributionDimension(xAxisModel);
                }
            }
        }
        return null;
    }

    /**
     * Finds the axis under x the same way as getClosestDistribution, then the first bin whose
     * vertical extent holds y. If no bin matches on that axis, the search goes on to later axes,
     * and null is returned when nothing matches.
     */
    public Bin getClosestBin(int x, int y) {
        final MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = model.getAxisGroupModel().getAxisOrder();
        for (int i = 0; i < axisOrder.size(); i++) {
            AxisModel xAxisModel = axisOrder.get(i);
            Double x1Location = model.getLocation(xAxisModel);
            Double x2Location;
            if (i + 1 < axisOrder.size()) {
                x2Location = model.getLocation(axisOrder.get(i + 1));
            } else {
                x2Location = 1.0;
            }

            if (x1Location != null && x2Location != null) {
                int x1 = (int) (x1Location * getWidth()) + 1;
                int w = (int) ((x2Location * getWidth() - x1) * (1 - margin));
                int x2 = x1 + w;

                if (x >= x1 && x <= x2) {
                    final DistributionDimension<Row, Value, Bin> dimension = view.getDistributionDimension(xAxisModel);

                    int j = 0;
                    for (Bin bin : dimension.getBins()) {
                        // Values grow upward: with min 0, max 10, height 200 and a bin from 2 to
                        // 4, y1 = 200 - 40 = 160 (bottom) and y2 = 200 - 80 = 120 (top), so y from
                        // 120 to 160 matches. Adjacent bins share a boundary pixel, and the
                        // earlier bin in iteration order wins it.
                        int y1 = getHeight() - (int) ((dimension.getBinStartValue(bin) - dimension.getMinValue()) * getHeight() / (dimension.getMaxValue() - dimension.getMinValue()));
                        int y2 = getHeight() - (int) ((dimension.getBinEndValue(bin) - dimension.getMinValue()) * getHeight() / (dimension.getMaxValue() - dimension.getMinValue()));

                        if (y >= y2 && y <= y1) {
                            return bin;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tests only the rectangle's x and y coordinates against each axis span and bin extent,
     * collecting every match across all axes. It returns null rather than an empty list when no
     * bin matches.
     */
    public List<Bin> getBins(Rectangle2D rect) {
        List<Bin> list = null;
        final MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = model.getAxisGroupModel().getAxisOrder();
        for (int i = 0; i < axisOrder.size(); i++) {
            AxisModel xAxisModel = axisOrder.get(i);
            Double x1Location = model.getLocation(xAxisModel);
            Double x2Location;
            if (i + 1 < axisOrder.size()) {
                x2Location = model.getLocation(axisOrder.get(i + 1));
            } else {
                x2Location = 1.0;
            }

            if (x1Location != null && x2Location != null) {
                int x1 = (int) (x1Location * getWidth()) + 1;
                int w = (int) ((x2Location * getWidth() - x1) * (1 - margin));
                int x2 = x1 + w;

                if (rect.getX() >= x1 && rect.getX() <= x2) {
                    final DistributionDimension<Row, Value, Bin> dimension = view.getDistributionDimension(xAxisModel);

                    for (Bin bin : dimension.getBins()) {
                        int y1 = getHeight() - (int) ((dimension.getBinStartValue(bin) - dimension.getMinValue()) * getHeight() / (dimension.getMaxValue() - dimension.getMinValue()));
                        int y2 = getHeight() - (int) ((dimension.getBinEndValue(bin) - dimension.getMinValue()) * getHeight() / (dimension.getMaxValue() - dimension.getMinValue()));

                        if (rect.getY() >= y2 && rect.getY() <= y1) {
                            if (list == null) {
                                list = new ArrayList<Bin>();
                            }
                            list.add(bin);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Works on the cached Histogram of each axis, not on the view's dimension. It locates the axis
     * under x and the bin under y, then maps the x offset inside that bin's active bar onto one of
     * the bin's active rows.
     */
    public Row getClosestRow(final int x, final int y) {
        final MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = model.getAxisGroupModel().getAxisOrder();
        int max_count = 0;
        // Global scaling needs the largest count across all axes first, which builds a histogram
        // for every axis in the order.
        if (scale == Scale.Global) {
            for (int i = 0; i < axisOrder.size(); i++) {
                AxisModel xAxisModel = axisOrder.get(i);
                Histogram histogram = getHistogram(xAxisModel);
                max_count = Math.max(max_count, histogram.getMaxDensity());
            }
        }

        for (int i = 0; i < axisOrder.size(); i++) {
            AxisModel xAxisModel = axisOrder.get(i);
            Double x1Location = model.getLocation(xAxisModel);
            Double x2Location;
            if (i + 1 < axisOrder.size()) {
                x2Location = model.getLocation(axisOrder.get(i + 1));
            } else {
                x2Location = 1.0;
            }

            if (x1Location != null && x2Location != null) {
                int x1 = (int) (x1Location * getWidth()) + 1;
                int w = (int) ((x2Location * getWidth() - x1) * (1 - margin));
                int x2 = x1 + w;

                if (x >= x1 && x <= x2) {
                    final Histogram<Row> histogram = getHistogram(xAxisModel);

                    for (int j = 0; j < histogram.getNumberOfBins(); j++) {
                        int y1 = getHeight() - (int) ((histogram.getBinStartValue(j) - histogram.getMinValue()) * getHeight() / (histogram.getMaxValue() - histogram.getMinValue()));
                        int y2 = getHeight() - (int) ((histogram.getBinEndValue(j) - histogram.getMinValue()) * getHeight() / (histogram.getMaxValue() - histogram.getMinValue()));

                        if (y >= y2 && y <= y1) {
                            int activeCountAtBin = histogram.getActiveDensity(j);
                            // An empty active bin ends the whole search with null; later bins and
                            // axes are not tried.
                            if (activeCountAtBin <= 0) {
                                return null;
                            }

                            final int max_width = x2 - x1;

                            // Under Local scaling the maximum is taken from this axis alone,
                            // matching how draw scales the bars.
                            if (scale == Scale.Local) {
                                max_count = histogram.getMaxDensity();
                            }
                            // Integer arithmetic: 5 active rows with a maximum count of 10 and a
                            // span of 50 px give a 25 px bar.
                            int activeWidth = activeCountAtBin * max_width / max_count;
                            // A bar narrower than one pixel matches nothing here, and the loop
                            // continues with the next bin.
                            if (activeWidth > 0) {
                                // Maps the x offset inside the active bar onto a row index. For a
                                // 25 px bar holding 5 rows, x - x1 = 25 gives 25 * 4 / 25 = 4, the
                                // last row. Offsets past the bar end fall through to null.
                                int index = (x - x1) * (activeCountAtBin - 1) / activeWidth;
                                if (index >= 0 && index < activeCountAtBin && x - x1 <= activeWidth) {
                                    return histogram.getActiveRowAtBin(j, index);
                                } else {
                                    return null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A bin counts as selected when the exact filter is inactive or the bin is selected in it.
     * With a positive active density, probing yields ProbedSelected or Probed, and otherwise
     * Selected or Active, depending on the filter's own selection of the bin. When an active
     * filter leaves the bin unselected, a positive active density yields ProbedSelectable or
     * Selectable. A zero active density always yields Inactive, whether or not the bin is probed.
     */
    protected State getState(SingleBinningDimension<Row, Bin> dimension, Bin bin) {
        boolean selected = !dimension.getFilterExact().isActive() || dimension.getFilterExact().isSelected(bin);
        if (selected && (dimension.getActiveDensity(bin) > 0)) {
            // The probe is matched as a dimension and bin pair; SimpleImmutableEntry equality
            // compares both key and value, so only this bin on this dimension matches.
            if (view.getProbing().isActive() && view.getProbing().isSelected(new AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>(dimension, bin))) {
                if (dimension.getFilterExact().isSelected(bin)) {
                    return State.ProbedSelected;
                } else {
                    return State.Probed;
                }
            } else if (dimension.getFilterExact().isSelected(bin)) {
                return State.Selected;
            } else {
                return State.Active;
            }
        } else if (dimension.getActiveDensity(bin) > 0) {
            if (view.getProbing().isActive() && view.getProbing().isSelected(new AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>(dimension, bin))) {
                return State.ProbedSelectable;
            } else {
                return State.Selectable;
            }
        } else {
            return State.Inactive;
        }
    }

    /**
     * Does nothing without a model. Otherwise it drops every layer, then adds the histogram layer
     * and after it the rubber band. Antialiasing is read only here, so a change to it takes effect
     * only when the layers are rebuilt.
     */
    public void createOverplots() {
        if (model != null) {
            canvas.removeAllLayers();
            canvas.setAntialiasing(view.getAntialiasing().getValue());
            // The drawing's constructor attaches listeners to the dimensions of the axes in the
            // order at this moment.
            canvas.addLayer(new HistogramIDrawing<Color>());
            // The rubber band is given the view's current color theme property through the
            // overridden getColorTheme.
            canvas.addLayer(new RubberbandDrawing<Component, Color>((CPColorFactory) factory, view.getRubberBand()) {

                @Override
                protected Property<ColorTheme<Color>> getColorTheme() {
                    return view.getColorTheme();
                }
            });
        }
    }

    /**
     * Canvas layer that paints the background, the axis lines and the bars for every visible axis.
     * Changes to dimensions, filter selections or probing call notifyIDrawingChanged.
     */
    private class HistogramIDrawing<FontMetrics> extends AbstractIDrawing<Color, FontMetrics> {

        /**
         * The filter and probing listeners are registered weakly, so these fields keep them
         * reachable for as long as this drawing exists.
         */
        private SelectionListener<Bin> selectionListener = new SelectionListener<Bin>() {
            public void selectionChanged(SelectionEvent<Bin> event) {
                notifyIDrawingChanged();
            }
        };

        /**
         * Registered with addDimensionListener rather than the weak variant used for the other two
         * listeners.
         */
        final DimensionListener<Row> dimensionListener = new DimensionListener<Row>() {
            public void dimensionChanged(DimensionEvent<Row> event) {
                notifyIDrawingChanged();
            }

            public void selectedCountChanged() {
                notifyIDrawingChanged();
            }
        };

        final SingleSelectionListener<AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>> probingListener = new SingleSelectionListener<AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>>() {
            public void selectionChanged(SingleSelectionEvent<AbstractMap.SimpleImmutableEntry<SingleBinningDimension<Row, Bin>, Bin>> event) {
                notifyIDrawingChanged();
            }
        };

        /**
         * Reads the model without a null check; createOverplots creates this only after its own
         * null check.
         */
        public HistogramIDrawing() {
            final MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = model.getAxisGroupModel().getAxisOrder();
            for (int i = 0; i < axisOrder.size(); i++) {
                AxisModel xAxisModel = axisOrder.get(i);

                SingleBinningDimension<Row, Bin> dimension = view.getDistributionDimension(xAxisModel);
                dimension.addDimensionListener(dimensionListener);
                dimension.getFilterExact().addWeakSelectionListener(selectionListener);
            }

            view.getProbing().addWeakSingleSelectionListener(probingListener);
        }

        /**
         * Sizes everything from getWidth and getHeight, not from the passed width, height or
         * point. The background is filled first, then for each axis a vertical line, bars, a
         * selection overlay and stepped outlines are drawn.
         */
        public void draw(IGraphics<Color, FontMetrics> g, Point point, double wi, double he, Rectangle clipBounds) {
            g.setColor(view.getColorTheme().getValue().getBackground());
            g.fillRectangle(0, 0, getWidth(), getHeight());
            final MutableVisibleOrder<AxisModel<Row, Column>> axisOrder = model.getAxisGroupModel().getAxisOrder();

            double max_count = 0;
            // With show-filtered on, bars are scaled by total density, otherwise by active
            // density, so the widest visible bar fills the span.
            if (scale == Scale.Global) {
                for (int i = 0; i < axisOrder.size(); i++) {
                    final AxisModel<Row, Column> xAxisModel = axisOrder.get(i);
                    final DistributionDimension dimension = view.getDistributionDimension(xAxisModel);
                    if (view.getShowFiltered().getValue()) {
                        max_count = Math.max(max_count, dimension.getMaxDensity());
                    } else {
                        max_count = Math.max(max_count, dimension.getMaxActiveDensity());
                    }
                }
            }

            for (int i = 0; i < axisOrder.size(); i++) {
                final AxisModel xAxisModel = axisOrder.get(i);
                Double x1Location = model.getLocation(xAxisModel);
                Double x2Location;
                if (i + 1 < axisOrder.size()) {
                    x2Location = model.getLocation(axisOrder.get(i + 1));
                } else {
                    x2Location = 1.0;
                }

                if (x1Location != null && x2Location != null) {
                    final DistributionDimension<Row, Value, Bin> dimension = view.getDistributionDimension(xAxisModel);
                    int x1 = (int) (x1Location * getWidth()) + 1;
                    int w = (int) ((x2Location * getWidth() - x1) * (1 - margin));
                    int x2 = x1 + w;

                    g.setColor(view.getColorTheme().getValue().getGhostedPalette().getColor(1.0));
                    // The axis line sits one pixel left of x1, which is why x1 is offset by +1
                    // from the location.
                    g.drawLine(x1 - 1, 0, x1 - 1, getHeight());

                    int max_width = x2 - x1;

                    if (scale == Scale.Local) {
                        if (view.getShowFiltered().getValue()) {
                            max_count = dimension.getMaxDensity();
                        } else {
                            max_count = dimension.getMaxActiveDensity();
                        }
                    }

                    // These hold where the next bin's top edge starts, so bins that meet end to
                    // start form a single stepped outline instead of separate boxes.
                    int x_prev = x1;
                    int active_x_prev = x1;
                    RandomAccessIterable<Bin> bins = dimension.getBins();
                    Iterator<Bin> it = bins.iterator();
                    int j = 0;
                    while (it.hasNext()) {
                        Bin bin = it.next();
                        final State state = getState(dimension, bin);

                        final Palette<Color> palette = view.getColorTheme().getValue().getPalette();
                        final CPColor<Color> outlineColor;
                        final CPColor<Color> fillColor;
                        // Only the probed states get an outline color; the other states differ
                        // only in how far along the palette the fill is taken.
                        switch (state) {
                            case Active:
                                outlineColor = null;
                                fillColor = palette.getColor(.3);
                                palette.getColor(.7);
                                break;
                            case Probed:
                                outlineColor = view.getColorTheme().getValue().getProbing();
                                fillColor = palette.getColor(.3);
                                view.getColorTheme().getValue().getProbing();
                                break;
                            case Selected:
                                outlineColor = null;
                                fillColor = palette.getColor(.55);
                                palette.getColor(1.0);
                                break;
                            case ProbedSelected:
                                outlineColor = view.getColorTheme().getValue().getProbing();
                                fillColor = palette.getColor(.55);
                                view.getColorTheme().getValue().getProbing();
                                break;
                            case Selectable:
                                outlineColor = null;
                                fillColor = palette.getColor(.1);
                                palette.getColor(.3);
                                break;
                            case ProbedSelectable:
                                outlineColor = view.getColorTheme().getValue().getProbing();
                                fillColor = palette.getColor(.1);
                                palette.getColor(.7);
                                break;
                            case Inactive:
                                outlineColor = null;
                                fillColor = palette.getColor(.05);
                                palette.getColor(.2);
                                break;
                            default:
                                outlineColor = null;
                                fillColor = factory.getGray();
                                final CPColor<Color> labelColor = null;
                                break;
                        }

                        // Bins with zero total density draw nothing, but j is still incremented
                        // below so it stays aligned with the iterator.
                        if (dimension.getDensity(bin) > 0) {
                            // With a density of 30, a max_count of 60 and a span of 80 px, the bar
                            // is 40 px wide; max_count is a double, so the division is not
                            // truncated to an integer first.
                            int width = (int) (dimension.getDensity(bin) * max_width / max_count);

                            final double binStartValue = dimension.getBinStartValue(bin);
                            int y1 = getHeight() - (int) ((binStartValue - dimension.getMinValue()) * getHeight() / (dimension.getMaxValue() - dimension.getMinValue()));

                            final double binEndValue = dimension.getBinEndValue(bin);
                            int y2 = getHeight() - (int) ((binEndValue - dimension.getMinValue()) * getHeight() / (dimension.getMaxValue() - dimension.getMinValue()));

                            // With show-filtered on, a ghosted bar for the total density is drawn
                            // behind the active bar, so filtered-out rows show as the uncovered
                            // part.
                            if (view.getShowFiltered().getValue()) {
                                g.setColor(view.getColorTheme().getValue().getGhostedPalette().getColor(0.0));
                                g.fillRectangle(x1, y2, width, y1 - y2);
                            }

                            final double activeCountAtBin = dimension.getActiveDensity(bin);
                            int activeWidth = (int) (activeCountAtBin * max_width / max_count);

                            g.setColor(fillColor);
                            g.fillRectangle(x1, y2, activeWidth, y1 - y2);

                            if (outlineColor != null) {
                                g.setColor(outlineColor);
                                g.drawRectange(x1, y2, activeWidth, y1 - y2);
                            }

                            // The selection bar starts at x1 and is painted over the active fill,
                            // so it reads as a share of that bar.
                            final double selectionCountAtBin = dimension.getSelectionDensity(bin);
                            if (selectionCountAtBin > 0) {
                                int selectionWidth = (int) (selectionCountAtBin * max_width / max_count);
                                g.setColor(view.getColorTheme().getValue().getSelection());
                                g.fillRectangle(x1, y2, selectionWidth, y1 - y2);
                            }

                            // Draws the top and right edges of the total bar. When the next bin
                            // starts exactly where this one ends, the bottom edge is left out and
                            // the next top edge continues from this bar's right end; otherwise the
                            // bottom edge is closed and the start resets to x1.
                            if (view.getShowFiltered().getValue()) {
                                g.setColor(view.getColorTheme().getValue().getGhostedPalette().getColor(1.0));
                                g.drawLine(x_prev, y1, x1 + width, y1);
                                g.drawLine(x1 + width, y1, x1 + width, y2);
                                // The size check keeps bins.get(j + 1) within bounds on the last
                                // bin.
                                if (j != bins.size() - 1 && dimension.getBinStartValue(bins.get(j + 1)) == binEndValue) {
                                    x_prev = x1 + width;
                                } else {
                                    g.drawLine(x1 + width, y2, x1, y2);
                                    x_prev = x1;
                                }
                            }

                            // Same stepped outline for the active bar in the visible palette,
                            // using the iterator instead of the size to detect the last bin.
                            g.setColor(view.getColorTheme().getValue().getVisiblePalette().getColor(1.0));
                            g.drawLine(active_x_prev, y1, x1 + activeWidth, y1);
                            g.drawLine(x1 + activeWidth, y1, x1 + activeWidth, y2);
                            if (!it.hasNext() || dimension.getBinStartValue(bins.get(j + 1)) != binEndValue) {
                                g.drawLine(x1 + activeWidth, y2, x1, y2);
                                active_x_prev = x1;
                            } else {
                                active_x_prev = x1 + activeWidth;
                            }

                            // todo draw labels
                            if (activeCountAtBin > 0) {
                                for (int k = 0; k < activeCountAtBin; k++) {
                                }
                            }
                        }
                        // Counts every bin in iteration order, so bins.get(j + 1) refers to the
                        // bin the iterator returns next.
                        j++;
                    }
                }
            }
        }
    }
}
