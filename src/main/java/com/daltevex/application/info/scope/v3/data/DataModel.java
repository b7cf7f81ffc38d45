/*
 * Every change fired by the base model also goes, after the base listeners, to this package's
 * HighlightListener type, with an event that adds getIndex. addHighlightListener here overloads
 * the base method rather than overriding it, so the listener's type decides which of the two lists
 * it joins.
 */
package com.daltevex.application.info.scope.v3.data;

import com.daltevex.data.DataTable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The selected and highlighted rows of a data table, told to listeners of this package's kind too.
 */
public class DataModel extends com.daltevex.application.info.scope.v3.highlight.DataModel {

    private final List<HighlightListener> listeners = new CopyOnWriteArrayList<HighlightListener>();

    public DataModel(DataTable data) {
        super(data);
    }

    public void addHighlightListener(HighlightListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void fire(Object source, int row, boolean active) {
        // Calling super first means the base package's listeners always hear of a change before
        // this package's.
        super.fire(source, row, active);
        final HighlightEvent event = new HighlightEvent(source, row, active);
        for (HighlightListener listener : listeners) {
            listener.highlightChanged(event);
        }
    }
}
