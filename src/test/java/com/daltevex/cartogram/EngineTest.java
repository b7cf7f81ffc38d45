/*
 * Checks the cartogram engine and its input grid on a map of two adjacent unit squares. The engine
 * test gives the squares sizes 1 and 3 and expects their output areas in that ratio. The grid test
 * shifts coordinates by 10 along x and expects the grid's geometry and bounds to follow while the
 * source map stays where it was.
 */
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
        // Each square is densified to vertices at most 0.01 apart, so each unit edge gets about
        // 100 segments that can bend instead of running straight between four corners.
        return Densifier.densify(new GeometryFactory().createPolygon(new Coordinate[] {
                new Coordinate(x, 0), new Coordinate(x + 1, 0), new Coordinate(x + 1, 1), new Coordinate(x, 1), new Coordinate(x, 0)}), 0.01);
    }

    private static SimpleGeoModel map(Object[]... rows) {
        return new SimpleGeoModel(new DefaultTableModel(rows, new Object[] {"shape", "size"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // The column classes are the only type information the table gives: column 0 holds
                // the shapes, and column 1 holds the sizes that are selected below.
                return column == 0 ? Geometry.class : Double.class;
            }
        });
    }

    @Test
    void regionAreasFollowTheirSizes() {
        SimpleGeoModel map = map(new Object[] {square(0), 1.0}, new Object[] {square(1), 3.0});
        SimpleSingleSelection<Column> size = new SimpleSingleSelection<Column>();
        size.setSelected(map.getColumn(1));
        Engine engine = new Engine(map, size, null, () -> false);
        engine.setSigma(0.1);
        engine.run();
        GeoModel output = engine.getOutputMap();
        double ratio = output.getGeometry(1).getArea() / output.getGeometry(0).getArea();
        // Sizes 1 and 3 on equal squares mean the second region should end with three times the
        // area of the first; the tolerance of 0.3 accepts any ratio from 2.7 to 3.3.
        assertEquals(3.0, ratio, 0.3);
    }

    /** A filter applied to the input grid moves the grid's regions and bounds, and not the source map's. */
    @Test
    void aFilterAppliedToTheInputGridMovesItsRegionsAndNotTheSourceMap() {
        SimpleGeoModel map = map(new Object[] {square(0), 1.0}, new Object[] {square(1), 3.0});
        InputLayerModel input = new InputLayerModel(map);
        // The minimum x of grid geometry 1 and of the grid's bounds are recorded before the
        // filter, so the shift can be measured against them.
        double gridX = input.getGeometry(1).getEnvelopeInternal().getMinX();
        double boundsX = input.getBounds().getMinX();

        // The filter adds 10 to the x of each coordinate it is given, so both recorded minimums
        // must grow by exactly 10.
        input.apply(0, coordinate -> coordinate.x += 10);

        assertEquals(gridX + 10, input.getGeometry(1).getEnvelopeInternal().getMinX(), 1e-9);
        assertEquals(boundsX + 10, input.getBounds().getMinX(), 1e-9);
        // The source map's second square still starts at x = 1, showing that the filter changed
        // geometries that the map does not share.
        assertEquals(1.0, map.getGeometry(1).getEnvelopeInternal().getMinX(), 1e-9);
    }
}
