package com.daltevex.application.info.scope.v3.list;

/**
 * Boolean selection per index, with change notification through GhostEventListener.
 */
public interface SelectionSupport {
    /**
     * True if the item is selected.
     *
     * @param index the index of the item
     * @return true if the item is selected
     */
    boolean isSelected(int index);

    /**
     * Selects or deselects the item at the given index.
     *
     * @param source   the source of the event for self-filtering, maybe null
     * @param index    the index of the item
     * @param selected true if selected, false if unselected
     */
    void setSelected(Object source, int index, boolean selected);

    void addListener(GhostEventListener listener);

}
