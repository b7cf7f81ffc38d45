package com.daltevex.application.info.scope.v3.selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows are addressed by index from 0 up to size() minus 1.
 */
public interface SelectionModel {

    /** Return true if the given row is selected. */
    public boolean isSelected(int index);

    /**
     * Select a row.
     *
     * @param source the source of the event
     */
    public void select(Object source, int row);

    /**
     * Deselect a row.
     *
     * @param source the source of the event
     */
    public void deselect(Object source, int row);

    /** Clear all selections. */
    public void clearSelection();

    /** Return the number of selected rows. */
    public int getSelectedCount();

    /** Return the number of rows. */
    public int size();

    /** Add a selection listener. */
    public void addListener(SelectionListener listener);

    /** Remove a selection listener. */
    public void removeListener(SelectionListener listener);

    /**
     * The selected rows, in ascending order.
     */
    default Collection<Integer> getSelected() {
        List<Integer> rows = new ArrayList<Integer>();
        for (int row = 0; row < size(); row++) {
            if (isSelected(row)) {
                rows.add(Integer.valueOf(row));
            }
        }
        return rows;
    }
}
