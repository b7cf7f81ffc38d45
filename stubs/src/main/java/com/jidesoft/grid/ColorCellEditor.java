/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.jidesoft.combobox.ColorExComboBox;

/** Edits a Color cell with a colour combo box; choosing a colour ends the edit. */
public class ColorCellEditor extends AbstractCellEditor implements TableCellEditor {
    private final ColorExComboBox comboBox;

    public ColorCellEditor() {
        comboBox = new ColorExComboBox();
        customizeExComboBox();
        comboBox.addActionListener(e -> stopCellEditing());
    }

    /** Subclasses set up the combo box here, once, when the editor is made. */
    protected void customizeExComboBox() {
        comboBox.setStretchToFit(true);
    }

    public ColorExComboBox getComboBox() {
        return comboBox;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        comboBox.setSelectedColor(value instanceof Color ? (Color) value : null);
        return comboBox;
    }

    @Override
    public Object getCellEditorValue() {
        return comboBox.getSelectedColor();
    }
}
