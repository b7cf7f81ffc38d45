/*
 * Builds a categorical dimension over one column of the subset's unfiltered frame: each non-null
 * value becomes a bin, and rows whose cell is null get no bin. The strategy made here reads the
 * cell afresh on every call, and orderBins puts the bins found in order.
 */
package com.daltevex.molap.subset;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * One bin per value of a column, the values in ascending order; rows without a value have no bin.
 */
class DefaultCategoricalDimension<R, C, V> extends DefaultSingleBinningDimension<R, V> implements CategoricalDimension<R, C, V> {

    private final C column;

    DefaultCategoricalDimension(final SubsetDataFrame<R, C, V> subset, final C column) {
        // The dimension's name is the column's name in the unfiltered frame, read once here.
        super(subset, subset.getUnfilteredDataFrame().getColumnName(column), new SingleBinningStrategy<R, V>() {
            @Override
            public boolean isBinnable(R row) {
                return subset.getUnfilteredDataFrame().getValueAt(row, column) != null;
            }

            @Override
            public V rowToBin(R row) {
                return subset.getUnfilteredDataFrame().getValueAt(row, column);
            }
        });
        this.column = column;
    }

    @Override
    public C getColumn() {
        return column;
    }

    @Override
    protected List<V> orderBins(List<V> bins) {
        // The list is sorted in place and returned. Two numbers of any type compare as doubles, so
        // Double 1.5 comes before Integer 2; two values of one Comparable class use their own
        // order; anything else compares by text, so "b" and 3 compare as "b" and "3", and 3 comes
        // first.
        bins.sort(new Comparator<V>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(V v1, V v2) {
                if (v1 instanceof Number && v2 instanceof Number) {
                    return Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
                } else if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
                    return ((Comparable<Object>) v1).compareTo(v2);
                }
                return Objects.toString(v1).compareTo(Objects.toString(v2));
            }
        });
        return bins;
    }
}
