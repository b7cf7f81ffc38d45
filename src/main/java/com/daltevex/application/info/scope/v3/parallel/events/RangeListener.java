/*
 * Callback interface that receives a changed range as its from and to bounds.
 */
package com.daltevex.application.info.scope.v3.parallel.events;

/**
 * RangeListener.java
 *
 */
public interface RangeListener {
	public abstract void rangeChanged(int from, int to);
}
