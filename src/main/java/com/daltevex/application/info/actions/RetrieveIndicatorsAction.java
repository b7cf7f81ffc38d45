/*
 * Loads indicators for a single key on a new thread, while a progress monitor is shown over the
 * given parent component. IndicatorLoadTask does the loading and reports back on the event thread.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.InfoScopeContext;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ProgressMonitor;

public class RetrieveIndicatorsAction extends AbstractAction {
	final InfoScopeContext model;
	private final String title;
	final String[] keys;
	final Component parent;
	public RetrieveIndicatorsAction(final InfoScopeContext newModel, final String newTitle, final String key, final Component parent) {
		super(newTitle);
		this.model = newModel;
		this.title = newTitle;
		this.keys = new String[1];
		this.keys[0] = key;
		this.parent = parent;
	}
	public void actionPerformed(final ActionEvent e) {
		// The monitor's maximum is the largest int value.
		final ProgressMonitor monitor = new ProgressMonitor(this.parent, "Retrieving indicators", "", 0, 2147483647);
		// Both delays are 50 ms, so the progress dialog can appear almost at once.
		monitor.setMillisToDecideToPopup(50);
		monitor.setMillisToPopup(50);
		new Thread(new IndicatorLoadTask(this, monitor)).start();
	}
}
