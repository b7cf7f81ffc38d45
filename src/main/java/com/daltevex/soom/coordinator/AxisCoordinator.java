/*
 * Couples a bounded range model with the zoom strategy of a coordinate axis model in both
 * directions. A range change becomes a zoom window on a bifocal lens, fisheye or standard viewport
 * zoom. A zoom change is copied back into the range only when the strategy is a bifocal lens. Both
 * paths mirror the interval as 1 - x when world coordinates are inverted, and both tag their
 * updates with the coordinator as source so each listener ignores the echo of the other's update.
 */
package com.daltevex.soom.coordinator;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.soom.lens.zoom.CartesianFisheyeZoom;
import com.daltevex.soom.lens.zoom.StandardViewportZoom;
import com.daltevex.soom.lens.zoom.ZoomEvent;
import com.daltevex.soom.lens.zoom.ZoomListener;
import com.daltevex.soom.lens.zoom.ZoomStrategy;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

/**
 * Couple a range axis with a coordinate axis.
 * <p/>
 * Requires coupling the min/max/value/extent properties both ways.
 */
public class AxisCoordinator {

    public AxisCoordinator(final MBoundedRangeModel rangeModel, final CoordinateAxisModel coordinateAxisModel) {
        /**
         * Range model -> CoordinateAxisModel
         */
        rangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                // Skipping events from this coordinator stops a range update made by the zoom
                // listener from being pushed back to the zoom.
                if (event.getSource() != getSelf()) {
                    final double extent = rangeModel.getExtent();
                    final double value = rangeModel.getValue();
                    final double min_value;
                    final double max_value;
                    // Inverted axes mirror the interval about 1: value 0.2 with extent 0.3 gives
                    // window 0.5..0.8.
                    if (coordinateAxisModel.getWorldCoordinatesInverted()) {
                        min_value = 1. - (value + extent);
                        max_value = 1. - value;
                    } else {
                        min_value = value;
                        max_value = value + extent;
                    }

                    final ZoomStrategy zoom_strategy = coordinateAxisModel.getZoomStrategy();

                    // Each strategy type takes the window through its own setter; any other
                    // strategy type leaves the zoom unchanged.
                    if (zoom_strategy instanceof BifocalLensZoom) {
                        BifocalLensZoom bifocal_lens = (BifocalLensZoom) zoom_strategy;
                        bifocal_lens.setZoomWindowNormalized(getSelf(), min_value, max_value);

                    } else if (zoom_strategy instanceof CartesianFisheyeZoom) {
                        CartesianFisheyeZoom cartesian_fisheye = (CartesianFisheyeZoom) zoom_strategy;
                        cartesian_fisheye.setZoomWindow(getSelf(), min_value, max_value);

                    } else if (zoom_strategy instanceof StandardViewportZoom) {
                        StandardViewportZoom standard_zoom = (StandardViewportZoom) zoom_strategy;
                        standard_zoom.setMinMaxValues(getSelf(), min_value, max_value);
                    }

                }
            }
        });

        /**
         * Coordinate axis model -> Range model.
         */
        coordinateAxisModel.getZoomStrategy().addZoomListener(new ZoomListener() {

            // The listener is attached to the strategy present at construction, but each event
            // re-reads the current strategy before copying.
            public void zoomChanged(ZoomEvent event) {
                if (event.getSource() != getSelf()) {
                    // additionally, we only sync with the bifocal lens
                    if (coordinateAxisModel.getZoomStrategy() instanceof BifocalLensZoom) {
                        BifocalLensZoom bifocalLensZoom = (BifocalLensZoom) coordinateAxisModel.getZoomStrategy();
                        // The two lens boundaries become value and extent, so boundaries 0.1 and
                        // 0.4 give value 0.1 with extent 0.3, or 0.6 with extent 0.3 when
                        // inverted.
                        double[] lens_boundaries = bifocalLensZoom.getLensBoundariesZoomed();

                        final double x1 = lens_boundaries[0];
                        final double x2 = lens_boundaries[1];
                        double extent = x2 - x1;
                        double value = x1;

                        final double min_value;
                        final double max_value;
                        if (coordinateAxisModel.getWorldCoordinatesInverted()) {
                            min_value = 1. - (value + extent);
                            max_value = 1. - value;
                        } else {
                            min_value = value;
                            max_value = value + extent;
                        }

                        rangeModel.setValue(getSelf(), min_value, (max_value - min_value));
                    }
                }
            }
        });
    }

    /**
     * Returns the coordinator, used as event source; this inside the anonymous listeners would be
     * the listener.
     */
    private AxisCoordinator getSelf() {
        return this;
    }
}
