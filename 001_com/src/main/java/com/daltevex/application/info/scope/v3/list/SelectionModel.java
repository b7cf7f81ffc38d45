/*
 * Each change is pushed synchronously to the registered ListChangeListeners as a HighlightEvent.
 * The third and fourth event arguments carry whichever index just changed, with -1 in the other
 * slot; clear reports -1 for both.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

/**
 * Holds two indices into a list source and notifies listeners when either changes.
 * Setting an index outside the range of the source clears both.
 */
public class SelectionModel {

    private final ListSource source;
    /**
     * -1 means no index is set.
     */
    private int index = -1;
    private int secondIndex = -1;
    private final Vector listeners = new Vector();

    public void setIndex(int index)
    {
        // With a source of size 10: setIndex(4) stores 4 and fires (4, -1); setIndex(12) clears
        // both indices; setIndex(-1) while already -1 does nothing and fires nothing.
        if (index != this.index) {
            if (index >= 0 && index < this.source.size()) {
                this.index = index;
                fireSelectionChanged(new HighlightEvent(this, this,  index, -1));
            }
            else {
                clear();
            }
        }
    }

    public void addChangeListener(ListChangeListener listChangeListener)
    {
        this.listeners.addElement(listChangeListener);
    }

    public void clear() {
        this.index = -1;
        this.secondIndex = -1;
        fireSelectionChanged(new HighlightEvent(this, this, -1, -1));
    }

    public int getIndex() {
        return index;
    }

    public void setSecondIndex(int secondIndex)
    {
        if (secondIndex != this.secondIndex) {
            // Uses the same range check as setIndex, so an out-of-range second index also resets
            // the first index.
            if (secondIndex >= 0 && secondIndex < this.source.size()) {
                this.secondIndex = secondIndex;
                fireSelectionChanged(new HighlightEvent(this, this, -1, secondIndex));
            }
            else {
                clear();
            }
        }
    }

    public int getSecondIndex() {
        return secondIndex;
    }

    public SelectionModel(ListSource source) {
        this.source = source;
        // The source keeps the registered StubListener, which is handed this model.
        source.addListener(new StubListener(this));
    }

    /**
     * Runs on the calling thread in registration order. size() is re-read on each pass, so a
     * listener added during dispatch is reached in the same loop.
     */
    private void fireSelectionChanged(HighlightEvent event) {
        for(int i = 0; i < this.listeners.size(); i++)
        {
            ListChangeListener listener = (ListChangeListener)this.listeners.elementAt(i);
            listener.changed(event);
        }
    }
}
