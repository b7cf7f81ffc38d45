package com.daltevex.data.table;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A combo box of table columns that shows each column by its name (and nothing for null or for a
 * column that refers to no model column).
 */
public class VariableComboBox extends JComboBox {

    public VariableComboBox(ComboBoxModel model) {
        super(model);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // A valid column shows its name, while an invalid column or null shows a single
                // space instead of an empty label. Any other value is rendered as it is.
                final Object text = value instanceof Column ? (((Column) value).isValid() ? ((Column) value).getName() : " ") : value == null ? " " : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }
}
