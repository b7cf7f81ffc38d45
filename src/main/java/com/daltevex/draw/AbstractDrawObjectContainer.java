package com.daltevex.draw;

import com.daltevex.draw.coordinate.CoordinateSystem;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps DrawObjects and the CoordinateSystem they are projected through; nothing is painted until
 * a coordinate system has been set.
 */
public abstract class AbstractDrawObjectContainer implements DrawObjectContainer {
    //  Instance variables
    private CoordinateSystem coordinateSystem = null;
    /**
     * Insertion order is paint order, so objects added later are drawn over earlier ones.
     */
    private List drawObjects;

    /**
     * Constructs a blank <code>AbstractDrawObjectContainer</code>.
     */
    public AbstractDrawObjectContainer() {
        // Starts with no coordinate system, so draw() paints nothing until setCoordinateSystem is
        // called.
        this(null);
    }

    private AbstractDrawObjectContainer(CoordinateSystem cs) {
        this.drawObjects = new LinkedList();
    }

    /**
     * Sets the coordinate system.
     */
    public final void setCoordinateSystem(CoordinateSystem cs) {
        this.coordinateSystem = cs;
    }

    /**
     * Adds a <code>DrawObject</code> to this
     * <code>DrawObjectContainer</code>.
     */
    public final void addDrawObject(DrawObject d) {
        drawObjects.add(d);
    }

    /**
     * Draws all <code>DrawObjects</code> in this
     * <code>DrawObjectContainer</code>, if a coordinate system is set.
     */
    public final void draw(Graphics g) {
        // A null coordinate system makes draw a no-op; the list is kept and painted once one is
        // set.
        if (coordinateSystem != null) {
            Iterator iterator = drawObjects.iterator();
            while (iterator.hasNext()) {
                // A null element added through addDrawObject fails here when draw is called.
                DrawObject d = (DrawObject) iterator.next();
                d.draw(g, coordinateSystem);
            }
        }
    }

    /**
     * Removes all <code>DrawObject</code>s from this
     * <code>DrawObjectContainer</code>.
     */
    public final void clear() {
        drawObjects.clear();
    }

    /**
     * Returns a <code>String</code> representation of this
     * <code>DrawObjectContainer</code>.
     */
    public String toString() {
        return getClass().getName() +
                "[drawObjectsCount=" + drawObjects.size() +
                ",coordinateSystem=" + coordinateSystem + "]";
    }
}
