/*
 * Keeps two bounded range models at one world-per-pixel ratio for a component. Listeners on each
 * range record the minimum and maximum last set by other code. On each resize a common ratio is
 * computed from those stored bounds, and the range with the smaller ratio is widened about its
 * centre. Value and extent keep their relative position, and every change is tagged with the
 * coordinator as source so the listeners skip it and the stored bounds stay unadjusted.
 */
package com.daltevex.soom.coordinator;

import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Adjusts the minimum and maximum of two range models on resize so that both share
 * the same world/screen ratio for the component.
 */
public class AspectRangesCoordinator {
    /**
     * Bounds last set by other code; each stays null until its range reports a MinMax change, and
     * adjust does nothing while any is null.
     */
    private Double minX;
    private Double maxX;
    private Double minY;
    private Double maxY;
    private Component component;

    private final MBoundedRangeModel xRange;
    private final MBoundedRangeModel yRange;

    public AspectRangesCoordinator(final MBoundedRangeModel xRange, final MBoundedRangeModel yRange, final Component component) {
        this.component = component;
        this.xRange = xRange;
        this.yRange = yRange;

        xRange.addWeakBoundedRangeListener(xRangeListener);
        yRange.addWeakBoundedRangeListener(yRangeListener);

        component.addComponentListener(new ComponentListener() {
            public void componentResized(ComponentEvent e) {
                adjust(xRange, yRange);
            }

            public void componentMoved(ComponentEvent e) {
            }

            public void componentShown(ComponentEvent e) {
            }

            public void componentHidden(ComponentEvent e) {
            }
        });
    }

    private void adjust(final MBoundedRangeModel xRange, final MBoundedRangeModel yRange) {
        // ratio world/screen
        if (maxX != null && minX != null && maxY != null && minY != null) {
            final double shareX = (maxX - minX) / getComponent().getWidth();
            final double shareY = (maxY - minY) / getComponent().getHeight();

            // larger ratio wins
            final double share = Math.max(shareX, shareY);

            // A zero width or height with a nonzero span makes the share infinite, so nothing
            // changes until the component has a size.
            if (!Double.isInfinite(share)) {
                adjust(component.getWidth(), share, xRange, minX, maxX);
                adjust(component.getHeight(), share, yRange, minY, maxY);
            }
        }

    }

    public Component getComponent() {
        return component;
    }

    /**
     * Example: a 200x100 component with both worlds 0..10 gives share max(0.05, 0.1) = 0.1, so x
     * needs span 20, diff is -10 and x becomes -5..15 while y keeps 0..10.
     */
    private void adjust(int size, double share, MBoundedRangeModel range, double min, double max) {
        final double desiredRange = share * size;
        final double diffY = (max - min) - desiredRange;
        final double newMin = min  + diffY / 2;
        final double newMax = max - diffY/2;
        final double newRange = newMax-newMin;

        // Value and extent as fractions of the old span, reapplied to the new span, so value 2 of
        // 0..10 becomes -1 of -5..15.
        final double valueP = (range.getValue()-range.getMinimum()) / (range.getMaximum()-range.getMinimum());
        final double extentP = range.getExtent() / (range.getMaximum()-range.getMinimum());

        range.setMinMax(getSelf(), newMin, newMax);
        range.setValue(getSelf(), valueP * (newRange) + newMin, extentP * newRange);
    }

    final MBoundedRangeListener xRangeListener = new MBoundedRangeListener() {

        public void boundedRangeChanged(MBoundedRangeEvent event) {
            if (event.getSource() != getSelf() && event.getWhat() == MBoundedRangeEvent.What.MinMax) {
                minX = event.getModel().getMinimum();
                maxX = event.getModel().getMaximum();
            }
        }
    };

    final MBoundedRangeListener yRangeListener = new MBoundedRangeListener() {

        public void boundedRangeChanged(MBoundedRangeEvent event) {
            if (event.getSource() != getSelf() && event.getWhat() == MBoundedRangeEvent.What.MinMax) {
                minY = event.getModel().getMinimum();
                maxY = event.getModel().getMaximum();
            }
        }
    };

    /**
     * Returns the coordinator itself, since this inside the anonymous listeners would be the
     * listener.
     */
    private Object getSelf() {
        return this;
    }
}
