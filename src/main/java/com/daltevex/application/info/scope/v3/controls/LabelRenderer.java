/*
 * Renders choice-box entries with the default list renderer, then shows a ChoiceItem's label on
 * that item's own color; other values, such as the prompt string, keep the default rendering.
 */
package com.daltevex.application.info.scope.v3.controls;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

final class LabelRenderer extends DefaultListCellRenderer {
    final ColorByControl owner;

    LabelRenderer(ColorByControl colorbycontrol) {
        super();
        owner = colorbycontrol;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof ChoiceItem && c instanceof JLabel) {
            ChoiceItem choiceItem = (ChoiceItem) value;
            JLabel label = (JLabel) c;
            label.setText(choiceItem.getLabel());
            // The tint is applied only to unselected, unfocused cells, so the normal selection
            // highlight stays visible.
            if (!isSelected && !cellHasFocus) {
                label.setBackground(choiceItem.getColor());
            }

        }

        return c;
    }
}
