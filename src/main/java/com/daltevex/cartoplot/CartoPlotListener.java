package com.daltevex.cartoplot;

/**
 * Told when the rows or geometries of a map plot's model change.
 */
public interface CartoPlotListener {

    /**
     * Carries no details, so listeners read the model again to learn what changed.
     */
    void cartoPlotChanged();
}
