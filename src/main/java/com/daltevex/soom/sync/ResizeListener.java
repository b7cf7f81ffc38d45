/*
 * On each resize of the coupled component, computes one world-units-per-pixel scale for both axes
 * and applies it through AxisCoupling.scaleAxis; other component events are ignored.
 */
package com.daltevex.soom.sync;

import com.daltevex.util.observable.BoundedModel;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class ResizeListener implements ComponentListener {
    private AxisCoupling owner;
    private BoundedModel firstRange, secondRange;

    ResizeListener(AxisCoupling owner, final BoundedModel firstRange, final BoundedModel secondRange) {
        this.owner = owner;
        this.firstRange = firstRange;
        this.secondRange = secondRange;
    }

    @Override
    public final void componentHidden(ComponentEvent e) {
    }

    @Override
    public final void componentMoved(ComponentEvent e) {
    }

    @Override
    public final void componentResized(ComponentEvent e) {
        // Nothing is scaled until both models have reported their range at least once.
        if (owner.firstMax == null || owner.firstMin == null ||
                owner.secondMax == null || owner.secondMin == null) {
            return;
        }

        double firstExtent = owner.firstMax - owner.firstMin;
        double xscale = firstExtent / owner.component.getWidth();
        double secondExtent = owner.secondMax - owner.secondMin;
        double yscale = secondExtent / owner.component.getHeight();
        // The larger scale lets both stored ranges fit. For example, a span of 100 over 200 pixels
        // gives 0.5 and a span of 100 over 100 pixels gives 1, so the scale is 1 and the first
        // axis widens to 200 units.
        double scale = Math.max(xscale, yscale);
        // A zero width or height with a nonzero span makes a scale infinite, and the resize is
        // then skipped.
        if (Double.isInfinite(scale)) {
            return;
        }
        owner.scaleAxis(owner.component.getWidth(), scale, firstRange, owner.firstMin, owner.firstMax);
        owner.scaleAxis(owner.component.getHeight(), scale, secondRange, owner.secondMin, owner.secondMax);

    }

    @Override
    public final void componentShown(ComponentEvent e) {
    }
}
