/*
 * Stand-in for GeoTools (org.geotools, not served on Maven Central): a small reader of ESRI
 * shapefiles (.shp geometry, .dbf attributes) that builds JTS geometries with the served
 * com.vividsolutions JTS. Written from its callers (ShapefileTableModel, LayerFactory).
 */
package org.geotools.data.shapefile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.IllegalAttributeException;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

/**
 * One shapefile: the .shp beside which a .dbf of the same name holds one attribute record per
 * shape. Its only type is named after the file. Points, poly-lines (as MultiLineString), polygons
 * (as MultiPolygon) and multi-points are read, with or without Z and M values (those are dropped).
 */
public class ShapefileDataStore {
    private static final GeometryFactory GEOMETRY_FACTORY = new GeometryFactory();

    private final String typeName;
    private final SimpleFeatureCollection collection;

    /** Reads the whole shapefile; a file that cannot be read fails with an UncheckedIOException. */
    public ShapefileDataStore(URL url) {
        try {
            // The whole .shp, .dbf and .cpg are read here in the constructor, so every read error
            // surfaces at construction as an UncheckedIOException; GeoTools' ShapefileDataStore
            // reads its files only when features are requested, and reports read errors as
            // IOException from those calls.
            collection = load(url);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read shapefile " + url, e);
        }
        String path = url.getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        typeName = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
    }

    private SimpleFeatureCollection load(URL url) throws IOException {
        String path = url.getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        String typeName = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        List<Geometry> shapes = new ArrayList<>();
        Class<?> geometryClass = readShapes(read(url), shapes);
        String base = url.toExternalForm().substring(0, url.toExternalForm().length() - (file.length() - typeName.length()));
        boolean upper = file.endsWith(".SHP");
        byte[] dbf;
        try {
            dbf = read(new URL(base + (upper ? ".DBF" : ".dbf")));
        } catch (FileNotFoundException e) {
            dbf = null;
        }
        Charset charset = StandardCharsets.ISO_8859_1;
        try {
            charset = Charset.forName(new String(read(new URL(base + (upper ? ".CPG" : ".cpg"))), StandardCharsets.US_ASCII).trim());
        } catch (IOException | IllegalArgumentException e) {
            // no code page file: dBase text is Latin-1
        }
        return readAttributes(typeName, dbf, charset, geometryClass, shapes);
    }

    public String[] getTypeNames() {
        return new String[]{typeName};
    }

    public SimpleFeatureSource getFeatureSource(String typeName) {
        // A type name other than the file's base name fails here with an IllegalArgumentException;
        // GeoTools' getFeatureSource reports an unknown type name with an IOException.
        if (!this.typeName.equals(typeName)) {
            throw new IllegalArgumentException("No type " + typeName + " in shapefile " + this.typeName);
        }
        return new SimpleFeatureSource(collection);
    }

    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }

    /** Reads the shapes in file order and answers the JTS class they share. */
    private static Class<?> readShapes(byte[] bytes, List<Geometry> shapes) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        if (bytes.length < 100 || buffer.order(ByteOrder.BIG_ENDIAN).getInt(0) != 9994) {
            throw new IOException("Not a shapefile (.shp)");
        }
        int fileType = buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(32) % 10;
        int position = 100;
        while (position + 8 <= bytes.length) {
            int contentLength = buffer.order(ByteOrder.BIG_ENDIAN).getInt(position + 4) * 2;
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int start = position + 8;
            shapes.add(readShape(buffer, start));
            position = start + contentLength;
        }
        switch (fileType) {
            case 1:
                return Point.class;
            case 3:
                return MultiLineString.class;
            case 5:
                return MultiPolygon.class;
            case 8:
                return MultiPoint.class;
            default:
                return Geometry.class;
        }
    }

    private static Geometry readShape(ByteBuffer buffer, int at) throws IOException {
        int type = buffer.getInt(at);
        if (type == 0) {
            return null;
        }
        // Taking type % 10 maps the Z and M variants onto the plain kinds (for example 13 and 23
        // both become 3), and only x and y are read for every kind, so Z values are lost;
        // GeoTools' shapefile reader keeps the Z value of Z-typed shapes in its coordinates.
        switch (type % 10) {
            case 1:
                return GEOMETRY_FACTORY.createPoint(new Coordinate(buffer.getDouble(at + 4), buffer.getDouble(at + 12)));
            case 8: {
                int count = buffer.getInt(at + 36);
                Coordinate[] points = new Coordinate[count];
                for (int i = 0; i < count; i++) {
                    points[i] = new Coordinate(buffer.getDouble(at + 40 + 16 * i), buffer.getDouble(at + 48 + 16 * i));
                }
                return GEOMETRY_FACTORY.createMultiPoint(points);
            }
            case 3:
            case 5: {
                int partCount = buffer.getInt(at + 36);
                int pointCount = buffer.getInt(at + 40);
                int pointsAt = at + 44 + 4 * partCount;
                List<Coordinate[]> parts = new ArrayList<>();
                for (int p = 0; p < partCount; p++) {
                    int first = buffer.getInt(at + 44 + 4 * p);
                    int end = p + 1 < partCount ? buffer.getInt(at + 48 + 4 * p) : pointCount;
                    Coordinate[] part = new Coordinate[end - first];
                    for (int i = first; i < end; i++) {
                        part[i - first] = new Coordinate(buffer.getDouble(pointsAt + 16 * i), buffer.getDouble(pointsAt + 16 * i + 8));
                    }
                    parts.add(part);
                }
                return type % 10 == 3 ? lines(parts) : polygons(parts);
            }
            default:
                throw new IOException("Unsupported shape type " + type);
        }
    }

    private static MultiLineString lines(List<Coordinate[]> parts) {
        LineString[] lines = new LineString[parts.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = GEOMETRY_FACTORY.createLineString(parts.get(i));
        }
        return GEOMETRY_FACTORY.createMultiLineString(lines);
    }

    /**
     * Clockwise rings are outer shells, counter-clockwise rings are holes; each hole goes to the
     * shell that contains it (or the last shell).
     */
    private static MultiPolygon polygons(List<Coordinate[]> parts) {
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> holes = new ArrayList<>();
        List<LinearRing> pendingHoles = new ArrayList<>();
        for (Coordinate[] part : parts) {
            if (part.length < 4) {
                continue;
            }
            LinearRing ring = GEOMETRY_FACTORY.createLinearRing(part);
            if (!CGAlgorithms.isCCW(part)) {
                shells.add(ring);
                holes.add(new ArrayList<>());
            } else {
                pendingHoles.add(ring);
            }
        }
        for (LinearRing hole : pendingHoles) {
            if (shells.isEmpty()) {
                shells.add(hole);
                holes.add(new ArrayList<>());
                continue;
            }
            int owner = shells.size() - 1;
            for (int s = 0; s < shells.size(); s++) {
                if (GEOMETRY_FACTORY.createPolygon(shells.get(s), null).contains(hole.getStartPoint())) {
                    owner = s;
                    break;
                }
            }
            holes.get(owner).add(hole);
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int s = 0; s < polygons.length; s++) {
            polygons[s] = GEOMETRY_FACTORY.createPolygon(shells.get(s), holes.get(s).toArray(new LinearRing[0]));
        }
        return GEOMETRY_FACTORY.createMultiPolygon(polygons);
    }

    /** Pairs each shape with its .dbf record; without a .dbf the features only hold their geometry. */
    private static SimpleFeatureCollection readAttributes(String typeName, byte[] dbf, Charset charset, Class<?> geometryClass, List<Geometry> shapes) throws IOException {
        List<AttributeType> types = new ArrayList<>();
        types.add(new AttributeType("the_geom", geometryClass));
        List<int[]> fields = new ArrayList<>();
        List<Character> kinds = new ArrayList<>();
        int recordCount = 0;
        int headerLength = 0;
        int recordLength = 0;
        if (dbf != null) {
            ByteBuffer buffer = ByteBuffer.wrap(dbf).order(ByteOrder.LITTLE_ENDIAN);
            if (dbf.length < 32) {
                throw new IOException("Not a dBase file (.dbf)");
            }
            recordCount = buffer.getInt(4);
            headerLength = buffer.getShort(8) & 0xffff;
            recordLength = buffer.getShort(10) & 0xffff;
            int offset = 1;
            for (int at = 32; at + 32 <= headerLength && dbf[at] != 0x0D; at += 32) {
                int nameLength = 0;
                while (nameLength < 11 && dbf[at + nameLength] != 0) {
                    nameLength++;
                }
                String name = new String(dbf, at, nameLength, charset).trim();
                char kind = (char) dbf[at + 11];
                int length = dbf[at + 16] & 0xff;
                int decimals = dbf[at + 17] & 0xff;
                types.add(new AttributeType(name, binding(kind, length, decimals)));
                kinds.add(kind);
                fields.add(new int[]{offset, length});
                offset += length;
            }
        }
        SimpleFeatureType schema = new SimpleFeatureType(typeName, types);
        List<SimpleFeature> features = new ArrayList<>();
        for (int r = 0; r < shapes.size(); r++) {
            Object[] values = new Object[types.size()];
            values[0] = shapes.get(r);
            int recordAt = headerLength + r * recordLength;
            if (r < recordCount && recordAt + recordLength <= (dbf == null ? 0 : dbf.length)) {
                for (int f = 0; f < fields.size(); f++) {
                    String text = new String(dbf, recordAt + fields.get(f)[0], fields.get(f)[1], charset).trim();
                    values[f + 1] = value(types.get(f + 1), kinds.get(f), text);
                }
            }
            features.add(new SimpleFeature(schema, values));
        }
        return new SimpleFeatureCollection(schema, features);
    }

    private static Class<?> binding(char kind, int length, int decimals) {
        switch (kind) {
            case 'N':
            case 'F':
                return decimals > 0 ? Double.class : length < 10 ? Integer.class : length < 19 ? Long.class : Double.class;
            case 'L':
                return Boolean.class;
            case 'D':
                return Date.class;
            default:
                return String.class;
        }
    }

    private static Object value(AttributeType type, char kind, String text) {
        if (text.isEmpty() || (kind != 'C' && text.chars().allMatch(c -> c == '*' || c == '?'))) {
            return kind == 'C' ? text : null;
        }
        try {
            if (type.getBinding() == Integer.class) {
                return Integer.valueOf(text);
            } else if (type.getBinding() == Long.class) {
                return Long.valueOf(text);
            } else if (type.getBinding() == Double.class) {
                return Double.valueOf(text);
            } else if (type.getBinding() == Boolean.class) {
                return "YyTt".indexOf(text.charAt(0)) >= 0;
            } else if (type.getBinding() == Date.class) {
                return new SimpleDateFormat("yyyyMMdd").parse(text);
            }
            return text;
        } catch (NumberFormatException | ParseException e) {
            throw new IllegalAttributeException("Field " + type.getName() + " holds '" + text + "'");
        }
    }
}
