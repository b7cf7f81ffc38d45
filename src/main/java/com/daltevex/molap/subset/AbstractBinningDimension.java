/*
 * Groups the rows of the subset's unfiltered frame by bin on first use, caching them in a map that
 * dataChanged and rebin reset to null. The exact filter is a selection of bins: a row passes when
 * one of its bins is chosen, and every change to that selection fires a dimension change.
 * Densities count a bin's rows in total, those for which the subset's isAccepted(row, this) holds,
 * or those the subset selects.
 */
package com.daltevex.molap.subset;

import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.utils.ListRandomAccessIterable;
import com.daltevex.utils.RandomAccessIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bins the rows of the unfiltered data frame on first use (again after the data changed); the
 * exact filter holds the chosen bins.
 */
abstract class AbstractBinningDimension<R, Bin> extends AbstractDimension<R> implements BinningDimension<R, Bin> {

    /**
     * While this selection is inactive, accepts lets every row through.
     */
    private final SimpleSelection<Bin> filterExact = new SimpleSelection<>();
    /**
     * Null means not yet computed; getRowsByBin rebuilds it on next use.
     */
    private Map<Bin, List<R>> rowsByBin;

    private final SelectionListener<Bin> filterListener = new SelectionListener<Bin>() {
        @Override
        public void selectionChanged(SelectionEvent<Bin> event) {
            fireDimensionChanged();
        }
    };

    AbstractBinningDimension(SubsetDataFrame<R, ?, ?> subset, String name) {
        super(subset, name);
        // Registered here so that each change to the exact filter fires a dimension change.
        filterExact.addSelectionListener(filterListener);
    }

    /**
     * @return the bins of the row; none when it can't be binned
     */
    protected abstract Iterable<Bin> binsOf(R row);

    /**
     * @return the order of the bins in getBins
     */
    protected List<Bin> orderBins(List<Bin> bins) {
        return bins;
    }

    @Override
    void dataChanged() {
        // Only drops the cache; unlike rebin, it fires no change.
        rowsByBin = null;
    }

    /**
     * Drops the bins, so that they are computed anew, and tells that the dimension changed.
     */
    protected void rebin() {
        rowsByBin = null;
        fireDimensionChanged();
    }

    private Map<Bin, List<R>> getRowsByBin() {
        if (rowsByBin == null) {
            // Bins keep the order in which rows first reach them; a row with several bins is
            // listed under each. With r1 in bins a and b and r2 in b: a holds r1, b holds r1 and
            // r2.
            final Map<Bin, List<R>> map = new LinkedHashMap<>();
            for (R row : subset.getUnfilteredDataFrame().rows()) {
                for (Bin bin : binsOf(row)) {
                    map.computeIfAbsent(bin, b -> new ArrayList<>()).add(row);
                }
            }
            rowsByBin = map;
        }
        return rowsByBin;
    }

    @Override
    public RandomAccessIterable<Bin> getBins() {
        // The keys are copied so that orderBins can reorder them without touching the cache.
        return new ListRandomAccessIterable<>(orderBins(new ArrayList<>(getRowsByBin().keySet())));
    }

    @Override
    public Iterable<Bin> getBins(R row) {
        // A null row has no bins.
        return row != null ? binsOf(row) : Collections.<Bin>emptyList();
    }

    @Override
    public RandomAccessIterable<Bin> getActiveBins() {
        final List<Bin> bins = new ArrayList<>();
        for (Bin bin : getBins()) {
            // A bin is active when at least one of its rows is accepted.
            if (getActiveDensity(bin) > 0) {
                bins.add(bin);
            }
        }
        return new ListRandomAccessIterable<>(bins);
    }

    @Override
    public List<R> getRows(Bin bin) {
        final List<R> rows = getRowsByBin().get(bin);
        // An unknown bin gives an empty list; otherwise a read-only view of the cached rows.
        return rows != null ? Collections.unmodifiableList(rows) : Collections.<R>emptyList();
    }

    @Override
    public boolean isActive() {
        return filterExact.isActive();
    }

    @Override
    public boolean accepts(R row) {
        if (!filterExact.isActive()) {
            return true;
        }
        // A row passes when any of its bins is chosen, so a row with no bins fails once the filter
        // is active.
        for (Bin bin : binsOf(row)) {
            if (filterExact.isSelected(bin)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void filterAll() {
        filterExact.clearSelection();
    }

    @Override
    public MutableSelection<Bin> getFilterExact() {
        return filterExact;
    }

    @Override
    public MutableSelection<R> getSelection() {
        return subset.getMutableSelection();
    }

    @Override
    @SafeVarargs
    public final void filterExact(Bin... bins) {
        // Replaces the chosen bins rather than adding to them.
        filterExact.setSelectedElements(Arrays.asList(bins));
    }

    @Override
    public void filterExactIterable(Iterable<Bin> bins) {
        filterExact.setSelectedElements(bins);
    }

    @Override
    public int getDensity(Bin bin) {
        // Counts every row of the bin, filtered or not.
        return getRows(bin).size();
    }

    @Override
    public int getActiveDensity(Bin bin) {
        int count = 0;
        for (R row : getRows(bin)) {
            if (subset.isAccepted(row, this)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getSelectionDensity(Bin bin) {
        int count = 0;
        for (R row : getRows(bin)) {
            if (subset.isSelected(row)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getMaxDensity() {
        int max = 0;
        // Largest total count over all bins; 0 when there are no bins.
        for (List<R> rows : getRowsByBin().values()) {
            max = Math.max(max, rows.size());
        }
        return max;
    }

    @Override
    public int getMaxActiveDensity() {
        int max = 0;
        // Checks every row of every bin, so the cost grows with the total number of row-bin pairs.
        for (Bin bin : getRowsByBin().keySet()) {
            max = Math.max(max, getActiveDensity(bin));
        }
        return max;
    }
}
