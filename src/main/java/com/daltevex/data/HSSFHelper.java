/*
 * Writes a DataModel into an Apache POI HSSF sheet and offers helpers to find, clear or recreate
 * sheets and to fetch cells. The layout puts column names in sheet row 0, optionally class names
 * in row 1, and the data rows below them. Date columns become numeric cells with an optional
 * style, Number columns become numeric doubles, other columns become strings, and unavailable or
 * null cells become blank. All cell access goes through getCell, which creates rows and cells as
 * needed and, when a type is given, replaces a cell that has a different type.
 */
package com.daltevex.data;

import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class HSSFHelper {
	public static void saveDataModel(HSSFSheet sheet, DataModel dataModel, boolean classes) {
		saveDataModel(sheet, dataModel, classes, null);
	}

	public static void saveDataModel(HSSFSheet sheet, DataModel dataModel, boolean classes, HSSFCellStyle dateCellStyle) {
		// rowShift counts the header rows, either 1 or 2. With class names, data row 0 is written
		// to sheet row 2.
		int rowShift = 0;
		for (int column = 0; column < dataModel.getColumnCount(); column++) {
			getCell(sheet, rowShift, column, HSSFCell.CELL_TYPE_STRING).setCellValue(dataModel.getColumnName(column).toString());
		}

		rowShift++;
		if (classes) {
			for (int column = 0; column < dataModel.getColumnCount(); column++) {
				// Only the "java.lang." prefix is removed here, so "java.util.Date" stays in full,
				// while "java.lang.Integer" becomes "Integer".
				String className = dataModel.getColumnClass(column).getName();
				if (className.startsWith("java.lang.")) {
					className = className.substring("java.lang.".length());
				}
				getCell(sheet, rowShift, column, HSSFCell.CELL_TYPE_STRING).setCellValue(className);
			}

			rowShift++;
		}

		for (int row = 0; row < dataModel.getRowCount(); row++) {
			for (int column = 0; column < dataModel.getColumnCount(); column++) {
				// The check reads the value once and each branch reads it again, so getValueAt is
				// called up to twice for each cell.
				if (!dataModel.isAvailable(row, column) || dataModel.getValueAt(row, column) == null) {
					getCell(sheet, rowShift + row, column, HSSFCell.CELL_TYPE_BLANK);
				} else {
					// Only a column whose class is exactly Date gets date handling.
					if (dataModel.getColumnClass(column) == Date.class) {
						HSSFCell hssfCell = getCell(sheet, rowShift + row, column, HSSFCell.CELL_TYPE_NUMERIC);
						hssfCell.setCellValue((Date) dataModel.getValueAt(row, column));
						if (dateCellStyle != null) hssfCell.setCellStyle(dateCellStyle);
					} else if (Number.class.isAssignableFrom(dataModel.getColumnClass(column))) {
                        HSSFCell cell = getCell(sheet, rowShift + row, column, HSSFCell.CELL_TYPE_NUMERIC);
                        cell.setCellValue(((Number)dataModel.getValueAt(row, column)).doubleValue());
					} else {
						getCell(sheet, rowShift + row, column, HSSFCell.CELL_TYPE_STRING).setCellValue(dataModel.getValueAt(row, column).toString());
					}
				}
			}
		}
	}

	public static HSSFSheet createOrClearSheet(HSSFWorkbook workbook, String name) {
		HSSFSheet sheet = workbook.getSheet(name);
		if (sheet == null) {
			sheet = workbook.createSheet(name);
		} else {
			// An existing sheet object is kept and only its rows are removed, while recreate
			// removes the sheet and creates a new one with the same name.
			clearSheet(sheet);
		}
		return sheet;
	}

	public static HSSFSheet recreate(HSSFWorkbook workbook, String name) {
		HSSFSheet sheet = workbook.getSheet(name);
		if (sheet != null) {
			workbook.removeSheetAt(workbook.getSheetIndex(name));
		}
		sheet = workbook.createSheet(name);
		return sheet;
	}

	public static void clearSheet(HSSFSheet sheet) {
		// rows may be sparse, so walk up to the last row index rather than the physical row count
		for (int row = sheet.getLastRowNum(); row >= 0; row--) {
			HSSFRow hssfRow = sheet.getRow(row);
			// Rows missing inside the range come back as null and are skipped.
			if (hssfRow != null) sheet.removeRow(hssfRow);
		}
	}

	public static HSSFCell getCell(HSSFSheet sheet, int row, int column) {
		HSSFRow hssfRow = sheet.getRow(row);
		if (hssfRow == null) hssfRow = sheet.createRow(row);

		// This POI API takes the column index as a short, so the int is narrowed.
		HSSFCell hssfCell = hssfRow.getCell((short) column);
		if (hssfCell == null) hssfCell = hssfRow.createCell((short) column);

		return hssfCell;
	}

	public static HSSFCell getCell(HSSFSheet sheet, int row, int column, int type) {
		HSSFRow hssfRow = sheet.getRow(row);
		if (hssfRow == null) hssfRow = sheet.createRow(row);

		HSSFCell hssfCell = hssfRow.getCell((short) column);
		// A cell of another type is removed and recreated instead of converted, which drops its
		// old value and style. A cell of the right type is reused and keeps its style.
		if (hssfCell != null && hssfCell.getCellType() != type) {
			hssfRow.removeCell(hssfCell);
			hssfCell = null;
		}

		if (hssfCell == null) hssfCell = hssfRow.createCell((short) column);

		// The type is set even on a fresh cell, so a requested blank cell exists but holds no
		// value.
		hssfCell.setCellType(type);

		return hssfCell;
	}
}
