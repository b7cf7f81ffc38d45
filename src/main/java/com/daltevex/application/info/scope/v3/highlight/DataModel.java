/*
 * Holds two BitSets of row indices, selected and highlighted, limited by the row count read once
 * when the model is built. Every setter passes through change, both clears pass through clear, and
 * both end in fire, which subclasses extend. Many of the public methods are plain aliases of one
 * another.
 */
package com.daltevex.application.info.scope.v3.highlight;

import com.daltevex.data.DataTable;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The selected and the highlighted rows of a data table. Each change of a row's state is told to the
 * highlight listeners with the row and its new state.
 */
public class DataModel {

    /**
     * The row count is fixed when the model is built, so rows added to the table later fall
     * outside the range and are ignored by change.
     */
    private final int rowCount;

    private final BitSet selected = new BitSet();

    private final BitSet highlighted = new BitSet();

    private final List<HighlightListener> listeners = new CopyOnWriteArrayList<HighlightListener>();

    public DataModel(DataTable data) {
        this.rowCount = data.getRowCount();
    }

    public int getRowCount() {
        return rowCount;
    }

    public void addHighlightListener(HighlightListener listener) {
        listeners.add(listener);
    }

    /**
     * The negative check is needed because BitSet.get throws on a negative index; rows at or past
     * rowCount are never set, so they read as false.
     */
    public boolean isSelected(int row) {
        return row >= 0 && selected.get(row);
    }

    public void select(Object source, int row) {
        change(selected, source, row, true);
    }

    public void deselect(Object source, int row) {
        change(selected, source, row, false);
    }

    public void addSelection(Object source, int row) {
        select(source, row);
    }

    public void removeSelection(Object source, int row) {
        deselect(source, row);
    }

    public int getSelectedCount() {
        return getSelectionCount();
    }

    public int getSelectionCount() {
        return selected.cardinality();
    }

    /**
     * The selected rows in ascending order.
     */
    public List<Integer> getSelectedRows() {
        final List<Integer> rows = new ArrayList<Integer>();
        // nextSetBit returns -1 when no set bit remains, which ends the loop; an empty selection
        // gives an empty list.
        for (int row = selected.nextSetBit(0); row >= 0; row = selected.nextSetBit(row + 1)) {
            rows.add(row);
        }
        return rows;
    }

    public void clearSelection() {
        clear(selected);
    }

    public boolean isHighlighted(int row) {
        return row >= 0 && highlighted.get(row);
    }

    public void highlight(Object source, int row) {
        change(highlighted, source, row, true);
    }

    public void unhighlight(Object source, int row) {
        change(highlighted, source, row, false);
    }

    public void addHighlighted(Object source, int row) {
        highlight(source, row);
    }

    public void removeHighlighted(Object source, int row) {
        unhighlight(source, row);
    }

    public int getHighlightedCount() {
        return highlighted.cardinality();
    }

    public void clearHighlighted() {
        clear(highlighted);
    }

    /**
     * Clears the highlighted rows; the selection stays.
     */
    public void clear() {
        clearHighlighted();
    }

    private void change(BitSet rows, Object source, int row, boolean active) {
        // Out-of-range rows and changes to the state a row already has are dropped with no event.
        // For example, highlighting row 5 twice fires once, and row 10 of a ten-row table is
        // ignored.
        if (row < 0 || row >= rowCount || rows.get(row) == active) {
            return;
        }
        rows.set(row, active);
        fire(source, row, active);
    }

    private void clear(BitSet rows) {
        // The set is copied and then emptied before firing, so listeners already see it empty, yet
        // each row that was set still gets one false event in ascending order. For example,
        // highlighted rows 2 and 7 fire (2, false) and then (7, false), with this model as the
        // source.
        final BitSet cleared = (BitSet) rows.clone();
        rows.clear();
        for (int row = cleared.nextSetBit(0); row >= 0; row = cleared.nextSetBit(row + 1)) {
            fire(this, row, false);
        }
    }

    /**
     * Tells the listeners of one row's change; subclasses add listeners of their own kind.
     */
    protected void fire(Object source, int row, boolean active) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a listener added during firing
        // doesn't disturb the loop and first hears of the next change.
        final HighlightEvent event = new HighlightEvent(source, row, active);
        for (HighlightListener listener : listeners) {
            listener.highlightChanged(event);
        }
    }
}
