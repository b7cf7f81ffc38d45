package com.daltevex.layer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

/**
 * Swing component acting as a layer view.
 */
public class JComponentLayerView extends JComponent implements LayerView {

    public JComponentLayerView() {
        super();
        // Opaque so Swing will not paint ancestors underneath this view.
        setOpaque(true);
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

    public Component getComponent() {
        return this;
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
     * @see JComponent#getInsets()
     */
    public Insets getInsets() {
        return super.getInsets();
    }

    /**
     * Sets the insets by installing an empty border of that size.
     */
    public void setInsets(Insets insets) {
        // Replaces any existing border; the insets come from the empty border.
        setBorder(new EmptyBorder(insets));
    }

    /**
     * Direct update.
     * Default implementation is to paint the whole component.
     *
     * @param g the specified Graphics context.
     */
    public void update(Graphics g) {
        com.daltevex.layer.LayerHelper.update(this, g);
    }

    /**
     * Fills the background, then paints as JComponent does.
     *
     * @see JComponent#paint
     */
    public void paint(Graphics g) {
        // Fills the full size, including the border area, before the normal Swing painting.
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);

        super.paint(g);
    }
}
