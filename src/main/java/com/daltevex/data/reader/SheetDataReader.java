/*
 * Reads cells from a SheetModel by row and column index, using the same DataReader cursor calls as
 * the text reader. The constructor takes labels from the header rows at startLineNumber, then
 * column types from an optional class header row, and resolves one builder per column. nextColumn
 * converts each cell string with its column's builder, turns placeholder strings into null and
 * logs conversion failures.
 */
package com.daltevex.data.reader;

import com.daltevex.data.header.MultilineHeaderModel;
import com.daltevex.data.typemap.TypemapModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.biff.sheet.SheetModel;

public class SheetDataReader implements DataReader {
  private final SheetModel sheetModel;
  private Object[] labels;
  private Class[] classes;
  private String[] classesString;
  private TypemapModel.Builder[] constructors;
  private int column;
  private int row;
  private final int rowCount;

  public SheetDataReader(SheetModel sheetModel, boolean hasColumnHeader, boolean hasClassHeader, String className, int startLineNumber, int endLineNumber, int columnHeaderLines, TypemapModel typemapModel) {
    this.sheetModel = sheetModel;
    // row counts sheet rows directly; getLineNumber and getRow both return it.
    row = startLineNumber;
    column = -1;

    // Example: 100 sheet rows, start 0, one header line and a class header give 98.
    rowCount = sheetModel.getRowCount() - startLineNumber - (hasClassHeader ? 1 : 0) - columnHeaderLines;
    labels = new Object[getColumnCount()];
    classes = new Class[getColumnCount()];
    classesString = new String[getColumnCount()];
    constructors = new TypemapModel.Builder[getColumnCount()];

    for (int c = 0; c < getColumnCount(); c++) {
      if (hasColumnHeader) {
        if (columnHeaderLines == 1) {
          // With a single header line the cell object is used as the label as is; multi-line
          // labels convert each non-null cell to a string.
          labels[c] = sheetModel.getObject(row, c);
        } else {
          String[] s = new String[columnHeaderLines];
          for (int l = 0; l < columnHeaderLines; l++) {
            if (sheetModel.getObject(row + l, c) != null) {
              s[l] = sheetModel.getObject(row + l, c).toString();
            } else {
              s[l] = null;
            }
          }
          labels[c] = new MultilineHeaderModel(s);
        }
      } else {
        labels[c] = "Column " + c;
      }
    }

    // row moves past the header lines to where the class header row would be.
    row += columnHeaderLines;

    for (int c = 0; c < getColumnCount(); c++) {
      String classString;
      if (hasClassHeader) {
        // An empty class header cell falls back to className.
        if (sheetModel.getObject(row, c) != null) {
          classString = sheetModel.getObject(row, c).toString();
        } else {
          classString = className;
        }
      } else {
        classString = className;
      }
      classesString[c] = classString;
      try {
        Class cl = typemapModel.getClass(classString);
        classes[c] = cl;
        constructors[c] = typemapModel.getBuilder(classString);
      } catch (Exception e) {
        // The bad type name is logged with a spreadsheet-style cell reference and the column falls
        // back to String.class.
        Logging.getInstance().process(new InvalidTypeException("Invalid type " + classString +
          " in cell " + convertNumToColString(c) + "" + (row + 1), e));
        classes[c] = String.class;
      }
    }
    // After construction row is startLineNumber plus columnHeaderLines, plus one with a class
    // header; nextRow adds one before each row is read.
    if (hasClassHeader) row++;
  }

  public Object getColumnName(int column) {
    return labels[column];
  }

  public Class getClass(int column) {
    return classes[column];
  }

  public int getColumnCount() {
    return sheetModel.getColumnCount();
  }

  public int getRowCount() {
    return rowCount;
  }

  public void nextRow() {
    column = -1;
    row++;
  }

  public Object nextColumn() {
    column++;
    String token = (String) sheetModel.getObject(row, column);
    Object value = null;

    // Uses its own placeholder list, which includes a single space, not the set used by the text
    // reader.
    if (token == null || token.equals("") || token.equals(" ") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") || token.equals("NaN") || token.equals("---")) {
      value = null;
    } else {
      try {
        value = constructors[column].create(token);
        // A builder that returns null is turned into an exception so it gets logged; the value
        // stays null.
        if (value == null)
          throw new NoSuchFieldException("Instantiation failed for " + token + " as " + constructors[column] + " at row " + row);
      } catch (Exception e) {
        Logging.getInstance().process(e);
      }
    }


    return value;
  }


  /**
   * Converts a 0-based index to column letters and produces at most two of them. Example: 27 gives
   * mod 1 and div 1, so "AB"; 2 gives "C".
   */
  private static String convertNumToColString(int col) {
    String retval = null;

    int mod = col % 26;
    int div = col / 26;

    char small = (char) (mod + 65);    //So that A == 01000001 or 65
    char big = (char) (div + 64);

    if (div == 0)
      retval = "" + small;
    else retval = "" + big + "" + small;

    return retval;
  }

  public boolean hasMoreRow() {
    // Both checks compare the cursor with the last index, so they are true while a further row or
    // column exists.
    return row < sheetModel.getRowCount() - 1;
  }

  public boolean hasMoreColumn() {
    return column < sheetModel.getColumnCount() - 1;
  }

  public void close() {
  }

  public int getLineNumber() {
    return row;
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }

  public boolean isHasClassHeader() {
    // Always true, whatever was passed to the constructor.
    return true;
  }
}
