/*
 * Holds an in-memory table whose cells are indexed by row and column, with a name and a class for
 * each column; a null cell counts as not available. One of the constructors fills the table once.
 * It can copy another DataModel, parse tab-separated text through each column class's String
 * constructor, or pull values row by row from a DataReader. The accessors index the three arrays
 * directly. writeExternal and readExternal move the table through Java externalization in this
 * order: a header, a row-major grid of availability flags, then the available values column by
 * column. Those values are written as primitives for boxed number, Boolean and image columns and
 * as objects otherwise, so the two methods must keep the same order and encodings.
 */
package com.daltevex.data;

import com.daltevex.data.reader.DataReader;
import com.daltevex.util.logging.Logging;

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

public final class SimpleDataModel extends AbstractDataModel implements Externalizable, DataSource {

    /**
     * Externalizable still checks this class-level identifier, while the stream layout itself is
     * set by writeExternal and readExternal.
     */
    static final long serialVersionUID = -3175316423606085277L;

    /**
     * Indexed [row][column], and its length is the row count; a null entry is what isAvailable
     * reports as missing.
     */
    private Object[][] objects;
    /**
     * Its length is the column count, so it must always match the width of every row in objects
     * and the length of classes.
     */
    private Object[] columnNames;
    /**
     * Parallel to columnNames; the exact class chosen here decides how writeExternal and
     * readExternal encode that column's values.
     */
    private Class[] classes;

    /**
     * Public no-argument constructor required by Externalizable; all three arrays stay null until
     * readExternal fills them.
     */
    public SimpleDataModel() {
    }

    /**
     * Stores whatever the source's getValueAt returns and writes null for cells the source reports
     * as unavailable, so isAvailable gives the same answer here as on the source.
     */
    public SimpleDataModel(DataModel dataModel) {
        // The source's counts are queried again on every loop pass, so the source must not change
        // size while it is being copied.
        columnNames = new Object[dataModel.getColumnCount()];
        classes = new Class[dataModel.getColumnCount()];
        objects = new Object[dataModel.getRowCount()][dataModel.getColumnCount()];
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            columnNames[column] = dataModel.getColumnName(column);
            classes[column] = dataModel.getColumnClass(column);
            for (int row = 0; row < dataModel.getRowCount(); row++) {
                if (dataModel.isAvailable(row, column)) {
                    objects[row][column] = dataModel.getValueAt(row, column);
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    /**
     * Reads a tab-separated table: first line holds the column names, second line the column class names,
     * each following line one row of values built through the class's String constructor.
     */
    public SimpleDataModel(Reader reader) {
        // The column count comes from the class line. If the name line has fewer tokens, nextToken
        // throws, the outer catch handles it, and the model ends up empty.
        int dimCount = 0;
        // Declared outside the try so the error message in the outer catch can show the last token
        // read.
        String token = "";
        LineNumberReader lnr = new LineNumberReader(reader);
        Vector array = new Vector();
        try {
            // On empty input readLine returns null and StringTokenizer throws a
            // NullPointerException; the outer catch then leaves an empty model.
            StringTokenizer header1 = new StringTokenizer(lnr.readLine(), "\t");
            StringTokenizer header2 = new StringTokenizer(lnr.readLine(), "\t");
            dimCount = header2.countTokens();
            columnNames = new Object[dimCount];
            classes = new Class[dimCount];
            Constructor[] constructors = new Constructor[dimCount];
            Class[] cl = {String.class};
            for (int i = 0; i < dimCount; i++) {
                columnNames[i] = header1.nextToken();
                String c = header2.nextToken();
                try {
                    // A name is tried first as written and then with the java.lang. prefix, so the
                    // header token Double resolves to java.lang.Double. If both lookups fail, the
                    // exception reaches the outer catch.
                    classes[i] = Class.forName(c);
                } catch (ClassNotFoundException e) {
                    classes[i] = Class.forName("java.lang." + c);
                }
                if (classes[i] == null)
                    throw new ClassNotFoundException(c);
                // getConstructor throws NoSuchMethodException when the class has no public
                // constructor taking a single String, which again ends in an empty model.
                constructors[i] = classes[i].getConstructor(cl);
                if (constructors[i] == null)
                    throw new ClassNotFoundException(cl.toString());
            }
            // Reads one data line per pass until readLine returns null at end of input.
            while (true) {
                String s = lnr.readLine();
                if (s == null) {
                    break;
                }
                Vector vector = new Vector(dimCount);
                StringTokenizer st = new StringTokenizer(s,"\t");
                for (int i = 0; i < dimCount; i++) {
                    if (st.hasMoreTokens())
                        token = st.nextToken().trim();
                    else
                        token = null;
                    // Missing tokens and these placeholder spellings are stored as null, so a
                    // Double column marks NaN and Infinity as unavailable instead of holding those
                    // values.
                    if (token == null || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") ||
                            token.equals("NaN") || token.equals("---") || token.equals("Infinity") || token.equals("-Infinity")) {
                        vector.addElement(null);
                        continue;
                    }
                    Object[] initargs = {token};
                    try {
                        // A token the constructor rejects, such as abc in a Double column, throws
                        // here. The catch below records it and puts a null in that cell, and
                        // parsing continues with the next cell.
                        Object feature = constructors[i].newInstance(initargs);
                        if (feature == null) {
                            System.err.println("Instantiation failed for "+token+" as "+constructors[i]+" at line " + lnr.getLineNumber());
                            throw new NoSuchFieldException("Instantiation failed for "+token+",constructor="+constructors[i]);
                        }
                        vector.addElement(feature);
                    } catch (Exception e) {
                        Logging.getInstance().process(e);
                        // After readLine, getLineNumber counts every line read so far, headers
                        // included, so the reported number is the 1-based line in the input.
                        System.err.println("Instantiation failed for "+token+" as "+constructors[i]+" at line " + lnr.getLineNumber());
                        // keep the row aligned with the columns
                        vector.addElement(null);
                    }
                }
                // Each pass of the inner loop adds exactly one element, so every stored row holds
                // dimCount entries.
                array.addElement(vector);
            }
            // Copies the row vectors into the array table; this assignment is what marks the parse
            // as finished.
            objects = new Object[array.size()][dimCount];
            for (int j = 0; j < dimCount; j++) {
                for (int i = 0; i < array.size(); i++) {
                    Object value = ((Vector) array.elementAt(i)).elementAt(j);
                    objects[i][j] = value;
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + lnr.getLineNumber() + ". Token is " + token);
        }
        // An exception anywhere before the assignment above, such as an IOException partway
        // through the data lines, leaves objects null. Every row read so far is then discarded in
        // favour of a table with zero rows and zero columns.
        if (objects == null) {
            columnNames = new Object[0];
            classes = new Class[0];
            objects = new Object[0][0];
        }
        // The reader is closed on success and on failure alike, so callers must not reuse it after
        // this constructor.
        try {
            reader.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }

    }

    /**
     * A getRowCount of -1 selects streaming mode, which reads until hasMoreRow is false. Any other
     * count reads exactly that many rows of getColumnCount values each.
     */
    public SimpleDataModel(DataReader reader) {
        try {
            columnNames = new Object[reader.getColumnCount()];
            classes = new Class[reader.getColumnCount()];
            for (int i = 0; i < reader.getColumnCount(); i++) {
                columnNames[i] = reader.getColumnName(i);
                classes[i] = reader.getClass(i);
            }
            // Holds the last row that was kept, so that equal values in the next row can reuse the
            // same instance.
            Object[] previousVector = null;
            if (reader.getRowCount() == -1) {
                List array = new ArrayList();
                while (reader.hasMoreRow()) {
                    // In streaming mode nextRow is called before the row's columns are read, while
                    // the fixed-count branch below reads the columns first and then calls nextRow.
                    reader.nextRow();
                    // A row that offers no columns at all is skipped entirely.
                    if (reader.hasMoreColumn()) {
                        final Object[] vector = new Object[reader.getColumnCount()];
                        boolean dataFound = false;
                        for (int i = 0; i < reader.getColumnCount(); i++) {
                            // When the reader runs out of columns early, the remaining cells of
                            // the row stay null.
                            if (reader.hasMoreColumn()) {
                                Object feature = reader.nextColumn();
                                if (feature != null) {
                                    vector[i] = feature;
                                    // share the instance with the previous row when equal
                                    if (previousVector != null && previousVector[i] != null && previousVector[i].equals(vector[i]))
                                        vector[i] = previousVector[i];
                                    dataFound = true;
                                }
                            } else {
                                vector[i] = null;
                            }
                        }
                        // Rows whose cells are all null are dropped, so the row count can be lower
                        // than the number of rows read. previousVector advances only on rows that
                        // are kept.
                        if (dataFound) {
                            array.add(vector);
                            previousVector = vector;
                        }
                    }
                }
                // The kept row arrays are stored as they are, each of length getColumnCount.
                objects = new Object[array.size()][];
                for (int row = 0; row < array.size(); row++) {
                    objects[row] = (Object[])array.get(row);
                }
            } else {
                // Reads getRowCount times getColumnCount values in row-major order; a null from
                // nextColumn is stored and reads back as unavailable.
                objects = new Object[reader.getRowCount()][reader.getColumnCount()];
                for (int row = 0; row < reader.getRowCount(); row++) {
                    for (int column = 0; column < reader.getColumnCount(); column++) {
                        Object o = reader.nextColumn();
                        // Equal values in consecutive rows share one instance. For a column
                        // reading 5, 5, 5, all three rows refer to the first object.
                        if (row > 0 && objects[row-1][column] != null && objects[row-1][column].equals(o))
                            o = objects[row-1][column];
                        objects[row][column] = o;
                    }
                    reader.nextRow();
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + reader.getLineNumber());
            // Unlike the Reader constructor, a failure here is not absorbed: it is logged and
            // rethrown with the reader's line number, and no model is built.
            throw new IllegalStateException("Error in reading line number " + reader.getLineNumber(), e);
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        // No bounds check is made here, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException from the array.
        return objects[row][column];
    }

    @Override
    public boolean isAvailable(int row, int column) {
        // Availability is just non-null, so placeholder tokens and failed conversions from the
        // text constructor both read as unavailable.
        return objects[row][column] != null;
    }

    @Override
    public Object getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class getColumnClass(int column) {
        return classes[column];
    }

    @Override
    public int getRowCount() {
        return objects.length;
    }

    @Override
    public int getColumnCount() {
        // Taken from the names array, so a model with zero rows still reports its columns.
        return columnNames.length;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // readExternal only requires this value to be positive; with a value of zero or less it
        // reads nothing further.
        out.writeInt(10000); // version
        // The counts come first so that readExternal can size its arrays before reading the names
        // and classes.
        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());
        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(columnNames[column]);
        }
        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(classes[column]);
        }
        // One flag per cell, row-major. Values that follow are written only where the flag is
        // true, so the flags are the only record of which cells were stored.
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                out.writeBoolean(isAvailable(row, column));
            }
        }

        // Values go out column by column. The encoding is chosen by exact equality of the column
        // class, so a declared subclass of Double, for example, uses the generic object branch.
        for (int column = 0; column < getColumnCount(); column++) {
            final Class cl = getColumnClass(column);
            if (cl == Double.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // A Double column accepts any Number and stores its double value. An
                        // Integer 3 is therefore written as 3.0 and comes back as the Double 3.0,
                        // while the other typed columns require exactly their own class.
                        if (objects[row][column] instanceof Number)
                            out.writeDouble(((Number)objects[row][column]).doubleValue());
                        else
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+" ("+objects[row][column]+") cannot be cast to Number"));
                    }
                }
            } else if (cl == Float.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        if (objects[row][column] instanceof Float)
                            out.writeFloat(((Float)objects[row][column]).floatValue());
                        else
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+" ("+objects[row][column]+") cannot be cast to Float"));
                    }
                }
            } else if (cl == Long.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        if (objects[row][column] instanceof Long)
                            out.writeLong(((Long)objects[row][column]).longValue());
                        else
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+" ("+objects[row][column]+") cannot be cast to Long"));
                    }
                }
            } else if (cl == Integer.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        if (objects[row][column] instanceof Integer)
                            out.writeInt(((Integer)objects[row][column]).intValue());
                        else
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+" ("+objects[row][column]+") cannot be cast to Integer"));
                    }
                }
            } else if (cl == Short.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        if (objects[row][column] instanceof Short)
                            out.writeShort(((Short)objects[row][column]).shortValue());
                        else
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+" ("+objects[row][column]+") cannot be cast to Short"));
                    }
                }
            } else if (cl == Byte.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        if (objects[row][column] instanceof Byte)
                            out.writeByte(((Byte)objects[row][column]).byteValue());
                        else
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+" ("+objects[row][column]+") cannot be cast to Byte"));
                    }
                }
            } else if (cl == Boolean.class) {
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        if (objects[row][column] instanceof Boolean)
                            out.writeBoolean(((Boolean)objects[row][column]).booleanValue());
                        else
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+" ("+objects[row][column]+") cannot be cast to Boolean"));
                    }
                }
            } else if (cl == BufferedImage.class) {
                // Each image is encoded as PNG into a byte array and written as one object.
                // ImageIO's disk cache is switched off during encoding and then set back to its
                // previous value.
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        if (objects[row][column] instanceof BufferedImage) {
                            boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);
                            ByteArrayOutputStream bao = new ByteArrayOutputStream();
                            ImageIO.write((BufferedImage) objects[row][column], "png", bao);
                            final byte[] ba = bao.toByteArray();
                            out.writeObject(ba);
                            ImageIO.setUseCache(useCache);
                        } else {
                            throw new IOException(new ClassCastException("Row "+row+", column "+column+": "+objects[row][column].getClass().getSimpleName()+"("+objects[row][column]+") cannot be cast to BufferedImage"));
                        }
                    }
                }
            } else {
                // Other column classes are written as whole objects, so their values must be
                // writable by the given ObjectOutput.
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column))
                        out.writeObject(objects[row][column]);
                }
            }
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        final int version = in.readInt();
        // With a version of zero or less, the fields keep whatever they held before, which is null
        // after the no-argument constructor.
        if (version > 0) {
            int rowCount = in.readInt();
            int columnCount = in.readInt();
            columnNames = new Object[columnCount];
            classes = new Class[columnCount];
            // All arrays are sized from the counts in the stream before any values are read.
            objects = new Object[rowCount][columnCount];
            for (int column = 0; column < columnCount; column++) {
                columnNames[column] = in.readObject();
            }
            for (int column = 0; column < columnCount; column++) {
                classes[column] = (Class) in.readObject();
            }
            // The flags are buffered because every flag precedes every value in the stream, and
            // they decide which cells consume a value.
            final boolean[][] isAvailable = new boolean[rowCount][columnCount];
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }

            // Each branch must read the same primitive type, in the same column-major order, that
            // writeExternal wrote for that class; any mismatch shifts every later value.
            for (int column = 0; column < getColumnCount(); column++) {
                final Class cl = getColumnClass(column);
                if (cl == Double.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            // Equal values in consecutive rows reuse one instance, as in the
                            // DataReader constructor. If the flags are true, true and the values
                            // are 2.5, 2.5, row 1 refers to row 0's Double. A previous unavailable
                            // cell is null, so equals is false and nothing is shared.
                            Object o = new Double(in.readDouble());
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Float.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Float(in.readFloat());
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Long.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Long(in.readLong());
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Integer.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Integer(in.readInt());
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Short.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Short(in.readShort());
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Byte.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Byte(in.readByte());
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == Boolean.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new Boolean(in.readBoolean());
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == BufferedImage.class) {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            // Decodes the PNG bytes written by writeExternal, with ImageIO's disk
                            // cache turned off during the read and then set back to its previous
                            // value.
                            final boolean useCache = ImageIO.getUseCache();
                            ImageIO.setUseCache(false);
                            final byte[] array = (byte[])in.readObject();
                            ByteArrayInputStream bai = new ByteArrayInputStream(array);
                            Object o = ImageIO.read(bai);
                            ImageIO.setUseCache(useCache);
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            // Generic columns read back whole objects, in the same order
                            // writeExternal wrote them.
                            Object o = in.readObject();
                            if (row > 0 && o.equals(objects[row-1][column]))
                                o = objects[row-1][column];
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                }
            }
        }
    }

}
