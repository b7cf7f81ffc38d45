package com.daltevex.util.swing.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edits a cell by choosing one of the given items; choosing an item ends the edit.
 */
public class ComboBoxTableCellEditor extends DefaultCellEditor {

    /**
     * A combo box editor stops editing as soon as an item is chosen. The array fixes the choices
     * for every cell.
     */
    public ComboBoxTableCellEditor(Object[] items) {
        super(new JComboBox(items));
    }
}
