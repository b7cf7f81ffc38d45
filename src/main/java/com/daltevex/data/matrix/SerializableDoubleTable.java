/*
 * Holds a table as a row-by-column grid of doubles, a grid of the same shape saying which cells
 * hold data, and one header per column. The grids are filled by copying the numeric columns of
 * another DataTable, by reading rows from a DataTableBuilder, or by readExternal. An undefined
 * cell keeps the array default 0.0 rather than NaN, so callers must check isDefined before
 * getValue. writeExternal and readExternal share one stream layout: a version int, the two counts,
 * the headers, every defined flag, and then only the defined doubles.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.DataTable;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.util.error.ErrorHandler;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * A serializable {@link DoubleTable}.
 *
 */
public final class SerializableDoubleTable extends AbstractDoubleTable implements Externalizable {

	static final long serialVersionUID = -4851670709070124342L;

	private int rowCount;

	private int columnCount;
	
	private double values[][];

	/**
	 * defined[r][c] alone decides whether values[r][c] holds data; the two arrays always share the
	 * shape rowCount by columnCount.
	 */
	private boolean defined[][];
	
	private Object columnHeaders[];

	/**
	 * Externalizable deserialization needs a public no-argument constructor; the arrays stay null
	 * until readExternal fills them.
	 */
	public SerializableDoubleTable() {
		super();
	}

	/**
	 * Keeps only columns whose class is Number or a subclass, packed to the left; for source
	 * columns (String, Integer, Double) the Integer column becomes column 0 and the Double column
	 * becomes column 1.
	 */
	public SerializableDoubleTable(final DataTable table) {
		super();

		// Count the columns
		int columnCount = 0;
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (Number.class.isAssignableFrom(table.getColumnClass(i))) {
				columnCount++;
			}
		}
		this.columnCount = columnCount;
		rowCount = table.getRowCount();

		values = new double[rowCount][columnCount];
		defined = new boolean[rowCount][columnCount];
		columnHeaders = new Object[columnCount];

		int nc = 0;
		for (int c = 0; c < table.getColumnCount(); c++) {
			// This must be the same test as the counting loop above, or nc would run past the
			// arrays sized from that count.
			if (Number.class.isAssignableFrom(table.getColumnClass(c))) {
				columnHeaders[nc] = table.getColumnName(c);

				for (int r = 0; r < table.getRowCount(); r++) {
					if (table.isDefined(r, c)) {
						values[r][nc] = ((Number)table.getValueAt(r, c)).doubleValue();
						defined[r][nc] = true;
					} else {
						defined[r][nc] = false;
					}
				}

				nc++;
			}
		}
	}

	/**
	 * @param dataReader the data reader.
	 */
	public SerializableDoubleTable(final DataTableBuilder dataReader) {
		// Any exception while reading is reported and leaves both counts at 0, so the table then
		// looks empty.
		super();

		Vector rows = new Vector();
		
		try {
			
			// Save the name and the class of each column.
			columnHeaders = new Object[dataReader.getColumnCount()];
			Class[] columnClasses = new Class[dataReader.getColumnCount()];
			
			for (int i = 0; i < dataReader.getColumnCount(); i++) {
				columnHeaders[i] = dataReader.getColumnName(i);
				columnClasses[i] = dataReader.getColumnClass(i);
			}
			
			// Read rows until the data reader has no further row or an empty one.
			while (dataReader.hasNextRow()) {
				dataReader.nextRow();
				// A row that has no first value ends the reading, even when the reader says more
				// rows follow.
				if (!dataReader.hasNextValue()) {
					break;
				}
				
				Vector row = new Vector(dataReader.getColumnCount()); // Read next data row into Vector.
				
				for (int i = 0; i < dataReader.getColumnCount(); i++) {
					if (dataReader.hasNextValue()) {
						row.addElement(dataReader.nextValue());
					}
				}
				rows.addElement(row);
			}
			values = new double[rows.size()][dataReader.getColumnCount()];
			defined = new boolean[rows.size()][dataReader.getColumnCount()];
			
			/*
			 * Convert the values to double
			 */
			Object value;
			for (int c = 0; c < dataReader.getColumnCount(); c++) {
				for (int r = 0; r < rows.size(); r++) {
					
					// A null entry marks the cell as undefined; any non-null entry must be a
					// Number, otherwise the cast throws and the catch below runs.
					if ((value = ((Vector)rows.elementAt(r)).elementAt(c)) != null) {
												
						values[r][c] = ((Number) value).doubleValue();
						defined[r][c] = true;
					}
					else {
						defined[r][c] = false;
					}
				}			
			}			
			// The counts are set only after both arrays are complete, so on failure they keep the
			// zeros set by the catch.
			rowCount = rows.size();
			columnCount = dataReader.getColumnCount();
			
		} catch (Exception e) {
			ErrorHandler.getInstance().handle(e);
			System.out.println("Error in reading line number " + dataReader.getLineNumber());
			rowCount = 0;
			columnCount = 0;
		}
	}
	
	public final double getValue(final int i, final int j) {
		return values[i][j];
	}

	/**
	 * Uses the stored flag instead of the inherited NaN test, because undefined cells here hold
	 * 0.0.
	 */
	public final boolean isDefined(final int i, final int j) {
		return defined[i][j];
	}
	
	/**
	 * An index outside the headers yields null and prints a message instead of throwing.
	 */
	public final Object getColumnName(final int columnIndex) {
		try {
			return columnHeaders[columnIndex];
		} catch (Exception e) {
			System.err.println("Invalid column: " + columnIndex);
			return null;
		}
	}
	
	public final int indexOf(final Object name) {
		int columnIndex = -1;
		for (int i = 0; i < columnCount; i++) {
			if (getColumnName(i).equals(name)) {
				columnIndex = i;
				break;
			}
		}
		return columnIndex;
	}

	public final int getRowCount() {
		return rowCount;
	}

	public final int getColumnCount() {
		return columnCount;
	}
	
	/**
	 * Returns a descriptive string for this table.
	 *
	 * @return String representation.
	 */
	public final String toString() {
		return getClass().getName() + "[rowCount=" + rowCount + ",columnCount=" + columnCount + "]";
	}
	
	// Externalizable interface

	public final void writeExternal(final ObjectOutput out) throws IOException {
		// A positive version int comes first; readExternal reads the rest only when that int is
		// positive.
		out.writeInt(10000 + 000);
		
		out.writeInt(rowCount);
		out.writeInt(columnCount);
		
		for (int i = 0; i < columnCount; i++) {
			out.writeObject(columnHeaders[i]);
		}
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				// All flags are written before any value, so the reader knows which doubles follow
				// before it reads them.
				out.writeBoolean(defined[i][j]);
			}
		}
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				// Only defined cells are written; for example, a 2x2 table with one undefined cell
				// writes 4 booleans and then 3 doubles.
				if (isDefined(i, j)) {
					out.writeDouble(values[i][j]);					
				}
			}
		}
	}

	public final void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		
		int version;
		// Only positive versions carry data
		if ((version = in.readInt()) > 0) {
			rowCount = in.readInt();
			columnCount = in.readInt();

			// The arrays are sized from the counts just read, before any header or cell is read.
			columnHeaders = new Object[columnCount];
			defined = new boolean[rowCount][columnCount];
			values = new double[rowCount][columnCount];

			for (int i = 0; i < columnCount; i++) {
				columnHeaders[i] = in.readObject();
			}
			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					defined[i][j] = in.readBoolean();
				}
			}
			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					// Uses the flags read just above, in the same row-then-column order as
					// writeExternal, so every double is matched to the right cell.
					if (isDefined(i, j)) {
						values[i][j] = in.readDouble();
					}
				}
			}
		}
	}
	
}
