/*
 * Cell renderer that fills the cell with the background color prepared by its parent row renderer,
 * then lets the parent paint the label in the foreground color.
 */
package com.daltevex.application.info.scope.v3.table;

import com.daltevex.application.info.scope.v3.color.ColorScheme;
import com.daltevex.application.info.scope.v3.filter.RowFilter;
import com.daltevex.application.info.scope.v3.selection.SelectionModel;
import com.daltevex.application.info.scope.v3.value.ValueModel;

import java.awt.Graphics;

public class PlainCellRenderer extends RowRenderer {
    public PlainCellRenderer(ColorScheme colorScheme, SelectionModel selection, RowFilter rowFilter, ColumnModel columnModel, ValueModel valueModel) {
        super(colorScheme, selection, rowFilter, columnModel, valueModel);
    }



    @Override
    protected void paintComponent(Graphics g) {
        // Background
        g.setColor(background);
        // The whole cell is filled first so the label is drawn over a solid background.
        g.fillRect(0, 0, getWidth(), getHeight());

        // Label
        g.setColor(foreground);
        super.paintComponent(g);
    }

}
