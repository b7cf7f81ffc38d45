package com.daltevex.application.info.scope.v3.highlight;

/**
 * Tells that the state of one row of a {@link DataModel} changed.
 */
public class HighlightEvent {

    /**
     * The source lets listeners skip events they caused themselves.
     */
    private final Object source;

    private final int row;

    private final boolean active;

    public HighlightEvent(Object source, int row, boolean active) {
        this.source = source;
        this.row = row;
        this.active = active;
    }

    public Object getSource() {
        return source;
    }

    public int getRow() {
        return row;
    }

    /**
     * @return whether the row is selected or highlighted after the change
     */
    public boolean isActive() {
        return active;
    }
}
