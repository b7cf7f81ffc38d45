/*
 * Keeps the band as a single selection of a rectangle in world coordinates, which here equal
 * screen coordinates because the four conversion methods return their input;
 * ScreenTransformRubberBand overrides them. startRubberBand stores the anchor and selects an empty
 * rectangle there. stretchRubberBand replaces the selection with the rectangle spanned by the
 * anchor and the pointer, and stopRubberBand clears it. Read as a Property, its value is the
 * screen rectangle, and property listeners are bridged onto the selection's listeners.
 */
package com.daltevex.rubberband;

import com.daltevex.igraphics.Rectangle2D;
import com.daltevex.common.properties.Property;
import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SimpleSingleSelection;

import java.util.HashMap;
import java.util.Map;

/**
 * A rubber band kept in screen coordinates. It is also the property of its rectangle on the
 * screen, as older views take it.
 */
public class SimpleRubberBand implements RubberBand, Property<Rectangle2D> {

    /**
     * Maps each property listener to the selection listener made for it, so that
     * removePropertyListener can find and unregister that wrapper.
     */
    private final Map<PropertyListener<Rectangle2D>, SingleSelectionListener<Rectangle2D>> propertyListeners = new HashMap<PropertyListener<Rectangle2D>, SingleSelectionListener<Rectangle2D>>();

    private final MutableSingleSelection<Rectangle2D> rubberBand = new SimpleSingleSelection<Rectangle2D>();

    private double startX;
    private double startY;

    public MutableSingleSelection<Rectangle2D> getRubberBand() {
        return rubberBand;
    }

    public void startRubberBand(int x, int y) {
        startX = toWorldX(x);
        startY = toWorldY(y);
        rubberBand.setSelected(new Rectangle2D.Double(startX, startY, 0, 0));
    }

    public void stretchRubberBand(int x, int y) {
        double wx = toWorldX(x);
        double wy = toWorldY(y);
        // The corner with the smaller values and positive sizes are taken, so the band may be
        // dragged in any direction. Anchor (50, 40) and pointer (20, 60) give x 20, y 40, width 30
        // and height 20.
        rubberBand.setSelected(new Rectangle2D.Double(Math.min(startX, wx), Math.min(startY, wy), Math.abs(wx - startX), Math.abs(wy - startY)));
    }

    public void stopRubberBand() {
        rubberBand.clearSelection();
    }

    public Rectangle2D getRubberBandScreen() {
        Rectangle2D r = rubberBand.getSelected();
        if (r == null) {
            return null;
        }
        double x1 = toScreenX(r.getMinX());
        double x2 = toScreenX(r.getMaxX());
        double y1 = toScreenY(r.getMinY());
        double y2 = toScreenY(r.getMaxY());
        // Min and max are taken again because a conversion may reverse an axis, turning the larger
        // world coordinate into the smaller screen one.
        return new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public boolean isActive() {
        return rubberBand.isActive();
    }

    /**
     * The coordinates the band is kept in: here the screen's own.
     */
    double toWorldX(int x) {
        return x;
    }

    double toWorldY(int y) {
        return y;
    }

    double toScreenX(double x) {
        return x;
    }

    double toScreenY(double y) {
        return y;
    }

    public Rectangle2D getValue() {
        return getRubberBandScreen();
    }

    public String getName() {
        return "rubberBand";
    }

    public void addPropertyListener(final PropertyListener<Rectangle2D> listener) {
        // Every selection change reaches the property listener as an event carrying the current
        // screen rectangle, which is null once the band has stopped.
        SingleSelectionListener<Rectangle2D> l = event -> listener.propertyChanged(new PropertyEvent<Rectangle2D>(null, getRubberBandScreen()));
        propertyListeners.put(listener, l);
        rubberBand.addSingleSelectionListener(l);
    }

    public void addWeakPropertyListener(PropertyListener<Rectangle2D> listener) {
        addPropertyListener(listener);
    }

    public void removePropertyListener(PropertyListener<Rectangle2D> listener) {
        SingleSelectionListener<Rectangle2D> l = propertyListeners.remove(listener);
        if (l != null) {
            rubberBand.removeSingleSelectionListener(l);
        }
    }
}
