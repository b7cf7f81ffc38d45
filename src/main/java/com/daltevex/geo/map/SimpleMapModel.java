package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleMapModel implements MapModel, Serializable {
    private final List<LayerModel> layers;

    public SimpleMapModel() {
        layers = new ArrayList<LayerModel>();
    }

    /**
     * Returns null when no layer has bounds. The first rectangle is cloned so createUnion never
     * changes a layer's own bounds. A layer without bounds is skipped.
     */
    public Rectangle2D getBounds() {
        Rectangle2D bounds = null;
        for (LayerModel layer : getLayers()) {
            if (layer.getBounds() == null) {
                continue;
            }
            if (bounds == null) {
                bounds = (Rectangle2D) layer.getBounds().clone();
            } else {
                bounds = bounds.createUnion(layer.getBounds());
            }
        }
        return bounds;
    }

    public Iterable<LayerModel> getLayers() {
        return layers;
    }

    public void addLayer(LayerModel layerModel) {
        layers.add(layerModel);
    }

    public LayerModel getLayer(int i) {
        return layers.get(i);
    }

    public int getLayerCount() {
        return layers.size();
    }
}
