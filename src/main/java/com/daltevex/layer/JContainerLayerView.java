package com.daltevex.layer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Swing panel acting as a layer container, with insets set through a border.
 */
public class JContainerLayerView extends JPanel implements com.daltevex.layer.LayerView {

    public JContainerLayerView() {
    }

    /**
     * The given layout replaces the panel's default layout.
     */
    public JContainerLayerView(LayoutManager layoutManager) {
        setLayout(layoutManager);
    }

    /**
     * Returns the component name, or the class name followed by the hash code
     * when no name has been set.
     *
     * @return the name, never null
     */
    public String getName() {
        String name = super.getName();
        if (name == null) {
            // Fallback naming is computed per call and leaves the component name unset.
            name = getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
        return name;
    }

    public Component getComponent() {
        return this;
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

    public Insets getInsets() {
        return super.getInsets();
    }

    /**
     * Sets the insets by installing an empty border of that size.
     */
    public void setInsets(Insets insets) {
        // Any existing border is replaced, so border decorations are lost.
        setBorder(new EmptyBorder(insets));
    }

    /**
     * Direct update.
     * Default implementation is to paint the whole component.
     *
     * @param g the specified Graphics context.
     */
    public void update(Graphics g) {
        // Skips the background clear that the default update would do.
        com.daltevex.layer.LayerHelper.update(this, g);
    }
}
