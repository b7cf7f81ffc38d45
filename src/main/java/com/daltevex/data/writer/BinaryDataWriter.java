/*
 * Serializes a whole DataModel to a DataOutputStream. The output is an int marker, then the row
 * count and the column count, then one UTF column name and one UTF type name per column, then each
 * cell in row-major order, written with the DataOutput primitive that matches the column's
 * declared class. Missing cells get a placeholder of the same type, so a reader needs the type
 * header to know how to read each cell. nextRow and nextColumn are empty, so the stream contains
 * no separators or row ends. IOExceptions are logged and not rethrown, so a failing stream leaves
 * partial output and the caller is not told.
 */
package com.daltevex.data.writer;

import com.daltevex.data.DataModel;
import com.daltevex.util.logging.Logging;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the data models into a stream in a very compact format.
 */
public class BinaryDataWriter implements DataWriter {
    /**
     * Both fields hold the current position and are -1 until write starts. Because they double as
     * loop variables, after write they equal the row count and the column count.
     */
    private final DataOutputStream stream;
    private int row;
    private int column;

    /**
     * Counts logical lines: one for the counts, one for the names, one for the types, and one per
     * row, so a model with 5 rows ends at 8.
     */
    private int lineNumber;

    /**
     * A fixed int that is written first so a reader can recognise the format.
     */
    private static final int MAGIC = 299792;


    public BinaryDataWriter(DataOutputStream stream) {
        this.stream = stream;

        row = -1;
        column = -1;
        lineNumber = 0;
    }

    public void write(DataModel dataModel) {
        try {
            lineNumber++;
            stream.writeInt(MAGIC);
            nextColumn();
            stream.writeInt(dataModel.getRowCount());
            nextColumn();
            stream.writeInt(dataModel.getColumnCount());
            lineNumber++;
            // The column field itself is the loop variable, so getColumn reports progress during
            // writing.
            for (column = 0; column < dataModel.getColumnCount(); column++) {
                writeColumnName(dataModel.getColumnName(column));
                if (column + 1 < dataModel.getColumnCount()) {
                    nextColumn();
                }
            }
            nextRow();
            lineNumber++;
            for (column = 0; column < dataModel.getColumnCount(); column++) {
                writeClass(dataModel.getColumnClass(column));
                if (column + 1 < dataModel.getColumnCount()) {
                    nextColumn();
                }
            }
            nextRow();
            for (row = 0; row < dataModel.getRowCount(); row++) {
                lineNumber++;
                for (column = 0; column < dataModel.getColumnCount(); column++) {
                    if (dataModel.isAvailable(row, column)) {
                        // writeValue casts the value to the column class, so a value of another
                        // type throws ClassCastException, which only the catch below handles.
                        writeValue(dataModel.getValueAt(row, column), dataModel.getColumnClass(column));
                    } else {
                        writeNotAvailable(dataModel.getColumnClass(column));
                    }
                    if (column + 1 < dataModel.getColumnCount()) {
                        nextColumn();
                    }
                }
                nextRow();
            }
        } catch (Exception e) {
            // Catching Exception means any runtime failure in a cell stops the rest of the model,
            // which is left half written.
            Logging.getInstance().process(e);
        }
    }

    public void writeColumnName(Object columnName) {
        try {
            // writeUTF writes a 2-byte length prefix, so a name longer than 65535 encoded bytes
            // throws UTFDataFormatException. A null name throws NullPointerException, which only
            // write's catch handles.
            stream.writeUTF(columnName.toString());
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    /**
     * The eight boxed primitive classes map to their keywords. Any other class has a leading
     * java.lang. stripped, so java.lang.String becomes "String" while java.util.Date stays in
     * full. A null class throws NullPointerException.
     */
    public void writeClass(Class cl) {
        try {
            if (cl == Byte.class) {
                stream.writeUTF("byte");
            } else if (cl == Character.class) {
                stream.writeUTF("char");
            } else if (cl == Double.class) {
                stream.writeUTF("double");
            } else if (cl == Float.class) {
                stream.writeUTF("float");
            } else if (cl == Integer.class) {
                stream.writeUTF("int");
            } else if (cl == Long.class) {
                stream.writeUTF("long");
            } else if (cl == Short.class) {
                stream.writeUTF("short");
            } else if (cl == Boolean.class) {
                stream.writeUTF("boolean");
            } else {
                String className = cl.getName();
                if (className.startsWith("java.lang.")) {
                    className = className.substring("java.lang.".length());
                }
                stream.writeUTF(className);
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void writeValue(Object value, Class cl) {
        try {
            if (cl == Byte.class) {
                // A null value in a primitive column fails on unboxing, and the resulting
                // NullPointerException propagates to write.
                stream.writeByte((Byte) value);
            } else if (cl == Character.class) {
                stream.writeChar((Character) value);
            } else if (cl == Double.class) {
                stream.writeDouble((Double) value);
            } else if (cl == Float.class) {
                stream.writeFloat((Float) value);
            } else if (cl == Integer.class) {
                stream.writeInt((Integer) value);
            } else if (cl == Long.class) {
                stream.writeLong((Long) value);
            } else if (cl == Short.class) {
                stream.writeShort((Short) value);
            } else if (cl == Boolean.class) {
                stream.writeBoolean((Boolean) value);
            } else {
                // Only columns of non-primitive types turn a null value into the "n.a."
                // placeholder.
                if (value == null) {
                    writeNotAvailable(cl);
                } else {
                    stream.writeUTF(value.toString());
                }
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    /**
     * Integer types get their MAX_VALUE, floating types get NaN, char gets 0, boolean gets false,
     * and every other type gets "n.a.". A real cell holding one of these values reads back the
     * same as a missing one.
     */
    public void writeNotAvailable(Class cl) {
        try {
            if (cl == Byte.class) {
                stream.writeByte(Byte.MAX_VALUE);
            } else if (cl == Character.class) {
                stream.writeChar(0);
            } else if (cl == Double.class) {
                stream.writeDouble(Double.NaN);
            } else if (cl == Float.class) {
                stream.writeFloat(Float.NaN);
            } else if (cl == Integer.class) {
                stream.writeInt(Integer.MAX_VALUE);
            } else if (cl == Long.class) {
                stream.writeLong(Long.MAX_VALUE);
            } else if (cl == Short.class) {
                stream.writeShort(Short.MAX_VALUE);
            } else if (cl == Boolean.class) {
                stream.writeBoolean(Boolean.FALSE);
            } else {
                stream.writeUTF("n.a.");
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public void nextRow() {
    }

    public void nextColumn() {
    }

    /**
     * Closes the wrapped stream.
     */
    public void close() {
        try {
            stream.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
