package com.daltevex.molap.subset;

import java.util.EventListener;

public interface DimensionListener<R> extends EventListener {

    /**
     * The rows the dimension accepts changed.
     */
    void dimensionChanged(DimensionEvent<R> event);

    /**
     * The selection of the subset changed, so the selected counts of the bins changed.
     */
    void selectedCountChanged();
}
