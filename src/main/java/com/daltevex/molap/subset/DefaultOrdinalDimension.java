/*
 * Filters the rows of the subset by an inclusive numeric range on one column. While inactive,
 * every row is accepted. filterRange switches the filter on and filterAll switches it off, and
 * each tells the subset so that it recomputes its rows.
 */
package com.daltevex.molap.subset;

/**
 * Filters the numbers of a column by a range; while a range is set, rows without a number are
 * rejected.
 */
class DefaultOrdinalDimension<R, C, V> extends AbstractDimension<R> implements OrdinalDimension<R, C, V> {

    private final C column;
    private boolean active;
    private double start;
    private double end;

    DefaultOrdinalDimension(SubsetDataFrame<R, C, V> subset, C column) {
        super(subset, subset.getUnfilteredDataFrame().getColumnName(column));
        this.column = column;
    }

    @Override
    public C getColumn() {
        return column;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean accepts(R row) {
        if (!active) {
            return true;
        }
        // The field is typed with wildcards, so the cast restores C to pass the column to
        // getValueAt.
        final Object value = ((SubsetDataFrame<R, C, V>) subset).getUnfilteredDataFrame().getValueAt(row, column);
        // Null, text and other non-numeric cells are rejected while a range is set.
        if (!(value instanceof Number)) {
            return false;
        }
        final double v = ((Number) value).doubleValue();
        // Both ends are included. With the range 1 to 5, the value 5 passes and 5.1 fails. NaN
        // fails both comparisons, and a start greater than the end rejects every row.
        return v >= start && v <= end;
    }

    @Override
    public void filterRange(double start, double end) {
        this.active = true;
        this.start = start;
        this.end = end;
        // The change is fired even when the range is unchanged.
        fireDimensionChanged();
    }

    @Override
    public void filterAll() {
        if (active) {
            active = false;
            fireDimensionChanged();
        }
    }
}
