/*
 * Keeps the listener list shared by parallel coordinates models and notifies each listener, in
 * registration order, when fireParallelCoordinatesChanged is called.
 */
package com.daltevex.high_d.parallelcoordinates;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractParallelCoordinatesModel<Color, O, C> implements ParallelCoordinatesModel<Color, O, C> {

    private final List<ParallelCoordinatesListener> listeners = new ArrayList<ParallelCoordinatesListener>();

    @Override
    public void addParallelCoordinatesListener(final ParallelCoordinatesListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeParallelCoordinateListener(final ParallelCoordinatesListener listener) {
        listeners.remove(listener);
    }

    /**
     * Package-private, so only classes in this package can trigger notification; a listener
     * registered twice is called twice.
     */
    void fireParallelCoordinatesChanged() {
        for (ParallelCoordinatesListener listener : listeners) {
            listener.pararallelCoordinatesChanged();
        }
    }
}
