/*
 * Stand-in for the commercial JIDE Grids (com.jidesoft.grid, not served on Maven Central; the
 * served jide-oss holds no grid package). Written from the callers on plain Swing.
 */
package com.jidesoft.grid;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

/** Header menu items that hide the clicked column and show or hide each column. */
public class TableColumnChooserPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
    @Override
    public void customizePopupMenu(final JTableHeader header, JPopupMenu popup, final int clickingColumn) {
        if (popup.getComponentCount() > 0) {
            popup.addSeparator();
        }
        if (clickingColumn >= 0 && header.getTable().getColumnCount() > 1) {
            JMenuItem hide = new JMenuItem("Hide This Column");
            final int modelColumn = header.getTable().convertColumnIndexToModel(clickingColumn);
            hide.addActionListener(e -> TableColumnChooser.setColumnVisible(header.getTable(), modelColumn, false));
            popup.add(hide);
            popup.addSeparator();
        }
        TableColumnChooser.addColumnItems(header.getTable(), popup);
    }
}
