/*
 * Keeps button captions equal to the zoom entry titles when the entry list changes; selection
 * changes need no work.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.soom.lens.zoom.selection.ZoomSelectionListener;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;

import javax.swing.AbstractButton;

final class ButtonLabelUpdater implements ZoomSelectionListener {
	private ZoomSelectionModel model;
	private AbstractButton[] buttons;

	ButtonLabelUpdater(FocusPanel panel, ZoomSelectionModel model, AbstractButton[] buttons) {
		this.model = model;
		this.buttons = buttons;
	}

	@Override
	public final void onEntriesChanged() {
		// Button i matches entry i, so the array must hold at least getEntryCount() buttons.
		for (int i = 0; i < model.getEntryCount(); i++) {
			// This sets the visible button text.
			buttons[i].setText(model.getTitle(i));
		}
	}

	@Override
	public final void onSelectionChanged() {
	}

}
