package com.daltevex.application.info.scope.v3.list;

import java.util.TreeSet;

/**
 * Per-item selection flags addressed by index into the list source.
 */
public interface SelectionStore {

    /**
     * Returns whether the item with the specified index is selected.
     */
    public abstract boolean isSelected(int index);

    /**
     * Selects or deselects the item with the specified index.
     *
     * @param selected true for select, false for deselect
     */
    public abstract void setSelected(Object source, int index, boolean selected);

    /**
     * Selects or deselects all items.
     *
     * @param selected true for select, false for deselect
     */
    public abstract void setAllSelected(Object source, boolean selected);

    /**
     * Adds a <code>SelectionListener</code> to the listener list.
     *
     * @param listener The <code>SelectionListener</code> to be added
     */
    public abstract void addSelectionListener(SelectionListener listener);

    /**
     * Returns the selected indices in ascending order, as a TreeSet sorts them.
     */
    public abstract TreeSet getSelectedIndices();

}
