/*
 * Stand-in for the commercial JIDE combo boxes (com.jidesoft.combobox, not served on Maven
 * Central; the served jide-oss holds no combobox package). Written from the callers on Swing.
 */
package com.jidesoft.combobox;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import com.jidesoft.converter.ObjectConverter;

/** A combo box of items whose text may come from a converter. */
public class ListComboBox extends AbstractComboBox {
    private ObjectConverter converter;

    public ListComboBox() {
        setRenderer(new BasicComboBoxRenderer.UIResource());
    }

    /** Items are shown as the converter turns them into text; null shows them by toString. */
    public void setConverter(ObjectConverter converter) {
        this.converter = converter;
        repaint();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setRenderer(final ListCellRenderer renderer) {
        super.setRenderer(renderer == null ? null : new ListCellRenderer<Object>() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
                Object shown = converter != null && value != null ? converter.toString(value, null) : value;
                return renderer.getListCellRendererComponent(list, shown, index, isSelected, hasFocus);
            }
        });
    }
}
