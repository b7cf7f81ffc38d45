/*
 * Toggle action for a single Depth value. It sets that depth on the model settings and stays
 * selected exactly while the depth selection equals its value.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Depth;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * DepthToggleAction.
 */
public class DepthToggleAction extends ToggleAction {
    /**
     * Must be set to a non-null model before actionPerformed runs.
     */
    private MTreeMapModel model;

    private final Depth depth;

    public DepthToggleAction(final Depth depth) {
        super(depth.toString());
        this.depth = depth;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // The value is written through setDepth, while the state is read back through
        // getDepthSelection in the listener below.
        model.getSettings().setDepth(depth);
    }

    public void setModel(MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);

            // Registers one more listener on each call; the old model's listener is not removed.
            model.getSettings().getDepthSelection().addSingleSelectionListener(new SingleSelectionListener<Depth>() {
                public void selectionChanged(final SingleSelectionEvent<Depth> event) {
                    setSelected(model.getSettings().getDepthSelection().getSelected().equals(depth));
                }
            });

            // Reflects the current depth immediately.
            setSelected(model.getSettings().getDepthSelection().getSelected().equals(depth));
        } else {
            setEnabled(false);
        }
    }
}
