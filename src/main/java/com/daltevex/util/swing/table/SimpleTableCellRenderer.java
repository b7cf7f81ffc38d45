package com.daltevex.util.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Base of the table cell renderers: a label that shows the value's text, without the focus border.
 */
public class SimpleTableCellRenderer extends DefaultTableCellRenderer {

    public SimpleTableCellRenderer() {
        // Opaque, so the label paints its background, including the selection colour.
        setOpaque(true);
    }
}
