/*
 * Converts between pixel positions, world values and normalized fractions of the world range for
 * each axis. World-to-screen divides by the cached range, passes the fraction through the optional
 * ZoomStrategy, flips y when inversion is on and scales by the last pixel index, and
 * screen-to-world undoes these steps in reverse order. Each setter updates any cached range or
 * last index it affects before notifying listeners, so they read consistent values. setWorldY
 * notifies only when a bound really changes, and the normalized helpers skip zoom and inversion.
 */
package com.daltevex.drawing.coordinate;

import com.daltevex.drawing.zoom.ZoomStrategy;

import java.util.Vector;

public class SimpleCoordinateSystemModel implements CoordinateSystemModel
{


    public SimpleCoordinateSystemModel(int screenWidth, int screenHeight,
                                       double worldMinX, double worldMaxX,
                                       double worldMinY, double worldMaxY)
    {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.worldMaxX = worldMaxX;
        this.worldMaxY = worldMaxY;
        this.worldMinX = worldMinX;
        this.worldMinY = worldMinY;
        worldRangeX = worldMaxX - worldMinX;
        worldRangeY = worldMaxY - worldMinY;
        // The scale is the last pixel index, not the pixel count, so the world minimum maps to
        // pixel 0 and the maximum to size - 1; these fields are doubles, so the screen-to-world
        // divisions are not integer divisions.
        maxScreenWidth = screenWidth - 1;
        maxScreenHeight = screenHeight - 1;

        coordinateListeners = new Vector<CoordinateListener>();
    }

    public void setInvertScreenY(boolean invertScreenY)
    {
        this.invertScreenY = invertScreenY;
        // Flipping y changes every y mapping, so a y event fires.
        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setZoomStrategy(ZoomStrategy zoomStrategy)
    {
        this.zoomStrategy = zoomStrategy;
        fireXRangeChanged(new CoordinateEvent(this, this));
        // A zoom strategy can reshape both axes, so both events fire.
        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public ZoomStrategy getZoomStrategy()
    {
        return zoomStrategy;
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }

    public void setScreenWidth(int screenWidth)
    {
        this.screenWidth = screenWidth;
        maxScreenWidth = screenWidth - 1;
        fireXRangeChanged(new CoordinateEvent(this, this));
    }

    public void setScreenHeight(int screenHeight)
    {
        this.screenHeight = screenHeight;
        maxScreenHeight = screenHeight - 1;
        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMaxX(double worldMaxX)
    {
        this.worldMaxX = worldMaxX;
        worldRangeX = worldMaxX - worldMinX;
        fireXRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMaxY(double worldMaxY)
    {
        this.worldMaxY = worldMaxY;
        worldRangeY = worldMaxY - worldMinY;
        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMinX(double worldMinX)
    {
        this.worldMinX = worldMinX;
        worldRangeX = worldMaxX - worldMinX;
        fireXRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldMinY(double worldMinY)
    {
        this.worldMinY = worldMinY;
        worldRangeY = worldMaxY - worldMinY;
        fireYRangeChanged(new CoordinateEvent(this, this));
    }

    public void setWorldY(double worldMinY, double worldMaxY)
    {
        // Unlike the single-bound setters, this one fires only on a real change, so repeated calls
        // cost listeners nothing.
        if
                (this.worldMinY != worldMinY || this.worldMaxY != worldMaxY)
        {
            this.worldMinY = worldMinY;
            this.worldMaxY = worldMaxY;
            this.worldRangeY = worldMaxY - worldMinY;
            fireYRangeChanged(new CoordinateEvent(this, this));
        }
    }

    public double getWorldMinX()
    {
        return worldMinX;
    }

    public double getWorldMaxX()
    {
        return worldMaxX;
    }

    public double getWorldMinY()
    {
        return worldMinY;
    }

    public double getWorldMaxY()
    {
        return worldMaxY;
    }

    public double xScreenToWorld(int x)
    {
        // Example: width 101 gives a last index of 100, so x = 50 becomes 0.5, which maps to 5.0
        // on a world range of 0..10.
        double x_world = x / maxScreenWidth;

        if (zoomStrategy != null)
        {
            x_world = zoomStrategy.zoomedXToWorldX(x_world);
        }

        return x_world * worldRangeX + worldMinX;
    }

    public double yScreenToWorld(int y)
    {
        double y_world;
        if (invertScreenY)
        {
            // With inversion, pixel 0 at the top maps to fraction 1, the world maximum.
            y_world = (maxScreenHeight - y) / maxScreenHeight;
        }
        else
        {
            y_world = y / maxScreenHeight;
        }

        if (zoomStrategy != null)
        {
            y_world = zoomStrategy.zoomedYToWorldY(y_world);
        }

        return y_world * worldRangeY + worldMinY;
    }

    public int xWorldToScreen(double x)
    {
        double x_zoomed = (x - worldMinX) / worldRangeX;

        if (zoomStrategy != null)
        {
            x_zoomed = zoomStrategy.worldXToZoomedX(x_zoomed);
        }

        int xt = (int) Math.round(x_zoomed * maxScreenWidth);

        return xt;
    }

    public int yWorldToScreen(double y)
    {
        // Example: world 0..100 and height 201 with inversion: y = 25 gives 0.25, flipped to 0.75,
        // times 200 is row 150.
        double y_zoomed = (y - worldMinY) / worldRangeY;

        if (zoomStrategy != null)
        {
            y_zoomed = zoomStrategy.worldYToZoomedY(y_zoomed);
        }

        if (invertScreenY)
        {
            y_zoomed = 1 - y_zoomed;
        }

        int yt = (int) Math.round(y_zoomed * maxScreenHeight);
        return yt;
    }

    public double xWorldToNormalized(double x)
    {
        return (x - worldMinX) / worldRangeX;
    }

    public double yWorldToNormalized(double y)
    {
        return (y - worldMinY) / worldRangeY;
    }

    public double xNormalizedToWorld(double x)
    {
        return x * worldRangeX + worldMinX;
    }

    public double yNormalizedToWorld(double y)
    {
        return y * worldRangeY + worldMinY;
    }

    public int xNormalizedToScreen(double x)
    {
        return (int) (x * maxScreenWidth);
    }

    /**
     * Truncates instead of rounding and applies neither zoom nor inversion, unlike yWorldToScreen.
     */
    public int yNormalizedToScreen(double y)
    {
        return (int) (y * maxScreenHeight);
    }

    public double xScreenToNormalized(int x)
    {
        return x / maxScreenWidth;
    }

    public double yScreenToNormilized(int y)
    {
        return y / maxScreenHeight;
    }

    public void addCoordinateListener(CoordinateListener l)
    {
        coordinateListeners.addElement(l);
    }

    public void removeCoordinateListener(CoordinateListener l)
    {
        coordinateListeners.removeElement(l);
    }

    private void fireXRangeChanged(CoordinateEvent event)
    {
        // The size is re-read on each pass, so a listener appended during dispatch is called too,
        // and every listener gets the same event object.
        for (int i = 0; i < coordinateListeners.size(); i++)
        {
            CoordinateListener coordinateListener = coordinateListeners.elementAt(i);
            coordinateListener.xRangeChanged(event);
        }
    }

    private void fireYRangeChanged(CoordinateEvent event)
    {
        for (int i = 0; i < coordinateListeners.size(); i++)
        {
            CoordinateListener coordinateListener = coordinateListeners.elementAt(i);
            coordinateListener.yRangeChanged(event);
        }
    }

    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy, so the copy shares the listener Vector and the zoom
        // strategy with this model.
        return super.clone();
    }

    public String toString()
    {
        return screenWidth + ", " + screenHeight + ", " + worldMinX + ", " + worldMaxX + ", " + worldMinY + ", " + worldMaxY;
    }

    //
    // private variables
    //
    private int screenWidth;
    private int screenHeight;

    private double worldMinX;
    private double worldMaxX;

    private double worldMinY;
    private double worldMaxY;

    /**
     * Cached max - min for each axis, recomputed by every setter that changes a bound, and used as
     * both divisor and scale in the conversions.
     */
    private double worldRangeX;
    private double worldRangeY;

    private double maxScreenWidth;
    private double maxScreenHeight;

    /**
     * A null value means no zoom: the normalized fraction passes through unchanged.
     */
    ZoomStrategy zoomStrategy = null;

    /**
     * The y-axis is traditionally inverted, i.e. 0 is on the bottom.
     * Graphics in Java treat 0 as the top of the screen,
     * so the y positions must be inverted in this case
     */
    private boolean invertScreenY = true;

    /**
     * The list of CoordinateListeners
     */
    private Vector<CoordinateListener> coordinateListeners;
}
