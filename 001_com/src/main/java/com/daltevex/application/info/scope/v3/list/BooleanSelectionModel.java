/*
 * Keeps one Boolean flag per item of a ListSource, a running count of the set flags, and a
 * separate active switch. It fires a FilterEvent through the inherited broadcaster only when a
 * flag or the switch actually changes value. The flag list is sized from the source once, at
 * construction.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.ArrayList;
import java.util.List;

public final class BooleanSelectionModel extends EventBroadcaster {

    public final boolean isFiltered(int index) {
        return ((Boolean) flags.get(index));
    }

    public final void setFiltered(Object source, int index, boolean value) {
        // Writing the current value returns here, so selectedCount stays exact and no redundant
        // event fires.
        if (isFiltered(index) == value) {
            return;
        }
        flags.set(index, value);
        if (value) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        fireEvent(new FilterEvent(source, this, index, value));
    }

    public final int getSize() {
        return selectedCount;
    }

    public final boolean isFilterActive() {
        return filterActive;
    }

    public final void setFilterActive(Object source, boolean active) {
        if (filterActive == active) {
            return;
        } else {
            filterActive = active;
            // Index -1 marks the event as being about the switch rather than a single item.
            fireEvent(new FilterEvent(source, this, -1, active));
            return;
        }
    }

    public final boolean isEnabled() {
        // True only when every flag is set and the switch is on. With 5 items and 4 flags set it
        // returns false.
        return selectedCount == source.size() && filterActive;
    }

    private boolean filterActive;

    private int selectedCount;

    private List flags;

    private final ListSource source;

    public BooleanSelectionModel(ListSource source2) {
        filterActive = true;
        selectedCount = 0;
        source = source2;
        flags = new ArrayList(source.size());
        // Every item starts flagged, so selectedCount equals source.size() when this loop ends.
        for (int i = 0; i < source.size(); i++) {
            flags.add(Boolean.TRUE);
            selectedCount++;
        }

        source2.addListener(new SelectionRepaintOnChange(this));
    }
}
