/*
 * Path iterator that is done from the start and has no segments, so ChainedPathIterator can begin
 * with it and its first next() needs no null check. Segment and winding queries throw.
 */
package com.daltevex.geo.path;

import java.awt.geom.PathIterator;

final class EmptyPathIterator implements PathIterator {

  EmptyPathIterator(ChainedPathIterator pathIterator) {
  }

  public final int getWindingRule() {
    throw new UnsupportedOperationException();
  }

  public final boolean isDone() {
    return true;
  }

  public final void next() {
  }

  public final int currentSegment(float[] floats) {
    throw new UnsupportedOperationException();
  }

  public final int currentSegment(double[] doubles) {
    throw new UnsupportedOperationException();
  }
}
