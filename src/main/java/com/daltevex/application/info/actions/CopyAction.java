/*
 * Copies the selected rows of the current view to the system clipboard as tab-separated text. The
 * action stays disabled until a view is set, copying is allowed and at least one row is selected.
 * A selection listener repeats that check whenever the view's row selection changes. Its name and
 * tooltip come from the settings store, and a listener reloads them each time the store reports a
 * change.
 */
package com.daltevex.application.info.actions;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import java.io.BufferedWriter;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.daltevex.application.info.model.ScopeContext;
import com.daltevex.application.info.scope.v3.selection.SelectionListener;
import com.app.ui.util.AppUtils;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.PropertyStore;

public class CopyAction extends AbstractAction {
	private ScopeContext view;
	private final SelectionListener listener;
	private boolean allowed;
	public CopyAction(final PropertyStore settings) {
		this(null, settings);
	}
	public CopyAction(final ScopeContext view, final PropertyStore settings) {
		super();
		this.loadLabel(settings);
		settings.addListener(new CopyListener(this, settings));
		this.putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		this.putValue("MnemonicKey", new Integer(KeyEvent.VK_C));
		this.view = view;
		// allowed starts as true, so at first only the view and its selection decide the enabled
		// state.
		this.allowed = true;
		this.listener = new CopySelectionListener(this);
		this.updateEnabled();
	}
	public void actionPerformed(final ActionEvent e) {
		if (this.allowed) {
			StringWriter text = new StringWriter();
			// Wraps only the selected rows in FilteredTableModel2 and writes them, separated by
			// tabs, into an in-memory string.
			AppUtils.writeDataModelTo(new FilteredTableModel2(this, this.view.getRawData(), this.view.getExportView(), this.view.getRowSelection()), new BufferedWriter(text), "\t", true, false, "");
			StringSelection selection = new StringSelection(text.toString());
			// The StringSelection serves as both the clipboard contents and the clipboard owner.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
		}
	}
	public void setView(final ScopeContext view) {
		// The listener is removed from the old view first, so selection changes there no longer
		// toggle this action.
		if (this.view != null) {
			this.view.getRowSelection().removeListener(this.listener);
		}
		this.view = view;
		// view must be non-null here, because its row selection is dereferenced at once.
		this.view.getRowSelection().addListener(this.listener);
		this.updateEnabled();
	}
	public void setAllowed(final boolean allow) {
		this.allowed = allow;
		this.updateEnabled();
	}
	private void loadLabel(final PropertyStore settings) {
		final String text = settings.getProperty("action.copy.label", "Copy");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	/**
	 * Does the same as loadLabel but reads from a PreferenceStore, falling back to "Copy".
	 */
	void updateLabels(final PreferenceStore store) {
		final String text = (String)store.getValueOrDefault("action.copy.label", "Copy");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	final void updateEnabled() {
		if (this.view != null) {
			// Example: with allowed true, 0 selected rows disable the action and 3 selected rows
			// enable it. With allowed false, it stays disabled whatever is selected.
			this.setEnabled(this.allowed && this.view.getRowSelection().getSelectedCount() > 0);
		} else {
			this.setEnabled(false);
		}
	}
	// Lets the settings listener reload the texts.
	static void reloadLabel(final CopyAction action, final PropertyStore settings) {
		action.loadLabel(settings);
	}
}
