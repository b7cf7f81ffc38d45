package com.daltevex.application.info.scope.v3.list;

/**
 * Selection through the isSelected2 and setSelected2 pair, plus a count of selected items.
 */
public interface SelectionModel {

    boolean isSelected2(int index);

    /**
     * Selects or deselects the item at the given index.
     *
     * @param source   the source of the event for self-filtering, maybe null
     * @param index    the index to select or unselect
     * @param selected true if selected, false if unselected
     */
    void setSelected2(Object source, int index, boolean selected);

    /**
     * Input handlers compare this with the list size to tell when every item is selected.
     */
    int getSelectedCount();

    void addListener(ModelChangeListener listener);
}
