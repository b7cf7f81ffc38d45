/*
 * Starts an animated zoom on the plot view to whichever entry the zoom selection model reports as
 * selected. Changes to the list of entries are ignored.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

final class SelectionRepaintListener implements ZoomSelectionListener {

    final GeoPlotView view;

    private final ZoomSelectionModel selectionModel;

    SelectionRepaintListener(final GeoPlotView view, final ZoomSelectionModel selectionModel) {
        this.view = view;
        this.selectionModel = selectionModel;
    }

    public void onSelectionChanged() {
        // The target entry is read from the model when the notification arrives; it is not passed
        // in with the event.
        final ZoomSelectionEntry selection = selectionModel.getSelectedEntry();
        view.startZoom(selection);
    }

    public void onEntriesChanged() {
    }
}
