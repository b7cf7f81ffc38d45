/*
 * Pairs a horizontal x transform and a vertical y transform, both starting at screen size 0, and
 * re-fires any change on either axis as an event whose source is this object. setScreenSize passes
 * the width and height to the axes. When the aspect ratio is kept, it shrinks one axis instead, so
 * that both share the same pixels per world unit.
 */
package com.daltevex.transform.twod;

import com.daltevex.common.interval.MutableBoundedInterval;
import com.daltevex.transform.MutableOneDScreenTransform;
import com.daltevex.transform.ScreenTransformEvent;
import com.daltevex.transform.ScreenTransformListener;
import com.daltevex.transform.SimpleOneDScreenTransform;

/**
 * A two-dimensional screen transform over two world ranges; the y axis grows upwards on the
 * screen.
 */
public class SimpleTwoDScreenTransform extends AbstractMutableTwoDScreenTransform {
    private final MutableOneDScreenTransform x;

    private final MutableOneDScreenTransform y;

    private boolean maintainAspectRatio;

    private int width;

    private int height;

    public SimpleTwoDScreenTransform(MutableBoundedInterval xRange, MutableBoundedInterval yRange) {
        x = new SimpleOneDScreenTransform(xRange, 0, false, false);
        // Vertical set to true flips y, so larger world values sit higher on screen.
        y = new SimpleOneDScreenTransform(yRange, 0, true, false);
        final ScreenTransformListener listener = new ScreenTransformListener() {
            @Override
            public void transformChanged(ScreenTransformEvent event) {
                notifyTransformChanged(new ScreenTransformEvent(SimpleTwoDScreenTransform.this));
            }
        };
        x.addScreenTransformListener(listener);
        y.addScreenTransformListener(listener);
    }

    @Override
    public MutableOneDScreenTransform getX() {
        return x;
    }

    @Override
    public MutableOneDScreenTransform getY() {
        return y;
    }

    @Override
    public void setScreenSize(int width, int height) {
        // The requested size is kept so that setMaintainAspectRatio can apply it again.
        this.width = width;
        this.height = height;
        // Falls back to the plain sizes when either world range is zero or negative, where no
        // scale can be formed.
        if (maintainAspectRatio && x.getWorldRange() > 0 && y.getWorldRange() > 0) {
            // Example: 400 by 300 pixels over ranges 10 and 5 gives scale min(40, 60) = 40, so x
            // gets 400 and y 200; each axis change may fire its own event.
            final double scale = Math.min(width / x.getWorldRange(), height / y.getWorldRange());
            x.setScreenSize((int) Math.round(x.getWorldRange() * scale));
            y.setScreenSize((int) Math.round(y.getWorldRange() * scale));
        }
        else {
            x.setScreenSize(width);
            y.setScreenSize(height);
        }
    }

    @Override
    public void setMaintainAspectRatio(boolean maintainAspectRatio) {
        if (this.maintainAspectRatio != maintainAspectRatio) {
            this.maintainAspectRatio = maintainAspectRatio;
            setScreenSize(width, height);
        }
    }
}
