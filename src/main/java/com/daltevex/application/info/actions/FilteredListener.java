/*
 * Copies the Boolean held in the ShowFilteredAction's filter selection into the action's selected
 * state on every selection change, keeping the toggle in step.
 */
package com.daltevex.application.info.actions;

import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

final class FilteredListener implements SelectionListener {
	private ShowFilteredAction action;
	
	FilteredListener(ShowFilteredAction showFilteredAction) {
	    this.action = showFilteredAction;
	}

	@Override
	public final void selectionChanged(SelectionEvent event) {
		this.action.setSelected(((Boolean) this.action.filter.getSelected())
				.booleanValue());
	}
}
