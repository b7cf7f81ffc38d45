/*
 * Toolbar action bound to one zoom entry position. Firing it selects the model's entry at that
 * index and names this action as the source of the change.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ZoomLevelAction extends AbstractAction {

    final GeoToolbar owner;

    private final ZoomSelectionModel selectionModel;

    private final int index;

    ZoomLevelAction(final GeoToolbar owner, final String name, final ZoomSelectionModel selectionModel, final int index) {
        super(name);
        this.owner = owner;
        this.selectionModel = selectionModel;
        this.index = index;
    }

    public void actionPerformed(final ActionEvent event) {
        selectionModel.selectEntry(this, selectionModel.getSelection(index));
    }
}
