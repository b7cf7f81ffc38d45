/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;

/**
 * Shows a cell as a hyperlink button (served jide-oss JideButton); clicking it while editing hands
 * the click, with the button as source, to the action listener.
 */
public class HyperlinkTableCellEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    private final JideButton rendererButton = createButton();
    private final JideButton editorButton = createButton();
    private ActionListener actionListener;
    private Object value;

    public HyperlinkTableCellEditorRenderer() {
        editorButton.addActionListener(e -> {
            if (actionListener != null) {
                actionListener.actionPerformed(e);
            }
            stopCellEditing();
        });
    }

    private static JideButton createButton() {
        JideButton button = new JideButton();
        button.setButtonStyle(ButtonStyle.HYPERLINK_STYLE);
        button.setAlwaysShowHyperlink(true);
        button.setHorizontalAlignment(JideButton.LEADING);
        button.setOpaque(true);
        return button;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        ContextSensitiveCellRenderer.installColorFontAndBorder(table, rendererButton, isSelected, hasFocus, row, column);
        rendererButton.setText(value == null ? "" : value.toString());
        return rendererButton;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        ContextSensitiveCellRenderer.installColorFontAndBorder(table, editorButton, true, false, row, column);
        editorButton.setText(value == null ? "" : value.toString());
        return editorButton;
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }
}
