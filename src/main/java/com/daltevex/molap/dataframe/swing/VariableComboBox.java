/*
 * Combo box whose renderer turns each item into display text before the default renderer draws it.
 * The model is checked on every render, so a ColumnsComboBoxModel set later through setModel is
 * also shown by column name.
 */
package com.daltevex.molap.dataframe.swing;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import java.awt.Component;

/**
 * A combo box of data frame columns that shows each column by its name (and nothing for null).
 */
public class VariableComboBox<C> extends JComboBox<C> {

    public VariableComboBox() {
        // Starts with an empty default model, so items are shown by their toString until a
        // ColumnsComboBoxModel is set.
        this(new javax.swing.DefaultComboBoxModel<C>());
    }

    public VariableComboBox(ComboBoxModel<C> model) {
        super(model);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            @SuppressWarnings("unchecked")
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                final String text;
                if (value == null) {
                    // A single space rather than an empty text keeps the null row at normal text
                    // height in the list.
                    text = " ";
                } else if (getModel() instanceof ColumnsComboBoxModel) {
                    text = ((ColumnsComboBoxModel<C>) getModel()).getDataFrame().getColumnName((C) value);
                } else {
                    text = value.toString();
                }
                // The computed text, not the item itself, is passed to the default renderer.
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }
}
