package com.daltevex.cartoplot.georeferencing;

import java.util.List;

/**
 * Offers the georeferencing services for one data source. Each factory holds one instance of every
 * service it offers.
 */
public interface GeoReferencingServiceFactory<Component, R> {

  /**
   * Returns the first valid service in list order. If none is valid, the first service is returned.
   */
  GeoReferencingService<Component, R> getDefault();

  /**
   * Returns the live internal list, so changes made by callers affect getDefault.
   */
  List<GeoReferencingService<Component, R>> getGeoReferencingServices();
}
