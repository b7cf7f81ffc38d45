/*
 * On a property change from the locale resources, moves OpenDatasetAction's data listener from its
 * old data source to the source the resources now supply. It then refreshes the action's labels
 * from that new source.
 */
package com.daltevex.application.info.actions;

import com.daltevex.util.resources.LocaleResources;
import com.daltevex.util.locale.PropertyEvent;
import com.daltevex.util.locale.PropertyObserver;

final class DataViewListener implements PropertyObserver {
	final OpenDatasetAction owner;
	private final LocaleResources source;
	DataViewListener(final OpenDatasetAction x0x, final LocaleResources source) {
		super();
		this.owner = x0x;
		this.source = source;
	}
	public void propertyChanged(final PropertyEvent e) {
		// The listener is removed before the swap, so the old source stops notifying the action.
		this.owner.dataSource.removeListener(this.owner.dataListener);
		this.owner.dataSource = this.source.getDataSource();
		this.owner.dataSource.addListener(this.owner.dataListener);
		this.owner.updateLabels(this.owner.dataSource);
	}
}
