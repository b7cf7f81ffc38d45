package com.daltevex.high_d.parallelcoordinates;

import java.util.EventListener;

/**
 * Told when the parallel coordinates model has changed, so that the views repaint.
 */
public interface ParallelCoordinatesListener extends EventListener {

    /**
     * Takes no arguments, so a listener must query the model for what changed.
     */
    void pararallelCoordinatesChanged();
}
