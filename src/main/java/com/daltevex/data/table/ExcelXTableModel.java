/*
 * Exposes one Apache POI sheet as a table: the first row gives column names, an optional second
 * row gives a type name per column, and the rows after them up to the first empty row are data.
 * The constructor records sheet row and column indexes, picks each column's class from the type
 * row or from the values, and narrows whole-number numeric columns to Integer. Cells are read
 * again from the sheet on every getValueAt and converted by getCellValue, through a TypemapModel
 * builder for typed columns and by POI cell type otherwise.
 */
package com.daltevex.data.table;

import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.InvalidValueException;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellReference;

/**
 * Excel table model based on the Apache POI library.
 */
public class ExcelXTableModel extends BaseTableModel {

	/**
	 * When set, a blank header cell in the sheet's first column still makes a column (with an
	 * empty name), for sheets whose first column, such as the time stamps, has no header.
	 */
	public static boolean ALLOW_FIRST_NULL_COLUMN = false;

	private Sheet sheet;
	/**
	 * Sheet column index of each model column; blank header cells are skipped, so model column 1
	 * may be sheet column 3.
	 */
	private List<Integer> columns;
	/**
	 * Sheet row index of each model row.
	 */
	private List<Integer> rows;
	private List<String> names;
	private List<Class> classes;
	/**
	 * One builder per model column when the second row is a type row, otherwise null.
	 */
	private TypemapModel.Builder[] constructors;


	/**
	 * Constructs a new excel table model.
	 *
	 * @param sheet  the excel sheet
	 */
	public ExcelXTableModel(Sheet sheet) {
		this.sheet = sheet;

		try {
			columns = new ArrayList<Integer>();
			rows = new ArrayList<Integer>();
			names = new ArrayList<String>();
			classes = new ArrayList<Class>();

			// Scan first row
			Row firstRow = sheet.getRow(sheet.getFirstRowNum());
			// A sheet without a first row gets no columns; getLastCellNum is one past the last
			// cell, hence the exclusive bound.
			short minColIx = firstRow != null ? firstRow.getFirstCellNum() : 0;
			short maxColIx = firstRow != null ? firstRow.getLastCellNum() : 0;
			for (short colIx = minColIx; colIx < maxColIx; colIx++) {
				Cell cell = firstRow.getCell(colIx);
				if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
					Object name = getValue(cell.getColumnIndex(), cell);
					if (name != null) {
						names.add(name.toString());
						columns.add(cell.getColumnIndex());
						classes.add(Object.class);
					}
				} else if (ALLOW_FIRST_NULL_COLUMN && colIx == minColIx) {
					names.add("");
					columns.add((int) colIx);
					classes.add(Object.class);
				}
			}

			// Scan second row for class name identifiers in sequence
			Row secondRow = sheet.getRow(sheet.getFirstRowNum() + 1);
			// The second row counts as a type header only if every non-blank token names a builder
			// known to the typemap. One unknown token makes it a data row, and a sheet without a
			// second row has no type header.
			boolean hasClassHeader = secondRow != null;

			TypemapModel typemapModel = new DefaultTypemapModel();
			short secondMinColIx = hasClassHeader ? secondRow.getFirstCellNum() : 0;
			short secondMaxColIx = hasClassHeader ? secondRow.getLastCellNum() : 0;
			// Only a non-blank, unknown token rejects the row, so a second row of blank cells
			// still counts as a type row and gives every column the String builder.
			for (short colIx = secondMinColIx; colIx < secondMaxColIx; colIx++) {
				Cell cell = secondRow.getCell(colIx);
				if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
					Object token = getValue(cell.getColumnIndex(), cell);
					if (token != null) {
						String clazzName = token.toString();
						if (typemapModel.findBuilder(clazzName) == null) {
							hasClassHeader = false;
							break;
						}
					}
				}
			}

			if (hasClassHeader) {
				// Columns whose type cell is blank or reads as null get the String builder.
				constructors = new TypemapModel.Builder[getColumnCount()];
				for (int column = 0; column < getColumnCount(); column++) {
					Cell cell = secondRow.getCell(columns.get(column));
					TypemapModel.Builder builder;
					if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
						Object token = getValue(cell.getColumnIndex(), cell);
						if (token != null) {
							String clazzName = token.toString();
							builder = typemapModel.getBuilder(clazzName);
						} else {
							builder = typemapModel.getBuilder(String.class.getSimpleName());
						}
					} else {
						builder = typemapModel.getBuilder(String.class.getSimpleName());
					}
					constructors[column] = builder;
					classes.set(column, builder.getType());
				}
			}
			// Data starts two rows below the first row when a type row is present, otherwise one
			// row below.
			final int firstDataRow = hasClassHeader ? sheet.getFirstRowNum() + 2 : sheet.getFirstRowNum() + 1;

			// Collect data rows up to the first empty row
			for (int r = firstDataRow; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				boolean empty = true;
				if (row != null) {
					for (Cell cell : row) {
						if (cell.getCellType() != Cell.CELL_TYPE_BLANK) {
							empty = false;
							break;
						}
					}
				}
				if (empty) {
					break;
				}
				rows.add(r);
			}

			// Determine the class of each column unless class name given
			if (getRowCount() > 0) {
				for (int column = 0; column < getColumnCount(); column++) {
					// Proceed if no class name given
					if (constructors == null || constructors[column] == null) {
						// Nulls and empty strings are ignored; the column takes the class of its
						// first other value and falls back to Object if any later value differs,
						// so 1.0 followed by "x" gives Object, and a column without values stays
						// Object.
						Class cellClass = getColumnClass(column);

						// Get first class different from null and empty string
						for (int row = 0; row < getRowCount(); row++) {
							Object value = getValueAt(row, column);
							if (value != null && !value.equals("")) {
								cellClass = value.getClass();
								break;
							}
						}

						// Check if all classes are the same
						for (int row = 0; row < getRowCount(); row++) {
							Object value = getValueAt(row, column);
							if (value != null && !value.equals("")) {
								Class aClass = value.getClass();
								if (aClass != cellClass) {
									cellClass = Object.class;
									break;
								}
							}
						}
						// In non-String columns, empty string cells are rewritten in the sheet
						// with a null string, so they are not read back as "" values.
						if (cellClass != String.class) {
							for (int row = 0; row < getRowCount(); row++) {
								Object value = getValueAt(row, column);
								if (value != null && value.equals("")) {
									Cell cell = getCell(row, column);
									cell.setCellValue((String) null);
								}
							}
						}
						classes.set(column, cellClass);
					}
				}
			}
			// Narrowing to Integer runs last, after every untyped column has its inferred class.
			autoConvert();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Class getColumnClass(int columnIndex) {
		return classes.get(columnIndex);
	}    

	public int getColumnCount() {
		return columns.size();
	}

	public String getColumnName(int columnIndex) {
		return names.get(columnIndex);
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Cell cell = getCell(rowIndex, columnIndex);
		return getValue(columnIndex, cell);
	}

	private Object getValue(int columnIndex, Cell cell) {
		if (cell != null) {
			int cellType = cell.getCellType();
			return getCellValue(columnIndex, cell, cellType);
		} else {
			return null;
		}
	}

	private Object getCellValue(int columnIndex, Cell cell, int cellType) {
		// Check for class name given in the second header line
		if (constructors != null && constructors.length - 1 >= columnIndex && constructors[columnIndex] != null) {
			try {
				switch (cellType) {
					case Cell.CELL_TYPE_FORMULA:
						int formulaType = cell.getCachedFormulaResultType();
						// Formula cells are read through their cached result type, so no formula
						// is evaluated here.
						return getCellValue(columnIndex, cell, formulaType);
					case Cell.CELL_TYPE_BLANK:
						return null;
					case Cell.CELL_TYPE_STRING:
						try {
							// Failures to parse are wrapped with the cell reference, such as B5,
							// and the sheet name.
							return constructors[columnIndex].create(cell.getStringCellValue());
						} catch (NumberFormatException e) {
							InvalidValueException t = new InvalidValueException(
									"Incorrect numeric value \"" + cell.getStringCellValue() +
									"\" in cell " + new CellReference(cell.getRowIndex(), cell.getColumnIndex()).formatAsString() +
									" of sheet " + sheet.getSheetName(),
									e);
							throw t;
						}
					case Cell.CELL_TYPE_NUMERIC:
						double value = cell.getNumericCellValue();
						// Whole numbers are passed without a fraction, so 42.0 gives "42" and 2.5
						// gives "2.5", which integer builders can parse.
						if (value == (long) value) {
							return constructors[columnIndex].create((Long.toString((long) value)));
						} else {
							return constructors[columnIndex].create(Double.toString(value));
						}
					case Cell.CELL_TYPE_BOOLEAN:
						// Boolean and error cells reach the final return null.
						break;
					case Cell.CELL_TYPE_ERROR:
						break;
					default:
						break;
				}
			} catch (RuntimeException e) {
				InvalidValueException t = new InvalidValueException("Incorrect value in cell " +
						new CellReference(cell.getRowIndex(), cell.getColumnIndex()).formatAsString() +
						" of sheet " + sheet.getSheetName(), e);
				if (Logging.getInstance().process(t)) {
					throw new RuntimeException(t);
				} else {
					return null;
				}

			} catch(InvalidValueException e) {
				// When the logger does not ask to throw, control reaches the final return null.
				if (Logging.getInstance().process(e)) {
					throw new RuntimeException(e.getMessage(), e);
				}
			}
		} else {
			try {
				switch (cellType) {
					case Cell.CELL_TYPE_STRING:
						String value = cell.getRichStringCellValue().getString();
						if (value != null) {
							value = value.trim();
						}
						return value;
					case Cell.CELL_TYPE_NUMERIC:
						// If the cell is a date format convert to a date and return it.
						if (DateUtil.isCellDateFormatted(cell)) {
							Date date = cell.getDateCellValue();
							return date;
						}

						double doubleValue = cell.getNumericCellValue();
						// Infinite values are printed and read as null.
						if (Double.isInfinite(doubleValue)) {
							System.err.println(cell +" "+ cell.getNumericCellValue());
							return null;
						}

						// Return integer values for integer columns
						if (classes.size() > columnIndex && classes.get(columnIndex) == Integer.class) {
							return (int) doubleValue;
						} else {
							return doubleValue;
						}
					case Cell.CELL_TYPE_BOOLEAN:
						boolean booValue = cell.getBooleanCellValue();
						return booValue;
					case Cell.CELL_TYPE_FORMULA:
						int formulaType = cell.getCachedFormulaResultType();
						return getCellValue(columnIndex, cell, formulaType);
					case Cell.CELL_TYPE_ERROR:
						// Fall through
					case Cell.CELL_TYPE_BLANK:
						// Fall through
					default:
						return null;
				}
			} catch (RuntimeException e) {
				// The logger decides whether the failure propagates or the cell reads as null.
				if (Logging.getInstance().process(e)) {
					// rethrow
					throw e;
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Maps model indexes through rows and columns; a missing sheet row yields null.
	 */
	private Cell getCell(int rowIndex, int columnIndex) {
		Row row = sheet.getRow(rows.get(rowIndex));
		if (row != null) {
			return row.getCell(columns.get(columnIndex));
		}
		return null;
	}


	private void autoConvert() {
		boolean fireEvent = false;
		for (int column = 0; column < getColumnCount(); column++) {
			// Only untyped columns are considered, since typed columns keep their builder's class.
			if (constructors == null || constructors[column] == null) { // Proceed if not class names given
				boolean convertToInteger = isConvertableToInteger(column);
				if (convertToInteger) {
					convertToInteger(column);
				}
			}
		}
		if (fireEvent) {
			fireTableDataChanged();
		}
	}

	/**
	 * Only the class changes here; getCellValue performs the int conversion when each cell is
	 * read.
	 */
	private void convertToInteger(int column) {
		classes.set(column, Integer.class);
	}

	/**
	 * Only non-Integer Number columns qualify, and every non-null value must be a Number whose int
	 * value equals its double value: 3.0 passes, while 2.5 and 3e10, which exceeds the int range,
	 * fail.
	 */
	private boolean isConvertableToInteger(int column) {
		Class type = getColumnClass(column);
		if (type != Integer.class && Number.class.isAssignableFrom(type)) {
			for (int row = 0; row < getRowCount(); row++) {
				Object v = getValueAt(row, column);
				if (v != null) {
					if (v instanceof Number) {
						Number s = (Number) v;
						if (s.intValue() != s.doubleValue()) {
							return false;
						}
					} else {
						if (!(v instanceof Integer)) { // may be redundant
							return false;
						}
					}
				}
			}
			return true;
		}
		return false;
	}

}
