package com.daltevex.cartoplot.georeferencing;

import com.vividsolutions.jts.geom.Geometry;

import java.beans.PropertyChangeListener;

/**
 * A georeferencing service provides access to a geometry that represents
 * the source of the specified row of the data frame
 *
 */
public interface GeoReferencingService<Component, R> {

  /**
   * Returns if the specified geoReferenceService can be used
   *
   * @return true if valid
   */
  boolean isValid();

  /**
   * Returns user interface to configure the georeferencing
   * @return component
   */
  Component getEditor();

  /**
   * Returns if this service provides point geometries.
   *
   * @return true if point geometries only
   */
  boolean isPointGeometry();

  /**
   * Returns a geometry for the source of the row
   *
   * @param row row object
   * @return geometry. May be null.
   */
  Geometry getGeometry(R row);

  /**
   * Register a georeferencing service listener
   * @param geoReferencingServiceListener listener
   */
  void addGeoReferencingServiceListener(GeoReferencingServiceListener geoReferencingServiceListener);

  /**
   * Remove georeferencing listener
   * @param geoReferencingServiceListener listener
   */
  void removeGeoReferencingServiceListener(GeoReferencingServiceListener geoReferencingServiceListener);

  /**
   * Register a listener that is told when a property of the service changes
   * @param listener listener
   */
  void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * Remove a property change listener
   * @param listener listener
   */
  void removePropertyChangeListener(PropertyChangeListener listener);
}
