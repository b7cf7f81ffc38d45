package com.daltevex.application.info.scope.v3.list.tracking;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.list.FilterEvent;
import com.daltevex.application.info.scope.v3.list.ModelChangeListener;
import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.model.ItemModel;

/**
 * Filters the rows by the items of one filter list: a row is hidden while one of its items is
 * deactivated, and a row without an item is hidden while any item of the list is deactivated. For each
 * row the tracker counts its deactivated items and adds one filter to the row filter while the count
 * is above zero.
 */
public final class RowCountTracker {

    private final ItemModel items;

    private final SelectableList list;

    private final RowFilter rowFilter;

    /**
     * Per row, the number of deactivated items that contain it; the array is indexed by row, sized
     * from the row filter.
     */
    private final int[] inactive;

    private boolean unassignedFiltered;

    public RowCountTracker(ItemModel items, SelectableList list, RowFilter rowFilter) {
        this.items = items;
        this.list = list;
        this.rowFilter = rowFilter;
        this.inactive = new int[rowFilter.getRowCount()];
        for (int item = 0; item < items.getSize(); item++) {
            // Items not selected at construction count as deactivated from the start.
            if (!list.isSelected2(item)) {
                setActive(item, false);
            }
        }
        // unassignedFiltered starts false, so this adds the filters for rows without an item if
        // items are already off.
        updateUnassigned();
        list.addListener(new ModelChangeListener() {
            public void modelChanged(FilterEvent event) {
                // Own events are skipped to avoid a loop. After any item change, the rows without
                // an item are checked again.
                if (event.getSource() != RowCountTracker.this && event.getIndex() >= 0) {
                    setActive(event.getIndex(), event.isActive());
                    updateUnassigned();
                }
            }
        });
    }

    private void setActive(int item, boolean active) {
        for (int i = 0; i < items.getMemberCount(item); i++) {
            final int row = items.getMember(item, i);
            if (active) {
                inactive[row]--;
                // A row is shown again only when its last deactivated item returns; a row in two
                // inactive items goes from 2 to 1 and stays hidden.
                if (inactive[row] == 0) {
                    rowFilter.removeFilter(this, row);
                }
            } else {
                inactive[row]++;
                // One filter per row, added on the step from 0 to 1, keeps the add and remove
                // calls balanced.
                if (inactive[row] == 1) {
                    rowFilter.addFilter(this, row);
                }
            }
        }
    }

    private void updateUnassigned() {
        // Any deactivated item filters the rows without an item; for example, 4 of 5 selected
        // means filtered.
        final boolean filtered = list.getSelectedCount() < items.getSize();
        // Acting only when the state changes keeps each row from having its filter added twice.
        if (filtered != unassignedFiltered) {
            unassignedFiltered = filtered;
            for (int i = 0; i < items.getUnassignedCount(); i++) {
                if (filtered) {
                    rowFilter.addFilter(this, items.getUnassignedItem(i));
                } else {
                    rowFilter.removeFilter(this, items.getUnassignedItem(i));
                }
            }
        }
    }
}
