/*
 * Callback with one no-argument method, called by SimpleGeoModel after its bounds are rebuilt.
 */
package com.daltevex.geo.model;

public interface GeoListener {

  void geoChanged();

}
