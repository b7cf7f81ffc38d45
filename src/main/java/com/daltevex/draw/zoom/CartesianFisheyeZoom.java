package com.daltevex.draw.zoom;

public final class CartesianFisheyeZoom implements FisheyeTransform {

    //  Instance variables
    private double zoomFactor;
    /**
     * Focus and width are fractions of the unit range; the setters keep the focus area inside
     * [0,1].
     */
    private double xFocus = 0.5, yFocus = 0.5;
    private double xWidth = 0.0, yWidth = 0.0;

    /**
     * Sets the zoom factor. The zoom factor should be greater or
     * equal to 1. The maximum zoom factor depends on the focus width
     * and the focus height.
     */
    public final void setZoomFactor(double factor) {
        // test width first
        if (this.xWidth * factor > 1.0) {
            // Clamps so that factor times width never exceeds 1; with xWidth 0.2 and factor 8, the
            // factor becomes 5 before the y width is tested.
            factor = 1.0 / this.xWidth;
        }

        if (this.yWidth * factor > 1.0) {
            this.zoomFactor = 1.0 / this.yWidth;
            return;
        }

        // The factor starts at 0.0 until it is set, and it is not re-checked when a width changes
        // later.
        this.zoomFactor = factor;
    }

    /**
     * Sets the x focus point in a unit coordinate system.
     */
    public final void setXFocus(double x) {
        // Moves the focus inward so the whole focus area stays within [0,1]; with width 0.2, x
        // 0.05 becomes 0.1.
        if (x - this.xWidth/2.0 < 0.0) {
            this.xFocus = this.xWidth/2.0;
            return;
        }

        if (x + this.xWidth/2.0 > 1.0) {
            this.xFocus = 1.0 - this.xWidth/2.0;
            return;
        }

        this.xFocus = x;
    }

    /**
     * Sets the y focus point in a unit coordinate system.
     */
    public final void setYFocus(double y) {
        if (y - this.yWidth/2.0 < 0.0) {
            this.yFocus = this.yWidth/2.0;
            return;
        }

        if (y + this.yWidth/2.0 > 1.0) {
            this.yFocus = 1.0 - this.yWidth/2.0;
            return;
        }

        this.yFocus = y;
    }

    /**
     * Sets the focus width in a unit coordinate system. The width
     * should be smaller than 1.
     */
    public final void setXWidth(double width) {
        // Re-clamps the current focus so the area fits inside [0,1] at the new width.
        this.xWidth = width;

        if (this.xFocus - width/2.0 < 0.0) {
            this.xFocus = width/2.0;
            return;
        }

        if (this.xFocus + width/2.0 > 1.0) {
            this.xFocus = 1.0 - width/2.0;
            return;
        }
    }

    /**
     * Sets the focus height in a unit coordinate system. The height
     * should be smaller than 1.
     */
    public final void setYWidth(double height) {
        this.yWidth = height;

        if (this.yFocus - height/2.0 < 0.0) {
            this.yFocus = height/2.0;
            return;
        }

        if (this.yFocus + height/2.0 > 1.0) {
            this.yFocus = 1.0 - height/2.0;
            return;
        }
    }

    /**
     * Transforms a points in a unit coordinate system with a
     * cartesian fisheye zoom.
     */
    public final double fisheyeX(double x) {
        // there is no focus area
        if (this.xWidth <= 0.0) {
            return x;
        }

        // Bounds hold the source area in [0],[1] and the magnified area in [2],[3].
        double[] bounds = computeBounds(this.xFocus, this.xWidth, this.zoomFactor);
        return applyFisheye(x, false, bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    /**
     * Transforms a points in a unit coordinate system with a
     * cartesian fisheye zoom.
     */
    public final double fisheyeY(double y) {
        // there is no focus area
        if (this.yWidth <= 0.0) {
            return y;
        }

        double[] bounds = computeBounds(this.yFocus, this.yWidth, this.zoomFactor);
        return applyFisheye(y, false, bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    /**
     * Inverse transforms a points in a unit coordinate system with
     * a cartesian fisheye zoom.
     */
    public final double inverseFisheyeX(double x) {
        // there is no focus area
        if (this.xWidth <= 0.0) {
            return x;
        }

        double[] bounds = computeBounds(this.xFocus, this.xWidth, this.zoomFactor);
        // The inverse swaps the source and target bounds and raises to 1/factor, undoing fisheyeX.
        return applyFisheye(x, true, bounds[2], bounds[3], bounds[0], bounds[1]);
    }

    /**
     * Inverse transforms a points in a unit coordinate system with
     * a cartesian fisheye zoom.
     */
    public final double inverseFisheyeY(double y) {
        // there is no focus area
        if (this.yWidth <= 0.0) {
            return y;
        }

        double[] bounds = computeBounds(this.yFocus, this.yWidth, this.zoomFactor);
        return applyFisheye(y, true, bounds[2], bounds[3], bounds[0], bounds[1]);
    }

    /**
     * Applies a fisheye operation
     */
    private double applyFisheye(double value, boolean inverse, double l1, double u1, double l2, double u2) {
        // Outside the focus, the power curve compresses the margins when the factor is above 1;
        // the inverse uses the reciprocal exponent.
        double fisheye = inverse ? 1.0 / this.zoomFactor : this.zoomFactor;

        double result = 0.0;

        // left region
        if (value < l1) {
            // Example with bounds 0.4/0.6 and 0.3/0.7 and factor 2: value 0.2 gives 0.25 times
            // 0.3, which is 0.075.
            result = Math.pow(value / l1, fisheye) * l2;
        }
        // right region
        else if (value > u1) {
            result = (1.0 - Math.pow((1.0 - (value - u1) / (1.0 - u1)), fisheye)) * (1.0 - u2) + u2;
        }
        // center region
        else {
            // Linear stretch inside the focus; with the same bounds, 0.5 maps to 0.5 and 0.6 maps
            // to 0.7.
            result = (value - l1) / (u1 - l1) * (u2 - l2) + l2;
        }

        return result;
    }

    /**
     * Computes the fisheye boundaries
     */
    private static double[] computeBounds(double focus, double width, double factor) {
        double[] b = new double[4];

        b[0] = focus - width/2.0;
        b[1] = focus + width/2.0;

        // compute the bounds for zooming
        b[2] = (b[0] / (1.0 - width)) * (1.0 - factor * width);
        // Example: focus 0.5, width 0.2, factor 2 gives b0 0.4, b1 0.6, b2 0.3, b3 0.7, so the
        // focus grows to 0.4 wide.
        b[3] = b[2] + factor * width;

        return b;
    }

    /**
     * Returns the focus point x.
     */
    public final double getXFocus() {
        return this.xFocus;
    }

    /**
     * Returns the focus point y.
     */
    public final double getYFocus() {
        return this.yFocus;
    }

    /**
     * Gets the width of the focus area in x direction.
     */
    public final double getXWidth() {
        return this.xWidth;
    }

    /**
     * Gets the width of the focus area in y direction.
     */
    public final double getYWidth() {
        return this.yWidth;
    }

    /**
     * Returns the zoom factor.
     */
    public final double getZoomFactor() {
        return this.zoomFactor;
    }

    /**
     * Returns a <code>String</code> representation of this
     * <code>CartesianFisheyeZoom</code>.
     */
    public final String toString() {
        return "CartesianFisheyeZoom (xw, yw, ww, hw, zf): " +
                this.xFocus + ", " +
                this.yFocus + ", " +
                this.xWidth + ", " +
                this.yWidth + ", " +
                this.zoomFactor;
    }
}
