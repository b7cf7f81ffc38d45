/*
 * A toggle that collapses or restores the target parallel panel. When clicked, it first lets
 * ToggleAction handle the click and then sets the panel to match its selected state. It starts
 * disabled and becomes enabled once setTarget receives a non-null panel. AverageListener reloads
 * its name and tooltip from the settings store.
 */
package com.daltevex.application.info.actions;

import com.daltevex.application.info.scope.v3.parallel.ParallelPanel;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.data.properties.PropertyStore;
import com.daltevex.util.swing.actions.ToggleAction;

import java.awt.event.ActionEvent;

public class ShowAverageAction extends ToggleAction {
	private ParallelPanel target;
	public ShowAverageAction(final PropertyStore settings) {
		super();
		this.loadLabel(settings);
		settings.addListener(new AverageListener(this, settings));
		super.setEnabled(false);
	}
	@Override
	public void actionPerformed(final java.awt.event.ActionEvent e) {
		// The super call runs first, so isSelected is read after ToggleAction has handled the
		// click.
		super.actionPerformed(e);
		target.setCollapsed(isSelected());
	}
	private void loadLabel(final PropertyStore settings) {
		final String text = settings.getProperty("action.showaverage.label", "Show Average");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	void updateLabels(final PreferenceStore store) {
		final String text = (String)store.getValueOrDefault("action.showaverage.label", "Show Average");
		this.putValue("Name", text);
		this.putValue("ShortDescription", text);
	}
	public void setTarget(final ParallelPanel p) {
		// Passing null disables the toggle, which keeps actionPerformed from being reached without
		// a panel.
		this.target = p;
		this.setEnabled(p != null);
	}
	// Lets the settings listener reload the texts.
	static void reloadLabel(final ShowAverageAction action, final PropertyStore settings) {
		action.loadLabel(settings);
	}
}
