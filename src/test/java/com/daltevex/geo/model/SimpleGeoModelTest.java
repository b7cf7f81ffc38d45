/*
 * Checks that applying a coordinate transform to the geometries of a table-backed geo model moves
 * the data and tells each registered listener. The table holds one point at (1, 2) in a column
 * typed as Geometry.
 */
package com.daltevex.geo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import javax.swing.table.DefaultTableModel;
import org.junit.jupiter.api.Test;

class SimpleGeoModelTest {

    @Test
    void aFilterAppliedToTheGeometriesTellsTheListeners() {
        Geometry point = new GeometryFactory().createPoint(new Coordinate(1, 2));
        SimpleGeoModel map = new SimpleGeoModel(new DefaultTableModel(new Object[][] {{point}}, new Object[] {"shape"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return Geometry.class;
            }
        });
        int[] told = new int[1];
        map.addListener(() -> told[0]++);

        map.apply(coordinate -> coordinate.x += 10);

        // The point starts at x = 1; shifting every coordinate by 10 gives 11, so the minimum x of
        // the bounds must read 11.
        assertEquals(11, map.getBounds().getMinX(), 1e-9);
        assertEquals(1, told[0]);
    }
}
