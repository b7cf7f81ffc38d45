/*
 * Computes per-column statistics such as minimum and maximum for a Swing table model and caches
 * each result until the model reports a change. A statistic is a Method strategy. getValue looks
 * up the cache by column and method; on a miss it runs the strategy over the rows and stores the
 * result. The listener added in the constructor drops a changed column's cached values, or all of
 * them when the event spans every column, so later reads recompute from current data.
 */
package com.daltevex.data.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Table statistics for table models.
 *
 */
public class TableStatistics {

    /**
     * Method to calculate a statistical measure of a column in a table model.
     */
    public interface Method {

        /**
         * Computes the value of a statistical measure of a column in a table model.
         *
         * @param tableModel   table model
         * @param column       column of interest
         * @param statistics   statistics instance requesting the value
         * @return statistical value
         */
        Number compute(TableModel tableModel, int column, TableStatistics statistics);
    }


    /**
     * Keeps the smallest numeric cell, comparing through doubleValue but returning the original
     * Number object. Null and non-Number cells are skipped, and if no cell qualifies the result is
     * null. For example, the values 3, NaN, 1.5 and "x" give 1.5.
     */
    public static Method MIN = new Method() {
        public Number compute(final TableModel tableModel, final int column, final TableStatistics statistics) {
            Number min = null;

            for (int row = 0; row < tableModel.getRowCount(); row++) {
                final Object object = tableModel.getValueAt(row, column);
                if (object != null && object instanceof Number) {
                    final Number number = (Number) object;
                    if (number instanceof Double) {
                        final double d = number.doubleValue();
                        // NaN is left out because it compares false against everything, and an
                        // infinity would always win. A column holding only such values yields
                        // null.
                        if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                            if (min == null || number.doubleValue() < min.doubleValue()) {
                                min = number;
                            }
                        }
                    } else if (number instanceof Float) {
                        final float f = number.floatValue();
                        if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                            if (min == null || number.doubleValue() < min.doubleValue()) {
                                min = number;
                            }
                        }
                    } else if (min == null || number.doubleValue() < min.doubleValue()) {
                        min = number;
                    }
                }
            }

            return min;
        }
    };

    /**
     * Mirror of MIN that keeps the largest finite value: 3, Infinity, 7 and null give 7.
     */
    public static Method MAX = new Method() {
        public Number compute(final TableModel tableModel, final int column, final TableStatistics statistics) {
            Number max = null;

            for (int row = 0; row < tableModel.getRowCount(); row++) {
                final Object object = tableModel.getValueAt(row, column);
                if (object != null && object instanceof Number) {
                    final Number number = (Number) object;
                    if (number instanceof Double) {
                        final double d = number.doubleValue();
                        if (!Double.isNaN(d) && !Double.isInfinite(d)) {
                            if (max == null || number.doubleValue() > max.doubleValue()) {
                                max = number;
                            }
                        }
                    } else if (number instanceof Float) {
                        final float f = number.floatValue();
                        if (!Float.isNaN(f) && !Float.isInfinite(f)) {
                            if (max == null || number.doubleValue() > max.doubleValue()) {
                                max = number;
                            }
                        }
                    } else if (max == null || number.doubleValue() > max.doubleValue()) {
                        max = number;
                    }
                }
            }

            return max;
        }
    };

    /**
     * Cache from column to the result of each Method already computed for it. getValue fills it
     * lazily and the model listener empties it.
     */
    private Map<Column, Map<Method, Number>> statistics;

    private final TableModel tableModel;

    public TableStatistics(final TableModel tableModel) {
        super();
        this.tableModel = tableModel;
        this.statistics = new HashMap<Column, Map<Method, Number>>();

        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(final TableModelEvent e) {
                // TableModelEvent reports ALL_COLUMNS (-1) when a change is not limited to one
                // column, such as inserted rows or a structure change, so that case clears the
                // whole cache.
                if (e.getColumn() >= 0) {
                    statistics.remove(new Column(tableModel, e.getColumn()));
                } else {
                    statistics.clear();
                }
            }
        });
    }

    public Number getMinimum(final Column column) {
        return getValue(column, MIN);
    }

    public Number getMaximum(final Column column) {
        return getValue(column, MAX);
    }

    /**
     * A null result is stored too, and because the lookup uses containsKey, a later call returns
     * that cached null without rescanning. MIN and MAX do not override equals, so they are keyed
     * by identity.
     */
    public Number getValue(final Column column, final Method method) {
        if (statistics.containsKey(column)) {
            final Map<Method, Number> values = statistics.get(column);
            if (values.containsKey(method)) {
                return values.get(method);
            }
        }

        final Number value = method.compute(tableModel, column.getColumn(), this);


        final Map<Method, Number> values;
        if (statistics.containsKey(column)) {
            values = statistics.get(column);
        } else {
            values = new HashMap<Method, Number>();
            statistics.put(column, values);
        }
        values.put(method, value);

        return value;
    }
}
