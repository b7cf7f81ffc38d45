/*
 * Toggle action for a single Aggregation value. Choosing it writes the value into the model's
 * default field aggregation selection, and a listener on that selection keeps the toggle selected
 * exactly when the value is the current one.
 */
package com.daltevex.application.treemap.action;

import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;
import com.daltevex.treemap.Aggregation;
import com.daltevex.treemap.v4.model.MTreeMapModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.event.ActionEvent;

/**
 * AggregationToggleAction.
 */
public class AggregationToggleAction extends ToggleAction {
    /**
     * setModel must be called with a non-null model before actionPerformed, which dereferences it.
     */
    private MTreeMapModel model;

    private final Aggregation aggregation;

    public AggregationToggleAction(final Aggregation aggregation) {
        super(aggregation.toString());
        this.aggregation = aggregation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // super toggles the state first; the selection listener then re-derives the state from the
        // model.
        super.actionPerformed(e);
        model.getSettings().getDefaultFieldSettings().getAggregationSelection().setSelected(aggregation);
    }

    public void setModel(MTreeMapModel model) {
        this.model = model;
        if (model != null) {
            setEnabled(true);

            // Each call registers another listener on the given model; none is removed when the
            // model is replaced.
            model.getSettings().getDefaultFieldSettings().getAggregationSelection().addSingleSelectionListener(new SingleSelectionListener<Aggregation>() {
                public void selectionChanged(final SingleSelectionEvent<Aggregation> event) {
                    setSelected(model.getSettings().getDefaultFieldSettings().getAggregationSelection().getSelected().equals(aggregation));
                }
            });

            // Sets the initial state from the current selection without waiting for a change
            // event.
            setSelected(model.getSettings().getDefaultFieldSettings().getAggregationSelection().getSelected().equals(aggregation));
        } else {
            setEnabled(false);
        }
    }

}
