/*
 * Repaints the FilterList whenever the list's highlight model reports a change.
 */
package com.daltevex.application.info.scope.v3.list;

final class RepaintListener implements GhostListener {
	final FilterList filterList;

	RepaintListener(FilterList filterList) {
		this.filterList = filterList;
	}

	public void ghostChanged(HighlightEvent e) {
		filterList.repaint();
	}
}
