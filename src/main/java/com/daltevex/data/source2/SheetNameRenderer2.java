/*
 * Shows each list entry, which must be a Sheet, by its sheet name and leaves the rest of the
 * rendering to DefaultListCellRenderer.
 */
package com.daltevex.data.source2;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * Cell renderer that shows the sheet name
 *
 */
final class SheetNameRenderer2 extends DefaultListCellRenderer {

    SheetNameRenderer2(SheetSelectionDialog d, ExcelDataSource parent) {
    }

    @Override
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // A value that is not a Sheet fails here with ClassCastException, and a null value fails
        // on the next line.
        Sheet sheet = (Sheet) value;
        return super.getListCellRendererComponent(list, sheet.getSheetName(), index, isSelected, cellHasFocus);
    }
}
