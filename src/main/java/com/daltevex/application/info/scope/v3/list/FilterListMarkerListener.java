/*
 * A Marker that holds the FilterList it was created for and has no behaviour.
 */
package com.daltevex.application.info.scope.v3.list;

final class FilterListMarkerListener implements Marker {
	final FilterList filterList;

	FilterListMarkerListener(FilterList filterList) {
		this.filterList = filterList;
	}
}
