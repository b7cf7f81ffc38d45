/*
 * A callback interface that receives one SegmentModel per visiting call.
 */
package com.daltevex.util.geometry;

public interface SegmentVisitor {

  void visiting(SegmentModel segmentModel);
}
