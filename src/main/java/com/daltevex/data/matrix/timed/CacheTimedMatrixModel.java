/*
 * Copies a timed matrix into in-memory arrays once, at construction, and serves every read from
 * those copies. Availability flags and timestamps are kept only when asked for. Without flags,
 * every cell counts as available. Dates can be held as Date objects, as longs or as both, and
 * getTimestamp and getTime each prefer their own form. The copy can be written and read back
 * through Java externalization in either of two layouts, told apart by a leading version number.
 */
package com.daltevex.data.matrix.timed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * This MatrixModel stores all data in memory as primitive values.
 *
 */
public final class CacheTimedMatrixModel extends AbstractTimedMatrixModel implements Externalizable {

	static final long serialVersionUID = -4851670709070124343L;

	private double[][] array;
    private boolean[][] isAvailable;
    private Date[] datesAsDate;
    private long[] datesAsLong;
    private Object datesName;

    private Object[] name;
    private int rowCount;
    private int columnCount;

    /**
     * Externalization uses this public no-argument constructor to create the object before
     * readExternal fills it.
     */
    public CacheTimedMatrixModel() {
    }

    public CacheTimedMatrixModel(TimedMatrixModel matrixModel) {
        // By default no availability flags are kept and dates are held only as longs.
        this(matrixModel, true, true, false);
    }

    public CacheTimedMatrixModel(TimedMatrixModel matrixModel, boolean allAvailable, boolean datesAsLong, boolean datesAsDate) {
        columnCount = matrixModel.getColumnCount();
        rowCount = matrixModel.getRowCount();

        array = new double[rowCount][columnCount];
        name = new Object[columnCount];
        datesName = matrixModel.getDatesName();

        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            name[column] = matrixModel.getColumnName(column);

            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                // Unavailable cells are left at 0.0 in the array.
                if (matrixModel.isAvailable(row, column)) {
                    array[row][column] = matrixModel.getDouble(row, column);
                }
            }

        }

        // When allAvailable is set, the flags are dropped and isAvailable reports true for every
        // cell. The source's unavailable cells then read as 0.0.
        if (!allAvailable) {
            isAvailable = new boolean[rowCount][columnCount];
            for (int column = 0; column < matrixModel.getColumnCount(); column++) {
                for (int row = 0; row < matrixModel.getRowCount(); row++) {
                    isAvailable[row][column] = matrixModel.isAvailable(row, column);
                }
            }
        } else {
            this.isAvailable = null;
        }

        // At least one of the two date forms must be kept, because getTimestamp and getTime fall
        // back on the other array when their own is null.
        if (datesAsLong) {
            this.datesAsLong = new long[rowCount];
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                // Each source timestamp must be non-null, since its millisecond value is taken
                // here.
                this.datesAsLong[row] = matrixModel.getTimestamp(row).getTime();
            }
        } else {
            this.datesAsLong = null;
        }

        if (datesAsDate) {
            this.datesAsDate = new Date[rowCount];
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                this.datesAsDate[row] = matrixModel.getTimestamp(row);
            }
        } else {
            this.datesAsDate = null;
        }
    }

    public Date getTimestamp(int row) {
        // When only longs are held, each call builds a new Date from the millisecond value.
        return datesAsDate != null ? datesAsDate[row] : new Date(datesAsLong[row]);
    }

    public long getTime(int row) {
        return datesAsLong != null ? datesAsLong[row] : datesAsDate[row].getTime();
    }

    public boolean isAvailable(int row, int column) {
        return isAvailable == null ? true : isAvailable[row][column];
    }

    public Object getDatesName() {
        return datesName;
    }

    public Object getColumnName(int column) {
        return name[column];
    }

    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public Class getColumnClass(int column) {
        return Double.class;
    }

    public int getRowCount() {
        return rowCount;
    }

	public int getColumnCount() {
        return columnCount;
    }

    /**
     * An index outside the array is printed to standard error with its row and column, and NaN is
     * returned instead of an exception.
     */
    public double getDouble(int row, int column) {
		try {
      return array[row][column];
		} catch(Exception e) {
			System.err.println("Error at " + row + ", " + column);			
			return Double.NaN;
		}
    }

	// READ AND WRITE

	// format with availability flags and dates stored as Date objects
	private static final int VERSION = 10000;
	// format with header flags telling which arrays follow
	private static final int VERSION_2 = 10100;


    /**
     * The layout is: version, row and column counts, then three flags (availability, Date dates,
     * long dates). Next come the column names, the availability flags if any, and the doubles of
     * available cells in row-major order. The dates name and one long per row come last. For
     * example, a 2x3 matrix with one unavailable cell writes six booleans and five doubles.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(VERSION_2);

        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());

        // flags telling which arrays follow
		out.writeBoolean(isAvailable != null);
        out.writeBoolean(false); // dates are never written as Date objects
        out.writeBoolean(true); // dates are always written as longs

        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(name[column]);
        }

        if (isAvailable != null) {
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    out.writeBoolean(isAvailable[row][column]);
                }
            }
        }

        for (int row = 0; row < getRowCount(); row++) {
          for (int column = 0; column < getColumnCount(); column++) {
              if ((isAvailable == null) || isAvailable(row, column)) {
                  out.writeDouble(array[row][column]);
              }
          }
        }

		out.writeObject(datesName);
        for (int row = 0; row < getRowCount(); row++) {
                // Going through getTimestamp makes this work whichever date form is held.
                out.writeLong(getTimestamp(row).getTime());
        }

    }

    /**
     * Reads must follow the writer's order exactly, since the stream carries no field markers.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int version = in.readInt();
		// The older layout always carries availability flags and stores dates as serialized Date
		// objects, so only datesAsDate is filled here.
		if (version == VERSION) {
      rowCount = in.readInt();
      columnCount = in.readInt();

      name = new Object[columnCount];
      isAvailable = new boolean[rowCount][columnCount];
      array = new double[rowCount][columnCount];

      for (int column = 0; column < getColumnCount(); column++) {
          name[column] = in.readObject();
      }

      for (int row = 0; row < getRowCount(); row++) {
          for (int column = 0; column < getColumnCount(); column++) {
              isAvailable[row][column] = in.readBoolean();
          }
      }

      for (int row = 0; row < getRowCount(); row++) {
          for (int column = 0; column < getColumnCount(); column++) {
              if (isAvailable(row, column)) {
                  array[row][column] = in.readDouble();
              }
          }
      }

      datesName = in.readObject();
      this.datesAsDate = new Date[rowCount];
      for (int row = 0; row < getRowCount(); row++) {
          datesAsDate[row] = (Date)in.readObject();
      }

		} else if (version > VERSION) {
			rowCount = in.readInt();
      columnCount = in.readInt();
      // These locals shadow the fields of the same names, which is why the fields are set through
      // this. below.
      boolean isAvailable = in.readBoolean();
      boolean datesAsDate = in.readBoolean();
      boolean datesAsLong = in.readBoolean();

      name = new Object[columnCount];
      array = new double[rowCount][columnCount];

      for (int column = 0; column < getColumnCount(); column++) {
          name[column] = in.readObject();
      }

      if (isAvailable) {
          this.isAvailable = new boolean[rowCount][columnCount];
          for (int row = 0; row < getRowCount(); row++) {
              for (int column = 0; column < getColumnCount(); column++) {
                  this.isAvailable[row][column] = in.readBoolean();
              }
          }
      }

      for (int row = 0; row < getRowCount(); row++) {
          for (int column = 0; column < getColumnCount(); column++) {
              // With no flags, every cell was written, so every cell is read.
              if ((this.isAvailable == null) || isAvailable(row, column)) {
                  array[row][column] = in.readDouble();
              }
          }
      }

      datesName = in.readObject();

      if (datesAsDate) {
        this.datesAsDate = new Date[rowCount];
        for (int row = 0; row < getRowCount(); row++) {
            this.datesAsDate[row] = (Date)in.readObject();
        }
      }

      if (datesAsLong) {
          this.datesAsLong = new long[rowCount];

          for (int row = 0; row < getRowCount(); row++) {
              this.datesAsLong[row] = in.readLong();
          }
      }
		}
    }

}
