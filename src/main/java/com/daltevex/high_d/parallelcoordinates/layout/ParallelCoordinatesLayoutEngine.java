/*
 * Builds a ParallelCoordinatesLayout from an axis width and two track gaps.
 */
package com.daltevex.high_d.parallelcoordinates.layout;

public interface ParallelCoordinatesLayoutEngine {

   ParallelCoordinatesLayout doLayout(final int axisPreferredWidth, final int axisBeforeTrackGap, final int axisAfterTrackGap);

}
