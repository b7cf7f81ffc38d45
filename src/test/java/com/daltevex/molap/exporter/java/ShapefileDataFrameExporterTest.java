/*
 * Exports a frame with a geometry column and a text column as a shapefile in a temporary folder.
 * It then loads the file through the shapefile data source and compares the row count, column
 * name, text and polygon areas.
 */
package com.daltevex.molap.exporter.java;

import com.daltevex.data.source.ShapefileDataSource;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import java.io.File;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ShapefileDataFrameExporterTest {

    @Test
    void polygonsAndAttributesReadBackThroughTheShapefileSource(@TempDir Path dir) throws Exception {
        final GeometryFactory factory = new GeometryFactory();
        // A 4 x 2 rectangle given counter-clockwise, and a 1 x 1 square with a name longer than the
        // other one.
        final Geometry rectangle = factory.createPolygon(factory.createLinearRing(new Coordinate[]{
                new Coordinate(0, 0), new Coordinate(4, 0), new Coordinate(4, 2), new Coordinate(0, 2), new Coordinate(0, 0)}), null);
        final Geometry square = factory.createPolygon(factory.createLinearRing(new Coordinate[]{
                new Coordinate(5, 5), new Coordinate(6, 5), new Coordinate(6, 6), new Coordinate(5, 6), new Coordinate(5, 5)}), null);
        // The umlaut also checks that non-ASCII text survives the round trip.
        final DefaultDataFrame<Integer, String, Object> frame = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{
                {rectangle, "North"}, {square, "Südwestschweiz"}}, new Object[]{"Shape", "Name"}));
        final File file = dir.resolve("regions.shp").toFile();

        ShapefileDataFrameExporter.exportShapefile(frame, file);

        // The loaded table holds the geometry in column 0, ahead of the Name attribute.
        final TableModel table = new ShapefileDataSource(file).load(null);
        assertEquals(2, table.getRowCount());
        assertEquals("Name", table.getColumnName(1));
        assertEquals("Südwestschweiz", table.getValueAt(1, 1));
        // Areas of 4 x 2 = 8 and 1 x 1 = 1 show that each polygon kept its size.
        assertEquals(8.0, ((Geometry) table.getValueAt(0, 0)).getArea(), 1e-9);
        assertEquals(1.0, ((Geometry) table.getValueAt(1, 0)).getArea(), 1e-9);
    }
}
