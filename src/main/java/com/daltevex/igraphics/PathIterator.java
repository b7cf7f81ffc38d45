package com.daltevex.igraphics;

/**
 * Walks the segments of a shape's outline.
 */
public interface PathIterator extends com.daltevex.geom.PathIterator {
}
