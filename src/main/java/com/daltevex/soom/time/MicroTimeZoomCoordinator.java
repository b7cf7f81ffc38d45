/*
 * Keeps an axis model's world min and max in step with a bounded range model's visible window. The
 * constructor registers a listener and then runs update once, so the axis matches the range from
 * construction on and after each range change. Update copies value to value plus extent directly,
 * or mirrors that window within minimum to maximum when the axis reports inverted world
 * coordinates.
 */
package com.daltevex.soom.time;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

/**
 * Coordinates the world coordinates of a time axis with the micro zoom.
 */
public final class MicroTimeZoomCoordinator {

    public MicroTimeZoomCoordinator(final MBoundedRangeModel boundedRangeModel, final CoordinateAxisModel coordinateAxisModel) {

        boundedRangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                update(boundedRangeModel, coordinateAxisModel);
            }
        });

        // The listener fires only on later changes, so this first call is what sets the axis to
        // the starting window.
        update(boundedRangeModel, coordinateAxisModel);
    }

    private static void update(MBoundedRangeModel boundedRangeModel, CoordinateAxisModel coordinateAxisModel) {
        if (coordinateAxisModel.getWorldCoordinatesInverted()) {
            // Mirrored window: with minimum 0, maximum 100, value 10 and extent 20, min is 100 -
            // (30 - 0) = 70 and max is 100 - (10 - 0) = 90.
            final double min = boundedRangeModel.getMaximum() - (boundedRangeModel.getValue() + boundedRangeModel.getExtent() - boundedRangeModel.getMinimum());
            final double max = boundedRangeModel.getMaximum() - (boundedRangeModel.getValue() - boundedRangeModel.getMinimum());

            coordinateAxisModel.setWorldMin(min);
            coordinateAxisModel.setWorldMax(max);
        } else {
            final double min = boundedRangeModel.getValue();
            final double max = boundedRangeModel.getValue() + boundedRangeModel.getExtent();

            coordinateAxisModel.setWorldMin(min);
            coordinateAxisModel.setWorldMax(max);
        }
    }

}
