/*
 * Holds a whole table in memory as a row-by-column value array, with one name and one class per
 * column. It can be filled by copying another k_2 table, by parsing tab-separated text, or by
 * stepping through a b object. After that, the accessors only index the arrays. The b path and
 * readExternal make equal values in adjacent rows of a column share one object. writeExternal and
 * readExternal use a custom stream layout, so both must handle the same items in the same order.
 */
package com.daltevex.data;

import com.daltevex.data.c.b;
import com.daltevex.util.a.d;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Table model that keeps all its values in memory.
 *
 */
public final class SimpleDataModel extends j_2 implements Externalizable {
  static final long serialVersionUID = -3175316423606085277L;

  /**
   * Indexed as [row][column]. A null entry marks a missing cell, and a_3 reports exactly that.
   */
  private Object values[][];
  private Object[] columnNames;
  private Class[] columnClasses;

  /**
   * Leaves all arrays null. Externalizable needs this public no-argument constructor, and
   * readExternal then fills the fields.
   */
  public SimpleDataModel() {
  }

  /**
   * Copies names, classes and every cell of source, storing null wherever source.a_3 is false.
   */
  public SimpleDataModel(k_2 source) {
    columnNames = new Object[source.a()];
    columnClasses = new Class[source.a()];
    values = new Object[source.b()][source.a()];
    for (int col = 0; col < source.a(); col ++) {
      columnNames[col] = source.a_4(col);
      columnClasses[col] = source.a_5(col);

      for (int row = 0; row < source.b(); row ++) {
        if (source.a_3(row, col)) {
          values[row][col] = source.a(row, col);
        } else {
          values[row][col] = null;
        }
      }
    }
  }

  /**
   * Reads the whole text, then closes the reader itself whether or not parsing succeeds.
   */
  public SimpleDataModel(Reader reader) {
    StringTokenizer stkColumnNames;
    StringTokenizer stkColumnClasses;
    StringTokenizer stkValues;
    LineNumberReader lnr = new LineNumberReader(reader);
    int columnCount;
    String line;
    Vector<Vector<Object>> rows;
    Vector<Object> columnVector;
    String token = "";
    Exception failure = null;

    rows = new Vector<Vector<Object>>();

    try {
      // Line one holds tab-separated column names and line two the class names. The class line
      // fixes the column count, so extra names are ignored and too few raise
      // NoSuchElementException. Input without these lines gives a null line, which ends in the
      // IllegalArgumentException below.
      stkColumnNames = new StringTokenizer(lnr.readLine(), "\t");
      stkColumnClasses = new StringTokenizer(lnr.readLine(), "\t");
      columnCount = stkColumnClasses.countTokens();

      columnNames = new Object[columnCount];
      columnClasses = new Class[columnCount];

      Constructor[] constructors = new Constructor[columnCount];

      // Determine class
      Class[] types = {String.class};

      for (int column = 0; column < columnCount; column ++) {
        columnNames[column] = stkColumnNames.nextToken();

        String className = stkColumnClasses.nextToken();
        try {
          // A bare name such as "Double" fails the first lookup and is retried as
          // "java.lang.Double".
          columnClasses[column] = Class.forName(className);
        } catch (ClassNotFoundException e) {
          columnClasses[column] = Class.forName("java.lang." + className);
        }
        if (columnClasses[column] == null) {
          throw new ClassNotFoundException(className);
        }

        // Each column class needs a public constructor that takes one String; it turns every token
        // into a value.
        constructors[column] = columnClasses[column].getConstructor(types);
        if (constructors[column] == null) {
          throw new ClassNotFoundException(types.toString());
        }
      }

      while (true) {
        line = lnr.readLine();

        if (line == null) {
          break;
        }

        columnVector = new Vector<Object>(columnCount);
        stkValues = new StringTokenizer(line, "\t");

        // Missing trailing tokens become null. StringTokenizer yields no token for an empty field
        // between two tabs, so values fill columns from the left in order.
        for (int column = 0; column < columnCount; column ++) {
          if (stkValues.hasMoreTokens()) {
            token = stkValues.nextToken().trim();
          } else {
            token = null;
          }
          // These marker strings, and text that is blank after trimming, all stand for a missing
          // value.
          if (token == null || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") ||
            token.equals("NaN") || token.equals("---") || token.equals("Infinity") || token.equals("-Infinity")) {
            columnVector.addElement(null);
          } else {
            Object[] args = {token};

            // A failed conversion is caught here, including the exception thrown just below. One
            // bad token therefore nulls only its own cell, and the row keeps its length.
            try {
              Object o = constructors[column].newInstance(args);

              if (o != null) {
                columnVector.addElement(o);
              } else {
                System.err.println("Instantiation failed for" + " " + token + " as" + " " +
                  constructors[column] + " at line " + lnr.getLineNumber());
                throw new NoSuchFieldException("Instantiation failed for" + " " + token + "," +
                  "constructor=" + constructors[column]);

              }
            } catch (Exception e) {
              d.a().a(e);
              System.err.println("Instantiation failed for" + " " + token + " as" + " " +
                constructors[column] + " at line " + lnr.getLineNumber());
              // Keep the row aligned with the columns
              columnVector.addElement(null);
            }
          }
        }
        rows.addElement(columnVector);
      }

      // Copies the collected rows into the array. With no data lines, the table has zero rows.
      values = new Object[rows.size()][columnCount];

      for (int column = 0; column < columnCount; column ++) {
        for (int row = 0; row < rows.size(); row ++) {
          Object o = ((Vector<Object>) rows.elementAt(row)).elementAt(column);
          values[row][column] = o;
        }
      }
    } catch (Exception e) {
      d.a().a(e);
      System.out.println("Error in reading line number " + lnr.getLineNumber() + ". Token is " + token);
      failure = e;
    }

    // The reader is closed before the error is rethrown. The message carries the line where
    // reading stopped.
    try {
      reader.close();
    } catch (IOException e) {
      d.a().a(e);
    }
    if (failure != null) {
      throw new IllegalArgumentException("Error in reading line number " + lnr.getLineNumber(), failure);
    }
  }

  /**
   * Column names and classes come from table. If table.b() is -1, rows are collected until a_6 or
   * b_3 says to stop; otherwise exactly table.b() rows are read. Any exception is logged and
   * rethrown as IllegalStateException naming table.c().
   */
  public SimpleDataModel(b table) {
    try {
      this.columnNames = new Object[table.a()];
      this.columnClasses = new Class[table.a()];

      for (int i = 0; i < table.a(); i ++) {
        columnNames[i] = table.a(i);
        columnClasses[i] = table.a_3(i);
      }

      Object[] previousRow = null;

      if (table.b() == -1) {
        List<Object[]> rows = new ArrayList<Object[]>();

        while (table.a_6()) {
          // Must move forward here
          table.a_4();

          if (!table.b_3()) {
            break;
          }

          Object[] row = new Object[table.a()];
          boolean isEmpty = true;
          for (int i = 0; i < table.a(); i ++) {
            if  (table.b_3()) {
              Object o = table.a_5();
              if (o != null) {
                row[i] = o;

                // A value equal to the same column of the last kept row reuses that row's object,
                // so repeated values share one instance.
                if (previousRow != null && previousRow[i] != null && previousRow[i].equals(row[i])) {
                  row[i] = previousRow[i];
                }

                isEmpty = false;
              }
            } else {
              row[i] = null;
            }
          }

          // Rows whose cells are all null are dropped here, whereas the fixed-count branch keeps
          // them.
          if (!isEmpty) {
            rows.add(row);
            previousRow = row;
          }
        }

        values = new Object[rows.size()][];

        for (int i = 0; i < rows.size(); i ++) {
          values[i] = (Object[]) rows.get(i);
        }
      } else {
        values = new Object[table.b()][table.a()];

        for (int row = 0; row < table.b(); row ++) {
          for (int column = 0; column < table.a(); column ++) {
            Object o = table.a_5();

            // Shares equal values with the row directly above, in the same way as the other
            // branch.
            if (row > 0 && values[row - 1][column] != null) {
              if (values[row - 1][column].equals(o)) {
                o = values[row - 1][column];
              }
            }

            values[row][column] = o;
          }

          // Must move forward now
          table.a_4();
        }
      }
    } catch (Exception e) {
      d.a().a(e);
      System.out.println("Error in reading line number " + table.c());
      throw new IllegalStateException("Error in reading line number " + table.c(), e);
    }
  }

  public Object a(int r, int c) {
    return values[r][c];
  }

  public boolean a_3(int r, int c) {
    if (values[r][c] != null) {
      return true;
    } else {
      return false;
    }
  }

  public Object a_4(int c) {
    return columnNames[c];
  }

  public Class a_5(int c) {
    return columnClasses[c];
  }

  /**
   * On a model built by the no-argument constructor, values is null until readExternal fills it,
   * so this throws NullPointerException.
   */
  public int b() {
    return values.length;
  }

  public int a() {
    return columnNames.length;
  }

  /**
   * Layout: marker 10000, row count, column count, names, classes, one presence flag per cell in
   * row-major order, then the present values column by column. For a 2 by 2 table whose Double
   * column has row 1 empty, that column adds a single writeDouble.
   */
  public void writeExternal(ObjectOutput out) throws IOException {
    // Version
    int version = 10000;
    out.writeInt(version);

    int rowCount = b();
    out.writeInt(rowCount);

    int columnCount = a();
    out.writeInt(columnCount);

    // Write column headers
    for (int c = 0; c < a(); c ++) {
      out.writeObject(columnNames[c]);
    }

    // Write column classes
    for (int c = 0; c < a(); c ++) {
      out.writeObject(columnClasses[c]);
    }

    // Write value matrix
    for (int r = 0; r < b(); r ++) {
      for (int c = 0; c < a(); c ++) {
        // Write out whether a value exists for (r, c)
        out.writeBoolean(a_3(r, c));
      }
    }

    for (int c = 0; c < a(); c ++) {
      Class classType = a_5(c);

      // Known wrapper types use primitive writes. Each value's runtime type must match its column
      // class, or the cast fails with ClassCastException.
      if (classType == Double.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeDouble((Double) a(r, c));
          }
        }
      } else if (classType == Float.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeFloat((Float) a(r, c));
          }
        }
      } else if (classType == Long.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeLong((Long) a(r, c));
          }
        }
      } else if (classType == Integer.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeInt((Integer) a(r, c));
          }
        }
      } else if (classType == Short.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeShort((Short) a(r, c));
          }
        }
      } else if (classType == Byte.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeByte((Byte) a(r, c));
          }
        }
      } else if (classType == Boolean.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeBoolean(((Boolean) a(r, c)).booleanValue());
          }
        }
      } else if (classType == BufferedImage.class) {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            // Images are written as PNG byte arrays. The ImageIO disk cache is off while encoding,
            // and its previous setting is restored afterwards.
            boolean oldUseCache = ImageIO.getUseCache();
            ImageIO.setUseCache(false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write((BufferedImage) a(r, c), "png", baos);
            out.writeObject(baos.toByteArray());
            ImageIO.setUseCache(oldUseCache);
          }
        }
      } else {
        for (int r = 0; r < b(); r ++) {
          if (a_3(r, c)) {
            out.writeObject(a(r, c));
          }
        }
      }
    }
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    int serial = in.readInt();

    // Any positive marker is accepted. Zero or less reads nothing more and leaves the fields
    // unchanged.
    if (serial > 0) {
      int rowCount = in.readInt();
      int columnCount = in.readInt();

      columnNames = new Object[columnCount];
      columnClasses = new Class[columnCount];
      // The arrays must exist before the loops below, because b() and a() take their lengths from
      // values and columnNames.
      values = new Object[rowCount][columnCount];

      for (int c = 0; c < columnCount; c ++) {
        columnNames[c] = in.readObject();
      }

      for (int c = 0; c < columnCount; c ++) {
        columnClasses[c] = (Class) in.readObject();
      }

      boolean[][] valuePresent = new boolean[rowCount][columnCount];
      for (int r = 0; r < b(); r ++) {
        for (int c = 0; c < a(); c ++) {
          // Flags are read row by row, in the order writeExternal wrote them, and they decide
          // which of the later reads happen.
          valuePresent[r][c] = in.readBoolean();
        }
      }

      for (int c = 0; c < a(); c ++) {
        Class classType = a_5(c);

        if (classType == Double.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = new Double(in.readDouble());
              // Equal values in consecutive rows of a column share one object, so Double 2.0 in
              // rows 3 and 4 leaves row 4 holding row 3's instance.
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else if (classType == Float.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = new Float(in.readFloat());
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else if (classType == Long.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = new Long(in.readLong());
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else if (classType == Integer.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = new Integer(in.readInt());
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else if (classType == Short.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = new Short(in.readShort());
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else if (classType == Byte.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = new Byte(in.readByte());
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else if (classType == Boolean.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = new Boolean(in.readBoolean());
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else if (classType == BufferedImage.class) {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              boolean oldUseCache = ImageIO.getUseCache();
              ImageIO.setUseCache(false);
              // Each image arrives as a PNG byte array and is decoded with the disk cache off.
              byte[] bytes = (byte[]) in.readObject();
              Object o = ImageIO.read(new ByteArrayInputStream(bytes));
              ImageIO.setUseCache(oldUseCache);
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        } else {
          for (int r = 0; r < b(); r ++) {
            if (valuePresent[r][c]) {
              Object o = in.readObject();
              if (r > 0 && o.equals(values[r - 1][c])) {
                o = values[r - 1][c];
              }
              values[r][c] = o;
            } else {
              values[r][c] = null;
            }
          }
        }
      }
    }
  }
}
