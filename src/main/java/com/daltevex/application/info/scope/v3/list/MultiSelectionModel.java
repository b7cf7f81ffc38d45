/*
 * Tracks selection in two forms: a sorted set of selected row indices, and one Boolean per row,
 * sized to the source when the model is built, with a count of the true flags. Each setSelected
 * call updates both forms, but a count change and a notification happen only when a row's flag
 * actually flips.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.TreeSet;
import java.util.Vector;

public final class MultiSelectionModel extends SelectionEventBroadcaster {
    private TreeSet selectedIndices;
    private Vector values;
    private final ListSource source;

    private int selectedCount;


    public MultiSelectionModel(ListSource listSource) {
        source = listSource;

        selectedIndices = new TreeSet();

        selectedCount = 0;

        values = new Vector(source.size());
        for (int i = 0; i < source.size(); i++) {
            values.addElement(new Boolean(false));
        }

        listSource.addListener(new MultiSelectionModelListener(this));
    }

    @Override
    public final boolean isSelected(int i) {
        return (Boolean) values.elementAt(i);
    }

    @Override
    public final void setSelected(Object source, int index, boolean v) {
        // The index set changes on every call, even when the flag is unchanged; adding an index
        // twice still leaves it in the set once.
        if (v)
            selectedIndices.add(new Integer(index));
        else
            selectedIndices.remove(new Integer(index));

        // The count goes up or down only on a real flip, so it matches the number of true flags.
        if (isSelected(index) != v) {
            values.setElementAt(new Boolean(v), index);
            if (v) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            fireChanged(new SelectionEvent(source, this, index, v));
        }
    }

    @Override
    public final TreeSet getSelectedIndices() {
        // Returns the field itself, so callers see, and can change, the live set.
        return selectedIndices;
    }

    @Override
    public final void setAllSelected(Object source, boolean selected) {
        // Stores nothing; listeners only receive selectionStarted with row -1 and the requested
        // value.
        fireAllChanged(new SelectionEvent(source, this, -1, selected));
    }
}
