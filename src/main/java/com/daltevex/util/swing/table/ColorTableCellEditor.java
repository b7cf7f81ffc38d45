package com.daltevex.util.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a Color cell: clicking the cell opens a colour chooser over the table; choosing a colour
 * ends the edit with it, cancelling the chooser cancels the edit.
 */
public class ColorTableCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
    /**
     * Parent of the chooser dialog.
     */
    private final JTable table;
    private final JButton button = new JButton();
    private Color color;

    public ColorTableCellEditor(JTable table) {
        this.table = table;
        // With no border, the button's background fills the cell with the colour being edited.
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setBorderPainted(false);
        button.addActionListener(this);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // A value that is not a Color throws ClassCastException.
        color = (Color) value;
        button.setBackground(color);
        return button;
    }

    public Object getCellEditorValue() {
        return color;
    }

    /**
     * The button is pressed by the click that starts the edit.
     */
    public void actionPerformed(ActionEvent e) {
        // Blocks until the modal dialog closes, and null means the chooser was cancelled.
        final Color chosen = JColorChooser.showDialog(table, "Color", color);
        if (chosen != null) {
            color = chosen;
            // color is set first, because stopping the edit makes the table read
            // getCellEditorValue.
            stopCellEditing();
        } else {
            cancelCellEditing();
        }
    }
}
