package com.daltevex.application.info.scope.v3.axis;

/**
 * Sent to all <code>ScopeListener</code> instances registered
 * with an <code>AxisModel</code> when a scope object has changed.
 *
 */
public final class ScopeEvent {
    /**
     * Immutable; the event carries only the source and the row, so a listener has to query the
     * model to learn what changed.
     */
    private final Object source;
    private final int row;

    /**
     * Creates a scope event.
     * @param source the source of this event.
     * @param row the index of the row affected by this event.
     */
    public ScopeEvent(Object source, int row) {
        this.source = source;
        // No range check here; a row passed through from a filter event is forwarded unchanged.
        this.row = row;
    }

    /**
     * Returns the row affected by this scope event.
     * @return the row affected by this scope event.
     */
    public final int getRow() {
        return row;
    }

    /**
     * Returns the source.
     * @return the source.
     */
    public final Object getSource() {
        return source;
    }
}
