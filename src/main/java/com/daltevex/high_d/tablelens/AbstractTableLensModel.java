/*
 * Keeps a list of listeners for table lens models and notifies each one, in the order it was
 * added, when firedTableLensChanged is called from this package.
 */
package com.daltevex.high_d.tablelens;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTableLensModel<Color, O, C> implements TableLensModel<Color, O, C> {
    /**
     * An ArrayList keeps duplicates, so a listener added twice is notified twice, and each remove
     * drops one occurrence.
     */
    private final List<TableLensListener> listeners = new ArrayList<>();
    
    @Override
    public void addTableLensListener(final TableLensListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeTableLensListener(final TableLensListener listener) {
        listeners.remove(listener);
    }

    void firedTableLensChanged() {
        for (TableLensListener listener : listeners) {
            listener.tableLensChanged();
        }
    }
}
