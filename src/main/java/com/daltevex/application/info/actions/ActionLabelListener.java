/*
 * Store listener that reapplies a ResetColorsAction's name and tooltip from the preference store
 * each time the store reports a change; the event's contents are ignored.
 */
package com.daltevex.application.info.actions;

import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.n.settings.StoreEvent;
import com.daltevex.n.settings.StoreListener;

final class ActionLabelListener
	implements StoreListener
{
	private PreferenceStore resources;

	private ResetColorsAction owner;

	ActionLabelListener(final ResetColorsAction owner, final PreferenceStore resources)
	{
		this.owner = owner;
		this.resources = resources;
	}

	public final void onChange(final StoreEvent event)
	{
		owner.applyLabels(resources);
	}
}
