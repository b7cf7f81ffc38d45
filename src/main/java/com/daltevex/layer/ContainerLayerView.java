package com.daltevex.layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lightweight AWT container acting as a layer view: it holds and paints child layers.
 */
public class ContainerLayerView extends Container implements LayerView {

    /**
     * Stored and returned only as copies, so neither the caller of setInsets nor a getInsets
     * result can change it.
     */
    private Insets insets = new Insets(0, 0, 0, 0);

    public ContainerLayerView() {
    }

    public ContainerLayerView(LayoutManager layoutManager) {
        setLayout(layoutManager);
    }

    public String getName() {
        String name = super.getName();
        if (name == null) {
            // A container without an explicit name still gets a label from its class name and hex
            // hash code.
            name = getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
        return name;
    }

    public Component getComponent() {
        return this;
    }

    public Object getFullName() {
        return LayerHelper.getFullName(this);
    }

    public LayerView getParentLayerView() {
        return LayerHelper.getParentLayerView(this);
    }

    public Insets getInsets() {
        return (Insets) insets.clone();
    }

    /**
     * A null argument throws NullPointerException at clone, and the old insets stay in place.
     */
    public void setInsets(Insets insets) {
        this.insets = (Insets) insets.clone();
        invalidate();
    }

    public void update(Graphics g) {
        LayerHelper.update(this, g);
    }

    /**
     * Paints the given area of this container and its children at once, instead of queueing a repaint.
     */
    public void repaintImmediately(int x, int y, int width, int height) {
        // getGraphics returns null while the component is not displayable, and then nothing is
        // painted.
        Graphics g = getGraphics();
        if (g != null) {
            try {
                g.clipRect(x, y, width, height);
                paint(g);
            } finally {
                g.dispose();
            }
        }
    }
}
