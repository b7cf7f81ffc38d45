package com.daltevex.igraphics;

/**
 * A shape drawn by an {@link IGraphics}.
 */
public interface Shape extends com.daltevex.geom.Shape {

    PathIterator getPathIterator();

    /**
     * The iterator of this package over the given one.
     */
    static PathIterator wrap(final com.daltevex.geom.PathIterator it) {
        // Each call hands straight on to it, so the wrapper and the wrapped iterator share one
        // position.
        return new PathIterator() {
            public boolean isDone() {
                return it.isDone();
            }

            public void next() {
                it.next();
            }

            public int currentSegment(float[] coords) {
                return it.currentSegment(coords);
            }

            public int currentSegment(double[] coords) {
                return it.currentSegment(coords);
            }
        };
    }
}
