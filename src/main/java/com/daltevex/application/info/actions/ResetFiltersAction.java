/*
 * Resets the current view's filters. It selects all items in the view's selection model, calls
 * shiftRange on each axis of the parallel view, and then redraws. It is bound to Ctrl+F and is
 * enabled exactly while a view is set. Its name and tooltip come from the settings under one key
 * with a default, and a listener reloads them on each store change.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.parallel.ParallelDataModel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.PropertyStore;

public class ResetFiltersAction extends AbstractAction {
	private ScopeContext view;
	private ParallelDataModel parallelView = null;
	public ResetFiltersAction(final PropertyStore settings) {
		this(null, settings);
	}
	public ResetFiltersAction(final ScopeContext view, final PropertyStore settings) {
		super();
		this.loadLabel(settings);
		settings.addListener(new SyncListener(this, settings));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		this.putValue("MnemonicKey", new Integer(KeyEvent.VK_F));
		this.view = view;
		this.updateEnabled();
	}
	/**
	 * Needs a view to have been set; with a null view this call throws a NullPointerException.
	 */
	public void actionPerformed(final ActionEvent e) {
		this.view.getSelectionModel().selectAll(this);
		// Each axis of the parallel view, when the dataset has one, takes its full range again.
		if (this.view.getParallelView() != null) {
			for (int i = 0; i < this.view.getParallelView().getItemCount(); i++) {
				this.view.getParallelView().getAxis(i).shiftRange(this);
			}
			// The parallel view is refreshed once, after all axes have changed, rather than once
			// per axis.
			this.view.getParallelView().refresh();
		}
		if (parallelView != null) {
			this.parallelView.refresh();
		}
	}
	public void setView(final ScopeContext view) {
		this.view = view;
		this.updateEnabled();
	}
	void loadLabel(final PropertyStore settings) {
		// Falls back to "Reset Filters" when the key is absent.
		final String text = settings.getProperty("action.resetfilters.label", "Reset Filters");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	/**
	 * Reads the same key and default as loadLabel, but from a PreferenceStore.
	 */
	void applyLabels(final PreferenceStore resources) {
		final String text = (String)resources.getValueOrDefault("action.resetfilters.label", "Reset Filters");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	private void updateEnabled() {
		// The enabled state depends only on whether a view is set.
		if (this.view != null) {
			this.setEnabled(true);
		} else {
			this.setEnabled(false);
		}
	}
	// Lets the settings listener reload the texts.
	static void reloadLabel(final ResetFiltersAction action, final PropertyStore settings) {
		action.loadLabel(settings);
	}
}
