package com.daltevex.geo.view;

import com.daltevex.geo.model.GeoModel;

import java.awt.Graphics2D;

/**
 * Draws the geometries of a model into a geo view.
 */
public interface GeoRenderer {

    /**
     * Called by GeoView once per model on every paint, in the order the models were added.
     */
    void render(Graphics2D g2, GeoView view, GeoModel model);
}
