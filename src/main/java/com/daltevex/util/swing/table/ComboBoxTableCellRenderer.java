/*
 * Draws table cells as a JComboBox showing the cell value as its selected item, coloured from the
 * table's selection or normal colours. Cells the table reports as not editable get that background
 * passed through ColorHelper.darker with factor 0.96.
 */
package com.daltevex.util.swing.table;

import com.daltevex.helper.ColorHelper;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ComboBoxTableCellRenderer extends JComboBox implements TableCellRenderer {

    public ComboBoxTableCellRenderer(Object[] items) {
        super(items);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // The same combo box paints every cell, so the selection is set from each value before
        // painting.
        setSelectedItem(value);

        if (isSelected) {
            setForeground(table.getSelectionForeground());
            if (table.isCellEditable(row, column)) {
                setBackground(table.getSelectionBackground());
            } else {
                setBackground(ColorHelper.darker(table.getSelectionBackground(), 0.96));
            }
        } else {
            setForeground(table.getForeground());
            if (table.isCellEditable(row, column)) {
                setBackground(table.getBackground());
            } else {
                setBackground(ColorHelper.darker(table.getBackground(), 0.96));
            }
        }


        return this;
    }

}
