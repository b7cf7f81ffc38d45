package com.daltevex.util.geometry;

/**
 * A straight segment from a to b.
 */
public class SegmentModel implements ShapeModel {

  public SegmentModel(PointModel a, PointModel b) {
    this.a = a;
    this.b = b;
  }

  public String toString() {
    return "[" + a + " - " + b + "]";
  }

  /**
   * The ends are held by reference, so moving either point moves the segment.
   */
  public PointModel a;
  public PointModel b;
}
