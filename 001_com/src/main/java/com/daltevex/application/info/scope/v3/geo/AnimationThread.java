package com.daltevex.application.info.scope.v3.geo;

/**
 * Animation thread that can be cancelled.
 */
public abstract class AnimationThread extends Thread {

	/**
	 * Construct a new thread that can be canceled.
	 */
	public AnimationThread(GeoCanvas canvas) {
	}

	/**
	 * Send thread an order to cancel itself.
	 */
	public abstract void cancel();
}
