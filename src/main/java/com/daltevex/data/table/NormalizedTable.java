package com.daltevex.data.table;

import com.daltevex.data.table.transform.ColumnNormalizer;

/**
 * A table of numbers with each column mapped onto 0 to range by a normalizer, so that every column
 * weighs alike in a distance.
 */
public class NormalizedTable extends ColumnTable {
    private final ColumnTable table;
    private final ColumnNormalizer normalizer;
    private final double range;

    public NormalizedTable(ColumnTable table, ColumnNormalizer normalizer, double range) {
        // The base table gets no data, because every accessor overridden here reads the wrapped
        // table.
        super(null);
        this.table = table;
        this.normalizer = normalizer;
        this.range = range;
    }

    @Override
    public int getRowCount() {
        return table.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return table.getColumnCount();
    }

    @Override
    public Object getColumnName(int column) {
        return table.getColumnName(column);
    }

    @Override
    public double getDouble(int row, int column) {
        final double value = table.getDouble(row, column);
        // NaN passes through as a missing value. Otherwise, for example, a normalized 0.25 with
        // range 100 gives 25.
        return Double.isNaN(value) ? Double.NaN : normalizer.normalize(column, value) * range;
    }
}
