/*
 * Base for SOM models that keeps a list of SOMListener objects and notifies them when the model
 * changes.
 */
package com.daltevex.high_d.som;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsractSOMModel<Color, Row, Column> implements SOMModel<Color, Row, Column> {

    private final List<SOMListener> listeners = new ArrayList<SOMListener>();

    public void addSOMListener(final SOMListener listener) {
        listeners.add(listener);
    }

    public void removeSOMListener(final SOMListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were added. Because the list allows duplicates, a
     * listener added twice is called twice.
     */
    protected void firedSOMChanged() {
        for (SOMListener listener : listeners) {
            listener.somChanged();
        }
    }

}
