/*
 * Maps between pixel indices and world values like LinearAxisModel, but reads the visible world
 * window from a BoundedModel on every call. The model's value is the start of the window and its
 * extent is the window width. Setting flipped mirrors the window inside the model's minimum and
 * maximum. The constructor subscribes to the range, so any change of the bounded model notifies
 * the LensListeners, as each setter does. setScreenSize must be called before any mapping, because
 * the size starts at 0.
 */
package com.daltevex.soom.lens.model;

import com.daltevex.soom.lens.zoom.ZoomStrategy;
import com.daltevex.util.observable.BoundedModel;
import com.daltevex.util.observable.ChangeListener2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RangeAxisModel implements CoordinateAxisModel {

    private ZoomStrategy zoomFunction = null;
    private boolean reversed = false;
    private boolean flipped = false;

    private int screenSize;
    private BoundedModel range;

    private final List listeners = new CopyOnWriteArrayList();

    /**
     * Forwards range changes to fireChanged; it is created once, so the constructor registers this
     * same listener object.
     */
    private final ChangeListener2 rangeListener = new RangeChangeListener(this);

    private RangeAxisModel() {
    }

    private RangeAxisModel(final int screenSize, BoundedModel range) {
        this();

        this.screenSize = 0;
        this.range = range;

        // Nothing in this class removes this listener again.
        range.addChangeListener(rangeListener);
    }

    public RangeAxisModel(BoundedModel range) {
        this(0, range);
    }

    @Override
    public final void setReversed(boolean reversed) {
        this.reversed = reversed;

        fireChanged(new LensEvent(this, this, LensEventType.SCREEN_SIZE));
    }

    @Override
    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;

        fireChanged(new LensEvent(this, this, LensEventType.REVERSED));
    }

    @Override
    public void setZoomStrategy(ZoomStrategy zoomFunction) {
        this.zoomFunction = zoomFunction;

        fireChanged(new LensEvent(this, this, LensEventType.ZOOM));
    }

    private double worldMin() {
        // Mirrors the window inside [minimum, maximum]. Example: minimum 0, maximum 100, value 20
        // and extent 30 give [20,50] normally; when flipped, the start is 0 + (100 - 50) = 50,
        // giving [50,80].
        return flipped ?
                range.getMinimum() + (range.getMaximum() - (range.getValue() + range.getExtent())) :
                range.getValue();
    }

    private double worldRange() {
        // The extent is the window width in world units; a zero extent makes the divisions in
        // worldToIndex and worldToNormalized yield NaN or infinity.
        return range.getExtent();
    }

    @Override
    public final void setScreenSize(final int screenSize) {
        if (this.screenSize != screenSize) {
            this.screenSize = screenSize;

            fireChanged(new LensEvent(this, this, LensEventType.SCREEN_SIZE));
        }
    }

    @Override
    public final double indexToWorld(final int i) {
        // With screenSize 101 and the unflipped window [20,50], index 50 gives 0.5 and the world
        // value 35.
        double d = (double)i / (double)(screenSize - 1); // is [0,1]

        // Steps run as reverse, flip, then zoom inverse, the opposite of worldToIndex, so the two
        // round-trip.
        if (reversed) {
            d = 1 - d;
        }
        if (flipped) {
            d = 1 - d;
        }
        if (zoomFunction != null) {
            d = zoomFunction.inverse(d);
        }

        return d * worldRange() + worldMin();
    }

    @Override
    public final int worldToIndex(double worldValue) {
        // note that worldMin() is not constant but follows the range model
        double d = (worldValue - worldMin()) / worldRange(); // is [0,1]
        if (zoomFunction != null) {
            d = zoomFunction.transform(d);
        }
        if (flipped) {
            d = 1 - d;
        }
        if (reversed) {
            d = 1 - d;
        }

        // Truncated toward zero; for example, 35 in the window [20,50] on 101 pixels gives 0.5 *
        // 100, which is index 50.
        return (int)(d * (screenSize - 1));
    }

    @Override
    public final double worldToNormalized(double worldValue) {
        // Applies no zoom, flip or reversal and no clamping, so a value outside the current window
        // gives a result outside [0,1].
        return (worldValue - worldMin()) / worldRange();
    }

    @Override
    public final void addListener(final LensListener l) {
        listeners.add(l);
    }

    /**
     * Package-private so that RangeChangeListener can notify this model's listeners when the range
     * moves.
     */
    final void fireChanged(final LensEvent event) {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            LensListener l = (LensListener) it.next();
            l.changed();
        }
    }

    @Override
    public final String toString() {
        // The printed worldMax equals worldMin() plus the extent in both cases; with the example
        // above, the flipped form gives 0 + (100 - 20) = 80.
        return getClass().getName() + " " +
                "[screenSize=" + screenSize +
                ", worldMin=" + worldMin() +
                ", worldMax=" + (flipped ? range.getMinimum() + (range.getMaximum() - range.getValue()) : range.getValue() + range.getExtent()) + "]";
    }
}
