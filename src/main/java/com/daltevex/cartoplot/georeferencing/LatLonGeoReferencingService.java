/*
 * Locates a row as a JTS point built from numeric longitude and latitude values held in two
 * data-frame columns. The constructor guesses both columns from their names, and the setters let
 * the choice change, notifying listeners each time. The service is valid only while both columns
 * are set.
 */
package com.daltevex.cartoplot.georeferencing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

public class LatLonGeoReferencingService<Component, R, C> extends AbstractGeoReferencingService<Component, R> {
  private final GeometryFactory geometryFactory = new GeometryFactory();

  private DataFrame dataFrame;

  private C latIndex = null;
  private C lonIndex = null;

  public LatLonGeoReferencingService(CPFactory cpFactory, DataFrame<R, C, ?> dataFrame) {
    this.dataFrame = dataFrame;

    if (dataFrame != null) {

      // Exact matches on numeric columns first
      for (C c : dataFrame.columns()) {
        // Exact, case-insensitive name matches are tried first, and only on numeric columns. A
        // later exact match replaces an earlier one for the same side until both sides are found.
        if ((!cpFactory.isNumericType(dataFrame.getColumnClass(c)))) {
          continue;
        }

        final String name = dataFrame.getColumnName(c);
        if ("Longitude".equalsIgnoreCase(name) || "Lon".equalsIgnoreCase(name)) {
          lonIndex = c;
        }
        if ("Latitude".equalsIgnoreCase(name) || "Lat".equalsIgnoreCase(name)) {
          latIndex = c;
        }
        if (latIndex != null && lonIndex != null) {
          break;
        }
      }
      // Both must match exactly to skip the fallback. A single exact match is kept; the looser
      // match below only fills the side still missing.
      if (lonIndex != null && latIndex != null) {
        return;
      }

      // Fall back to looser name matching on any column
      for (C c : dataFrame.columns()) {
        final String name = dataFrame.getColumnName(c);
        // The looser pass ignores column type, and the null checks keep the first match per side.
        // For example, 'lon_deg' matches by prefix and 'Mean latitude' by substring. Any name
        // starting with 'lat' or 'lon', such as 'long_name', also matches.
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

  @Override
  public boolean isValid() {
    return latIndex != null && lonIndex != null;
  }

  @Override
  public Component getEditor() {
    return null;
  }

  @Override
  public boolean isPointGeometry() {
    return true;
  }

  @Override
  public Geometry getGeometry(R row) {
    if (latIndex != null && lonIndex != null) {

      final Object lonValue = dataFrame.getValueAt(row, lonIndex);
      final Object latValue = dataFrame.getValueAt(row, latIndex);
      // A null or non-numeric cell in either column leaves the row unlocated, and null is
      // returned.
      if (lonValue != null && latValue != null && lonValue instanceof Number && latValue instanceof Number) {
        Number lon = (Number) lonValue;
        Number lat = (Number) latValue;
        // Coordinate takes x first, so longitude becomes x and latitude becomes y.
        return geometryFactory.createPoint(new Coordinate(lon.doubleValue(), lat.doubleValue()));
      }
    }
    return null;
  }

  public C getLatIndex() {
    return latIndex;
  }

  public void setLatIndex(C latIndex) {
    // Compares keys by identity, so an equal but distinct key object still notifies listeners.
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
