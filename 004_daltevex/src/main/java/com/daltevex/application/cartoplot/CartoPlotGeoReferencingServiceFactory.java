package com.daltevex.application.cartoplot;

import com.daltevex.cartoplot.georeferencing.Admin1GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GeoReferencingServiceFactory;
import com.daltevex.cartoplot.georeferencing.GeometryGeoReferencingService;
import com.daltevex.cartoplot.georeferencing.GoogleGeoReferencingService;
import com.daltevex.cartoplot.georeferencing.LatLonGeoReferencingService;
import com.daltevex.cartoplot.georeferencing.NominatimGeoReferencingService;
import com.daltevex.cartoplot.georeferencing.country.CountryGeoReferencingService;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.table.TableModel;

/**
 * One factory per table model; the weak map lets an entry go once its table model is no longer
 * referenced elsewhere.
 */
public class CartoPlotGeoReferencingServiceFactory extends GeoReferencingServiceFactory {

    private static Map<TableModel, GeoReferencingServiceFactory> ourInstances = new WeakHashMap<TableModel, GeoReferencingServiceFactory>();

    private CartoPlotGeoReferencingServiceFactory(TableModel tableModel) {
        super(tableModel);
    }

    /**
     * Not synchronized, so concurrent first calls for one table may each create a factory, and the
     * last put wins.
     */
    public static GeoReferencingServiceFactory getInstance(TableModel tableModel) {
        if (! ourInstances.containsKey(tableModel)) {
            GeoReferencingServiceFactory factory = new CartoPlotGeoReferencingServiceFactory(tableModel);
            ourInstances.put(tableModel, factory);
        }
        return ourInstances.get(tableModel);
    }

    /** {@inheritDoc} */
    @Override
    protected GeoReferencingService[] createServices(TableModel tableModel) {
        // Services are created in this order for every table model.
        return new GeoReferencingService[] {
                new LatLonGeoReferencingService(tableModel),
                new CountryGeoReferencingService(tableModel),
                new NominatimGeoReferencingService(tableModel),
                new GoogleGeoReferencingService(tableModel),
                new GeometryGeoReferencingService(tableModel),
                new Admin1GeoReferencingService(tableModel)
        };
    }
}
