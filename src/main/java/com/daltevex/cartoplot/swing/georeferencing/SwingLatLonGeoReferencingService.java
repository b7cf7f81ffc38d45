/*
 * Builds a point geometry for each data-frame row from a longitude column and a latitude column.
 * The constructor guesses both columns from their names, first with exact names on numeric
 * columns, then with looser substring and prefix matches, and the editor lets the user override
 * either choice. getGeometry reads the two chosen cells of a row and returns a JTS point with
 * longitude as x and latitude as y. Column changes made through the setters notify listeners via
 * the base class.
 */
package com.daltevex.cartoplot.swing.georeferencing;

import com.daltevex.cartoplot.georeferencing.AbstractGeoReferencingService;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.ColumnsComboBoxModel;
import com.daltevex.molap.dataframe.swing.VariableComboBox;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

/**
 * Latitude/longitude georeferencing service.
 */
public class SwingLatLonGeoReferencingService<R, C> extends AbstractGeoReferencingService<JComponent, R> {

    /**
     * Shared by every point created here, with the factory's default settings.
     */
    private final GeometryFactory geometryFactory = new GeometryFactory();

    private DataFrame dataFrame;

    /**
     * A null column means not chosen, in which case isValid is false and getGeometry returns null.
     */
    private C latIndex = null;

    private C lonIndex = null;

    public SwingLatLonGeoReferencingService(DataFrame<R, C, ?> dataFrame) {
        this.dataFrame = dataFrame;

        for (C c : dataFrame.columns()) {
            // The first pass considers numeric columns only.
            if (!Number.class.isAssignableFrom(dataFrame.getColumnClass(c))) continue;
            String name = dataFrame.getColumnName(c);
            // Names must match exactly, ignoring case: "LAT" and "lon" match, "Latitude_deg" does
            // not.
            if ("Longitude".equalsIgnoreCase(name) || "Lon".equalsIgnoreCase(name)) {
                lonIndex = c;
            }

            if ("Latitude".equalsIgnoreCase(name) || "Lat".equalsIgnoreCase(name)) {
                latIndex = c;
            }

            // Stops at the first point where both sides are set.
            if (latIndex != null && lonIndex != null) {
                break;
            }
        }
        // Second pass, run only if the first left one side unset, matches by substring or prefix
        // and ignores column type. It fills only the side still unset, and a name like
        // "Long_term" or "Later" also matches.
        if (lonIndex == null || latIndex == null) {
            for (C c : dataFrame.columns()) {
                String name = dataFrame.getColumnName(c);
                // A text column such as "lon_str" can be picked here; getGeometry then returns
                // null for its rows because the values are not Numbers.
                if (lonIndex == null && (name.toLowerCase().contains("longitude") || name.toLowerCase().startsWith("lon"))) {
                    lonIndex = c;
                }
                if (latIndex == null && (name.toLowerCase().contains("latitude") || name.toLowerCase().startsWith("lat"))) {
                    latIndex = c;
                }
                if (latIndex != null && lonIndex != null) {
                    break;
                }
            }
        }
    }

    public boolean isValid() {
        return latIndex != null && lonIndex != null;
    }

    public JComponent getEditor() {
        // Each call builds new combo boxes bound to this service, and their selections write back
        // through the setters.
        JComboBox latComboBox = new VariableComboBox(new ColumnsComboBoxModel(dataFrame, true, true));
        latComboBox.setSelectedItem(getLatIndex());
        latComboBox.getModel().addListDataListener(
                new ListDataListener() {
                    public void intervalAdded(ListDataEvent e) {
                    }

                    public void intervalRemoved(ListDataEvent e) {
                    }

                    // A null selection clears the latitude column, which makes isValid false.
                    public void contentsChanged(ListDataEvent e) {
                        C column = (C) latComboBox.getSelectedItem();
                        if (column != null) {
                            setLatIndex(column);
                        } else {
                            setLatIndex(null);
                        }
                    }
                }
        );

        final JComboBox lonComboBox = new VariableComboBox(new ColumnsComboBoxModel(dataFrame, true, true));
        lonComboBox.setSelectedItem(getLonIndex());
        lonComboBox.getModel().addListDataListener(
                new ListDataListener() {
                    public void intervalAdded(ListDataEvent e) {
                    }

                    public void intervalRemoved(ListDataEvent e) {
                    }

                    public void contentsChanged(ListDataEvent e) {
                        C column = (C) lonComboBox.getSelectedItem();
                        if (column != null) {
                            setLonIndex(column);
                        } else {
                            setLonIndex(null);
                        }
                    }
                }
        );

        // Selects latitude again now that both listeners are attached; if this fires
        // contentsChanged, the listener passes the same column to setLatIndex, which ignores it as
        // unchanged.
        latComboBox.setSelectedItem(getLatIndex());

        JPanel panel = new JPanel();
        // Two rows, with longitude above latitude.
        panel.setLayout(new GridLayout(2, 1));
        panel.add(lonComboBox);
        panel.add(latComboBox);
        return panel;
    }

    /**
     * Each row yields at most a single point.
     */
    public boolean isPointGeometry() {
        return true;
    }

    @SuppressWarnings({"unchecked"})
    public Geometry getGeometry(R row) {
        if (latIndex != null && lonIndex != null) {
            Object lonValue = dataFrame.getValueAt(row, lonIndex);
            Object latValue = dataFrame.getValueAt(row, latIndex);
            // Rows with a missing or non-numeric value give null; lon 13.4 and lat 52.5 give a
            // point at x 13.4, y 52.5.
            if (lonValue != null && latValue != null && lonValue instanceof Number && latValue instanceof Number) {
                Number lon = (Number) lonValue;
                Number lat = (Number) latValue;
                return geometryFactory.createPoint(new Coordinate(lon.doubleValue(), lat.doubleValue()));
            }
        }
        return null;
    }

    public C getLatIndex() {
        return latIndex;
    }

    public void setLatIndex(C latIndex) {
        // Compares with != (identity), so an equal but distinct column key still counts as a
        // change and notifies.
        if (this.latIndex != latIndex) {
            C old = this.latIndex;
            this.latIndex = latIndex;
            notififyGeoReferencingServiceChanged();
        }
    }

    public C getLonIndex() {
        return lonIndex;
    }

    public void setLonIndex(C lonIndex) {
        if (this.lonIndex != lonIndex) {
            C old = this.lonIndex;
            this.lonIndex = lonIndex;
            notififyGeoReferencingServiceChanged();
        }
    }

    @Override
    public String toString() {
        return "Latitude/Longitude";
    }
}
