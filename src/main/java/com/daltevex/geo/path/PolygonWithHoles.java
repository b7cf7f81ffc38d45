/*
 * Shape made of one outer ring and any number of inner rings, each built as its own GeneralPath
 * from a coordinate array by CoordinatePathIterator. Point containment tests the outline first and
 * then each hole, and bounds come from the outline. The path iterator chains the outline and then
 * the holes under even-odd winding, so the holes render as gaps when the shape is filled.
 */
package com.daltevex.geo.path;

import com.vividsolutions.jts.geom.Coordinate;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A polygon with possible holes inside.
 *
 */
public final class PolygonWithHoles implements Shape {

  private final GeneralPath outline;
  /**
   * One GeneralPath per hole, in the order the constructor's collection yields them.
   */
  private List holes = new ArrayList();

  public PolygonWithHoles() {
    outline = new GeneralPath();
    holes = new ArrayList();
  }

  /**
   * Creates a new polygon with given outline and holes.
   *
   */
  public PolygonWithHoles(Coordinate[] outlineCoes, Collection coesHoles) {
    // Each element of the holes collection must be a Coordinate array, or the cast fails.
    outline = createPath(outlineCoes);
    for (Iterator iterator = coesHoles.iterator(); iterator.hasNext();) {
      holes.add(createPath((Coordinate[])iterator.next()));
    }
  }

  /**
   * Creates a new path from given coordinates.
   *
   */
  private GeneralPath createPath(Coordinate[] coes) {
    final int length = coes.length;
    // The coordinate count only sets the initial capacity; the winding is even-odd, the same as
    // the chained iterator reports.
    final GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, length);
    // connect is false, so the path begins with the iterator's own move segment instead of a line
    // from an earlier point.
    path.append(new CoordinatePathIterator(this, coes), false);
    return path;
  }

  public final Rectangle getBounds() {
    // Bounds come from the outline alone. Holes lie inside it, so they cannot widen the box. The
    // no-argument constructor leaves the outline empty.
    return outline.getBounds();
  }

  public final Rectangle2D getBounds2D() {
    return outline.getBounds2D();
  }

  public final boolean contains(double x, double y) {
    throw new UnsupportedOperationException(
            "Method contains() not yet implemented.");
  }

  /**
   * A point counts as inside only when the outline contains it and no hole does. For example, a
   * point within the outline but inside the first hole returns false without checking later holes.
   */
  public final boolean contains(Point2D point) {
    if (outline.contains(point)) {
      for (Iterator iterator = holes.iterator(); iterator.hasNext();) {
        GeneralPath hole = (GeneralPath)iterator.next();
        if (hole.contains(point)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  public final boolean intersects(double x, double y, double w, double h) {
    throw new UnsupportedOperationException(
            "Method intersects() not yet implemented.");
  }

  public final boolean intersects(Rectangle2D rectangle) {
    throw new UnsupportedOperationException(
            "Method intersects() not yet implemented.");
  }

  public final boolean contains(double x, double y, double w, double h) {
    throw new UnsupportedOperationException(
            "Method contains() not yet implemented.");
  }

  public final boolean contains(Rectangle2D rectangle) {
    throw new UnsupportedOperationException(
            "Method contains() not yet implemented.");
  }

  /**
   * The outline goes first, so the chained iterator emits the outer ring before the holes; the
   * list is rebuilt on each call.
   */
  public final PathIterator getPathIterator(AffineTransform transform) {
    final List pathIterators = new ArrayList();
    pathIterators.add(outline);
    pathIterators.addAll(holes);
    return new ChainedPathIterator(pathIterators, transform);
  }

  /**
   * Flatness is ignored because these paths hold only moves, lines and closes, which need no
   * flattening.
   */
  public final PathIterator getPathIterator(AffineTransform transform, double flatness) {
    return getPathIterator(transform);
  }
}
