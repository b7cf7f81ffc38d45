package com.daltevex.molap.subset;

import java.util.EventListener;

/**
 * Strong and weak registrations are both called; a weakly added listener must be kept alive by its
 * owner.
 */
public interface DimensionListener<R> extends EventListener {

    /**
     * The rows of the subset changed: a dimension (the event's) or the filter accepts others, or
     * the data changed; so the counts of the dimension's bins changed.
     */
    void dimensionChanged(DimensionEvent<R> event);

    /**
     * The selection of the subset changed, so the selected counts of the bins changed.
     */
    void selectedCountChanged();
}
