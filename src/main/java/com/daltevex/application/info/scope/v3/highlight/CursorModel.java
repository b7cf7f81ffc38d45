package com.daltevex.application.info.scope.v3.highlight;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The highlighted row of a view (the cursor row), told to listeners of this package's kind too.
 */
public class CursorModel extends com.daltevex.application.info.scope.v3.cursor.CursorModel {

    /**
     * A copy-on-write list lets a listener add listeners while fire iterates, without a
     * ConcurrentModificationException.
     */
    private final List<SelectionListener> listeners = new CopyOnWriteArrayList<SelectionListener>();

    public void addListener(SelectionListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void fire(Object source, int row) {
        // Listeners of the base class hear of the move first, then those of this package.
        super.fire(source, row);
        final SelectionEvent event = new SelectionEvent(source, row);
        for (SelectionListener listener : listeners) {
            listener.onRepaintRequested(event);
        }
    }
}
