/*
 * Animates one coordinate axis's world bounds toward another axis's current bounds. Each tick
 * interpolates from the moving axis's present min and max, and end copies the target bounds.
 */
package com.daltevex.timing;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import org.jdesktop.animation.timing.TimingTarget;

public class CoordinateTimingTarget implements TimingTarget {

    private CoordinateAxisModel from;
    private CoordinateAxisModel to;

    public CoordinateTimingTarget(CoordinateAxisModel from, CoordinateAxisModel to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The target axis is read on every tick, so it may move during the animation; from is only
     * written when its bounds differ. Example: from 0..10, to 10..30 and v 0.25 give setWorld(2.5,
     * 15).
     */
    public void timingEvent(float v) {
        if (from.getWorldMin() != to.getWorldMin() || from.getWorldMax() != to.getWorldMax()) {
            double min = inter(from.getWorldMin(), to.getWorldMin(), v);
            double max = inter(from.getWorldMax(), to.getWorldMax(), v);
            setWorld(min, max);
        }
    }

    private static double inter(double f, double t, double v) {
        return f + (t - f) * v;
    }

    public void begin() {
        if (from.getWorldMin() == to.getWorldMin() && from.getWorldMax() != to.getWorldMax()) {
            
        }
    }

    /**
     * Copies the target's exact bounds so rounding in the last tick cannot leave a gap.
     */
    public void end() {
        setWorld(to.getWorldMin(), to.getWorldMax());
    }

    public void repeat() {
    }

    private void setWorld(double min, double max) {
        from.setWorld(min, max);
    }
}
