package com.daltevex.cartogram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.data.table.Column;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.geo.model.SimpleGeoModel;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.vividsolutions.jts.densify.Densifier;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class EngineTest {
    private static Geometry square(double x) {
        // Densified so no edge is longer than 0.01, about 100 points per side, giving the
        // cartogram points to move along the outline and not only at the corners.
        return Densifier.densify(new GeometryFactory().createPolygon(new Coordinate[] {
                new Coordinate(x, 0), new Coordinate(x + 1, 0), new Coordinate(x + 1, 1), new Coordinate(x, 1), new Coordinate(x, 0)}), 0.01);
    }

    @Test
    void regionAreasFollowTheirSizes() {
        // Two unit squares side by side, of sizes 1 and 3.
        DefaultTableModel table = new DefaultTableModel(new Object[][] {{square(0), 1.0}, {square(1), 3.0}}, new Object[] {"shape", "size"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // DefaultTableModel reports Object for every column; this declares the shapes as
                // Geometry and the sizes as Double.
                return column == 0 ? Geometry.class : Double.class;
            }
        };
        SimpleGeoModel map = new SimpleGeoModel(table);
        SimpleSingleSelection<Column> size = new SimpleSingleSelection<Column>();
        size.setSelected(map.getColumn(1));
        Engine engine = new Engine(map, size, null, () -> false);
        engine.setSigma(0.1);
        engine.run();
        GeoModel output = engine.getOutputMap();
        double ratio = output.getGeometry(1).getArea() / output.getGeometry(0).getArea();
        // Sizes 1 and 3 should give areas in a 3:1 ratio, within 0.3.
        assertEquals(3.0, ratio, 0.3);
    }
}
