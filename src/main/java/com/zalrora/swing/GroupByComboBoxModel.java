package com.zalrora.swing;

import com.daltevex.hierarchy.Condition;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.swing.VariablesComboBoxModel;
import com.zalrora.TreeMapModel;

/**
 * The fields a treemap model can group by (all but those of arrays, and none), as a combo box
 * model whose choice is the first group-by field of the settings.
 */
public class GroupByComboBoxModel extends VariablesComboBoxModel {
    public GroupByComboBoxModel(TreeMapModel model) {
        super(model, model.getSettings().getGroupByVariablesSelection(), true, new Condition<TreeMapField>() {
            // Array-typed fields are rejected; every other field of the model can be chosen for
            // grouping.
            public boolean accept(TreeMapField field) {
                return !field.getType().isArray();
            }
        });
    }
}
