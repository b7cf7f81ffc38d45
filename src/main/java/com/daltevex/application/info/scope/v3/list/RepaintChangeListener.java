/*
 * Repaints its FilterList whenever the selection model fires a FilterEvent, whatever the item or
 * value.
 */
package com.daltevex.application.info.scope.v3.list;

final class RepaintChangeListener implements ModelChangeListener {
	final FilterList filterList;

	RepaintChangeListener(FilterList filterList) {
		this.filterList = filterList;
	}

	public void modelChanged(FilterEvent e) {
		filterList.repaint();
	}
}
