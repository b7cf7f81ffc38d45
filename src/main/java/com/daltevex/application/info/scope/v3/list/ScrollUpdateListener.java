/*
 * On each VisibilityEvent, recomputes the FilterList's first visible row before repainting, so the
 * redraw uses the new offset.
 */
package com.daltevex.application.info.scope.v3.list;

final class ScrollUpdateListener implements SelectionListener {
	final FilterList filterList;

	ScrollUpdateListener(FilterList filterList) {
		this.filterList = filterList;
	}

	public void onSelection(VisibilityEvent e) {
		filterList.updateFirstRow();
		filterList.repaint();
	}
}
