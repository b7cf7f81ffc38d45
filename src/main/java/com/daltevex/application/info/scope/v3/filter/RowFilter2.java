/*
 * Counts, for each table row, how many sources currently exclude it, and a row passes only while
 * its count is zero. addElement and removeElement move a count by one, keep the passing total in
 * step and notify listeners only when a row crosses between zero and non-zero. This lets several
 * sliders exclude the same row without one undoing another.
 */
package com.daltevex.application.info.scope.v3.filter;

import com.daltevex.data.DataTable;

import java.util.Enumeration;
import java.util.Vector;

public class RowFilter2 implements FilterModel {

    private final DataTable data;
    private int filteredCount;
    /**
     * One exclusion count per row, sized to the table's row count at construction.
     */
    private int[] counters;
    private Vector listeners;

    public RowFilter2(DataTable data) {
        this.data = data;
        this.filteredCount = data.getRowCount();
        counters = new int[data.getRowCount()];
        for (int k = 0; k < data.getRowCount(); k++) {
            counters[k] = 0;
        }

        listeners = new Vector();
    }

    @Override
    public final boolean isPassing(int row) {
        if (counters[row] == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final synchronized void addElement(Object source, int row) {
        boolean before = isPassing(row);
        counters[row]++;
        // Example: a count going from 0 to 1 turns the row from passing to failing, lowers the
        // total and fires one event, while going from 1 to 2 changes nothing and fires no event.
        if (before != isPassing(row)) {
            filteredCount--;
            fireChange(new FilterEvent(source, row, isPassing(row)));
        }
    }

    @Override
    public final synchronized void removeElement(Object source, int row) {
        boolean before = isPassing(row);
        counters[row]--;

        if (counters[row] < 0)
            assert counters[row] >= 0 : "Filtered row " + row + "'s counter is smaller than 0 (current value " + counters[row] + ")";

        if (before != isPassing(row)) {
            filteredCount++;
            fireChange(new FilterEvent(source, row, isPassing(row)));
        }
    }

    @Override
    public final int getPassingCount() {
        return filteredCount;
    }

    @Override
    public final int getElementCount() {
        return data.getRowCount();
    }

    @Override
    public final void addFilterListener(FilterListener filterListener) {
        listeners.addElement(filterListener);
    }

    private void fireChange(FilterEvent filterEvent) {
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            ((FilterListener) enumeration.nextElement()).filterChanged(filterEvent);
        }
    }
}
