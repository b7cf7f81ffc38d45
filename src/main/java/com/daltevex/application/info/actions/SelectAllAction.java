/*
 * Bound to Ctrl+A, selects every row that the view's row filter reports as visible, with one
 * select call per row. Its name and tooltip come from the settings store, and ScopeListener
 * reloads them on each store change. updateLabels reads the same key from a PreferenceStore.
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

/**
 * Selects the rows that the view's data mapping shows; enabled only while a view is
 * set.
 */
public class SelectAllAction extends AbstractAction {
	private ScopeContext view;
	public SelectAllAction(final PropertyStore props) {
		this(null, props);
	}
	public SelectAllAction(final ScopeContext view, final PropertyStore props) {
		super();
		this.loadLabel(props);
		props.addListener(new ScopeListener(this, props));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		this.putValue("MnemonicKey", new Integer(KeyEvent.VK_A));
		this.view = view;
		this.updateEnabled();
	}
	public void actionPerformed(final ActionEvent e) {
		// Example: with five filter rows, of which rows 0, 2 and 4 are visible, select is called
		// for those three. Nothing is cleared first, so hidden rows keep whatever state they had.
		for (int i = 0; i < this.view.getRowFilter().getRowCount(); i++) {
			if (this.view.getRowFilter().isVisible(i)) {
				// A view must be set before this runs.
				this.view.getRowSelection().select(this, i);
			}
		}
	}
	/**
	 * Passing null disables the action.
	 */
	public void setView(final ScopeContext view) {
		this.view = view;
		this.updateEnabled();
	}
	void loadLabel(final PropertyStore props) {
		final String text = props.getProperty("action.selectall.label", "Select All");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	void updateLabels(final PreferenceStore store) {
		final String text = (String)store.getValueOrDefault("action.selectall.label", "Select All");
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
	static void reloadLabel(final SelectAllAction action, final PropertyStore props) {
		action.loadLabel(props);
	}
}
