/*
 * Clears the current view's row selection. It is bound to Ctrl+N and is enabled exactly while a
 * view is set. Its name and tooltip come from the settings store, and a listener reloads them on
 * each change; applyLabels reads the same key from a PreferenceStore instead. Unlike CopyAction,
 * it does not track the selection, so it stays enabled even when nothing is selected.
 */
package com.daltevex.application.info.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.PropertyStore;

public class ResetSelectionAction extends AbstractAction {
	private ScopeContext view;
	public ResetSelectionAction(final PropertyStore settings) {
		this(null, settings);
	}
	public ResetSelectionAction(final ScopeContext view, final PropertyStore settings) {
		super();
		this.loadLabel(settings);
		settings.addListener(new SettingsListener(this, settings));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		this.putValue("MnemonicKey", new Integer(KeyEvent.VK_N));
		this.view = view;
		this.updateEnabled();
	}
	public void actionPerformed(final ActionEvent e) {
		// Needs a non-null view, supplied by setView or by the second constructor.
		this.view.getRowSelection().clearSelection();
	}
	/**
	 * Passing null disables the action again.
	 */
	public void setView(final ScopeContext view) {
		this.view = view;
		this.updateEnabled();
	}
	void loadLabel(final PropertyStore settings) {
		final String text = settings.getProperty("action.resetselection.label", "Reset Selection");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	void applyLabels(final PreferenceStore resources) {
		final String text = (String)resources.getValueOrDefault("action.resetselection.label", "Reset Selection");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	private void updateEnabled() {
		if (this.view != null) {
			this.setEnabled(true);
		} else {
			this.setEnabled(false);
		}
	}
	// Lets the settings listener reload the texts.
	static void reloadLabel(final ResetSelectionAction action, final PropertyStore settings) {
		action.loadLabel(settings);
	}
}
