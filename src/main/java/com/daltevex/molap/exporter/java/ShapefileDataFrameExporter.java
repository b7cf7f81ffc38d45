/*
 * Encodes a data frame as the three shapefile parts plus a code page file, building every byte in
 * memory with ByteBuffers. write picks the first column whose class is a Geometry, or whose first
 * non-null value is one, and collects each row's geometry. writeShapes then sizes the .shp and
 * .shx buffers from the records built by shape or nullShape, and writeTable lays out the .dbf from
 * the remaining columns. Both passes keep the frame's row order, so record i of the .shp belongs
 * with record i of the .dbf.
 */
package com.daltevex.molap.exporter.java;

import com.daltevex.molap.dataframe.DataFrame;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Writes a data frame as an ESRI shapefile: the geometries of the first column that holds geometries
 * go to the .shp file (with its .shx index), the other columns to the .dbf table (numbers as numeric
 * fields, everything else as text, in UTF-8 as the .cpg file says). The shape type is that of the
 * first geometry: points, multipoints, lines or polygons; rows without a geometry get a null shape.
 */
public class ShapefileDataFrameExporter {

    public static void exportShapefile(DataFrame dataFrame, File file) throws IOException {
        write((DataFrame<Object, Object, ?>) dataFrame, file);
    }

    private static <R, C> void write(DataFrame<R, C, ?> dataFrame, File file) throws IOException {
        C geometryColumn = null;
        final List<C> columns = new ArrayList<>();
        for (C column : dataFrame.columns()) {
            // Only the first qualifying column is taken as geometry. A later geometry column goes
            // into the table, where its values are written as text.
            if (geometryColumn == null && (Geometry.class.isAssignableFrom(dataFrame.getColumnClass(column)) || holdsGeometry(dataFrame, column))) {
                geometryColumn = column;
            } else {
                columns.add(column);
            }
        }
        final List<R> rows = new ArrayList<>();
        final List<Geometry> geometries = new ArrayList<>();
        // Rows are copied to a list so the table pass can address them by index. A row whose value
        // is not a Geometry, or that has no geometry column, gets a null entry.
        for (R row : dataFrame.rows()) {
            rows.add(row);
            final Object value = geometryColumn != null ? dataFrame.getValueAt(row, geometryColumn) : null;
            geometries.add(value instanceof Geometry ? (Geometry) value : null);
        }
        // Strips a trailing .shp in any letter case, so both "roads" and "roads.SHP" give the base
        // "roads" for all four files.
        final String base = file.getPath().replaceFirst("(?i)\\.shp$", "");
        writeShapes(geometries, new File(base + ".shp"), new File(base + ".shx"));
        writeTable(dataFrame, rows, columns, new File(base + ".dbf"));
        Files.write(new File(base + ".cpg").toPath(), "UTF-8".getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Decides by the first non-null value only. If that value is not a Geometry the column is not
     * taken, and an all-null column is not taken either.
     */
    private static <R, C> boolean holdsGeometry(DataFrame<R, C, ?> dataFrame, C column) {
        for (R row : dataFrame.rows()) {
            final Object value = dataFrame.getValueAt(row, column);
            if (value != null) {
                return value instanceof Geometry;
            }
        }
        return false;
    }

    /**
     * The first geometry that matches a case decides the type for the whole file, using the
     * shapefile codes 1 point, 8 multipoint, 5 polygon and 3 line. A collection counts by its
     * first member, and 0 (null shape) results when nothing matches, such as for an all-null
     * column.
     */
    private static int shapeType(List<Geometry> geometries) {
        for (Geometry g : geometries) {
            if (g instanceof Point) return 1;
            if (g instanceof MultiPoint) return 8;
            if (g instanceof Polygon || (g != null && g.getNumGeometries() > 0 && g.getGeometryN(0) instanceof Polygon)) return 5;
            if (g instanceof LineString || (g != null && g.getNumGeometries() > 0 && g.getGeometryN(0) instanceof LineString)) return 3;
        }
        return 0;
    }

    private static void writeShapes(List<Geometry> geometries, File shp, File shx) throws IOException {
        final int type = shapeType(geometries);
        final List<byte[]> records = new ArrayList<>();
        final Envelope bounds = new Envelope();
        for (Geometry g : geometries) {
            // Null and empty geometries become null records and are left out of the file's
            // bounding box.
            records.add(g == null || g.isEmpty() ? nullShape() : shape(type, g));
            if (g != null && !g.isEmpty()) {
                bounds.expandToInclude(g.getEnvelopeInternal());
            }
        }
        // File length in bytes is the 100 byte header plus, for each record, an 8 byte record
        // header and its content. Two points give 100 + 2 × (8 + 20) = 156.
        int length = 100;
        for (byte[] record : records) {
            length += 8 + record.length;
        }
        final ByteBuffer main = header(length, type, bounds);
        // The index holds one 8 byte entry per record after its own 100 byte header, for example
        // 116 bytes for two records.
        final ByteBuffer index = header(100 + 8 * records.size(), type, bounds);
        int offset = 100;
        for (int i = 0; i < records.size(); i++) {
            final byte[] record = records.get(i);
            // header leaves the buffer little-endian, so the order is reset to big-endian here.
            // The record number counts from 1, and the content length is given in 16 bit words: a
            // 20 byte point record has length 10.
            main.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt(record.length / 2).put(record);
            // Offsets are also in 16 bit words: the first record starts right after the header, at
            // byte 100, stored as 50.
            index.order(ByteOrder.BIG_ENDIAN).putInt(offset / 2).putInt(record.length / 2);
            offset += 8 + record.length;
        }
        // The buffers were allocated at exactly the file length, so their backing arrays are the
        // complete files.
        Files.write(shp.toPath(), main.array());
        Files.write(shx.toPath(), index.array());
    }

    /**
     * Writes the 100 byte header shared by .shp and .shx. The file code and the file length in 16
     * bit words are big-endian; the version, shape type and x/y bounding box are little-endian;
     * the z and m ranges stay 0. The buffer is left at byte 100, where records begin.
     */
    private static ByteBuffer header(int length, int type, Envelope bounds) {
        final ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.order(ByteOrder.BIG_ENDIAN).putInt(9994).putInt(0).putInt(0).putInt(0).putInt(0).putInt(0).putInt(length / 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(type);
        // A null envelope means no non-empty geometry was seen, and in that case the box is
        // written as zeros.
        final boolean none = bounds.isNull();
        buffer.putDouble(none ? 0 : bounds.getMinX()).putDouble(none ? 0 : bounds.getMinY())
                .putDouble(none ? 0 : bounds.getMaxX()).putDouble(none ? 0 : bounds.getMaxY())
                .putDouble(0).putDouble(0).putDouble(0).putDouble(0);
        return buffer;
    }

    /**
     * A null record holds only the shape type 0, in 4 bytes.
     */
    private static byte[] nullShape() {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(0).array();
    }

    private static byte[] shape(int type, Geometry g) {
        // A point record is the type and one x/y pair, 20 bytes, taken from the geometry's first
        // coordinate.
        if (type == 1) {
            final Coordinate c = g.getCoordinate();
            return ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putDouble(c.x).putDouble(c.y).array();
        }
        // Parts: the lines, or each polygon's rings (outer rings clockwise, holes counter-clockwise).
        final List<Coordinate[]> parts = new ArrayList<>();
        // For a single polygon or line, getNumGeometries is 1, and the geometry itself is the only
        // part.
        for (int i = 0; i < g.getNumGeometries(); i++) {
            final Geometry part = g.getGeometryN(i);
            if (type == 8) {
                // A multipoint record has no parts array; each point is kept as a one-coordinate
                // part only so that its coordinate is counted and written.
                parts.add(new Coordinate[]{part.getCoordinate()});
            } else if (part instanceof Polygon) {
                final Polygon polygon = (Polygon) part;
                parts.add(orient(polygon.getExteriorRing().getCoordinates(), false));
                for (int h = 0; h < polygon.getNumInteriorRing(); h++) {
                    parts.add(orient(polygon.getInteriorRingN(h).getCoordinates(), true));
                }
            } else {
                parts.add(part.getCoordinates());
            }
        }
        int points = 0;
        for (Coordinate[] part : parts) {
            points += part.length;
        }
        final boolean multiPoint = type == 8;
        // Size is 4 for the type, 32 for the box and 4 for the point count. Non-multipoints add 4
        // for the part count plus 4 per part index, and every x/y pair takes 16. A polygon with
        // one five-coordinate ring needs 4 + 32 + 4 + 4 + 4 + 80 = 128 bytes.
        final ByteBuffer buffer = ByteBuffer.allocate(4 + 32 + 4 + (multiPoint ? 0 : 4 + 4 * parts.size()) + 16 * points).order(ByteOrder.LITTLE_ENDIAN);
        final Envelope e = g.getEnvelopeInternal();
        buffer.putInt(type).putDouble(e.getMinX()).putDouble(e.getMinY()).putDouble(e.getMaxX()).putDouble(e.getMaxY());
        if (!multiPoint) {
            buffer.putInt(parts.size());
        }
        buffer.putInt(points);
        if (!multiPoint) {
            // Each part index is the position of the part's first point in the flat point array:
            // parts of 5 and 4 points give 0 and 5.
            int start = 0;
            for (Coordinate[] part : parts) {
                buffer.putInt(start);
                start += part.length;
            }
        }
        for (Coordinate[] part : parts) {
            for (Coordinate c : part) {
                buffer.putDouble(c.x).putDouble(c.y);
            }
        }
        return buffer.array();
    }

    /**
     * Reverses a clone when the ring's winding differs from the wanted one, so the passed array is
     * left as it is. Rings of three or fewer coordinates are returned unchanged.
     */
    private static Coordinate[] orient(Coordinate[] ring, boolean counterClockwise) {
        if (ring.length > 3 && CGAlgorithms.isCCW(ring) != counterClockwise) {
            final Coordinate[] reversed = ring.clone();
            java.util.Collections.reverse(Arrays.asList(reversed));
            return reversed;
        }
        return ring;
    }

    /**
     * Builds the .dbf in two passes. The first turns every cell into bytes and widens each field
     * to its longest cell; the second writes the header, the field descriptors and the fixed-width
     * records.
     */
    private static <R, C> void writeTable(DataFrame<R, C, ?> dataFrame, List<R> rows, List<C> columns, File dbf) throws IOException {
        final int n = columns.size();
        final boolean[] numeric = new boolean[n];
        final int[] lengths = new int[n];
        final int[] decimals = new int[n];
        final byte[][][] cells = new byte[rows.size()][n][];
        for (int f = 0; f < n; f++) {
            final C column = columns.get(f);
            numeric[f] = Number.class.isAssignableFrom(dataFrame.getColumnClass(column));
            final boolean integral = numeric[f] && (dataFrame.getColumnClass(column) == Integer.class || dataFrame.getColumnClass(column) == Long.class
                    || dataFrame.getColumnClass(column) == Short.class || dataFrame.getColumnClass(column) == Byte.class);
            // Non-integral numbers carry 8 decimals; integral numbers and text carry none.
            decimals[f] = numeric[f] && !integral ? 8 : 0;
            // Minimum widths are 19 for numbers and 1 for text; each cell can widen its field up
            // to 254 bytes.
            lengths[f] = numeric[f] ? 19 : 1;
            for (int r = 0; r < rows.size(); r++) {
                final Object value = dataFrame.getValueAt(rows.get(r), column);
                // Locale.ROOT keeps the decimal point a dot, so 1.5 becomes "1.50000000". A
                // non-Number value in a numeric column is written by its toString, and null
                // becomes an empty cell.
                final String text = value == null ? "" : numeric[f] && value instanceof Number
                        ? (integral ? Long.toString(((Number) value).longValue()) : String.format(java.util.Locale.ROOT, "%.8f", ((Number) value).doubleValue()))
                        : value.toString();
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                // Cells are cut to 254 bytes, so every field length fits the one-byte length slot
                // of its descriptor.
                if (bytes.length > 254) {
                    bytes = Arrays.copyOf(bytes, 254);
                }
                cells[r][f] = bytes;
                lengths[f] = Math.max(lengths[f], bytes.length);
            }
        }
        // Starts at 1 for the deletion flag that opens every record.
        int recordLength = 1;
        for (int length : lengths) {
            recordLength += length;
        }
        // The 32 byte file header, 32 bytes per field descriptor and the 0x0D terminator: two
        // columns give 97.
        final int headerLength = 32 + 32 * n + 1;
        final ByteBuffer buffer = ByteBuffer.allocate(headerLength + recordLength * rows.size() + 1).order(ByteOrder.LITTLE_ENDIAN);
        final Calendar today = Calendar.getInstance();
        // Version byte 3, then the last update date as years since 1900, month and day.
        buffer.put((byte) 3).put((byte) (today.get(Calendar.YEAR) - 1900)).put((byte) (today.get(Calendar.MONTH) + 1)).put((byte) today.get(Calendar.DAY_OF_MONTH));
        buffer.putInt(rows.size()).putShort((short) headerLength).putShort((short) recordLength).put(new byte[20]);
        for (int f = 0; f < n; f++) {
            // Names are cut or zero-padded to 10 bytes, and a zero byte then ends the 11 byte name
            // slot.
            final byte[] name = Arrays.copyOf(dataFrame.getColumnName(columns.get(f)).getBytes(StandardCharsets.UTF_8), 10);
            buffer.put(name).put((byte) 0).put((byte) (numeric[f] ? 'N' : 'C')).put(new byte[4])
                    .put((byte) lengths[f]).put((byte) decimals[f]).put(new byte[14]);
        }
        buffer.put((byte) 0x0D);
        for (int r = 0; r < rows.size(); r++) {
            // A space marks the record as not deleted.
            buffer.put((byte) ' ');
            for (int f = 0; f < n; f++) {
                final byte[] cell = cells[r][f];
                // Each field is padded with spaces to its fixed width, so "ab" in a 4 byte text
                // field becomes "ab  ".
                final byte[] field = new byte[lengths[f]];
                Arrays.fill(field, (byte) ' ');
                // Numbers are right-aligned, text left-aligned.
                System.arraycopy(cell, 0, field, numeric[f] ? lengths[f] - cell.length : 0, cell.length);
                buffer.put(field);
            }
        }
        // 0x1A marks the end of the file; the buffer size already counted this byte.
        buffer.put((byte) 0x1A);
        Files.write(dbf.toPath(), buffer.array());
    }
}
