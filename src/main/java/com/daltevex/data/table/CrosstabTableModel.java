/*
 * Pivots a long table into a wide one: each distinct value of the name column becomes a row, each
 * distinct value of the category column becomes a column after the leading name column, and each
 * cell holds the value column. The constructor scans the source twice, first collecting and
 * numbering the sorted distinct keys, then filling a fixed array, so the model is a snapshot that
 * does not follow later changes to the source. The main method loads a data file, cleans it,
 * pivots it and writes the result tab separated.
 */
package com.daltevex.data.table;

import com.daltevex.data.DataModel;
import com.daltevex.data.cleaning.CleanDataModel;
import com.daltevex.data.cleaning.EqualRowExcluder;
import com.daltevex.data.cleaning.NotAvailableRowExcluder;
import com.daltevex.data.cleaning.SimpleCleaningModel;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.data.writer.TableModelDataModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.table.TableModel;

/**
 * A cross tab table model that pivots cell values into one column per category.
 */
public class CrosstabTableModel extends BaseTableModel {

  /**
   * The underlying real data model
   */
	private final TableModel tableModel;
  /**
   * Maps each distinct name to its row index in the TreeMap's natural key order, so the names must
   * be mutually comparable.
   */
  private final TreeMap<Object, Integer> names;
  /**
   * Maps each distinct category to its array column, counted from 1 because column 0 holds the
   * name.
   */
  private final TreeMap<Object, Integer> categories;
  /**
   * Category keys in column order, used for the headers of columns 1 and up.
   */
  private final List<Object> columnNames;
  private Object[][] array;

	/**
	 * Constructs a new crosstab table model.
	 */
	public CrosstabTableModel(TableModel tableModel, int nameColumn, int catColumn, int valueColumn) {
		this.tableModel = tableModel;
		this.nameColumn = nameColumn;
		this.catColumn = catColumn;
		this.valueColumn = valueColumn;

		names = new TreeMap<Object, Integer>();
		categories = new TreeMap<Object, Integer>();

    int row = 0;
		// Rows with a null name or category are skipped here and in the fill pass, so they add
		// neither a row nor a column.
		for (row = 0; row < tableModel.getRowCount(); row++) {
			Object name = tableModel.getValueAt(row, nameColumn);
			Object cat = tableModel.getValueAt(row, catColumn);
			if (name != null && cat != null) {
				categories.put(cat, null);
				names.put(name, null);
			}
		}
    // Replaces the placeholder null values with indexes in sorted key order.
    row = 0;
    for (Object value : names.keySet()) {
      names.put(value, row);
      row++;
    }
		columnNames = new ArrayList<Object>();
    int column = 1;
    for (Object value : categories.keySet()) {
      categories.put(value, column);
      columnNames.add(value);
			column++;
		}

		// Example: source rows (A, x, 1), (B, y, 2) and (A, y, 3) give A at row 0, B at row 1, x
		// in column 1 and y in column 2, so the array becomes [A, 1, 3] and [B, null, 2].
		array = new Object[names.size()][1 + categories.size()];
		for (int dataRow = 0; dataRow < tableModel.getRowCount(); dataRow++) {
			Object name = tableModel.getValueAt(dataRow, nameColumn);
			Object cat = tableModel.getValueAt(dataRow, catColumn);
			Object value = tableModel.getValueAt(dataRow, valueColumn);
			if (name != null && cat != null) {
				// A repeated name and category pair overwrites the earlier value, so the last
				// source row wins; pairs absent from the source stay null.
				row = names.get(name);
				column = categories.get(cat);
				array[row][0] = name;
				array[row][column] = value;
			}
		}
		
	}

	/**
	 * Every category column reports the value column's class, since all pivoted cells come from
	 * that column.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case 0:
				return tableModel.getColumnClass(nameColumn);
			default:
				return tableModel.getColumnClass(valueColumn);
		}
	}

	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return tableModel.getColumnName(nameColumn);
			default:
				// Category keys become headers through toString, so an Integer category 7 is shown
				// as "7".
				return columnNames.get(column - 1).toString();
		}
	}

	public int getRowCount() {
		return names.size();
	}

	public int getColumnCount() {
		return 1 + categories.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
    return array[rowIndex][columnIndex];
	}

  /**
   * These defaults are always replaced by the constructor, since field initializers run before the
   * constructor body.
   */
  private int nameColumn = 0, catColumn = 1, valueColumn = 2;

  /**
   * Cleans the loaded data with two row excluders, wraps the cleaned data back into a table model
   * and pivots it with columns 2, 3 and 6 as name, category and value.
   */
  public static void main(String[] args) {
		try {
			TableModel tableModel = DataSourceFactory.getDataSource(new File("/Users/someone/data/IMF Country Data - 2011-original.txt")).load(null);
			DataModel dataModel = new TableModelDataModel(tableModel);
			SimpleCleaningModel cleaningModel = new SimpleCleaningModel();

			final NotAvailableRowExcluder missing = new NotAvailableRowExcluder(dataModel);
			final EqualRowExcluder local = new EqualRowExcluder(dataModel);
			local.addAnd("Units", "National currency");
			missing.addAnd("Subject Descriptor");
			cleaningModel.addRowExcluder(missing);
			cleaningModel.addRowExcluder(local);
			CleanDataModel cleanDataModel = new CleanDataModel(dataModel, cleaningModel);

			tableModel = new DataModelTableModel(cleanDataModel);
			CrosstabTableModel crosstab = new CrosstabTableModel(tableModel, 2, 3, 6);

			final SimpleTableModel convert = new SimpleTableModel(crosstab, true);

			// Post-processes string cells: values starting with "--" become null, and other
			// strings outside the name column lose their commas, so "1,234.5" becomes "1234.5".
			for (int row = 0; row < convert.getRowCount(); row++) {
				for (int column = 0; column < convert.getColumnCount(); column++) {
					Object valueAt = convert.getValueAt(row, column);
					if (valueAt != null && valueAt instanceof String) {
						String s = (String)valueAt;
						if (s.startsWith("--")) {
							System.err.println("missing "+ s);
							convert.setValueAt(null, row, column);
						} else if (column > 0) {
							convert.setValueAt(s.replaceAll(",", ""), row, column);
							System.err.println("string "+ s);
						}
					}
				}
			}

			TableHelper.saveCustom(convert, new BufferedWriter(new FileWriter(new File("/Users/someone/data/IMF Country Data - 2011.txt"))), "\t", true, false, "");


		} catch (IOException e) {
			// I/O and SQL failures are printed and main returns.
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
