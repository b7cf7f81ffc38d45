/*
 * Replays a coordinate array as one closed path. The first coordinate becomes a move, the last
 * becomes a close and those between become lines, so four coordinates yield MOVETO, LINETO,
 * LINETO, CLOSE. The iterator is done once the index passes the array end, which happens at once
 * for an empty array.
 */
package com.daltevex.geo.path;

import com.vividsolutions.jts.geom.Coordinate;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

final class CoordinatePathIterator implements PathIterator {

  private int index;
  private final int count;
  private final Coordinate[] coordinates;

  public CoordinatePathIterator(PolygonWithHoles polygon, Coordinate[] coordinates) {
    this.coordinates = coordinates;
    count = this.coordinates.length;
    index = 0;
  }

  private int segmentType() {
    // The close test runs before the move test, and the last coordinate is still written into
    // coords even though a close segment carries no point.
    if (index == count - 1) {
      return SEG_CLOSE;
    }
    if (index == 0) {
      return SEG_MOVETO;
    }
    return SEG_LINETO;
  }

  public final int currentSegment(double[] coords) {
    coords[0] = coordinates[index].x;
    coords[1] = coordinates[index].y;
    return segmentType();
  }

  public final int currentSegment(float[] coords) {
    coords[0] = (float)coordinates[index].x;
    coords[1] = (float)coordinates[index].y;
    return segmentType();
  }

  public final int getWindingRule() {
    return GeneralPath.WIND_EVEN_ODD;
  }

  public final boolean isDone() {
    if (index >= count) {
      return true;
    }
    return false;
  }

  public final void next() {
    index++;
  }
}
