/*
 * Keeps a list of matrix listeners and notifies them in registration order when
 * firedParallelCoordinatesMatrixChanged is called.
 */
package com.daltevex.high_d.parallelcoordinatesmatrix;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractParallelCoordinatesMatrixModel<Color, O, C> implements ParallelCoordinatesMatrixModel<Color, O, C>  {
    /**
     * Because this is an ArrayList, a listener registered twice is notified twice, and remove
     * drops only one entry. Adding or removing listeners inside a callback changes the list while
     * it is being iterated.
     */
    private final List<ParallelCoordinatesMatrixListener> listeners = new ArrayList<>();

    @Override
    public void addParallelCoordinatesMatrixListener(final ParallelCoordinatesMatrixListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeParallelCoordinatesMatrixListener(final ParallelCoordinatesMatrixListener listener) {
        listeners.remove(listener);
    }

    void firedParallelCoordinatesMatrixChanged() {
        for (final ParallelCoordinatesMatrixListener listener : listeners) {
            listener.parallelCoordinatesMatrixChanged();
        }
    }

}
