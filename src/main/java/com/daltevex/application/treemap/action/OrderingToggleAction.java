/*
 * A toggle action for one Ordering value that tracks the ordering selection of the model's default
 * field settings. Triggering it writes its value into the model. A listener added in setModel
 * marks the action selected exactly when the model's current value equals its value, so several of
 * these over one model behave like radio buttons.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Ordering;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class OrderingToggleAction extends ToggleAction {
    private MTreeMapModel model;
    private final Ordering ordering;

    public OrderingToggleAction(Ordering ordering) {
        // The value's toString becomes the action's name.
        super(ordering.toString());
        this.ordering = ordering;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // After the inherited handling, the model selection changes. Its listener then recomputes
        // the selected flag from the model, not from the click.
        super.actionPerformed(ev);

        model.getSettings().getDefaultFieldSettings().getOrderingSelection().setSelected(ordering);
    }

    /**
     * Call this before the action can fire, because actionPerformed uses the model without
     * checking for null. Passing null only disables the action.
     */
    public void setModel(final MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);
            model.getSettings().getDefaultFieldSettings().getOrderingSelection().addSingleSelectionListener(new SingleSelectionListener<Ordering>() {
                public void selectionChanged(SingleSelectionEvent<Ordering> event) {
                    setSelected(model.getSettings().getDefaultFieldSettings().getOrderingSelection().getSelected().equals(ordering));
                }
            });
            // Initial sync, needed because the listener reacts only to later selection changes.
            setSelected(model.getSettings().getDefaultFieldSettings().getOrderingSelection().getSelected().equals(ordering));
        } else {
            setEnabled(false);
        }
    }
}
