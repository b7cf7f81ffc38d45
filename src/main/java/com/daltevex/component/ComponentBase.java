package com.daltevex.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class ComponentBase extends Component implements Paintable {

    public ComponentBase() {
        new Insets(0, 0, 0, 0);
    }

    /**
     * Gets the name of the component.
     *
     * @see #setName
     */
    public String getName() {
        // Falls back to class name plus hex hash code so every component has a non-null name.
        String name = super.getName();
        if (name == null) {
            name = getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
        return name;
    }

    /**
     * Paints the component without clearing it first.
     *
     * @param g the specified Graphics window
     * @see #paint
     */
    public void update(Graphics g) {
        // Overridden so that repaint does not clear the area first; paint fills the whole bounds
        // itself.
        paint(g);
    }

    /**
     * Paints this component by filling its bounds with the background color.
     *
     * @param g the graphics context.
     */
    public void paint(Graphics g) {
        // Fills the full size with the background color, so subclasses that call super.paint get a
        // cleared area.
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
    }

    /**
     * Checks whether this component "contains" the specified point,
     * where <code>x</code> and <code>y</code> are defined to be
     * relative to the coordinate system of this component.
     *
     * @param x the <i>x</i> coordinate of the point.
     * @param y the <i>y</i> coordinate of the point.
     * @see #getComponentAt(int, int)
     */
    public boolean contains(int x, int y) {
        // Containment is the rectangle from (0,0) inclusive to (width,height) exclusive; a 10x5
        // component contains (9,4) but not (10,4).
        return inside(x, y);
    }

    public boolean inside(int x, int y) {
        Dimension d = getSize();
        return	    (x >= 0) && (x < d.width) &&
                (y >= 0) && (y < d.height);
    }

    /**
     * Checks whether this component "contains" the specified point,
     * where the point's <i>x</i> and <i>y</i> coordinates are defined
     * to be relative to the coordinate system of this component.
     *
     * @param p the point.
     * @see #getComponentAt(Point)
     */
    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }

    public Component getComponentAt(int x, int y) {
        return locate(x, y);
    }

    /**
     * Returns this component if it contains the (<i>x</i>,&nbsp;<i>y</i>)
     * location, and <code>null</code> otherwise.
     *
     * @param x the <i>x</i> coordinate.
     * @param y the <i>y</i> coordinate.
     * @return this component if it contains the
     *         (<i>x</i>,&nbsp;<i>y</i>) location;
     *         <code>null</code> if the location
     *         is outside this component.
     */
    public Component locate(int x, int y) {
        // Lightweight component with no children, so hit testing returns either this or null.
        return contains(x, y) ? this : null;
    }

    public Component getComponentAt(Point p) {
        return getComponentAt(p.x, p.y);
    }

    /**
     * Shows or hides this component depending on the value of parameter
     * <code>b</code>.
     *
     * @param b if <code>true</code>, shows this component;
     *          otherwise, hides this component.
     */
    public void setVisible(boolean b) {
        // Only a real change of visibility triggers repaint and invalidation.
        if (b != isVisible()) {
            super.setVisible(b);
            Container parent = getParent();
            // make sure this happens only after the component has been added.
            if (parent != null) {
                Rectangle r = getBounds();
                // The parent repaints the old area since a lightweight component leaves its pixels
                // in the parent.
                parent.repaint(r.x, r.y, r.width, r.height);
            }
            invalidate();
        }
    }
}
