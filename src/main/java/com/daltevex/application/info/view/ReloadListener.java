/*
 * Reloads the model's properties from its database and event bus whenever the resource manager
 * reports a change.
 */
package com.daltevex.application.info.view;

import com.daltevex.resources.ResourceListener;

final class ReloadListener
	implements ResourceListener
{
	private DefaultInfoModel model;

	ReloadListener(final DefaultInfoModel model)
	{
		this.model = model;
	}

	public final void onChange()
	{
		model.loadProperties(model.database, model.eventBus);
	}
}
