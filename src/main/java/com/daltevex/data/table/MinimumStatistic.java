/*
 * Finds the smallest numeric value in one column of a table model by scanning every row. Null and
 * non-numeric cells are skipped, and NaN or infinite Double and Float values are ignored. All
 * other Number types are compared through doubleValue.
 */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Minimum statistic
 */
final class MinimumStatistic implements Statistic {

    /**
     * Creates a minimum statistic.
     */
    MinimumStatistic() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Number compute(final TableModel model, final int column) {
        Number min = null;
        for (int row=0; row<model.getRowCount(); row++) {
            final Object value = model.getValueAt(row, column);
            if (value != null && value instanceof Number) {
                final Number number = (Number) value;
                if (number instanceof Double) {
                    double d = number.doubleValue();
                    if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                        // The comparison is strict, so among equal values the first one found is
                        // kept; the original Number object is returned, not a converted double.
                        if (min == null || number.doubleValue() < min.doubleValue()) {
                            min = number;
                        }
                    }
                }
                else if (number instanceof Float) {
                    float f = number.floatValue();
                    if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                        if (min == null || number.doubleValue() < min.doubleValue()) {
                            min = number;
                        }
                    }
                }
                else {
                    if (min == null || number.doubleValue() < min.doubleValue()) {
                        min = number;
                    }
                }
            }
        }
        // Null when the column holds no finite number; for example 3, NaN, -2.5 and "x" give -2.5.
        return min;
    }
}
