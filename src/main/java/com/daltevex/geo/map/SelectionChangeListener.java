/*
 * Starts an animated zoom on the panel towards whichever entry the zoom selection model now
 * selects; a change to the list of entries does nothing, so only a new selection moves the map.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionEntry;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

final class SelectionChangeListener implements ZoomSelectionListener {

    private ZoomSelectionModel zoomSelectionModel;

    private DefaultMapPanel panel;

    SelectionChangeListener(DefaultMapPanel panel, ZoomSelectionModel zoomSelectionModel) {
        this.panel = panel;
        this.zoomSelectionModel = zoomSelectionModel;
    }

    @Override
    public final void onSelectionChanged() {
        final ZoomSelectionEntry selectedEntry = zoomSelectionModel.getSelectedEntry();
        panel.animateTo(selectedEntry);
    }

    @Override
    public final void onEntriesChanged() {
    }

}
