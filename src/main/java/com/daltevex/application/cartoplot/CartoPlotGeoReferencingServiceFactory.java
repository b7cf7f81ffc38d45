package com.daltevex.application.cartoplot;

import com.daltevex.application.cartoplot.georeferencing.Admin1GeoReferencingService;
import com.daltevex.application.cartoplot.georeferencing.GoogleGeoReferencingService;
import com.daltevex.application.cartoplot.georeferencing.NominatimGeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceFactory;
import com.daltevex.cartoplot.georeferencing.LatLonGeoReferencingService;
import com.daltevex.cartoplot.georeferencing.country.CountryGeoReferencingService;
import com.daltevex.cartoplot.swing.georeferencing.SwingGeometryGeoReferencingService;
import com.daltevex.crossplatform.swing.SwingFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.TableModelDataFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.table.TableModel;

/**
 * One factory per table model; the weak map lets an entry go once its table model is no longer
 * referenced elsewhere. The map holds each factory weakly too, as its services hold the table: the
 * theme map of the table keeps the factory.
 */
public class CartoPlotGeoReferencingServiceFactory implements GeoReferencingServiceFactory {

    private static Map<TableModel, WeakReference<GeoReferencingServiceFactory>> ourInstances = new WeakHashMap<TableModel, WeakReference<GeoReferencingServiceFactory>>();
    private final List<GeoReferencingService> entries = new ArrayList<GeoReferencingService>();

    private CartoPlotGeoReferencingServiceFactory(TableModel tableModel) {
        entries.addAll(Arrays.asList(createServices(tableModel)));
    }

    /**
     * Returns the first valid service in list order, so latitude/longitude is preferred. If none is
     * valid, the first service is returned.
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
    public List getGeoReferencingServices() {
        return entries;
    }

    /**
     * Not synchronized, so concurrent first calls for one table may each create a factory, and the
     * last put wins.
     */
    public static GeoReferencingServiceFactory getInstance(TableModel tableModel) {
        WeakReference<GeoReferencingServiceFactory> reference = ourInstances.get(tableModel);
        GeoReferencingServiceFactory factory = reference != null ? reference.get() : null;
        if (factory == null) {
            factory = new CartoPlotGeoReferencingServiceFactory(tableModel);
            ourInstances.put(tableModel, new WeakReference<GeoReferencingServiceFactory>(factory));
        }
        return factory;
    }

    protected GeoReferencingService[] createServices(TableModel tableModel) {
        // Services are created in this order for every table model. The data frame services see the
        // table through a data frame whose rows are the table's row indices.
        final DataFrame dataFrame = new TableModelDataFrame(tableModel);
        return new GeoReferencingService[] {
                new LatLonGeoReferencingService(SwingFactory.getInstance(), dataFrame),
                new CountryGeoReferencingService(tableModel),
                new NominatimGeoReferencingService(dataFrame),
                new GoogleGeoReferencingService(dataFrame),
                new SwingGeometryGeoReferencingService(dataFrame),
                new Admin1GeoReferencingService(dataFrame)
        };
    }
}
