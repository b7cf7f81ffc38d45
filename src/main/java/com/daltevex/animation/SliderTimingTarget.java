package com.daltevex.animation;

import com.daltevex.util.observable.BoundedModel;

import org.jdesktop.animation.timing.TimingTarget;

/**
 * Calculates start and end of a period of times from the values of the range of a {@link BoundedModel}
 * based on the current state of an animation.
 */
public final class SliderTimingTarget implements TimingTarget {

    public SliderTimingTarget(final BoundedModel range, final double start, final double end) {
        this.range = range;
        this.start = start;
        this.end = end;
    }

    private BoundedModel range;
    private double start;
    private double end;

      /**
       * Moves both ends of the range a fraction of the way toward the target and skips the update
       * once the range is already there. For example, value 0, extent 10, start 20, end 40,
       * fraction 0.5 gives 10..25.
       */
      public final void timingEvent(final float fraction) {
        if (!((range.getValue() == start) && (range.getValue() + range.getExtent() == end))) {
            final double newStart = interpolate(range.getValue(), start, fraction);
            final double newEnd = interpolate(range.getValue() + range.getExtent(), end, fraction);
            setRange(newStart, newEnd);
        }
    }

    private static double interpolate(final double start, final double end, final double fraction) {
        // Linear blend, so fraction 0 gives start and fraction 1 gives end.
        return start + ((end - start) * fraction);
    }

    public final void begin() {
    }

    public final void repeat() {
    }

    public final void end() {
        // Puts the range exactly on the target, whatever rounding the last fraction left.
        setRange(start, end);
    }

    private void setRange(final double start, final double end) {
        // BoundedModel takes a value and an extent, so the end is turned into a width.
        range.setValue(this, start, end - start);
    }
}
