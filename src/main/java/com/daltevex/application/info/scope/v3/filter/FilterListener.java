/*
 * Callback that hears about each single row flip in a filter.
 */
package com.daltevex.application.info.scope.v3.filter;

public interface FilterListener {

    public void filterChanged(FilterEvent filterEvent);
}
