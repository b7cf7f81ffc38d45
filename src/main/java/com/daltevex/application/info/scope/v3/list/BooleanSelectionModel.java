/*
 * Keeps one selected flag per item of a list data source, with every flag false at the start, and
 * counts how many flags are true. setSelected changes a flag only when it differs, adjusts the
 * count and notifies listeners through the inherited fireChange.
 */
package com.daltevex.application.info.scope.v3.list;

import java.util.ArrayList;
import java.util.List;

public class BooleanSelectionModel extends EventSupport {

    private List values;

    private int selectedCount;

    private final ListDataSource model;

    public BooleanSelectionModel(final ListDataSource model) {
        this.model = model;

        initialize();

        model.addListener(new ProbeListener(this));
    }

    public boolean isSelected(int index) {
        return (Boolean) values.get(index);
    }

    public void setSelected(Object source, int index, boolean selected) {
        // Skipping unchanged flags keeps selectedCount equal to the number of true flags.
        if (isSelected(index) != selected) {
            values.set(index, selected);
            if (selected) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            fireChange(new GhostEvent(source, this, index, selected));
        }
    }

    private void initialize() {
        selectedCount = 0;
        // The list is sized from the model only once, at construction, so indexes past that size
        // make isSelected and setSelected throw.
        values = new ArrayList(model.getSize());
        for (int i = 0; i < model.getSize(); i++) {
            values.add(Boolean.FALSE);
        }
    }

}
