package com.daltevex.soom.lens.zoom.selection;

/**
 * Both callbacks take no arguments, so listeners query the model for its state.
 */
public interface ZoomSelectionListener {

	/**
	 * Called when the entries have been changed.
	 */
	void onEntriesChanged();

	/**
	 * Called when the selection has been changed.
	 */
	void onSelectionChanged();
}
