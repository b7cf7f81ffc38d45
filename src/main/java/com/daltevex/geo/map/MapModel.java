package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;

/**
 * A map model is a collection of layer models.
 */
public interface MapModel {
    /**
     * Returns the bounds (excluding stroke) of all the geometries included in this map.
     *
     * @return the bounds (excluding stroke) of all the geometries included in this map.
     */
    Rectangle2D getBounds();

    /**
     * Returns all layers as an iterable.
     *
     * @return all layers as an iterable.
     */
    Iterable<LayerModel> getLayers();

    /**
     * Returns the layer at the specified index.
     *
     * @param index the layer's index.
     * @return the layer at the specified index.
     */
    LayerModel getLayer(int index);

    /**
     * Returns the number of layers.
     *
     * @return the number of layers.
     */
    int getLayerCount();
}
