/*
 * Tracks one highlighted row of a list as a filter index or a text index, each -1 when unset.
 * Setting an index from 0 to size-1 stores it and sends a HighlightEvent with that index and -1 in
 * the other slot. An index outside that range clears both indexes instead. Events go to the
 * registered GhostListeners in the order they were added.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.Vector;

public class DefaultHighlightModel implements IndexSelectionModel {

    private int filterIndex = -1;

    private int textIndex = -1;

    private final ListDataSource model;

    @SuppressWarnings("unchecked")
    private final Vector listeners = new Vector();

    public DefaultHighlightModel(final ListDataSource model) {
        this.model = model;
        model.addListener(new ChangeForwarder(this));
    }

    @Override
    public void setFilterIndex(final int filterIndex) {
        // Repeating the current value does nothing, so no event is sent; for example
        // setFilterIndex(-1) when the index is already -1 returns without clearing.
        if (filterIndex != this.filterIndex) {
            if (filterIndex >= 0 && filterIndex < model.getSize()) {
                this.filterIndex = filterIndex;
                fireChange(new HighlightEvent(this, this, filterIndex, -1));
            } else {
                clear();
            }
        }
    }

    @Override
    public void setTextIndex(final int textIndex) {
        if (textIndex != this.textIndex) {
            if (textIndex >= 0 && textIndex < model.getSize()) {
                this.textIndex = textIndex;
                fireChange(new HighlightEvent(this, this, -1, textIndex));
            } else {
                clear();
            }
        }
    }

    @Override
    public int getFilterIndex() {
        return filterIndex;
    }

    @Override
    public int getTextIndex() {
        return textIndex;
    }

    @Override
    public void clear() {
        filterIndex = -1;
        textIndex = -1;
        // This event is sent even when both indexes were already -1.
        fireChange(new HighlightEvent(this, this, -1, -1));
    }

    @Override
    public void addListener(GhostListener listener) {
        listeners.addElement(listener);
    }

    private void fireChange(HighlightEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ((GhostListener) listeners.elementAt(i)).ghostChanged(event);
        }
    }

}
