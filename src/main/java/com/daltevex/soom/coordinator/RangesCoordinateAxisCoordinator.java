/*
 * Keeps the share of the full range covered by the extent equal on two bounded range models. A
 * value-and-extent change on either range rescales the other's extent to the same share. The
 * other's value moves by half the change so the window stays centred, and is then clamped inside
 * the bounds; a range shown in full resets the other to full too. Events whose source is a timing
 * target are ignored, and a shared flag stops the change made to one range from triggering a
 * change back to the first.
 */
package com.daltevex.soom.coordinator;

import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import org.jdesktop.animation.timing.TimingTarget;

/**
 * Synchronizes ranges so the ratio of extent to full range is always the same for both.
 */
public class RangesCoordinateAxisCoordinator {
    private MBoundedRangeModel xRange;
    private MBoundedRangeModel yRange;
    /**
     * Set while one listener updates the other range, so the event that update raises is ignored.
     */
    boolean updating = false;

    public RangesCoordinateAxisCoordinator(MBoundedRangeModel xRange, MBoundedRangeModel yRange) {
        this.xRange = xRange;
        this.yRange = yRange;

        xRange.addBoundedRangeListener(xRangeListener);
        yRange.addBoundedRangeListener(yRangeListener);
    }


    /**
     * Example: y over 0..10 with value 2, extent 8 and a diff of 3 becomes value 3.5, extent 5; a
     * positive diff shrinks about the centre, a negative one grows.
     */
    private void adjustValues(Object source, final MBoundedRangeModel range, double diff) {
        double value = range.getValue() + diff / 2;
        double extent = range.getExtent() - diff;

        // keep within the range boundaries
        if (value < range.getMinimum()) {
            value = range.getMinimum();
        }
        // This check runs last, so when both clamps apply it decides the value.
        if (value + extent > range.getMaximum()) {
            value = range.getMaximum() - extent;
        }

        // update using the new value and extent
        range.setValue(source, value, extent);
    }

    private void resetValues(Object source, final MBoundedRangeModel range) {
        range.setValue(source, range.getMinimum(), range.getMaximum() - range.getMinimum());
    }

    final MBoundedRangeListener xRangeListener = new MBoundedRangeListener() {
        public void boundedRangeChanged(MBoundedRangeEvent event) {
            // Ignore events from the animation
            if (event.getSource() instanceof TimingTarget)
                return;

            // Only value or extent changes are mirrored; min/max changes pass through unhandled.
            if (event.getWhat() == MBoundedRangeEvent.What.ValueExtent) {
                if (!updating) {
                    updating = true;
                    // If maximized, keep only maximum value range
                    if (xRange.getValue() == xRange.getMinimum() && xRange.getExtent() == xRange.getMaximum() - xRange.getMinimum()) {
                        resetValues(event.getSource(), yRange);

                    } else {
                        // Ratio of x extent to the x range, so 50 of 0..100 gives 0.5; yDiff is
                        // how far the y extent exceeds that share of y.
                        final double xRangeRatio = xRange.getExtent() / (xRange.getMaximum() - xRange.getMinimum());
                        final double yDiff = yRange.getExtent() - ((yRange.getMaximum() - yRange.getMinimum()) * xRangeRatio);
                        adjustValues(event.getSource(), yRange, yDiff);
                    }
                    updating = false;
                }
            }
        }
    };

    final MBoundedRangeListener yRangeListener = new MBoundedRangeListener() {
        public void boundedRangeChanged(MBoundedRangeEvent event) {
            // Ignore events from the animation
            if (event.getSource() instanceof TimingTarget)
                return;

            if (event.getWhat() == MBoundedRangeEvent.What.ValueExtent) {
                if (!updating) {
                    updating = true;
                    // If maximized, keep only maximum value range
                    if (yRange.getValue() == yRange.getMinimum() && yRange.getExtent() == yRange.getMaximum() - yRange.getMinimum()) {
                        resetValues(event.getSource(), xRange);
                    } else {
                        // Match the xRange extent ratio to the yRange one
                        final double yRangeRatio = yRange.getExtent() / (yRange.getMaximum() - yRange.getMinimum());
                        final double xDiff = xRange.getExtent() - ((xRange.getMaximum() - xRange.getMinimum()) * yRangeRatio);
                        adjustValues(event.getSource(), xRange, xDiff);
                    }
                    updating = false;
                }
            }
        }
    };

    /**
     * Detaches both listeners from the current ranges before attaching them to the new ones, so
     * the old models stop driving updates.
     */
    public void setRanges(final MBoundedRangeModel xRange, final MBoundedRangeModel yRange) {
        if (this.xRange != null) {
            this.xRange.removeBoundedRangeListener(xRangeListener);
        }
        this.xRange = xRange;
        this.xRange.addBoundedRangeListener(xRangeListener);

        if (this.yRange != null) {
            this.yRange.removeBoundedRangeListener(yRangeListener);
        }
        this.yRange = yRange;
        this.yRange.addBoundedRangeListener(yRangeListener);
        updating = true;
        updating = false;
    }
}
