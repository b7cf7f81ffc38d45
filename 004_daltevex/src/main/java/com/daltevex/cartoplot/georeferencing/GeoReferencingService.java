/*
 * Contract for turning a table row into a geometry: a service reports whether its settings are
 * usable, supplies a Swing editor for them, and announces setting changes to property change
 * listeners.
 */
package com.daltevex.cartoplot.georeferencing;

import com.vividsolutions.jts.geom.Geometry;

import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

public interface GeoReferencingService {

  boolean isValid();

  JComponent getEditor();

  Geometry getGeometry(final int row);

  void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener);

  void addPropertyChangeListener(final PropertyChangeListener listener);

  void removePropertyChangeListener(final PropertyChangeListener listener);

  void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener);
}
