/*
 * Button action that selects the zoom entry at a fixed position, passing itself as the source.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Select one of the zoom entries.
 */
final class SelectAction extends AbstractAction {
	private ZoomSelectionModel model;
	private int index;

	SelectAction(FocusPanel panel, String name, ZoomSelectionModel model, int i) {
		super(name);
		this.model = model;
		this.index = i;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// The title is looked up at click time, so a renamed entry still matches.
		model.selectEntry(this, model.getEntryTitle(index));
	}
}
