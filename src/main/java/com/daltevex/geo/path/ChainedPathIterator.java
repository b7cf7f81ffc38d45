/*
 * Presents several shapes as one continuous path. The constructor moves to the first shape that
 * has segments, and each next() call drains the current shape's iterator before it moves on to the
 * next shape in the collection. All member iterators share one transform, and the combined path
 * always reports even-odd winding.
 */
package com.daltevex.geo.path;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.Collection;
import java.util.Iterator;

public final class ChainedPathIterator implements PathIterator {

  private final Iterator iterator;
  private PathIterator current = new EmptyPathIterator(this);
  private final AffineTransform transform;
  private boolean done = false;

  public ChainedPathIterator(Collection pathIterators, AffineTransform transform) {
    this.iterator = pathIterators.iterator();
    this.transform = transform;
    next();
  }

  public final int getWindingRule() {
    return GeneralPath.WIND_EVEN_ODD;
  }

  public final boolean isDone() {
    return done;
  }

  public final void next() {
    current.next();
    // Shapes whose paths have no segments are skipped here, so done is set only once the last
    // shape is exhausted.
    while (current.isDone() && iterator.hasNext()) {
      current = ((Shape)iterator.next()).getPathIterator(transform);
    }
    if (current.isDone()) {
      done = true;
    }
  }

  public final int currentSegment(float[] floats) {
    return current.currentSegment(floats);
  }

  public final int currentSegment(double[] doubles) {
    return current.currentSegment(doubles);
  }

}
