package com.daltevex.high_d.filters;

import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.igraphics.AbstractIDrawing;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.IGraphics;
import com.daltevex.igraphics.Point;
import com.daltevex.igraphics.Rectangle;
import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.igraphics.colortheme.ColorTheme;
import com.daltevex.igraphics.colortheme.LightColorTheme;
import com.daltevex.molap.subset.BinningDimension;
import com.daltevex.molap.subset.Reducer;
import com.daltevex.common.properties.EnumProperties;
import com.daltevex.common.properties.MutableProperties;
import com.daltevex.common.properties.MutableProperty;
import com.daltevex.rubberband.RubberBand;
import com.daltevex.rubberband.SimpleRubberBand;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SimpleSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bins of a binning dimension laid out as bars, one bar per bin: along the bar the length
 * follows the bin's row count, across the bars each bin gets an item of at least the minimum item
 * size. Clicks and rubber bands filter the dimension to the bins hit (or select their rows in the
 * selection interaction mode); a search narrows the bars to the bins whose labels contain it.
 */
public abstract class AbstractCategoricalFilterComponent<Component, Color, Row, Column, Value, Bin> implements CategoricalFilterComponent<Component, Color> {

    private static final int KEY_ENTER = 10;
    private static final int KEY_ESCAPE = 27;

    /**
     * A press and release closer than this many pixels is a click, not a rubber band.
     */
    private static final int CLICK_TOLERANCE = 3;

    protected final CPFactory<Component, ?, ?, Color> factory;
    protected final BinningDimension<Row, Bin> dimension;
    protected final Reducer<Row, Bin> reducer;
    /**
     * One property per setting; each is created in the constructor, and the setters swap in shared
     * properties.
     */
    protected final MutableProperties<PropertyType> properties = new EnumProperties<PropertyType>(PropertyType.class);

    /**
     * The bins probed with the mouse, or those of the row probed in another view.
     */
    protected final MutableSelection<Bin> probing = new SimpleSelection<Bin>();

    /**
     * The bins shown, in their order; null when they must be worked out again.
     */
    protected List<Bin> activeBins;

    /**
     * The position of each shown bin; null when it must be worked out again.
     */
    protected Map<Bin, Integer> activeBinsIndex;

    private final RubberBand rubberBand = new SimpleRubberBand();
    private String search;

    public AbstractCategoricalFilterComponent(final CPFactory factory, final BinningDimension<Row, Bin> dimension, final Reducer<Row, Bin> reducer) {
        this.factory = factory;
        this.dimension = dimension;
        this.reducer = reducer;
        // The getters below read these properties, so every setting must be created here first.
        properties.createProperty(PropertyType.Orientation, Orientation.Horizontal);
        properties.createProperty(PropertyType.ShowFiltered, Boolean.TRUE);
        properties.createProperty(PropertyType.Sort, Boolean.FALSE);
        properties.createProperty(PropertyType.Proportional, Boolean.FALSE);
        // With the default gap of 1, each bin asks for 17 pixels across in computeIdealHeight.
        properties.createProperty(PropertyType.MinItemSize, 16);
        properties.createProperty(PropertyType.ShowAxis, Boolean.FALSE);
        properties.createProperty(PropertyType.ShowCumulative, Boolean.FALSE);
        properties.createProperty(PropertyType.GapSize, 1);
        properties.createProperty(PropertyType.NullLabel, "null");
        properties.createProperty(PropertyType.ColorTheme, new LightColorTheme<Color>(factory));
        properties.createProperty(PropertyType.InteractionMode, InteractionMode.Filter);

        // Every change of probing redraws the component at once.
        probing.addSelectionListener(new SelectionListener<Bin>() {
            public void selectionChanged(SelectionEvent<Bin> event) {
                populate();
            }
        });
    }

    /**
     * Shows the current state again.
     */
    protected abstract void populate();

    public abstract int getWidth();

    public abstract int getHeight();

    public BinningDimension<Row, Bin> getDimension() {
        return dimension;
    }

    public RubberBand getRubberBand() {
        return rubberBand;
    }

    /**
     * Shows only the bins whose labels contain the text (ignoring case); null shows all.
     */
    public void setSearch(final String search) {
        this.search = search;
        // Dropping both caches makes the next getBins rebuild them against the new search.
        activeBins = null;
        activeBinsIndex = null;
    }

    /**
     * @return the bins shown: the active ones (all of them when filtered bins are shown) whose
     * labels match the search, sorted by their counts when sorting is on
     */
    public List<Bin> getBins() {
        // Cached until set to null; code that changes what is shown must clear both activeBins and
        // activeBinsIndex.
        if (activeBins == null) {
            final List<Bin> bins = new ArrayList<Bin>();
            if (dimension != null) {
                // Both sides are lower-cased, so the match ignores case; an empty search matches
                // every label.
                final String lowerCaseSearch = search != null ? search.toLowerCase() : null;
                // With filtered bins shown every bin is a candidate, otherwise only the active
                // ones.
                for (Bin bin : getShowFiltered().getValue() ? dimension.getBins() : dimension.getActiveBins()) {
                    // The null bin is matched by its null label.
                    if (lowerCaseSearch == null || getLabel(bin).toLowerCase().contains(lowerCaseSearch)) {
                        bins.add(bin);
                    }
                }
                if (getSort().getValue()) {
                    // Largest active count first; Collections.sort is stable, so bins with equal
                    // counts keep the dimension's order.
                    Collections.sort(bins, (a, b) -> Integer.compare(dimension.getActiveDensity(b), dimension.getActiveDensity(a)));
                }
            }
            // The index is rebuilt together with the list, so both always describe the same bins.
            final Map<Bin, Integer> index = new HashMap<Bin, Integer>();
            for (int i = 0; i < bins.size(); i++) {
                index.put(bins.get(i), i);
            }
            activeBins = bins;
            activeBinsIndex = index;
        }
        return activeBins;
    }

    public String getLabel(final Bin bin) {
        // The null bin is labelled with the NullLabel setting, which defaults to "null".
        return bin != null ? String.valueOf(bin) : getNullLabel().getValue();
    }

    /**
     * @return the count the longest bar stands for: the largest count of the shown bins (all
     * rows when filtered bins are shown, else the active ones)
     */
    public double getMax() {
        int max = 0;
        for (Bin bin : getBins()) {
            // With filtered bins shown a bin counts all its rows, otherwise only its active ones.
            max = Math.max(max, getShowFiltered().getValue() ? dimension.getDensity(bin) : dimension.getActiveDensity(bin));
        }
        // The result is 0 when no bin is shown; the drawing then uses a zero scale.
        return max;
    }

    /**
     * @param available the size across the bars that the view offers
     * @return the size across the bars that gives each shown bin the minimum item size and gap; at
     * least the size offered
     */
    public long computeIdealHeight(final int available) {
        final int minItemSize = getMinItemSize().getValue();
        // A minimum of zero or less means no minimum, so the offered size is kept.
        if (minItemSize <= 0) {
            return available;
        }
        // The long product cannot overflow. Ten bins of 16 plus a gap of 1 need 170: with 100
        // offered the result is 170, with 300 offered it is 300.
        return Math.max(available, (long) getBins().size() * (minItemSize + getGapSize().getValue()));
    }

    private boolean isHorizontal() {
        return getOrientation().getValue() == Orientation.Horizontal;
    }

    /**
     * @return the size of the item of one bin, across the bars
     */
    protected double getItemSize() {
        final int count = getBins().size();
        // The shown bins share the height (horizontal) or the width evenly: 5 bins in 100 pixels
        // get 20 each. With no bins the size is 0.
        return count > 0 ? (isHorizontal() ? getHeight() : getWidth()) / (double) count : 0;
    }

    /**
     * @return the bin under the point, or null
     */
    public Bin getBinAt(final int x, final int y) {
        final double itemSize = getItemSize();
        // With no bins or no room nothing can be hit, and this also avoids dividing by zero.
        if (itemSize <= 0) {
            return null;
        }
        // Items of 20 put y 45 in bin 2. A point less than one item before the first, such as y
        // -10, truncates to 0 and hits the first bin.
        final int i = (int) ((isHorizontal() ? y : x) / itemSize);
        final List<Bin> bins = getBins();
        // A point past the last item, or a full item or more before the first, gives null.
        return i >= 0 && i < bins.size() ? bins.get(i) : null;
    }

    /**
     * @return the shown bins whose items the screen rectangle touches
     */
    public List<Bin> getBinsIn(final Rectangle2D r) {
        final List<Bin> hit = new ArrayList<Bin>();
        final double itemSize = getItemSize();
        if (itemSize > 0) {
            final double from = isHorizontal() ? r.getMinY() : r.getMinX();
            final double to = isHorizontal() ? r.getMaxY() : r.getMaxX();
            final List<Bin> bins = getBins();
            // Runs from the item that holds the near edge to the last item starting at or before
            // the far edge: 5 to 45 with items of 20 hits bins 0, 1 and 2.
            for (int i = Math.max(0, (int) (from / itemSize)); i < bins.size() && i * itemSize <= to; i++) {
                hit.add(bins.get(i));
            }
        }
        return hit;
    }

    /**
     * Applies a click on a bin, as the interaction mode says: in the selection mode the rows of the
     * bin become the selection (the menu shortcut key adds them); otherwise the exact filter keeps
     * only this bin (the shortcut key, or the toggle mode, flips the bin instead), and clicking the
     * only filtered bin again accepts all bins. Alt swaps filtering and selecting.
     */
    protected void select(final Bin bin, final boolean altKeyDown, final boolean menuShortcutKeyDown) {
        // A bin with no active rows is ignored, unless the exact filter already holds it, so it
        // can still be clicked out of the filter.
        if (dimension == null || bin == null || dimension.getActiveDensity(bin) == 0 && !dimension.getFilterExact().isSelected(bin)) {
            return;
        }
        InteractionMode interactionMode = getInteractionMode().getValue();
        // Alt turns filtering into selecting for this click only, and turns any other mode into
        // filtering.
        if (altKeyDown) {
            interactionMode = interactionMode == InteractionMode.Filter ? InteractionMode.Selection : InteractionMode.Filter;
        }
        if (interactionMode == InteractionMode.Selection) {
            // Without a selection, a click in the selection mode does nothing.
            if (dimension.getSelection() != null) {
                if (menuShortcutKeyDown) {
                    // With the shortcut key the bin's rows are added to the selection; without it
                    // they replace it.
                    dimension.getSelection().setSelected(dimension.getRows(bin), true);
                } else {
                    dimension.getSelection().setSelectedElements(dimension.getRows(bin));
                }
            }
        } else if (dimension.getFilterExact().isSelected(bin) && dimension.getFilterExact().getSelectedCount() == 1) {
            // Tested before the mode and the shortcut key, so clicking the one filtered bin always
            // clears the filter.
            dimension.filterAll();
        } else if (interactionMode == InteractionMode.Filter && !menuShortcutKeyDown) {
            // A plain click in the filter mode keeps only this bin.
            dimension.filterExact(bin);
        } else if (!dimension.getFilterExact().isActive()) {
            // With the shortcut key or the toggle mode and no active filter yet, the filter starts
            // with this bin alone.
            dimension.filterExact(bin);
        } else {
            // Otherwise the bin is flipped in or out of the filter.
            dimension.getFilterExact().setSelected(bin, !dimension.getFilterExact().isSelected(bin));
        }
    }

    /**
     * Filters to (or, in the selection mode, selects the rows of) the bins a rubber band covers.
     */
    protected void selectAll(final List<Bin> bins) {
        // An empty band changes nothing, so it never clears a filter or a selection.
        if (dimension == null || bins.isEmpty()) {
            return;
        }
        // Unlike a click, Alt and the shortcut key play no part here, and the rows always replace
        // the selection.
        if (getInteractionMode().getValue() == InteractionMode.Selection) {
            if (dimension.getSelection() != null) {
                final List<Row> rows = new ArrayList<Row>();
                for (Bin bin : bins) {
                    rows.addAll(dimension.getRows(bin));
                }
                dimension.getSelection().setSelectedElements(rows);
            }
        } else {
            // The covered bins replace whatever the filter held.
            dimension.filterExactIterable(bins);
        }
    }

    public MutableProperty<Orientation> getOrientation() {
        return properties.getProperty(PropertyType.Orientation);
    }

    public MutableProperty<Boolean> getShowFiltered() {
        return properties.getProperty(PropertyType.ShowFiltered);
    }

    public void setShowFiltered(final MutableProperty<Boolean> showFiltered) {
        properties.replaceProperty(PropertyType.ShowFiltered, showFiltered);
    }

    public MutableProperty<Boolean> getSort() {
        return properties.getProperty(PropertyType.Sort);
    }

    public MutableProperty<Boolean> getProportional() {
        return properties.getProperty(PropertyType.Proportional);
    }

    public MutableProperty<Integer> getMinItemSize() {
        return properties.getProperty(PropertyType.MinItemSize);
    }

    public MutableProperty<Boolean> getShowAxis() {
        return properties.getProperty(PropertyType.ShowAxis);
    }

    public MutableProperty<Boolean> getShowCumulative() {
        return properties.getProperty(PropertyType.ShowCumulative);
    }

    public MutableProperty<Integer> getGapSize() {
        return properties.getProperty(PropertyType.GapSize);
    }

    public MutableProperty<String> getNullLabel() {
        return properties.getProperty(PropertyType.NullLabel);
    }

    public MutableProperty<ColorTheme<Color>> getColorTheme() {
        return properties.getProperty(PropertyType.ColorTheme);
    }

    public void setColorTheme(final MutableProperty<ColorTheme<Color>> colorTheme) {
        properties.replaceProperty(PropertyType.ColorTheme, colorTheme);
    }

    public MutableProperty<InteractionMode> getInteractionMode() {
        return properties.getProperty(PropertyType.InteractionMode);
    }

    public void setInteractionMode(final MutableProperty<InteractionMode> interactionMode) {
        properties.replaceProperty(PropertyType.InteractionMode, interactionMode);
    }

    /**
     * Enter makes the rows of the filtered bins the selection; Escape accepts all bins again.
     */
    public class DefaultKeyListener implements CPCanvas.KeyListener {

        /**
         * The dimension is held by the listener, so it need not be the component's own.
         */
        private final BinningDimension<Row, Bin> dimension;

        public DefaultKeyListener(final BinningDimension<Row, Bin> dimension) {
            this.dimension = dimension;
        }

        public void keyTyped(CPCanvas.KeyEvent event) {
        }

        public void keyPressed(CPCanvas.KeyEvent event) {
            if (dimension == null) {
                return;
            }
            // Escape clears the filter even when the dimension has no selection.
            if (event.getKeyCode() == KEY_ESCAPE) {
                dimension.filterAll();
            } else if (event.getKeyCode() == KEY_ENTER && dimension.getSelection() != null && dimension.getFilterExact().isActive()) {
                final List<Row> rows = new ArrayList<Row>();
                for (Bin bin : dimension.getFilterExact()) {
                    rows.addAll(dimension.getRows(bin));
                }
                dimension.getSelection().setSelectedElements(rows);
            }
        }

        public void keyReleased(CPCanvas.KeyEvent event) {
        }
    }

    /**
     * A press starts a rubber band; the release applies it, or the click when the mouse hardly
     * moved.
     */
    public class DefaultMouseListener implements CPCanvas.MouseListener {

        private int pressX;
        private int pressY;

        public void mouseClicked(CPCanvas.MouseEvent event) {
        }

        public void mousePressed(CPCanvas.MouseEvent event) {
            // The press point is kept so the release can tell a click from a drag.
            pressX = event.getX();
            pressY = event.getY();
            rubberBand.startRubberBand(event.getX(), event.getY());
        }

        public void mouseReleased(CPCanvas.MouseEvent event) {
            // The band is read before stopRubberBand, and a null band is handled as a click.
            final Rectangle2D r = rubberBand.getRubberBandScreen();
            rubberBand.stopRubberBand();
            // Both axes must move less than CLICK_TOLERANCE: a 2-pixel wobble is a click, while 3
            // pixels makes a band.
            if (Math.abs(event.getX() - pressX) < CLICK_TOLERANCE && Math.abs(event.getY() - pressY) < CLICK_TOLERANCE || r == null) {
                select(getBinAt(event.getX(), event.getY()), event.isAltKeyDown(), event.isMenuShortcutKeyDown());
            } else {
                selectAll(getBinsIn(r));
            }
        }

        public void mouseEntered(CPCanvas.MouseEvent event) {
        }

        public void mouseExited(CPCanvas.MouseEvent event) {
            // Leaving the canvas ends the probe, so no bin stays outlined.
            probing.clearSelection();
        }
    }

    /**
     * Probes the bin under the mouse and stretches the rubber band while dragging.
     */
    public class DefaultMouseMotionListener implements CPCanvas.MouseMotionListener {

        public void mouseDragged(CPCanvas.MouseEvent event) {
            // Dragging also probes, so the bin under the pointer stays outlined during a band.
            rubberBand.stretchRubberBand(event.getX(), event.getY());
            probe(event);
        }

        public void mouseMoved(CPCanvas.MouseEvent event) {
            probe(event);
        }

        private void probe(CPCanvas.MouseEvent event) {
            final Bin bin = getBinAt(event.getX(), event.getY());
            // getBinAt returns null both for the null bin and for a miss. A null is probed only
            // when null is a shown bin and the pointer lies over the items.
            if (bin != null || getBins().contains(null) && bin == null && getItemSize() > 0 && isInside(event)) {
                probing.setSelectedElements(Collections.singletonList(bin));
            } else {
                probing.clearSelection();
            }
        }

        private boolean isInside(CPCanvas.MouseEvent event) {
            final double across = isHorizontal() ? event.getY() : event.getX();
            // The position across the bars must fall within the total length of all the items.
            return across >= 0 && across < getItemSize() * getBins().size();
        }
    }

    /**
     * Draws the bars: one item per shown bin, the bar of all its rows ghosted (when filtered bins
     * are shown), the active rows over it, the selected rows over those, the bin's label and
     * count, an outline around probed bins, and the cumulative share of the active rows as a
     * line when asked.
     */
    public static class FilterIDrawing<Color, Row, Bin> extends AbstractIDrawing {

        private final AbstractCategoricalFilterComponent<?, Color, Row, ?, ?, Bin> component;

        public FilterIDrawing(final AbstractCategoricalFilterComponent<?, Color, Row, ?, ?, Bin> component) {
            this.component = component;
        }

        @Override
        public void draw(IGraphics g, Point point, double width, double height, Rectangle clipBounds) {
            final ColorTheme<Color> theme = component.getColorTheme().getValue();
            final BinningDimension<Row, Bin> dimension = component.getDimension();
            g.setColor(theme.getBackground());
            // The background always fills the whole area, even when there is no dimension.
            g.fillRectangle(0, 0, (int) width, (int) height);
            if (dimension == null) {
                return;
            }
            final boolean horizontal = component.isHorizontal();
            final boolean showFiltered = component.getShowFiltered().getValue();
            final boolean proportional = component.getProportional().getValue();
            final List<Bin> bins = component.getBins();
            final double itemSize = component.getItemSize();
            final int gap = component.getGapSize().getValue();
            final double length = horizontal ? width : height;
            // The absolute scale maps this count to the full length: a max of 50 in 200 pixels
            // gives 4 pixels per row.
            final double max = component.getMax();

            // Only the active rows of the shown bins count; they are the base of the cumulative
            // line.
            int totalActive = 0;
            for (Bin bin : bins) {
                totalActive += dimension.getActiveDensity(bin);
            }

            double cumulative = 0;
            double previousCumulative = 0;
            for (int i = 0; i < bins.size(); i++) {
                final Bin bin = bins.get(i);
                final int density = dimension.getDensity(bin);
                final int active = dimension.getActiveDensity(bin);
                final int selected = dimension.getSelectionDensity(bin);
                // With the relative scale each bar is scaled against its own rows, so the active
                // part shows the bin's share of rows that pass.
                final double scale = proportional ? (density > 0 ? length / density : 0) : (max > 0 ? length / max : 0);
                // Bins left out by an active filter take the faint palette colour.
                final boolean filteredOut = dimension.getFilterExact().isActive() && !dimension.getFilterExact().isSelected(bin);
                // Items start at the item size times their index, truncated: items of 12.5 start
                // at 0, 12 and 25.
                final int across = (int) (i * itemSize);
                // The gap is taken off each item, but a bar is never thinner than 1 pixel.
                final int thickness = Math.max(1, (int) itemSize - gap);

                // Bars are drawn back to front, each over the last: all rows, then active rows,
                // then selected rows.
                if (showFiltered) {
                    g.setColor(theme.getGhostedPalette().getColor(0.0));
                    fillBar(g, horizontal, across, thickness, density * scale, height);
                }
                g.setColor(filteredOut ? theme.getPalette().getColor(.1) : theme.getPalette().getColor(.55));
                fillBar(g, horizontal, across, thickness, active * scale, height);
                if (selected > 0) {
                    g.setColor(theme.getSelection());
                    fillBar(g, horizontal, across, thickness, selected * scale, height);
                }
                if (component.probing.isSelected(bin)) {
                    g.setColor(theme.getProbing());
                    if (horizontal) {
                        g.drawRectange(0, across, (int) width - 1, thickness - 1);
                    } else {
                        g.drawRectange(across, 0, thickness - 1, (int) height - 1);
                    }
                }
                // Labels appear only in the horizontal layout and only on bars at least 8 pixels
                // thick; the + 4 moves the text down from the middle.
                if (horizontal && thickness >= 8) {
                    g.setColor(theme.getForeground());
                    g.drawString(component.getLabel(bin) + " (" + active + ")", 2, across + thickness / 2.0 + 4);
                }

                // The line reaches the full length after the last shown bin: active counts of 2, 3
                // and 5 out of 10 in 100 pixels reach 20, 50 and 100.
                if (component.getShowCumulative().getValue() && totalActive > 0) {
                    cumulative += active;
                    final double from = previousCumulative / totalActive * length;
                    final double to = cumulative / totalActive * length;
                    g.setColor(theme.getForeground());
                    if (horizontal) {
                        g.drawLine(from, across, to, across + itemSize);
                    } else {
                        // Vertical bars grow up from the bottom, so the line is measured down from
                        // the height.
                        g.drawLine(across, height - from, across + itemSize, height - to);
                    }
                    previousCumulative = cumulative;
                }
            }
        }

        private void fillBar(IGraphics g, boolean horizontal, int across, int thickness, double barLength, double height) {
            if (horizontal) {
                g.fillRectangle(0, across, (int) barLength, thickness);
            } else {
                // Vertical bars stand on the bottom edge, so each one starts at the height minus
                // its length.
                g.fillRectangle(across, (int) (height - barLength), thickness, (int) barLength);
            }
        }
    }
}
