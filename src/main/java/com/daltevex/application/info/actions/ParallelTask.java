/*
 * Thread that applies one zoom adjustment for a ZoomAction. Its run method hands the spring data
 * model and an index to the animated view bounds handler, which does the work.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.spring.SpringDataModel;
import com.daltevex.application.info.scope.v3.viewport.AnimatedViewBounds;

final class ParallelTask extends TaskThread {
	final ZoomAction owner3;
	private final AnimatedViewBounds handler;
	private final SpringDataModel data;
	private final int index;
	private boolean stopped;
	ParallelTask(final ZoomAction x2, final AnimatedViewBounds handler, final SpringDataModel data, final int i) {
		// TaskThread also stores the owner; both fields refer to the same ZoomAction.
		super(x2);
		this.stopped = false;
		this.owner3 = x2;
		this.handler = handler;
		this.data = data;
		this.index = i;
	}
	@Override
	public void run() {
		this.handler.adjustZoom(this.data, this.index);
	}
	@Override
	public void cancel() {
		this.stopped = true;
	}
}
