/*
 * Renders list entries with the default list look, but shows a TreeMapField by its name; any other
 * value keeps the default text.
 */
package com.daltevex.application.info.scope.v3.treemap;

import com.daltevex.treemap.TreeMapField;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

final class LabelCellRenderer extends DefaultListCellRenderer {
    final TreemapPanel owner;

    LabelCellRenderer(TreemapPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof TreeMapField) {
            // The default renderer is itself a label, so this check only guards the cast.
            if (c instanceof JLabel) {
                TreeMapField variable = (TreeMapField) value;
                ((JLabel) c).setText(variable.getName());
            }
        }
        return c;
    }
}
