/*
 * Holds a whole table in memory as a row-major Object array, with parallel arrays of column names
 * and classes, filled from a JDBC result set or a DataTableBuilder. Both filling constructors pass
 * values through a shared map so that equal strings and integers share one instance. On the
 * builder path, type inference can then rewrite columns in place through ColumnView and
 * ColumnWriter. Serialization writes counts, names and classes, then one null flag per cell, then
 * the non-null values column by column, and readExternal must consume them in that same order.
 */
package com.daltevex.data.table;

import com.daltevex.data.ReferenceStrength;
import com.daltevex.data.ValueNormalizer;
import com.daltevex.data.db.DbConnector;
import com.daltevex.data.csv.DataTableBuilder;
import com.daltevex.data.type.inference.BooleanTypeInferenceEngine;
import com.daltevex.data.type.inference.ColumnSink;
import com.daltevex.data.type.inference.ColumnSource;
import com.daltevex.data.type.inference.DateTypeInferenceEngine;
import com.daltevex.data.type.inference.NumberNullTypeInferenceEngine;
import com.daltevex.data.type.inference.NumberTypeInferenceEngine;
import com.daltevex.data.type.inference.RowBandTypeInferenceEngine;
import com.daltevex.data.type.inference.RowSpanTypeInferenceEngine;
import com.daltevex.data.type.inference.XyTypeInferenceEngine;
import com.daltevex.data.type.inference.XysTypeInferenceEngine;
import com.daltevex.geo.map.GeoTypeInferenceEngine;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKBWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.jdbc.util.SqlTypeMapping;

/**
 * A table model that is serializable.
 */
public class SerialTable extends BaseTableModel implements Externalizable {
  public static final long serialVersionUID = -3175316423606085277L;

  /**
   * Row-major cells as data[row][column], one slot per column in every row, with null marking a
   * missing value; ColumnWriter assigns into this array directly.
   */
  Object[][] data;
  private String[] columnNames;
  /**
   * Declared class of each column; writeExternal chooses each column's encoding from it, so
   * non-null cells of Double, Float, Long, Integer, Short, Byte, Boolean, BufferedImage or
   * Geometry columns must be instances of that class or the cast there fails.
   */
  Class[] columnClasses;

  /**
   * Public no-argument constructor as Externalizable requires; it leaves every array null, so the
   * table cannot answer queries until readExternal fills it.
   */
  public SerialTable() {
  }

  /**
   * Builds the lookup map that intern uses during one constructor call, with weak reference
   * strength given for both keys and values.
   */
  private static ValueNormalizer createNormalizer() {
    return new ValueNormalizer(ReferenceStrength.weak, ValueNormalizer.DEFAULT_STRATEGY, ReferenceStrength.weak, ValueNormalizer.DEFAULT_STRATEGY, 60013); // prime number
  }

  /**
   * Returns a shared instance for equal String and Integer values: if the map already holds an
   * equal key, its stored value is returned; otherwise the value is stored as its own entry. Null
   * and every other type pass through untouched. Strings made of digits, a dot and then only
   * digits with at least one nonzero digit after the dot, such as "12.50" or ".5", are returned
   * without being stored, while "12.00", "12." or "abc" are stored.
   */
  private static Object intern(Map m, Object o) {
    if (o == null) {
      return o;
    }
    if (!(o instanceof String) && !(o instanceof Integer)) {
      return o;
    }
    final Object object = m.get(o);
    if (object != null) {
      return object;
    }

    if (o instanceof String) {
      final String s = (String) o;
      boolean numeric = false;
      int i = 0;
      // Walks the leading digits; at a dot it reads the rest of the string, which must be all
      // digits, and marks the string numeric only if one of those digits is nonzero. Any other
      // character, or a fraction made only of zeros, ends the scan with numeric still false.
      scan:
      while (i < s.length()) {
        final char c = s.charAt(i);

        if (Character.isDigit(c)) {
          i++;
          continue;
        }

        if (c == '.') {
          i++;
          boolean hasDigits = false;
          while (i < s.length()) {
            final char c2 = s.charAt(i);
            if (!Character.isDigit(c2)) {
              break scan;
            }
            if (c2 != '0') {
              hasDigits = true;
            }
            i++;
          }
          if (hasDigits) {
            numeric = true;
            // Here i already equals the length, so stepping past it ends the outer loop.
            i++;
            continue;
          }
        }

        break;
      }

      if (!numeric) {
        m.put(o, o);
        return o;
      }
    }

    // Reached only by Integer values and by numeric-looking strings, and the strings are returned
    // without entering the map.
    if (!(o instanceof Integer)) {
      return o;
    }

    m.put(o, o);
    return o;
  }


  /**
   * Tests each column against the inference engines in a fixed priority and lets the accepting
   * engine rewrite that column's cells and class through the sink. It then fires a single
   * table-wide change event if any column was converted. Fresh engine instances are created for
   * every column.
   */
  private void inferColumnTypes() {
    boolean updated = false;
    for (int i = 0; i < getColumnCount(); i++) {
      final ColumnSource columnSource = new ColumnView(this, i);
      final ColumnSink columnSink = new ColumnWriter(this, i);

      boolean u = false;

      final BooleanTypeInferenceEngine booleanTypeInferenceEngine = new BooleanTypeInferenceEngine();
      final NumberTypeInferenceEngine numberTypeInferenceEngine = new NumberTypeInferenceEngine();
      final NumberNullTypeInferenceEngine numberNullTypeInferenceEngine = new NumberNullTypeInferenceEngine();

      final DateTypeInferenceEngine dateTypeInferenceEngine = new DateTypeInferenceEngine();
      final GeoTypeInferenceEngine geoTypeInferenceEngine = new GeoTypeInferenceEngine();

      final XyTypeInferenceEngine xyTypeInferenceEngine = new XyTypeInferenceEngine();

      final XysTypeInferenceEngine xysTypeInferenceEngine = new XysTypeInferenceEngine();
      final RowSpanTypeInferenceEngine rowSpanTypeInferenceEngine = new RowSpanTypeInferenceEngine();
      final RowBandTypeInferenceEngine rowBandTypeInferenceEngine = new RowBandTypeInferenceEngine();

      // A match here only sets the class and does not mark the column updated; the number check
      // below still runs and may overwrite that class.
      if (booleanTypeInferenceEngine.accepts(columnSource)) {
        columnSink.setType(booleanTypeInferenceEngine.getType());
      }

      // Numbers take priority over every other type: the null-aware number engine converts the
      // column when it accepts it, otherwise the plain number engine does.
      if (numberTypeInferenceEngine.accepts(columnSource)) {
        if (NumberNullTypeInferenceEngine.accepts(columnSource)) {
          columnSink.setType(NumberNullTypeInferenceEngine.convert(columnSource, columnSink));
        } else {
          columnSink.setType(numberTypeInferenceEngine.convert(columnSource, columnSink));
        }
        u = true;

      } else {
        // Boolean check that is skipped when the column is already Boolean. Every non-null cell
        // must be a Boolean or a string that, once trimmed, is blank or "true"/"false" in any
        // case, and at least one such non-blank string must exist. A column holding only Boolean
        // objects and nulls therefore fails it.
        boolean allNullOrBoolean = false;
        if (columnSource.getType() != Boolean.class) {
            boolean allEmpty = true;
            boolean valid = true;
            Loop:
            for (int row = 0; row < columnSource.size(); row++) {
                Object value = columnSource.getValue(row);
                if (value != null) {
                    if (value instanceof String) {
                        String string = ((String) value).trim();
                        if (!string.equals("")) {
                            allEmpty = false;
                            if (!string.equalsIgnoreCase("true") && !string.equalsIgnoreCase("false")) {
                                valid = false;
                                break Loop;
                            }
                        }
                    } else if (!(value instanceof Boolean)) {
                        valid = false;
                        break Loop;
                    }
                }
            }
            // at least one "true" or "false" string is required
            allNullOrBoolean = valid && !allEmpty;
        }

          // Example: the cells "True", null, " ", "false" become TRUE, null, null, FALSE; cells
          // that are already Boolean, and null cells, are left unchanged.
          if (allNullOrBoolean) {
          // all true or false
          // -> table boolean
          for (int row = 0; row < columnSource.size(); row++) {
            Object value = columnSource.getValue(row);
            if (value != null) {
              if (value instanceof String) {
                String string = ((String) value).trim();
                if (!string.equals("") && (string.equalsIgnoreCase("true") || string.equalsIgnoreCase("false"))) {
                  columnSink.setValue(row, Boolean.parseBoolean(string));
                } else {
                  columnSink.setValue(row, null);
                }
              } else if (!(value instanceof Boolean)) {
                columnSink.setValue(row, null);
              }
            }
          }
          columnSink.setType(Boolean.class);
          u = true;

        } else if (dateTypeInferenceEngine.accepts(columnSource)) {
          columnSink.setType(dateTypeInferenceEngine.convert(columnSource, columnSink));
          u = true;

        } else if (xyTypeInferenceEngine.accepts(columnSource)) {
          columnSink.setType(xyTypeInferenceEngine.convert(columnSource, columnSink));
          u = true;

        } else if (xysTypeInferenceEngine.accepts(columnSource)) {
          columnSink.setType(xysTypeInferenceEngine.convert(columnSource, columnSink));
          u = true;

        } else if (rowSpanTypeInferenceEngine.accepts(columnSource)) {
          columnSink.setType(rowSpanTypeInferenceEngine.convert(columnSource, columnSink));
          u = true;

        } else if (rowBandTypeInferenceEngine.accepts(columnSource)) {
          columnSink.setType(rowBandTypeInferenceEngine.convert(columnSource, columnSink));
          u = true;
        }
      }
      updated = updated || u;
    }
    // One data-changed event covers every converted column, and nothing fires when no column
    // changed.
    if (updated) {
      fireTableDataChanged();
    }
  }

  /**
   * Reads data.length, so data must be assigned before any row count is asked for, including
   * inside readExternal.
   */
  public int getRowCount() {
    return data.length;
  }

  /**
   * The count comes from the name array, so columnNames and every row of data must have the same
   * length.
   */
  public int getColumnCount() {
    return columnNames.length;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    return data[rowIndex][columnIndex];
  }

  /**
   * Builds the table from the rows left in the result set, advancing it with next(), and takes the
   * names from its metadata. With a connector, the connector supplies each column's class and each
   * value, and those values are not interned. Without one, SqlTypeMapping maps the SQL type to a
   * class, and a typed getter chosen by that class reads each value.
   */
  public SerialTable(DbConnector connector, ResultSet resultSet) throws SQLException {
    ValueNormalizer m = createNormalizer();
    final ResultSetMetaData metaData = resultSet.getMetaData();
    final int sqlColumnCount = metaData.getColumnCount();
    columnClasses = new Class[sqlColumnCount];
    columnNames = new String[sqlColumnCount];
    // JDBC columns are numbered from 1 while the arrays start at 0, hence the i - 1 offsets.
    for (int i = 1; i <= sqlColumnCount; i++) {
      final String columnName = metaData.getColumnName(i);
      columnNames[i - 1] = columnName;
      if (connector != null) {
        columnClasses[i - 1] = connector.getColumnClass(metaData, i);
      } else {
        int columnType = metaData.getColumnType(i);
        columnClasses[i - 1] = SqlTypeMapping.getJavaClass(columnType);
      }
    }

    List rows = new ArrayList();
    while (resultSet.next()) {
      final Object[] row = new Object[sqlColumnCount];
      for (int i = 1; i <= sqlColumnCount; i++) {
        final Class columnClass = columnClasses[i - 1];
        if (connector != null) {
          row[i - 1] = connector.getValue(resultSet, columnClass, i);
        } else {
          Object value;
          // The getter is chosen by exact class equality, so any class not listed falls through to
          // getObject and is reported on standard error.
          if (columnClass.equals(String.class)) {
            value = resultSet.getString(i);
          } else if (columnClass.equals(Byte.class)) {
            value = resultSet.getByte(i);
          } else if (columnClass.equals(Short.class)) {
            value = resultSet.getShort(i);
          } else if (columnClass.equals(Integer.class)) {
            value = resultSet.getInt(i);
          } else if (columnClass.equals(Long.class)) {
            value = resultSet.getLong(i);
          } else if (columnClass.equals(Float.class)) {
            value = resultSet.getFloat(i);
          } else if (columnClass.equals(Double.class)) {
            value = resultSet.getDouble(i);
          } else if (columnClass.equals(BigDecimal.class)) {
            value = resultSet.getBigDecimal(i);
          } else if (columnClass.equals(Boolean.class)) {
            value = resultSet.getBoolean(i);
          } else if (columnClass.equals(Date.class)) {
            value = resultSet.getDate(i);
          } else if (columnClass.equals(Timestamp.class)) {
            value = resultSet.getTimestamp(i);
          } else {
            value = resultSet.getObject(i);
            System.err.println("Unknown class " + columnClass + " for value " + (value != null ? value.getClass() : null));
          }
          // Primitive getters return 0 or false for SQL NULL, so wasNull restores null before the
          // value is interned.
          if (resultSet.wasNull()) {
            value = null;
          }
          final Object m1 = intern(m, value);
          row[i - 1] = m1;
        }
      }
      rows.add(row);
    }

    // Copies the collected rows into the fixed array; the row arrays themselves are kept, not
    // copied.
    data = new Object[rows.size()][];
    for (int i = 0; i < rows.size(); i++) {
      data[i] = (Object[]) rows.get(i);
    }
  }

  /**
   * Same as the two-argument form with type detection turned on.
   */
  public SerialTable(DataTableBuilder tableBuilder) {
    this(tableBuilder, true);
  }

  /**
   * Builds the table from a builder that yields headers, a class per column and rows of values.
   * Rows that yield no value at first, or whose values are all null, are dropped, and a row with
   * fewer values than columns is padded with null. Types are inferred afterwards only when
   * autoDetect is set and the builder reports no column types.
   */
  public SerialTable(DataTableBuilder tableBuilder, boolean autoDetect) {
    ValueNormalizer m = createNormalizer();

    // headers
    columnNames = new String[tableBuilder.getColumnCount()];
    columnClasses = new Class[tableBuilder.getColumnCount()];
    for (int i = 0; i < tableBuilder.getColumnCount(); i++) {
      final Object headerObject = tableBuilder.getHeader(i);
      if (headerObject != null) {
        columnNames[i] = headerObject.toString();
      } else {
        // A missing header stays null here; writeExternal stores it as an empty string.
        columnNames[i] = null;
      }
      columnClasses[i] = tableBuilder.getColumnClass(i);
    }

    // rows
    Object[] previousRow = null;
    List rows = new ArrayList();
    while (tableBuilder.hasNextRow()) {
      tableBuilder.nextRow();
      if (tableBuilder.hasNextValue()) { // ignore empty rows
        Object[] row = new Object[tableBuilder.getColumnCount()];
        boolean hasValueInRow = false;
        for (int j = 0; j < tableBuilder.getColumnCount(); j++) {
          if (tableBuilder.hasNextValue()) {
            final Object object = tableBuilder.nextValue();
            final Object o = intern(m, object);
            if (o != null) {
              row[j] = o;
              hasValueInRow = true;
              // Example: if the last kept row held a Double 3.0 in this column and this row yields
              // another equal Double, the cell points at the earlier object, so repeated values
              // share one instance even for types that intern passes through.
              if (previousRow != null) {
                if (previousRow[j] != null) {
                  if (previousRow[j].equals(row[j])) {
                    // reuse value
                    row[j] = previousRow[j];
                  }
                }
              }

            }
          } else {
            row[j] = null;
          }
        }

        // previousRow advances only to kept rows, so reuse always compares against the last row
        // that was stored.
        if (hasValueInRow) {
          rows.add(row);
          previousRow = row;
        }
      }
    }
    data = new Object[rows.size()][];
    for (int i = 0; i < rows.size(); i++) {
      data[i] = (Object[]) rows.get(i);
    }

    // Must run after data is filled, since ColumnView reads cells and the row count from it.
    if (autoDetect && !tableBuilder.hasColumnTypes()) {
      inferColumnTypes();
    }
  }

  public String getColumnName(int column) {
    return columnNames[column];
  }

  public Class getColumnClass(int columnIndex) {
    return columnClasses[columnIndex];
  }

  /**
   * Stores the value without checking it against the column class and notifies listeners that only
   * this row changed.
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    data[rowIndex][columnIndex] = aValue;
    fireTableRowsUpdated(rowIndex, rowIndex);
  }

  /**
   * Writes the stream that readExternal reads: the int 10000, which readExternal needs to be
   * positive, the row and column counts, the names with null written as an empty string, the
   * column classes, one flag per cell in row order, then each column's non-null values in column
   * order. Example: a 2x2 table whose cell [1][0] is null writes the flags true, true, false,
   * true, then one value for column 0 and two for column 1.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeInt(10000);
    out.writeInt(getRowCount());
    out.writeInt(getColumnCount());
    for (int j = 0; j < getColumnCount(); j++) {
      out.writeUTF(columnNames[j] != null ? columnNames[j] : "");
    }
    for (int j = 0; j < getColumnCount(); j++) {
      out.writeObject(columnClasses[j]);
    }
    for (int i = 0; i < getRowCount(); i++) {
      for (int j = 0; j < getColumnCount(); j++) {
        out.writeBoolean(hasValue(i, j));
      }
    }
    // Value encoding follows the column class: boxed numbers and Boolean use the matching
    // primitive write, images are written as PNG bytes, geometries as WKB bytes, and anything else
    // goes through writeObject and must be serializable.
    for (int j = 0; j < getColumnCount(); j++) {
      final Class columnClass = getColumnClass(j);
      if (columnClass == Double.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeDouble((Double) data[i][j]);
          }
        }
      } else if (columnClass == Float.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeFloat((Float) data[i][j]);
          }
        }
      } else if (columnClass == Long.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeLong((Long) data[i][j]);
          }
        }
      } else if (columnClass == Integer.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeInt((Integer) data[i][j]);
          }
        }
      } else if (columnClass == Short.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeShort((Short) data[i][j]);
          }
        }
      } else if (columnClass == Byte.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeByte((Byte) data[i][j]);
          }
        }
      } else if (columnClass == Boolean.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeBoolean((Boolean) data[i][j]);
          }
        }
      } else if (columnClass == BufferedImage.class) {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            // The ImageIO disk cache is switched off while each image is encoded into memory, and
            // the previous setting is restored afterwards.
            boolean useCache = ImageIO.getUseCache();
            ImageIO.setUseCache(false);
            ByteArrayOutputStream byteArrayInputStream = new ByteArrayOutputStream();
            ImageIO.write((BufferedImage) data[i][j], "png", byteArrayInputStream);
            out.writeObject(byteArrayInputStream.toByteArray());
            ImageIO.setUseCache(useCache);
          }
        }
      } else if (Geometry.class.isAssignableFrom(columnClass)) {
        // One WKB writer serves the whole column.
        WKBWriter wkbWriter = new WKBWriter();
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeObject(wkbWriter.write((Geometry) data[i][j]));
          }
        }

      } else {
        for (int i = 0; i < getRowCount(); i++) {
          if (hasValue(i, j)) {
            out.writeObject(data[i][j]);
          }
        }
      }
    }
  }

  /**
   * Rebuilds every array from a stream written by writeExternal, reading in exactly the same
   * order. A version of zero or less reads nothing more and leaves the fields as they were. Names
   * that were written from null come back as empty strings.
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    int version = in.readInt();
    if (version > 0) {
      int rowCount = in.readInt();
      int columnCount = in.readInt();
      columnNames = new String[columnCount];
      columnClasses = new Class[columnCount];
      // Allocated before the loops below because getRowCount reads data.length and getColumnCount
      // reads columnNames.length; every cell starts as null.
      data = new Object[rowCount][columnCount];
      for (int j = 0; j < columnCount; j++) {
        columnNames[j] = in.readUTF();
      }
      for (int j = 0; j < columnCount; j++) {
        columnClasses[j] = (Class) in.readObject();
      }
      // The null flags for the whole table come first, row by row, so the value loops below know
      // which cells have a value in the stream.
      final boolean[][] notNull = new boolean[rowCount][columnCount];
      for (int i = 0; i < getRowCount(); i++) {
        for (int j = 0; j < getColumnCount(); j++) {
          notNull[i][j] = in.readBoolean();
        }
      }
      for (int j = 0; j < getColumnCount(); j++) {
        final Class columnClass = getColumnClass(j);
        if (columnClass == Double.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = in.readDouble();
            } else {
              data[i][j] = null;
            }
          }
        } else if (columnClass == Float.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = in.readFloat();
            } else {
              data[i][j] = null;
            }
          }
        } else if (columnClass == Long.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = in.readLong();
            } else {
              data[i][j] = null;
            }
          }
        } else if (columnClass == Integer.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = in.readInt();
            } else {
              data[i][j] = null;
            }
          }
        } else if (columnClass == Short.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = in.readShort();
            } else {
              data[i][j] = null;
            }
          }
        } else if (columnClass == Byte.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = (Byte) in.readByte();
            } else {
              data[i][j] = null;
            }
          }
        } else if (columnClass == Boolean.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = (Boolean) in.readBoolean();
            } else {
              data[i][j] = null;
            }
          }
        } else if (columnClass == BufferedImage.class) {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              boolean useCache = ImageIO.getUseCache();
              ImageIO.setUseCache(false);
              byte[] bytes = (byte[]) in.readObject();
              ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
              BufferedImage img = ImageIO.read(bais);
              ImageIO.setUseCache(useCache);
              data[i][j] = img;
            } else {
              data[i][j] = null;
            }
          }
        } else if (Geometry.class.isAssignableFrom(columnClass)) {
          final WKBReader wkbReader = new WKBReader();
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              final byte[] bytes = (byte[]) in.readObject();
              // A WKB parse failure prints the stack trace and leaves the cell null; its bytes
              // were already read, so the following cells stay in step with the stream.
              try {
                data[i][j] = wkbReader.read(bytes);
              } catch (ParseException e) {
                e.printStackTrace();
              }
            } else {
              data[i][j] = null;
            }

          }
        } else {
          for (int i = 0; i < getRowCount(); i++) {
            if (notNull[i][j]) {
              data[i][j] = in.readObject();
            } else {
              data[i][j] = null;
            }
          }
        }
      }
    }
  }

  /**
   * A cell counts as present when it is not null; this decides both the null flags and which
   * values are written.
   */
  private boolean hasValue(int rowIndex, int columnIndex) {
    return (data[rowIndex][columnIndex] != null);
  }

}
