/*
 * Radio menu action that switches a ColorPanel to the palette at mapIndex and recolours the map at
 * once.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.util.swing.actions.ToggleAction;

import java.awt.event.ActionEvent;

final class ColormapMenuItem extends ToggleAction {
	private int mapIndex;
	private ColorPanel panel;

	ColormapMenuItem(ColorPanel panel, String name, int mapIndex) {
		super(name);
		this.panel = panel;
		this.mapIndex = mapIndex;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		super.actionPerformed(event);
		// Index into the colorMaps array of ColorPanel.
		panel.colorMapIndex = mapIndex;
		panel.applyColors();
	}
}
