/*
 * Builds layer models from map files and wires a layer view to a model. The shapefile, KML and GEN
 * readers walk their input and turn every polygon or line part into a SimplePolygon of
 * SimplePoints. Each one goes into a SimpleLayerModel named after the file without its suffix,
 * with a SimpleRowModel holding that shape's attribute values; the text reader does the same from
 * a tab-delimited table. Shapefile and KML coordinates are multiplied by 100000, GEN coordinates
 * are kept as read and text coordinates are parsed as integers. The shapefile, KML and GEN readers
 * print I/O errors instead of throwing them, and return what they built so far.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPolygon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.IllegalAttributeException;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;

public class LayerFactory {
    public static final LayerView createLayerView(LayerModel layerModel, RenderingHintsModel renderingHintsModel) {
        LayerView layerView = new SimpleLayerView(layerModel, renderingHintsModel);

        // No reference to the controller is kept here; only the view is returned.
        new SimpleLayerController(layerModel, layerView);

        return layerView;
    }

    public static final LayerModel loadShpMap(File file) {
        SimpleLayerModel map = new SimpleLayerModel(FileHelper.removeSuffix(file));


        try {
            ShapefileDataStore store = new ShapefileDataStore(file.toURL());
            // Only the first type name in the store is read.
            SimpleFeatureSource source = store.getFeatureSource(store.getTypeNames()[0]);

            SimpleFeatureCollection collection = source.getFeatures();

            SimpleFeatureType schema = collection.getSchema();

            // Attributes bound to one of these classes become row columns. The first pass only
            // counts them so the arrays can be sized; the second fills them in the same schema
            // order.
            Class[] classes = {String.class, Long.class, Integer.class, Float.class, Double.class};
            Set<Class> compatibleClasses = new HashSet<Class>(Arrays.asList(classes));
            int columnCount = 0;
            for (int i = 0; i < schema.getAttributeCount(); i++) {
                AttributeType type = schema.getType(i);
                if (compatibleClasses.contains(type.getBinding())) {
                    columnCount++;
                }
            }
            Class[] memberships = new Class[columnCount];
            String[] names = new String[columnCount];

            columnCount = 0;
            for (int i = 0; i < schema.getAttributeCount(); i++) {
                AttributeType type = schema.getType(i);

                if (compatibleClasses.contains(type.getBinding())) {
                    // Long attributes are declared as Integer columns, and their values are
                    // narrowed to int below to match.
                    if (type.getBinding().equals(Long.class)) {
                        memberships[columnCount] = Integer.class;
                    } else {
                        memberships[columnCount] = type.getBinding();
                    }
                    names[columnCount] = type.getName().toString();

                    columnCount++;
                } else if (type.getBinding().equals(Long.class)) {
                    names[columnCount] = type.getName().toString();

                    columnCount++;
                }
            }

            SimpleFeatureIterator iterator = collection.features();
            while (iterator.hasNext()) {
                try {
                    SimpleFeature feature = iterator.next();
                    // Each feature gets one value array, read by attribute name in column order.
                    // Every part of that feature is added with a row model over this same array.
                    Object[] objects = new Object[columnCount];
                    for (int i = 0; i < columnCount; i++) {
                        String name = names[i];
                        objects[i] = feature.getAttribute(name);
                        if (objects[i] instanceof Long) {
                            Long l = (Long) objects[i];
                            // Unboxes and then narrows, so a value beyond the int range keeps only
                            // its low 32 bits: 4294967297 becomes 1.
                            objects[i] = (int) (long) l;
                        }
                    }

                    if (feature.getDefaultGeometry() instanceof MultiPolygon) {
                        MultiPolygon multiPolygon = (MultiPolygon) feature.getDefaultGeometry();

                        // Each polygon of a multipolygon becomes its own geometry carrying the
                        // feature's values, so one feature may fill several rows.
                        for (int i = 0; i < multiPolygon.getNumGeometries(); i++) {
                            com.vividsolutions.jts.geom.Geometry geometry = multiPolygon.getGeometryN(i);

                            if (geometry instanceof com.vividsolutions.jts.geom.Polygon) {

                                List<Point> points = new ArrayList<Point>();

                                com.vividsolutions.jts.geom.Polygon polygon;
                                polygon = (com.vividsolutions.jts.geom.Polygon) geometry;
                                // Only the exterior ring is read; interior rings (holes) are not
                                // part of the stored shape.
                                Coordinate[] coordinates = polygon.getExteriorRing().getCoordinates();
                                for (int j = 0; j < coordinates.length; j++) {
                                    Coordinate coordinate = coordinates[j];
                                    // A coordinate of 8.54 becomes 854000, the same scaling the
                                    // KML reader uses.
                                    points.add(new SimplePoint(coordinate.x * 100000, coordinate.y * 100000));
                                }

                                map.addGeometry(new SimplePolygon(points), new SimpleRowModel(objects, memberships, names));
                            } else {
                                System.err.println("Unsupported geometry " + geometry);
                            }
                        }
                    } else if (feature.getDefaultGeometry() instanceof MultiLineString) {
                        MultiLineString multiLineString = (MultiLineString) feature.getDefaultGeometry();

                        // Line parts are also stored as SimplePolygon, built from the line's own
                        // points, one geometry per part.
                        for (int i = 0; i < multiLineString.getNumGeometries(); i++) {
                            com.vividsolutions.jts.geom.Geometry geometry = multiLineString.getGeometryN(i);
                            if (geometry instanceof LineString) {

                                List<Point> points = new ArrayList<Point>();

                                LineString lineString;
                                lineString = (LineString) geometry;
                                Coordinate[] coordinates = lineString.getCoordinates();
                                for (int j = 0; j < coordinates.length; j++) {
                                    Coordinate coordinate = coordinates[j];
                                    points.add(new SimplePoint(coordinate.x * 100000, coordinate.y * 100000));
                                }

                                map.addGeometry(new SimplePolygon(points), new SimpleRowModel(objects, memberships, names));
                            } else {
                                System.err.println("Unsupported geometry " + geometry);
                            }
                        }
                    } else if (feature.getDefaultGeometry() != null) {
                        System.err.println("Unsupported geometry " + feature.getDefaultGeometry().getClass());
                    }
                } catch (IllegalAttributeException e) {
                    e.printStackTrace();
                }
            }

            iterator.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

       
        map.pack();
        return map;
    }

    /**
     * Reads the polygons of a KML file into a layer: each outer boundary of a placemark becomes a
     * geometry whose row holds the placemark's name. Coordinates are "longitude,latitude[,altitude]"
     * tuples, scaled by 100000 as in loadShpMap. Errors are printed, and the layer built so far is
     * returned.
     */
    public static final LayerModel loadKmlMap(File file) {
        SimpleLayerModel map = new SimpleLayerModel(FileHelper.removeSuffix(file));
        Class[] memberships = {String.class};
        String[] names = {"Name"};
        try {
            // A KML file has no document type, so a file that declares one (and with it entities
            // that could pull in other files) is refused.
            javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            org.w3c.dom.Document document = factory.newDocumentBuilder().parse(file);
            // With the factory's default, non-namespace-aware parsing, the wildcard namespace
            // search can find nothing, so plain Placemark tags are searched next.
            org.w3c.dom.NodeList placemarks = document.getElementsByTagNameNS("*", "Placemark");
            if (placemarks.getLength() == 0) {
                placemarks = document.getElementsByTagName("Placemark");
            }
            for (int i = 0; i < placemarks.getLength(); i++) {
                org.w3c.dom.Element placemark = (org.w3c.dom.Element) placemarks.item(i);
                org.w3c.dom.NodeList nameNodes = placemark.getElementsByTagName("name");
                // The first name element anywhere under the placemark is used. Without one, the
                // placemark's index is used instead, so the third unnamed placemark is named "2".
                String[] objects = {nameNodes.getLength() > 0 ? nameNodes.item(0).getTextContent().trim() : String.valueOf(i)};
                org.w3c.dom.NodeList boundaries = placemark.getElementsByTagName("outerBoundaryIs");
                // Each outer boundary, such as each polygon of a multigeometry, becomes its own
                // geometry sharing the placemark's name.
                for (int b = 0; b < boundaries.getLength(); b++) {
                    org.w3c.dom.NodeList coordinateNodes = ((org.w3c.dom.Element) boundaries.item(b)).getElementsByTagName("coordinates");
                    if (coordinateNodes.getLength() > 0) {
                        List<Point> points = new ArrayList<Point>();
                        // Tuples are split on whitespace and each tuple on commas. Only the first
                        // coordinates element under the boundary is read and altitude is ignored,
                        // so "8.54,47.37,0" gives the point (854000, 4737000).
                        StringTokenizer tuples = new StringTokenizer(coordinateNodes.item(0).getTextContent());
                        while (tuples.hasMoreTokens()) {
                            String[] values = tuples.nextToken().split(",");
                            points.add(new SimplePoint(Double.parseDouble(values[0]) * 100000, Double.parseDouble(values[1]) * 100000));
                        }
                        map.addGeometry(new SimplePolygon(points), new SimpleRowModel(objects, memberships, names));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.pack();
        return map;
    }

    public static final LayerModel loadGenMap(File file) {
        SimpleLayerModel map = new SimpleLayerModel(FileHelper.removeSuffix(file));

        try {
            BufferedReader infile = new BufferedReader(new FileReader(file));

            // The file opens with an id line followed by coordinate lines of the form "x y". A
            // line starting with E closes the shape, and the line after it holds either the next
            // id or a final E.
            String line = infile.readLine();

            StringTokenizer tokenizer = new StringTokenizer(line, " ");
            // The id is the first space-separated token of its line, so "12 north" yields "12".
            String id = tokenizer.nextToken().trim();

            double xcoord, ycoord;
            List<Point> points = new ArrayList<Point>();
            Class[] memberships = {String.class};
            Object[] names = {"Id"};

            while ((line = infile.readLine()) != null) {
                if (!line.startsWith("E")) {
                    tokenizer = new StringTokenizer(line, " ");
                    // Only the first two tokens are read, and the values are used without the
                    // 100000 scaling of the shapefile and KML readers.
                    xcoord = Double.parseDouble(tokenizer.nextToken());
                    ycoord = Double.parseDouble(tokenizer.nextToken());

                    points.add(new SimplePoint(xcoord, ycoord));
                } else {
                    line = infile.readLine();   // Line after the END marker: next id or final END

                    String[] objects = {id};
                    // The shape is added before the end check, so the last shape before the final
                    // marker is kept.
                    map.addGeometry(new SimplePolygon(points), new SimpleRowModel(objects, memberships, names));

                    if (line.startsWith("E")) {// End
                        break;
                    }

                    tokenizer = new StringTokenizer(line, " ");
                    id = tokenizer.nextToken().trim();

                    // A new list, so the next shape does not append to the polygon just added.
                    points = new ArrayList<Point>();
                }
            }
            infile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Loads a map from a Tab-delimited text file.
     *
     * @param file the Tab file.
     * @return the map.
     */
    public static LayerModel loadTxtMap(File file) {
        SimpleLayerModel map = new SimpleLayerModel(FileHelper.removeSuffix(file));

        DataModel dataModel = DataHelper.loadTxt(file);
        int coordinatesColumn = dataModel.getColumnIndex("Coordinates");

        // The Coordinates column holds the shape and is left out of each row's values, so the
        // remaining columns keep their order with that column skipped. Arrays one shorter than the
        // column count assume that column exists.
        Class[] memberships = new Class[dataModel.getColumnCount() - 1];
        Object[] names = new Object[dataModel.getColumnCount() - 1];
        int c = 0;
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            if (column == coordinatesColumn) {
                continue;
            }

            memberships[c] = dataModel.getColumnClass(column);
            names[c] = dataModel.getColumnName(column);
            c++;
        }

        dataModel.getColumnIndex("Sub-name");
        int typeColumn = dataModel.getColumnIndex("Type");
        dataModel.getColumnIndex("Color");


        for (int row = 0; row < dataModel.getRowCount(); row++) {
            String type = (String) dataModel.getValueAt(row, typeColumn);
            String coordinates = (String) dataModel.getValueAt(row, coordinatesColumn);
            // Values are copied in the same column order as names and memberships, skipping
            // Coordinates.
            Object[] objects = new Object[dataModel.getColumnCount() - 1];
            int c1 = 0;
            for (int column = 0; column < dataModel.getColumnCount(); column++) {
                if (column == coordinatesColumn) {
                    continue;
                }

                objects[c1] = dataModel.getValueAt(row, column);
                c1++;
            }

            // Region, border and hole rows are each added as an ordinary polygon; rows of any
            // other type add nothing.
            if (type.equals("region")) {
                map.addGeometry(parseCoordinates(coordinates), new SimpleRowModel(objects, memberships, names));
            } else if (type.equals("border")) {
                map.addGeometry(parseCoordinates(coordinates), new SimpleRowModel(objects, memberships, names));
            } else if (type.equals("hole")) {
                map.addGeometry(parseCoordinates(coordinates), new SimpleRowModel(objects, memberships, names));    //TODO How to deal with the holes?
            }
        }


        return map;
    }

    /**
     * Parses "x,y;x,y;..." pairs of integers into a polygon, so "10,20;30,40" gives the points
     * (10,20) and (30,40). A pair missing a value throws NoSuchElementException carrying the whole
     * string, and a non-integer value lets NumberFormatException through.
     */
    private static Polygon parseCoordinates(String coordinates) {
        StringTokenizer st = new StringTokenizer(coordinates, ";");
        List<Point> points = new ArrayList<Point>();

        while (st.hasMoreTokens()) {
            try {
                String point = st.nextToken();
                StringTokenizer st2 = new StringTokenizer(point, ",");
                int x = Integer.parseInt(st2.nextToken());
                int y = Integer.parseInt(st2.nextToken());

                points.add(new SimplePoint(x, y));
            } catch (NoSuchElementException e) {
                throw new NoSuchElementException(coordinates);
            }

        }

        return new SimplePolygon(points);
    }
}
