/*
 * Base thread type for a ZoomAction's background work; subclasses must supply cancel.
 */
package com.daltevex.application.info.actions;

public abstract class TaskThread extends Thread {
	final ZoomAction owner;
	public TaskThread(final ZoomAction x0) {
		super();
		this.owner = x0;
	}
	public abstract void cancel();
}
