/*
 * Store listener that reapplies a ResetFiltersAction's name and tooltip from the preference store
 * on every store change; the event itself is not read.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ResetFiltersLabelListener
implements StoreListener
{
	private PreferenceStore resources;

	private ResetFiltersAction owner;

	ResetFiltersLabelListener(final ResetFiltersAction owner, final PreferenceStore resources)
	{
		this.owner = owner;
		this.resources = resources;
	}

	public final void onChange(final StoreEvent event)
	{
		owner.applyLabels(resources);
	}
}
