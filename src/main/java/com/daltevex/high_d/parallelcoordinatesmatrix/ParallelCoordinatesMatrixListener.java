package com.daltevex.high_d.parallelcoordinatesmatrix;

/**
 * Notified when the parallel coordinates matrix model changes.
 */
public interface ParallelCoordinatesMatrixListener {

    /**
     * Takes no arguments, so listeners read whatever they need from the model again.
     */
    void parallelCoordinatesMatrixChanged();
}
