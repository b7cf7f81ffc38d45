package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

/**
 * Forwards the model's currently selected zoom selection to the map view.
 */
final class ZoomSelectionListener implements com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener {

    /**
     * Constructor
     *
     * @param geoMapView         the currently attached geo map view
     * @param zoomSelectionModel the zoom selection model to monitor
     */
    ZoomSelectionListener(GeoMapView geoMapView, ZoomSelectionModel zoomSelectionModel) {
        this.view = geoMapView;
        this.zoomSelectionModel = zoomSelectionModel;
    }

    /**
     * Applies the selected zoom selection to the view
     */
    public void onSelectionChanged() {
        // The current selection is always read from the model.
        ZoomSelectionEntry zoomSelection = zoomSelectionModel.getSelectedEntry();

        view.startZoom(zoomSelection);
    }

    /**
     * Nothing to do for this notification.
     */
    public void onEntriesChanged() {
    }

    /**
     * Package-visible, so other classes in the package can reach the attached view.
     */
    final GeoMapView view;
    private final ZoomSelectionModel zoomSelectionModel;
}
