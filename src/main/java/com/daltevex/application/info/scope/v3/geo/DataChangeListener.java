package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.data.properties.DataEvent;
import com.daltevex.data.properties.DataListener;
import com.daltevex.data.properties.PropertyStore;

/**
 * Recomputes a map view's geo points from the stored properties whenever the data changes.
 */
final class DataChangeListener implements DataListener {

    /**
     * Constructor
     *
     * @param mapView    the map view itself
     * @param properties the properties passed to the map view on a change
     */
    DataChangeListener(GeoMapView mapView, PropertyStore properties) {
        this.view = mapView;
        this.properties = properties;
    }

    /**
     * Updates the geo points of the view and repaints it.
     *
     * @param event data change event
     */
    public void onChange(DataEvent event) {
        // Points are updated before the repaint so the new frame shows current data.
        view.loadBackground(properties);
        view.repaint();
    }


    final GeoMapView view;
    private final PropertyStore properties;
}
