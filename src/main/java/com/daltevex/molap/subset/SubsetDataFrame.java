package com.daltevex.molap.subset;

import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.ReIndexedDataFrame;
import com.daltevex.molap.dataframe.ReMappedDataFrame;
import com.daltevex.molap.index.DefaultUniqueIndex;
import com.daltevex.molap.index.UniqueIndex;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.timer.CPExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rows of a data frame that its filter leaves and that all dimensions accept. The dimensions
 * filter by the values of the rows; each one also tells, for its bins, how many rows the others
 * accept. A mutable filter also filters the rows the dimensions reject, under this subset, so that
 * the views reading the filter leave them out too.
 */
public class SubsetDataFrame<R, C, V> extends ReMappedDataFrame<R, C, V> {

    private final Filter<R> filter;
    private final Selection<R> selection;

    /**
     * Dimensions are iterated while they tell their listeners of changes. A copy-on-write list
     * lets those listeners add or remove dimensions meanwhile without a
     * ConcurrentModificationException.
     */
    private final List<AbstractDimension<R>> dimensions = new CopyOnWriteArrayList<>();
    private final Map<C, DefaultCategoricalDimension<R, C, V>> categoricalDimensions = new HashMap<>();
    private final Map<C, DefaultOrdinalDimension<R, C, V>> ordinalDimensions = new HashMap<>();
    /**
     * Single and multi binning dimensions share this map, so a name holds one kind only. Asking
     * for a name under the other kind fails the cast.
     */
    private final Map<Object, AbstractBinningDimension<R, ?>> binningDimensions = new HashMap<>();

    /**
     * Null means stale; getRowIndex rebuilds it on demand. Every change of the accepted rows must
     * reset it.
     */
    private UniqueIndex<R> rowIndex;
    private CPExecutor executor;
    /**
     * The one scheduled notice not yet run; a newer change cancels it.
     */
    private CPExecutor.Cancelable pendingNotification;
    private DefaultItemsDimension<R> itemsDimension;
    /**
     * True while writeFilter writes the mutable filter. filterListener then ignores the events
     * this subset causes itself, which would otherwise re-enter dimensionChanged.
     */
    private boolean writingFilter;

    /**
     * The rows of the unfiltered frame changed: the dimensions bin them anew.
     */
    @Override
    protected void dataFrameChanged(DataFrameEvent<R, C> event) {
        for (AbstractDimension<R> dimension : dimensions) {
            // Dimensions rebin first, so the filter written below uses the new bins.
            dimension.dataChanged();
        }
        rowIndex = null;
        // Clears first: rows this subset filtered before may no longer be in the frame.
        writeFilter(true);
        notifyDimensions(null);
        notifyDataFrameChanged(new DataFrameEvent<R, C>(null, event.getAffectedColumns(), true));
    }

    private final FilterListener<R> filterListener = new FilterListener<R>() {
        @Override
        public void filterChanged(FilterEvent<R> event) {
            if (!writingFilter) {
                // Null names the filter as the change, so the filter is not written back.
                dimensionChanged(null);
            }
        }
    };

    private final SelectionListener<R> selectionListener = new SelectionListener<R>() {
        @Override
        public void selectionChanged(SelectionEvent<R> event) {
            for (AbstractDimension<R> dimension : dimensions) {
                // A selection changes only the selected counts, not which rows are accepted, so
                // rowIndex stays.
                dimension.fireSelectedCountChanged();
            }
        }
    };

    public SubsetDataFrame(DataFrame<R, C, V> dataFrame) {
        this(dataFrame, null, null);
    }

    /**
     * @param filter    the rows it filters leave the subset; may be null. A mutable one also gets
     *                  the rows the dimensions reject
     * @param selection the selected rows, counted by the dimensions; may be null
     */
    public SubsetDataFrame(DataFrame<R, C, V> dataFrame, Filter<R> filter, Selection<R> selection) {
        super(dataFrame, null);
        this.filter = filter;
        this.selection = selection;
        if (filter != null) {
            // The listeners are held in fields, so while registered weakly they live as long as
            // this subset does.
            filter.addWeakFilterListener(filterListener);
        }
        if (selection != null) {
            selection.addWeakSelectionListener(selectionListener);
        }
    }

    public DataFrame<R, C, V> getUnfilteredDataFrame() {
        return getDataFrame();
    }

    /**
     * With an executor, the news of a changed filter reaches the listeners through it (the last
     * of several quick changes only); without one, at once.
     */
    public void setExecutor(CPExecutor executor) {
        this.executor = executor;
    }

    /**
     * The rows that a dimension (null: the filter) accepts changed. The listeners of every
     * dimension hear of it, as the rows the others accept changed for each.
     */
    void dimensionChanged(Dimension<R> changed) {
        rowIndex = null;
        if (changed != null) {
            // Only a dimension's change is written to the filter. Writing after a filter change
            // would answer the filter with itself.
            writeFilter(false);
        }
        notifyDimensions(changed);
        if (executor == null) {
            notifyDataFrameChanged(new DataFrameEvent<R, C>(null, null, true));
            return;
        }
        if (pendingNotification != null) {
            // Only the last of several quick changes reaches the listeners.
            pendingNotification.cancel();
        }
        pendingNotification = executor.scheduleIncremental(new CPExecutor.Command() {
            public boolean execute() {
                notifyDataFrameChanged(new DataFrameEvent<R, C>(null, null, true));
                return false;
            }
        });
    }

    private void notifyDimensions(Dimension<R> changed) {
        for (AbstractDimension<R> dimension : dimensions) {
            // With null, each dimension is named as the changed one, so every dimension recounts.
            dimension.notifyDimensionChanged(new DimensionEvent<R>(changed != null ? changed : dimension));
        }
    }

    /**
     * Filters in a mutable filter, under this subset, the rows the dimensions reject and lets in
     * the others; with clear, first lets in all rows it filtered (the rows themselves changed).
     */
    private void writeFilter(boolean clear) {
        if (!(filter instanceof MutableFilter)) {
            return;
        }
        final MutableFilter<R> mutableFilter = (MutableFilter<R>) filter;
        final List<R> accepted = new ArrayList<>();
        final List<R> rejected = new ArrayList<>();
        // Every unfiltered row goes into exactly one of the two lists.
        for (R row : getDataFrame().rows()) {
            (isAcceptedByDimensions(row, null) ? accepted : rejected).add(row);
        }
        writingFilter = true;
        try {
            if (clear) {
                mutableFilter.clearFilter(this);
            }
            // Passing this subset marks itself as the filtering source, which isOnlyFiltered(row,
            // this) checks.
            mutableFilter.setFilteredIterable(accepted, false, this);
            mutableFilter.setFilteredIterable(rejected, true, this);
        } finally {
            // Reset even if a write throws; otherwise every later filter change would be ignored.
            writingFilter = false;
        }
    }

    /**
     * Whether the filter (for other reasons than this subset) and all dimensions but the given
     * one accept the row.
     */
    boolean isAccepted(R row, Dimension<R> except) {
        // A row filtered only by this subset stays. When counting for one dimension, the rows just
        // that dimension rejected are in the filter too, and must still count.
        if (filter != null && filter.isFiltered(row) && !filter.isOnlyFiltered(row, this)) {
            return false;
        }
        return isAcceptedByDimensions(row, except);
    }

    private boolean isAcceptedByDimensions(R row, Dimension<R> except) {
        for (AbstractDimension<R> dimension : dimensions) {
            // Skipping one dimension gives its bins the counts of what the others accept.
            if (dimension != except && !dimension.accepts(row)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    MutableSelection<R> getMutableSelection() {
        // Null when there is no selection or it cannot be changed.
        return selection instanceof MutableSelection ? (MutableSelection<R>) selection : null;
    }

    boolean isSelected(R row) {
        return selection != null && selection.isSelected(row);
    }

    private <D extends AbstractDimension<R>> D add(D dimension) {
        dimensions.add(dimension);
        return dimension;
    }

    /**
     * @return the dimension that filters single rows (created on first use)
     */
    public ItemsDimension<R> getItemsDimension() {
        if (itemsDimension == null) {
            itemsDimension = add(new DefaultItemsDimension<R>(this));
        }
        return itemsDimension;
    }

    public CategoricalDimension<R, C, V> getCategoricalDimension(C column) {
        // One dimension per column; add runs only when the column is first asked for.
        return categoricalDimensions.computeIfAbsent(column, c -> add(new DefaultCategoricalDimension<>(this, c)));
    }

    public OrdinalDimension<R, C, V> getOrdinalDimension(C column) {
        return ordinalDimensions.computeIfAbsent(column, c -> add(new DefaultOrdinalDimension<>(this, c)));
    }

    /**
     * The dimension of that name, made with the strategy the first time it is asked for.
     */
    @SuppressWarnings("unchecked")
    public <Bin> SingleBinningDimension<R, Bin> getBinningDimension(Object name, SingleBinningDimension.SingleBinningStrategy<R, Bin> binningStrategy) {
        // The strategy counts only on the first call for a name; later ones are ignored.
        return (SingleBinningDimension<R, Bin>) binningDimensions.computeIfAbsent(name, n -> add(new DefaultSingleBinningDimension<>(this, String.valueOf(n), binningStrategy)));
    }

    @SuppressWarnings("unchecked")
    public <Bin> MultiBinningDimension<R, Bin> getBinningDimension(MultiBinningDimension.MultiBinningStrategy<R, Bin> binningStrategy, Object name) {
        return (MultiBinningDimension<R, Bin>) binningDimensions.computeIfAbsent(name, n -> add(new DefaultMultiBinningDimension<>(this, String.valueOf(n), binningStrategy)));
    }

    /**
     * A new dimension of the values of the column, in the bins of the strategy.
     */
    @SuppressWarnings("unchecked")
    public <Bin> DistributionDimension<R, V, Bin> getDistributionDimension(C column, DistributionDimension.DistributionStrategy distributionStrategy) {
        // Not cached: each call adds a new dimension, which filters until removeDimension.
        return (DistributionDimension<R, V, Bin>) (DistributionDimension) add(new DefaultDistributionDimension<R, C, V>(this, column, distributionStrategy));
    }

    /**
     * Makes every dimension accept all rows again.
     */
    public void reset() {
        for (AbstractDimension<R> dimension : dimensions) {
            dimension.filterAll();
        }
    }

    public void removeDimension(Dimension<R> dimension) {
        // Does nothing for a dimension not in this subset.
        if (dimensions.remove(dimension)) {
            // Removing the value drops the map entry that holds it.
            categoricalDimensions.values().remove(dimension);
            ordinalDimensions.values().remove(dimension);
            binningDimensions.values().remove(dimension);
            if (dimension == itemsDimension) {
                itemsDimension = null;
            }
            // Passed as the changed one so the filter is written without it, letting in the rows
            // only it rejected.
            dimensionChanged(dimension);
        }
    }

    /**
     * The subset without the given columns.
     */
    @SafeVarargs
    public final DataFrame<R, C, V> removeColumns(C... columns) {
        final List<C> kept = new ArrayList<>();
        final List<C> removed = Arrays.asList(columns);
        // Keeps the remaining columns in the subset's order; unknown names in columns are ignored.
        for (C column : columns()) {
            if (!removed.contains(column)) {
                kept.add(column);
            }
        }
        // The new frame shares the current row index, so later filtering does not change its rows.
        return new ReIndexedDataFrame<>(this, getRowIndex(), new DefaultUniqueIndex<>(kept, false));
    }

    @Override
    public UniqueIndex<R> getRowIndex() {
        // Built from the unfiltered rows in their order, the filter and every dimension applied.
        if (rowIndex == null) {
            final List<R> rows = new ArrayList<>();
            for (R row : getDataFrame().rows()) {
                if (isAccepted(row, null)) {
                    rows.add(row);
                }
            }
            rowIndex = new DefaultUniqueIndex<>(rows, false);
        }
        return rowIndex;
    }
}
