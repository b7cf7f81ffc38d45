/*
 * A toggle for one Scale value in a tree map model's default field settings. Running the action
 * makes its scale the selected one. A selection listener sets the toggle's checked state to
 * whether its own scale is the current selection. setModel must be given a non-null model before
 * the action runs, because actionPerformed dereferences model without a check.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Scale;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class ScaleToggleAction extends ToggleAction {
    private MTreeMapModel model;
    private final Scale scale;

    public ScaleToggleAction(Scale scale) {
        // The scale's toString text is used as the action's label.
        super(scale.toString());
        this.scale = scale;
    }

    public void actionPerformed(ActionEvent ev) {
        super.actionPerformed(ev);
        model.getSettings().getDefaultFieldSettings().getScaleSelection().setSelected(scale);
    }

    public void setModel(MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);
            // Updates the checked state when the scale selection changes anywhere else.
            model.getSettings().getDefaultFieldSettings().getScaleSelection().addSingleSelectionListener(new SingleSelectionListener<Scale>() {
                public void selectionChanged(SingleSelectionEvent<Scale> event) {
                    setSelected(model.getSettings().getDefaultFieldSettings().getScaleSelection().getSelected().equals(scale));
                }
            });
            // Sets the initial state, because the listener reacts only to later changes.
            setSelected(model.getSettings().getDefaultFieldSettings().getScaleSelection().getSelected().equals(scale));
        } else {
            setEnabled(false);
        }
    }

}
