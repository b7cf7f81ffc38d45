package com.daltevex.data.source2;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.odftoolkit.odfdom.doc.table.OdfTable;

/**
 * The type Sheet name renderer.
 */
final class SheetNameRenderer extends DefaultListCellRenderer {

    /**
     * Instantiates a new Sheet name renderer.
     *
     * @param dialog_ the dialog
     * @param loader_ the loader
     */
    SheetNameRenderer(WorksheetChooserDialog dialog_, OdfSpreadsheetLoader loader_) {
        // empty
    }

    @Override
    public final Component getListCellRendererComponent(JList list_, Object value_, int index_, boolean isSelected_, boolean cellHasFocus_) {
        // Every list element must be an OdfTable; any other value throws ClassCastException.
        OdfTable sheet = (OdfTable)value_;
        // Passes the sheet name instead of the table, so the default renderer shows that name as
        // text.
        return super.getListCellRendererComponent(list_, sheet.getTableName(), index_, isSelected_, cellHasFocus_);
    }
}
