package com.daltevex.transform.zoom;

import com.daltevex.soom.lens.zoom.ZoomEvent;
import com.daltevex.soom.lens.zoom.ZoomListener;
import com.daltevex.soom.lens.zoom.ZoomStrategy;
import com.daltevex.common.interval.BoundedInterval;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Cartesian fisheye zoom that magnifies the focus.
 *
 */
public class CartesianFisheyeZoom implements ZoomStrategy {

    /**
     * All positions are normalized to 0..1; the focus starts centred with zero size, so no lens is
     * active. interval is stored but never read here.
     */
    private double focusPosition = 0.5;
    private double focusSize = 0.0;
    private double zoomFactor = 1.0;
    private BoundedInterval interval;
    private final ArrayList zoomListeners;
    private boolean debug;

    public CartesianFisheyeZoom(BoundedInterval interval, boolean debug) {
        this.interval = interval;
        this.zoomListeners = new ArrayList();
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setZoomFactor(double zoomFactor) {
        // Caps the zoom so the magnified focus fills at most the whole range; for example
        // focusSize 0.2 and zoom 8 gives 5.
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
        this.focusPosition = worldPosition;
        // zoomFactor is clamped again here, so a larger focus cannot leave focusSize times
        // zoomFactor above 1.
        this.focusSize = worldRadius;
        if (focusSize * zoomFactor > 1) {
            this.zoomFactor = 1 / focusSize;
        }

        fireZoomChanged(new ZoomEvent(this, this));
    }

    public double normalizedToZoomed(double position) {
        // With no focus, the mapping is the identity in both directions.
        if (focusSize <= 0) {
            return position;
        } else {
            double coefficients[] = lensCoefficients(focusPosition, focusSize, zoomFactor);
            return mapPosition(position, false, coefficients[0], coefficients[1], coefficients[2], coefficients[3]);
        }
    }

    public double zoomedToNormalized(double position) {
        if (focusSize <= 0) {
            return position;
        }

        double coefficients[] = lensCoefficients(focusPosition, focusSize, zoomFactor);
        // The inverse swaps the intervals and, through inverse=true, uses 1/zoomFactor as the
        // exponent, which undoes the power curves outside the focus.
        return mapPosition(position, true, coefficients[2], coefficients[3], coefficients[0], coefficients[1]);
    }

    private static double[] lensCoefficients(double worldPosition, double worldRadius, double zoomFactor) {
        double coefficients[] = new double[4];

        double ax = worldPosition - worldRadius / 2;
        double bx = worldPosition + worldRadius / 2;

        // The focus boundaries are the same as in the bifocal lens, for example 0.4..0.6 maps to
        // 0.3..0.7 for position 0.5, r 0.2, z 2. Only the mapping of the outer parts differs.
        double cx = ax / (1.0 - worldRadius) * (1 - worldRadius * zoomFactor);
        double dx = cx + worldRadius * zoomFactor;

        coefficients[0] = ax;
        coefficients[1] = bx;
        coefficients[2] = cx;
        coefficients[3] = dx;
        return coefficients;
    }

    /**
     * Mapping of <code>worldStart, worldEnd</code> to <code>zoomedStart, zoomedEnd</code>.
     *
     * @param worldPosition       world position
     * @param inverse             inverse direction
     * @param worldStart          start of the source range
     * @param worldEnd            end of the source range
     * @param zoomedStart         start of the target range
     * @param zoomedEnd           end of the target range
     * @return the mapped position
     */
    private double mapPosition(double worldPosition, boolean inverse, double worldStart, double worldEnd, double zoomedStart, double zoomedEnd) {
        double zoomedPosition;
        final double zoom;
        if (inverse) {
            zoom = 1 / zoomFactor;
        } else {
            zoom = zoomFactor;
        }

        // Outside the focus the relative distance is raised to the power zoom, so the parts near
        // the focus are also magnified. Example: start 0.4, mapped start 0.3, z 2, and position
        // 0.2 gives 0.25*0.3=0.075.
        if (worldPosition < worldStart) {
            zoomedPosition = Math.pow(worldPosition / worldStart, zoom) * zoomedStart;
        } else if (worldPosition > worldEnd) {
            zoomedPosition = (1 - Math.pow(1 - (worldPosition - worldEnd) / (1 - worldEnd), zoom)) * (1 - zoomedEnd) + zoomedEnd;
        } else {
            // Inside the focus the mapping is linear, the same as in the bifocal lens.
            zoomedPosition = (worldPosition - worldStart) / (worldEnd - worldStart) * (zoomedEnd - zoomedStart) + zoomedStart;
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
        for (Iterator iterator = zoomListeners.iterator(); iterator.hasNext(); ) {
            ZoomListener zoomListener = (ZoomListener) iterator.next();
            zoomListener.zoomChanged(zoomEvent);
        }
    }

    public String toString() {
        return "CartesianFisheyeZoom (position world, size world, zoomfactor): " + focusPosition + ", " + focusSize + ", " + zoomFactor;
    }

}
