/*
 * Radio menu action that makes its column the colouring column of a ColorPanel and recolours the
 * map.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.util.swing.actions.ToggleAction;

import java.awt.event.ActionEvent;

final class ColorMenuItem extends ToggleAction {
	private int colorValue;
	private int itemIndex;
	private ColorPanel panel;

	ColorMenuItem(ColorPanel panel, String name, int newColor, int i) {
		super(name);
		this.panel = panel;
		this.colorValue = newColor;
		itemIndex = i;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The superclass call updates the toggle state first.
		super.actionPerformed(event);
		panel.colorIndex = colorValue;
		panel.applyColors();
	}
}
