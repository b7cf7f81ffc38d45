package com.daltevex.util.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A site or vertex in the plane. Two points are equal when both coordinates are equal. Each point
 * can collect the Voronoi edges of its cell (see Delaunay and VoronoiVisitor).
 */
public class PointModel implements ShapeModel {

  public PointModel(double x, double y) {
    this.x = x;
    this.y = y;
  }

  /** Squared distance; orders points like distance() without the square root. */
  public double distance2(PointModel p) {
    double dx = p.x - x;
    double dy = p.y - y;
    return dx * dx + dy * dy;
  }

  public double distance(PointModel p) {
    return Math.sqrt(distance2(p));
  }

  public void addVoronoi(SegmentModel segmentModel) {
    voronoi.add(segmentModel);
  }

  public SegmentModel getVoronoi(int index) {
    return voronoi.get(index);
  }

  public int getVoronoiCount() {
    return voronoi.size();
  }

  /**
   * Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. This matches the
   * bit patterns hashed below, so equal points always hash alike.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PointModel)) {
      return false;
    }
    PointModel p = (PointModel) o;
    return Double.compare(p.x, x) == 0 && Double.compare(p.y, y) == 0;
  }

  public int hashCode() {
    long bits = Double.doubleToLongBits(x) * 31 + Double.doubleToLongBits(y);
    return (int) (bits ^ (bits >>> 32));
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }

  /**
   * x and y feed hashCode. A point must not be moved while it is a key in a hash-based collection.
   */
  public double x;
  public double y;

  /**
   * Filled by addVoronoi. getVoronoi takes indices from 0 to getVoronoiCount() - 1.
   */
  private final List<SegmentModel> voronoi = new ArrayList<SegmentModel>();
}
