/*
 * Finds the largest numeric value in one column of a table model by scanning every row. Null and
 * non-numeric cells are skipped, and NaN or infinite Double and Float values are ignored. All
 * other Number types are compared through doubleValue.
 */
package com.daltevex.data.table;

import javax.swing.table.TableModel;

/**
 * Maximum statistic
 */
final class MaximumStatistic implements Statistic {

    /**
     * Creates a maximum statistic.
     */
    MaximumStatistic() {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Number compute(final TableModel model, final int column) {
        Number max = null;
        for (int row=0; row<model.getRowCount(); row++) {
            final Object value = model.getValueAt(row, column);
            if (value != null && value instanceof Number) {
                final Number number = (Number) value;
                if (number instanceof Double) {
                    double d = number.doubleValue();
                    if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                        // The comparison is strict, so among equal values the first one found is
                        // kept; the original Number object is returned, not a converted double.
                        if (max == null || number.doubleValue() > max.doubleValue()) {
                            max = number;
                        }
                    }
                }
                else if (number instanceof Float) {
                    float f = number.floatValue();
                    if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                        if (max == null || number.doubleValue() > max.doubleValue()) {
                            max = number;
                        }
                    }
                }
                else {
                    if (max == null || number.doubleValue() > max.doubleValue()) {
                        max = number;
                    }
                }
            }
        }
        // Null when the column holds no finite number; for example 3, NaN, 7.5 and "x" give 7.5.
        return max;
    }
}
