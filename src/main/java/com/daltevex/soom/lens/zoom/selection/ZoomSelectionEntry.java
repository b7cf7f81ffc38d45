/*
 * Serializable value for one predefined zoom setting: a name used by the selection model as the
 * lookup key, a display title, a focus rectangle given by position and extent, and a zoom factor.
 * Every field is set once in the constructor and afterwards only read through its getter.
 */
package com.daltevex.soom.lens.zoom.selection;

import java.io.Serializable;

public final class ZoomSelectionEntry implements Serializable {

	private String name; // Name
	private String title; // Title

	private double focusX;
	private double focusY;
	private double focusWidth;
	private double focusHeight;
	private double zoomFactor;

	public ZoomSelectionEntry(String name, String title, double focusX, double focusY, double focusWidth, double focusHeight, double zoomFactor) {
		this.name = name;
		this.title = title;

		this.focusX = focusX;
		this.focusY = focusY;
		this.focusWidth = focusWidth;
		this.focusHeight = focusHeight;
		this.zoomFactor = zoomFactor;
	}

	public final String getName() {
		return name;
	}

	public final String getTitle() {
		return title;
	}

	public final double getFocusX() {
		return focusX;
	}

	public final double getFocusY() {
		return focusY;
	}

	public final double getFocusWidth() {
		return focusWidth;
	}

	public final double getFocusHeight() {
		return focusHeight;
	}

	public final double getZoomFactor() {
		return zoomFactor;
	}
}
