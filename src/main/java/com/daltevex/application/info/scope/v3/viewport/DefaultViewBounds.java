/*
 * View bounds fitted to the points of a data model, padded to a square and able to notify
 * listeners when they change. Both constructors grow a box over every point and then widen its
 * shorter axis, and the squared result is also kept as the initial bounds. The range setters fire
 * an event without animation, while setBounds fires one that carries a one-second animation from
 * the old bounds; none of them fires if nothing changes.
 */
package com.daltevex.application.info.scope.v3.viewport;

import com.daltevex.application.info.scope.v3.spring.SpringDataModel;

import java.util.Enumeration;
import java.util.Vector;

public class DefaultViewBounds implements ViewBounds {
    private double xMin, xMax, yMin, yMax;
    private double initialXMin, initialXMax, initialYMin, initialYMax;
    /**
     * Listeners are called in the order they were added, and adding one twice makes it get each
     * event twice.
     */
    private Vector listeners = new Vector();

    public DefaultViewBounds(SpringDataModel springDataModel, ViewBounds extent) {
        // The box starts from the extent, so it can only grow to take in the data points and never
        // shrinks below the extent.
        xMin = extent.getXMin();
        xMax = extent.getXMax();
        yMin = extent.getYMin();
        yMax = extent.getYMax();
        double x, y;
        for (int i = 0; i < springDataModel.size(); i++) {
            x = springDataModel.getXValue(i);
            y = springDataModel.getYValue(i);
            if (x < xMin) {
                xMin = x;
            }
            if (x > xMax) {
                xMax = x;
            }
            if (y < yMin) {
                yMin = y;
            }
            if (y > yMax) {
                yMax = y;
            }
        }
        double diff;
        // The shorter axis is widened equally on both sides to match the longer one; x 0..10 and y
        // 0..4 give a difference of 6, so y becomes -3..7.
        if (xMax - xMin > yMax - yMin) {
            diff = (xMax - xMin) - (yMax - yMin);
            yMin -= diff / 2;
            yMax += diff / 2;
        } else {
            diff = (yMax - yMin) - (xMax - xMin);
            xMin -= diff / 2;
            xMax += diff / 2;

        }
        initialXMin = xMin;
        initialXMax = xMax;
        initialYMin = yMin;
        initialYMax = yMax;
    }

    public DefaultViewBounds(SpringDataModel springDataModel) {
        // The sentinels make the first point set all four edges.
        xMin = Double.MAX_VALUE;
        xMax = -Double.MAX_VALUE;
        yMin = Double.MAX_VALUE;
        yMax = -Double.MAX_VALUE;
        double x, y;
        for (int i = 0; i < springDataModel.size(); i++) {
            x = springDataModel.getXValue(i);
            y = springDataModel.getYValue(i);
            if (x < xMin) {
                xMin = x;
            }
            if (x > xMax) {
                xMax = x;
            }
            if (y < yMin) {
                yMin = y;
            }
            if (y > yMax) {
                yMax = y;
            }
        }
        double diff;
        if (xMax - xMin > yMax - yMin) {
            diff = (xMax - xMin) - (yMax - yMin);
            yMin -= diff / 2;
            yMax += diff / 2;
        } else {
            diff = (yMax - yMin) - (xMax - xMin);
            xMin -= diff / 2;
            xMax += diff / 2;

        }
        initialXMin = xMin;
        initialXMax = xMax;
        initialYMin = yMin;
        initialYMax = yMax;
    }

    public double getXMin() {
        return xMin;
    }

    public double getXMax() {
        return xMax;
    }

    public double getYMin() {
        return yMin;
    }

    public double getYMax() {
        return yMax;
    }

    public void setXRange(double min, double max) {
        if (xMin != min || xMax != max) {
            xMin = min;
            xMax = max;
            fireChanged(new BoundsEvent(this, min, max, yMin, yMax));
        }
    }

    public void setYRange(double min, double max) {
        if (yMin != min || yMax != max) {
            yMin = min;
            yMax = max;
            fireChanged(new BoundsEvent(this, xMin, xMax, min, max));
        }
    }

    public void setBounds(double xMin, double xMax, double yMin, double yMax) {
        if (this.xMin != xMin || this.xMax != xMax || this.yMin != yMin || this.yMax != yMax) {
            // The animation is built from the fields before they are overwritten, so it runs from
            // the old bounds to the new ones over 1000 ms.
            BoundsAnimation boundsAnimation = new BoundsAnimation(this.xMin,
                    this.xMax,
                    this.yMin,
                    this.yMax,
                    xMin,
                    xMax,
                    yMin,
                    yMax,
                    1000);

            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;

            fireChanged(new BoundsEvent(this, xMin, xMax, yMin, yMax, boundsAnimation));
        }
    }

    public void addListener(BoundsListener boundsListener) {
        listeners.addElement(boundsListener);
    }

    public void removeListener(BoundsListener boundsListener) {
        listeners.removeElement(boundsListener);
    }

    /**
     * Listeners run on the caller's thread, one after another, before the setter returns.
     */
    private void fireChanged(BoundsEvent boundsEvent) {
        Enumeration enumeration = listeners.elements();
        while (enumeration.hasMoreElements()) {
            BoundsListener listener = (BoundsListener) enumeration.nextElement();
            listener.boundsChanged(boundsEvent);
        }
    }

    public double getInitialXMin() {
        return initialXMin;
    }

    public double getInitialXMax() {
        return initialXMax;
    }
}
