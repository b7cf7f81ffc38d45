/*
 * Read-only geometry for a parallel-coordinates view. It gives rectangles for axis groups and
 * their headers, and for each axis its column, header, slider and track. It also exposes the
 * hierarchy levels, with their bands and the groups on each, plus the slider width and track gaps
 * the layout was built with.
 */
package com.daltevex.high_d.parallelcoordinates.layout;

import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.axis.group.AxisGroupModel;
import com.daltevex.igraphics.Rectangle2D;

public interface ParallelCoordinatesLayout {

   int getAxisPreferredWidth();

   int getAxisBeforeTrackGap();

   int getAxisAfterTrackGap();

   Rectangle2D getBounds(AxisGroupModel axisGroup);

   Rectangle2D getBounds(AxisGroupModel axisGroup, AxisModel axisModel);

   Rectangle2D getHeaderBounds(AxisGroupModel axisGroup);

   Rectangle2D getHeaderBounds(AxisGroupModel axisGroup, AxisModel axisModel);

   Rectangle2D getSliderBounds(AxisGroupModel axisGroup, AxisModel axisModel);

   Rectangle2D getTrackBounds(AxisGroupModel axisGroup, AxisModel axisModel);

   Rectangle2D getLevelBounds(int level);

   int getLevelCount();

   Iterable<AxisGroupModel> getAxisGroups(int level);
}
