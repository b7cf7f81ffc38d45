/*
 * Repaints the FilterList on every GhostEvent the list sends, ignoring the event's contents.
 */
package com.daltevex.application.info.scope.v3.list;

final class RepaintSelectionListener implements GhostEventListener {
	final FilterList filterList;

	RepaintSelectionListener(FilterList filterList) {
		this.filterList = filterList;
	}

	public void ghostEventChanged(GhostEvent e) {
		filterList.repaint();
	}
}
