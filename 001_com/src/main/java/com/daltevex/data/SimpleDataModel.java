/*
 * Holds a whole table in memory as row arrays, with parallel column name and type arrays, filled
 * by copying another table, by reading a line loader, or through Java externalization. A null cell
 * means the value is missing, and both hasValue and the serialized presence flags rest on that.
 * The externalized form is a header, the counts, the names, the types, a row-major grid of
 * presence flags, and then the present values column by column, each column encoded according to
 * its declared type. readExternal must read in exactly that order. Equal values in consecutive
 * rows of a column are made to share one instance, both after loading and after reading.
 */
package com.daltevex.data;

import com.daltevex.data.loader.DataTableBuilder;
import com.daltevex.util.error.ErrorHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class SimpleDataModel extends AbstractDataModel implements Externalizable {
    static final long serialVersionUID = -3175316423606085277L;

    /**
     * Indexed as [row][column]; a null cell counts as missing.
     */
    private Object[][] values;
    /**
     * Its length is the column count, so it must match columnTypes and the length of every row.
     */
    private Object[] columnNames;
    /**
     * Declared type per column; it chooses the binary encoding in writeExternal and readExternal.
     */
    private Class[] columnTypes;

    /**
     * Externalization creates the instance through this constructor and then calls readExternal;
     * until then every array is null and the accessors throw NullPointerException.
     */
    public SimpleDataModel() {
    }

    public SimpleDataModel(DataTable dataTable) {
        // Builds fresh name, type and cell arrays sized from the source, e.g. a source of 3 rows
        // and 2 columns yields a 3 by 2 cell array.
        columnNames = new Object[dataTable.getColumnCount()];
        columnTypes = new Class[dataTable.getColumnCount()];
        values = new Object[dataTable.getRowCount()][dataTable.getColumnCount()];
        for (int i = 0; i < dataTable.getColumnCount(); i++) {
            columnNames[i] = dataTable.getColumnName(i);
            columnTypes[i] = dataTable.getColumnClass(i);
            for (int j = 0; j < dataTable.getRowCount(); j++) {
                // Cells the source reports as absent are stored as null, which is how this model
                // marks them missing.
                if (dataTable.hasValue(j, i)) {
                    values[j][i] = dataTable.getValueAt(j, i);
                } else {
                    values[j][i] = null;
                }
            }
        }
    }


    /**
     * Reads rows from the loader, skipping lines whose cells are all null. Any exception is passed
     * to the error handler and then thrown on.
     */
    public SimpleDataModel(DataTableBuilder loader) {
        try {
            // Column names and types are taken from the loader before any line is read.
            columnNames = new Object[loader.getColumnCount()];
            columnTypes = new Class[loader.getColumnCount()];
            for (int j = 0; j < loader.getColumnCount(); j++) {
                columnNames[j] = loader.getColumnName(j);
                columnTypes[j] = loader.getColumnClass(j);
            }

            // Last row that was kept, used to compare each new row's values against.
            Object[] values1 = null;
            java.util.List list = new ArrayList();
            while (loader.hasNextLine()) {
                loader.nextLine();
                // A line with no value at all is dropped before any row array is made.
                if (loader.hasNextValue()) {
                    Object[] values2 = new Object[loader.getColumnCount()];
                    boolean hasValue = false;
                    for (int j = 0; j < loader.getColumnCount(); j++) {
                        // When a line runs out early, the remaining cells stay null, so a short
                        // line is padded with missing values.
                        if (loader.hasNextValue()) {
                            Object value = loader.nextValue();
                            // A null value leaves the cell missing and does not by itself keep the
                            // row.
                            if (value != null) {
                                values2[j] = value;
                                // Share the instance with the previous row when equal
                                if (values1 != null && values1[j] != null && values1[j].equals(values2[j])) {
                                    // For example, lines "x,1" and "x,2" give two rows whose first
                                    // cells are the same String object.
                                    values2[j] = values1[j];
                                }
                                hasValue = true;
                            }
                        } else {
                            values2[j] = null;
                        }
                    }
                    // Rows without any value are skipped
                    if (hasValue) {
                        list.add(values2);
                        // Only kept rows become the comparison row, so sharing still works across
                        // a skipped empty line.
                        values1 = values2;
                    }
                }
            }
            // The row count ends up as the number of lines that held at least one non-null value.
            values = new Object[list.size()][];
            for (int i = 0; i < list.size(); i++) {
                values[i] = (Object[]) list.get(i);
            }
        } catch (Exception ex) {
            // The line number is read after the failure, so it reports where the loader stopped;
            // the original exception is kept as the cause of the thrown exception.
            ErrorHandler.getInstance().handle(ex);
            System.out.println("Error in reading line number " + loader.getLineNumber());
            throw new IllegalStateException("Error in reading line number " + loader.getLineNumber(), ex);
        }
    }

    @Override
    public final Object getValueAt(int row, int column) {
        // Returns null for a missing cell; indexes outside the arrays throw
        // ArrayIndexOutOfBoundsException.
        return values[row][column];
    }

    @Override
    public final boolean hasValue(int row, int column) {
        // A cell is present exactly when its stored value is non-null.
        if (values[row][column] != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Object getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public final Class getColumnClass(int column) {
        return columnTypes[column];
    }

    @Override
    public final int getRowCount() {
        return values.length;
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Writes a header, the column names and types, a presence flag per cell,
     * and then the present values column by column.
     */
    @Override
    public final void writeExternal(ObjectOutput out) throws IOException {
        // Header value; readExternal returns without reading anything further when the header is
        // not positive, so this must stay positive.
        out.writeInt(10000);
        // Counts come before the names so the reader can size all its arrays first.
        out.writeInt(values.length);
        out.writeInt(columnNames.length);
        for (int i=0; i<columnNames.length; i++) {
            out.writeObject(columnNames[i]);
        }
        for (int i=0; i<columnNames.length; i++) {
            out.writeObject(columnTypes[i]);
        }
        // One flag per cell, row by row, e.g. 2 rows by 3 columns gives 6 booleans; only flagged
        // cells have a value written below.
        for (int i=0; i<values.length; i++) {
            for (int j=0; j<columnNames.length; j++) {
                out.writeBoolean(hasValue(i, j));
            }
        }
        // Values are written column by column, and the reader relies on the same declared type to
        // consume the same number of bytes for each cell.
        for (int i=0; i<columnNames.length; i++) {
            Class columnType = columnTypes[i];
            if (columnType == Double.class) {
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof Number) {
                            // Any Number is accepted and widened to double, so an Integer stored
                            // in a Double column reads back as a Double.
                            out.writeDouble(((Number)values[j][i]).doubleValue());
                        } else {
                            // The cell is flagged as present but cannot be encoded, so writing
                            // stops here rather than shifting every later value in the stream.
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+" ("+values[j][i]+") cannot be cast to Number"));
                        }
                    }
                }
            } else if (columnType == Float.class) {
                // This branch and the other primitive branches below accept only the exact wrapper
                // class of the column type.
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof Float) {
                            out.writeFloat(((Float)values[j][i]).floatValue());
                        } else {
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+" ("+values[j][i]+") cannot be cast to Float"));
                        }
                    }
                }
            } else if (columnType == Long.class) {
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof Long) {
                            out.writeLong(((Long)values[j][i]).longValue());
                        } else {
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+" ("+values[j][i]+") cannot be cast to Long"));
                        }
                    }
                }
            } else if (columnType == Integer.class) {
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof Integer) {
                            out.writeInt(((Integer)values[j][i]).intValue());
                        } else {
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+" ("+values[j][i]+") cannot be cast to Integer"));
                        }
                    }
                }
            } else if (columnType == Short.class) {
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof Short) {
                            out.writeShort(((Short)values[j][i]).shortValue());
                        } else {
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+" ("+values[j][i]+") cannot be cast to Short"));
                        }
                    }
                }
            } else if (columnType == Byte.class) {
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof Byte) {
                            out.writeByte(((Byte)values[j][i]).byteValue());
                        } else {
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+" ("+values[j][i]+") cannot be cast to Byte"));
                        }
                    }
                }
            } else if (columnType == Boolean.class) {
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof Boolean) {
                            out.writeBoolean(((Boolean)values[j][i]).booleanValue());
                        } else {
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+" ("+values[j][i]+") cannot be cast to Boolean"));
                        }
                    }
                }
            } else if (columnType == java.awt.image.BufferedImage.class) {
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        if (values[j][i] instanceof BufferedImage) {
                            // The ImageIO disk cache is switched off while encoding to memory, and
                            // the previous setting is restored afterwards.
                            boolean useCache = ImageIO.getUseCache();

                            ImageIO.setUseCache(false);
                                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                                // Each image becomes its PNG bytes, written as a single byte array
                                // object.
                                ImageIO.write((BufferedImage)values[j][i], "png", bout);
                                out.writeObject(bout.toByteArray());
                            ImageIO.setUseCache(useCache);
                        } else {
                            throw new IOException(new ClassCastException("Row "+j+", column "+i+": "+values[j][i].getClass().getSimpleName()+"("+values[j][i]+") cannot be cast to BufferedImage"));
                        }
                    }
                }
            } else {
                // Any other column type uses standard object serialization, so such values must be
                // serializable.
                for (int j = 0; j<values.length; j++ ) {
                    if (hasValue(j, i)) {
                        out.writeObject(values[j][i]);
                    }
                }
            }
        }
    }

    /**
     * Reads the format written by {@link #writeExternal(ObjectOutput)}. A value equal
     * to the one in the previous row reuses that instance.
     */
    @Override
    public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // With a header that is not positive, the method returns at once and leaves every field as
        // it was, which is null on a freshly created instance.
        int magic = in.readInt();
        if (magic <= 0) {
            return;
        }
        int rowCount = in.readInt();
        int columnCount = in.readInt();
        columnNames = new Object[columnCount];
        columnTypes = new Class[columnCount];
        // The arrays are sized from the stream before anything else is read, and then filled in
        // the order writeExternal used.
        values = new Object[rowCount][columnCount];
        for (int i=0; i<columnNames.length; i++) {
            columnNames[i] = in.readObject();
        }
        for (int i=0; i<columnNames.length; i++) {
            columnTypes[i] = (Class)in.readObject();
        }
        // Flags are kept in a separate grid because they arrive row-major, while the values arrive
        // one column at a time.
        boolean[][] hasValue = new boolean[rowCount][columnCount];
        for (int i=0; i<values.length; i++) {
            for (int j=0; j<columnNames.length; j++) {
                hasValue[i][j] = in.readBoolean();
            }
        }
        for (int i=0; i<columnNames.length; i++) {
            Class columnType = columnTypes[i];
            if (columnType == Double.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        // The primitive is autoboxed so it can be compared with the previous row's
                        // value.
                        Object value = in.readDouble();
                        // Row 0 has nothing to compare with; in a later row, a value equal to the
                        // cell above reuses that instance, so doubles 2.0, 2.0, 3.0 give three
                        // cells whose first two are one object.
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else if (columnType == Float.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        Object value = in.readFloat();
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else if (columnType == Long.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        Object value = in.readLong();
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else if (columnType == Integer.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        Object value = in.readInt();
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else if (columnType == Short.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        Object value = in.readShort();
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else if (columnType == Byte.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        Object value = in.readByte();
                        value = new Byte(((Byte)value).byteValue());
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else if (columnType == Boolean.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        Object value = in.readBoolean();
                        value = new Boolean(((Boolean)value).booleanValue());
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else if (columnType == java.awt.image.BufferedImage.class) {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        boolean useCache = ImageIO.getUseCache();
                        ImageIO.setUseCache(false);

                        // Decodes the PNG byte array written by writeExternal back into an image,
                        // with the cache turned off only around this read.
                        byte[] bs = (byte[]) in.readObject();
                        ByteArrayInputStream bin = new ByteArrayInputStream(bs);
                        Object value = ImageIO.read(bin);

                        ImageIO.setUseCache(useCache);

                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            } else {
                for (int j = 0; j < values.length; j++) {
                    if (hasValue[j][i]) {
                        // Objects come back through standard deserialization, in the same row
                        // order they were written.
                        Object value = in.readObject();
                        if (j>0) {
                            if (value.equals(values[j-1][i])) {
                                value = values[j-1][i];
                            }
                        }
                        values[j][i] = value;
                    } else {
                        values[j][i] = null;
                    }
                }
            }
        }
    }

}
