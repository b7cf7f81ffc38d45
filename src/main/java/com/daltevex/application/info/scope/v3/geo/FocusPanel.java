/*
 * Lays out a text label followed by one compact button per zoom entry; pressing a button selects
 * that entry through SelectAction, and ButtonLabelUpdater keeps the button texts in line with the
 * entry titles.
 */
package com.daltevex.application.info.scope.v3.geo;

import com.daltevex.button.CompactButton;
import com.daltevex.layout.FixedMargin;
import com.daltevex.layout.ZeroMargin;
import com.daltevex.n.settings.PreferenceStore;
import com.daltevex.soom.lens.zoom.selection.ZoomSelectionModel;
import com.daltevex.util.rendering.HintsModel;
import com.daltevex.util.swing.actions.LabelAction;
import com.daltevex.util.swing.e.ActionLabel;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/**
 * Shows a label and one button per zoom entry.
 */
public class FocusPanel extends JPanel {

	public FocusPanel() {
	}

	public FocusPanel(ZoomSelectionModel model, PreferenceStore settings, HintsModel hints) {
		this();
		setOpaque(false);

		// Sized to the entry count at construction; entries added later get no button.
		AbstractButton[] radioButtons = new AbstractButton[model.getEntryCount()];

		setLayout(new ZeroMargin());

		// The label text comes from the settings under the given key.
		add(new ActionLabel(new LabelAction("label.focus.label", settings), hints), new FixedMargin(2, 0, 2, 2));

		for (int i = 0; i < model.getEntryCount(); ++i) {
			SelectAction action = new SelectAction(this, model.getTitle(i), model, i);
			radioButtons[i] = new CompactButton(action, hints);
			add(radioButtons[i], new FixedMargin(2, 2, 2, 2));
		}

		model.addListener(new ButtonLabelUpdater(this, model, radioButtons));
	}
}
