package com.daltevex.soom.lens.zoom;

/**
 * Defines an object which is triggered when a zoomed value is set.
 */
public class ZoomEvent {
    /**
     * The source can differ from the strategy, so listeners can tell who initiated a change, for
     * example a drag handled through setZoomWindow.
     */
    public ZoomEvent(Object source, ZoomStrategy zoomStrategy) {
        this.source = source;
        this.zoomStrategy = zoomStrategy;
    }

    /**
     * Returns the source.
     *
     * @return the source
     */
    public Object getSource() {
        return source;
    }

    /**
     * Returns the zoom strategy.
     *
     * @return the zoom strategy
     */
    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + "["
                + "source=" + source + ", "
                + "zoomStrategy=" + zoomStrategy
                + "]";
    }

    /**
     * Both fields are final, so an event is immutable after it is built, though the strategy it
     * refers to may still change.
     */
    private final Object source;
    private final ZoomStrategy zoomStrategy;
}
