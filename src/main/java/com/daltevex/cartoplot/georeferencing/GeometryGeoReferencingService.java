/*
 * Locates a row by reading a JTS Geometry stored directly in one column of the data frame. The
 * constructor picks that column, and setGeometryIndex notifies registered listeners whenever the
 * choice changes. The service is valid only while a column is chosen.
 */
package com.daltevex.cartoplot.georeferencing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

public class GeometryGeoReferencingService<Component, R, C> extends AbstractGeoReferencingService<Component, R> {
  private CPFactory cpFactory;
  protected DataFrame<R, C, ?> dataFrame;

  private C geometryIndex = null;

  public GeometryGeoReferencingService(CPFactory cpFactory, DataFrame<R, C, ?> dataFrame) {
    this.cpFactory = cpFactory;
    this.dataFrame = dataFrame;

    if (dataFrame != null) {

      // Every column whose class is assignable to Geometry is set in turn, so the last such column
      // wins. If there is no such column, the service stays invalid.
      for (C c : dataFrame.columns()) {
        if ((cpFactory.isAssignableFrom(Geometry.class, dataFrame.getColumnClass(c)))) {
          setGeometryIndex(c);
        }
      }
    }


  }

  @Override
  public boolean isValid() {
    return geometryIndex != null;
  }

  @Override
  public Component getEditor() {
    return null;
  }

  @Override
  public boolean isPointGeometry() {
    // A column counts as point geometry only when its declared class is assignable to Point.
    return cpFactory.isAssignableFrom(Point.class, dataFrame.getColumnClass(geometryIndex));
  }

  @Override
  public Geometry getGeometry(R row) {
    if (geometryIndex != null) {
      final Geometry geometry = (Geometry) dataFrame.getValueAt(row, geometryIndex);
      return geometry;
    } else {
      return null;
    }
  }

  public C getGeometryIndex() {
    return geometryIndex;
  }

  public void setGeometryIndex(C geometryIndex) {
    // Compares keys by identity, so an equal but distinct key object still triggers a
    // notification.
    if (this.geometryIndex != geometryIndex) {
      C old = this.geometryIndex;
      this.geometryIndex = geometryIndex;
      notififyGeoReferencingServiceChanged();
    }
  }

  @Override
  public String toString() {
    return "Geometry";
  }
}
