/*
 * Caches one factory per data frame in a static map and creates it on the first request. Each
 * factory builds its candidate services once, with lat/lon before geometry-column. getDefault
 * returns the first candidate that reports itself valid, and falls back to the first entry when
 * none does.
 */
package com.daltevex.cartoplot.georeferencing;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultGeoReferencingServiceFactory<Component, R> implements GeoReferencingServiceFactory<Component, R> {
  /**
   * Keyed by the data frame's equals and hashCode. No entry is ever removed, so each factory and
   * its services stay reachable for as long as the class is loaded.
   */
  private static Map<DataFrame, GeoReferencingServiceFactory> ourInstances = new HashMap<DataFrame, GeoReferencingServiceFactory>();

  private final List<GeoReferencingService<Component, R>> entries = new ArrayList<GeoReferencingService<Component, R>>();

  public static <R> GeoReferencingServiceFactory getInstance(final CPFactory cpFactory, DataFrame<R, ?, ?> dataFrame) {
    if (!ourInstances.containsKey(dataFrame)) {
      GeoReferencingServiceFactory f = new DefaultGeoReferencingServiceFactory<Object, R>(cpFactory, dataFrame);
      ourInstances.put(dataFrame, f);
    }
    return ourInstances.get(dataFrame);
  }

  /**
   * The order of this array is the preference order that getDefault uses. Subclasses can override
   * it to supply a different list.
   */
  protected <C> GeoReferencingService<Component, R>[] createServices(CPFactory cpFactory, DataFrame<R, C, ?> dataFrame) {
    return new GeoReferencingService[]{
        new LatLonGeoReferencingService<Component, R, C>(cpFactory, dataFrame),
        new GeometryGeoReferencingService<Component, R, C>(cpFactory, dataFrame)
    };
  }

  protected DefaultGeoReferencingServiceFactory(CPFactory cpFactory, final DataFrame<R, ?, ?> dataFrame) {
    entries.addAll(Arrays.asList(createServices(cpFactory, dataFrame)));
  }

  @Override
  public GeoReferencingService getDefault() {
    for (GeoReferencingService entry : entries) {
      if (entry.isValid()) {
        return entry;
      }
    }
    return entries.get(0);
  }

  @Override
  public List<GeoReferencingService<Component, R>> getGeoReferencingServices() {
    return entries;
  }

}
