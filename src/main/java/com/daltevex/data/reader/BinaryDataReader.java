/*
 * Reads a self-describing binary table from a DataInputStream. The constructor consumes the
 * header: an int that is ignored, the row count, the column count, one UTF label per column and
 * one UTF type name per column. Type names are mapped to classes, and their String constructors
 * are looked up. Callers then walk the body with nextRow and nextColumn, guarded by hasMoreRow and
 * hasMoreColumn. Each cell read consumes exactly the bytes its column type implies, so cells must
 * be read in order with none skipped. I/O and reflection errors are passed to the logger rather
 * than thrown.
 */
package com.daltevex.data.reader;

import com.daltevex.util.logging.Logging;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;

public class BinaryDataReader implements DataReader {
    private String[] labels;
    private Class[] classes;
    /**
     * Holds each column class's public String constructor, which nextColumn uses only for cells
     * stored as UTF text. An entry is null when the class was not found or has no such
     * constructor, as with Character.
     */
    private Constructor[] constructors;
    private int rowCount;
    private int columnCount;

    /**
     * Both cursors start at -1, so the first nextRow or nextColumn call lands on index 0.
     */
    private int row;
    private int column;

    private final DataInputStream stream;

    private static final int MAGIC = 299792;

    public BinaryDataReader(DataInputStream stream) {
        this.stream = stream;

        try {
            // magic number, not checked
            stream.readInt();

            rowCount = stream.readInt();
            columnCount = stream.readInt();

            labels = new String[getColumnCount()];
            classes = new Class[getColumnCount()];
            constructors = new Constructor[getColumnCount()];

            for (int i = 0; i < getColumnCount(); i++)
                labels[i] = stream.readUTF();

            for (int i = 0; i < getColumnCount(); i++) {
                String c = stream.readUTF();

                // Primitive names map to wrapper classes, which nextColumn uses to choose the
                // fixed-width read; for example, "int" reads four bytes.
                if (c.equals("byte"))
                    classes[i] = Byte.class;
                else if (c.equals("char"))
                    classes[i] = Character.class;
                else if (c.equals("double"))
                    classes[i] = Double.class;
                else if (c.equals("float"))
                    classes[i] = Float.class;
                else if (c.equals("int"))
                    classes[i] = Integer.class;
                else if (c.equals("long"))
                    classes[i] = Long.class;
                else if (c.equals("short"))
                    classes[i] = Short.class;
                else if (c.equals("boolean"))
                    classes[i] = Boolean.class;
                else {
                    try {
                        Class cl = null;

                        // Only java.lang types, such as String, which BinaryDataWriter names
                        // without their package, are made; a name with a package loads no class.
                        if (c.indexOf('.') >= 0)
                            throw new ClassNotFoundException(c);
                        // For example, "String" resolves to java.lang.String. An unknown name is
                        // logged and leaves classes[i] null, and that column's cells are then read
                        // as UTF text with a null constructor, so they come back null.
                        cl = Class.forName("java.lang." + c);

                        classes[i] = cl;
                    } catch (ClassNotFoundException e) {
                        Logging.getInstance().process(e);
                    }
                }

                // Every column class is asked for a String constructor. Wrappers such as Integer
                // have one, but Character does not, so its lookup is logged; that does no harm
                // because Character cells are read with readChar.
                try {
                    Class[] arg = {String.class};
                    if (classes[i] != null)
                        constructors[i] = classes[i].getConstructor(arg);
                } catch (NoSuchMethodException e) {
                    Logging.getInstance().process(e);
                }
            }
        } catch (IOException e) {
            // After a truncated header the reader falls back to zero columns, so hasMoreColumn
            // reports false. rowCount keeps whatever value was already read.
            Logging.getInstance().process(e);

            columnCount = 0;
            labels = new String[0];
            classes = new Class[0];
        }

        row = -1;
        column = -1;
    }

    public Object getColumnName(int column) {
        return labels[column];
    }

    public Class getClass(int column) {
        return classes[column];
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Resetting column starts the new row at column 0 on the next nextColumn call.
     */
    public void nextRow() {
        row++;
        column = -1;
    }

    /**
     * The cursor advances before the read, so getColumn names the cell just returned. Calling past
     * the last column indexes the arrays out of range.
     */
    public Object nextColumn() {
        column++;
        Object value = null;

        try {
            if (classes[column] == Byte.class) {
                value = new Byte(stream.readByte());
            } else if (classes[column] == Character.class) {
                value = new Character(stream.readChar());
            } else if (classes[column] == Double.class) {
                value = new Double(stream.readDouble());
            } else if (classes[column] == Float.class) {
                value = new Float(stream.readFloat());
            } else if (classes[column] == Integer.class) {
                value = new Integer(stream.readInt());
            } else if (classes[column] == Long.class) {
                value = new Long(stream.readLong());
            } else if (classes[column] == Short.class) {
                value = new Short(stream.readShort());
            } else if (classes[column] == Boolean.class) {
                value = new Boolean(stream.readBoolean());
            } else {
                // Non-primitive cells are stored as UTF strings and rebuilt through the column's
                // String constructor; for example, token "abc" in a String column becomes new
                // String("abc").
                String token = stream.readUTF();

                Object initargs[] = new Object[]{token};

                // The empty string and these placeholder tokens all mean a missing value, so they
                // yield null without calling the constructor.
                if ((token == null) || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") || token.equals("NaN") || token.equals("---")) {
                    value = null;
                } else {
                    try {
                        value = constructors[column].newInstance(initargs);

                        if (value == null) {
                            System.err.println("Instantiation failed for " + token + " as " + constructors[column]);
                            throw new NoSuchFieldException("Instantiation failed for " + token + "," + "constructor=" + constructors[column]);
                        }
                    } catch (Exception e) {
                        Logging.getInstance().process(e);
                        System.err.println("Instantiation failed for " + token + " as " + constructors[column]);
                    }
                }
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }

        return value;
    }

    /**
     * With rowCount 3, this is true while row is -1, 0 or 1, so exactly three nextRow calls are
     * allowed.
     */
    public boolean hasMoreRow() {
        return row < getRowCount() - 1;
    }

    public boolean hasMoreColumn() {
        return column < getColumnCount() - 1;
    }

    public void close() {
        try {
            stream.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /**
     * Binary input has no line numbers, so -1 is returned.
     */
    public int getLineNumber() {
        return -1;
    }

    /**
     * Column classes always come from the header, hence true.
     */
    public boolean isHasClassHeader() {
        return true;
    }
}
