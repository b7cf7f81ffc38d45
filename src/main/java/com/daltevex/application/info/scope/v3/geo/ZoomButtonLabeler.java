/*
 * Keeps toolbar button texts in step with zoom entry titles: each time the entry list changes,
 * button i gets the title of entry i. Selection changes do nothing here.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import javax.swing.AbstractButton;

final class ZoomButtonLabeler implements ZoomSelectionListener {

    final GeoToolbar owner;

    private final ZoomSelectionModel selectionModel;

    private final AbstractButton[] buttons;

    ZoomButtonLabeler(final GeoToolbar owner, final ZoomSelectionModel selectionModel, final AbstractButton[] buttons) {
        this.owner = owner;
        this.selectionModel = selectionModel;
        this.buttons = buttons;
    }

    public void onEntriesChanged() {
        // buttons must hold at least getEntryCount() elements. Any extra buttons keep their old
        // text.
        for (int i = 0; i < selectionModel.getEntryCount(); i++) {
            buttons[i].setText(selectionModel.getTitle(i));
        }
    }

    public void onSelectionChanged() {
    }
}
