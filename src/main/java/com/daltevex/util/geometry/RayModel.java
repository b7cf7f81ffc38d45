/*
 * A SegmentModel subtype made from two points, with no added behaviour.
 */
package com.daltevex.util.geometry;

public class RayModel extends SegmentModel {

  public RayModel(PointModel A, PointModel B) {
    super(A, B);
  }

}
