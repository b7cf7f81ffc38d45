/*
 * Shared static logic that the layer views delegate to for update, full-name building and parent
 * lookup.
 */
package com.daltevex.layer;

import java.awt.Component;
import java.awt.Graphics;

public class LayerHelper {

    /**
     * Direct update.
     * Default implementation is to paint the whole component.
     *
     * @param g the specified Graphics context.
     */
    public static void update(LayerView layerView, Graphics g) {
        layerView.paint(g);
    }

    /**
     * Only one level of parent is used. A child named b under a layer named a gives a.b, even if a
     * itself has a parent.
     */
    public static Object getFullName(LayerView model) {
        if (model.getParentLayerView() != null) {
            return model.getParentLayerView().getName() + "." + model.getComponent().getName();
        } else {
            return model.getComponent().getName();
        }
    }

    public static LayerView getParentLayerView(LayerView model) {
        Component parent = model.getComponent().getParent();
        if (parent instanceof LayerView) {
            return (LayerView) parent;
        } else {
            return null;
        }
    }

}
