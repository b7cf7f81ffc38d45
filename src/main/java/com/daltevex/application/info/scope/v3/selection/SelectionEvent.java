package com.daltevex.application.info.scope.v3.selection;

/**
 * Describes one row's change; selected is the row's state after the change.
 */
public class SelectionEvent {

    private final Object source;
    private final int index;
    private final boolean selected;

    public SelectionEvent(Object source, int index, boolean selected) {
        this.source = source;
        this.index = index;
        this.selected = selected;
    }

    /** Return the source of this event. */
    public Object getSource() {
        return source;
    }

    /** Return the index. */
    public int getIndex() {
        return index;
    }

    /** Return true if selected. */
    public boolean isSelected() {
        return selected;
    }
}
