package com.daltevex.layer;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Frame acting as a root layer view.
 */

public class FrameLayerView extends Frame implements com.daltevex.layer.LayerView {

    /**
     * Never read; getName uses the Frame's name.
     */
    private Object name;

    /**
     * Returns the component name, or the class name followed by the hash code
     * when no name has been set.
     *
     * @return the name, never null
     */
    public String getName() {
        // Fallback naming is computed per call and leaves the Frame's name unset.
        String name = super.getName();
        if (name == null) {
            name = getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
        return name;
    }

    /**
     * The parent layer's name and this layer's name joined by a dot, or only
     * this layer's name when there is no parent layer.
     *
     * @return the full name
     */
    public Object getFullName() {
        return com.daltevex.layer.LayerHelper.getFullName(this);
    }

    /**
     * Returns the parent if it is a layer view, otherwise null.
     *
     * @return LayerView parent
     */
    public com.daltevex.layer.LayerView getParentLayerView() {
        return com.daltevex.layer.LayerHelper.getParentLayerView(this);
    }

    /**
     * Frame insets cannot be changed; always throws.
     *
     * @param insets ignored
     */
    public void setInsets(Insets insets) {
        // Any call fails, so code handling LayerView generically must not call setInsets on a
        // frame.
        throw new IllegalArgumentException("Insets for Frame cannot be modified");
    }

    /**
     * Direct update.
     * Default implementation is to paint the whole component.
     *
     * @param g the specified Graphics context.
     */
    public void update(Graphics g) {
        // Paints directly without the default clear that AWT update performs first.
        com.daltevex.layer.LayerHelper.update(this, g);
    }

    public Component getComponent() {
        return this;
    }
}
