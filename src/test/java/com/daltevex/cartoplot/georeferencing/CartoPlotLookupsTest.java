/*
 * Checks the georeferencing services that turn table rows into geometries. Rows are matched by
 * country name, by separate longitude and latitude columns, by county code, or by state name. Most
 * tests build a table, hand it to a service, and check that a known point of a place lies inside
 * the geometry returned for that row. The key each service reports differs: a column position, a
 * column name, or latitude and longitude column names.
 */
package com.daltevex.cartoplot.georeferencing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.application.cartoplot.georeferencing.Admin1GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.country.CountryGeoReferencingService;
import com.daltevex.cartoplot.swing.georeferencing.county.USCountiesGeoReferencingService;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import java.io.File;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import org.junit.jupiter.api.Test;

/**
 * The shipped lookup tables place rows by country name, state name or county code.
 */
class CartoPlotLookupsTest {

    /**
     * Builds a point with x as longitude and y as latitude, so the argument order matters. JTS
     * contains is false for a point lying exactly on the boundary.
     */
    private static boolean covers(Geometry geometry, double longitude, double latitude) {
        return geometry.contains(new GeometryFactory().createPoint(new Coordinate(longitude, latitude)));
    }

    @Test
    void countryNamesFindTheirOutlines() throws Exception {
        // The path is resolved against the working directory, and load is called with null.
        TableModel table = DataSourceFactory.getDataSource(new File("src/test/resources/cartoplot/countries.csv")).load(null);
        CountryGeoReferencingService service = new CountryGeoReferencingService(table);

        assertTrue(service.isValid());
        // For this service the join key is reported as column position 0, not as a column name.
        assertEquals(0, service.getForeignKeyIndex(), "the country column is the join key");
        assertTrue(covers(service.getGeometry(0), 36.82, -1.29), "Nairobi lies in Kenya");
        assertTrue(covers(service.getGeometry(1), -47.9, -15.8), "Brasilia lies in Brazil");
    }

    @Test
    void unknownNamesFindNoCountryThoughANumberColumnMatchesTheLookupsNumbers() {
        // Column classes are read from row 0, giving String for Canton and Double for Value.
        TableModel table = new DefaultTableModel(new Object[][]{{"Zürich", 3.0}, {"Bern", 2.0}}, new Object[]{"Canton", "Value"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                // A table with no rows would make getValueAt fail here.
                return getValueAt(0, column).getClass();
            }
        };
        // Canton names match no country, so the service reports itself invalid regardless of the
        // numeric column.
        assertFalse(new CountryGeoReferencingService(table).isValid());
    }

    @Test
    void anExactLatitudeColumnIsKeptWhenTheLongitudeIsFoundByItsPrefix() {
        // Longitude comes from the column "Long", found by prefix, while "Latitude" is an exact
        // name.
        DataFrame<Integer, String, Object> frame = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{{"Ciconia ciconia", 7.45, 46.95}}, new Object[]{"Latin name", "Long", "Latitude"}) {
            @Override
            public Class<?> getColumnClass(int column) {
                return getValueAt(0, column).getClass();
            }
        });
        LatLonGeoReferencingService<Object, Integer, String> service = new LatLonGeoReferencingService<>(SwingFactory.getInstance(), frame);

        assertEquals("Latitude", service.getLatIndex());
        assertEquals("Long", service.getLonIndex());
        // The expected point has x = 7.45, taken from Long, and y = 46.95, taken from Latitude.
        assertEquals(new Coordinate(7.45, 46.95), service.getGeometry(0).getCoordinate());
    }

    @Test
    void countyCodesFindTheirCounties() {
        // The codes stay strings so the leading zero of "06037" is kept.
        DataFrame<Integer, String, Object> frame = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{{"06037", 10.0}, {"36061", 1.6}}, new Object[]{"fips", "people"}));
        USCountiesGeoReferencingService<Integer, String> service = new USCountiesGeoReferencingService<>(frame);

        assertTrue(service.isValid());
        // Here the join key is reported as the column name "fips".
        assertEquals("fips", service.getForeignKeyIndex());
        assertTrue(covers(service.getGeometry(0), -118.24, 34.05), "Los Angeles");
        assertTrue(covers(service.getGeometry(1), -73.97, 40.78), "Manhattan");
    }

    @Test
    void stateNamesFindTheirStatesOnceTheNameColumnIsChosen() {
        DataFrame<Integer, String, Object> frame = new DefaultDataFrame<>(new DefaultTableModel(new Object[][]{{"California", 39.0}, {"Atlantis", 1.0}}, new Object[]{"State", "people"}));
        Admin1GeoReferencingService<Integer, String> service = new Admin1GeoReferencingService<>(frame);

        // The state column is named explicitly before validity is checked.
        service.setForeignKeyIndex("State");
        assertTrue(service.isValid());
        assertTrue(covers(service.getGeometry(0), -119.4, 36.8), "Fresno lies in California");
        // Atlantis matches no state, so its row gets a null geometry while the service stays
        // valid.
        assertNull(service.getGeometry(1));
    }
}
