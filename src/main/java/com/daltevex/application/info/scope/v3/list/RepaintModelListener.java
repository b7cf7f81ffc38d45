/*
 * Repaints the FilterList on addListener events only; removeListener events do nothing and cause
 * no redraw.
 */
package com.daltevex.application.info.scope.v3.list;

final class RepaintModelListener implements FilterListener {
	final FilterList filterList;

	RepaintModelListener(FilterList filterList) {
		this.filterList = filterList;
	}

	public void addListener(SelectionEvent e) {
		filterList.repaint();
	}

	public void removeListener(SelectionEvent e) {
	}
}
