/*
 * Pair of final fields naming what sent a change and the column model it concerns, handed to
 * refresh listeners.
 */
package com.daltevex.application.info.scope.v3.table;

public class TableEvent {
    final Object source;
    final ColumnModel column;

    public TableEvent(Object source, ColumnModel column) {
        this.source = source;
        this.column = column;
    }
}
