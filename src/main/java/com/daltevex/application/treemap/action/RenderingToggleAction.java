/*
 * A toggle action for one Rendering value that tracks the rendering selection held directly in the
 * model's settings, not in the default field settings. Triggering it selects its value in the
 * model. A listener added in setModel sets this action's selected state to whether the model's
 * current value equals its own, so actions over one model act as a radio group.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Rendering;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

public class RenderingToggleAction extends ToggleAction {
    private MTreeMapModel model;
    private final Rendering rendering;

    public RenderingToggleAction(Rendering rendering) {
        // The value's toString becomes the action's name.
        super(rendering.toString());
        this.rendering = rendering;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // The inherited handling runs, then the model selection changes, and its listener
        // re-derives the selected flag.
        super.actionPerformed(ev);
        model.getSettings().getRenderingSelection().setSelected(rendering);
    }

    /**
     * A model must be set before the action fires, because actionPerformed does not check for
     * null. Each call adds another listener to the given model.
     */
    public void setModel(final MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);
            model.getSettings().getRenderingSelection().addSingleSelectionListener(new SingleSelectionListener<Rendering>() {
                public void selectionChanged(SingleSelectionEvent<Rendering> event) {
                    setSelected(model.getSettings().getRenderingSelection().getSelected().equals(rendering));
                }
            });
            // Initial sync, because the listener only sees later changes.
            setSelected(model.getSettings().getRenderingSelection().getSelected().equals(rendering));
        } else {
            setEnabled(false);
        }
    }


}
