/*
 * Pairs the object that caused a zoom change with the strategy involved; both fields are final and
 * appear only in toString.
 */
package com.daltevex.soom.lens.zoom;

public final class ZoomChange {

	final private Object source;
	final private ZoomStrategy zoomStrategy;

	public ZoomChange(Object source, ZoomStrategy zoomStrategy) {
		this.source = source;
		this.zoomStrategy = zoomStrategy;
	}

	@Override
	public final String toString() {
		return getClass().getName() + "[source=" + source + ", zoomStrategy=" + zoomStrategy + "]";
	}
}
