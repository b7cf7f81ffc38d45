/*
 * Callback with no arguments, run when a georeferencing service reports that its settings changed.
 */
package com.daltevex.cartoplot.georeferencing;

public interface GeoReferencingServiceListener {

  void geoReferencingServiceChanged();
}
