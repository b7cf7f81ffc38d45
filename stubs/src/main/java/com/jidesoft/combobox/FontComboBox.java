/*
 * Stand-in for the commercial JIDE combo boxes (com.jidesoft.combobox, not served on Maven
 * Central; the served jide-oss holds no combobox package). Written from the callers on Swing.
 */
package com.jidesoft.combobox;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Chooses a font among the families this machine has; each is shown in its own face. */
public class FontComboBox extends AbstractComboBox {
    public FontComboBox() {
        for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
            addItem(new Font(family, Font.PLAIN, 12));
        }
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value instanceof Font ? ((Font) value).getFamily() : value, index, isSelected, cellHasFocus);
                if (value instanceof Font && index >= 0) {
                    setFont(((Font) value).deriveFont(list.getFont().getSize2D()));
                }
                return this;
            }
        });
    }
}
