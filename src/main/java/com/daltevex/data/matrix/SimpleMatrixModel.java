/*
 * Dense in-memory matrix of doubles with a parallel table of availability flags and one name per
 * column. Each constructor fills these arrays from another matrix, a raw double array, a generic
 * data model, a DataReader or a constant. After construction the fields change only through
 * readExternal. Externalization writes sizes, names, flags and then only the available values, and
 * reading follows the same order.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.DataModel;
import com.daltevex.data.reader.DataReader;
import com.daltevex.util.logging.Logging;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * Simple dense matrix.
 *
 */
public final class SimpleMatrixModel extends AbstractMatrixModel implements Externalizable {

  final static long serialVersionUID = -4851670709070124342L;

  private double array[][];
  /**
   * True where a cell holds a value. getDouble still returns the stored double, 0.0 by default,
   * for a cell flagged false.
   */
  private boolean isAvailable[][];
  private Object name[];
  private int rowCount, columnCount;

  /**
   * No-argument constructor required by Externalizable. All arrays stay null until readExternal
   * fills them.
   */
  public SimpleMatrixModel() {
  }

  public SimpleMatrixModel(final MatrixModel matrixModel) {
    this.columnCount = matrixModel.getColumnCount();
    this.rowCount = matrixModel.getRowCount();

    array = new double[rowCount][columnCount];
    isAvailable = new boolean[rowCount][columnCount];
    name = new Object[columnCount];

    // Copies only available cells; unavailable ones keep 0.0 in the value array and are flagged
    // false.
    for (int column = 0; column < matrixModel.getColumnCount(); column++) {
      name[column] = matrixModel.getColumnName(column);
      for (int row = 0; row < matrixModel.getRowCount(); row++) {
        if (matrixModel.isAvailable(row, column)) {
          array[row][column] = matrixModel.getDouble(row, column);
          isAvailable[row][column] = true;
        } else {
          isAvailable[row][column] = false;
        }
      }
    }
  }

  /**
   * Every cell starts unavailable and every column gets a generated name, so callers fill in the
   * values afterwards.
   */
  private SimpleMatrixModel(final int rowCount, final int columnCount) {
    this.rowCount = rowCount;
    this.columnCount = columnCount;
    array = new double[rowCount][columnCount];
    isAvailable = new boolean[rowCount][columnCount];
    name = new Object[columnCount];

    for (int column = 0; column < getColumnCount(); column++) {
      name[column] = "Column " + column;
      for (int row = 0; row < getRowCount(); row++) {
        isAvailable[row][column] = false;
      }
    }
  }

  /**
   * Keeps the given array itself rather than copying it. The row count comes from its length and
   * the column count from its first row, so all rows are taken to have that length.
   */
  public SimpleMatrixModel(final double array[][]) {
    this.array = array;
    rowCount = array.length;
    if (getRowCount() > 0) {
      columnCount = array[0].length;

      isAvailable = new boolean[rowCount][columnCount];
      name = new Object[columnCount];

      for (int column = 0; column < getColumnCount(); column++) {
        name[column] = "Column " + column;
        for (int row = 0; row < getRowCount(); row++) {
          // super.isAvailable goes through getDouble, which now reads the given array. NaN entries
          // therefore become unavailable and every other value becomes available.
          isAvailable[row][column] = super.isAvailable(row, column);
        }
      }
    } else {
      // An empty array gives a 0x0 model with an empty name array.
      columnCount = 0;

      isAvailable = new boolean[rowCount][columnCount];
      name = new Object[columnCount];

    }

  }

  /**
   * Fills every cell with s and marks it available. For example, (2, 3, 1.0) gives a 2x3 matrix of
   * ones named "Column 0" to "Column 2".
   */
  public SimpleMatrixModel(int rowCount, int columnCount, double s) {
    this(rowCount, columnCount);
    for (int row = 0; row < getRowCount(); row++) {
      for (int column = 0; column < getColumnCount(); column++) {
        array[row][column] = s;
        isAvailable[row][column] = true;
      }
    }
  }

  /**
   * Keeps only columns whose class is Number or a subclass, in their original order. For example,
   * source columns String, Integer, Double become two columns, taken from source columns 1 and 2.
   */
  public SimpleMatrixModel(final DataModel dataModel) {
    int numberCount = 0;
    for (int column = 0; column < dataModel.getColumnCount(); column++) {
      if (Number.class.isAssignableFrom(dataModel.getColumnClass(column))) {
        numberCount++;
      }
    }

    columnCount = numberCount;
    rowCount = dataModel.getRowCount();
    array = new double[rowCount][columnCount];
    isAvailable = new boolean[rowCount][columnCount];
    name = new Object[columnCount];

    // Separate index into the kept columns, advanced only when a numeric column has been copied.
    int column = 0;
    for (int dataModelColumn = 0; dataModelColumn < dataModel.getColumnCount(); dataModelColumn++) {
      if (Number.class.isAssignableFrom(dataModel.getColumnClass(dataModelColumn))) {
        name[column] = dataModel.getColumnName(dataModelColumn);
        for (int row = 0; row < dataModel.getRowCount(); row++) {
          if (dataModel.isAvailable(row, dataModelColumn)) {
            // Available cells of a numeric column are cast to Number, so their values must be
            // Number instances.
            array[row][column] = ((Number) dataModel.getValueAt(row, dataModelColumn)).doubleValue();
            isAvailable[row][column] = true;
          } else {
            isAvailable[row][column] = false;
          }
        }
        column++;
      }
    }
  }

  /**
   * Loads the whole reader in one pass. Column names are taken from the reader before any row is
   * read.
   */
  public SimpleMatrixModel(final DataReader reader) {
    Vector rows = new Vector();
    try {
      name = new Object[reader.getColumnCount()];

      Class[] classes = new Class[reader.getColumnCount()];
      for (int i = 0; i < reader.getColumnCount(); i++) {
        name[i] = reader.getColumnName(i);
        classes[i] = reader.getClass(i);
      }

      // Rows are read until the reader runs out and are buffered as a Vector of Vectors, because
      // the final size is known only at the end.
      if (reader.getRowCount() == -1) { // If the number of rows is not known

        while (reader.hasMoreRow()) {
          reader.nextRow();

          // A row that offers no column at all ends the loading early.
          if (reader.hasMoreColumn()) {
            Vector vector = new Vector(reader.getColumnCount());
            for (int i = 0; i < reader.getColumnCount(); i++) {
              // A short row yields a shorter Vector. Reading its missing cell below then throws,
              // and the catch turns that into an empty matrix.
              if (reader.hasMoreColumn()) {
                Object feature = reader.nextColumn();
                vector.addElement(feature);
              }
            }
            rows.addElement(vector);
          } else {
            break;
          }
        }

        this.array = new double[rows.size()][reader.getColumnCount()];
        this.isAvailable = new boolean[rows.size()][reader.getColumnCount()];
        Object value;
        for (int j = 0; j < reader.getColumnCount(); j++) {
          for (int i = 0; i < rows.size(); i++) {
            value = ((Vector) rows.elementAt(i)).elementAt(j);
            // A null from the reader marks a missing value; anything else must be a Number.
            if (value != null) {
              array[i][j] = ((Number) value).doubleValue();
              isAvailable[i][j] = true;
            } else {
              isAvailable[i][j] = false;
            }
          }
        }
        rowCount = rows.size();
        columnCount = reader.getColumnCount();

      } else { // If the numbers of rows and columns are known

        // With a known size, each row is read cell by cell and nextRow is called after the row.
        // The loop above instead calls nextRow before reading a row.
        this.array = new double[reader.getRowCount()][reader.getColumnCount()];
        this.isAvailable = new boolean[reader.getRowCount()][reader.getColumnCount()];
        for (int row = 0; row < reader.getRowCount(); row++) {
          for (int column = 0; column < reader.getColumnCount(); column++) {
            Object value = reader.nextColumn();
            if (value != null) {
              array[row][column] = ((Number) value).doubleValue();
              isAvailable[row][column] = true;
            } else {
              isAvailable[row][column] = false;
            }
          }
          reader.nextRow();
        }
        rowCount = reader.getRowCount();
        columnCount = reader.getColumnCount();
      }
    } catch (final Exception e) {
      // Any failure, including a value that is not a Number, leaves a 0x0 model and prints the
      // reader's current line. Arrays already allocated are kept but hidden by the zero sizes.
      Logging.getInstance().process(e);
      System.out.println("Error in reading line number " + reader.getLineNumber());
      rowCount = 0;
      columnCount = 0;
    }
  }

  @Override
  public boolean isAvailable(int row, int column) {
    return isAvailable[row][column];
  }

  @Override
  public Object getColumnName(int column) {
    // An index out of range is reported on standard error and gives null instead of an exception.
    try {
      return name[column];
    } catch (Exception e) {
      System.err.println("Invalid column: " + column);
      return null;
    }
  }

  public int getColumnIndex(Object name) {
    int index = -1;
    for (int i = 0; i < getColumnCount(); i++)
      if (getColumnName(i).equals(name)) {
        index = i;
        break;
      }
    return index;
  }

  @Override
  public int getRowCount() {
    return rowCount;
  }

  @Override
  public int getColumnCount() {
    return columnCount;
  }

  @Override
  public double getDouble(int row, int column) {
    return array[row][column];
  }

  @Override
  public String toString() {
    return getClass().getName() + "[rowCount=" + rowCount + ",columnCount=" + columnCount + "]";
  }

  /**
   * Layout: version 10000, row count, column count, column names, all availability flags row by
   * row, then doubles for available cells only. For example, a 2x2 matrix with one missing cell
   * writes four flags and three doubles.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    final int version = 10000;
    out.writeInt(version);
    out.writeInt(getRowCount());
    out.writeInt(getColumnCount());
    for (int column = 0; column < getColumnCount(); column++) {
      out.writeObject(name[column]);
    }
    for (int row = 0; row < getRowCount(); row++) {
      for (int column = 0; column < getColumnCount(); column++) {
        out.writeBoolean(isAvailable[row][column]);
      }
    }
    for (int row = 0; row < getRowCount(); row++) {
      for (int column = 0; column < getColumnCount(); column++) {
        if (isAvailable(row, column)) {
          out.writeDouble(array[row][column]);
        }
      }
    }
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    final int version = in.readInt();
    // Any positive version is read with the same layout; zero or a negative version leaves the
    // object empty.
    if (version > 0) {
      rowCount = in.readInt();
      columnCount = in.readInt();

      name = new Object[columnCount];
      isAvailable = new boolean[rowCount][columnCount];
      array = new double[rowCount][columnCount];
      for (int column = 0; column < columnCount; column++) {
        name[column] = in.readObject();
      }

      for (int row = 0; row < getRowCount(); row++) {
        for (int column = 0; column < getColumnCount(); column++) {
          isAvailable[row][column] = in.readBoolean();
        }
      }

      for (int row = 0; row < getRowCount(); row++) {
        for (int column = 0; column < getColumnCount(); column++) {
          // The flags read above decide how many doubles follow, so all flags must be read before
          // any value.
          if (isAvailable(row, column)) {
            array[row][column] = in.readDouble();
          }
        }
      }
    }
  }

}
