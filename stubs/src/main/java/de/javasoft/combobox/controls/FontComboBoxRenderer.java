/*
 * Stand-in for the font renderer of the commercial Synthetica combo box addons (de.javasoft, not
 * served on Maven Central). Written from its callers: a font (or a family name) is shown by its family
 * name, written in that font at the size of the list.
 */
package de.javasoft.combobox.controls;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FontComboBoxRenderer implements ListCellRenderer<Object> {

    private final ListCellRenderer<Object> renderer;

    @SuppressWarnings("unchecked")
    public FontComboBoxRenderer(ListCellRenderer<?> renderer) {
        this.renderer = (ListCellRenderer<Object>) renderer;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        Component c = renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (c instanceof JLabel && value != null) {
            String family = value instanceof Font ? ((Font) value).getFamily() : value.toString();
            ((JLabel) c).setText(family);
            c.setFont(new Font(family, Font.PLAIN, list.getFont().getSize()));
        }
        return c;
    }
}
