package com.daltevex.igraphics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the drawings: keeps the active flag and the listeners told of changes.
 * <p>
 * Drawings implement either form of {@code draw}: the one with the geometry of
 * {@code com.daltevex.geom} that the canvas calls, or the one with the screen types of this
 * package, to which the first hands on.
 */
public abstract class AbstractIDrawing<Color, FontMetrics> implements IDrawing<Color, FontMetrics> {

    /**
     * Copy-on-write, so a listener may add or remove listeners while notifyIDrawingChanged runs
     * through them.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    private boolean active = true;

    public void draw(IGraphics<Color, FontMetrics> g, com.daltevex.geom.Point2D viewOffset, double width, double height, com.daltevex.geom.Rectangle clipBounds) {
        // A null offset or clip passes on as null; the clip is copied into this package's
        // Rectangle.
        Point point = viewOffset == null ? null : new Point.Double(viewOffset.getX(), viewOffset.getY());
        Rectangle clip = clipBounds == null ? null : new Rectangle(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
        draw(g, point, width, height, clip);
    }

    /**
     * Does nothing unless overridden, so a drawing that overrides neither form draws nothing.
     */
    public void draw(IGraphics<Color, FontMetrics> g, Point point, double width, double height, Rectangle clipBounds) {
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        // Listeners are told only on a real change, so setting the same value draws nothing again.
        if (this.active != active) {
            this.active = active;
            notifyIDrawingChanged();
        }
    }

    public void addIDrawingListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeIDrawingListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners (the canvases that show this drawing) that it must be drawn again.
     */
    public void notifyIDrawingChanged() {
        for (Listener listener : listeners) {
            listener.iDrawingChanged(this);
        }
    }
}
