/*
 * Background thread that moves each point of the output model from its position in one spring
 * model toward another. It reads the blend fraction from a Tween and stops when the tween finishes
 * or cancel is called.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.spring.SpringModel;
import com.daltevex.util.animation.Tween;

final class InterpolationThread extends CancellableThread {
	private SpringModel from;
	private SpringModel to;
	private SpringModel output;
	private boolean cancelled;
	
	InterpolationThread(FocusAction action, SpringModel fromModel, SpringModel toModel, SpringModel outputModel) {
	      super(action);
	      this.cancelled = false;
	      this.from = fromModel;
	      this.to = toModel;
	      this.output = outputModel;
	}

	public final void run() {
		Tween tween = new Tween(0.0D, 1.0D, 2000L);
		do {
			double fraction = tween.getValue();
			for (int i = 0; i < this.from.size(); i++) {
				// Linear blend per point: with a from x of 2, a to x of 6 and a fraction of 0.25,
				// the point is written at 3.
				double x = this.from.getX(i) + fraction
						* (this.to.getX(i) - this.from.getX(i));
				double y = this.from.getY(i) + fraction
						* (this.to.getY(i) - this.from.getY(i));
				this.output.setValues(i, (float) x, (float) y);
			}
		} while ((!tween.isFinished()) && (!this.cancelled));
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
	}
}
