package com.daltevex.application.treemap.presentation.implementation.treedee;

/**
 * Told when the treemap shown in 3D changes: another model, or a new layout of the same one.
 */
public interface ThreeDeeListener {
    /**
     * Called synchronously, on the thread that set or changed the model.
     */
    void modelChanged();
}
