/*
 * Keeps FilteredAction's selected state in step with its boolean model. On each change it reads
 * the model's current value, not the value carried by the event.
 */
package com.daltevex.application.info.actions;

import com.daltevex.common.properties.PropertyEvent;
import com.daltevex.common.properties.PropertyListener;

final class SettingListener implements PropertyListener<Boolean> {
	final FilteredAction owner;
	SettingListener(FilteredAction adaptee) {
		this.owner = adaptee;
	}
	@Override
	public void propertyChanged(final PropertyEvent<Boolean> event) {
		this.owner.setSelected(this.owner.model.getValue().booleanValue());
	}
}
