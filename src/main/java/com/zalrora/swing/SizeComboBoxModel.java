package com.zalrora.swing;

import com.daltevex.hierarchy.Condition;
import com.daltevex.treemap.TreeMapField;
import com.daltevex.treemap.swing.VariablesComboBoxModel;
import com.zalrora.TreeMapModel;

/**
 * The fields a treemap model can size its nodes by (those the model offers for size, and none), as
 * a combo box model whose choice is the size field of the settings.
 */
public class SizeComboBoxModel extends VariablesComboBoxModel {
    /**
     * The model is final because the anonymous condition below reads it.
     */
    public SizeComboBoxModel(final TreeMapModel model) {
        super(model, model.getSettings().getSizeVariableSelection(), true, new Condition<TreeMapField>() {
            public boolean accept(TreeMapField field) {
                // A field is offered only if equals matches it to one of the model's size fields,
                // so each check is a linear pass over that list.
                for (Object sizeField : model.getSizeTreeMapFields()) {
                    if (sizeField.equals(field)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
