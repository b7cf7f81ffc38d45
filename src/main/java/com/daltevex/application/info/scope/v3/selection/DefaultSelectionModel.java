/*
 * Holds one selected flag per data row plus a running count, and notifies listeners synchronously,
 * in the order they were added, only when a flag actually flips. The flag array is sized once from
 * the table's row count, while size and clearSelection read that count again on each call.
 */
package com.daltevex.application.info.scope.v3.selection;

import com.daltevex.data.DataTable;

import java.util.Enumeration;
import java.util.Vector;

public class DefaultSelectionModel implements SelectionModel {

    private final DataTable data;
    /**
     * A Vector accepts the same listener twice, and that listener is then called twice per event.
     */
    private final Vector listeners;
    private boolean[] selected;
    /**
     * Kept equal to the number of true flags by select, deselect and clearSelection.
     */
    private int selectedCount;

    public DefaultSelectionModel(DataTable data) {
        this.data = data;
        listeners = new Vector();
        selected = new boolean[data.getRowCount()];
        for (int s = 0; s < data.getRowCount(); s++) {
            selected[s] = false;
        }
        selectedCount = 0;
    }

    public boolean isSelected(int index) {
        return selected[index];
    }

    public void select(Object source, int index) {
        // This guard makes a repeated select of the same row silent; an index outside the array
        // throws ArrayIndexOutOfBoundsException.
        if (!selected[index]) {
            selected[index] = true;
            selectedCount++;
            fireChange(new SelectionEvent(source, index, selected[index]));
        }
    }

    public void deselect(Object source, int index) {
        if (selected[index]) {
            selected[index] = false;
            selectedCount--;
            fireChange(new SelectionEvent(source, index, selected[index]));
        }
    }

    public void clearSelection() {
        for (int s = 0; s < data.getRowCount(); s++) {
            if (selected[s]) {
                selected[s] = false;
                selectedCount--;
                // These events name this model as their source, not the caller.
                fireChange(new SelectionEvent(this, s, selected[s]));
            }
        }
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int size() {
        return data.getRowCount();
    }


    public void addListener(SelectionListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(SelectionListener listener) {
        listeners.removeElement(listener);
    }

    private void fireChange(SelectionEvent e) {
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            ((SelectionListener) enumeration.nextElement()).onSelectionChanged(e);
        }
    }
}
