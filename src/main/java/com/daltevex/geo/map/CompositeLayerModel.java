package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An ordered collection of map layers.
 */
public final class CompositeLayerModel implements BoundedLayer, Serializable {

    private final List layers = new ArrayList();

    /**
     * Null when no layer has bounds; the first layer's bounds are cloned so the union never
     * changes that layer.
     */
    @Override
    public final Rectangle2D getBounds() {
        Rectangle2D bounds = null;
        for (final Object layer1 : layers) {
            final LayerModel layer = (LayerModel) layer1;
            final Rectangle2D layerBounds = layer.getBounds();
            if (layerBounds == null) {
                continue;
            }
            if (bounds == null) {
                bounds = (Rectangle2D) layerBounds.clone();
            } else {
                bounds = bounds.createUnion(layerBounds);
            }
        }
        return bounds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Iterable getItems() {
        // The returned list is live, so later addLayer calls show up in it.
        return layers;
    }

    public final void addLayer(LayerModel layerModel) {
        layers.add(layerModel);
    }
}
