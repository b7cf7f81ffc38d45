/*
 * Renders list entries that describe tree-map fields as a label whose icon depends on the field's
 * value type and whose text is the field's name. An array value is reduced to its first element,
 * and ", ..." is appended when the array holds more than one. An empty array is shown as the
 * no-field entry. Values that are not fields render as an empty label.
 */
package com.daltevex.application.treemap.presentation.implementation;

import com.jidesoft.utils.TypeUtils;
import com.daltevex.data.type.HierarchyElement;
import com.daltevex.data.type.series.Series;
import com.daltevex.treemap.NoTreeMapField;
import com.daltevex.treemap.TreeMapField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

public class AttributeCellRenderer extends DefaultListCellRenderer {
    /**
     * Icons are loaded once per class from resources beside this class and are shared by every
     * renderer instance.
     */
    private final static Icon auto = new ImageIcon(AttributeCellRenderer.class.getResource("auto.png"));
    private final static Icon textIcon = new ImageIcon(AttributeCellRenderer.class.getResource("stock_form-text-box-16.png"));
    private final static Icon num = new ImageIcon(AttributeCellRenderer.class.getResource("stock_form-numerical-field-16.png"));
    private final static Icon time = new ImageIcon(AttributeCellRenderer.class.getResource("stock_form-date-field-16.png"));
    private final static Icon color = new ImageIcon(AttributeCellRenderer.class.getResource("stock_filters-pop-art-16.png"));
    private final static Icon chart = new ImageIcon(AttributeCellRenderer.class.getResource("stock_chart-toggle-title-16.png"));
    private final static Icon icon = new ImageIcon(AttributeCellRenderer.class.getResource("stock_help-chat.png"));
    private final static Icon hierarchy = new ImageIcon(AttributeCellRenderer.class.getResource("sc_dbreportopen.png"));

    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {

        boolean multipleValuesSelected = false;
        // For an array, only the first element is shown. For example, three selected fields show
        // the first field's name followed by ", ...".
        if (value instanceof Object[]) {
            Object[] values = (Object[]) value;
            if (values.length > 0) {
                multipleValuesSelected = values.length > 1;
                value = values[0];
            } else {
                // An empty array becomes the no-field entry, so it is drawn with the auto icon and
                // blank text.
                value = new NoTreeMapField();
            }
        }
        if (value instanceof TreeMapField) {
            TreeMapField variable = (TreeMapField) value;
            // The superclass sets colours, font and the selection and focus look; the returned
            // label is then reused with a new icon and text.
            Component comp = super.getListCellRendererComponent(list,
                    value,
                    index,
                    isSelected,
                    cellHasFocus);
            JLabel label = (JLabel) comp;
            String text = "";
            if (variable instanceof NoTreeMapField) {
                // A single space rather than an empty string keeps the row at normal text height.
                text = " ";
                label.setIcon(auto);
            } else if (TypeUtils.isNumericType(variable.getType())) {
                label.setIcon(num);
                text = variable.getName();
            } else if (Color.class.isAssignableFrom(variable.getType())) {
                label.setIcon(color);
                text = variable.getName();
            } else if (Date.class.isAssignableFrom(variable.getType())) {
                label.setIcon(time);
                text = variable.getName();
            } else if (Series.class.isAssignableFrom(variable.getType())) {
                label.setIcon(chart);
                text = variable.getName();
            } else if (Icon.class.isAssignableFrom(variable.getType()) || Image.class.isAssignableFrom(variable.getType())) {
                label.setIcon(icon);
                text = variable.getName();
            } else if (HierarchyElement.class.isAssignableFrom(variable.getType())) {
                label.setIcon(hierarchy);
                text = variable.getName();
            } else {
                label.setIcon(textIcon);
                text = variable.getName();
            }

            if (multipleValuesSelected) {
                text = text + ", ...";
            }

            label.setText(text);
            return comp;
        } else {
            // Non-field values get a fresh blank label without selection colouring.
            return new JLabel();
        }
    }
}
