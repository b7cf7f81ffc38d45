/*
 * A ModelListener2 that keeps a reference to its FilterList; it declares no callbacks.
 */
package com.daltevex.application.info.scope.v3.list;

final class FilterListBinding implements ModelListener2 {
	final FilterList filterList;

	FilterListBinding(FilterList filterList) {
		this.filterList = filterList;
	}
}
