package com.daltevex.util.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Constructor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Edits a cell as text and turns the text back into a value of the column's class through its String
 * constructor. Text that does not make a value keeps the editor open with a red border; empty text gives null.
 */
public class GenericCellEditor extends DefaultCellEditor {

    /**
     * Null means the text itself becomes the value.
     */
    private Constructor<?> constructor;
    private Object value;

    public GenericCellEditor() {
        super(new JTextField());
        getComponent().setName("Table.editor");
    }

    public boolean stopCellEditing() {
        String text = (String) super.getCellEditorValue();
        try {
            if (text == null || text.isEmpty()) {
                value = null;
            } else if (constructor == null) {
                value = text;
            } else {
                // An exception thrown by the constructor, such as NumberFormatException from
                // Integer("x"), arrives wrapped in InvocationTargetException and so reaches the
                // catch below.
                value = constructor.newInstance(text);
            }
        } catch (ReflectiveOperationException e) {
            ((JTextField) getComponent()).setBorder(new LineBorder(Color.red));
            // Returning false keeps the editor open until the text is corrected or the edit is
            // cancelled.
            return false;
        }
        return super.stopCellEditing();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Clears the value from an earlier edit, so a cancelled edit returns null, and replaces
        // any red border left by a failed attempt.
        this.value = null;
        ((JTextField) getComponent()).setBorder(new LineBorder(Color.black));
        try {
            Class<?> type = table.getColumnClass(column);
            // Object and String columns keep the text. Other classes need a public String
            // constructor, as Integer and Double have; without one the text is stored unchanged.
            constructor = type == Object.class || type == String.class ? null : type.getConstructor(String.class);
        } catch (NoSuchMethodException e) {
            constructor = null;
        }
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        return value;
    }
}
