/*
 * Moves a primary bounded range on behalf of a slider and keeps a secondary range in step when one
 * end is moved. Stepping and setRange shift the primary range while keeping its length.
 * setRangeStart and setRangeEnd move the chosen end and move the other end by the same amount in
 * the opposite direction, so the range grows or shrinks about its middle. Half of the resulting
 * change in length is then added to each side of the secondary range, clamped to its bounds. Every
 * write goes through setRange on a range, with this adjuster as the source.
 */
package com.daltevex.application.info.scope.v3.rangeslider;

import com.daltevex.slider.model.BoundedRange;

public class PairedRangeAdjuster implements RangeAdjuster {

    private final BoundedRange primary;
    private final BoundedRange secondary;

    public PairedRangeAdjuster(BoundedRange primary, BoundedRange secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Shifts the range down by its own length, stopping at the lower bound. In bounds [0,100],
     * [40,60] becomes [20,40], and [10,30] becomes [0,20].
     */
    public void stepLower() {
        double start = primary.getRangeStart() - primary.getRangeLength();
        if(start < primary.getMinBound()) {
            start = primary.getMinBound();
        }
        double end = start + primary.getRangeLength();
        primary.setRange(this, start, end);
    }

    /**
     * Mirror of stepLower. For [70,90] in [0,100], start is 90, and 90 + 20 > 100, so start
     * becomes 80 and the range [80,100].
     */
    public void stepHigher() {
        double start = primary.getRangeStart() + primary.getRangeLength();
        if(start + primary.getRangeLength() > primary.getMaxBound()) {
            start = primary.getMaxBound() - primary.getRangeLength();
        }

        double end = start + primary.getRangeLength();
        primary.setRange(this, start, end);
    }

    /**
     * Keeps the requested length and slides the range back inside the bounds. In [0,100], [-5,15]
     * becomes [0,20] and [90,110] becomes [80,100].
     */
    public void setRange(double start, double end) {
        double delta = end - start;
        if(start < primary.getMinBound()) {
            start = primary.getMinBound();
            end = start + delta;
        }

        if(end > primary.getMaxBound()) {
            end = primary.getMaxBound();
            start = end - delta;
        }

        primary.setRange(this, start, end);
    }

    /**
     * The new start is clamped to the lower bound and to the current end, so the range cannot turn
     * over.
     */
    public void setRangeStart(double value) {
        if(value < primary.getMinBound()) {
            value = primary.getMinBound();
        }
        if(value > primary.getRangeEnd()) {
            value = primary.getRangeEnd();
        }

        // How far the start moves down; the end moves up by the same amount. For [40,60] and value
        // 30, delta is 10, the new end is 70 and the range becomes [30,70].
        double deltaThreshold = primary.getRangeStart() - value;

        double newEnd = primary.getRangeEnd() + deltaThreshold;
        // Near the upper bound the end is capped, so the range grows only at the start.
        if(newEnd > primary.getMaxBound()) {
            newEnd = primary.getMaxBound();
        }
        // The end may not drop below the new start.
        if(newEnd < value) {
            newEnd = value;
        }

        // The old ends are saved so that the real change in length, after clamping, can be
        // measured once setRange has run.
        double oldStart = primary.getRangeStart();
        double oldEnd = primary.getRangeEnd();

        primary.setRange(this, value, newEnd);

        // half of the change in the primary range length, applied to each side of the secondary range
        double splitDeltaThreshold = ((primary.getRangeEnd() - primary.getRangeStart()) - (oldEnd - oldStart)) / 2.0;
        // Continuing the example, length 20 grows to 40, so the split is 10 and a secondary range
        // [45,55] becomes [35,65].
        double secondaryStart = secondary.getRangeStart() - splitDeltaThreshold;
        double secondaryEnd = secondary.getRangeEnd() + splitDeltaThreshold;

        // If both sides overflow, the secondary range fills its bounds. Otherwise an overflow on
        // one side is moved onto the other side so the length is kept, and the start is clamped
        // again in case that shift passed the min bound.
        if(secondaryStart < secondary.getMinBound() && secondaryEnd > secondary.getMaxBound()) {
            secondaryStart = secondary.getMinBound();
            secondaryEnd = secondary.getMaxBound();
        } else {
            // In bounds [0,100], [5,25] widened by 10 per side gives [-5,35], which is shifted to
            // [0,40].
            if(secondaryStart < secondary.getMinBound()) {
                secondaryEnd += secondary.getMinBound() - secondaryStart;
                secondaryStart = secondary.getMinBound();
            } else if(secondaryEnd > secondary.getMaxBound()) {
                secondaryStart += secondary.getMaxBound() - secondaryEnd;
                secondaryEnd = secondary.getMaxBound();
            }

            if(secondaryStart < secondary.getMinBound()) {
                secondaryStart = secondary.getMinBound();
            }
        }

        secondary.setRange(this, secondaryStart, secondaryEnd);
    }

    /**
     * Mirror of setRangeStart. For [40,60] and value 70, delta is 60 - 70 = -10, the new start is
     * 30 and the range becomes [30,70]. The secondary range is then widened by 10 on each side.
     */
    public void setRangeEnd(double value) {
        if(value > primary.getMaxBound()) {
            value = primary.getMaxBound();
        }
        if(value < primary.getRangeStart()) {
            value = primary.getRangeStart();
        }

        double deltaThreshold = primary.getRangeEnd() - value;

        double newStart = primary.getRangeStart() + deltaThreshold;
        if(newStart < primary.getMinBound()) {
            newStart = primary.getMinBound();
        }
        // The start may not rise above the new end.
        if(newStart > value) {
            newStart = value;
        }

        double oldStart = primary.getRangeStart();
        double oldEnd = primary.getRangeEnd();

        primary.setRange(this, newStart, value);

        // half of the change in the primary range length, applied to each side of the secondary range
        double splitDeltaThreshold = ((primary.getRangeEnd() - primary.getRangeStart()) - (oldEnd - oldStart)) / 2.0;
        double secondaryStart = secondary.getRangeStart() - splitDeltaThreshold;
        double secondaryEnd = secondary.getRangeEnd() + splitDeltaThreshold;

        if(secondaryStart < secondary.getMinBound() && secondaryEnd > secondary.getMaxBound()) {
            secondaryStart = secondary.getMinBound();
            secondaryEnd = secondary.getMaxBound();
        } else {
            if(secondaryStart < secondary.getMinBound()) {
                secondaryEnd += secondary.getMinBound() - secondaryStart;
                secondaryStart = secondary.getMinBound();
            } else if(secondaryEnd > secondary.getMaxBound()) {
                secondaryStart += secondary.getMaxBound() - secondaryEnd;
                secondaryEnd = secondary.getMaxBound();
            }

            if(secondaryStart < secondary.getMinBound()) {
                secondaryStart = secondary.getMinBound();
            }
        }

        secondary.setRange(this, secondaryStart, secondaryEnd);
    }

}
