/*
 * Maps normalized positions in 0 to 1 through a piecewise-linear lens. The focus interval of width
 * focusSize, centred on focusPosition, is stretched by zoomFactor. The parts on either side are
 * compressed by one shared factor, so the whole still spans 0 to 1. Both setters keep focusSize
 * times zoomFactor at most 1 and then notify zoom listeners. The two mapping methods recompute the
 * coefficients from the current state on every call and are inverses of each other.
 */
package com.daltevex.transform.zoom;

import com.daltevex.soom.lens.zoom.ZoomEvent;
import com.daltevex.soom.lens.zoom.ZoomListener;
import com.daltevex.soom.lens.zoom.ZoomStrategy;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bifocal lens zoom that linearly magnifies the focus.
 *
 */
public class BifocalLensZoom implements ZoomStrategy {

    private double focusPosition = 0.5;
    private double focusSize = 0.0;
    private double zoomFactor = 1.0;
    private final ArrayList zoomListeners;
    private boolean debug = false;

    public BifocalLensZoom() {
        zoomListeners = new ArrayList();
    }

    public double getFocusPositionNormalized() {
        return focusPosition;
    }

    public double getFocusSizeNormalized() {
        return focusSize;
    }

    public double getZoomFactor() {
        return zoomFactor;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setZoomFactor(double zoomFactor) {
        // Clamps so the magnified focus never exceeds the whole range. With focusSize 0.25, a
        // request of 5 gives 1.25 > 1, so zoomFactor becomes 4. Listeners are notified even when
        // the value was clamped.
        if (focusSize * zoomFactor > 1) {
            this.zoomFactor = 1 / focusSize;
        } else {
            this.zoomFactor = zoomFactor;
        }

        fireZoomChanged(new ZoomEvent(this, this));
    }

    /**
     * Defines the world position of the lens.
     *
     * @param worldPosition world position of the lens
     * @param worldRadius   world size of the lens
     */
    public void setLensNormalized(double worldPosition, double worldRadius) {
        // worldRadius becomes focusSize and is used as the full focus width, since
        // lensCoefficients puts the focus edges half of it either side of the position.
        this.focusPosition = worldPosition;
        // zoomFactor is clamped again here, so a larger focus keeps focusSize times
        // zoomFactor at most 1.
        this.focusSize = worldRadius;
        if (focusSize * zoomFactor > 1) {
            this.zoomFactor = 1 / focusSize;
        }

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public double normalizedToZoomed(double position) {
        if (focusSize <= 0) {
            return position;
        } else {
            double coefficients[] = lensCoefficients(focusPosition, focusSize, zoomFactor);
            return mapPosition(position, coefficients[0], coefficients[1], coefficients[2], coefficients[3]);
        }
    }

    public double zoomedToNormalized(double position) {
        if (focusSize <= 0) {
            return position;
        } else {
            double coefficients[] = lensCoefficients(focusPosition, focusSize, zoomFactor);
            // Swapping the world and zoomed pairs inverts each linear piece. In the
            // lensCoefficients example, 0.15 maps back to 0.2.
            return mapPosition(position, coefficients[2], coefficients[3], coefficients[0], coefficients[1]);
        }
    }

    private static double[] lensCoefficients(double worldPosition, double worldRadius, double zoomFactor) {
        double coefficients[] = new double[4];

        double ax = worldPosition - worldRadius / 2;
        double bx = worldPosition + worldRadius / 2;

        // cx shrinks the left part [0, ax] by the factor (1 - size*zoom)/(1 - size), and the right
        // part [bx, 1] shrinks to [dx, 1] by the same factor, so the parts still sum to 1. With
        // position 0.5, size 0.2 and zoom 2: ax 0.4, bx 0.6, cx 0.4/0.8*0.6 = 0.3, dx 0.7, so the
        // focus widens from 0.2 to 0.4. focusSize must be below 1 for cx to be finite.
        double cx = ax / (1.0 - worldRadius) * (1 - worldRadius * zoomFactor);
        double dx = cx + worldRadius * zoomFactor;

        coefficients[0] = ax;
        coefficients[1] = bx;
        coefficients[2] = cx;
        coefficients[3] = dx;
        return coefficients;
    }

    /**
     * Mapping of <code>startWorld, endWorld</code> to <code>startZoomed, endZoomed</code>.
     *
     * @param worldPosition       world position
     * @param startWorld          start of world
     * @param endWorld            end of world
     * @param mappedStartingPoint mapped starting point
     * @param mappedEndingPoint   mapped ending point
     * @return the mapped position
     */
    private static double mapPosition(double worldPosition, double startWorld, double endWorld, double mappedStartingPoint, double mappedEndingPoint) {
        double zoomedPosition;
        // Left of the focus, positions scale linearly from 0; in the example, 0.2 gives
        // 0.2/0.4*0.3 = 0.15.
        if (worldPosition < startWorld) {
            zoomedPosition = worldPosition / startWorld * mappedStartingPoint;
        } else if (worldPosition > endWorld) {
            // Right of the focus, positions scale linearly from the mapped end toward 1.
            zoomedPosition = (worldPosition - endWorld) / (1 - endWorld) * (1 - mappedEndingPoint) + mappedEndingPoint;
        } else {
            zoomedPosition = (worldPosition - startWorld) / (endWorld - startWorld) * (mappedEndingPoint - mappedStartingPoint) + mappedStartingPoint;
        }
        return zoomedPosition;
    }

    public void addZoomListener(ZoomListener zoomListener) {
        zoomListeners.add(zoomListener);
    }

    public void removeZoomListener(ZoomListener zoomListener) {
        zoomListeners.remove(zoomListener);
    }

    private void fireZoomChanged(ZoomEvent zoomEvent) {
        // Listeners run synchronously on the caller's thread, in the order they were added.
        for (Iterator iterator = zoomListeners.iterator(); iterator.hasNext(); ) {
            ZoomListener zoomListener = (ZoomListener) iterator.next();
            zoomListener.zoomChanged(zoomEvent);
        }
    }

    public String toString() {
        return "BifocalLensZoom (position world, size world, zoomfactor): " + focusPosition + ", " + focusSize + ", " + zoomFactor;
    }

}
