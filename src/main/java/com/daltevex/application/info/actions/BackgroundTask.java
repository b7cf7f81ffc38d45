/*
 * Base thread type for a FocusAction's background work; subclasses must supply cancel.
 */
package com.daltevex.application.info.actions;

public abstract class BackgroundTask extends Thread {
	final FocusAction owner;
	public BackgroundTask(final FocusAction x0) {
		super();
		this.owner = x0;
	}
	public abstract void cancel();
}
