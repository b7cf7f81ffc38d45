/*
 * Keeps the marks of a filter list and the row selection in step in both directions, and moves the
 * cursor from the item under the pointer. A per-item count of selected rows is seeded from the
 * current selection. After that, list events select or deselect rows, and row events move the
 * counts. Each listener skips events whose source is this object, so its own changes are not
 * handed back as new input. The highlight listener sets the cursor to an item's single visible
 * row, or clears it.
 */
package com.daltevex.application.info.scope.v3.list.tracking;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.list.FilterListener;
import com.daltevex.application.info.scope.v3.list.GhostListener;
import com.daltevex.application.info.scope.v3.list.HighlightEvent;
import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.model.ItemModel;
import com.daltevex.application.info.scope.v3.selection.SelectionEvent;
import com.daltevex.application.info.scope.v3.selection.SelectionListener;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

/**
 * Links the marked (selected) items of a filter list with the selected rows: marking an item selects
 * its visible rows, and an item is marked while at least one of its rows is selected. The item under
 * the mouse also moves the cursor to its row when it has exactly one.
 */
public final class MarkerCounter {

    private final ItemModel items;

    private final SelectableList list;

    private final SelectionModel rows;

    private final RowFilter rowFilter;

    /**
     * Selected-row count per item; the item is marked while this is above zero.
     */
    private final int[] selected;

    public MarkerCounter(ItemModel items, SelectableList list, SelectionModel rows, RowFilter rowFilter, final ValueModel cursor) {
        this.items = items;
        this.list = list;
        this.rows = rows;
        this.rowFilter = rowFilter;
        this.selected = new int[items.getSize()];
        for (int item = 0; item < items.getSize(); item++) {
            for (int i = 0; i < items.getMemberCount(item); i++) {
                if (rows.isSelected(items.getMember(item, i))) {
                    mark(item);
                }
            }
        }
        list.addListener(new FilterListener() {
            public void addListener(com.daltevex.application.info.scope.v3.list.SelectionEvent event) {
                // A negative index is skipped here; it does not name one item.
                if (event.getSource() != MarkerCounter.this && event.getIndex() >= 0) {
                    selectItem(event.getIndex(), event.isSelected());
                }
            }

            // Rows that belong to no item take the selection state of the list event directly. No
            // count is kept for them because they have no item.
            public void removeListener(com.daltevex.application.info.scope.v3.list.SelectionEvent event) {
                // all items at once: the rows without an item follow
                for (int i = 0; i < MarkerCounter.this.items.getUnassignedCount(); i++) {
                    selectRow(MarkerCounter.this.items.getUnassignedItem(i), event.isSelected());
                }
            }
        });
        rows.addListener(new SelectionListener() {
            public void onSelectionChanged(SelectionEvent event) {
                if (event.getSource() != MarkerCounter.this) {
                    rowChanged(event.getIndex(), event.isSelected());
                }
            }
        });
        list.getHighlightModel().addListener(new GhostListener() {
            public void ghostChanged(HighlightEvent event) {
                final int item = event.getTextIndex();
                // If the cursor already rests on one of this item's rows, it is left there rather
                // than being moved.
                if (item >= 0 && cursor.hasValue() && isMember(item, cursor.getValue())) {
                    return;
                }
                // The cursor only jumps when the item has exactly one row and that row is visible.
                // Every other case, including a negative index, clears it with -1.
                if (item >= 0 && MarkerCounter.this.items.getMemberCount(item) == 1
                        && MarkerCounter.this.rowFilter.isVisible(MarkerCounter.this.items.getMember(item, 0))) {
                    cursor.setValue(MarkerCounter.this, MarkerCounter.this.items.getMember(item, 0));
                } else {
                    cursor.setValue(MarkerCounter.this, -1);
                }
            }
        });
    }

    private boolean isMember(int item, int row) {
        for (int i = 0; i < items.getMemberCount(item); i++) {
            if (items.getMember(item, i) == row) {
                return true;
            }
        }
        return false;
    }

    private void selectItem(int item, boolean select) {
        for (int i = 0; i < items.getMemberCount(item); i++) {
            final int row = items.getMember(item, i);
            // Only visible, unselected rows are selected, and only rows that really change are
            // counted. The count must be kept here because the row listener ignores events from
            // this object.
            if (select && !rows.isSelected(row) && rowFilter.isVisible(row)) {
                rows.select(this, row);
                selected[item]++;
            } else if (!select && rows.isSelected(row)) {
                rows.deselect(this, row);
                selected[item]--;
            }
        }
    }

    /**
     * Changes the selection without touching the counts, because these rows belong to no item.
     */
    private void selectRow(int row, boolean select) {
        if (select && !rows.isSelected(row) && rowFilter.isVisible(row)) {
            rows.select(this, row);
        } else if (!select && rows.isSelected(row)) {
            rows.deselect(this, row);
        }
    }

    private void rowChanged(int row, boolean select) {
        for (int i = 0; i < items.getGroupCount(row); i++) {
            final int item = items.getGroupOf(row, i);
            if (select) {
                mark(item);
            } else {
                // For example, an item with rows 4 and 9 goes to 1 when 4 is selected and is
                // marked. Selecting 9 takes it to 2 with no call, and deselecting both takes it to
                // 0, which unmarks it.
                selected[item]--;
                if (selected[item] == 0) {
                    list.setSelected3(this, item, false);
                }
            }
        }
    }

    private void mark(int item) {
        selected[item]++;
        // Marks only on the step from 0 to 1, so more selected rows do not repeat the call.
        if (selected[item] == 1) {
            list.setSelected3(this, item, true);
        }
    }
}
