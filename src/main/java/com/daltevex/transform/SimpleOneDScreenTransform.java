/*
 * Converts linearly between the start-to-end span of a world interval and screen pixels, leaving
 * margins pixels unused at both ends of the screen size. The axis is flipped, measured from the
 * far screen edge, when exactly one of vertical and worldCoordinatesInverted holds. Changes of the
 * interval, the screen size or the margins are passed on to the listeners. Listeners added weakly
 * drop out once their target has been collected.
 */
package com.daltevex.transform;

import com.daltevex.common.interval.Interval;
import com.daltevex.common.interval.IntervalEvent;
import com.daltevex.common.interval.IntervalListener;
import com.daltevex.common.interval.BoundedInterval;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A linear mapping between the visible part (start to end) of a world interval and a screen range of a given
 * size less the margins on both sides. A horizontal axis puts the world start at the left, a vertical one at the
 * bottom; inverted world coordinates swap the ends.
 */
public class SimpleOneDScreenTransform implements MutableOneDScreenTransform {

    private final BoundedInterval interval;
    private final boolean vertical;
    private final boolean worldCoordinatesInverted;
    /**
     * A copy-on-write list, so notifyTransformChanged iterates a snapshot while a weak wrapper
     * removes itself from the list inside that loop.
     */
    private final List<ScreenTransformListener> listeners = new CopyOnWriteArrayList<ScreenTransformListener>();
    private int screenSize;
    private int margins;

    public SimpleOneDScreenTransform(BoundedInterval interval, int screenSize) {
        this(interval, screenSize, false, false);
    }

    /**
     * @param interval                 the world interval, whose start and end are shown
     * @param screenSize               the screen size in pixels
     * @param vertical                 <code>true</code> for a vertical axis, whose world values grow upwards
     * @param worldCoordinatesInverted <code>true</code> to swap the ends of the axis
     */
    public SimpleOneDScreenTransform(BoundedInterval interval, int screenSize, boolean vertical, boolean worldCoordinatesInverted) {
        this.interval = interval;
        this.screenSize = screenSize;
        this.vertical = vertical;
        this.worldCoordinatesInverted = worldCoordinatesInverted;
        // Any change of the interval is announced as a change of this transform.
        interval.addIntervalListener(new IntervalListener() {
            public void intervalChanged(IntervalEvent e) {
                notifyTransformChanged();
            }
        });
    }

    private boolean isFlipped() {
        // Vertical alone flips, putting the world start at the bottom; inverted alone flips a
        // horizontal axis; both together cancel out.
        return vertical != worldCoordinatesInverted;
    }

    private double getScreenExtent() {
        // Clamped at 0 when the margins take up the whole screen size.
        return Math.max(0, screenSize - 2 * margins);
    }

    public double screenToWorld(int local) {
        // Example: size 100, margins 10, world 0 to 40, local 55; unflipped, position 45 of extent
        // 80 gives 22.5; flipped, position is 100 - 10 - 55 = 35, giving 17.5.
        double position = isFlipped() ? screenSize - margins - local : local - margins;
        double extent = getScreenExtent();
        // With no extent every pixel maps to the world start instead of dividing by zero.
        return getWorldMin() + (extent > 0 ? position / extent * getWorldRange() : 0);
    }

    public int worldToScreen(double global) {
        return (int) Math.round(worldToScreenPrecise(global));
    }

    public double worldToScreenPrecise(double global) {
        double range = getWorldRange();
        // A zero world range puts every value at the start edge; otherwise this inverts
        // screenToWorld, so 22.5 in the example there maps back to 55.
        double position = range != 0 ? (global - getWorldMin()) / range * getScreenExtent() : 0;
        return isFlipped() ? screenSize - margins - position : margins + position;
    }

    public Interval getWorldInterval() {
        return interval;
    }

    public int getScreenSize() {
        return screenSize;
    }

    public boolean isAffine() {
        return true;
    }

    public double getWorldMin() {
        return interval.getStart();
    }

    public double getWorldMax() {
        return interval.getEnd();
    }

    public double getWorldRange() {
        return interval.getExtent();
    }

    public boolean isWorldCoordinatesInverted() {
        return worldCoordinatesInverted;
    }

    public void setScreenSize(int size) {
        // Equal sizes are ignored, so listeners hear only of real changes; setScreenMargins does
        // the same.
        if (screenSize != size) {
            screenSize = size;
            notifyTransformChanged();
        }
    }

    public void setScreenMargins(int margins) {
        if (this.margins != margins) {
            this.margins = margins;
            notifyTransformChanged();
        }
    }

    public void addScreenTransformListener(ScreenTransformListener listener) {
        listeners.add(listener);
    }

    public void addWeakScreenTransformListener(ScreenTransformListener listener) {
        listeners.add(new WeakScreenTransformListener(listener));
    }

    public void removeScreenTransformListener(ScreenTransformListener listener) {
        for (ScreenTransformListener l : listeners) {
            // Matches by identity, either the listener itself or a weak wrapper around it, and
            // removes only the first match, so a listener added twice needs two removals.
            if (l == listener || l instanceof WeakScreenTransformListener && ((WeakScreenTransformListener) l).reference.get() == listener) {
                listeners.remove(l);
                return;
            }
        }
    }

    public void removeScreenTransformListeners() {
        listeners.clear();
    }

    protected void notifyTransformChanged() {
        ScreenTransformEvent event = new ScreenTransformEvent(this);
        for (ScreenTransformListener listener : listeners) {
            listener.transformChanged(event);
        }
    }

    /**
     * Inner rather than static so it can reach the outer listeners list and remove itself from it.
     */
    private class WeakScreenTransformListener implements ScreenTransformListener {
        private final WeakReference<ScreenTransformListener> reference;

        WeakScreenTransformListener(ScreenTransformListener listener) {
            reference = new WeakReference<ScreenTransformListener>(listener);
        }

        public void transformChanged(ScreenTransformEvent event) {
            ScreenTransformListener listener = reference.get();
            if (listener != null) {
                listener.transformChanged(event);
            } else {
                // A collected target is dropped lazily, at the first notification after its
                // collection.
                listeners.remove(this);
            }
        }
    }
}
