/*
 * Keeps one factory per DataFrame, each holding a fixed list of georeferencing services built for
 * that frame, and picks a default among them. The map is weak-keyed, so a factory can be dropped
 * once its frame is no longer strongly reachable elsewhere. Services are created once per factory,
 * so later calls return the same instances together with any column choices made in their editors.
 */
package com.daltevex.cartoplot.swing.georeferencing;

import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceFactory;
import com.daltevex.cartoplot.swing.georeferencing.country.CountryGeoReferencingService;
import com.daltevex.cartoplot.swing.georeferencing.county.USCountiesGeoReferencingService;
import com.daltevex.molap.dataframe.DataFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

/**
 * Factory to create {@link GeoReferencingService} instances.
 */
public class SwingGeoReferencingServiceFactory<R> implements GeoReferencingServiceFactory<JComponent, R> {

    /**
     * Keys are compared by the frame's equals and hashCode, and the map has no synchronization.
     */
    final static private Map<DataFrame, SwingGeoReferencingServiceFactory> ourInstances = new WeakHashMap<DataFrame, SwingGeoReferencingServiceFactory>();

    private final List<GeoReferencingService<JComponent, R>> entries = new ArrayList<GeoReferencingService<JComponent, R>>();

    /**
     * Creates and caches a factory on the first call for a frame; later calls for that frame
     * return the cached one.
     */
    static public <R> SwingGeoReferencingServiceFactory getInstance(DataFrame<R, ?, ?> dataFrame) {
        if (!ourInstances.containsKey(dataFrame)) {
            SwingGeoReferencingServiceFactory factory = new SwingGeoReferencingServiceFactory(dataFrame);
            ourInstances.put(dataFrame, factory);
        }
        return ourInstances.get(dataFrame);
    }

    /**
     * The order here is the order getDefault scans, so lat/lon wins over geometry, country and
     * county when several are valid.
     */
    protected <C> GeoReferencingService<JComponent, R>[] createServices(DataFrame<R, C, ?> dataFrame) {
        return new GeoReferencingService[]{
                new SwingLatLonGeoReferencingService<R, C>(dataFrame),
                new SwingGeometryGeoReferencingService<R, C>(dataFrame),
                new CountryGeoReferencingService<R, C>(dataFrame),
                new USCountiesGeoReferencingService<R, C>(dataFrame)
        };
    }

    protected SwingGeoReferencingServiceFactory(DataFrame<R, ?, ?> dataFrame) {
        entries.addAll(Arrays.asList(createServices(dataFrame)));
    }

    /**
     * Returns the first service whose isValid holds; when none does, falls back to entry 0, the
     * lat/lon service in the default list.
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
     * Returns the live list itself, so changes made by callers affect getDefault.
     */
    public List<GeoReferencingService<JComponent, R>> getGeoReferencingServices() {
        return entries;
    }
}
