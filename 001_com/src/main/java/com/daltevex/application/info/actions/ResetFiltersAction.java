/*
 * Swing action bound to Ctrl+F that reapplies the list filters of the current info model and then
 * refreshes its parallel view if there is one. Its name and tooltip come from the preference
 * store, and a listener reapplies them on every store change. The action stays disabled until
 * setModel supplies a non-null model.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import com.daltevex.application.info.scope.v3.parallel.ParallelViewConfig;
import com.daltevex.application.info.view.InfoModel;
import com.daltevex.n.settings.PreferenceStore;

public final class ResetFiltersAction
	extends AbstractAction
{
	private InfoModel model;

	private ParallelViewConfig parallelSelection = null;

	public ResetFiltersAction(final PreferenceStore resources)
	{
		this(null, resources);
	}

	private ResetFiltersAction(final InfoModel model, final PreferenceStore resources)
	{
		applyLabels(resources);
		resources.addListener(new ResetFiltersLabelListener(this, resources));

		putValue(
			Action.ACCELERATOR_KEY,
			KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK));
		putValue(
			Action.MNEMONIC_KEY,
			new Integer('F'));

		// The constructor always leaves the model null, so every new action starts disabled and
		// setModel is the only way to supply a model.
		this.model = null;

		updateEnabled();
	}

	/**
	 * Requires a model; when no parallel dataset was loaded,
	 * getParallelModel returns null and only the list filters are applied.
	 */
	public final void actionPerformed(final ActionEvent e)
	{
		model.getListModel().applyFilters(this);
		if (model.getParallelModel() != null) {
			model.getParallelModel().refreshModel();
		}
	}

	public final void setModel(final InfoModel model)
	{
		this.model = model;

		updateEnabled();
	}

	/**
	 * Package-private so the label listener can call it again; a missing key falls back to "Reset
	 * Filters", which is used for both the name and the tooltip.
	 */
	void applyLabels(final PreferenceStore resources)
	{
		final String text = (String) resources.getValueOrDefault(
			"action.resetfilters.label",
			"Reset Filters");
		putValue(
			Action.NAME,
			text);
		putValue(
			Action.SHORT_DESCRIPTION,
			text);
	}

	private void updateEnabled()
	{
		if (model != null) {
			setEnabled(true);
		} else
		{
			setEnabled(false);
		}
	}
}
