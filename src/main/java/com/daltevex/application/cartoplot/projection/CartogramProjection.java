/*
 * Asks the user for a numeric table column, runs the cartogram engine over the theme map's
 * geometries sized by that column, and keeps the engine's coordinate filter. geodeticToCartesian
 * passes each longitude and latitude through that filter, then scales by the equatorial radius;
 * with no filter it scales the raw angles. A later change of the size column reruns the engine.
 */
package com.daltevex.application.cartoplot.projection;

import com.daltevex.application.cartoplot.view.ThemeMapModel;
import com.daltevex.cartogram.Engine;
import com.daltevex.data.table.Column;
import com.daltevex.geo.model.GeoModel;
import com.daltevex.geo.model.SimpleGeoModel;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.utils.TypeUtils;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateFilter;

import gov.nasa.worldwind.geom.Angle;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.geom.Vec4;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Implements a cartogram projection
 */
public class CartogramProjection implements Projection {

    private Engine engine;
    private ThemeMapModel model;
    private MutableSingleSelection<Column> sizeSelection = new SimpleSingleSelection<Column>();
    private CoordinateFilter coordinateFilter;

    public CartogramProjection(ThemeMapModel model, Component parentComponent) {
        try {
            this.model = model;

            // Collect all numerical columns
            List list = new ArrayList();
            for (int c = 0; c < model.getTableModel().getColumnCount(); c++) {
                if (TypeUtils.isNumericType(model.getTableModel().getColumnClass(c))) {
                    // The anonymous subclass overrides toString so the dialog lists columns by
                    // name.
                    Column column = new Column(model.getTableModel(), c) {
                        @Override
                        public String toString() {
                            return getName();
                        }
                    };
                    list.add(column);
                }
            }
            Object[] possibilities = list.toArray();
            // The dialog shows the columns as a choice list, preselected on the first one, and
            // returns the chosen one, or null when cancelled.
            Object s = JOptionPane.showInputDialog(parentComponent,
                    "Select numerical variable:",
                    "Cartogram projection",
                    JOptionPane.PLAIN_MESSAGE,
                    null,
                    possibilities,
                    list.get(0));
            sizeSelection.setSelected((Column) s);

            GeoModel geoModel = new ThemeMapGeoModel(model);
            // isCancelled always answers false, so this run is never interrupted from here.
            engine = new Engine(geoModel, sizeSelection, null, new Engine.Worker() {
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
            engine.setSigma(0.1);
            engine.run();
            coordinateFilter = engine.transf();
            // Registration comes after coordinateFilter is assigned, so once the model holds this
            // projection the cartogram path is taken.
            model.setProjection(this);

            // The listener is added after the first run, so the setSelected call above does not
            // trigger a second run.
            sizeSelection.addSingleSelectionListener(new SingleSelectionListener<Column>() {
                @Override
                public void selectionChanged(SingleSelectionEvent<Column> event) {
                    start();
                }
            });
        } catch (Exception e) {
            // Any failure, including an empty column list where list.get(0) throws, is only
            // printed; the projection is then never registered and coordinateFilter stays null.
            e.printStackTrace();
        }
    }

    @Override
    public Vec4 geodeticToCartesian(Angle latitude, Angle longitude, double metersElevation, double equatorialRadius) {
        if (coordinateFilter != null) {
            // x is longitude and y latitude, in degrees; the filter edits this coordinate in place
            // and the result is read back from it.
            Coordinate coordinate = new Coordinate(longitude.degrees, latitude.degrees, metersElevation);
            coordinateFilter.filter(coordinate);

            Angle lat = Angle.fromDegrees(coordinate.y);
            Angle lon = Angle.fromDegrees(coordinate.x);

            return new Vec4(equatorialRadius * lon.radians, equatorialRadius * lat.radians, metersElevation);
        } else {
            return new Vec4(
                    equatorialRadius * longitude.radians,
                    equatorialRadius * latitude.radians,
                    metersElevation);
        }
    }

    @Override
    public Position cartesianToGeodetic(Vec4 cart, double equatorialRadius) {
        // Reads y/R as latitude and x/R as longitude in radians; z passes through as elevation.
        return Position.fromRadians(cart.y / equatorialRadius, cart.x / equatorialRadius, cart.z);
    }

    private void start() {
        SimpleGeoModel geoModel = new SimpleGeoModel(model.getTableModel());
        engine.run();
    }

}
