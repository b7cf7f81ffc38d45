/*
 * Radio menu action for one background-colour entry. When fired, it lets the toggle base update
 * its own state first. It then stores its matrix column and its entry number in the panel and
 * recolours the map.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

final class BackgroundColorAction extends ToggleAction {

    final GeoFeaturePanel owner;

    private final int colorIndex;

    private final int groupIndex;

    BackgroundColorAction(final GeoFeaturePanel owner, final String description, final int colorIndex, final int groupIndex) {
        super(description);
        this.owner = owner;
        this.colorIndex = colorIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        super.actionPerformed(event);
        owner.selectedColorIndex = colorIndex;
        // updateColors reads only the column and the colormap, so selectedGroup is stored here but
        // has no effect on the colours.
        owner.selectedGroup = groupIndex;
        owner.updateColors();
    }
}
