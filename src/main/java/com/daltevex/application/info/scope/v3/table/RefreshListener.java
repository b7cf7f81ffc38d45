/*
 * Callback for column model changes; it receives the event naming the source and the column model.
 */
package com.daltevex.application.info.scope.v3.table;

public interface RefreshListener {
    public void onRefresh(TableEvent event);
}
