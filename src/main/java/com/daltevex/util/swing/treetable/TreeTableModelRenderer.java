package com.daltevex.util.swing.treetable;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Lets a model supply its own cell renderer built on the default one.
 */
public interface TreeTableModelRenderer {

    /**
     * Get the renderer component for given CELL VALUE.
     *
     * @param defaultRenderer the default renderer of the JTreeTable
     * @param table The table
     * @param value The value of the cell, which might be null
     * @param isSelected True if it is selected
     * @param hasFocus True if it has the focus
     * @param row The view-row (i.e., not the model-row since this is the UI)
     * @param column The model-column
     */
    public Component getTableCellRendererComponent(Component defaultRenderer, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);

}
