package com.daltevex.high_d.scatterplotmatrix;

import java.util.EventListener;

/**
 * Told when the scatter plot matrix model has changed, so that the views refresh.
 */
public interface ScatterPlotMatrixListener extends EventListener {

    /**
     * Carries no event object, so listeners must re-read the model to learn what changed.
     */
    void scatterPlotMatrixChanged();
}
