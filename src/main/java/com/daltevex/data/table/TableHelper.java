/*
 * Static helpers for table models: finding a column by name, saving and loading a model as a
 * gzip-compressed Java serialization stream, exporting it as delimited text, compressing bytes
 * with DEFLATE plus Base64, and converting geometries between Well-known Text and the MySQL layout
 * of a four-byte SRID followed by Well-known Binary. Saving first turns a model that is not
 * Externalizable into a SimpleTableModel. Each reader undoes the gzip layer and then the object
 * stream, the reverse of write. GenericDataWriter walks a model header by header and row by row,
 * keeping the current row, column and line as cursor state that its getters expose.
 */
package com.daltevex.data.table;

import com.daltevex.data.serial.DaltevexObjectInputStream;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKBWriter;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.table.TableModel;

import org.apache.commons.lang.StringUtils;

public class TableHelper {

    /**
     * Returns the index location of a named column.
     *
     * @param tableModel table model
     * @param name name of column to locate
     * @return index of named column, or -1 if no such column exists
     */
    public static int findColumn(final TableModel tableModel, final String name) {
        // Stays -1 unless a column name equals the given name. With duplicate names the lowest
        // index wins, and a null name throws NullPointerException at the equals call.
        int result = -1;

        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            if (name.equals(tableModel.getColumnName(c))) {
                result = c;
                break;
            }
        }

        return result;
    }

    /**
     * Returns an externalizable table model that contains a copy of the values of the given table.
     * If the given table model is already externalizable it is returned unchanged.
     * @param tableModel table model to check
     * @return externalizable table model
     */
    public static TableModel getExternalizableTableModel(final TableModel tableModel) {
        if (tableModel instanceof Externalizable) {
            return tableModel;
        } else {
            return new SimpleTableModel(tableModel);
        }
    }


    /**
     * Layers file, buffer, gzip and object stream, the same layering the read methods unwind. Any
     * IOException, including failure to open the file, is printed and not rethrown, so the caller
     * gets no sign that nothing was written.
     */
    public static void write(final TableModel tableModel, final File file) {
        try {
            // Write to disk with FileOutputStream
            final OutputStream fos = new FileOutputStream(file);
            final OutputStream buffer = new BufferedOutputStream(fos);
            final java.util.zip.GZIPOutputStream compressed = new java.util.zip.GZIPOutputStream(buffer);
            final ObjectOutput output = new ObjectOutputStream(compressed);
            try {
                output.writeObject(getExternalizableTableModel(tableModel));
            } finally {
                output.flush();
                // Closing the object stream also closes the gzip stream beneath it, which
                // completes the compressed data with the gzip trailer that GZIPInputStream needs
                // when reading back.
                output.close();
                compressed.finish();
                compressed.flush();
                fos.close();
            }
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the stream make only the classes a stored table holds: the suite's own, the JTS
     * geometries and the JDK's.
     */
    public static ObjectInputStream filtered(ObjectInputStream in) {
        // Patterns are checked left to right and the first match decides. Classes in com.daltevex,
        // com.vividsolutions, java and javax.swing and their subpackages are accepted, and the
        // final !* rejects every other class. The filter must be set before the first readObject,
        // and setting a second filter throws IllegalStateException.
        in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.daltevex.**;com.vividsolutions.**;java.**;javax.swing.**;!*"));
        return in;
    }

    public static TableModel read(final File file, Component parentComponent) throws IOException, ClassNotFoundException {
        FileInputStream fis = new FileInputStream(file);
        // The monitor wraps the raw file stream, so progress counts compressed bytes read from
        // disk. Cancelling the dialog makes later reads throw InterruptedIOException.
        ProgressMonitorInputStream monitorInputStream = new ProgressMonitorInputStream(parentComponent, "Reading " + file.getName(), fis);
        ProgressMonitor pm = monitorInputStream.getProgressMonitor();
        // With both delays at half a second, the dialog appears only for reads still running after
        // that time.
        pm.setMillisToDecideToPopup(500);
        pm.setMillisToPopup(500);

        InputStream in = new BufferedInputStream(new GZIPInputStream(monitorInputStream));
        // Unlike the other readers, this one goes through DaltevexObjectInputStream and hands
        // IOException and ClassNotFoundException to the caller.
        ObjectInputStream oin = new DaltevexObjectInputStream(in);

        TableModel tableModel = (TableModel)oin.readObject();
        oin.close();

        return tableModel;
    }

    /**
     * Returns null when the file cannot be opened, is not gzip data, or names a class that cannot
     * be loaded. The exception is printed.
     */
    public static TableModel read(final File file) {
        TableModel tableModel = null;

        try {
            // Read from disk using FileInputStream
            final InputStream fis = new FileInputStream(file);
            final InputStream buffer = new BufferedInputStream(new GZIPInputStream(fis));
            final ObjectInput input = new ObjectInputStream(buffer);
            try {
                tableModel = (TableModel)input.readObject();
            } finally {
                input.close();
            }
        } catch(IOException e) {
            e.printStackTrace();
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        }

        return tableModel;
    }

    /**
     * Reads a gzip-compressed serialized table model from a stream, as bundled with the resources.
     */
    public static TableModel read(final InputStream inputStream) throws IOException, ClassNotFoundException {
        // Closing the object stream closes the whole chain, including the caller's inputStream.
        // Errors are rethrown here, unlike in the File and URL variants.
        final ObjectInput input = new ObjectInputStream(new BufferedInputStream(new GZIPInputStream(inputStream)));
        try {
            return (TableModel)input.readObject();
        } finally {
            input.close();
        }
    }

    /**
     * Same as the File variant but reads from the URL's stream. Failures print the exception and
     * return null.
     */
    public static TableModel read(final URL url) {
        TableModel tableModel = null;

        try {
            final InputStream fis = url.openStream();
            final InputStream buffer = new BufferedInputStream(new GZIPInputStream(fis));
            final ObjectInput input = new ObjectInputStream(buffer);
            try {
                tableModel = (TableModel)input.readObject();
            } finally {
                input.close();
            }
        } catch(IOException e) {
            e.printStackTrace();
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        }

        return tableModel;
    }

    /**
     * Writes a line of column names, then a line of the typemap's type names for the column
     * classes, then one line per row. Fields are joined by tabs and each line ends with CRLF.
     * Values are written via toString as they are, and null cells become empty fields, so a row
     * (1, null) is written as 1 followed by a tab. FileWriter encodes with the platform default
     * charset.
     */
    public static void writeTabDelimited(final TableModel tableModel, final File file) throws IOException {
        final TypemapModel typemapModel = new DefaultTypemapModel();
        final FileWriter writer = new FileWriter(file);
        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            writer.write(tableModel.getColumnName(c));
            // The tab goes only between columns, never after the last one.
            if (c < tableModel.getColumnCount() - 1) {
                writer.write('\t');
            }
        }
        writer.write("\r\n");

        for (int c = 0; c < tableModel.getColumnCount(); c++) {
            final Class<?> cl = tableModel.getColumnClass(c);
            writer.write(typemapModel.getType(cl));
            if (c < tableModel.getColumnCount() - 1) {
                writer.write('\t');
            }
        }
        writer.write("\r\n");

        for (int r = 0; r < tableModel.getRowCount(); r++) {
            for (int c = 0; c < tableModel.getColumnCount(); c++) {
                final Object value = tableModel.getValueAt(r, c);
                if (value != null) {
                    writer.write(value.toString());
                }
                if (c < tableModel.getColumnCount() - 1) {
                    writer.write('\t');
                }
            }
            writer.write("\r\n");
        }
        writer.close();
    }


    /**
     * Compresses a byte array and returns a Base 64 String from the data.
     *
     * @param input data to be compressed
     * @return Base 64 representation of the compressed data.
     */
    public static String printBase64CompressedBinary(final byte[] input) {
        // Because the Deflater uses default settings, the Base64 text encodes zlib-wrapped DEFLATE
        // data. parseBase64CompressedBinary reverses it.
        final byte[] output = deflateByteArray(input);
        return javax.xml.bind.DatatypeConverter.printBase64Binary(output);
    }


    /**
     * Uncompress a Base 64 String.
     *
     * @param input Base64 String
     * @return uncompressed data
     */
    public static byte[] parseBase64CompressedBinary(final String input) throws DataFormatException {
        // Base64 decoding comes first and inflation second, the reverse of
        // printBase64CompressedBinary. Corrupt compressed data raises DataFormatException.
        final byte[] output = javax.xml.bind.DatatypeConverter.parseBase64Binary(input);
        return inflateByteArray(output);
    }

    /**
     * Compresses a byte array with the DEFLATE compression algorithm.
     * @param input data to be compressed
     * @return compressed data
     */
    public static byte[] deflateByteArray(final byte[] input) {
        // Compressor with highest level of compression
        final Deflater compressor = new Deflater();
        compressor.setLevel(Deflater.BEST_COMPRESSION);

        // Give the compressor the data to compress
        compressor.setInput(input);
        // finish() declares that no more input will come, which is what lets finished() become
        // true in the loop below.
        compressor.finish();

        // Create an expandable byte array to hold the compressed data.
        // You cannot use an array that's the same size as the orginal because
        // there is no guarantee that the compressed data will be smaller than
        // the uncompressed data.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

        // Compress the data
        final byte[] buf = new byte[1024];
        // Each deflate call fills at most the 1024-byte buffer, so a large input is drained over
        // several passes until the whole stream, trailer included, is produced.
        while (!compressor.finished()) {
            final int count = compressor.deflate(buf);
            bos.write(buf, 0, count);
        }
        try {
            // Closing a ByteArrayOutputStream has no effect, so the ignored branch is not reached
            // in practice.
            bos.close();
        } catch (IOException ignored) {

        }

        // Get the compressed data
        final byte[] compressedData = bos.toByteArray();
        return compressedData;
    }

    /**
     * Uncompresses a byte array with the DEFLATE compression algorithm.
     * @param input compressed data
     * @return uncompressed data
     * @throws DataFormatException
     */
    public static byte[] inflateByteArray(final byte[] input) throws DataFormatException {
        // Expects the zlib-wrapped form that deflateByteArray produces, since this Inflater also
        // uses default settings.
        final Inflater decompressor = new Inflater();
        decompressor.setInput(input);

        // Create a byte array to hold the decompressed data.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

        // Decompress the data
        final byte[] buf = new byte[1024];
        while (!decompressor.finished()) {
            final int count = decompressor.inflate(buf);
            // A step that yields no bytes while the inflater still wants input or a preset
            // dictionary means the data ended early. Throwing here stops a loop that would
            // otherwise call inflate forever without progress.
            if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                throw new DataFormatException("Incomplete compressed data");
            }
            bos.write(buf, 0, count);
        }
        try {
            bos.close();
        } catch (IOException ignored) {

        }

        // Get the decompressed data
        final byte[] decompressedData = bos.toByteArray();
        return decompressedData;
    }

    /**
     * Converts the binary WKB format of MySQL to WKT.
     * <p/>
     * MySQL stores the spatial data in a proprietary format.
     * The first four bytes of are reserved for the Spatial Reference
     * System Identifier (SRID). The fifth byte indicates the big
     * or little endianness.
     * <p/>
     * <BinaryGeometry> ::=
     * <4-byte little-endian SRID>
     * <Well-known Binary representation of Geometry>
     *
     * @param value MySQL's proprietary WKB formatted value
     * @return Well-known Text representation of Geometry, can be null
     * @throws ParseException WKB parse error
     */
    public static String convertMySQLWKBtoWKT(final byte[] value) throws ParseException {
        String wkt = null;
        // Null input, or four bytes or fewer, gives null rather than an exception.
        if (value != null && value.length > 4) {
            final WKBReader reader = new WKBReader();

            // determine the srid of the geometry
            final byte[] sridBytes = new byte[4];
            System.arraycopy(value, 0, sridBytes, 0, 4);

            // check if bytes are stored in big or little endian
            final boolean bigEndian = value[4] == 0;

            int srid = 0;
            // Example: SRID bytes 00 00 10 E6 read big endian, or E6 10 00 00 read little endian,
            // both give 0x10E6 = 4326.
            if (bigEndian) {
                for (int i = 0; i < sridBytes.length; i++) {
                    srid = (srid << 8) + (sridBytes[i] & 0xff);
                }
            } else {
                for (int i = 0; i < sridBytes.length; i++) {
                    srid += (sridBytes[i] & 0xff) << (8 * i);
                }
            }

            // create actual WKB object by getting the rest of the bytes
            final byte[] wkb = new byte[value.length - 4];
            // The slice begins at the byte-order flag, so the reader sees standard WKB, and bad
            // bytes surface as ParseException.
            System.arraycopy(value, 4, wkb, 0, wkb.length);

            final Geometry g = reader.read(wkb);
            g.setSRID(srid);

            final WKTWriter writer = new WKTWriter();
            // Only a positive SRID is emitted, as a prefix such as SRID=4326;POINT (1 2). An SRID
            // of 0, or one that decodes negative because its high byte is 0x80 or more, gives bare
            // WKT.
            wkt = (g.getSRID() > 0 ? "SRID=" + g.getSRID() + ";" : "") + writer.write(g);
        }
        return wkt;
    }

    /**
     * Converts a geometry from Well-Known Text (WKT) format to MySQL's proprietary
     * WKB layout.
     *
     * @param value Well-Known Text
     * @return Internal representation of MySQL's proprietary format
     * @throws ParseException WKT parse error
     */
    public static byte[] convertWKTtoMySQLWKB(final String value) throws ParseException {
        final WKTReader reader = new WKTReader();
        final Geometry geometry = reader.read(value);
        return convertGeometryToMySQLWKB(geometry);
    }

    /**
     * The four leading bytes stay zero from array creation, so the stored SRID is always 0 and the
     * geometry's own SRID is not written. For POINT (0 0), the 21-byte 2D WKB becomes 25 bytes.
     */
    private static byte[] convertGeometryToMySQLWKB(final Geometry geometry) {
        final WKBWriter writer = new WKBWriter();
        final byte[] wkb = writer.write(geometry);
        final byte[] mysqlWKB = new byte[wkb.length + 4];
        System.arraycopy(wkb, 0, mysqlWKB, 4, wkb.length);
        return mysqlWKB;
    }

    /**
     * Produces plain WKB with no SRID prefix, the same form convertMySQLWKBtoWKT parses after
     * skipping the first four bytes.
     */
    private static byte[] convertGeometryToWKB(final Geometry geometry) {
        final WKBWriter writer = new WKBWriter();
        final byte[] wkb = writer.write(geometry);
        return wkb;
    }

    /**
     * Streams a table model as delimited text through a BufferedWriter supplied by the caller.
     * Each write method prints its IOException and returns, so one failed write does not stop
     * later calls.
     */
    public static class GenericDataWriter {
        private final BufferedWriter writer;

        private final String delim;

        private final boolean hasColumnHeader;
        private final boolean hasClassHeader;

        /**
         * Text written in place of null cells.
         */
        private final String missing;

        /**
         * Cursor of the current write. All three start at -1, so after writing a model with both
         * headers and two rows, lineNumber is 3, row is 2 and column equals the column count.
         */
        private int row;
        private int column;
        private int lineNumber;

        /**
         * SimpleDateFormat keeps mutable state, so a writer instance should not be used from
         * several threads at once.
         */
        private SimpleDateFormat dateFormat;

        public GenericDataWriter(final BufferedWriter writer, final String delim, final boolean hasColumnHeader, final boolean hasClassHeader) {
            // Defaults to NaN for missing cells and the yyyy-MM-dd date pattern.
            this(writer, delim, hasColumnHeader, hasClassHeader, "NaN", "yyyy-MM-dd");
        }

        public GenericDataWriter(final BufferedWriter writer, final String delim, final boolean hasColumnHeader, final boolean hasClassHeader, final String missing) {
            this.writer = writer;
            this.delim = delim;

            this.hasColumnHeader = hasColumnHeader;
            this.hasClassHeader = hasClassHeader;

            this.row = -1;
            this.column = -1;
            this.lineNumber = -1;

            this.missing = missing;

            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        public GenericDataWriter(final BufferedWriter writer, final String delim, final boolean hasColumnHeader, final boolean hasClassHeader, final String missing, final String dateFormatPattern) {
            this.writer = writer;
            this.delim = delim;

            this.hasColumnHeader = hasColumnHeader;
            this.hasClassHeader = hasClassHeader;

            this.row = -1;
            this.column = -1;
            this.lineNumber = -1;

            this.missing = missing;

            this.dateFormat = new SimpleDateFormat(dateFormatPattern);
        }

        /**
         * Writes the optional column-name and class-name header lines, then each row, with the
         * delimiter only between columns and a line break after every line. Any exception,
         * including a runtime one from the model, is printed and ends the output where it
         * occurred.
         */
        public void write(final TableModel dataModel) {
            try {
                if (hasColumnHeader) {
                    lineNumber++;
                    for (column = 0; column < dataModel.getColumnCount(); column++) {
                        writeColumnName(dataModel.getColumnName(column));
                        if (column + 1 < dataModel.getColumnCount())
                            nextColumn();
                    }
                    nextRow();
                }

                if (hasClassHeader) {
                    lineNumber++;
                    for (column = 0; column < dataModel.getColumnCount(); column++) {
                        writeClass(dataModel.getColumnClass(column));
                        if (column + 1 < dataModel.getColumnCount())
                            nextColumn();
                    }
                    nextRow();
                }

                for (row = 0; row < dataModel.getRowCount(); row++) {
                    lineNumber++;
                    for (column = 0; column < dataModel.getColumnCount(); column++) {
                        // Null cells become the missing token; every other value goes to
                        // writeValue.
                        if (dataModel.getValueAt(row, column) != null) {
                            writeValue(dataModel.getValueAt(row, column), dataModel.getColumnClass(column));
                        } else {
                            writeNotAvailable();
                        }
                        if (column + 1 < dataModel.getColumnCount())
                            nextColumn();
                    }
                    nextRow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A null name writes nothing, leaving an empty field between delimiters.
         */
        public void writeColumnName(final Object columnName) {
            try {
                if (columnName != null)
                    writer.write(columnName.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * java.lang.Integer becomes Integer, java.net.URL becomes URL, and a null class becomes
         * Object. Other classes, such as java.util.Date, keep the full name.
         */
        public void writeClass(final Class cl) {
            String className;
            if (cl == null) {
                className = Object.class.getName();
            } else {
                className = cl.getName();
            }
            if (className.startsWith("java.lang.")) {
                className = className.substring("java.lang.".length());
            } else if (className.equals("java.net.URL")) {
                className = "URL";
            }
            try {
                writer.write(className);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Formats by the value's runtime type. Strings are quoted with inner quotes doubled, so He
         * said "hi" becomes "He said ""hi""". Dates use the writer's pattern, geometries are
         * written as quoted WKT, and anything else is written unquoted via toString.
         */
        public void writeValue(final Object value, final Class cl) {
            if (value == null) {
                writeNotAvailable();
            } else {
                try {
                    if (value instanceof String) {
                        final String string = (String) value;
                        writer.write("\"" + string.replaceAll("\"", "\"\"") + "\"");
                    } else if (value instanceof Date) {
                        writer.write(dateFormat.format(value));
                    } else if (value instanceof Geometry) {
                        final WKTWriter wkt = new WKTWriter();
                        final String string = wkt.write((Geometry) value);
                        writer.write("\"" + string + "\"");
                    } else {
                        writer.write(value.toString());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        public void writeNotAvailable() {
            try {
                writer.write(missing);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * BufferedWriter.newLine uses the platform line separator, unlike the fixed CRLF of
         * writeTabDelimited.
         */
        public void nextRow() {
            try {
                writer.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void nextColumn() {
            try {
                writer.write(delim);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * This is the only place the writer is closed; write leaves it open.
         */
        public void close() {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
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

    /**
     * Uses the yyyy-MM-dd date format and flushes the writer but does not close it, so closing
     * stays with the caller.
     */
    public static void saveCustom(final TableModel dataModel, final BufferedWriter writer, final String delim, final boolean hasColumnHeader, final boolean hasClassHeader, final String missing) {
        final GenericDataWriter dataWriter = new GenericDataWriter(writer, delim, hasColumnHeader, hasClassHeader, missing);
        dataWriter.write(dataModel);
        try {
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the column names, the simple class names, then each row to standard output. Every
     * cell is right-aligned in 20 characters and cut to at most 19, so at least one space
     * separates cells. StringUtils.abbreviate shortens longer text to its first 16 characters plus
     * "...", and nulls print as n.a.
     */
    public static void print(final TableModel tableModel) throws SQLException {
        int cols = tableModel.getColumnCount();

        String s;
        for(int i = 0; i < cols; ++i) {
            Object o = tableModel.getColumnName(i);
            if(o != null) {
                s = o.toString();
            } else {
                s = "n.a.";
            }

            System.out.printf("%20s", StringUtils.abbreviate(s, 19));
        }
        System.out.println();

        for(int i = 0; i < cols; ++i) {
            Object o = tableModel.getColumnClass(i).getSimpleName();
            if(o != null) {
                s = o.toString();
            } else {
                s = "n.a.";
            }

            System.out.printf("%20s", StringUtils.abbreviate(s, 19));
        }
        System.out.println();

        for (int row = 0; row < tableModel.getRowCount(); row++) {
            for (int i = 0; i < cols; ++i) {
                final Object o = tableModel.getValueAt(row, i);
                if (o != null) {
                    s = o.toString();
                } else {
                    s = "n.a.";
                }

                System.out.printf("%20s", StringUtils.abbreviate(s, 19));
            }
            System.out.println();
        }
    }
}
