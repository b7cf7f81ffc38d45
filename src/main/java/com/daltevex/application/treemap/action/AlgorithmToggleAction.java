/*
 * Toggle action for a single Algorithm value. It sets that algorithm on the model's default field
 * settings and mirrors the algorithm selection back into its own selected state, so a group of
 * these actions acts like radio buttons.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Algorithm;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * AlgorithmToggleAction.
 */
public class AlgorithmToggleAction extends ToggleAction {
    /**
     * actionPerformed dereferences this field, so a non-null model must be set first.
     */
    private MTreeMapModel model;

    private final Algorithm algorithm;

    public AlgorithmToggleAction(final Algorithm algorithm) {
        // The action label is the algorithm's toString.
        super(algorithm.toString());
        this.algorithm = algorithm;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        model.getSettings().getDefaultFieldSettings().getAlgorithmSelection().setSelected(algorithm);
    }

    public void setModel(MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);

            // A new listener is added on every call; listeners from earlier models stay
            // registered.
            model.getSettings().getDefaultFieldSettings().getAlgorithmSelection().addSingleSelectionListener(new SingleSelectionListener<Algorithm>() {
                public void selectionChanged(final SingleSelectionEvent<Algorithm> event) {
                    setSelected(model.getSettings().getDefaultFieldSettings().getAlgorithmSelection().getSelected().equals(algorithm));
                }
            });

            // Syncs the state at once to the algorithm that is already selected.
            setSelected(model.getSettings().getDefaultFieldSettings().getAlgorithmSelection().getSelected().equals(algorithm));
        } else {
            setEnabled(false);
        }
    }

}
