package com.daltevex.cartoplot.georeferencing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.table.TableModel;

/**
 * Keeps one factory per table model. Each factory holds one instance of every service it offers.
 */
public class GeoReferencingServiceFactory {

  /**
   * The map is static and unsynchronized, so getInstance should be called from a single thread.
   */
  private static Map<TableModel, GeoReferencingServiceFactory> ourInstances = new WeakHashMap<TableModel, GeoReferencingServiceFactory>();
  private final List<GeoReferencingService> entries = new ArrayList<GeoReferencingService>();

  public static GeoReferencingServiceFactory getInstance(final TableModel tableModel) {
    // Lookup follows the table model's equals and hashCode.
    if (!ourInstances.containsKey(tableModel)) {
      GeoReferencingServiceFactory factory = new GeoReferencingServiceFactory(tableModel);
      ourInstances.put(tableModel, factory);
    }
    return ourInstances.get(tableModel);
  }

  /**
   * Subclasses can override this to offer a different set of services. It is called from the
   * constructor, so an override must not rely on fields of the subclass.
   */
  protected GeoReferencingService[] createServices(final TableModel tableModel) {
    return new GeoReferencingService[]{
        new LatLonGeoReferencingService(tableModel),
        new GeometryGeoReferencingService(tableModel)};
  }

  protected GeoReferencingServiceFactory(final TableModel tableModel) {
    entries.addAll(Arrays.asList(createServices(tableModel)));
  }

  /**
   * Returns the first valid service in list order, so latitude/longitude is preferred over
   * geometry. If none is valid, the first service is returned. An empty list would throw
   * IndexOutOfBoundsException.
   */
  public GeoReferencingService getDefault() {
    for (GeoReferencingService entry : entries) {
      if (entry.isValid()) {
        return entry;
      }
    }
    return entries.get(0);
  }

  /**
   * Returns the live internal list, so changes made by callers affect getDefault.
   */
  public List<GeoReferencingService> getGeoReferencingServices() {
    return entries;
  }
}
