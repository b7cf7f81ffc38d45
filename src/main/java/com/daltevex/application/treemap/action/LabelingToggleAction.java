/*
 * A toggle action for one Labeling value that keeps its selected state in step with the labeling
 * selection of the model's default field settings. Triggering it makes its value the model's
 * selection. A listener added in setModel then marks each such action selected exactly when the
 * model's current value equals its own, so a set of these over one model behaves like a radio
 * group.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Labeling;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class LabelingToggleAction extends ToggleAction {
    private MTreeMapModel model;
    private final Labeling labeling;

    public LabelingToggleAction(Labeling labeling) {
        // The value's toString becomes the action's name.
        super(labeling.toString());
        this.labeling = labeling;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // The inherited handling runs first. Setting the model selection afterwards fires the
        // listener, which derives the selected state from the model again.
        super.actionPerformed(ev);

        model.getSettings().getDefaultFieldSettings().getLabelingSelection().setSelected(labeling);
    }

    /**
     * The model must be set before actionPerformed runs, because actionPerformed reads it without
     * a null check. Listeners added by earlier calls stay registered on their models.
     */
    public void setModel(final MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);
            model.getSettings().getDefaultFieldSettings().getLabelingSelection().addSingleSelectionListener(new SingleSelectionListener<Labeling>() {
                public void selectionChanged(SingleSelectionEvent<Labeling> event) {
                    setSelected(model.getSettings().getDefaultFieldSettings().getLabelingSelection().getSelected().equals(labeling));
                }
            });
            // Initial sync, because the listener reacts only to later selection changes.
            setSelected(model.getSettings().getDefaultFieldSettings().getLabelingSelection().getSelected().equals(labeling));
        } else {
            setEnabled(false);
        }
    }
}
