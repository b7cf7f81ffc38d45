package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelection;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEvent;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModelListener;

/**
 * Forwards the model's currently selected zoom selection to the map view.
 */
final class ZoomSelectionListener implements ZoomSelectionModelListener {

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
     *
     * @param event the zoom selection event
     */
    public void selectionChanged(ZoomSelectionEvent event) {
        // The event is not inspected; the current selection is always read from the model.
        ZoomSelection zoomSelection = zoomSelectionModel.getSelected();

        view.setZoomSelection(zoomSelection);
    }

    /**
     * Nothing to do for this notification.
     *
     * @param event the zoom selection event
     */
    public void modelChanged(ZoomSelectionEvent event) {
    }

    /**
     * Package-visible, so other classes in the package can reach the attached view.
     */
    final GeoMapView view;
    private final ZoomSelectionModel zoomSelectionModel;
}
