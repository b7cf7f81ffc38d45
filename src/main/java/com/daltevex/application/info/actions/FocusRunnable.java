/*
 * Runs on the Swing event thread and starts a FocusAction animation from the target model toward
 * the action's spring model, writing into the current getSammon model.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.spring.SpringModel;

final class FocusRunnable implements Runnable {
	private FocusAction owner;
	private SpringModel target;
	
	FocusRunnable(FocusAction action, SpringModel springModel) {
		this.owner = action;
		this.target = springModel;
	}

	public final void run() {
		this.owner.startAnimation(this.target, ((FocusAction) this.owner).spring, ((FocusAction) this.owner).info.getSammon());
	}
}
