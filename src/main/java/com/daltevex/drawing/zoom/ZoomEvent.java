package com.daltevex.drawing.zoom;

/**
 * An event for a zoom change. It includes the source and the new zoom strategy.
 *
 */
public class ZoomEvent {

    /**
     * Creates a new zoom event.
     *
     * @param source       source
     * @param zoomStrategy zoomStrategy
     */
    public ZoomEvent(Object source, ZoomStrategy zoomStrategy) {
        this.source = source;
        this.zoomStrategy = zoomStrategy;
    }

    public Object getSource() {
        return source;
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ", zoomStrategy=" + zoomStrategy + "]";
    }

    private final Object source;

    private final ZoomStrategy zoomStrategy;
}
