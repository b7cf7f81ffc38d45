/*
 * A toggle action for one Nesting value that mirrors the nesting selection of the model's default
 * field settings. Triggering it selects its value in the model. The listener added in setModel
 * then sets this action's selected state to whether the model's current value equals its own, so
 * actions sharing a model act as a radio group.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Nesting;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class NestingToggleAction extends ToggleAction {
    private MTreeMapModel model;
    private final Nesting nesting;

    public NestingToggleAction(Nesting nesting) {
        // The value's toString becomes the action's name.
        super(nesting.toString());
        this.nesting = nesting;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Runs the inherited handling, then sets the model selection. The resulting selection
        // event updates the selected state of every registered action.
        super.actionPerformed(ev);

        model.getSettings().getDefaultFieldSettings().getNestingSelection().setSelected(nesting);
    }

    /**
     * actionPerformed dereferences the model directly, so a model must be set first. Each call
     * adds a new listener to the given model.
     */
    public void setModel(final MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);
            model.getSettings().getDefaultFieldSettings().getNestingSelection().addSingleSelectionListener(new SingleSelectionListener<Nesting>() {
                public void selectionChanged(SingleSelectionEvent<Nesting> event) {
                    setSelected(model.getSettings().getDefaultFieldSettings().getNestingSelection().getSelected().equals(nesting));
                }
            });
            // Sync now; the listener fires only on later changes.
            setSelected(model.getSettings().getDefaultFieldSettings().getNestingSelection().getSelected().equals(nesting));
        } else {
            setEnabled(false);
        }
    }
}
