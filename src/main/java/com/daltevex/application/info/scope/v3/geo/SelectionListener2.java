/*
 * Each time the zoom-selection model's selected entry changes, the entry goes to
 * animateToSelection, which stops any running animation and starts a new one. Changes to the list
 * of entries do nothing.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

/**
 * Animates the map panel to the selected zoom entry whenever the selection changes.
 */
final class SelectionListener2 implements ZoomSelectionListener {

    private ZoomSelectionModel selectionModel;
    private GeoMapPanel panel;

    SelectionListener2(final GeoMapPanel panel, final ZoomSelectionModel zoomModel) {
        this.panel = panel;
        selectionModel = zoomModel;
    }

    @Override
    public final void onSelectionChanged() {
        // The entry is read when the event arrives, so the animation aims at the entry selected
        // now.
        ZoomSelectionEntry selectedEntry = selectionModel.getSelectedEntry();
        panel.animateToSelection(selectedEntry);
    }

    @Override
    public final void onEntriesChanged() {
    }

}
