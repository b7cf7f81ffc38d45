/*
 * Counts, for each item of a filter list, how many of its rows the row filter hides, and sets the
 * item's list state while all of them are hidden. The constructor first fills the counts from the
 * filter's current visibility and then listens to the filter. Each changed row is mapped to every
 * item that holds it, and those counts are adjusted. The list is told only when a count crosses
 * the all-hidden boundary, not on every change.
 */
package com.daltevex.application.info.scope.v3.list.tracking;

import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.filter.RowFilterEvent;
import com.daltevex.application.info.scope.v3.filter.RowFilterListener;
import com.daltevex.application.info.scope.v3.list.SelectableList;
import com.daltevex.application.info.scope.v3.model.ItemModel;

/**
 * Greys out ("ghosts") the items of a filter list whose rows are all hidden by the row filter. For
 * each item the tracker counts its hidden rows.
 */
public final class CountTracker {

    private final ItemModel items;

    private final SelectableList list;

    /**
     * Hidden-row count per item, indexed like the item model; it stays between 0 and that item's
     * member count.
     */
    private final int[] hidden;

    public CountTracker(ItemModel items, SelectableList list, RowFilter rowFilter) {
        this.items = items;
        this.list = list;
        this.hidden = new int[items.getSize()];
        for (int item = 0; item < items.getSize(); item++) {
            for (int i = 0; i < items.getMemberCount(item); i++) {
                if (!rowFilter.isVisible(items.getMember(item, i))) {
                    increment(item);
                }
            }
        }
        rowFilter.addListener(new RowFilterListener() {
            public void filterChanged(RowFilterEvent event) {
                // A row can belong to several items, so each of its groups is updated. An active
                // event means the row became visible, which lowers the count.
                for (int i = 0; i < CountTracker.this.items.getGroupCount(event.getRow()); i++) {
                    final int item = CountTracker.this.items.getGroupOf(event.getRow(), i);
                    if (event.isActive()) {
                        decrement(item);
                    } else {
                        increment(item);
                    }
                }
            }
        });
    }

    private void increment(int item) {
        hidden[item]++;
        // Fires only when the last visible member hides; for example, an item with 3 rows sets the
        // state when its count goes from 2 to 3. An item with no members is never set.
        if (hidden[item] == items.getMemberCount(item)) {
            list.setSelected(this, item, true);
        }
    }

    private void decrement(int item) {
        hidden[item]--;
        // Reaching member count minus one means the item just left the all-hidden state (3 to 2
        // for a 3-row item), so the state is cleared once and not on later decrements.
        if (hidden[item] == items.getMemberCount(item) - 1) {
            list.setSelected(this, item, false);
        }
    }
}
