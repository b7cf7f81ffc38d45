/*
 * Swing action bound to Ctrl+N that clears the selection held by the info model's plot model. Like
 * the filter reset action, it takes its label from the preference store, relabels itself on store
 * changes, and stays disabled until setModel supplies a non-null model.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

import com.daltevex.application.info.view.InfoModel;
import com.daltevex.n.settings.PreferenceStore;

public final class ResetSelectionAction
	extends AbstractAction
{
	private InfoModel model;

	public ResetSelectionAction(final PreferenceStore resources)
	{
		this(null, resources);
	}

	private ResetSelectionAction(final InfoModel model, final PreferenceStore resources)
	{
		applyLabels(resources);
		resources.addListener(new ResetSelectionLabelListener(this, resources));

		putValue(
			Action.ACCELERATOR_KEY,
			KeyStroke.getKeyStroke('N', InputEvent.CTRL_MASK));
		putValue(
			Action.MNEMONIC_KEY,
			new Integer('N'));

		this.model = null;

		updateEnabled();
	}

	public final void actionPerformed(final ActionEvent e)
	{
		// Needs a model set through setModel first; without one the action is disabled, and a
		// direct call would throw NullPointerException.
		model.getPlotModel().clearSelection();
	}

	public final void setModel(final InfoModel model)
	{
		this.model = model;

		updateEnabled();
	}

	void applyLabels(final PreferenceStore resources)
	{
		final String text = (String) resources.getValueOrDefault(
			"action.resetselection.label",
			"Reset Selection");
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
