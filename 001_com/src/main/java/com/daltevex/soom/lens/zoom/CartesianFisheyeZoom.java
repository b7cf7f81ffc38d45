/*
 * Maps a normalized coordinate in [0,1] through a one-dimensional fisheye: a focus window of width
 * size, centred at position, is stretched linearly, and the ranges on either side are squeezed by
 * a power curve whose exponent is the zoom factor. transform and inverse both derive the same
 * window from the three fields through computeWindow, then hand its source and target ends to warp
 * in swapped order, so inverse undoes transform. Both setters clamp the zoom so that size times
 * zoom stays at most 1, then pass a ZoomChange to fireChange.
 */
package com.daltevex.soom.lens.zoom;

import java.util.Vector;

/**
 * Implements a fisheye zoom that changes the position and the scale of a focus area.
 */
public final class CartesianFisheyeZoom implements ZoomStrategy {

	private final Vector listeners = new Vector();

	/**
	 * Center of the focus area, anywhere from 0.0 (left) to 1.0 (right)
	 */
	private double position = 0.5;

	/**
	 * Relative size of the focus area, from 0.0 (zero point) to 1.0 (whole range).
	 */
	private double size = 0.0;
	private double zoomFactor = 1.0;

	public CartesianFisheyeZoom() {
		this(0.5, 0.0, 1.0);
	}

	private CartesianFisheyeZoom(double position, double size, double scale) {
	}

	public final void setZoomFactor(double newZoomFactor) {
		// adjust newZoomFactor to match fixed maximum zoom factor
		if (size * newZoomFactor > 1.0) {
			zoomFactor = 1.0 / size;
		} else {
			zoomFactor = newZoomFactor;
		}
		fireChange(new ZoomChange(this, this));
	}

	public final void setPositionAndSize(double newPosition, double newSize) {
		this.position = newPosition;
		this.size = newSize;
		// A larger window can push the existing factor past the limit, so the same clamp runs here
		// on the current zoomFactor.
		if (size * zoomFactor > 1.0) {
			zoomFactor = 1.0 / size;
		}
		fireChange(new ZoomChange(this, this));
	}

	@Override
	public final double transform(double x) {
		// With no focus area the mapping is the identity, which also skips a window whose linear
		// segment would have zero width.
		if (size <= 0.0) {
			return x;
		}
		// fisheye
		double[] win = computeWindow(position, size, zoomFactor);
		return warp(x, false, win[0], win[1], win[2], win[3]);
	}

	@Override
	public final double inverse(double x) {
		if (size <= 0.0) {
			return x;
		}
		// fisheye
		double[] win = computeWindow(position, size, zoomFactor);
		return warp(x, true, win[2], win[3], win[0], win[1]);
	}

	/**
	 * The left part [0,x1] maps onto [0,y1] by a power curve, the right part [x2,1] onto [y2,1] by
	 * the mirrored curve, and [x1,x2] linearly onto [y1,y2]; inverse uses the reciprocal exponent
	 * with ends swapped. Example: x1 0.4, y1 0.2, zoom 2, x 0.2 gives 0.2*0.5^2 = 0.05, and
	 * inverting gives 0.4*(0.05/0.2)^0.5 = 0.2.
	 */
	private double warp(double x, boolean inverse, double x1, double x2, double y1, double y2) {
		double exponent;
		if (inverse) {
			exponent = 1.0 / zoomFactor;
		} else {
			exponent = zoomFactor;
		}
		double result;
		if (x < x1) {
			result = y1 * Math.pow(x / x1, exponent);
		} else if (x > x2) {
			result = (1.0 - Math.pow(1.0 - (x - x2) / (1.0 - x2), exponent)) * (1.0 - y2) + y2;
		} else {
			result = ((x - x1) / (x2 - x1)) * (y2 - y1) + y1;
		}
		return result;
	}

	/**
	 * Returns the source window in w[0..1] and the zoomed target window in w[2..3]. The target
	 * start keeps the same share of the space outside the window: position 0.5, size 0.2, zoom 2
	 * gives source 0.4..0.6 and y1 0.5, so target 0.3..0.7 (0.4 is half of 0.8 outside, 0.3 half
	 * of 0.6).
	 */
	private static double[] computeWindow(double position, double size, double zoomFactor) {
		double[] w = new double[4];

		double x1 = position - (size / 2.0);
		double x2 = position + (size / 2.0);

		double y1 = x1 / (1.0 - size);

		double sizeZoomed = size * zoomFactor;
		double y2 = y1 * (1.0 - sizeZoomed);

		x1 = y2;
		x2 = y2 + sizeZoomed;

		w[0] = position - (size / 2.0);
		w[1] = position + (size / 2.0);
		w[2] = x1;
		w[3] = x2;
		return w;
	}

	public final double getPosition() {
		return position;
	}

	public final double getSize() {
		return size;
	}

	public final double getZoomFactor() {
		return zoomFactor;
	}

	private void fireChange(ZoomChange zoomChange) {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.elementAt(i);
		}
	}

	@Override
	public final String toString() {
		return "CartesianFisheyeZoom (position world, size world, zoomfactor): " + position + ", " + size + ", " + zoomFactor;
	}
}
