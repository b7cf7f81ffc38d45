package com.daltevex.layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Lightweight AWT component acting as a layer view.
 */
public abstract class ComponentLayerView extends Component implements LayerView {
    /**
     * Returns the component name, or the class name followed by the hash code
     * when no name has been set.
     *
     * @return the name, never null
     */
    public String getName() {
        // The fallback name is rebuilt on each call and is not stored, so super.getName() stays
        // null.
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
    public LayerView getParentLayerView() {
        return com.daltevex.layer.LayerHelper.getParentLayerView(this);
    }

    /**
     * Returns the stored instance, so a caller that changes it changes this view's insets.
     */
    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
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

    public Component getComponent() {
        return this;
    }

    /**
     * Asks the parent container layer to repaint the area covered by this component.
     */
    public void repaintImmediately() {
        // Bounds are in the parent's coordinates, which is the space the parent repaints in.
        Rectangle bounds = getBounds();
        ((com.daltevex.layer.ContainerLayerView) getParent()).repaintImmediately(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Default implementation paints the background.
     *
     * @param g
     */
    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
    }

    /**
     * Called by MouseEvent mechanics.
     *
     * @param x
     * @param y
     * @return whether the point lies within the component size
     */
    public boolean contains(int x, int y) {
        // Mouse hit testing goes through inside, so a subclass can narrow the hit area by
        // overriding inside alone.
        return inside(x, y);
    }

    /**
     * @param x
     * @param y
     * @return whether the point lies within the component size
     */
    public boolean inside(int x, int y) {
        Dimension d = getSize();
        // Right and bottom edges are exclusive: for a 10x5 size, (9,4) is inside and (10,4) is
        // not.
        return (x >= 0) && (x < d.width) && (y >= 0) && (y < d.height);
    }

    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }

    public Component getComponentAt(int x, int y) {
        return locate(x, y);
    }

    /**
     * @param x
     * @param y
     * @return this if the point lies inside, otherwise null
     */
    public Component locate(int x, int y) {
        // Never returns a child, only this or null.
        return contains(x, y) ? this : null;
    }

    /**
     * @param p
     * @return the returned value of locate(p.x,p.y)
     */
    public Component getComponentAt(Point p) {
        return getComponentAt(p.x, p.y);
    }

    /**
     * Sets the full repaint flag; the source is not used.
     *
     * @param isFullRepaint
     */
    public void setFullRepaint(Object source, boolean isFullRepaint) {
        this.isFullRepaint = isFullRepaint;
    }

    public boolean isFullRepaint() {
        return isFullRepaint;
    }

    private boolean isFullRepaint = false;

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void paint() {
    }

    /**
     * Hook for incremental painting; does nothing by default.
     */
    public void incrementalPaint() {
    }


    public void setVisible(boolean aFlag) {
        // Repaint and invalidate only run when visibility actually changes.
        if (aFlag != isVisible()) {
            super.setVisible(aFlag);
            // repaint the area this component covered in the parent
            Container parent = getParent();
            if (parent != null) {
                Rectangle r = getBounds();
                // The parent repaints the old area, so a hidden component leaves no stale pixels.
                parent.repaint(r.x, r.y, r.width, r.height);
            }
            invalidate();
        }
    }

    /**
     * Starts with zero insets on every side.
     */
    private Insets insets = new Insets(0, 0, 0, 0);
}
