/*
 * A SegmentModel subtype made from two points, adding nothing of its own.
 */
package com.daltevex.util.geometry;

public class LineModel extends SegmentModel {

  public LineModel(PointModel A, PointModel B) {
    super(A, B);
  }

}
