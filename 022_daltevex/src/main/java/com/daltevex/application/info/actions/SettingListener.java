package com.daltevex.application.info.actions;

import com.daltevex.state.StateEvent;
import com.daltevex.state.StateListener;

/**
 * Keeps the owning action's active flag in step with its boolean model; the model value must be a
 * non-null Boolean or the cast fails.
 */
final class SettingListener implements StateListener {
	final FilteredAction owner;
	SettingListener(FilteredAction adaptee) {
		this.owner = adaptee;
	}
	@Override
	public void onStateChanged(final StateEvent event) {
		this.owner.setActive(((Boolean)this.owner.model.getValue()).booleanValue());
	}
}
