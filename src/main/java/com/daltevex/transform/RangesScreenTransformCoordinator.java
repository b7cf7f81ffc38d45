/*
 * Keeps two ranges' zoom in step. When one range's extent changes, the other is resized so that
 * both show the same share of their maximum extent. The resize keeps its centre and is clamped to
 * its bounds. The updating flag stops the other range's resulting event from feeding back. The
 * class holds two independent sets of fields and listeners, one per interval type, each attached
 * through its own constructor or setRanges.
 */
package com.daltevex.transform;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;
import com.daltevex.interval.MutableBoundedInterval;

/**
 * Coordinates two ranges to ensure the aspect ratio is preserved
 */
public class RangesScreenTransformCoordinator {

    private MutableBoundedInterval xRange;
    private MutableBoundedInterval yRange;

    /**
     * Shared by all four listeners; while true, any interval event is ignored, which breaks the
     * x→y→x echo.
     */
    boolean updating = false;

    final IntervalListener xRangeListener = new IntervalListener() {
        public void intervalChanged(IntervalEvent event) {
            if (!updating) {
                updating = true;
                if (event.getNewExtent() != event.getOldExtent()) {
                    // Example: x extent changes from 100 to 50 with max extent 100, a ratio of
                    // 0.5; y with extent 200 and max extent 200 gives yDiff 100, shrinking y to
                    // 100.
                    double xRangeRatio = xRange.getExtent() / xRange.getMaximumExtent();
                    double yDiff = yRange.getExtent() - (yRange.getMaximumExtent() * xRangeRatio);
                    adjustValues(yRange, yDiff);
                }
                updating = false;
            }
        }
    };
    final IntervalListener yRangeListener = new IntervalListener() {
        public void intervalChanged(IntervalEvent event) {
            if (!updating) {
                updating = true;
                if (event.getNewExtent() != event.getOldExtent()) {
                    double yRangeRatio = yRange.getExtent() / yRange.getMaximumExtent();
                    double xDiff = xRange.getExtent() - (xRange.getMaximumExtent() * yRangeRatio);
                    adjustValues(xRange, xDiff);
                }
                updating = false;
            }
        }
    };

    /**
     * Only attaches the listeners; the ranges are not aligned until one extent next changes.
     */
    public RangesScreenTransformCoordinator(MutableBoundedInterval xRange, MutableBoundedInterval yRange) {
        this.xRange = xRange;
        this.yRange = yRange;
        xRange.addIntervalListener(xRangeListener);
        yRange.addIntervalListener(yRangeListener);
    }

    /**
     * Adjusts the current range values according to the difference between its current extent and
     * the extent specified.
     *
     * @param range the {@link MutableBoundedInterval} to adjust
     * @param diff the difference to take into account when adjusting
     */
    private void adjustValues(MutableBoundedInterval range, double diff) {
        // A NaN difference, for example from 0/0 when a max extent is 0, becomes 0 so the range
        // keeps its extent.
        if (Double.isNaN(diff)) {
            diff = 0;
        }
        // Moving the start by half of what the extent loses keeps the centre fixed, for example
        // start 0, extent 200, diff 100 gives start 50, extent 100.
        double value = range.getStart()+ diff / 2;
        double extent = range.getExtent()- diff;
        if (value < range.getMinimum()) {
            value = range.getMinimum();
        }
        if (extent> range.getMaximumExtent()) {
            extent= range.getMaximumExtent();
        }
        // Checked after the minimum clamp, so at the upper edge the range slides down and keeps
        // its extent.
        if (value + extent > range.getMaximum()) {
            value = range.getMaximum()- extent;
        }
        range.setValue(value, extent);
    }
    
    private void resetValues(MutableBoundedInterval range) {
        range.setValue(range.getMinimum(), range.getMaximumExtent());
    }

    /**
     * Moves the listeners from the old ranges to the new ones; the new pair is not aligned on
     * attach.
     */
    public void setRanges(MutableBoundedInterval xRange, MutableBoundedInterval yRange) {
        if (this.xRange != null) {
            this.xRange.removeIntervalListener(xRangeListener);
        }
        this.xRange = xRange;
        this.xRange.addIntervalListener(xRangeListener);
        if (this.yRange != null) {
            this.yRange.removeIntervalListener(yRangeListener);
        }
        this.yRange = yRange;
        this.yRange.addIntervalListener(yRangeListener);

        updating = true;
        updating = false;
    }

    /**
     * The same coordination for ranges of the {@code common.interval} kind (the trend display's
     * plot ranges): a change of one range's extent gives the other the same share of its maximum
     * extent, centred as in adjustValues.
     */
    private com.daltevex.common.interval.MutableBoundedInterval commonXRange;
    private com.daltevex.common.interval.MutableBoundedInterval commonYRange;

    /**
     * Only extent changes matter; pure scrolling, with the same extent, leaves the other range
     * alone.
     */
    final com.daltevex.common.interval.IntervalListener commonXRangeListener = event -> {
        if (!updating && event.getNewExtent() != event.getOldExtent()) {
            updating = true;
            adjustValues(commonYRange, commonYRange.getExtent() - commonYRange.getMaximumExtent() * (commonXRange.getExtent() / commonXRange.getMaximumExtent()));
            updating = false;
        }
    };
    final com.daltevex.common.interval.IntervalListener commonYRangeListener = event -> {
        if (!updating && event.getNewExtent() != event.getOldExtent()) {
            updating = true;
            adjustValues(commonXRange, commonXRange.getExtent() - commonXRange.getMaximumExtent() * (commonYRange.getExtent() / commonYRange.getMaximumExtent()));
            updating = false;
        }
    };

    /**
     * Uses only the common-interval fields; the fields of the other interval type stay null and
     * their listeners unattached.
     */
    public RangesScreenTransformCoordinator(com.daltevex.common.interval.MutableBoundedInterval xRange, com.daltevex.common.interval.MutableBoundedInterval yRange) {
        setRanges(xRange, yRange);
    }

    /**
     * Detaching from both old ranges first ensures the listeners are never registered twice or
     * left on replaced ranges.
     */
    public void setRanges(com.daltevex.common.interval.MutableBoundedInterval xRange, com.daltevex.common.interval.MutableBoundedInterval yRange) {
        if (commonXRange != null) {
            commonXRange.removeIntervalListener(commonXRangeListener);
        }
        if (commonYRange != null) {
            commonYRange.removeIntervalListener(commonYRangeListener);
        }
        commonXRange = xRange;
        commonYRange = yRange;
        // Null ranges detach the coordinator.
        if (commonXRange != null) {
            commonXRange.addIntervalListener(commonXRangeListener);
        }
        if (commonYRange != null) {
            commonYRange.addIntervalListener(commonYRangeListener);
        }
    }

    /**
     * Same clamping as the other overload. Example: minimum 0, maximum 100, start 80, extent 20,
     * diff -40 gives start 60 and extent 60; the end of 120 then moves the start to 40.
     */
    private void adjustValues(com.daltevex.common.interval.MutableBoundedInterval range, double diff) {
        if (Double.isNaN(diff)) {
            diff = 0;
        }
        double value = Math.max(range.getStart() + diff / 2, range.getMinimum());
        final double extent = Math.min(range.getExtent() - diff, range.getMaximumExtent());
        if (value + extent > range.getMaximum()) {
            value = range.getMaximum() - extent;
        }
        range.setValue(value, extent);
    }
}
