/*
 * Immutable notice that one row's pass state has just flipped, carrying the object that caused the
 * flip, the row index and whether the row now passes.
 */
package com.daltevex.application.info.scope.v3.filter;

public final class FilterEvent {

    private final int row;
    private final Object source;
    private final boolean active;

    public FilterEvent(Object source, int row, boolean active) {
        this.source = source;
        this.row = row;
        this.active = active;
    }

    public final Object getSource() {
        return source;
    }

    public final int getRow() {
        return row;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final String toString() {
        return getClass().getName() + "[source=" + source + ",row=" + row + ",isActive=" + active + "]";
    }

}
