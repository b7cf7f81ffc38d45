/*
 * Wraps another model and gives each column a type, either from a supplied array or inferred by
 * scanning the data, and then converts values to that type when they are read. Inference first
 * assumes every column is Double. A value that is not blank and cannot be read as a double turns
 * the column into String. A column that is still Double is then tested again to see whether it can
 * be Integer. Row and column counts, names and availability come straight from the wrapped model.
 */
package com.daltevex.data;

import com.daltevex.util.logging.Logging;

public class AutoTypeDataModel extends AbstractDataModel {

	// Instance Variables --------------------------------------------------------------------------------------------

	private final DataModel dataModel;
	/**
	 * Holds one class per column index. The constructors fill it and getValueAt uses it to choose
	 * the conversion.
	 */
	private final Class[] columnClasses;

	// Constructor ---------------------------------------------------------------------------------------------------

	public AutoTypeDataModel(DataModel dataModel, Class[] columnClasses) {
		// The array is used as given, with no check against the wrapped model's column count.
		// getValueAt parses strings only for Double, Long, Float and Integer.
		this.dataModel = dataModel;
		this.columnClasses = columnClasses;
	}

	public AutoTypeDataModel(DataModel dataModel) {
		this.dataModel = dataModel;

		columnClasses = new Class[dataModel.getColumnCount()];

		// try to determine types automatically from data

		for (int c = 0; c < dataModel.getColumnCount(); c++) {
			columnClasses[c] = Double.class;
		}

		for (int c = 0; c < dataModel.getColumnCount(); c++) {

			// test double behaviour
			for (int r = 0; r < dataModel.getRowCount() && columnClasses[c] == Double.class; r++) {
				// Unavailable cells, null values and blank strings say nothing about the type and
				// are skipped. The loop stops at the first value that turns the column into
				// String: with "1", "2.5", "x", the "x" fails Double.valueOf and the column
				// becomes String.
				if (dataModel.isAvailable(r, c)) {
					Object v = dataModel.getValueAt(r, c);

					if (v == null) {
						continue;
					}

					if (v instanceof String) {
						String s = (String) v;
						if (s.trim().equals("")) continue;

						try {
							Double.valueOf(s);
						} catch (NumberFormatException e) {
							columnClasses[c] = String.class;
						}
					} else {
						// A value that is not a String keeps the column numeric only if it is a
						// Double or an Integer. A Long object, for example, makes the column
						// String.
						if (!(v instanceof Double || v instanceof Integer)) {
							columnClasses[c] = String.class;
						}
					}
				}
			}

			// test int behaviour

			if (columnClasses[c] == Double.class) {
				// The column tentatively becomes Integer. "1" and "2" keep it Integer, while "2.5"
				// fails Integer.valueOf and sends it back to Double. So does " 7", which
				// Double.valueOf accepts after trimming but Integer.valueOf rejects. A column
				// whose values are all blank or unavailable ends up as Integer.
				columnClasses[c] = Integer.class;

				for (int r = 0; r < dataModel.getRowCount() && columnClasses[c] == Integer.class; r++) {
					if (dataModel.isAvailable(r, c)) {
						Object v = dataModel.getValueAt(r, c);

						if (v == null) {
							continue;
						}

						if (v instanceof String) {
							String s = (String) v;
							if (s.trim().equals("")) continue;

							try {
								Integer.valueOf(s);
							} catch (NumberFormatException e) {
								columnClasses[c] = Double.class;
							}
						} else {
							// Any Double object, even 3.0, keeps the column Double.
							if (!(v instanceof Integer)) {
								columnClasses[c] = Double.class;
							}
						}
					}
				}
			}
		}
	}

	// DataModel -----------------------------------------------------------------------------------------------------

	public Class getColumnClass(int column) {
		return columnClasses[column];
	}

	public int getColumnCount() {
		return dataModel.getColumnCount();
	}

	public Object getColumnName(int column) {
		return dataModel.getColumnName(column);
	}

	public Object getValueAt(int row, int column) {
		// Availability is not checked here, and a null from the wrapped model is returned as null.
		Object v = dataModel.getValueAt(row, column);
		if (v == null) return null;

		if (v instanceof String) {
			String s = (String) v;

			// In every numeric branch a blank string becomes null, and a string that fails to
			// parse is logged and also becomes null, instead of throwing.
			if (columnClasses[column] == Double.class) {
				if (s.trim().equals("")) return null;
				try {
					return Double.valueOf((String) v);
				} catch (NumberFormatException e) {
					Logging.getInstance().process(e);
					return null;
				}
			} else if (columnClasses[column] == Long.class) {
				if (s.trim().equals("")) return null;
				try {
					return Long.valueOf((String) v);
				} catch (NumberFormatException e) {
					Logging.getInstance().process(e);
					return null;
				}
			} else if (columnClasses[column] == Float.class) {
				if (s.trim().equals("")) return null;
				try {
					return Float.valueOf((String) v);
				} catch (NumberFormatException e) {
					Logging.getInstance().process(e);
					return null;
				}
			} else if (columnClasses[column] == Integer.class) {
				if (s.trim().equals("")) return null;
				try {
					return Integer.valueOf((String) v);
				} catch (NumberFormatException e) {
					Logging.getInstance().process(e);
					return null;
				}
			} else {
				// String columns, and any other class not named above, return the string
				// unchanged.
				return v;
			}
		} else {
			// A value that is not a String must match the column class exactly, except that an
			// Integer object in a Double column reads as a Double.
			if (columnClasses[column] == v.getClass()) {
				return v;
			} else if (columnClasses[column] == Double.class && v instanceof Integer) {
				return Double.valueOf(((Integer) v).doubleValue());
			} else if (columnClasses[column] == String.class) {
				return v.toString();
			} else {
				throw new UnsupportedOperationException("Unsuported type " + columnClasses[column]);
			}
		}
	}

	public int getRowCount() {
		return dataModel.getRowCount();
	}

	public boolean isAvailable(int row, int column) {
		return dataModel.isAvailable(row, column);
	}
}
