/*
 * Computes the minimum and maximum numeric values of a table column and caches each result per
 * column and method until the table reports a change. getValue checks the cache, scans the column
 * through the method on a miss, and stores the result, including a null result, so later calls
 * skip the scan. A listener registered in the constructor drops the cached values of a changed
 * column, or all of them when the event names no single column.
 */
package com.daltevex.data.table;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Computes values on the specified table.  These values are cached until the
 * underlying table is changed.
 *
 */
public class TableStatistics {

    public static final Method MIN = new Method() {
		// Skips null and non-numeric cells, as well as NaN and infinite Double and Float values,
		// and compares the rest by doubleValue. For cells Integer 3, Double NaN, "x", Float -1.5
		// and null, it returns the Float -1.5 object itself, and it returns null when no cell
		// qualifies.
		public final Number compute(TableModel model, int column) {
			Number min = null;
			Object value;

			for (int i=0; i<model.getRowCount(); i++) {
				if ((value = model.getValueAt(i, column)) != null
					&& value instanceof Number) {
					Number number = (Number) value;

					if (number instanceof Double) {
						if (!Double.isNaN(number.doubleValue())
								&& !Double.isInfinite(number.doubleValue())
								&& (min == null || number.doubleValue()<min.doubleValue())) {

							min = number;
						}
					} else if (number instanceof Float) {
						if (!Float.isNaN(number.floatValue())
								&& !Float.isInfinite(number.floatValue())
								&& (min == null || number.doubleValue()<min.doubleValue())) {

							min = number;
						}
					} else if (min == null || number.doubleValue()<min.doubleValue()) {
						min = number;
					}
				}
			}

			return min;
		}
	};

	public static final Method MAX = new Method() {
		// Mirrors MIN with the comparison reversed; for the same cells it returns the Integer 3.
		// On ties the first value found is kept, since only a strictly greater one replaces it.
		public final Number compute(TableModel model, int column) {
			Number max = null;
			Object value;

			for (int i=0; i<model.getRowCount(); i++) {
				if ((value = model.getValueAt(i, column)) != null
					&& value instanceof Number) {
					Number number = (Number) value;

					if (number instanceof Double) {
						if (!Double.isNaN(number.doubleValue())
								&& !Double.isInfinite(number.doubleValue())
								&& (max == null || number.doubleValue()>max.doubleValue())) {

							max = number;
						}
					} else if (number instanceof Float) {
						if (!Float.isNaN(number.floatValue())
								&& !Float.isInfinite(number.floatValue())
								&& (max == null || number.doubleValue()>max.doubleValue())) {

							max = number;
						}
					} else if (max == null || number.doubleValue()>max.doubleValue()) {
						max = number;
					}
				}
			}

			return max;
		}
	};

    //////////////////////////////////////////////////////////////////////////
    // Internal Fields
    //////////////////////////////////////////////////////////////////////////

	/** HashMap<Column, HashMap<Method, Number>> */
    private final HashMap cache;

	private final TableModel model;


    //////////////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////////////

    /**
	 * Creates a new table analyzer object.
     */
	public TableStatistics(TableModel tableModel) {
		this.model = tableModel;

		// Initialize a cache
		cache = new HashMap();

		tableModel.addTableModelListener(new TableModelListener() {
			public final void tableChanged(TableModelEvent e) {
				// A negative column, such as the all-columns marker of TableModelEvent, clears
				// everything; otherwise only an entry whose key equals a Column built here from
				// this model and index is removed.
				if (e.getColumn() >= 0) {
					cache.remove(new Column(tableModel, e.getColumn()));
				} else {
					cache.clear();
				}
			}
		});
	}

    //////////////////////////////////////////////////////////////////////////
    // Methods
    //////////////////////////////////////////////////////////////////////////

    /**
     * Retrieves the minimum value under the given column.
     */
    public Number getMinimum(Column column) {
		return getValue(column, MIN);
    }

    /**
     * Retrieves the maximum value under the given column.
     */
    public Number getMaximum(Column column) {
		return getValue(column, MAX);
    }

	public Number getValue(Column column, Method method) {
        Number value;
		Map columnMap;

		// Uses containsKey rather than a null check, so a cached null for a column with no usable
		// numbers counts as a hit.
		if (cache.containsKey(column)) {
			columnMap = (Map) cache.get(column);
			if (columnMap.containsKey(method)) {
				return (Number) columnMap.get(method);
			}
		}

		// Only the index is passed on, so the scan always reads the model given to the
		// constructor.
		value = method.compute(model, column.getColumn());

        if (cache.containsKey(column)) {
            columnMap = (Map) cache.get(column);
        } else {
            columnMap = new HashMap();
            cache.put(column, columnMap);
        }

		columnMap.put(method, value);

		return value;
	}

	private interface Method {
		Number compute(TableModel model, int column);
	}
}
