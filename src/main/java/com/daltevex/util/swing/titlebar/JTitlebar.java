/*
 * Shows an Action's name as a centred label in white on opaque blue, and re-reads that name each
 * time the Action reports any property change.
 */
package com.daltevex.util.swing.titlebar;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JTitlebar extends JLabel {

	public JTitlebar(final Action action) {

		action.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateProperties(action);
			}
		});
		updateProperties(action);

		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public void updateUI() {
		super.updateUI();

		setOpaque(true);
		setForeground(new Color(255, 255, 255));
		setBackground(new Color(0, 128, 178));
	}

	private void updateProperties(Action action) {
		setText(action.getValue(Action.NAME).toString());
	}
}
