package com.daltevex.molap.subset;

import com.daltevex.selection.MutableSelection;
import com.daltevex.utils.RandomAccessIterable;

import java.util.List;

/**
 * A dimension that puts the rows into bins and filters by bins: with bins chosen in the exact
 * filter, only rows of those bins are accepted.
 */
public interface BinningDimension<R, Bin> extends Dimension<R> {

    /**
     * @return all bins, in order
     */
    RandomAccessIterable<Bin> getBins();

    /**
     * @return the bins of a row (none when it can't be binned or is null)
     */
    Iterable<Bin> getBins(R row);

    /**
     * @return the bins holding rows that the other dimensions and filters of the subset accept
     */
    RandomAccessIterable<Bin> getActiveBins();

    /**
     * In AbstractBinningDimension, rows of the unfiltered data frame, read-only; empty for an
     * unknown bin.
     */
    List<R> getRows(Bin bin);

    MutableSelection<Bin> getFilterExact();

    /**
     * @return the selection of rows of the subset, or null when it has none that can be changed
     */
    MutableSelection<R> getSelection();

    /**
     * Replaces the chosen bins; filterExactIterable does the same for an Iterable.
     */
    void filterExact(Bin... bins);

    void filterExactIterable(Iterable<Bin> bins);

    /**
     * @return the number of rows in the bin
     */
    int getDensity(Bin bin);

    /**
     * @return the number of rows in the bin that the other dimensions and filters accept
     */
    int getActiveDensity(Bin bin);

    /**
     * @return the number of selected rows in the bin
     */
    int getSelectionDensity(Bin bin);

    /**
     * Largest getDensity over all bins; 0 when there are none.
     */
    int getMaxDensity();

    /**
     * Largest getActiveDensity over all bins; 0 when there are none.
     */
    int getMaxActiveDensity();
}
