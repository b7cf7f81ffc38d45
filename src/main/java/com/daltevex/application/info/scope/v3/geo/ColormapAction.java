/*
 * Radio menu action for one colormap. Firing it stores this colormap's position in the panel's
 * colormap array as the current choice, then recolours the map with it.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

final class ColormapAction extends ToggleAction {

    final GeoFeaturePanel owner;

    private final int colormapIndex;

    ColormapAction(final GeoFeaturePanel owner, final String description, final int colormapIndex) {
        super(description);
        this.owner = owner;
        this.colormapIndex = colormapIndex;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        super.actionPerformed(event);
        owner.selectedColormap = colormapIndex;
        owner.updateColors();
    }
}
