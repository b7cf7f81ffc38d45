package com.daltevex.molap.subset;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Name, subset and listeners of a dimension.
 */
abstract class AbstractDimension<R> implements Dimension<R> {

    protected final SubsetDataFrame<R, ?, ?> subset;
    private final String name;
    /**
     * Copy-on-write lists let entries be removed while they are being iterated, since each loop
     * runs over a snapshot.
     */
    private final List<DimensionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak references don't keep listeners alive; entries of collected listeners are dropped when
     * met in a notify or a removal.
     */
    private final List<WeakReference<DimensionListener>> weakListeners = new CopyOnWriteArrayList<>();

    AbstractDimension(SubsetDataFrame<R, ?, ?> subset, String name) {
        this.subset = subset;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Called when the rows of the unfiltered data frame changed.
     */
    void dataChanged() {
    }

    @Override
    public void addDimensionListener(DimensionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void addWeakDimensionListener(DimensionListener listener) {
        weakListeners.add(new WeakReference<>(listener));
    }

    @Override
    public void removeDimensionListener(DimensionListener listener) {
        // Removes one occurrence only, so a listener added twice must be removed twice.
        listeners.remove(listener);
        for (WeakReference<DimensionListener> reference : weakListeners) {
            // Also drops entries whose listener has been collected.
            if (reference.get() == null || reference.get() == listener) {
                weakListeners.remove(reference);
            }
        }
    }

    /**
     * Tells the subset that the rows this dimension accepts changed; the subset tells the
     * listeners of all its dimensions.
     */
    protected void fireDimensionChanged() {
        // Listeners are not called here; the subset calls notifyDimensionChanged on its
        // dimensions.
        subset.dimensionChanged(this);
    }

    /**
     * Tells the listeners that the rows of the subset, and so the counts of this dimension's
     * bins, changed.
     */
    void notifyDimensionChanged(DimensionEvent<R> event) {
        // Strong listeners are told first, then the weak ones.
        for (DimensionListener listener : listeners) {
            listener.dimensionChanged(event);
        }
        for (WeakReference<DimensionListener> reference : weakListeners) {
            final DimensionListener listener = reference.get();
            if (listener != null) {
                listener.dimensionChanged(event);
            } else {
                weakListeners.remove(reference);
            }
        }
    }

    /**
     * Tells the listeners that the selection of the subset, and so the selected counts, changed.
     */
    void fireSelectedCountChanged() {
        for (DimensionListener listener : listeners) {
            listener.selectedCountChanged();
        }
        for (WeakReference<DimensionListener> reference : weakListeners) {
            final DimensionListener listener = reference.get();
            if (listener != null) {
                listener.selectedCountChanged();
            } else {
                weakListeners.remove(reference);
            }
        }
    }
}
